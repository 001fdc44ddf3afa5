/*
 * Immutable event value with a required int eventtype and five optional parts: the msg and
 * iroom_data strings and the msg_id, num and index integers. The constructor accepts null for
 * every optional part. equals, hashCode and toString cover all six values, treating matching nulls
 * as equal.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_IAEvent extends IAEvent {
    private final int eventtype;
    private final String msg;
    private final String iroom_data;
    /**
     * The three Integer fields are boxed so that null can stand for an absent value, distinct from
     * 0.
     */
    private final Integer msg_id;
    private final Integer num;
    private final Integer index;

    $AutoValue_IAEvent(
            int eventtype,
            @Nullable String msg,
            @Nullable String iroom_data,
            @Nullable Integer msg_id,
            @Nullable Integer num,
            @Nullable Integer index) {
        this.eventtype = eventtype;
        this.msg = msg;
        this.iroom_data = iroom_data;
        this.msg_id = msg_id;
        this.num = num;
        this.index = index;
    }

    @Override
    public int eventtype() {
        return this.eventtype;
    }

    @Override
    @Nullable
    public String msg() {
        return this.msg;
    }

    @Override
    @Nullable
    public String iroom_data() {
        return this.iroom_data;
    }

    @Override
    @SerializedName("a")
    @Nullable
    public Integer msg_id() {
        return this.msg_id;
    }

    @Override
    @SerializedName("b")
    @Nullable
    public Integer num() {
        return this.num;
    }

    @Override
    @SerializedName("c")
    @Nullable
    public Integer index() {
        return this.index;
    }

    @Override
    public String toString() {
        return "IAEvent{eventtype=" + this.eventtype + ", msg=" + this.msg + ", iroom_data=" + this.iroom_data + ", msg_id=" + this.msg_id + ", num=" + this.num + ", index=" + this.index + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof IAEvent) {
            IAEvent that = (IAEvent) o;
            // The Integer fields are compared with equals rather than ==, so two separately boxed
            // values such as 1000 still match; a null optional field equals only a null on the
            // other side.
            return this.eventtype == that.eventtype() && (this.msg == null ? that.msg() == null : this.msg.equals(that.msg())) && (this.iroom_data == null ? that.iroom_data() == null : this.iroom_data.equals(that.iroom_data())) && (this.msg_id == null ? that.msg_id() == null : this.msg_id.equals(that.msg_id())) && (this.num == null ? that.num() == null : this.num.equals(that.num())) && (this.index == null ? that.index() == null : this.index.equals(that.index()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // eventtype is XORed in directly as an int; each later field contributes its hashCode, or
        // 0 when null, so a missing num and a num of 0 hash the same but compare unequal.
        h$ ^= this.eventtype;
        h$ *= 1000003;
        h$ ^= this.msg == null ? 0 : this.msg.hashCode();
        h$ *= 1000003;
        h$ ^= this.iroom_data == null ? 0 : this.iroom_data.hashCode();
        h$ *= 1000003;
        h$ ^= this.msg_id == null ? 0 : this.msg_id.hashCode();
        h$ *= 1000003;
        h$ ^= this.num == null ? 0 : this.num.hashCode();
        h$ *= 1000003;
        h$ ^= this.index == null ? 0 : this.index.hashCode();
        return h$;
    }
}
