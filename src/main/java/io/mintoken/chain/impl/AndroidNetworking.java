/*
 * Sends JSON requests to a chain server over HTTP and hands each reply body to an asynchronous
 * callback as a string. The constructor builds one Retrofit client on the current chainServerUrl.
 * That client has a logging interceptor that writes every request and response body to PSLog. Each
 * public method turns its input into a ChainServerApi call and passes it to doNetwork. doNetwork
 * enqueues the call and maps the outcome to onSuccess or onFailure. A later change to
 * chainServerUrl only affects instances created afterwards.
 */
package io.mintoken.chain.impl;

import com.ixnefen.pi_iroom.utils.ExceptionUtils;
import com.ixnefen.transcoder.PSLog;

import io.mintoken.chain.api.AsyncOpCallback;
import io.mintoken.chain.api.Networking;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AndroidNetworking implements Networking
{

    private static final String TAG = "AndroidNetworking";
    /** Base address of the chain server, read when an instance is made. */
    public static volatile String chainServerUrl = "http://203.0.113.10:8348";
    private final ChainServerApi mChainServerApi;

    public AndroidNetworking()
    {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> PSLog.s(TAG, message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        mChainServerApi = new Retrofit.Builder().baseUrl(chainServerUrl).client(httpClient).build().create(ChainServerApi.class);
    }

    @Override
    public void allocateSnAsync(String jsonData, AsyncOpCallback<String> callback)
    {
        // The JSON text is sent exactly as given; nothing here parses or checks it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);
        doNetwork("allocateSnAsync", mChainServerApi.allocateSn(requestBody), callback);
    }

    @Override
    public void putPeerInfoAsync(String jsonData, AsyncOpCallback<String> callback)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);
        doNetwork("putPeerInfoAsync", mChainServerApi.putPeerInfo(requestBody), callback);
    }

    @Override
    public void getPeerInfoAsync(List<String> uids, AsyncOpCallback<String> callback)
    {
        // The list is copied into an array because getPeerInfo takes varargs. Retrofit adds one
        // uid[] query parameter per element, so a list of "7" and "9" sends two uid[] parameters,
        // and an empty list sends none.
        String[] arr = new String[uids.size()];
        uids.toArray(arr);
        doNetwork("getPeerInfoAsync", mChainServerApi.getPeerInfo(arr), callback);
    }

    private void doNetwork(String funcName, Call<ResponseBody> call, AsyncOpCallback<String> callback)
    {
        // enqueue returns at once, and Retrofit later delivers onResponse or onFailure on its
        // callback executor, which is the main thread on Android by default.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try {
                    // Retrofit leaves body() null for non-2xx replies and puts the content in
                    // errorBody(), so HTTP error statuses reach onFailure through the else branch.
                    ResponseBody body = response.body();
                    if (body != null) {
                        callback.onSuccess(body.string());
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    PSLog.e(TAG, funcName + " error: " + ExceptionUtils.getStackTrace(e));
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error)
            {
                PSLog.e(TAG, funcName + " error: " + ExceptionUtils.getStackTrace(error));
                callback.onFailure();
            }
        });
    }

    interface ChainServerApi
    {

        /**
         * Each path starts with "/", so Retrofit resolves it from the server root, and any path
         * segment in chainServerUrl is dropped.
         */
        @POST("/peers/allocate_sn/")
        Call<ResponseBody> allocateSn(@Body RequestBody body);

        @POST("/peers/")
        Call<ResponseBody> putPeerInfo(@Body RequestBody body);

        @GET("/peers/")
        Call<ResponseBody> getPeerInfo(@Query("uid[]") String... uids);
    }


}
