/*
 * Holds an immutable description of one push target and gives it value equality. It carries
 * identifiers, numeric slots and modes, a URL, a force_start flag, a nested PushTargetConfigSpec
 * and two name strings. Final fields that the constructor sets once back the accessors, equals,
 * hashCode and toString. The nested Builder gathers the same properties. Its build() requires the
 * six primitive properties (rid, slot, diffnum, sid, mode and force_start) and lets every String
 * and push_config stay null before it creates the concrete AutoValue_PushTargetSpec, and
 * toBuilder() seeds a Builder from an existing instance for copy-and-change.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_PushTargetSpec extends PushTargetSpec {

    private final String key;
    private final long rid;
    private final String srid;
    private final String from_uid;
    private final String to_uid;
    private final int slot;
    private final int diffnum;
    private final int sid;
    private final int mode;
    private final String url;
    private final String push_pzb_data;
    private final boolean force_start;
    /**
     * The nested settings are held by reference, so their equals and hashCode feed into this
     * object's.
     */
    private final PushTargetConfigSpec push_config;
    private final String ve_name;
    private final String br_name;

    /**
     * No argument is checked: the eight strings and push_config may be null, and the primitives
     * accept any value.
     */
    $AutoValue_PushTargetSpec(
            @Nullable String key,
            long rid,
            @Nullable String srid,
            @Nullable String from_uid,
            @Nullable String to_uid,
            int slot,
            int diffnum,
            int sid,
            int mode,
            @Nullable String url,
            @Nullable String push_pzb_data,
            boolean force_start,
            @Nullable PushTargetConfigSpec push_config,
            @Nullable String ve_name,
            @Nullable String br_name) {
        this.key = key;
        this.rid = rid;
        this.srid = srid;
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.slot = slot;
        this.diffnum = diffnum;
        this.sid = sid;
        this.mode = mode;
        this.url = url;
        this.push_pzb_data = push_pzb_data;
        this.force_start = force_start;
        this.push_config = push_config;
        this.ve_name = ve_name;
        this.br_name = br_name;
    }

    @Nullable
    @Override
    public String key() {
        return key;
    }

    /**
     * rid is marked deprecated but is still required by build() and still counted in equals,
     * hashCode and toString.
     */
    @Deprecated
    @Override
    public long rid() {
        return rid;
    }

    @Nullable
    @Override
    public String srid() {
        return srid;
    }

    @Nullable
    @Override
    public String from_uid() {
        return from_uid;
    }

    @Nullable
    @Override
    public String to_uid() {
        return to_uid;
    }

    @Override
    public int slot() {
        return slot;
    }

    @Override
    public int diffnum() {
        return diffnum;
    }

    @Override
    public int sid() {
        return sid;
    }

    @Override
    public int mode() {
        return mode;
    }

    @Nullable
    @Override
    public String url() {
        return url;
    }

    @Nullable
    @Override
    public String push_pzb_data() {
        return push_pzb_data;
    }

    @Override
    public boolean force_start() {
        return force_start;
    }

    @Nullable
    @Override
    public PushTargetConfigSpec push_config() {
        return push_config;
    }

    @Nullable
    @Override
    public String ve_name() {
        return ve_name;
    }

    @Nullable
    @Override
    public String br_name() {
        return br_name;
    }

    /**
     * A nested push_config prints through its own toString, so the output embeds
     * PushTargetConfigSpec{...} or shows null.
     */
    @Override
    public String toString() {
        return "PushTargetSpec{"
                + "key=" + key + ", "
                + "rid=" + rid + ", "
                + "srid=" + srid + ", "
                + "from_uid=" + from_uid + ", "
                + "to_uid=" + to_uid + ", "
                + "slot=" + slot + ", "
                + "diffnum=" + diffnum + ", "
                + "sid=" + sid + ", "
                + "mode=" + mode + ", "
                + "url=" + url + ", "
                + "push_pzb_data=" + push_pzb_data + ", "
                + "force_start=" + force_start + ", "
                + "push_config=" + push_config + ", "
                + "ve_name=" + ve_name + ", "
                + "br_name=" + br_name
                + "}";
    }

    /**
     * Matches any PushTargetSpec with equal properties, read through its accessors. Strings and
     * push_config compare null-safely, so null equals only null, and the nested config uses
     * PushTargetConfigSpec equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PushTargetSpec) {
            PushTargetSpec that = (PushTargetSpec) o;
            return (this.key == null ? that.key() == null : this.key.equals(that.key()))
                    && this.rid == that.rid()
                    && (this.srid == null ? that.srid() == null : this.srid.equals(that.srid()))
                    && (this.from_uid == null ? that.from_uid() == null : this.from_uid.equals(that.from_uid()))
                    && (this.to_uid == null ? that.to_uid() == null : this.to_uid.equals(that.to_uid()))
                    && this.slot == that.slot()
                    && this.diffnum == that.diffnum()
                    && this.sid == that.sid()
                    && this.mode == that.mode()
                    && (this.url == null ? that.url() == null : this.url.equals(that.url()))
                    && (this.push_pzb_data == null ? that.push_pzb_data() == null : this.push_pzb_data.equals(that.push_pzb_data()))
                    && this.force_start == that.force_start()
                    && (this.push_config == null ? that.push_config() == null : this.push_config.equals(that.push_config()))
                    && (this.ve_name == null ? that.ve_name() == null : this.ve_name.equals(that.ve_name()))
                    && (this.br_name == null ? that.br_name() == null : this.br_name.equals(that.br_name()));
        }
        return false;
    }

    /**
     * Uses the same fold as the config class: multiply by 1000003, then XOR in each field in
     * declaration order, with null references adding 0.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        // Folds the long to an int by XORing its high 32 bits into its low ones, and the compound
        // ^= keeps only the low 32 bits. For rid = 0x1_0000_0002 this is 1 ^ 0x1_0000_0002, whose
        // low word is 3, so 3 is XORed into h.
        h ^= (rid >>> 32) ^ rid;
        h *= 1000003;
        h ^= (srid == null) ? 0 : srid.hashCode();
        h *= 1000003;
        h ^= (from_uid == null) ? 0 : from_uid.hashCode();
        h *= 1000003;
        h ^= (to_uid == null) ? 0 : to_uid.hashCode();
        h *= 1000003;
        h ^= slot;
        h *= 1000003;
        h ^= diffnum;
        h *= 1000003;
        h ^= sid;
        h *= 1000003;
        h ^= mode;
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (push_pzb_data == null) ? 0 : push_pzb_data.hashCode();
        h *= 1000003;
        // force_start adds 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= force_start ? 1231 : 1237;
        h *= 1000003;
        h ^= (push_config == null) ? 0 : push_config.hashCode();
        h *= 1000003;
        h ^= (ve_name == null) ? 0 : ve_name.hashCode();
        h *= 1000003;
        h ^= (br_name == null) ? 0 : br_name.hashCode();
        return h;
    }

    /**
     * The returned builder starts with every property set, so build() succeeds unless it is
     * changed.
     */
    @Override
    public PushTargetSpec.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Boxed Long, Integer and Boolean fields use null to mean unset. The String and config fields
     * are optional, so leaving them null is allowed.
     */
    static final class Builder extends PushTargetSpec.Builder {
        private String key;
        private Long rid;
        private String srid;
        private String from_uid;
        private String to_uid;
        private Integer slot;
        private Integer diffnum;
        private Integer sid;
        private Integer mode;
        private String url;
        private String push_pzb_data;
        private Boolean force_start;
        private PushTargetConfigSpec push_config;
        private String ve_name;
        private String br_name;
        Builder() {
        }
        /**
         * Autoboxes each primitive from the source, so all six required fields end up set.
         * push_config is shared by reference with the source.
         */
        private Builder(PushTargetSpec source) {
            this.key = source.key();
            this.rid = source.rid();
            this.srid = source.srid();
            this.from_uid = source.from_uid();
            this.to_uid = source.to_uid();
            this.slot = source.slot();
            this.diffnum = source.diffnum();
            this.sid = source.sid();
            this.mode = source.mode();
            this.url = source.url();
            this.push_pzb_data = source.push_pzb_data();
            this.force_start = source.force_start();
            this.push_config = source.push_config();
            this.ve_name = source.ve_name();
            this.br_name = source.br_name();
        }
        /**
         * Each setter replaces the earlier value and returns this builder for chaining.
         */
        @Override
        public PushTargetSpec.Builder key(@Nullable String key) {
            this.key = key;
            return this;
        }
        @Override
        public PushTargetSpec.Builder rid(long rid) {
            this.rid = rid;
            return this;
        }
        @Override
        public PushTargetSpec.Builder srid(@Nullable String srid) {
            this.srid = srid;
            return this;
        }
        @Override
        public PushTargetSpec.Builder from_uid(@Nullable String from_uid) {
            this.from_uid = from_uid;
            return this;
        }
        @Override
        public PushTargetSpec.Builder to_uid(@Nullable String to_uid) {
            this.to_uid = to_uid;
            return this;
        }
        @Override
        public PushTargetSpec.Builder slot(int slot) {
            this.slot = slot;
            return this;
        }
        @Override
        public PushTargetSpec.Builder diffnum(int diffnum) {
            this.diffnum = diffnum;
            return this;
        }
        @Override
        public PushTargetSpec.Builder sid(int sid) {
            this.sid = sid;
            return this;
        }
        @Override
        public PushTargetSpec.Builder mode(int mode) {
            this.mode = mode;
            return this;
        }
        @Override
        public PushTargetSpec.Builder url(@Nullable String url) {
            this.url = url;
            return this;
        }
        @Override
        public PushTargetSpec.Builder push_pzb_data(@Nullable String push_pzb_data) {
            this.push_pzb_data = push_pzb_data;
            return this;
        }
        @Override
        public PushTargetSpec.Builder force_start(boolean force_start) {
            this.force_start = force_start;
            return this;
        }
        @Override
        public PushTargetSpec.Builder push_config(@Nullable PushTargetConfigSpec push_config) {
            this.push_config = push_config;
            return this;
        }
        @Override
        public PushTargetSpec.Builder ve_name(@Nullable String ve_name) {
            this.ve_name = ve_name;
            return this;
        }
        @Override
        public PushTargetSpec.Builder br_name(@Nullable String br_name) {
            this.br_name = br_name;
            return this;
        }
        /**
         * Checks only rid, slot, diffnum, sid, mode and force_start, in that order, and appends
         * each unset name after a space. For a fresh builder given only rid and mode, the
         * exception reads "Missing required properties: slot diffnum sid force_start".
         */
        @Override
        public PushTargetSpec build() {
            String missing = "";
            if (this.rid == null) {
                missing += " rid";
            }
            if (this.slot == null) {
                missing += " slot";
            }
            if (this.diffnum == null) {
                missing += " diffnum";
            }
            if (this.sid == null) {
                missing += " sid";
            }
            if (this.mode == null) {
                missing += " mode";
            }
            if (this.force_start == null) {
                missing += " force_start";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot throw here because the checks above ruled out null. The optional
            // fields pass through unchanged, nulls included.
            return new AutoValue_PushTargetSpec(
                    this.key,
                    this.rid,
                    this.srid,
                    this.from_uid,
                    this.to_uid,
                    this.slot,
                    this.diffnum,
                    this.sid,
                    this.mode,
                    this.url,
                    this.push_pzb_data,
                    this.force_start,
                    this.push_config,
                    this.ve_name,
                    this.br_name);
        }
    }

}
