/*
 * Sends blocking HTTP requests through one shared OkHttpClient and returns each response body as a
 * string. postJson, get and postFile all go through builder, which rewrites the URL with route,
 * attaches the TimeOutConfig as a typed tag and adds the headers; execute then runs the call on
 * the calling thread. The client's TimeOutInterceptor is the only part that reads that tag. Every
 * call blocks its caller until the whole body has been read.
 */
package com.alrora.rhmajor.api;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步请求，返回响应正文。所有请求共用一个 OkHttpClient，每个请求的超时由作为 tag 的 TimeOutConfig 决定。
 * <p>
 * 设置了系统属性 rhmajor.api（如 http://127.0.0.1:8990/）时，发往代码里这些服务域名的请求改发到该地址，路径和参数不变。
 */
public class OkHttpUtils {

    public static final String API_PROPERTY = "rhmajor.api";
    /**
     * Redirection happens only when a request's host equals one of these names exactly; other
     * hosts, including subdomains of these, are sent unchanged.
     */
    private static final List<String> HOSTS = Arrays.asList(
            "rh.example", "health-service.example", "chat.example", "api.example", "service-host.example");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * One client is shared by all requests so they reuse OkHttp's connection pool; per-request
     * timeouts travel in the request tag instead of in client settings.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TimeOutInterceptor())
            .build();

    /**
     * 按 rhmajor.api 改写请求地址：如 https://rh.example/api/user/info?id=1 改为 http://127.0.0.1:8990/api/user/info?id=1
     */
    public static String route(String url) {
        String base = System.getProperty(API_PROPERTY);
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The URL is returned unchanged when the property is unset or empty, when the URL cannot
        // be parsed, or when its host is not in HOSTS.
        if (base == null || base.isEmpty() || httpUrl == null || !HOSTS.contains(httpUrl.host())) {
            return url;
        }
        String query = httpUrl.encodedQuery();
        return base.replaceAll("/+$", "") + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }

    public static String postJson(String url, String json, Map<String, String> headers, TimeOutConfig config) throws IOException {
        return execute(builder(url, headers, config).post(RequestBody.create(json, JSON)));
    }

    public static String get(String url, Map<String, String> headers) throws IOException {
        // A null TimeOutConfig goes into the tag, so a GET carries no per-request timeout setting.
        return execute(builder(url, headers, null).get());
    }

    /**
     * 以表单字段 file 上传文件
     */
    public static String postFile(String url, File file, Map<String, String> headers, TimeOutConfig config) throws IOException {
        // The file is sent as application/octet-stream under its own name, read from disk when the
        // request body is written.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        return execute(builder(url, headers, config).post(body));
    }

    private static Request.Builder builder(String url, Map<String, String> headers, TimeOutConfig config) {
        // headers must be non-null. An empty map adds no headers.
        Request.Builder builder = new Request.Builder().url(route(url)).tag(TimeOutConfig.class, config);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }

    private static String execute(Request.Builder builder) throws IOException {
        // try-with-resources closes the response after the body has been read into memory, which
        // frees the connection. A non-2xx status is not treated as an error, and its body is
        // returned like any other; network failures surface as IOException.
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        }
    }
}
