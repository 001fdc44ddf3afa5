/*
 * Wraps a single long, last_active, as an immutable value with equality, hashing and a toString.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_ReportAliveResult extends ReportAliveResult {

    private final long last_active;

    $AutoValue_ReportAliveResult(
            long last_active) {
        this.last_active = last_active;
    }

    @Override
    public long last_active() {
        return last_active;
    }

    @Override
    public String toString() {
        return "ReportAliveResult{"
                + "last_active=" + last_active
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReportAliveResult) {
            ReportAliveResult that = (ReportAliveResult) o;
            return this.last_active == that.last_active();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For last_active = 5, h becomes 1 * 1000003 = 1000003, then (5 >>> 32) ^ 5 = 5, and
        // 1000003 ^ 5 = 1000006. The compound ^= keeps the low 32 bits of the long.
        int h = 1;
        h *= 1000003;
        h ^= (last_active >>> 32) ^ last_active;
        return h;
    }

}
