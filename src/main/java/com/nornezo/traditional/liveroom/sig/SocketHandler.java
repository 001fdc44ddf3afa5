/*
 * Wraps a socket.io client for the signaling protocol. The constructor builds a websocket-only
 * socket that reconnects on its own and attaches one listener per known event; each listener logs
 * the event, re-registers after a reconnect and then passes the raw arguments to the Callback.
 * Outgoing traffic goes through emit, which packs the fields into a SocketMessage and sends it as
 * JSON text. register remembers the room id it sends so the reconnect path can reuse it, and
 * disconnect detaches the callback and the listeners before closing.
 */
package com.nornezo.traditional.liveroom.sig;

import com.google.gson.Gson;
import com.ixnefen.transcoder.PSLog;

import io.socket.client.IO;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class SocketHandler {
    private static final String TAG = "SocketHandler";

    private final Gson mGson = new Gson();

    public interface Callback {
        void onMessage(String event, Object... data);
    }


    public static final String EVENT_REGISTER = "Register";
    public static final String EVENT_FORWARD = "Forward";
    public static final String EVENT_CHANGE = "ChangeRoom";
    public static final String EVENT_MATCH = "Match";
    public static final String EVENT_REMATCH = "Rematch";
    public static final String EVENT_CONNECT = "connect";
    public static final String EVENT_DISCONNECT = "disconnect";
    public static final String EVENT_RECONNECT = "reconnect";
    public static final String EVENT_RECONNECTING = "reconnecting";
    public static final String EVENT_RECONNECT_FAILED = "reconnect_failed";
    public static final String EVENT_CONNECT_ERROR = "connect_error";

    /**
     * Only these events are listened for, so an event name missing here never reaches the
     * Callback.
     */
    private static final String[] EVENTS = {
            EVENT_REGISTER,
            EVENT_CHANGE,
            EVENT_FORWARD,
            EVENT_MATCH,
            EVENT_REMATCH,
            EVENT_CONNECT,
            EVENT_DISCONNECT,
            EVENT_RECONNECT,
            EVENT_RECONNECTING,
            EVENT_RECONNECT_FAILED,
            EVENT_CONNECT_ERROR
    };

    private String mUid;
    private final String mVeName;
    private String mRoomId;

    private SocketIoWrapper mSocket;
    private volatile Callback mCallback;
    /**
     * Set by the first disconnect event and never cleared, so every connect after that one
     * triggers a re-register.
     */
    private boolean mDisconnect;

    public SocketHandler(String url, String uid, String veName, String roomId, Callback callback) {
        mUid = uid;
        mVeName = veName;
        mRoomId = roomId;
        mCallback = callback;
        try {
            IO.Options options = new IO.Options();

            // forceNew gives this socket its own Manager instead of a cached shared one, and
            // transports limits it to websocket with no polling.
            options.forceNew = true;
            options.reconnection = true;
            options.transports = new String[]{"websocket"};
            // This is a static setter on IO, so the OkHttp client restricted to HTTP/1.1 becomes
            // the default websocket factory for sockets created afterward in the process.
            IO.setDefaultOkHttpWebSocketFactory(new OkHttpClient().newBuilder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build());
            mSocket = SocketIoWrapper.socket(url, options);
            for (String event : EVENTS) {
                mSocket.on(event, args -> {
                    PSLog.s(TAG, "sig receive " + event + " " + Arrays.toString(args));
                    switch (event) {
                        case EVENT_DISCONNECT:
                            mDisconnect = true;
                            break;
                        case EVENT_CONNECT:
                            // re-register after a reconnect
                            if (mDisconnect) {
                                String roomIdToRegister = mRoomId;
                                if (roomIdToRegister != null) {
                                    register(roomIdToRegister);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after the re-register above, so the register request goes out before
                    // the callback hears about the connect. Reading the volatile field into a
                    // local skips delivery once disconnect has cleared it.
                    Callback currentCallback = mCallback;
                    if (currentCallback != null) {
                        currentCallback.onMessage(event, args);
                    }
                });
            }
        } catch (URISyntaxException e) {
            // On a bad URL the error is only logged and the handler is left without a socket.
            PSLog.e(TAG, "Failed to obtain socket from Socket.io");
        }
    }

    public void connect() {
        mSocket.connect();
    }

    public static class SocketMessage {
        public static final String OPERATE_ROOM = "OPERATE_ROOM";
        public static final String CHAT_MSG = "CHAT_MSG";
        public static final String IROOM = "IROOM";

        public String Type;
        public String From;
        public String To;
        public String Data;
        /**
         * Because Re is an int, Gson always writes it, while null string fields are left out of
         * the JSON.
         */
        public int Re;
        public String RoomID;
        public String NewRoomID;
        public String OldRoomID;

        @Override
        public String toString() {
            return "SocketMessage{" +
                    "Type=" + Type +
                    ", From='" + From + '\'' +
                    ", To='" + To + '\'' +
                    ", Data='" + Data + '\'' +
                    ", Re=" + Re +
                    ", RoomID='" + RoomID + '\'' +
                    ", NewRoomID='" + NewRoomID + '\'' +
                    ", OldRoomID='" + OldRoomID + '\'' +
                    '}';
        }
    }


    public void register(String code) {
        mRoomId = code;
        // The code is sent as RoomID, and To is the uid followed by the name when a name is set;
        // for example, uid "u1" and name "v" give "u1v".
        emit(EVENT_REGISTER, "", "" + code, "", "", mVeName == null ? mUid : mUid + mVeName, null, -1);
    }

    public void emit(String event, String type, String roomID, String oldRoomID, String newRoomID, String to, String data, int re) {
        SocketMessage msg = new SocketMessage();
        msg.Type = type;
        msg.From = mUid;
        msg.To = to;
        msg.Data = data;
        msg.Re = re;
        msg.RoomID = roomID;
        // Appending "" turns a null into the text "null", so these two keys are always present in
        // the JSON.
        msg.OldRoomID = oldRoomID + "";
        msg.NewRoomID = newRoomID + "";
        PSLog.s(TAG, "sig send " + event + " " + msg);
        mSocket.emit(event, mGson.toJson(msg));
    }

    public void disconnect() {
        // Clearing the callback first means an event that arrives while the listeners are being
        // removed is not delivered.
        mCallback = null;
        mSocket.off();
        mSocket.disconnect();
    }
}
