/*
 * Builds and caches the Retrofit client for IWasuDataApi in static fields. getApi creates the api
 * on first use from BASEURL and a shared OkHttpClient, with Gson conversion and an RxJava2 call
 * adapter, and returns the same api after that. setBaseUrl clears only the cached api, so the next
 * getApi call builds a new one against the new URL while reusing the existing OkHttpClient.
 */
package com.nornezo.traditional.network;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.network.interceptor.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WasuDataHttpUtils {

    private static IWasuDataApi mWasuDataApi;
    private static OkHttpClient mOkHttpClient;
    private static WasuDataHttpUtils instance;
    private static Converter.Factory mGsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory mRxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    /**
     * Read only when getApi builds the api; assigning it directly leaves an already-built api on
     * the old URL, which setBaseUrl avoids by clearing the cache.
     */
    public static String BASEURL = "https://www.media-service.example/";

    /** Points the app at another backend: the api is built anew from url, and the H5 pages follow it. */
    public static void setBaseUrl(String url) {
        // Retrofit rejects a base URL whose path does not end in '/', so url must end with one or
        // the next getApi call throws.
        BASEURL = url;
        // Clearing the api is enough to switch hosts; the OkHttpClient holds no base URL and is
        // kept.
        mWasuDataApi = null;
        Constants.setH5(url);
    }
    /**
     * Milliseconds, so both timeouts are 30 seconds, matching the TimeUnit.MILLISECONDS used when
     * the client is built.
     */
    private static int TIMEOUT_CONNECTION = 30 * 1000;
    private static int TIMEOUT_READ = 30 * 1000;

    public static WasuDataHttpUtils getInstance(){
        if(instance == null) {
            instance = new WasuDataHttpUtils();
        }
        return instance;
    }
    public IWasuDataApi getApi(){
        // Built once per base URL and reused until setBaseUrl clears it.
        if(mWasuDataApi == null){
            mWasuDataApi = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(BASEURL)
                    .addConverterFactory(mGsonConverterFactory)
                    .addCallAdapterFactory(mRxJavaCallAdapterFactory)
                    .build().create(IWasuDataApi.class);
        }
        return mWasuDataApi;
    }
    private OkHttpClient getOkHttpClient() {

        if (mOkHttpClient == null) {
            HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }

            });
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            Interceptor mInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request=chain.request().newBuilder()
                            .build();
                    return chain.proceed(request);
                }
            };
            // Application interceptors run in the order they are added, so the logging interceptor
            // sees each request before mInterceptor does.
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(mHttpLoggingInterceptor)
                    .addInterceptor(mInterceptor)
                    .retryOnConnectionFailure(true)
                    .readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
                    .connectTimeout(TIMEOUT_CONNECTION,TimeUnit.MILLISECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

}
