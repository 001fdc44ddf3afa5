/*
 * Runs peer-to-peer chats over a streaming SDK. Outgoing calls start from startChat and incoming
 * ones arrive as SDK events in onConnState; both reach connectTo, which opens an SDK connection
 * and feeds push data to the room peer. mSendingPeers, mReceivingPeers and mPendingRequests track
 * call state, and the chat field of the self record in PeerRepository marks whether we are in a
 * chat. Requests that don't match the current chat go to the app's ConnectionCallback, which
 * answers with acceptChat or rejectChat.
 */
package io.mintoken.chain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnefen.pi_iroom.PIiRoomPeerShared;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.utils.ExceptionUtils;

import io.mintoken.chain.api.AsyncOpCallback;
import io.mintoken.chain.api.PeerCreatorApi;
import io.mintoken.chain.api.StreamingSdkApi;
import io.mintoken.chain.data.Address;
import io.mintoken.chain.data.CallRequest;
import io.mintoken.chain.data.ChatInfo;
import io.mintoken.chain.data.PeerInfo;
import io.mintoken.chain.utils.Assembler;
import io.mintoken.chain.utils.CollectionUtil;
import io.mintoken.chain.utils.ForwardPeerCallback;
import io.mintoken.chain.utils.LogUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MintFrameworkShared {

    private static final String TAG = "MintFramework";

    private final Logger mLogger;
    private final PeerRepository mPeerRepository;
    private final Gson mGson;
    private final PeerCreatorApi mPeerCreator;
    private final StreamingSdkApi mStreamingSdk;
    /**
     * Held as one field so startListen always registers the same method reference.
     */
    private final StreamingSdkApi.ConnectionCallback mStreamingSdkConnCallback;
    private final Set<String> mSendingPeers; // peers in the current room
    /**
     * Each value is the sid from that caller's request, which stopChat uses to disconnect it on
     * leave or move.
     */
    private final Map<String, Integer> mReceivingPeers; // peers that are sending current cam to me
    /**
     * uids whose incoming call request has been taken in and not yet rejected or connected; repeat
     * requests from them are dropped.
     */
    private final Set<String> mPendingRequests;

    private PIiRoomShared.PeerCallback mPeerCallback;
    /**
     * Wraps mPeerCallback for the current room peer. When the room is left, it clears mPeer and
     * itself.
     */
    private PIiRoomShared.PeerCallback mForwardPeerCallback;
    private ConnectionCallback mConnectionCallback;
    protected PIiRoomPeerShared mPeer;

    /**
     * Initialises the SDK with the self uid and points it at the first SN address of self.
     * Whenever the repository reports an updated self record, the SDK is re-pointed; with no
     * address, the SDK address is left as it was.
     */
    MintFrameworkShared(Logger logger, PeerRepository peerRepository, Gson gson, PeerCreatorApi peerCreator, StreamingSdkApi streamingSdk) {
        mLogger = logger;
        mPeerRepository = peerRepository;
        mGson = gson;
        mPeerCreator = peerCreator;
        mStreamingSdk = streamingSdk;
        mStreamingSdkConnCallback = this::onConnState;
        mSendingPeers = new HashSet<>();
        mReceivingPeers = new HashMap<>();
        mPendingRequests = new HashSet<>();

        mStreamingSdk.init(mPeerRepository.selfUidValue());

        List<Address> addresses = PeerRepository.getSnAddresses(mPeerRepository.self());
        if (!addresses.isEmpty()) {
            Address a = addresses.get(0);
            mStreamingSdk.setSnAddr(a.ip(), a.port());
        }
        mPeerRepository.setSnUpdateCallback((updated) -> {
            List<Address> addr = PeerRepository.getSnAddresses(updated);
            if (!addr.isEmpty()) {
                Address a = addr.get(0);
                mStreamingSdk.setSnAddr(a.ip(), a.port());
            }
        });
    }

    /**
     * Read only when a room peer is created, so set it before starting or accepting a chat; a
     * later change does not reach an existing peer.
     */
    public void setPeerCallback(PIiRoomShared.PeerCallback peerCallback) {
        mPeerCallback = peerCallback;
    }

    /**
     * Registers onConnState with the SDK; stopListen undoes both steps.
     */
    public void startListen(ConnectionCallback conn) {
        mConnectionCallback = conn;
        mStreamingSdk.setConnectionCallback(mStreamingSdkConnCallback);
    }

    // ----------------------------------------
    // requested chat
    private void onConnection(CallRequest request) {
        // Looks up the caller asynchronously. When no info comes back, the uid leaves
        // mPendingRequests so a later request from it is not dropped.
        mPeerRepository.peer(request.from_uid(), new AsyncOpCallback<PeerInfo>() {
            @Override
            public void onSuccess(PeerInfo info) {
                if (info == null) {
                    mPendingRequests.remove(request.from_uid());
                    mLogger.e(TAG, "onConnection fail, can't get info of " + request.from_uid());
                } else {
                    onConnection(request, info);
                }
            }

            @Override
            public void onFailure() {
                mPendingRequests.remove(request.from_uid());
                mLogger.e(TAG, "onConnection fail, can't get info of " + request.from_uid());
            }
        });
    }

    private void onConnection(CallRequest request, PeerInfo requester) {

        PeerInfo self = mPeerRepository.self();
        ChatInfo chat = self.chat();
        // Hands the request to the app when there is no room peer, no self chat, a request for
        // another chat id, or a chat without peers. The issuer is attached for acceptChat, and the
        // uid stays pending until the app accepts or rejects.
        if (mPeer == null || chat == null || !TextUtils.equals(request.to_id(), chat.id())
                || chat.peers() == null || chat.peers().isEmpty()) {
            ConnectionCallback conn = mConnectionCallback;
            if (conn != null) {
                conn.onConnection(request.toBuilder().issuer(requester).build());
            } else {
                mLogger.s(TAG, "unhandled call request: " + request);
            }
            return;
        }

        boolean already = false;
        List<PeerInfo> peers = chat.peers();
        for (PeerInfo peer : peers) {
            if (TextUtils.equals(peer.uid(), requester.uid())) {
                already = true;
                break;
            }
        }
        // A caller already listed in the chat and already feeding us is a duplicate and is
        // dropped. A listed peer not yet feeding us, or a new one, goes on.
        if (mReceivingPeers.containsKey(requester.uid()) && already) {
            mLogger.e(TAG, "onConnection peer already in chat: " + requester.uid());
            return;
        }

        PIiRoomMessage message;
        // data must parse as a PIiRoomMessage whose first play target has at least two URLs.
        // Malformed JSON or a shorter list rejects the request and clears its uid from pending.
        try {
            message = mGson.fromJson(request.data(), PIiRoomMessage.class);
        } catch (JsonParseException e) {
            message = null;
        }
        List<PlayTargetSpec> playTargets = message == null ? null : message.getPlayTargets();
        boolean valid = playTargets != null && !playTargets.isEmpty() && playTargets.get(0).url() != null && playTargets.get(0).url().size() >= 2;
        if (!valid) {
            mPendingRequests.remove(request.from_uid());
            mLogger.e(TAG, "onConnection invalid request: " + request);
            return;
        }

        // A new caller joins the chat peer list, and the self record is saved with it.
        if (!already) {
            chat.peers().add(requester.stripForChat());
            mPeerRepository.updateSelf(self);
        }
        if (!mReceivingPeers.containsKey(requester.uid())) {
            mReceivingPeers.put(requester.uid(), request.sid());
            mPendingRequests.remove(requester.uid());
            PlayTargetSpec pt = playTargets.get(0);
            // Replays the first play target to the room peer with the first URL emptied and the
            // connection index appended to the second. For example, a second URL ending "?s=1"
            // with index 3 becomes "?s=1&conn_index=3".
            pt = pt.toBuilder().url(Arrays.asList("", pt.url().get(1) + "&conn_index=" + request.connection_index())).build();
            mPeer.onMessageInput(mGson.toJson(PIiRoomMessage.create(message.seq(),
                    message.room_id(), message.type(), message.uid(), null,
                    null, Collections.singletonList(pt), null), PIiRoomMessage.class));
            // Calls the requester back, addressed to its chat id (from_id), so media flows both
            // ways. connectTo skips this if we already call that uid.
            connectTo(requester, request.from_id());
        }
    }

    public void stopListen() {
        mStreamingSdk.setConnectionCallback(null);
        mConnectionCallback = null;
    }

    // --------------------
    // Caller
    public void createChat() {
        PeerInfo selfPeer = mPeerRepository.self();
        // Needs an SN address on self. The chat gets a random 8-character id, the self uid as both
        // name and host, and self as its only peer.
        if (!PeerRepository.hasSn(selfPeer)) {
            mLogger.e(TAG, "createChat fail: self can't start chat");
            return;
        }
        createSelfChat(IdGenerator.generateRandomString(8), mPeerRepository.selfUid(), mPeerRepository.selfUid(),
                CollectionUtil.modifiableList(mPeerRepository.self().stripForChat()));
    }

    public void startChat(String uid) {
        PeerInfo selfPeer = mPeerRepository.self();
        if (!PeerRepository.hasSn(selfPeer)) {
            mLogger.e(TAG, "startChat fail: self can't start chat");
            return;
        }
        mPeerRepository.peer(uid, new AsyncOpCallback<PeerInfo>() {
            @Override
            public void onSuccess(PeerInfo info) {

                if (info == null) {
                    mLogger.e(TAG, "startChat fail, can't get info of " + uid);
                    return;
                }

                // A target with no chat gets a fresh call; a target already in a chat is joined.
                ChatInfo chat = info.chat();
                // peer is not in chat
                if (chat == null) {
                    initiateChat(info);
                } else {
                    joinChat(info);
                }
            }

            @Override
            public void onFailure() {
                mLogger.e(TAG, "startChat fail, can't get info of " + uid);
            }
        });
    }

    public void acceptChat(CallRequest request) {
        PeerInfo selfPeer = mPeerRepository.self();
        if (!PeerRepository.hasSn(selfPeer)) {
            mLogger.e(TAG, "acceptChat fail: self can't start chat");
            return;
        }
        // issuer, connection_index and sid are filled in by onConnState and by the hand-off in
        // onConnection, so only requests that came through that path are accepted.
        if (request.issuer() != null && request.connection_index() != null && request.sid() != null) {

            // self no chat
            if (mPeer == null) {
                // The new chat takes the caller's chat id (from_id) and uid as host, with caller
                // and self as peers. An existing room peer is kept, and moveToNewChat only stops
                // its streams.
                createSelfChat(request.from_id(), "", request.from_uid(),
                        CollectionUtil.modifiableList(request.issuer().stripForChat(),
                                mPeerRepository.self().stripForChat()));
            } else {
                moveToNewChat(request.from_id(), "", request.from_uid(),
                        CollectionUtil.modifiableList(request.issuer().stripForChat(),
                                mPeerRepository.self().stripForChat()));
            }

            // to_id is set to the chat id just written to self, so this second onConnection pass
            // passes the chat check and connects instead of handing the request back to the app.
            onConnection(request.toBuilder().to_id(mPeerRepository.self().chat().id()).build(),
                    request.issuer());

        } else {
            mLogger.e(TAG, "acceptChat fail, invalid request: " + request);
        }
    }

    public void rejectChat(CallRequest request) {
        if (request.sid() != null) {
            mLogger.s(TAG, "rejectChat " + request);
            // Clearing pending lets the caller try again; the disconnect uses the request's sid.
            mPendingRequests.remove(request.from_uid());
            stopChat(request.from_uid(), request.sid());
        } else {
            mLogger.e(TAG, "rejectChat fail, null sid: " + request);
        }
    }

    private void initiateChat(PeerInfo peer) {
        if (!PeerRepository.hasSn(peer)) {
            mLogger.e(TAG, "initiateChat fail: peer can't start chat");
            return;
        }
        // self no chat
        if (mPeer == null) {
            createChat();
        }
        connectTo(peer, "");
    }

    private void joinChat(PeerInfo peerInfo) {

        ChatInfo chat = peerInfo.chat();

        // When the target's chat lists its peers, we copy that list plus self into our own chat if
        // we have none, then call every listed peer. With a room peer already present, our
        // existing chat is kept and only the calls are made. Otherwise the host's record is
        // fetched and used the same way.
        if (chat.peers() != null) {

            if (mPeer == null) {
                createSelfChat(chat.id(), chat.name(), chat.host_uid(),
                        CollectionUtil.modifiableList(chat.peers(), mPeerRepository.self().stripForChat()));
            }

            for (PeerInfo p : chat.peers()) {
                connectTo(p, chat.id());
            }

        } else {
            mPeerRepository.peer(chat.host_uid(), new AsyncOpCallback<PeerInfo>() {
                @Override
                public void onSuccess(PeerInfo info) {

                    // Without usable chat data from the host, the target is handled as if it had
                    // no chat.
                    if (info == null || info.chat() == null || info.chat().peers() == null || info.chat().peers().isEmpty()) {
                        forceStartNewChat(peerInfo);
                        return;
                    }

                    if (mPeer == null) {
                        createSelfChat(info.chat().id(), info.chat().name(), info.chat().host_uid(),
                                CollectionUtil.modifiableList(info.chat().peers(), mPeerRepository.self().stripForChat()));
                    }

                    for (PeerInfo p : info.chat().peers()) {
                        connectTo(p, info.chat().id());
                    }
                }

                @Override
                public void onFailure() {
                    mLogger.e(TAG, "joinChat fail, can't get info of " + chat.host_uid());
                }
            });
        }
    }

    private void forceStartNewChat(PeerInfo peer) {
        // Caches a copy of the peer with its chat cleared so later lookups see it as chatless,
        // then calls the peer directly.
        PeerInfo fake = peer.toBuilder().chat(null).build();
        mPeerRepository.updateCache(fake);
        initiateChat(peer);
    }

    public void leaveChat() {
        // Clears the self chat, disconnects every caller by its sid and shuts the room peer down.
        // mPeer itself is only reset by the forward callback's onLeftAlliRoom.
        stopSelfChat();
        for (String uid : mReceivingPeers.keySet()) {
            stopChat(uid, mReceivingPeers.get(uid));
        }
        if (mPeer != null) {
            mPeer.forceShutdown();
        }
        mSendingPeers.clear();
        mReceivingPeers.clear();
    }

    private void createSelfChat(String chatId, String chatName, String hostId, List<PeerInfo> initialPeers) {
        updateSelfChat(chatId, chatName, hostId, initialPeers);
        // The wrapper holds the mPeerCallback current at this moment. Once the room is left, it
        // drops mPeer and itself so the next chat creates a fresh peer.
        mForwardPeerCallback = new ForwardPeerCallback(mPeerCallback) {
            @Override
            public void onLeftAlliRoom() {
                super.onLeftAlliRoom();
                mPeer = null;
                mForwardPeerCallback = null;
            }
        };
        mPeer = mPeerCreator.getConfiguredPeer(mForwardPeerCallback);
        mPeer.onResume();
        mPeer.setJoinedRoomsManually(2, mPeerRepository.selfUidValue());
    }

    private void updateSelfChat(String chatId, String chatName, String hostId, List<PeerInfo> initialPeers) {
        // Stores a "public" chat record on self; acceptChat and connectTo read it back through
        // self().chat().
        ChatInfo chatInfo = ChatInfo.create(chatId, chatName, "public", hostId, initialPeers);
        PeerInfo self = mPeerRepository.self().toBuilder().chat(chatInfo).build();
        mPeerRepository.updateSelf(self);
    }

    private void moveToNewChat(String chatId, String chatName, String hostId, List<PeerInfo> initialPeers) {
        updateSelfChat(chatId, chatName, hostId, initialPeers);
        // Called only with a room peer present: it disconnects callers, stops all streams and
        // empties both peer sets, but keeps the same peer for the new chat.
        for (String uid : mReceivingPeers.keySet()) {
            stopChat(uid, mReceivingPeers.get(uid));
        }
        mPeer.stopAllStreams();
        mSendingPeers.clear();
        mReceivingPeers.clear();
    }

    private void stopSelfChat() {
        PeerInfo self = mPeerRepository.self();
        if (self.chat() != null) {
            self = self.toBuilder().chat(null).build();
            mPeerRepository.updateSelf(self);
        }
    }

    private void connectTo(PeerInfo peer, String toId) {
        // A uid in mSendingPeers is not called again. It is added before the SDK call, so a
        // repeated connectTo during setup is skipped.
        if (mSendingPeers.contains(peer.uid())) {
            mLogger.s(TAG, "connectTo an existing peer " + peer.uid());
            return;
        }
        final ChatInfo chat = mPeerRepository.self().chat();
        if (chat == null) {
            mLogger.s(TAG, "connectTo error: no self chat info");
            return;
        }
        mSendingPeers.add(peer.uid());
        // The request carries our chat id as from_id and the given toId; peer.uid() must parse as
        // a long. The connection index returned by the SDK goes into the push data fed to the room
        // peer.
        CallRequest request = CallRequest.builder().from_id(chat.id()).to_id(toId).from_uid(mPeerRepository.selfUid())
                .data(Assembler.assemblePlayData(mPeerRepository.self(), peer)).build();
        final String urls = Assembler.assembleCreateConnectionUrl(peer);
        int connectionIndex = mStreamingSdk.connectTo(Long.parseLong(peer.uid()), mGson.toJson(request, CallRequest.class),
                urls);
        final String webrtcPush = Assembler.assemblePushData(mPeerRepository.self(), peer, urls, connectionIndex,
                mGson);
        mPeer.onMessageInput(webrtcPush);
    }

    private void stopChat(String uid, int sid) {
        mLogger.s(TAG, "stopChat " + uid + " " + sid);
        mStreamingSdk.disconnect(Long.parseLong(uid), mPeerRepository.selfUidValue(), sid, 1);
    }

    private void onConnectionLost(String uid) {
        // Removes the uid from both sets and tells the room peer it left. Once we call no one, the
        // room is announced destroyed and the self chat is cleared.
        mSendingPeers.remove(uid);
        mReceivingPeers.remove(uid);

        if (mPeer != null) {
            mPeer.onMessageInput(Assembler.assembleLeaveData(mPeerRepository.selfUid(), uid,
                    mGson));

            if (mSendingPeers.isEmpty()) {
                mPeer.onMessageInput(Assembler.assembleDestroyedData(mPeerRepository.selfUid(),
                        mGson));

                stopSelfChat();
            }
        }
    }

    public void onConnState(long fromId, int connectionIndex, long siteId, long aliveId, int sid, int type, int value, String jsonData) {

        mLogger.s(TAG, "onConnState " + siteId + "=>" + aliveId + " @ " + connectionIndex + "," + sid + ", "
                + LogUtil.ctlType(type) + ", " + LogUtil.ctlValue(type, value) + ", body: " + jsonData);

        // Only type 1 events with value 10, 201 or 202 are acted on; every other event is only
        // logged.
        if (type == 1) {

            if (value != 0) {
                switch (value) {
                    // incoming call request message
                    case 10:
                        try {
                            final CallRequest callRequest = mGson.fromJson(jsonData, CallRequest.class);
                            if (callRequest != null) {
                                // A uid already pending or already feeding us is dropped.
                                // Otherwise it is marked pending, and the event's connectionIndex
                                // and sid are attached for acceptChat and rejectChat.
                                if (mPendingRequests.contains(callRequest.from_uid()) || mReceivingPeers.containsKey(callRequest.from_uid())) {
                                    return;
                                }
                                mPendingRequests.add(callRequest.from_uid());
                                onConnection(callRequest.toBuilder().connection_index(connectionIndex)
                                        .sid(sid).build());
                            }
                        } catch (Exception e) {
                            mLogger.e(TAG, "parse ChatRequest fail: " + ExceptionUtils.getStackTrace(e));
                        }
                        break;
                    // connection closed or lost
                    case 201:
                    case 202:
                        // Events naming our own uid as aliveId are ignored; any other uid is
                        // treated as a lost peer.
                        if (mPeerRepository.selfUidValue() != aliveId) {
                            onConnectionLost(String.valueOf(aliveId));
                        }
                        break;
                }
            }
        }
    }
}
