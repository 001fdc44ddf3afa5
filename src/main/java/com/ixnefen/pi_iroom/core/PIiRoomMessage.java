/*
 * Defines the room message type: its numeric type codes, factories, null-safe views of the
 * optional fields, conversion to a retry type and a validity check against a peer uid. Instances
 * come from create or create2, which build RoomMessageImpl, and JSON conversion goes through the
 * Gson adapter returned by typeAdapter. For join types, isValid relies on invalidJoinMessage,
 * which checks each target spec in turn.
 */
package com.ixnefen.pi_iroom.core;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

@AutoValue
@ObjectiveCName("PIiRoomMessage")
abstract public class PIiRoomMessage {
    /**
     * Each of these event codes except PEER_PUSH_SUCCESS has a _RETRY counterpart that
     * retryMessage maps to.
     */
    public static final int US_ACT = 50;
    public static final int REFRESH = 51;
    public static final int PEER_JOINED = 54;
    public static final int PEER_LEFT = 56;
    public static final int IROOM_DESTROYED = 57;
    public static final int PEER_JOINED_RETRY = 58;
    public static final int PEER_LEFT_RETRY = 59;
    public static final int IROOM_DESTROYED_RETRY = 60;
    public static final int US_ACT_RETRY = 61;
    public static final int REFRESH_RETRY = 62;

    public static final int PEER_VE_JOINED = 64;
    public static final int PEER_VE_LEFT = 66;
    public static final int PEER_VE_JOINED_RETRY = 67;
    public static final int PEER_VE_LEFT_RETRY = 68;
    public static final int PEER_PUSH_SUCCESS = 69;

    //invalid message reason
    public static final int MSG_VALID = 0;
    /**
     * isValid returns only MSG_VALID or MSG_ERR_REPORT.
     */
    public static final int MSG_ERR_IGNORE = 1;
    public static final int MSG_ERR_REPORT = 2;


    public static PIiRoomMessage create(
            long seqNo,
            long roomId,
            int messageType,
            String uid,
            String veName,
            List<PushTargetSpec> pushTargets,
            List<PlayTargetSpec> playTargets,
            List<UsAct> usacts) {
        // Numeric-id form: reason is 0 and the string id is the decimal form of roomId, so 42
        // becomes "42".
        return create2(seqNo, 0, roomId, String.valueOf(roomId),
                messageType, uid, veName, pushTargets, playTargets, usacts);
    }

    public static PIiRoomMessage create2(
            long seqNo, int reason, long roomId, String roomId2,
            int messageType,
            String uid,
            String veName,
            List<PushTargetSpec> pushTargets,
            List<PlayTargetSpec> playTargets,
            List<UsAct> usacts) {

        // Every message built here gets schema 1.
        return new RoomMessageImpl(1, reason, seqNo, roomId, roomId2,
                messageType, uid, veName, pushTargets, playTargets, usacts);
    }

    public static TypeAdapter<PIiRoomMessage> typeAdapter(Gson gson) {
        return new RoomMessageImpl.RoomMessageTypeAdapter(gson);
    }

    public abstract int schema();

    public abstract int reason();

    abstract public long seq();

    @Deprecated
    @SuppressWarnings({"mutable", "WeakerAccess"})
    public abstract long room_id();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public String sroom_id();

    public abstract int type();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public String uid();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public String ve_name();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public List<PushTargetSpec> push_targets();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public List<PlayTargetSpec> play_targets();

    @SuppressWarnings({"mutable", "WeakerAccess"})
    abstract @Nullable public List<UsAct> us_acts();

    /**
     * Prefers the string id, then a positive numeric id, and otherwise returns an empty string.
     * For example, sroom_id null with room_id 42 gives "42", and room_id 0 gives "".
     */
    public String getRoomId() {
        if (!TextUtils.isEmpty(sroom_id())) {
            return sroom_id();
        }
        if (room_id() > 0) {
            return String.valueOf(room_id());
        }
        return "";
    }

