/*
 * Drives a signaling connection through SocketHandler with a small state machine of disconnected,
 * connecting and connected. connect starts the socket and a 30-second timeout. Socket events
 * arrive in onMessage, which parses the first argument as a SocketMessage, updates state under the
 * object lock and posts results to the main thread: to SignalCallBack, to ChangeRoomCallback or,
 * for forwarded messages, to ChatView. The register reply that follows a connect is what settles
 * the state and cancels the timeout.
 */
package com.nornezo.traditional.liveroom.sig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnefen.transcoder.PSLog;
import com.nornezo.traditional.liveroom.ChatView;

public class SignalingClient implements SocketHandler.Callback {

    private static final String TAG = "SIG";
    private final Gson mGson = new Gson();

    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    /**
     * Read and written under the lock on this object, because the timeout runs on the main thread
     * while socket events arrive on the thread that delivers them.
     */
    private int mState = STATE_DISCONNECTED;

    public interface SignalCallBack {
        void onConnectSuccess();

        void onFailure();

        void onRegisterSuccess();
    }

    public interface ChangeRoomCallback {
        void onSuccess();
    }

    private final Handler mMainHandler;
    private final String mUid;
    private final String mVeName;
    /**
     * Starts as "0", which makes the next register reply be accepted whatever room it names.
     */
    private String mRoomID = "0";
    private final SocketHandler mSocketHandler;
    private SignalCallBack mSignalCallBack;

    private ChangeRoomCallback mChangeRoomCallback;
    private ChatView mChatView;

    /**
     * Reports failure only while the state is still connecting, so a run that comes after the
     * state has moved on does nothing.
     */
    private final Runnable mConnectTimeoutAction = new Runnable() {
        @Override
        public void run() {
            PSLog.e(TAG, "connect timeout");
            synchronized (SignalingClient.this) {
                if (mState != STATE_CONNECTING) {
                    return;
                }
                mState = STATE_DISCONNECTED;
                if (mSignalCallBack != null) {
                    mSignalCallBack.onFailure();
                }
            }
        }
    };

    private long mSigConnStart;
    private long mSigConnSuccess;

    public SignalingClient(ChatView chatView, String url, String uid, String veName, String code, SignalCallBack callBack) {
        mChatView = chatView;
        mUid = uid;
        mVeName = veName;
        mSignalCallBack = callBack;
        mSocketHandler = new SocketHandler(url, mUid, mVeName, code, this);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setContext(Context context) {
    }

    public void connect() {
        PSLog.s(TAG, "sig start connect");
        // Taken before the state check, so a repeated call that is ignored still moves the start
        // time.
        mSigConnStart = System.currentTimeMillis();

        synchronized (this) {
            if (mState != STATE_DISCONNECTED) {
                return;
            }
            mState = STATE_CONNECTING;
        }
        mSocketHandler.connect();
        mMainHandler.postDelayed(mConnectTimeoutAction, 30_000);
    }

    public void sendMessage(String type, String newRoom, String to, String data) {
        mSocketHandler.emit(SocketHandler.EVENT_FORWARD, type, String.valueOf(newRoom), "", "", to, data, -1);
    }

    public void changeRoom(long fromRoom, long toRoom, ChangeRoomCallback callback) {
        // Each call replaces the previous callback, which is invoked only when a ChangeRoom reply
        // with Re 0 comes back.
        mChangeRoomCallback = callback;
        mSocketHandler.emit(SocketHandler.EVENT_CHANGE, "", "", ""+fromRoom, ""+toRoom, mUid, null, 0);
    }

    public void disconnect() {
        PSLog.s(TAG, "disconnect");
        // Removes the pending timeout and every callback already posted to the main thread but not
        // yet run.
        mMainHandler.removeCallbacksAndMessages(null);
        mSignalCallBack = null;
        mSocketHandler.disconnect();
    }


    @Override
    public void onMessage(String event, Object... args) {
        SocketHandler.SocketMessage message = null;
        try {
            // A missing first argument, a non-string argument or bad JSON all leave message null;
            // the connect and disconnect cases do not use it.
            message = mGson.fromJson((String) args[0], SocketHandler.SocketMessage.class);
        } catch (Exception ignored) {
        }

        switch (event) {
            case SocketHandler.EVENT_CONNECT:
                mMainHandler.post(() -> {
                    SignalCallBack callBack = mSignalCallBack;
                    if (callBack != null) {
                        callBack.onConnectSuccess();
                    }
                });
                break;
            case SocketHandler.EVENT_REGISTER:
                if (message == null || message.Re != 0) {
                    return;
                }
                synchronized (this) {
                    if (mState != STATE_CONNECTING) {
                        // Outside the connecting state, the reply marks the client connected only
                        // when it names no room, when no room was known yet, or when it names the
                        // same room. A different room is just recorded and nothing is reported;
                        // for example, mRoomID "5" and reply RoomID "7" store "7" and return.
                        if (message.RoomID == null || TextUtils.equals(mRoomID, ""+0) || TextUtils.equals(mRoomID, message.RoomID)) {
                            mState = STATE_CONNECTED;
                        } else {
                            mRoomID = message.RoomID;
                            return;
                        }
                    }
                }
                mRoomID = message.RoomID;
                mMainHandler.removeCallbacks(mConnectTimeoutAction);
                mMainHandler.post(() -> {
                    mSigConnSuccess = System.currentTimeMillis();
                    if (mSignalCallBack != null) {
                        PSLog.s(TAG, "onRegisterSuccess");
                        mSignalCallBack.onRegisterSuccess();
                    }
                });
                break;
            case SocketHandler.EVENT_FORWARD:
                if (message == null) {
                    return;
                }
                // Example: with mUid "b", a message from "a" with To "" or "b" reaches ChatView,
                // while any message from "b" is dropped.
                if (!TextUtils.equals(message.From, mUid)
                        && (TextUtils.equals(message.To, mUid) || TextUtils.isEmpty(message.To))) {
                    SocketHandler.SocketMessage finalMessage = message;
                    mMainHandler.post(() -> {
                        mChatView.onMessageInput(finalMessage.Type,finalMessage.From,finalMessage.Data);
                    });
                }
                break;
            case SocketHandler.EVENT_DISCONNECT:
                synchronized (this) {
                    // Moving to connecting lets the register reply sent after socket.io reconnects
                    // take the success path again.
                    mState = STATE_CONNECTING;
                }
                break;
            case SocketHandler.EVENT_CHANGE:
                if (message == null) {
                    return;
                }
                if (message.Re != 0) {
                    return;
                }
                if (mChangeRoomCallback != null) {
                    mMainHandler.post(() -> {
                        // Read again on the main thread, so a resetChangRoomCallBack that runs
                        // before this post still suppresses the call.
                        ChangeRoomCallback changeRoomCallback = mChangeRoomCallback;
                        if (changeRoomCallback != null) {
                            changeRoomCallback.onSuccess();
                        }
                    });
                }
                break;
        }
    }

    public void resetCallBack() {
        this.mSignalCallBack = null;
    }

    public long getSigConnSuccess() {
        return mSigConnSuccess;
    }

    public long getSigConnStart() {
        return mSigConnStart;
    }

    public void resetChangRoomCallBack() {
        this.mChangeRoomCallback = null;
    }

    public void register(String code) {
        mSocketHandler.register(code);
    }
}
