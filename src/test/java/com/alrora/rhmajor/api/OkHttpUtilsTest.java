/*
 * Starts a loopback HTTP server that echoes each request, and points OkHttpUtils at it through a
 * system property. The test then checks that requests to certain hosts are rerouted to that server
 * with their path and query kept. setUp must run before each test so that the property names a
 * live port. tearDown clears the property and stops the server, so later tests see no rerouting.
 */
package com.alrora.rhmajor.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OkHttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显：方法 路径?参数 authorization 正文
        server.createContext("/", ex -> {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The echo is the method, the URI with its query, the first authorization header and
            // the body, separated by spaces, so an empty body leaves the trailing space seen in
            // the GET expectation.
            byte[] res = (ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + ex.getRequestHeaders().getFirst("authorization") + " " + body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, res.length);
            ex.getResponseBody().write(res);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(OkHttpUtils.API_PROPERTY, base);
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpUtils.API_PROPERTY);
        server.stop(0);
    }

    @Test
    public void namedHostsGoToTheSettingWithPathKept() throws Exception {
        assertEquals("GET /api/user/info?id=3 tk ",
                OkHttpUtils.get("https://rh.example/api/user/info?id=3", Collections.singletonMap("authorization", "tk")));
        assertEquals("POST /api/login/login tk {\"a\":1}",
                OkHttpUtils.postJson("https://health-service.example/api/login/login", "{\"a\":1}",
                        Collections.singletonMap("authorization", "tk"), new TimeOutConfig(5)));
        // route only rewrites the URL: the expected value is base without its final slash,
        // followed by the original path.
        assertEquals(base.replaceAll("/$", "") + "/api/v1/chat/completions",
                OkHttpUtils.route("https://chat.example/api/v1/chat/completions"));
        // 其他域名不改
        assertEquals("https://beian.miit.gov.cn/", OkHttpUtils.route("https://beian.miit.gov.cn/"));
        // With the property cleared, route returns the URL unchanged, so rerouting depends on the
        // setting alone.
        System.clearProperty(OkHttpUtils.API_PROPERTY);
        assertEquals("https://rh.example/api/x", OkHttpUtils.route("https://rh.example/api/x"));
    }
}
