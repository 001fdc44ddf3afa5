/*
 * Bundles a mode number with capture and streaming parameter objects that are fixed at
 * construction. It also holds an encode width and height that start at 0 and can be set later
 * through setEncodeSize. equals and hashCode cover all five values, so changing the encode size
 * changes both.
 */
package com.ixnefen.transcoder;

public class StreamingConfig {
    public int getTcsMode() {
        return this.mTcsMode;
    }

    public CaptureParam getCaptureParam() {
        return this.mCaptureParam;
    }

    public StreamingParam getStreamingParam() {
        return this.mStreamingParam;
    }

    private int encodeWidth;
    private int encodeHeight;

    /**
     * The only mutator. Because both sizes feed hashCode, calling it on an instance already stored
     * in a hash-based collection leaves that instance filed under its old hash.
     */
    public void setEncodeSize(int encodeWidth, int encodeHeight) {
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
    }

    @Override
    public int hashCode() {
        // Seeds with the mode, then for each remaining value multiplies by 31 and adds it, with a
        // null parameter object adding 0; mode 2 with both objects null and size 0x0 gives 2 *
        // 31^4 = 1847042.
        int result = mTcsMode;
        result = 31 * result + (mCaptureParam != null ? mCaptureParam.hashCode() : 0);
        result = 31 * result + (mStreamingParam != null ? mStreamingParam.hashCode() : 0);
        result = 31 * result + this.encodeWidth;
        result = 31 * result + this.encodeHeight;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing getClass means a subclass instance never equals a plain StreamingConfig, even
        // with identical values.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        StreamingConfig other = (StreamingConfig) o;
        if (mTcsMode != other.mTcsMode) {
            return false;
        }
        if (this.encodeWidth != other.encodeWidth) {
            return false;
        }
        if (this.encodeHeight != other.encodeHeight) {
            return false;
        }
        // Null-aware check: two null parameter objects match, while a single null fails.
        if (mCaptureParam != null) {
            if (!(mCaptureParam.equals(other.mCaptureParam))) {
                return false;
            }
        } else if (other.mCaptureParam != null) {
            return false;
        }

        if (mStreamingParam != null) {
            if (!(mStreamingParam.equals(other.mStreamingParam))) {
                return false;
            }
        } else if (other.mStreamingParam != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "StreamingConfig{" +
                "mTcsMode=" + mTcsMode +
                ", mCaptureParam=" + mCaptureParam +
                ", mStreamingParam=" + mStreamingParam +
                '}';
    }

    private final int mTcsMode;
    private final CaptureParam mCaptureParam;
    private final StreamingParam mStreamingParam;

    /**
     * Stores the parameter objects as given, null allowed; equals and hashCode treat null as a
     * value.
     */
    public StreamingConfig(int tcsMode, CaptureParam captureParam, StreamingParam streamingParam) {
        mTcsMode = tcsMode;
        mCaptureParam = captureParam;
        mStreamingParam = streamingParam;
    }

}
