/*
 * Base for encoders that receive frames besides the main encoder. start, stop and release lead to
 * the onStart and onStop hooks, and consumeFrame and encodeFrame both end in onFrame, so
 * subclasses override hooks rather than entry points and must supply drainEncoder, requestKeyFrame
 * and getEncoderSurface. The layout setters only store values; reading them is left to subclasses.
 * Fields set from outside are volatile, so a value written by one thread is seen by the thread
 * that reads it.
 */
package com.ixnefen.transcoder.encoder;

import android.opengl.EGLContext;
import android.view.Surface;

import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.utils.ThrottleLogger;

/**
 * An encoder fed with frames besides the main one. The base keeps the output size, the layout
 * asked from outside (orientation, forced rotation and scale type, flip) and the last frame's
 * layout; frames over the configured fps are dropped by frameLimiter (milliseconds).
 */
public abstract class SecondaryFrameConsumer {
    protected final ConsumerConfig config;
    protected final BaseHwVideoEncoder.OutputCallback outputCallback;
    /**
     * The interval in ms is 1000 / fps with integer division: 15 fps gives 66 and 30 fps gives 33,
     * and an fps of 0 throws ArithmeticException.
     */
    protected final FrameRateLimiter frameLimiter;
    protected final ThrottleLogger frameLogger = new ThrottleLogger(125);
    protected volatile int width;
    protected volatile int height;
    /**
     * Layout of the last frame seen, not volatile, unlike the values set from outside.
     */
    protected int frameWidth;
    protected int frameHeight;
    protected int cameraFace;
    protected int frameRotation;
    protected volatile int orientation;
    /** -1: not forced, taken from the frame. */
    protected volatile int rotationOverride = -1;
    /**
     * Starts at -1, as rotationOverride does; updateVideoForceParam always sets the two together.
     */
    protected volatile int scaleTypeOverride = -1;
    protected volatile boolean mirrorVideo;
    protected volatile boolean fillMode;

    /**
     * width and height start from config, and a later setSize changes only these fields, not
     * config.
     */
    public SecondaryFrameConsumer(ConsumerConfig config, BaseHwVideoEncoder.OutputCallback callback) {
        this.config = config;
        this.outputCallback = callback;
        width = config.width;
        height = config.height;
        frameLimiter = new FrameRateLimiter(1000 / config.fps);
    }

    /**
     * Both overloads ignore their argument here and only run onStart; subclasses that need a
     * shared EGL context override them.
     */
    public void start(boolean sharedContext) {
        onStart();
    }

    public void start(EGLContext context) {
        onStart();
    }

    public void stop() {
        onStop();
    }

    /**
     * The reason is not used here; release only stops.
     */
    public void release(int reason) {
        stop();
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onFrame(VideoFrame frame) {
    }

    protected void onBitRateChanged(int bitRate) {
    }

    public void consumeFrame(VideoFrame frame) {
        onFrame(frame);
    }

    /**
     * encodeFrame goes to consumeFrame, which goes to onFrame, so overriding onFrame covers both
     * paths, while overriding consumeFrame also changes encodeFrame.
     */
    public void encodeFrame(VideoFrame frame) {
        consumeFrame(frame);
    }

    public abstract void drainEncoder();

    public void signalEos() {
    }

    public abstract void requestKeyFrame();

    public void changeBitRate(int bitRate) {
        onBitRateChanged(bitRate);
    }

    /**
     * The same division as in the constructor: 25 fps gives 40 ms, and 0 throws.
     */
    public void changeFps(int fps) {
        frameLimiter.setInterval(1000 / fps);
    }

    /** Consumers with an encoder act on it; the base keeps nothing. */
    public void setBitRateFactor(float bitRateFactor) {
    }

    public void setEncoderSize(int scaleType, int realHeight) {
    }

    public void resetBaseTs() {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Both values are stored as given, and passing -1 clears an override.
     */
    public void updateVideoForceParam(int rotation, int scaleType) {
        rotationOverride = rotation;
        scaleTypeOverride = scaleType;
    }

    public void updateOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Scale type 2001 fills the picture when the video is flipped. */
    public void setScaleType(int rotation, int scaleType) {
        // fillMode is true only for exactly 2001; any other scale type clears it.
        fillMode = scaleType == 2001;
    }

    public void setFlipVertical(boolean shouldFlip) {
        mirrorVideo = shouldFlip;
    }

    public abstract Surface getEncoderSurface();

    /**
     * What the encoder is made with. The getters are named after what the consumers pass them as:
     * getColorFormat is the bitrate mode, getProfileLevel the bitrate, getMaxFrameRate the fps and
     * isHighProfile whether the codec's own buffer timestamps are used.
     */
    public static class ConsumerConfig {
        /**
         * Private, yet the enclosing class's constructor reads width, height and fps directly,
         * which the language allows for a nested class.
         */
        private int index;
        private int width;
        private int height;
        private int bitRate;
        /**
         * Defaults apply unless a setter overrides them. The Builder has no setters for
         * codecTimestamp, rotation or adaptLayout, so a config built through it always has
         * isHighProfile false, rotation 0 and adaptsLayout true.
         */
        private int fps = 15;
        private float iFrameInterval = 2;
        private int bitrateMode = 1;
        private boolean codecTimestamp;
        private int rotation;
        private boolean adaptLayout = true;

        public static Builder builder() {
            return new Builder();
        }

        public int getColorFormat() {
            return bitrateMode;
        }

        public int getProfileLevel() {
            return bitRate;
        }

        public int getMaxFrameRate() {
            return fps;
        }

        public float getKeyFrameIntervalSec() {
            return iFrameInterval;
        }

        public boolean isHighProfile() {
            return codecTimestamp;
        }

        public int getRotation() {
            return rotation;
        }

        public boolean adaptsLayout() {
            return adaptLayout;
        }

        @Override
        public String toString() {
            return "ConsumerConfig{" + index + ", " + width + "x" + height + ", " + bitRate + "@" + fps
                    + ", i " + iFrameInterval + ", mode " + bitrateMode + "}";
        }

        public static class Builder {
            /**
             * A single instance is built up by the setters.
             */
            private final ConsumerConfig config = new ConsumerConfig();

            public Builder setIndex(int index) {
                config.index = index;
                return this;
            }

            public Builder setWidth(int width) {
                config.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                config.height = height;
                return this;
            }

            public Builder setBitRate(int bitRate) {
                config.bitRate = bitRate;
                return this;
            }

            public Builder setFps(int fps) {
                config.fps = fps;
                return this;
            }

            public Builder setIFrameInterval(float seconds) {
                config.iFrameInterval = seconds;
                return this;
            }

            public Builder setBitrateMode(int bitrateMode) {
                config.bitrateMode = bitrateMode;
                return this;
            }

            /**
             * Returns the same instance every time, so setter calls made after build() also change
             * configs already built.
             */
            public ConsumerConfig build() {
                return config;
            }
        }
    }
}
