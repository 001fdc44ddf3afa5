/*
 * Wraps each OkHttp call to log a request line and then a response line with status and elapsed
 * milliseconds, adding headers and bodies as the level rises; NONE passes the request straight
 * through.
 */
package com.nornezo.traditional.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each call through the Logger: BASIC the request and status lines, HEADERS adds the
 * headers, BODY adds the request and response bodies.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Reads the volatile level once, so a concurrent setLevel cannot change it partway through
        // one call.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // HEADERS and BODY both log headers; only BODY logs bodies.
        boolean headers = level != Level.BASIC;
        boolean body = level == Level.BODY;
        logger.log("--> " + request.method() + " " + request.url());
        if (headers) {
            logger.log(request.headers().toString());
        }
        RequestBody requestBody = request.body();
        if (body && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        // The clock starts after request logging, so the time covers only the call down the chain.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
        if (headers) {
            logger.log(response.headers().toString());
        }
        if (body) {
            // peekBody copies the body, leaving it unread for the caller; Long.MAX_VALUE sets no
            // size cap.
            logger.log(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
