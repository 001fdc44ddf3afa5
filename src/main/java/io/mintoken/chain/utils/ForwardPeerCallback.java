/*
 * Wraps a PIiRoomShared.PeerCallback and passes on only part of its events. The wrapped callback
 * receives the long-id forms of join, leave, destroy, peer-left, receive-success and IA events. It
 * also receives errors, onMessageOutput3, app private data, timer, AEC, audio-device,
 * transcoder-created and leave-all events. The String-id "2" variants and every other event are
 * dropped. The wrapped callback is fixed at construction and is not null-checked, so a null one
 * throws NullPointerException on the first forwarded event.
 */
package io.mintoken.chain.utils;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.data.Cap;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserAxMode;

import java.util.List;
import java.util.Map;

public class ForwardPeerCallback implements PIiRoomShared.PeerCallback
{
    private final PIiRoomShared.PeerCallback mPeerCallback;

    public ForwardPeerCallback(PIiRoomShared.PeerCallback peerCallback)
    {
        mPeerCallback = peerCallback;
    }

    @Override
    public void onLeftAlliRoom()
    {
        mPeerCallback.onLeftAlliRoom();
    }

    /**
     * Both this long room-id form and the String form below are dropped; only onMessageOutput3
     * reaches the wrapped callback.
     */
    @Override
    public void onMessageOutput(long roomId, String uid, String payload)
    {

    }

    @Override
    public void onMessageOutput2(String roomId, String uid, String payload)
    {

    }

    @Override
    public void onMessageOutput3(String roomId, String userId, String type, String payload)
    {
        mPeerCallback.onMessageOutput3(roomId, userId, type, payload);
    }

    @Override
    public void onError(int peerId, String uid)
    {
        mPeerCallback.onError(peerId, uid);
    }

    @Override
    public void onReceivePeerVideoSuccess(long recvVideoIndex, String uid)
    {
        mPeerCallback.onReceivePeerVideoSuccess(recvVideoIndex, uid);
    }

    /**
     * The String-index twin is dropped; only the long-index onReceivePeerVideoSuccess is
     * forwarded, and the audio, peer-left, join, leave and destroy pairs follow the same pattern.
     */
    @Override
    public void onReceivePeerVideoSuccess2(String recvVideoIndex, String uid)
    {

    }

    @Override
    public void onReceivePeerAudioSuccess(long recvAudioIndex, String uid)
    {
        mPeerCallback.onReceivePeerAudioSuccess(recvAudioIndex, uid);
    }

    @Override
    public void onReceivePeerAudioSuccess2(String recvAudioIndex, String uid)
    {

    }

    @Override
    public void onPeerLeft(long leftIndex, String uid)
    {
        mPeerCallback.onPeerLeft(leftIndex, uid);
    }

    @Override
    public void onPeerLeft2(String leftIndex, String uid)
    {

    }

    @Override
    public void onJoinediRoom(long peerId)
    {
        mPeerCallback.onJoinediRoom(peerId);
    }

    @Override
    public void onJoinediRoom2(String peerId)
    {

    }

    @Override
    public void onLeftiRoom(long peerId)
    {
        mPeerCallback.onLeftiRoom(peerId);
    }

    @Override
    public void onLeftiRoom2(String peerId)
    {

    }

    @Override
    public void oniRoomDestroyed(long peerId)
    {
        mPeerCallback.oniRoomDestroyed(peerId);
    }

    @Override
    public void oniRoomDestroyed2(String peerId)
    {

    }

    /**
     * The events from push status through network change are all dropped: camera start, metronome
     * and every mixer-music event.
     */
    @Override
    public void onPushStatusChange(int podHandle)
    {

    }

    @Override
    public void onCameraStart()
    {

    }

    @Override
    public void onMetronomeStopped()
    {

    }

    @Override
    public void onMixerMusicStart()
    {

    }

    @Override
    public void onMixerMusicProgressChanged(long podHandle, float duration)
    {

    }

    @Override
    public void onMixerMusicError(int podHandle, int duration)
    {

    }

    @Override
    public void onMixerMusicFinished(int duration)
    {

    }

    @Override
    public void onNetworkChange(int duration)
    {

    }

    /**
     * App private data is forwarded, unlike the events around it.
     */
    @Override
    public void onReceiveAppPrivateData(String speed)
    {
        mPeerCallback.onReceiveAppPrivateData(speed);
    }

    /**
     * Always null, so no window container is ever supplied through this wrapper.
     */
    @Override
    public Object createWindowContainer(String uid, String videoLabel, String videoSize)
    {
        return null;
    }

    /**
     * Capability results are dropped, as are the net-status, external-state, player, pusher,
     * kickout and VE events up to onRsSuccess.
     */
    @Override
    public void onUserCapResult(Map<User, Map<User, List<Cap>>> userCapInfo)
    {

    }

    @Override
    public void onPsTimerFired(String type)
    {
        mPeerCallback.onPsTimerFired(type);
    }

    @Override
    public void onReceiveAppMessage(String roomId, String uid, String type, String data)
    {
        mPeerCallback.onReceiveAppMessage(roomId, uid, type, data);
    }

    @Override
    public void onNetStatusResult(String uid, String srcStreamId, String value)
    {

    }

    @Override
    public void onChangeExternalState(String streamID)
    {

    }

    @Override
    public void onPlayerVolumeChange(String streamId, String uid, String audioStreamIndex, int volume)
    {

    }

    @Override
    public void onReceiveEventFromPlayer(String json)
    {

    }

    @Override
    public void onReceiveEventFromPusher(String uid, String streamId, String json)
    {

    }

    @Override
    public void onChangeSelfExternalState(String streamID)
    {

    }

    @Override
    public void onKickout(String roomID)
    {

    }

    @Override
    public void onMainVeLeft(String roomID)
    {

    }

    @Override
    public void onVeNameChanged(String uid, String streamID, String peerID, String status)
    {

    }

    @Override
    public void onOtherPusherDelay(String streamId, String uid, int delayMs)
    {

    }

    @Override
    public void onChangeVeName(String streamID, String uid, String peerID, String status)
    {

    }

    @Override
    public void onPeerVeJoined(String uid, String roomID, String peerId)
    {

    }

    @Override
    public void onPeerVeLeft(String uid, String streamID, String peerId)
    {

    }

    @Override
    public void onPushStreamingSuccess(String podHandle, String roomId)
    {

    }

    @Override
    public void onRsSuccess(String param)
    {

    }

    /**
     * Only the long peerId form of IA events is forwarded; onIAEvent2 below is dropped.
     */
    @Override
    public void onIAEvent(long peerId, String fromUid, String data)
    {
        mPeerCallback.onIAEvent(peerId, fromUid, data);
    }

    @Override
    public void onIAEvent2(String peerId, String fromUid, String data)
    {

    }

    /**
     * AEC status, audio device and transcoder-created events are passed straight on.
     */
    @Override
    public void onAecStatusChanged(boolean enabled)
    {
        mPeerCallback.onAecStatusChanged(enabled);
    }

    @Override
    public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice audioDevice)
    {
        mPeerCallback.onAudioDeviceChanged(audioDevice);
    }

    @Override
    public void onTranscoderCreated()
    {
        mPeerCallback.onTranscoderCreated();
    }

    /**
     * All three ax-mode change events are dropped.
     */
    @Override
    public void onRoomAxModeChanged(int streamID)
    {

    }

    @Override
    public void onRoomAxModeListChanged(List<UserAxMode> axMode)
    {

    }

    @Override
    public void onSelfAxModeChanged(int streamID)
    {

    }

}
