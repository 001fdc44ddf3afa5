/*
 * Sends GET requests through one shared OkHttp client and delivers each outcome to a
 * ResultCallback on the main thread through a main-looper handler. The callback's type argument,
 * captured when the callback is constructed, decides whether the body is passed on as a String or
 * parsed with Gson. Network errors, non-2xx statuses and parse errors all go to onFailure.
 */
package com.nornezo.traditional.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP GET whose result reaches the callback on the main thread, as the raw body for
 * ResultCallback&lt;String&gt;, otherwise parsed by Gson into the callback's type argument.
 */
public class OkHttpUtils {
    /**
     * A single client for all calls, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, final ResultCallback<T> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers statuses 200 to 299. Anything else, such as 404, becomes
                    // an IOException reading "HTTP 404", so it reaches onFailure just like a
                    // network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    // When the type argument is String, the captured type is the String class
                    // itself, so the identity check works. Parsing happens on OkHttp's thread,
                    // leaving only the callback for the main thread.
                    final T result = callback.mType == String.class ? (T) body : gson.fromJson(body, callback.mType);
                    mainHandler.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    // Runs on every path, closing the response and releasing its connection.
                    response.close();
                }
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final Exception e) {
        mainHandler.post(() -> callback.onFailure(e));
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // The type argument is read from the generic superclass, so a callback must be a
            // subclass with a concrete type, such as new ResultCallback<UserInfoBean>() { ... }. A
            // raw subclass yields a plain Class, and the cast to ParameterizedType throws.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