    public List<PushTargetSpec> getPushTargets() {
        // A null list becomes an immutable empty list, so callers can iterate without null checks;
        // a non-null list is returned as stored.
        return push_targets() == null ? Collections.emptyList() : push_targets();
    }

    public List<PlayTargetSpec> getPlayTargets() {
        return play_targets() == null ? Collections.emptyList() : play_targets();
    }

    public List<UsAct> getUsActs() {
        return us_acts() == null ? Collections.emptyList() : us_acts();
    }


    /**
     * Keeps every field and swaps only the type for its _RETRY code. Retry types,
     * PEER_PUSH_SUCCESS and unknown types return null, so a retry message cannot be converted
     * again.
     */
    PIiRoomMessage retryMessage() {
        int newType;
        switch (type()) {
            case PEER_JOINED:
                newType = PIiRoomMessage.PEER_JOINED_RETRY;
                break;
            case PEER_LEFT:
                newType = PIiRoomMessage.PEER_LEFT_RETRY;
                break;
            case PEER_VE_JOINED:
                newType = PIiRoomMessage.PEER_VE_JOINED_RETRY;
                break;
            case PEER_VE_LEFT:
                newType = PIiRoomMessage.PEER_VE_LEFT_RETRY;
                break;
            case IROOM_DESTROYED:
                newType = PIiRoomMessage.IROOM_DESTROYED_RETRY;
                break;
            case US_ACT:
                newType = US_ACT_RETRY;
                break;
            case REFRESH:
                newType = REFRESH_RETRY;
                break;
            default:
                return null;
        }
        return create2(seq(), reason(), room_id(), sroom_id(),
                newType, uid(), ve_name(), push_targets(),
                play_targets(), us_acts());
    }

    @ObjectiveCName("isValid:")
    int isValid(String peerUid) {
        // The missing breaks make cases fall through. A VE join must have a ve_name and then pass
        // the join check, while a plain join passes only the join check before reaching MSG_VALID.
        // Example: PEER_VE_JOINED with a ve_name but an empty uid fails invalidJoinMessage and is
        // reported.
        switch (type()) {
            case PEER_VE_JOINED:
            case PEER_VE_JOINED_RETRY:
                if (TextUtils.isEmpty(ve_name())) {
                    return MSG_ERR_REPORT;
                }
            case PEER_JOINED:
            case PEER_JOINED_RETRY:
                if (invalidJoinMessage(peerUid)) {
                    return MSG_ERR_REPORT;
                }
            case US_ACT:
            case US_ACT_RETRY:
            case REFRESH:
            case REFRESH_RETRY:
            case IROOM_DESTROYED:
            case IROOM_DESTROYED_RETRY:
                return MSG_VALID;
            // Leave and push-success messages need only a uid.
            case PEER_VE_LEFT:
            case PEER_VE_LEFT_RETRY:
            case PEER_LEFT:
            case PEER_LEFT_RETRY:
            case PEER_PUSH_SUCCESS:
                if (TextUtils.isEmpty(uid())) {
                    return MSG_ERR_REPORT;
                }
                return MSG_VALID;
            // Any unknown type is reported.
            default:
                return MSG_ERR_REPORT;
        }
    }

    /**
     * A join is invalid without a uid, with no push and no play target, or if any single target
     * fails its check against peerUid; one target of either kind is enough.
     */
    private boolean invalidJoinMessage(String peerUid) {
        if (TextUtils.isEmpty(uid())) {
            return true;
        }
        if (getPushTargets().isEmpty() && getPlayTargets().isEmpty()) {
            return true;
        }
        for (PushTargetSpec spec : getPushTargets()) {
            if (!spec.isValid(peerUid)) {
                return true;
            }
        }

        for (PlayTargetSpec spec : getPlayTargets()) {
            if (!PlayTargetSpec.isValid(spec, peerUid)) {
                return true;
            }
        }
        return false;
    }
}
