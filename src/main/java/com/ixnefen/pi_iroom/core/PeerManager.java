/*
 * Coordinates room-level operations that span the local peer and its remote players, which are
 * looked up through a fresh uid-keyed map built from the peer's players on each call. A scheduled
 * screenshot becomes a group of per-target tasks, with the local uid sent to the transcoder and
 * other uids to their PeerPlayer; the group is stored under its id so that
 * cancelScheduledScreenshot can later reach every task in it. Push config updates are re-checked
 * against peer destruction and then applied on the peer's executor. Network type changes are
 * reported to listeners on the UI thread, then drive reachability, video re-enabling and a
 * behavior refresh.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.aosp.SparseArrayCompat;
import com.ixnefen.pi_iroom.api.ReachabilityApi;
import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.data.PushTargetConfigSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.utils.EntryList;
import com.ixnefen.pi_iroom.utils.NetworkChangeCallback;
import com.ixnefen.pi_iroom.utils.OnNthSuccessCallback;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.pi_iroom.utils.ScreenshotTaskInfo;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage methods exposed from the RoomPeer object.
 */
public class PeerManager implements ReachabilityApi.ReachabilityCallback {

    private static final String TAG = "PIiRoomPeer";

    // ScreenshotGroup
    private final SparseArrayCompat<EntryList> screenshotGroups = new SparseArrayCompat<>();
    private final RoomPeer peer;
    private final ReachabilityApi network;
    private final UiThreadRunner mainExecutor;
    private final PIiRoomShared.PeerCallback peerCallback;
    /**
     * Volatile because it is read on whatever thread reports network changes, which may differ
     * from the thread that calls the setter.
     */
    private volatile NetworkChangeCallback networkChangeCallback;

    PeerManager(RoomPeer peer, ReachabilityApi network, UiThreadRunner mainExecutor,
            PIiRoomShared.PeerCallback peerCallback) {
        this.peer = peer;
        this.network = network;
        this.mainExecutor = mainExecutor;
        this.peerCallback = peerCallback;
    }

    @Deprecated
    public void setNetworkChangeCallback(NetworkChangeCallback callback) {
        this.networkChangeCallback = callback;
    }

    /**
     * All targets share one OnNthSuccessCallback sized to the map, so a map holding the local uid
     * and two remote uids waits for 3 successes. A target answering -1, or a uid with no player,
     * aborts the whole group and the method returns -1. An empty map adds no entries but still
     * stores the group and returns its id.
     */
    int scheduleScreenshot(long time, Map<String, String> targetPathMap, ScheduledScreenshotCallback callback) {
        peer.logger.s(TAG, "scheduleScreenshot " + time + " " + targetPathMap);
        // Built once per call; if two players share a from_uid, only one of them can be reached.
        Map<String, PeerPlayer> playersMapByUid = getPlayersByUid();
        EntryList group = new EntryList();
        OnNthSuccessCallback onNthSuccessCallback = new OnNthSuccessCallback(targetPathMap.size(), callback, group.getId());
        for (String uid : targetPathMap.keySet()) {
            String path = targetPathMap.get(uid);
            if (TextUtils.equals(peer.uid, uid)) {
                int taskId = peer.transcoder.scheduleScreenshot(time, path, onNthSuccessCallback);
                if (taskId == -1) {
                    peer.logger.e(TAG, "scheduleScreenshot request self, but transcoder is null");
                    return abortScreenshotGroup(group);
                }
                group.addEntry(uid, taskId);
            } else {
                PeerPlayer peerPlayer = playersMapByUid.get(uid);
                if (peerPlayer != null) {
                    int taskId = peerPlayer.scheduleScreenshot(time, path, onNthSuccessCallback);
                    if (taskId == -1) {
                        return abortScreenshotGroup(group);
                    }
                    group.addEntry(uid, taskId);
                } else {
                    peer.logger.e(TAG, "scheduleScreenshot request " + uid + ", but player is null");
                    return abortScreenshotGroup(group);
                }
            }
        }
        // The group is kept only after every target accepted the task. A partly filled group is
        // cancelled at once and never returned to the caller.
        screenshotGroups.put(group.getId(), group);
        return group.getId();
    }

    /**
     * The group is stored before cancelling so that cancelScheduledScreenshot can find it and
     * cancel the tasks already accepted; that call then removes it again.
     */
    private int abortScreenshotGroup(EntryList group) {
        screenshotGroups.put(group.getId(), group);
        cancelScheduledScreenshot(group.getId());
        return -1;
    }

