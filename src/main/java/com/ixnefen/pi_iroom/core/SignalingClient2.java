/*
 * Keeps one signaling connection: it registers room ids (rids) with the server, forwards outgoing
 * messages and routes incoming ones. State starts as RECONNECT_FAILED, and the connection
 * callbacks move it along. onConnected moves it to CONNECTED and sends the stored register
 * request. onRegister moves it to REGISTERED, records the rids the server confirmed and flushes
 * queued messages. Until REGISTERED, sendMessage only queues JSON strings. Incoming messages go to
 * the SigMessageListener or the peer callback by type. Every method that touches state,
 * registeredRids, pendingMessages or registerMessage locks on this instance.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.SocketIOApi;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.SigMessage;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.SigMessageListener;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignalingClient2 implements SocketIOApi.SocketIOCallback {
    public static final String TAG = "SigClient";
    public static final int STATE_REGISTERED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_DISCONNECTED = 2;
    public static final int STATE_RECONNECT_FAILED = 3;
    public static final String EVENT_REGISTER = "EVENT_REGISTER";
    public static final String EVENT_FORWARD = "EVENT_FORWARD";
    private final String uid;//用户标识
    private final String veName;

    /**
     * Starts as RECONNECT_FAILED, so before the first onConnected, sendMessage queues and
     * registerRids only stores its request.
     */
    private volatile int state = STATE_RECONNECT_FAILED;
    private final Logger logger;

    private final ErrorReporter errorReporter;
    private final PIiRoomShared.PeerCallback peerCallback;
    private final SigMessageListener messageDispatcher;
    private final JsonConverter jsonConverter;
    private final ChangeRefreshResultSpec.Sig sig;
    private SocketIOApi connection;

    /**
     * Rids from the server's last valid register reply; onRegister replaces the whole set. It
     * decides whether registerRids has anything to do and feeds old_rids.
     */
    private Set<String> registeredRids = new HashSet<>();
    /**
     * Outgoing JSON held while not REGISTERED; onRegister sends it in insertion order and then
     * clears it.
     */
    private List<String> pendingMessages = new ArrayList<>();
    /**
     * Latest register request, null until the first registerRids; it is resent on every
     * onConnected, so reconnects re-register the same rids.
     */
    private SigMessage registerMessage;


    public SignalingClient2(SocketIOApi socketIOApi, JsonConverter jsonConverter, Logger logger,
                            PIiRoomShared.PeerCallback peerCallback,
                            ErrorReporter errorReporter, String uid, String veName, ChangeRefreshResultSpec.Sig sig, SigMessageListener sigMessageListener) {
        this.logger = logger;
        this.errorReporter = errorReporter;
        this.peerCallback = peerCallback;

        this.uid = uid;
        this.veName = veName;
        this.sig = sig;
        this.connection = socketIOApi;
        this.messageDispatcher = sigMessageListener;
        this.jsonConverter = jsonConverter;
    }

    public void connect() {
        logger.s(TAG, "connect");
        connection.connect(sig, this);
    }

    /**
     * withOldRids false replaces the request, listing earlier rids that are now dropped as
     * old_rids; true unions the new rids into the existing request. Example: confirmed {a,b}, call
     * (false,[b,c]) gives rids [b,c], old_rids [a]. The request is sent at once only while state
     * is CONNECTED; otherwise it waits for the next onConnected.
     */
    public synchronized void registerRids(boolean withOldRids, List<String> rids) {
        if (rids == null || isRidsRegistered(withOldRids, rids)) {
            logger.s(TAG, "register but all roomId registered");
            return;
        }
        if (!withOldRids) {
            // getOldRids runs while building, before the assignment, so it still sees the previous
            // registerMessage's rids.
            registerMessage = SigMessage.builder()
                    .from(User.create(uid, veName))
                    .rids(rids)
                    .old_rids(getOldRids(rids))
                    .build();

        } else {
            if (registerMessage == null) {
                registerMessage = SigMessage.builder()
                        .from(User.create(uid, veName))
                        .rids(rids)
                        .build();

            } else {
                // The union goes through a HashSet, so duplicates collapse and list order is not
                // kept.
                registerMessage = registerMessage.toBuilder().rids(mergeRids(registerMessage.rids(), rids)).build();
            }
        }
        if (state == STATE_CONNECTED) {
            sendRegister();
        }
    }

    /**
     * Treats a null list as empty; the result has no duplicates and its order is unspecified.
     */
    private List<String> mergeRids(List<String> rids1, List<String> rids2) {
        Set<String> rids = new HashSet<>();
        if (rids1 != null) {
            rids.addAll(rids1);
        }

        if (rids2 != null) {
            rids.addAll(rids2);
        }
        return new ArrayList<>(rids);
    }

    /**
     * Old rids are the confirmed rids plus those in the current request, minus newRids. Example:
     * confirmed {a}, request [a,b], newRids [b] gives [a].
     */
    private List<String> getOldRids(List<String> newRids) {
        Set<String> set = new HashSet<>(registeredRids);
        if (registerMessage != null && registerMessage.rids() != null) {
            set.addAll(registerMessage.rids());
        }
        Set<String> oldSet = new HashSet<>();
        for (String rid : set) {
            if (!newRids.contains(rid)) {
                oldSet.add(rid);
            }
        }
        return new ArrayList<>(oldSet);
    }

    /**
     * Wraps rid as a one-element rids list, and as a list holding null when rid is null. The
     * recipient is set only for a non-empty toUid. The message is forwarded now only in REGISTERED
     * state; otherwise it is queued as JSON until the next valid onRegister.
     */
    public synchronized void sendMessage(String type, String toUid, String toVeName, String data, String rid) {
        SigMessage.Builder builder = SigMessage.builder()
                .type(type)
                .from(User.create(uid, veName))
                .data(data)
                .rids(Collections.singletonList(rid));

        if (!TextUtils.isEmpty(toUid)) {
            builder.to(User.create(toUid, toVeName));
        }

        String message = jsonConverter.sigMessageToJson(builder.build());
        if (state == STATE_REGISTERED) {
            logger.s(TAG, "sendMessage " + message);
            connection.sendMessage(EVENT_FORWARD, message);
        } else {
            // sent once registration succeeds
            pendingMessages.add(message);
        }
    }

    public void disconnect() {
        logger.s(TAG, "disconnect ");
        connection.disconnect();
    }

    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Null or empty type and SIG_MSG_SDK go to the listener. SIG_MSG_APP goes to the peer
     * callback. Any other type is dropped without a log.
     */
    @Override
    public synchronized void onMessage(SigMessage sigMessage) {
        if (sigMessage == null) {
            logger.e(TAG, "onMessage invalid");
            return;
        }
        String type = sigMessage.type();
        if (TextUtils.isEmpty(type) || TextUtils.equals("SIG_MSG_SDK", type)) {
            messageDispatcher.onSigMessageInput(sigMessage);
        } else if (TextUtils.equals("SIG_MSG_APP", type)) {
            String fromUid = null;
            String fromVeName = null;
            if (sigMessage.from() != null) {
                fromUid = sigMessage.from().uid();
                fromVeName = sigMessage.from().veName();
            }

            // Only the first rid is passed on; it stays null when the message has no rids.
            String sendRid = null;
            if (sigMessage.rids() != null && sigMessage.rids().size() > 0) {
                sendRid = sigMessage.rids().get(0);
            }
            peerCallback.onReceiveAppMessage(sendRid, fromUid, fromVeName, sigMessage.data());
        }
    }

    @Override
    public void onRegister(SigMessage sigMessage) {
        // A null reply or one without rids returns before any change, so state stays as it was and
        // queued messages keep waiting.
        synchronized (this) {
            logger.s(TAG, "onRegister " + sigMessage);
            if (sigMessage == null || sigMessage.rids() == null || sigMessage.rids().size() == 0) {
                logger.e(TAG, "onRegister invalid");
                return;
            }
            // The server's list replaces the local set rather than merging into it.
            registeredRids.clear();
            registeredRids.addAll(sigMessage.rids());
            // Because the state is already REGISTERED, a sendMessage made on this thread from
            // onRegisterSuccess is forwarded at once, ahead of the queued messages.
            setState(STATE_REGISTERED);
            messageDispatcher.onRegisterSuccess();
            for (String message : pendingMessages) {
                connection.sendMessage(EVENT_FORWARD, message);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public synchronized void onConnected() {
        logger.s(TAG, "onConnectSuccess");
        setState(STATE_CONNECTED);
        sendRegister();
    }

    @Override
    public synchronized void onDisconnected() {
        logger.s(TAG, "onDisconnect");
        setState(STATE_DISCONNECTED);
    }

    @Override
    public synchronized void onError() {
        logger.s(TAG, "onReconnectFailed");
        setState(STATE_RECONNECT_FAILED);
        errorReporter.reportError(2026, "");
    }

    /**
     * Stamps a fresh register_uniq_id and keeps it in registerMessage, so the logged id matches
     * the sent one; does nothing while registerMessage is null.
     */
    private void sendRegister() {
        if (registerMessage != null) {
            registerMessage = registerMessage.toBuilder().register_uniq_id(buildUniqId(registerMessage)).build();
            logger.s(TAG, "register " + registerMessage.register_uniq_id() + " " + registerMessage);
            String json = jsonConverter.sigMessageToJson(registerMessage);
            connection.register(json);
        }
    }

    /**
     * Joins uid, veName when non-null, and the current millisecond time with "_". For example, uid
     * "u1", veName "tv" at time 12345 gives "u1_tv_12345". Two calls in the same millisecond yield
     * the same id.
     */
    private String buildUniqId(SigMessage sigMessage) {
        StringBuffer sb = new StringBuffer();
        User from = sigMessage.from();
        if (from != null) {
            sb.append(from.uid()).append("_");
            String veName = from.veName();
            if (veName != null) {
                sb.append(veName).append("_");
            }

        }
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    // true if every rid is registered and, when not merging, no other rid is registered
    boolean isRidsRegistered(boolean withOldRids, List<String> rids) {
        synchronized (this) {
            for (String rid : rids) {
                if (!registeredRids.contains(rid)) {
                    return false;
                }
            }
            if (!withOldRids) {
                for (String rid : registeredRids) {
                    if (!rids.contains(rid)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }


}
