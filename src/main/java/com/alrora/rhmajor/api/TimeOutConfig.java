/*
 * Carries per-request timeouts in seconds, which TimeOutInterceptor reads from a request tag. The
 * constructor sets all three to one value, and each with-method overrides one and returns this for
 * chaining. A null field fails when unboxed.
 */
package com.alrora.rhmajor.api;

public class TimeOutConfig {
    public Integer writeTimeout;
    public Integer readTimeout;
    public Integer connectTimeout;

    public TimeOutConfig(Integer timeout) {
        this.writeTimeout = timeout;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
    }

    public TimeOutConfig withConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public TimeOutConfig withReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public TimeOutConfig withWriteTimeout(Integer writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
