/*
 * Checks that TimeOutInterceptor, added as an application interceptor, applies the timeouts of a
 * TimeOutConfig attached as a request tag, and that an untagged request keeps the client's own
 * values. A network interceptor runs after the application interceptors, and it records the
 * timeouts the chain carries into seen.
 */
package com.alrora.rhmajor.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class TimeOutInterceptorTest {

    @Test
    public void taggedConfigSetsTheCallTimeoutsAndUntaggedKeepsTheClients() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        server.start();
        // Holds the connect, read and write timeouts in milliseconds, as seen on the last call.
        int[] seen = new int[3];
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
                .addInterceptor(new TimeOutInterceptor())
                .addNetworkInterceptor(chain -> {
                    seen[0] = chain.connectTimeoutMillis();
                    seen[1] = chain.readTimeoutMillis();
                    seen[2] = chain.writeTimeoutMillis();
                    return chain.proceed(chain.request());
                })
                .build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // TimeOutConfig(30) sets 30 s and withReadTimeout(60) overrides only the read timeout,
            // which gives 30000, 60000 and 30000 as checked below.
            TimeOutConfig config = new TimeOutConfig(30).withReadTimeout(60);
            try (Response r = client.newCall(new Request.Builder().url(url).tag(TimeOutConfig.class, config).build()).execute()) {
                assertEquals(200, r.code());
            }
            assertEquals(30_000, seen[0]);
            assertEquals(60_000, seen[1]);
            assertEquals(30_000, seen[2]);

            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, r.code());
            }
            // Only the read timeout is checked here, since 5 s is the one timeout the builder set.
            assertEquals(5_000, seen[1]);
        } finally {
            server.stop(0);
        }
    }
}
