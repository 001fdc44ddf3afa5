/*
 * Feeds video frames to a hardware encoder by drawing each one with OpenGL onto the encoder's
 * input surface, on a dedicated maximum-priority HandlerThread. Calls made from other threads,
 * such as consumeFrame, key-frame, bitrate, end-of-stream, layout and timestamp-reset requests,
 * post a message that EncoderHandler turns into the matching handle method on that thread. start,
 * stop and release instead run their work at the front of the handler queue and wait up to 8000 ms
 * for it. Only the newest frame waits in pendingFrame, and drawFrame maps its timestamp onto the
 * FrameQueue clock, drops timestamps that go backwards, refreshes the layout when the frame
 * geometry changes, then draws and swaps. Subclasses supply the encoder and say whether output is
 * waiting to be drained.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.ixnefen.third_party.DrawState;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.EglSupport;
import com.ixnefen.third_party.FrameDrawer;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.render.RenderLayout;
import com.ixnefen.transcoder.utils.FrameQueue;
import com.ixnefen.transcoder.utils.ThrottleLogger;
import com.ixnefen.utils.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class ThreadedMediaCodecConsumer extends SecondaryFrameConsumer {
    private static final String TAG = "ThreadedMediaCodecConsumer";
    /**
     * Created on the handler thread in handleStart and cleared in handleStop. setBitRateFactor
     * reads it from the caller's thread.
     */
    protected BaseHwVideoEncoder encoder;

    private final HandlerThread handlerThread;
    private final EncoderHandler handler;
    private final ThrottleLogger drawLogger = new ThrottleLogger(125);
    private final DrawState drawState = new DrawState();
    private final FrameDrawer frameDrawer = new FrameDrawer();
    private final FrameQueue clock;
    private final RenderLayout renderLayout = new RenderLayout();
    private final Object frameLock = new Object();
    private final boolean adaptRotation;
    private final boolean keepAspect;
    private final boolean screencast;
    private final EglSupport.EglBaseContext eglContextHolder;
    /**
     * Holds one retained frame waiting to be drawn, guarded by frameLock. Whoever takes it out of
     * this field must release it.
     */
    private VideoFrame pendingFrame;
    private EglSupport eglSurface;
    private Surface encoderSurface;
    /**
     * Set on the handler thread at the end of handleStart, and cleared by stop and release on the
     * caller's thread. Both the posting side and the handling side check it.
     */
    private volatile boolean started;

    /**
     * Written by setEncoderSize on the caller's thread and read in applyLayout on the handler
     * thread, hence volatile.
     */
    private volatile int encoderHeight;
    private volatile long lastFrameTs;
    private volatile int scalingMode = 1002;
    /**
     * Offset in nanoseconds added to frame timestamps, where -1 means not yet derived. It is only
     * read and written on the handler thread.
     */
    private long frameTsBase = -1;

    public ThreadedMediaCodecConsumer(FrameQueue clock, SecondaryFrameConsumer.ConsumerConfig config, EglSupport.EglBaseContext contextHolder, BaseHwVideoEncoder.OutputCallback callback, boolean adaptRotation, boolean keepAspect, boolean screencast) {
        super(config, callback);
        this.clock = clock;
        this.adaptRotation = adaptRotation;
        this.keepAspect = keepAspect;
        this.screencast = screencast;
        // The thread starts in the constructor, so the handler exists before any start call posts
        // work to it.
        handlerThread = new HandlerThread("ThreadedMediaCodecConsumer@" + hashCode());
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new EncoderHandler(this, handlerThread.getLooper());
        this.eglContextHolder = contextHolder;
    }

    @Override
    public void resetBaseTs() {
        super.resetBaseTs();
        // The reset itself runs on the handler thread, so frameTsBase is only ever written there.
        // If posting fails, the error is logged and the request is dropped.
        if (!started) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_RESET_BASE_TS));
        } catch (IllegalStateException e) {
            PSLog.e(TAG, hashCode() + " resetBaseTs sendMessage fail: " + e.getMessage());
        }
    }

    /**
     * Holds the consumer through a WeakReference, so queued messages do not keep it alive. Once it
     * is collected, messages are logged and ignored.
     */
    private static class EncoderHandler extends Handler {
        private WeakReference<ThreadedMediaCodecConsumer> encoderRef;

        EncoderHandler(ThreadedMediaCodecConsumer encoder, Looper looper) {
            super(looper);
            encoderRef = new WeakReference<ThreadedMediaCodecConsumer>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            ThreadedMediaCodecConsumer encoder = encoderRef.get();
            if (encoder == null) {
                PSLog.s(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }
            switch (what) {
                case MSG_FRAME:
                    encoder.drawFrame();
                    break;
                case MSG_DRAIN:
                    encoder.drainEncoderOutput();
                    break;
                case MSG_KEY_FRAME:
                    encoder.handleRequestKeyFrame();
                    break;
                case MSG_BIT_RATE:
                    // obj is the Integer boxed by changeBitRate.
                    encoder.handleChangeBitRate((Integer) obj);
                    break;
                case MSG_EOS:
                    encoder.handleSignalEos();
                    break;
                case MSG_RESET_BASE_TS:
                    encoder.handleResetBaseTs();
                    break;
                case MSG_CONFIGURE:
                    encoder.applyLayout();
                    break;
                default:
                    PSLog.e(TAG, "Unhandled msg what=" + what);
            }
        }
    }

    private void handleResetBaseTs() {
        PSLog.s(TAG, "handleResetBaseTs, old base " + frameTsBase);
        // The next drawn frame with a nonzero timestamp derives a new base from the clock.
        frameTsBase = -1;
    }

    @Override
    public void start(boolean sharedContext) {
        PSLog.s(TAG, hashCode() + " start");
        final boolean[] success = new boolean[1];
        // success is set only after handleStart returns normally on the handler thread. If it
        // stays false, error 1005 is reported. If createEncoder returned null, success is still
        // true but started stays false, so later calls are ignored.
        ThreadUtils.invokeAtFrontUninterruptibly("ThreadedMediaCodecConsumer start", handler, 8000, () -> startOnGlThread(sharedContext, success));
        if (!success[0]) {
            Transcoder.onError(new RuntimeException(""), 1005);
        }
    }

    private void startOnGlThread(boolean sharedContext, boolean[] success) {
        handleStart(eglContextHolder, sharedContext);
        success[0] = true;
    }

    @Override
    public void start(EGLContext context) {
        PSLog.s(TAG, hashCode() + " start " + context);
        final boolean[] success = new boolean[1];
        // This variant always performs full draw setup, passing shareOnly as false, using the
        // supplied EGL context.
        EglSupport.EglBaseContext contextHolder = new EglSupport.EglBaseContext(context);
        ThreadUtils.invokeAtFrontUninterruptibly("ThreadedMediaCodecConsumer start", handler, 8000, () -> startWithContext(contextHolder, success));
        if (!success[0]) {
            Transcoder.onError(new RuntimeException(""), 1005);
        }
    }

    private void startWithContext(EglSupport.EglBaseContext contextHolder, boolean[] success) {
        handleStart(contextHolder, false);
        success[0] = true;
    }

    /**
     * shareOnly, which start(boolean) passes from its sharedContext argument, skips creating the
     * EGL surface, so only the encoder is set up. drawFrame needs the surface.
     */
    private void handleStart(EglSupport.EglBaseContext contextHolder, boolean shareOnly) {
        PSLog.s(TAG, hashCode() + " handleStart " + contextHolder + " " + config + " " + (shareOnly ? "output only" : "draw and output"));
        // The limiter and loggers are reset so that a restarted consumer counts from zero.
        frameLimiter.reset();
        drawLogger.reset();
        frameLogger.reset();

        BaseHwVideoEncoder hwVideoEncoder = createEncoder(outputCallback, config);
        if (hwVideoEncoder == null)
            return;
        this.encoder = hwVideoEncoder;
        encoder.setWallClockTimestamps(screencast);

        if (!shareOnly) {
            // The EGL surface wraps the encoder's input surface and is made current on the handler
            // thread, where all later drawing happens.
            eglSurface = new EglSupport(contextHolder, EglBase.CONFIG_RECORDABLE);
            encoderSurface = getEncoderSurface();
            eglSurface.createSurface(encoderSurface);
            eglSurface.makeCurrent();
        }

        // started is set last, so other threads begin posting only after the encoder and the
        // surface exist.
        started = true;
        PSLog.s(TAG, hashCode() + " handleStart success");
    }

    @Override
    public void consumeFrame(VideoFrame nextFrame) {
        if (!started) {
            return;
        }
        long frameTs = nextFrame.getTimestampNs();
        // The limiter works in milliseconds: 33_366_000 ns becomes 33 ms.
        if (!frameLimiter.shouldAllow(frameTs / 1000 / 1_000)) {
            if (frameLogger.log()) {
                PSLog.s(TAG, hashCode() + " VideoEncoder drop  " + frameLogger.occurs() + " frames(fps limit), ts " + frameTs);
            }
            return;
        }
        // The frame is retained because the handler thread releases it later. An older pending
        // frame that has not yet been drawn is released and replaced, so only the latest one is
        // drawn.
        nextFrame.retain();
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
            }
            pendingFrame = nextFrame;
        }

        try {
            handler.sendMessage(handler.obtainMessage(MSG_FRAME));
        } catch (IllegalStateException ex) {
            // If posting fails, the pending slot is cleared and this call's retain is undone.
            PSLog.e(TAG, hashCode() + " consumeFrame sendMessage fail: " + ex.getMessage());

            synchronized (frameLock) {
                pendingFrame = null;
            }
            nextFrame.release();
        }
    }

    private void drawFrame() {
        // started is sampled before the frame is taken, so a frame that arrives after stop is
        // released without drawing.
        boolean cancelFrame = !started;
        VideoFrame nextFrame;
        synchronized (frameLock) {
            // Each consumeFrame posts its own MSG_FRAME while only one frame is kept, so the extra
            // messages find null here and return.
            if (pendingFrame == null) {
                return;
            }
            nextFrame = pendingFrame;
            pendingFrame = null;
        }
        if (cancelFrame) {
            nextFrame.release();
            return;
        }
        long frameTs = nextFrame.getTimestampNs();
        long clockTs = clock.currentTimeMs();
        // map frame timestamps onto the clock's time base
        if (frameTsBase == -1 && frameTs != 0) {
            // Example: the clock reads 10_000 ms and the frame is at 2_000_000_000 ns, so the base
            // is 8_000_000_000. A later frame at 2_033_000_000 ns then maps to 8_033_000_000 ns.
            frameTsBase = clock.currentTimeMs() * 1000 * 1000 - frameTs;
        }
        long realTsNs;
        if (frameTs == 0) {
            // A frame timestamp of 0 means the clock's current time is used directly.
            realTsNs = clockTs * 1000 * 1000;
        } else {
            realTsNs = frameTsBase + frameTs;
        }

        if (!BuildConfig.TEST_ANALYSE_DELAY){
            long delay = realTsNs - clockTs * 1000 * 1000;
            //delay threshold 300 ms
            if (Math.abs(delay) > 300*1000*1000) {
                PSLog.s(TAG, "reset mFrameTsBase, interval " + delay);
                frameTsBase = -1;
                realTsNs = lastFrameTs + frameLimiter.getInterval() * 1000L * 1000;
            }
        }
        // With TEST_SYSTEM_TIME_AS_STAMP, the clock time replaces every computed timestamp.
        if (BuildConfig.TEST_SYSTEM_TIME_AS_STAMP){
            realTsNs = clockTs * 1000 * 1000;
        }

        // A timestamp equal to the last one is kept, and only a strictly smaller one is dropped.
        // lastFrameTs can also be moved from outside by setLastFrameTs.
        if (realTsNs < lastFrameTs) {
            if (frameLogger.log()) {
                PSLog.s(TAG, hashCode() + " VideoEncoder drop  " + frameLogger.occurs() + " frames(timestamp rollback), ts " + realTsNs);
            }
            nextFrame.release();
            return;
        }

        lastFrameTs = realTsNs;

        if(BuildConfig.TEST_ANALYSE_DELAY){
            PSLog.s(TAG, "AnalyseDelayTest encoder input " + frameTs + " " + realTsNs / 1000);
        }

        // The layout is recomputed only when the buffer size, the camera face or the rotation
        // differs from the cached values, which are then updated so the next frame compares
        // against them.
        boolean layoutChanged = nextFrame.getBuffer().getWidth() != frameWidth
                || nextFrame.getBuffer().getHeight() != frameHeight
                || cameraFace != nextFrame.getCameraFace()
                || frameRotation != nextFrame.getRotation();
        if (layoutChanged) {
            frameWidth = nextFrame.getBuffer().getWidth();
            frameHeight = nextFrame.getBuffer().getHeight();
            cameraFace = nextFrame.getCameraFace();
            frameRotation = nextFrame.getRotation();
            applyLayout();
        }

        if (encoder.isActive()) {
            // Passes the frame time in microseconds, and false, so the encoder decides whether a
            // key frame is due.
            encoder.requestKeyFrameIfNeeded(false, realTsNs / 1000);
        }

        boolean success = false;
        try {
            // EglBase.lock serializes this draw and swap with other code holding the same lock.
            // swapBuffers receives the mapped timestamp in nanoseconds.
            synchronized (EglBase.lock) {
                frameDrawer.drawFrame(nextFrame, drawState, null, 0, 0, width, height);
                eglSurface.swapBuffers(realTsNs);
            }
            // success keeps the catch block from releasing the frame a second time when the
            // failure happens after this point, in draining or logging.
            nextFrame.release();
            success = true;

            if (hasPendingOutput()) {
                drainEncoderOutput();
            }

            if (drawLogger.log()) {
                // A single frame is logged without an fps figure, since an average needs more than
                // one.
                if (drawLogger.occurs() == 1) {
                    PSLog.s(TAG, hashCode() + " encoder draw 1 frames, ts " + realTsNs);
                } else {
                    PSLog.s(TAG, hashCode() + " encoder draw " + drawLogger.occurs() + " frames, fps " + drawLogger.averageInterval() + ", ts " + realTsNs);

                }
            }
        } catch (Exception e) {
            if (!success) {
                nextFrame.release();
            }
            Transcoder.onError(e, 1008);
        }
    }

    /**
     * Tells drawFrame, drainEncoder and handleSignalEos whether encoder output is waiting to be
     * collected.
     */
    protected abstract boolean hasPendingOutput();

    @Override
    public void drainEncoder() {
        if (!started || !hasPendingOutput()) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_DRAIN));
        } catch (IllegalStateException ex) {
            PSLog.e(TAG, hashCode() + " drainEncoder sendMessage fail: " + ex.getMessage());
        }
    }

    private void drainEncoderOutput() {
        if (!started) {
            return;
        }
        // Only a LegacyHwVideoEncoder is drained here; for any other encoder type this does
        // nothing.
        if (encoder instanceof LegacyHwVideoEncoder) {
            ((LegacyHwVideoEncoder) encoder).drainEncoder();
        }

    }

    @Override
    public void signalEos() {
        if (!started) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_EOS));
        } catch (IllegalStateException ex) {
            PSLog.e(TAG, hashCode() + " signalEos sendMessage fail: " + ex.getMessage());
        }
    }

    private void handleSignalEos() {
        if (!started) {
            return;
        }
        PSLog.s(TAG, hashCode() + " handleSignalEos");
        // End of stream is requested first, then any output already produced is drained.
        encoder.requestEndOfStream();
        if (hasPendingOutput()) {
            drainEncoderOutput();
        }
    }

    @Override
    public void requestKeyFrame() {
        if (!started) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_KEY_FRAME));
        } catch (IllegalStateException ex) {
            PSLog.e(TAG, hashCode() + " requestKeyFrame sendMessage fail: " + ex.getMessage());
        }
    }

    private void handleRequestKeyFrame() {
        if (!started) {
            return;
        }
        if (Transcoder.shouldLogKeyFrame()) {
            PSLog.s(TAG, hashCode() + " handleRequestKeyFrame");
        }
        // Forces a key frame, stamped with the current wall-clock time in microseconds, unlike the
        // per-frame check in drawFrame.
        encoder.requestKeyFrameIfNeeded(true, TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
    }

    @Override
    public void changeBitRate(int bitrate) {
        if (!started) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_BIT_RATE, bitrate));
        } catch (IllegalStateException ex) {
            PSLog.e(TAG, hashCode() + " changeBitRate sendMessage fail: " + ex.getMessage());
        }
    }

    private void handleChangeBitRate(int bitrate) {
        if (!started) {
            return;
        }
        PSLog.s(TAG, hashCode() + " handleChangeBitRate " + bitrate);
        encoder.changeBitRate(bitrate);
    }

    @Override
    public void setBitRateFactor(float factor) {
        super.setBitRateFactor(factor);
        final BaseHwVideoEncoder currentEncoder = encoder;
        if (currentEncoder != null) {
            // The local copy keeps encoder from turning null between the check and the call. A
            // factor of 1.5 gives setKeyFrameIntervalSec(1500).
            currentEncoder.setKeyFrameIntervalSec((int) (1000 * factor));
        }
    }

    @Override
    public void setEncoderSize(int scaleType, int realHeight) {
        super.setEncoderSize(scaleType, realHeight);
        scalingMode = scaleType;
        encoderHeight = realHeight;
        // A nonzero frameWidth means a frame has already set the layout. Before that, no message
        // is needed because the first frame's geometry change calls applyLayout with the stored
        // values.
        if (frameWidth != 0) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE));
            } catch (IllegalStateException ex) {
                PSLog.e(TAG, hashCode() + " setScaleType sendMessage fail: " + ex.getMessage());
            }
        }
    }


    @Override
    public void updateVideoForceParam(int rotation, int scaleType) {
        super.updateVideoForceParam(rotation, scaleType);
        if (frameWidth != 0) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE));
            } catch (IllegalStateException ex) {
                PSLog.e(TAG, hashCode() + " updateEncoderOutputSize sendMessage fail: " + ex.getMessage());
            }
        }
    }

    @Override
    public void updateOrientation(int orientation) {
        super.updateOrientation(orientation);
        if (frameWidth != 0) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE));
            } catch (IllegalStateException ex) {
                PSLog.e(TAG, hashCode() + " updateOrientation sendMessage fail: " + ex.getMessage());
            }
        }
    }

    @Override
    public void setScaleType(int rotation, int scaleType) {
        super.setScaleType(rotation, scaleType);
        if (frameWidth != 0) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE));
            } catch (IllegalStateException ex) {
                PSLog.e(TAG, hashCode() + " updateVideoForceParam sendMessage fail: " + ex.getMessage());
            }
        }
    }

    @Override
    public void setFlipVertical(boolean shouldFlip) {
        super.setFlipVertical(shouldFlip);
        if (frameWidth != 0) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE));
            } catch (IllegalStateException ex) {
                PSLog.e(TAG, hashCode() + " setFlipVertical sendMessage fail: " + ex.getMessage());
            }
        }
    }

    @Override
    public void stop() {
        PSLog.s(TAG, hashCode() + " stop, ready=" + started);
        // started is cleared before the blocking call, so new frames and queued handle methods are
        // ignored from now on.
        started = false;
        // Stop passes shareOnly false, which keeps drawState and frameDrawer for a later start.
        // release passes true and frees them too.
        ThreadUtils.invokeAtFrontUninterruptibly("ThreadedMediaCodecConsumer handleStop", handler, 8000, this::stopOnGlThread);
    }

    private void stopOnGlThread() {
        handleStop(false);
    }

    private void handleStop(boolean shareOnly) {
        PSLog.s(TAG, hashCode() + " handleStop, encoder " + encoder + ", context " + EGL14.eglGetCurrentContext());
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (shareOnly) {
            drawState.release();
            frameDrawer.release();
        }
        if (eglSurface != null) {
            // The EGL surface is released before the encoder surface that it wraps.
            eglSurface.release();
            eglSurface = null;
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
        // Clearing the base makes the next start derive a fresh one from the clock.
        frameTsBase = -1;
        PSLog.s(TAG, hashCode() + " handleStop finish");
    }

    @Override
    public void release(int reason) {
        PSLog.s(TAG, hashCode() + " release, ready=" + started);
        started = false;
        ThreadUtils.invokeAtFrontUninterruptibly("ThreadedMediaCodecConsumer release", handler, 8000, this::releaseOnGlThread);
        // quit runs after the teardown has finished on the thread. The pending frame is then
        // released on the caller's thread under frameLock.
        handlerThread.quit();

        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
    }

    private void releaseOnGlThread() {
        handleStop(true);
    }

    // runs on the handler thread
    private void applyLayout() {
        // Rotation is the override if set, otherwise 360 - frameRotation + orientation. For
        // example, frame rotation 90 with orientation 0 gives 270, and frame rotation 270 with
        // orientation 90 gives 180.
        if (config.adaptsLayout()) {
            if (adaptRotation) {
                if (rotationOverride != -1) {
                    renderLayout.setRotation(rotationOverride);
                } else {
                    renderLayout.setRotation(360 - frameRotation + orientation);
                }

                // Precedence is the override first, then mirrorVideo (with fillMode choosing
                // between the two values), then cameraFace 0 with a frame rotated by 90 or 270,
                // and otherwise the default.
                if (scaleTypeOverride != -1) {
                    renderLayout.setScaleType(scaleTypeOverride);
                } else if (mirrorVideo){
                    renderLayout.setScaleType(fillMode ? 2001 : 2003);
                } else if (cameraFace == 0 && frameRotation % 180 != 0) {
                    renderLayout.setScaleType(2003);
                } else {
                    renderLayout.setScaleType(2001);
                }
            }

            // scaling
            if (keepAspect || orientation % 180 != 0) {
                renderLayout.setSizes(new RenderLayout.Size(frameWidth, frameHeight), new RenderLayout.Size(width, height), scalingMode);
            } else {
                renderLayout.setSizes(new RenderLayout.Size(frameHeight, frameWidth), new RenderLayout.Size(width, height), scalingMode);
            }
        }
        // In screencast mode the rotation, scale type and sizes set above are overwritten.
        if (screencast) {
            applyScreencastLayout();
        }

        // drawState takes the finished layout, so the next drawFrame uses it.
        renderLayout.setRealHeight(encoderHeight);
        drawState.setLayout(renderLayout);
    }

    private void applyScreencastLayout() {
        // When orientation is 90 or 270, rotation is 0 and the sizes stay unswapped. Otherwise the
        // device's screencast rotation is used, and the sizes are swapped when it is 90 or 270.
        if (orientation % 180 != 0) {
            renderLayout.setRotation(0);
            renderLayout.setScaleType(2003);
            renderLayout.setSizes(new RenderLayout.Size(frameWidth, frameHeight), new RenderLayout.Size(width, height), scalingMode);
            return;
        }
        int screencastRotation = DeviceUtil.screencastRotation();
        renderLayout.setRotation(screencastRotation);
        renderLayout.setScaleType(2003);
        if (screencastRotation % 180 == 0) {
            renderLayout.setSizes(new RenderLayout.Size(frameWidth, frameHeight), new RenderLayout.Size(width, height), scalingMode);
        } else {
            renderLayout.setSizes(new RenderLayout.Size(frameHeight, frameWidth), new RenderLayout.Size(width, height), scalingMode);
        }
    }

    public long getLastFrameTs() {
        return lastFrameTs;
    }

    /**
     * A value set here becomes the floor for the rollback check and the starting point for the 300
     * ms fallback in drawFrame.
     */
    public void setLastFrameTs(long timestamp) {
        PSLog.s(TAG, "setLastUsedFrameTs from " + lastFrameTs + " to " + timestamp);
        lastFrameTs = timestamp;
    }


    protected abstract BaseHwVideoEncoder createEncoder(BaseHwVideoEncoder.OutputCallback callback, SecondaryFrameConsumer.ConsumerConfig config);

    /**
     * Message codes that EncoderHandler maps to the handle methods.
     */
    private static final int MSG_FRAME = 1;
    private static final int MSG_DRAIN = 2;
    private static final int MSG_KEY_FRAME = 3;
    private static final int MSG_BIT_RATE = 4;
    private static final int MSG_EOS = 5;
    private static final int MSG_RESET_BASE_TS = 6;
    private static final int MSG_CONFIGURE = 7;

}
