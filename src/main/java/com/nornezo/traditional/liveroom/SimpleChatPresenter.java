/*
 * Coordinates joining or creating a group chat room for a ChatView. The first onResume picks the
 * mode: if the constructor was given a room id, the presenter joins that room; otherwise it is
 * marked to create one. startJoin then either asks the view and, if allowed, creates a room
 * through the app server, or passes the current room info straight to the view. Server callbacks
 * update mRoomInfo and mRoomId and re-enable the start button on failure. shutdown clears pending
 * handler work and detaches the view, so later callbacks skip it.
 */
package com.nornezo.traditional.liveroom;

import android.os.Handler;

import com.ixnefen.transcoder.PSLog;
import com.nornezo.traditional.liveroom.app_server.AppServer;
import com.nornezo.traditional.liveroom.app_server.CreateRequest;
import com.nornezo.traditional.liveroom.app_server.GetAllRoomRequest;
import com.nornezo.traditional.liveroom.app_server.RoomInfo;
import com.nornezo.traditional.liveroom.sig.SignalingClient;
import com.nornezo.traditional.liveroom.utils.Uids;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimpleChatPresenter {

    public static final String TAG = "Presenter";

    /**
     * Built from Config.appServerUrl in the constructor; later changes to Config do not reach this
     * instance.
     */
    private final AppServer mAppServer;
    private final String mFeature = "GROUP_CHAT";
    private ChatView mView;
    private String mRoomId;
    private RoomInfo mRoomInfo;
    /**
     * Guards onResume, so the mode decision and initPreview run only once.
     */
    private boolean mInitPreview;
    /**
     * True when no room info existed at the first onResume; this chooses create over join in
     * startJoin and in the signaling callbacks.
     */
    private boolean mCreateRoom;
    private String mUid;
    /**
     * Set after the first create-mode join, so later register events change nothing.
     */
    private boolean mJoined;
    private SignalingClient mSignalingClient;
    private Handler mHandler = new Handler();
    private int mConnectSignalServerRetry = 3;


    public SimpleChatPresenter(ChatView view) {
        this.mView = view;
        this.mRoomInfo = null;
        mAppServer = AppServer.createInstance(Config.appServerUrl);
        // Concatenates the random uid with the millisecond clock as text; createRoom sends this
        // uid and stamps it as the room creator.
        this.mUid = Uids.randomUid() + System.currentTimeMillis();
    }

    public SimpleChatPresenter(ChatView view, String roomId) {
        this.mView = view;
        // Stub that holds only the id; it makes onResume choose join mode, and getRoomById can
        // later replace it with the full server record.
        this.mRoomInfo = new RoomInfo();
        this.mRoomInfo.setRoom_id(roomId);
        this.mUid = Uids.randomUid() + System.currentTimeMillis();
        mAppServer = AppServer.createInstance(Config.appServerUrl);
    }

    /**
     * Call only after onResume has set mCreateRoom; until then it is false and the join branch
     * runs.
     */
    public void startJoin() {
        if (mView == null) {
            PSLog.s(TAG, "startJoin but mView is null");
            return;
        }
        // Disabled first to block repeat taps; in this class only the create path's failure
        // callbacks enable it again.
        mView.startBtnEnable(false);
        if (mCreateRoom) {
            if (mView.createRoom()) {
                // A null password and a 0x0 size are sent to the app server as they are.
                createRoom(null, 0, 0);
            }
        } else {
            mView.onStartJoin(mRoomInfo);
        }
    }

    public void getRoomById(final String room_id) {
        // Fetches every room of the configured group and feature and keeps the one whose id
        // matches; the trailing 2 is passed through unchanged.
        mAppServer.getRooms(new GetAllRoomRequest(Config.mGroupId, mFeature, 2), new Callback<List<RoomInfo>>() {
            @Override
            public void onResponse(Call<List<RoomInfo>> call, Response<List<RoomInfo>> response) {
                List<RoomInfo> roomInfos = response.body();
                if (roomInfos != null) {
                    for (RoomInfo info : roomInfos){
                        // The loop never breaks, so with duplicate ids the last match wins and the
                        // view is told once for each match.
                        if(info.getRoom_id().equals(room_id)){
                            mRoomInfo = info;
                            if (mView != null) {
                                mView.setRoomInfo(mRoomInfo);
                            }
                        }
                    }
                }
            }

            // A failed request leaves mRoomInfo unchanged and notifies no one.
            @Override
            public void onFailure(Call<List<RoomInfo>> call, Throwable t) {

            }
        });

    }


    public void createRoom(String password, int height, int width) {
        // Only password, uid, height and width vary between calls; the doubles, the empty string
        // and the trailing 2 are fixed values passed straight into CreateRequest.
        mAppServer.create(new CreateRequest(password, Config.mGroupId, mUid, mFeature,
                0.25, 0.25, 0.0, 0.0, 0.75, height, width, "", 2), new Callback<RoomInfo>() {
            @Override
            public void onResponse(Call<RoomInfo> call, Response<RoomInfo> response) {
                RoomInfo room = response.body();
                PSLog.s(TAG, "APP Server create Room : " + room);
                // After shutdown the response is still logged, but the method returns before any
                // state changes.
                if (mView == null) {
                    PSLog.s(TAG, "onResponse but mView is null");
                    return;
                }
                if (room != null) {
                    // Stamps this presenter's uid as the creator locally before the room is stored
                    // and handed to the view.
                    room.setCreator_uid(mUid);
                    mRoomInfo = room;
                    mRoomId = room.getRoom_id();
                    mView.onStartJoin(room);
                } else {
                    // A null body, as Retrofit gives for an unsuccessful HTTP status, re-enables
                    // the start button so the user can try again.
                    mView.startBtnEnable(true);
                }
            }

            @Override
            public void onFailure(Call<RoomInfo> call, Throwable t) {
                if (mView != null) {
                    mView.startBtnEnable(true);
                }
            }
        });

    }

    public String getRoomId() {
        return mRoomId;
    }


    /**
     * Only the first call does anything, so resuming the screen again does not re-initialise the
     * preview.
     */
    public void onResume() {
        if (!mInitPreview) {
            mInitPreview = true;
            initActivityPreview();
        }
    }


    private void initSignalSever() {
    }

    /**
     * Chooses the mode from mRoomInfo: with info it joins that room id; without it, mRoomId stays
     * null and the preview gets a null id.
     */
    private void initActivityPreview() {
        initSignalSever();
        if (mRoomInfo != null) {
            mCreateRoom = false;
            mRoomId = mRoomInfo.getRoom_id();
        } else {
            mCreateRoom = true;
        }
        // Video and audio are passed as empty strings.
        mView.initPreview(mRoomId, "", "");
    }

    /**
     * Signaling callbacks: a failure retries the connection, a connection in join mode registers
     * the room, and a registration in create mode starts the join.
     */
    private SignalingClient.SignalCallBack mSignalCallBack = new SignalingClient.SignalCallBack() {
        @Override
        public void onFailure() {
            // Each retry decrements the counter first, so starting from 3 there are three retries
            // and the next failure shows the network error.
            if (mConnectSignalServerRetry > 0) {
                connectSignalServer();
                PSLog.e("SIG", "sig connect retry");
            } else {
                if (mView != null) {
                    mView.showError("网络有问题");
                }
                PSLog.e("SIG", "sig connect fail");
            }
        }

        @Override
        public void onConnectSuccess() {
            // In create mode only the button is re-enabled; in join mode the client must register
            // mRoomId before the user can start.
            if (mCreateRoom) {
                if (mView != null) {
                    mView.startBtnEnable(true);
                }
            } else {
                if (mSignalingClient == null) {
                    PSLog.e(TAG, "onConnectSuccess but mSignalingClient is null");
                    return;
                }
                mSignalingClient.register(mRoomId);
            }
        }

        @Override
        public void onRegisterSuccess() {
            // Once joined, repeat register events are ignored, so onStartJoin runs only once here.
            if (mJoined) {
                return;
            }
            if (mView == null) {
                PSLog.s(TAG, "onRegisterSuccess but mView is null");
                return;
            }
            // In create mode registration starts the join with the created room's info; in join
            // mode it only re-enables the start button.
            if (mCreateRoom) {
                mView.onStartJoin(mRoomInfo);
                mJoined = true;
            } else {
                mView.startBtnEnable(true);
            }
        }
    };

    private void connectSignalServer() {
        // Decremented before the null check, so an attempt counts even when there is no client to
        // connect.
        mConnectSignalServerRetry--;
        if (mSignalingClient == null) {
            PSLog.e(TAG, "connectSignalServer but connectSignalServer is null");
            return;
        }
        mSignalingClient.connect();
    }


    public void shutdown() {
        // The null token removes every pending callback and message on this handler before the
        // view is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mView = null;
    }


    /**
     * The same random-plus-timestamp id sent as the creator uid for rooms created by this
     * presenter.
     */
    public String getUid() {
        return mUid;
    }

}
