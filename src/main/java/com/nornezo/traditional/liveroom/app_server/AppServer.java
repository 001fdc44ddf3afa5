/*
 * Wraps the business server's room HTTP API: a Retrofit proxy of ILiveService turns each request
 * object into a JSON POST to a relative path under the root URL. createInstance builds a new
 * AppServer on every call, but proxies are cached per root URL in a static map, so instances for
 * the same URL share one proxy. Each public method enqueues its call asynchronously, and all but
 * getRooms log the request first. Results reach the caller's Callback on the Android main thread
 * because the callback executor posts to a main-looper Handler.
 */
package com.nornezo.traditional.liveroom.app_server;

import android.os.Handler;
import android.os.Looper;

import com.ixnefen.transcoder.PSLog;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 业务服务器提供的接口
 */
public class AppServer {

    private static final String TAG = "AppServer";

    /**
     * Comes either from the shared cache or from the constructor, and every request method below
     * sends its call through it.
     */
    private ILiveService mILiveService;

    /** 按根地址缓存的服务实例 */
    private static HashMap<String, ILiveService> sServiceList = new HashMap<>();

    /**
     * Checks the cache first, so a Retrofit instance is built only the first time a given root URL
     * is seen.
     */
    private AppServer(String rootUrl)  {
        mILiveService = sServiceList.get(rootUrl);
        if (null == mILiveService) {
            // Retrofit.Builder.baseUrl rejects a URL whose path does not end in '/', so such a
            // root URL throws here; the Gson converter writes request bodies and parses replies,
            // and the Handler post executor moves callbacks onto the main thread.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(rootUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            mILiveService = retrofit.create(ILiveService.class);
            // Stores the proxy under its root URL, so later createInstance calls with an equal
            // string skip the build.
            sServiceList.put(rootUrl, mILiveService);
        }
    }

    /**
     * Always constructs a new wrapper; only the underlying service proxy is shared between
     * instances.
     */
    public static AppServer createInstance(String rootUrl) {
        return new AppServer(rootUrl);
    }

    /**
     * 获取该群组下的所有房间列表
     */
    public void getRooms(GetAllRoomRequest request, Callback<List<RoomInfo>> callback) {
        // enqueue sends the request off the caller's thread and returns at once. The callback is
        // delivered on the main thread.
        mILiveService.getRooms(request).enqueue(callback);
    }

    /**
     * 获取房间信息
     */
    public void getRoomInfo(RoomInfoRequest request, Callback<RoomInfoResponse> callback) {
        PSLog.s(TAG, "getRoomInfo request : " + request);
        mILiveService.getRoomInfo(request).enqueue(callback);
    }

    /**
     * 验证口令接口
     */
    public void validatePass(String roomId, String pass, String groupID, String curUid, Callback<ValidatePassResponse> callback) {
        // The fourth constructor argument is stored in ValidatePassRequest.type, so curUid goes
        // into the body under the key type.
        ValidatePassRequest request = new ValidatePassRequest(roomId, pass, groupID, curUid);
        // ValidatePassRequest.toString replaces a non-null password with ***, so the password text
        // does not reach this log line.
        PSLog.e(TAG, "validatePass request : " + request);
        mILiveService.validatePass(request).enqueue(callback);
    }

    /**
     * 创建房间的接口
     */
    public void create(CreateRequest createRequest, Callback<RoomInfo> callback) {
        // CreateRequest.toString masks the password in the same way and prints the other fields as
        // set.
        PSLog.s(TAG, "create request : " + createRequest);
        mILiveService.create(createRequest).enqueue(callback);
    }

    /**
     * 删除房间的接口
     */
    public void destroyRoom(DestroyRequest request, Callback<DestroyRoomResponse> callback) {
        // Retrofit hands transport and parsing errors to callback.onFailure, while a reply with a
        // non-2xx status still goes to onResponse, where the caller must check it.
        PSLog.s(TAG, "destroyRoom request : " + request);
        mILiveService.destroy(request).enqueue(callback);
    }

    /**
     * 合屏的接口
     */
    public void mergeRoom(OperateRoomRequest operateRoomRequest, Callback<OperateRoomResponse> callback) {
        PSLog.s(TAG, "mergeRoom request : " + operateRoomRequest);
        mILiveService.mergeRoom(operateRoomRequest).enqueue(callback);
    }

    /**
     * 拆屏的接口
     */
    public void spiltRoom(SplitRoomRequest operateRoomRequest, Callback<SplitRoomResponse> callback) {
        PSLog.s(TAG, "spiltRoom request : " + operateRoomRequest);
        mILiveService.splitRoom(operateRoomRequest).enqueue(callback);
    }

    /**
     * 房间的操作
     */
    public interface ILiveService {

        /**
         * 创建房间
         */
        @POST("create/")
        Call<RoomInfo> create(@Body CreateRequest request);

        /**
         * 删除房间
         */
        @POST("destroy/")
        Call<DestroyRoomResponse> destroy(@Body DestroyRequest request);

        /**
         * 获取房间列表
         */
        @POST("getrooms/")
        Call<List<RoomInfo>> getRooms(@Body GetAllRoomRequest request);

        /**
         * 获取房间信息
         */
        @POST("roominfo/")
        Call<RoomInfoResponse> getRoomInfo(@Body RoomInfoRequest request);

        /**
         * 验证密码
         */
        @POST("validatepass/")
        Call<ValidatePassResponse> validatePass(@Body ValidatePassRequest request);

        /**
         * 合屏
         */
        @POST("merge/")
        Call<OperateRoomResponse> mergeRoom(@Body OperateRoomRequest request);

        /**
         * 拆屏
         */
        @POST("split/")
        Call<SplitRoomResponse> splitRoom(@Body SplitRoomRequest request);
    }
}
