/*
 * Adapts Retrofit's Callback into success, error and completion hooks: 2xx responses go to
 * onSuccess, while non-2xx responses and transport failures are turned into one message string for
 * onError. onComplete runs last on both onResponse and onFailure, so it fits cleanup such as
 * hiding a loading state. Subclasses must supply onSuccess; the other hooks do nothing unless
 * overridden.
 */
package com.nornezo.traditional.network;

import android.util.Log;

import com.nornezo.traditional.network.exception.ApiException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallBack<T> implements Callback<T>{

    public abstract void onSuccess(Call<T> call, Response<T> response);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess( call, response);
        }else{
            onFailed( call, response);
        }
        onComplete();
    }

    private void onFailed(Call<T> call, Response<T> response) {
        // The HTTP code and message are only logged; the caller sees a fixed text.
        Log.e("RDClient",response.code()+"-"+response.message());
        onError("服务器错误，请稍后再试");
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof ApiException) {
            ApiException exception = (ApiException) t;
            exception.getCode();
            onError(exception.getDescription());

        } else if (t instanceof IOException) {
            // SocketTimeoutException is itself an IOException, so it has to be tested inside this
            // branch to get its own message.
            if(t instanceof SocketTimeoutException){
                onError("网络链接超时!");
            }else{
                onError("网络链接错误，请查看网络是否已连接!");
            }
        } else {
            onError(t.getMessage());
        }
        onComplete();
    }

    public void onComplete() {
    }

    public void onFailure(String msg) {

    }

    public void onError(String msg) {

    }

}
