/*
 * Shows video frames on screen through a renderer view, which is either a TextureViewRenderer or a
 * SurfaceViewRenderer depending on useTextureView, fixed at construction, so at most one of the
 * two renderer fields is ever set. Frames arrive through onFrame, or as raw planar bytes through
 * encodeFrame, which refills a reused buffer and frame and then calls onFrame. onFrame reports the
 * size of the first frame once, drops frames while a skip counter is positive, and passes the rest
 * to the active renderer. Nothing is drawn until createRenderer or attachToContainer has built a
 * renderer inside a container on the UI thread. Scale, orientation, black-frame and
 * forced-parameter calls go to the active renderer and are ignored while none exists.
 */
package com.ixnefen.transcoder.encoder;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.PlanarYuvBuffer;
import com.ixnefen.third_party.SurfaceViewRenderer;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.view.TextureViewRenderer;

public class PreviewEncoder extends RawFrameEncoder {
    private static final String TAG = "VideoPreview";
    private final EglBase.Context eglContext;

    private ViewGroup container;
    private final TextureView.SurfaceTextureListener textureListener;
    private final SurfaceHolder.Callback surfaceCallback;
    private final TranscoderCallbacks.PreviewCallback previewCallback;
    private final boolean mirror;
    /**
     * Set by the first onFrame call, so onPreviewSizeChanged fires once per encoder. Later frames
     * of a different size are not reported.
     */
    private boolean previewSizeReported;

    private final boolean useTextureView;
    private final boolean overlay;
    private SurfaceViewRenderer surfaceRenderer;
    private TextureViewRenderer textureRenderer;
    private final VideoFrame previewFrame;
    private final PlanarYuvBuffer frameBuffer;
    /**
     * Number of upcoming frames to drop. It is guarded by this object's monitor, written by
     * setSkipFrames and counted down in onFrame.
     */
    private int skipFrames;

    public PreviewEncoder(int id, int width, int height, ViewGroup viewContainer, EglBase.Context eglContext, TextureView.SurfaceTextureListener textureListener, SurfaceHolder.Callback surfaceCallback, TranscoderCallbacks.PreviewCallback previewCallback,  boolean mirror, boolean overlay, boolean useTextureView) {
        super(id, 1, width, height);
        this.container = viewContainer;
        this.eglContext = eglContext;
        this.textureListener = textureListener;
        this.surfaceCallback = surfaceCallback;
        this.previewCallback = previewCallback;
        this.mirror = mirror;
        this.overlay = overlay;
        this.useTextureView = useTextureView;

        // A single buffer and frame are refilled on every encodeFrame call rather than allocated
        // per frame.
        frameBuffer = new PlanarYuvBuffer();
        previewFrame = new VideoFrame(frameBuffer, 0,0);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // For example, if the first frame is 1280x720, the callback gets (1280, 720), and a later
        // 640x360 frame triggers nothing.
        if (!previewSizeReported) {
            previewSizeReported = true;
            if (previewCallback != null) {
                previewCallback.onPreviewSizeChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight());
            }
        }
        synchronized (this) {
            // With skipFrames at 2, the next two frames return here and the third is rendered.
            if (skipFrames > 0) {
                skipFrames--;
                PSLog.s(TAG, "onFrame skipNextFrame");
                return;
            }
        }

