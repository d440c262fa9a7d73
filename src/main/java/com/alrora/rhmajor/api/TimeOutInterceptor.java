/*
 * Applies a TimeOutConfig attached to a request as a tag, overriding the connect, read and write
 * timeouts in seconds for that call only. Requests without the tag proceed with the client's own
 * timeouts.
 */
package com.alrora.rhmajor.api;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeOutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Returns null when the request was built without a TimeOutConfig tag.
        TimeOutConfig timeOutConfig = request.tag(TimeOutConfig.class);
        if (Objects.nonNull(timeOutConfig)) {
            return chain.withConnectTimeout(timeOutConfig.connectTimeout, TimeUnit.SECONDS)
                    .withReadTimeout(timeOutConfig.readTimeout, TimeUnit.SECONDS)
                    .withWriteTimeout(timeOutConfig.writeTimeout, TimeUnit.SECONDS)
                    .proceed(request);
        }
        return chain.proceed(request);
    }
}
