/*
 * Builds the URL and JSON strings used to open a media connection and to send push, play, leave
 * and room-destroyed messages. The connection and play URLs put mediaAddress and a peer uid into
 * fixed query strings. Push, leave and destroy messages are PIiRoomMessage objects serialized with
 * the caller's Gson, while play data is formatted by hand.
 */
package io.mintoken.chain.utils;

import com.google.gson.Gson;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.PushTargetSpec;

import io.mintoken.chain.data.PeerInfo;

import java.util.Collections;
import java.util.Locale;

/**
 * <p>utils for assembling various kinds of args</p>
 */
public final class Assembler
{
    private Assembler() {}

    /** host:port of the media link the connection URLs name. */
    public static volatile String mediaAddress = "203.0.113.20:7788";

    public static String assembleCreateConnectionUrl(PeerInfo peerInfo)
    {
        // mediaAddress is read on each call, so a change applies to every URL built afterwards;
        // conn_id carries the peer's uid.
        return String.format(Locale.ENGLISH, "http://%s/publish/trans/c/mlinkm/c?pdp=1&ld_dm=0&ld_fg=15000&ld_fix=10000&ld_jump=20000&ld_max=800&ld_min=160&ld_st=4000&ld_target=300&linkdelay=300&linkmode=7&livedelay=2000&txmd=0&conn_id=%s",
                mediaAddress, peerInfo.uid());
    }

    public static String assemblePushData(PeerInfo from, PeerInfo to, String pushUrl, int streamIndex, Gson gson)
    {
        // from.uid() must be a decimal number, or Long.parseLong throws NumberFormatException.
        // conn_index is appended with "&", so pushUrl must already have a query string: "…?pdp=1"
        // with index 2 becomes "…?pdp=1&conn_index=2".
        PushTargetSpec pushTargetSpec = PushTargetSpec.builder().rid(Long.parseLong(from.uid())).from_uid(from.uid()).to_uid(to.uid())
                .mode(1).url(pushUrl + "&conn_index=" + streamIndex).build();
        PIiRoomMessage push = PIiRoomMessage.create(0, Long.parseLong(from.uid()), 54, to.uid(), null, Collections.singletonList(pushTargetSpec), null, null);
        return gson.toJson(push, PIiRoomMessage.class);
    }

    public static String assemblePlayData(PeerInfo from, PeerInfo to)
    {
        String mlinkUrl = String.format(Locale.ENGLISH, "pzsp://%s/live/ld/trans/c/mlinkm/c?pdp=1&conn_id=%s",
                mediaAddress, from.uid());
        // room_id and rid are written unquoted, so to.uid() must be numeric for the text to be
        // valid JSON. The uids are inserted without escaping. The url array holds an empty first
        // entry and the mlink URL second.
        return String.format(Locale.ENGLISH,
                "{\"schema\":1,\"room_id\":%s,\"type\":54,\"uid\":\"%s\",\"play_targets\":[{\"rid\":%s,\"from_uid\":\"%s\",\"to_uid\":\"%s\",\"mode\":1,\"url\":[\"\",\"%s\"],\"pzb_data\":[\"\",\"\"],\"play_stream_mode\":2}]}",
                to.uid(),
                from.uid(), to.uid(), from.uid(), to.uid(), mlinkUrl);
    }

    public static String assembleLeaveData(String roomId, String uid, Gson gson)
    {
        // roomId must parse as a long, or NumberFormatException propagates to the caller.
        PIiRoomMessage push = PIiRoomMessage.create(0, Long.parseLong(roomId), 56, uid, null, null, null, null);
        return gson.toJson(push, PIiRoomMessage.class);
    }

    public static String assembleDestroyedData(String roomId, Gson gson)
    {
        // roomId fills both the numeric room id and the uid field of the message.
        PIiRoomMessage push = PIiRoomMessage.create(0, Long.parseLong(roomId), 57, roomId, null, null, null, null);
        return gson.toJson(push, PIiRoomMessage.class);
    }

}