        // If no renderer has been created yet, the frame is discarded here.
        if (useTextureView && textureRenderer != null) {
            textureRenderer.onFrame(frame);
        }
        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.onFrame(frame);
        }
    }

    @UiThread
    public void attachToContainer(FrameLayout newContainer, int viewToAdd) {
        // The previous renderer is released and its view removed before the container is replaced.
        if (useTextureView && textureRenderer != null) {
            textureRenderer.release();
            // container still refers to the old parent at this point, so the view is removed from
            // the layout it was actually added to.
            container.removeView(textureRenderer);
            textureRenderer = null;
        }
        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.release();
            container.removeView(surfaceRenderer);
            surfaceRenderer = null;
        }
        // createRenderer adds the new view to newContainer, using the same mode, mirror and
        // overlay settings.
        container = newContainer;
        createRenderer(viewToAdd);
    }

    @UiThread
    public void createRenderer(int viewToAdd) {
        // Without a container no renderer is created, and onFrame keeps discarding frames.
        if (container == null) {
            return;
        }
        FrameLayout.LayoutParams params;
        if (useTextureView) {
            // The view is added to the container before init. If init throws, the error goes to
            // Transcoder.onError with code 1008 and the view stays attached.
            textureRenderer = new TextureViewRenderer(container.getContext(), textureListener, viewToAdd, mirror, overlay);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(textureRenderer, params);
            try {
                textureRenderer.init(eglContext, null);
            } catch (Exception e) {
                Transcoder.onError(e, 1008);
            }
        } else {
            surfaceRenderer = new SurfaceViewRenderer(container.getContext(), surfaceCallback, viewToAdd, mirror, overlay);
            // When the build flag TEST_HARDCODE_HAMPOO is set, the surface is made translucent and
            // drawn above other windows.
            if (BuildConfig.TEST_HARDCODE_HAMPOO){
                SurfaceHolder surfaceHolder = surfaceRenderer.getHolder();
                surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
                surfaceRenderer.setZOrderOnTop(true);
            }
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(surfaceRenderer, params);
            try {
                surfaceRenderer.init(eglContext, null);
            } catch (Exception e) {
                Transcoder.onError(e, 1008);
            }
        }
    }

    @Override
    @UiThread
    public void destroy() {
        PSLog.s(TAG, "destroy");
        // The parent teardown runs first, then the active renderer is released and removed. Any
        // exception from either step is reported with code 1008 instead of being thrown.
        super.destroy();
        try{
            if (useTextureView && textureRenderer != null) {
                textureRenderer.release();
                container.removeView(textureRenderer);
            }
            if (!useTextureView && surfaceRenderer != null) {
                surfaceRenderer.release();
                container.removeView(surfaceRenderer);
            }
        }catch (Exception e){
            Transcoder.onError(e, 1008);
        }

    }

    @Override
    public void setEnabled(boolean isEnabled) {

    }

    @Override
    public void setScaleType(int scaleType, int rotation) {
        if (useTextureView && textureRenderer != null) {
            textureRenderer.setScaleType(scaleType);
        }

        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.setScaleType(scaleType);
        }
    }

    @Override
    public void encodeFrame(byte[] data, int stride, int ySize, int uvSize, int rotation, int reserved, long timestamp) {
        // stride, ySize and uvSize describe the plane layout of data. After refilling, the frame
        // takes the same path as a FrameListener frame, including skipping and the first-size
        // report.
        frameBuffer.setData(data, stride, ySize, uvSize);
        previewFrame.reset(frameBuffer, rotation, 0, timestamp);
        onFrame(previewFrame);
    }

    public void updateOrientation(int orientation) {
        if (useTextureView && textureRenderer != null) {
            textureRenderer.updateOrientation(orientation);
        }
        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.updateOrientation(orientation);
        }
    }

    /**
     * synchronized pairs with the block in onFrame, so a new count and a decrement never
     * interleave.
     */
    public synchronized void setSkipFrames(int skipCount) {
        skipFrames = skipCount;
    }

    @Override
    public void onEncoderIdle() {

    }

    @Override
    public void updateVideoForceParam(int scaleType, int rotation) {
        if (useTextureView && textureRenderer != null) {
            textureRenderer.updateVideoForceParam(scaleType, rotation);
        }

        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.updateVideoForceParam(scaleType, rotation);
        }
    }

    public void setBlackFrame(boolean shouldBlack) {
        if (useTextureView && textureRenderer != null) {
            textureRenderer.setBlackFrame(shouldBlack);
        }

        if (!useTextureView && surfaceRenderer != null) {
            surfaceRenderer.setBlackFrame(shouldBlack);
        }
    }

    /**
     * Returns null unless the texture-view mode is active and a renderer has been created.
     */
    public TextureView getTextureView() {
        return textureRenderer;
    }

    /**
     * Returns null unless the surface-view mode is active and a renderer has been created.
     */
    public SurfaceView getSurfaceView() {
        return surfaceRenderer;
    }
}
