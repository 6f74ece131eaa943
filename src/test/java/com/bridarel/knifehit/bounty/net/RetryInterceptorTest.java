/*
 * Checks that RetryInterceptor repeats a request that gets a 503 until it gets a success or runs
 * out of retries, using a local HttpServer that counts the requests it receives. The handler
 * answers 503 with a "busy" body while the counter is below 3 and 200 with no body after that.
 * With executionCount 2, the first call is sent three times: it gets 503, 503 and then 200. The
 * counter is then set to -100, so the second call gets 503 on all three tries (-99, -98, -97) and
 * the interceptor returns the last 503.
 */
package com.bridarel.knifehit.bounty.net;

import static org.junit.Assert.assertEquals;

import com.bridarel.knifehit.bounty.base.stat.retrofit.interceptor.RetryInterceptor;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptorTest {

    @Test
    public void failingRequestsAreRetriedUntilSuccessOrTheRetryCount() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; the URL below reads back the port that was
        // chosen.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            int n = requests.incrementAndGet();
            byte[] busy = "busy".getBytes();
            // A length of -1 tells HttpServer that the 200 answer has no body.
            exchange.sendResponseHeaders(n < 3 ? 503 : 200, n < 3 ? busy.length : -1);
            if (n < 3) {
                exchange.getResponseBody().write(busy);
            }
            exchange.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            OkHttpClient recovering = new OkHttpClient.Builder()
                    .addInterceptor(new RetryInterceptor.Builder().executionCount(2).build()).build();
            try (Response response = recovering.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
            }
            // Three requests: the first one and the two retries allowed by executionCount 2.
            assertEquals(3, requests.get());

            requests.set(-100);
            OkHttpClient giving = new OkHttpClient.Builder()
                    .addInterceptor(new RetryInterceptor.Builder().executionCount(2).build()).build();
            try (Response response = giving.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(503, response.code());
            }
            // The counter moved from -100 to -97: three tries, all below 3, so all three got 503
            // and the call ended with that code.
            assertEquals(-97, requests.get());
        } finally {
            http.stop(0);
        }
    }
}
