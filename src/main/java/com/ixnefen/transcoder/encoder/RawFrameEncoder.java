/*
 * Base for encoders that take both VideoFrame callbacks and raw planar byte frames, plus scale and
 * rotation settings that each subclass applies itself.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.third_party.FrameListener;

abstract public class RawFrameEncoder extends MediaEncoder implements FrameListener {
    public RawFrameEncoder(int id, int type, int width, int height) {
        super(id, type, width, height);
    }

    public abstract void encodeFrame(byte[] data, int stride, int ySize, int uvSize, int rotation, int reserved, long timestamp);

    public abstract void updateVideoForceParam(int scaleType, int rotation);

    public abstract void setScaleType(int scaleType, int rotation);
}
