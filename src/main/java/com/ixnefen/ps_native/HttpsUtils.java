/*
 * Runs HTTPS requests for native code on a shared background pool and hands each result back
 * through PIiLiveBaseJNI.PI_HttpsCallback, tagged with the caller's opaque value. httpsRequest
 * validates the request and queues it. request then runs okHttpRequest on a second pool thread and
 * waits for it with the same timeout. okHttpRequest connects to server_ip but sends the Host
 * header and checks the certificate against the separate domain. Deflate-encoded responses come
 * back as raw bytes and all others as a string.
 */
package com.ixnefen.ps_native;

import android.text.TextUtils;

import com.ixnefen.transcoder.PSLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpsUtils {
    public static final String TAG = "HttpsUtils";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HOST = "Host";
    public static final String COLON = ":";
    public static final String USER_AGENT = "user-agent";
    public static final String ENCODING_KEY = "Content-Encoding";
    public static final String ENCODING_DEFAULT = "deflate";

    private OkHttpClient mOkHttpClient;
    /**
     * Rewritten with each request's timeout. The per-call interceptor added in okHttpRequest runs
     * after this one, so its values are the ones applied.
     */
    private DynamicTimeoutInterceptor mDynamicTimeoutInterceptor;
    /**
     * Static, so all instances share one cached pool. Each request uses two of its threads: one
     * waiting in request and one making the call.
     */
    private static ExecutorService sExecutorService = Executors.newCachedThreadPool();
    public HttpsUtils() {
        mDynamicTimeoutInterceptor = new DynamicTimeoutInterceptor();
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(mDynamicTimeoutInterceptor)
                .build();
    }

    /**
     * The URL host is server_ip, so the certificate is matched against the request's domain
     * instead of the connected host. A null or empty domain falls back to the host name s.
     */
    private OkHttpClient clientForDomain(final String domain) {
        return mOkHttpClient.newBuilder()
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        String expected = TextUtils.isEmpty(domain) ? s : domain;
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(expected, sslSession);
                    }
                })
                .build();
    }

    private HttpsResult okHttpRequest(int timeout, HttpsRequest httpsRequest) {

        // The per-call copy keeps this request's timeout even if another thread rewrites the
        // shared interceptor meanwhile.
        mDynamicTimeoutInterceptor.setAllTypeTimeout(timeout);
        final DynamicTimeoutInterceptor callTimeoutInterceptor = new DynamicTimeoutInterceptor();
        callTimeoutInterceptor.setAllTypeTimeout(timeout);
        StringBuilder uri = new StringBuilder();
        uri.append(HTTPS_PREFIX).append(httpsRequest.server_ip);
        if (httpsRequest.port != 0) {
            uri.append(COLON).append(httpsRequest.port);
        }
        uri.append(httpsRequest.uri);

        Headers.Builder headersBuilder = new Headers.Builder()
                .add(USER_AGENT, httpsRequest.UserAgent)
                .add(HOST, httpsRequest.domain);
        PSLog.e(TAG, "okHttpRequest userheader value=" + httpsRequest.UserHeader);
        // Headers.Builder.add appends rather than replaces, so a name repeated in UserHeader is
        // sent with both values.
        Map<String, String> result = parse(httpsRequest.UserHeader);
        PSLog.e(TAG, "okHttpRequest userheader parse result=" + result.toString());
        for (String key : result.keySet()) {
            PSLog.e(TAG, "okHttpRequest add key " + key + " : " + result.get(key));
            headersBuilder.add(key, result.get(key));
        }
        Headers headers = headersBuilder.build();
        PSLog.e(TAG, "okHttpRequest headers input=" + headers.toString());

        RequestBody body = null;
        // A body is built only when the content type parses and the body is non-empty. Otherwise
        // no post is set and the request goes out as GET.
        if (httpsRequest.contentType != null && MediaType.parse(httpsRequest.contentType) != null
                && httpsRequest.body != null && httpsRequest.body.length > 0) {
            body = RequestBody.create(MediaType.parse(httpsRequest.contentType), httpsRequest.body);
        }

        Request.Builder builder = new Request.Builder()
                .url(uri.toString())
                .header("Accept-Encoding", "deflate");
        if (body != null) {
            builder.post(body); // whether post with a body, or get
        }
        Request request = builder.build();
        PSLog.e(TAG, "okHttpRequest request: " + request.toString());

        try {
            Response response = clientForDomain(httpsRequest.domain).newBuilder()
                    .addInterceptor(callTimeoutInterceptor).build().newCall(request).execute();
            String header = response.header(ENCODING_KEY);
            PSLog.e(TAG, "okHttpRequest header value=" + header);
            // Deflate responses pass raw bytes, the declared length and flag 1. Any other encoding
            // is read as a string with flag 0.
            if (TextUtils.equals(header, ENCODING_DEFAULT)) {
                return new HttpsResult(0, response.code(), null, response.body().bytes(), response.body().contentLength(), 1);
            } else {
                return new HttpsResult(0, response.code(), response.body().string(), null, 0L, 0);
            }
        } catch (IOException e) {
            PSLog.e(TAG, "okHttpRequest timeout " + e.toString());
            return new HttpsResult(-1, 0, null, null, 0L, 0);
        }
    }

    /**
     * Splits on CRLF, then each line on every colon, and keeps only lines with exactly one colon.
     * Example: "A:1\r\nB:x:y\r\nC" yields {A=1}. Nothing is trimmed, so "A: 1" gives the value "
     * 1". Null input gives an empty map.
     */
    private Map<String, String> parse(String input) {
        Map<String, String> result = new HashMap<String, String>();
        // Header lines are "key:value", separated by CRLF
        if (input == null) {
            return result;
        }
        String[] items = input.split("\r\n");
        for ( String item : items)
        {
            String [] keyvalue = item.split(":");
            if (keyvalue.length == 2
                    && keyvalue[0]!=null
                    && keyvalue[1]!=null
            ) {
                result.put(keyvalue[0], keyvalue[1]);
            }
        }
        return result;
    }

    /**
     * Applies the three stored millisecond values to the chain before proceeding. They start at 0,
     * which OkHttp treats as no timeout.
     */
    public static class DynamicTimeoutInterceptor implements Interceptor {
        private int mConnectTimeout;
        private int mReadTimeout;
        private int mWriteTimeout;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            chain = chain
                    .withConnectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(mWriteTimeout, TimeUnit.MILLISECONDS);
            return chain.proceed(request);
        }

        public void setConnectTimeout(int connectTimeout) {
            mConnectTimeout = connectTimeout;
        }

        public void setWriteTimeout(int writeTimeout) {
            mWriteTimeout = writeTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            mReadTimeout = readTimeout;
        }

        public void setAllTypeTimeout(int timeout) {
            mConnectTimeout = timeout;
            mReadTimeout = timeout;
            mWriteTimeout = timeout;
        }
    }

    private void request(final int timeout, final com.ixnefen.ps_native.HttpsRequest httpsRequest, final long opaque) {
        Future<com.ixnefen.ps_native.HttpsResult> future = sExecutorService.submit(new Callable<com.ixnefen.ps_native.HttpsResult>() {
            @Override
            public com.ixnefen.ps_native.HttpsResult call() throws Exception {
                return okHttpRequest(timeout, httpsRequest);
            }
        });

        try {
            // The whole call is bounded here as well. A slow connect followed by a slow read can
            // exceed this limit even though neither phase timed out alone.
            com.ixnefen.ps_native.HttpsResult result = future.get(timeout, TimeUnit.MILLISECONDS);
            PSLog.s(TAG, "httpsRequest finish " + result + ", opaque " + opaque);
            PIiLiveBaseJNI.PI_HttpsCallback(result, opaque);
        } catch (Exception e) {
            PSLog.e(TAG, "HttpsRequest timeout " + e.toString());
            // Interrupts the worker and sends the -1 result instead. Any exception from get,
            // including one thrown inside okHttpRequest, takes this path.
            future.cancel(true);

            com.ixnefen.ps_native.HttpsResult timeoutResult = new com.ixnefen.ps_native.HttpsResult(-1, 0, null,null, 0, 0);
            PIiLiveBaseJNI.PI_HttpsCallback(timeoutResult, opaque);
        }
    }

    /**
     * Returns -1 at once for an invalid request, with no callback. Otherwise it queues the work
     * and returns 0, and the result arrives later through PI_HttpsCallback.
     */
    public int httpsRequest(final int timeout, final com.ixnefen.ps_native.HttpsRequest httpsRequest, final long opaque) {
        PSLog.s(TAG, "httpsRequest timeout " + timeout + ", httpsRequest " + httpsRequest + ", opaque " + opaque);
        if (!com.ixnefen.ps_native.HttpsRequest.isValid(httpsRequest)) {
            PSLog.e(TAG, "httpsRequest is not valid");
            return -1;
        }

        sExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                request(timeout, httpsRequest, opaque);
            }
        });
        return 0;
    }
}
