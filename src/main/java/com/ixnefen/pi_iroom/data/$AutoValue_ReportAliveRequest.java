/*
 * Holds an immutable record of three required strings (group_id, device and client_sdk_version),
 * an optional uid and an optional list of srids, with value equality and a readable toString. The
 * constructor enforces which fields may be null, and equals and hashCode rely on that.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_ReportAliveRequest extends ReportAliveRequest {

    private final String group_id;
    private final String device;
    private final String client_sdk_version;
    private final String uid;
    private final List<String> srids;

    /**
     * Throws NullPointerException on the first null among group_id, device and client_sdk_version,
     * checked in that order, so no instance ever exists with one of them null. uid and srids may
     * be null.
     */
    $AutoValue_ReportAliveRequest(
            String group_id,
            String device,
            String client_sdk_version,
            @Nullable String uid,
            @Nullable List<String> srids) {
        if (group_id == null) {
            throw new NullPointerException("Null group_id");
        }
        this.group_id = group_id;
        if (device == null) {
            throw new NullPointerException("Null device");
        }
        this.device = device;
        if (client_sdk_version == null) {
            throw new NullPointerException("Null client_sdk_version");
        }
        this.client_sdk_version = client_sdk_version;
        this.uid = uid;
        this.srids = srids;
    }

    @Override
    public String group_id() {
        return group_id;
    }

    @Override
    public String device() {
        return device;
    }

    @Override
    public String client_sdk_version() {
        return client_sdk_version;
    }

    @Nullable
    @Override
    public String uid() {
        return uid;
    }

    @Nullable
    @Override
    public List<String> srids() {
        return srids;
    }

    @Override
    public String toString() {
        return "ReportAliveRequest{"
                + "group_id=" + group_id + ", "
                + "device=" + device + ", "
                + "client_sdk_version=" + client_sdk_version + ", "
                + "uid=" + uid + ", "
                + "srids=" + srids
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReportAliveRequest) {
            ReportAliveRequest that = (ReportAliveRequest) o;
            // The three required strings are dereferenced without null checks because the
            // constructor guarantees them. uid and srids compare null-safely.
            return this.group_id.equals(that.group_id())
                    && this.device.equals(that.device())
                    && this.client_sdk_version.equals(that.client_sdk_version())
                    && (this.uid == null ? that.uid() == null : this.uid.equals(that.uid()))
                    && (this.srids == null ? that.srids() == null : this.srids.equals(that.srids()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and then XORs in each field in declaration order, the same order
        // equals uses. uid and srids add 0 when null.
        int h = 1;
        h *= 1000003;
        h ^= group_id.hashCode();
        h *= 1000003;
        h ^= device.hashCode();
        h *= 1000003;
        h ^= client_sdk_version.hashCode();
        h *= 1000003;
        h ^= (uid == null) ? 0 : uid.hashCode();
        h *= 1000003;
        h ^= (srids == null) ? 0 : srids.hashCode();
        return h;
    }

}