    /**
     * An unknown id does nothing. The entry is removed before its tasks are cancelled, so a second
     * cancel with the same id is a no-op.
     */
    void cancelScheduledScreenshot(int id) {
        peer.logger.s(TAG, "cancelScheduledScreenshot " + id);
        Map<String, PeerPlayer> playersMapByUid = getPlayersByUid();
        EntryList entryList = screenshotGroups.get(id);
        screenshotGroups.remove(id);
        if (entryList != null) {
            for (ScreenshotTaskInfo taskInfo : entryList.getEntries()) {
                int taskId = taskInfo.getTaskId();
                String uid = taskInfo.getUid();
                // Local tasks live in the transcoder, so they are cancelled there, matching the
                // way scheduleScreenshot routed them.
                if (TextUtils.equals(peer.uid, uid)) {
                    peer.transcoder.cancelScheduledScreenshot(taskId);
                } else {
                    PeerPlayer peerPlayer = playersMapByUid.get(uid);
                    if (peerPlayer != null) {
                        peerPlayer.cancelScheduledScreenshot(taskId);
                    } else {
                        peer.logger.e(TAG, "cancelScheduledScreenshot request " + uid + ", but player is null");
                    }
                }
            }
        }
    }

    void sendRequest(String url, String content, RsCallback<String> callback) {
        peer.rsClient.sendRequest(url, content, callback);
    }

    void toggleMute(boolean mute, int muteOnDecode) {
        peer.logger.s(TAG, "toggleMute " + mute + ", bitrate " + muteOnDecode);
        peer.transcoder.toggleMute(mute, muteOnDecode);
    }

    Map<String, PeerPlayer> getPlayersByUid() {
        Map<String, PeerPlayer> map = new HashMap<>();
        for (PeerPlayer player : peer.players.values()) {
            map.put(player.getPlayTarget().from_uid(), player);
        }
        return map;
    }

    Map<User, PeerPlayer> getPlayersByUser() {
        Map<User, PeerPlayer> playersByUser = new HashMap<>();
        for (PeerPlayer player : peer.players.values()) {
            User user = User.create(player.getPlayTarget().from_uid(), player.getPlayTarget().ve_name());
            playersByUser.put(user, player);
        }
        return playersByUser;
    }

    /**
     * The destroyed check runs here and again on the executor, because the peer can be destroyed
     * between posting the task and running it.
     */
    void updatePushConfig(PushTargetConfigSpec pushConfig) {
        if (peer.checkDestroyed("updatePushConfig")) {
            return;
        }
        peer.logger.s(TAG, "updatePushConfig " + pushConfig);
        peer.executor.execute(() -> applyPushConfig(pushConfig));
    }

    private void applyPushConfig(PushTargetConfigSpec pushConfig) {
        if (peer.checkDestroyed("doUpdatePushConfig")) {
            return;
        }
        for (PushTargetSpec spec : peer.pushTargets.values()) {
            // toBuilder keeps every other field of the spec and swaps in only the new push_config.
            peer.updatePush(spec.toBuilder().push_config(pushConfig).build());
        }
    }

    @Override
    public void onConnectionTypeChanged(int connectionType) {
        peer.logger.s(TAG, "onConnectionTypeChanged " + connectionType);
        // The callback is captured now, so a setter call made after posting cannot change which
        // listener receives this event.
        NetworkChangeCallback callback = networkChangeCallback;
        mainExecutor.runOnUiThread(() -> notifyNetworkChange(connectionType, callback));
        // Type 8 counts as network off and every other value as reachable; for example, 8 gives
        // networkState 0 and notifyNetworkChanged(false), and video is left as it is.
        boolean NETWORK_OFF = connectionType == 8;
        int networkState = !NETWORK_OFF ? 1 : 0;
        network.notifyNetworkChanged(!NETWORK_OFF);
        boolean reachable = networkState == 1;
        // Video is turned back on for every player when the network is reachable; an off network
        // never disables it here.
        if (reachable) {
            for (PeerPlayer player : peer.players.values()) {
                player.setVideoEnabled(true);
            }
        }
        peer.refreshBehavior(false, 1000);
    }

    /**
     * Either listener may be null; each one is called only if present.
     */
    private void notifyNetworkChange(int connectionType, NetworkChangeCallback callback) {
        if (peerCallback != null) {
            peerCallback.onNetworkChange(connectionType);
        }
        if (callback != null) {
            callback.onNetworkChange(connectionType);
        }
    }
}
