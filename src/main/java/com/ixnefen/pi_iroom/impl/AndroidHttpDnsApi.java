/*
 * Posts JSON bodies to a caller-given URL through one OkHttpClient owned by an eagerly created
 * singleton, and returns the response text. Both the request and the response are logged. An
 * IOException and a response without a body both turn into an empty string, so callers cannot tell
 * a failure from an empty reply.
 */
package com.ixnefen.pi_iroom.impl;

import java.io.IOException;

import com.ixnefen.pi_iroom.api.AliyunApi;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AndroidHttpDnsApi implements AliyunApi {

    private final static String TAG = "AndroidHttpDnsApi";
    private static final AndroidHttpDnsApi INSTANCE = new AndroidHttpDnsApi();
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private AndroidPSLogger logger = AndroidPSLogger.getInstance();
    private final OkHttpClient client = new OkHttpClient();

    private AndroidHttpDnsApi() {
    }

    public static AndroidHttpDnsApi getInstance() {
        return INSTANCE;
    }

    private String postRequest(String url, RequestBody requestBody) throws IOException {
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // The call runs synchronously on the calling thread, and the body text is returned
        // whatever the HTTP status code.
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        } else {
            return body.string();
        }
    }

    @Override
    public String callAliyunWithUrl(String url, String postParams) {
        try {
            logger.s(TAG, url + " request " + postParams);
            final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, postParams);
            String resp = postRequest(url, requestBody);
            logger.s(TAG, url + " response " + resp);
            return resp;
        } catch (IOException e) {
            logger.s(TAG, e.toString());
            return "";
        }
    }
}
