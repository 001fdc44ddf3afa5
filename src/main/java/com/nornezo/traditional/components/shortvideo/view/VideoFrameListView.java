/*
 * Lays out a LinearLayout of thumbnails under two coloured handle views and maps between time and
 * x. setMediaFile stores the duration and limit, selects the first range and starts a
 * LoadFrameTask that appends each frame as it arrives. A touch is turned into milliseconds by
 * toTime, moves the nearer handle and clamps the range. The result goes through setRange, which
 * places the handles, invalidates for the shading in dispatchDraw and notifies the listener.
 * Positions depend on the current width, so onSizeChanged places the handles again.
 */
package com.nornezo.traditional.components.shortvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.LoadFrameTask;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

/**
 * Frame strip of the trim screen: thumbnails spread over the whole video and two handles that
 * choose the part to keep. Dragging moves the nearer handle; the part is at most maxRangeMs long
 * and at least one second (or the whole video when shorter), and each change is reported in ms.
 */
public class VideoFrameListView extends FrameLayout {
    private static final int FRAME_COUNT = 10;
    private static final long MIN_RANGE_MS = 1000;
    private final LinearLayout mFrames;
    private final View mStartHandle;
    private final View mEndHandle;
    /**
     * 12dp in pixels; the strip is padded by this on both sides, and only the inner width between
     * the paddings maps to time.
     */
    private final int mHandleWidth;
    private long mDurationMs;
    private long mMaxRangeMs;
    private long mStartMs;
    private long mEndMs;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean mDragStart;
    private LoadFrameTask mLoadFrameTask;
    private OnVideoRangeChangedListener mListener;

    public interface OnVideoRangeChangedListener {
        void onVideoRangeChanged(long startMs, long endMs);
    }

    public VideoFrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mHandleWidth = DeviceUtil.dp2px(context, 12);
        mFrames = new LinearLayout(context);
        addView(mFrames, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartHandle = newHandle(context);
        // Added after mFrames, so the handles are drawn over the thumbnails.
        mEndHandle = newHandle(context);
    }

    private View newHandle(Context context) {
        View handle = new View(context);
        handle.setBackgroundColor(getResources().getColor(R.color.comp_tab_selected));
        // LEFT gravity makes translationX the handle's absolute left edge.
        addView(handle, new LayoutParams(mHandleWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        return handle;
    }

    public void setOnVideoRangeChangedListener(OnVideoRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the file's frames and selects its first maxRangeMs (all of it when shorter).
     */
    public void setMediaFile(PLMediaFile mediaFile, long maxRangeMs) {
        mDurationMs = mediaFile.getDurationMs();
        mMaxRangeMs = maxRangeMs;
        // A listener set before this call receives the first range.
        setRange(0, Math.min(mDurationMs, maxRangeMs));
        mLoadFrameTask = new LoadFrameTask(getContext(), mediaFile, FRAME_COUNT,
                DeviceUtil.dp2px(getContext(), 36), DeviceUtil.dp2px(getContext(), 60),
                new LoadFrameTask.OnLoadFrameListener() {
                    @Override
                    public void onFrameReady(Bitmap bitmap) {
                        ImageView frame = new ImageView(getContext());
                        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        frame.setImageBitmap(bitmap);
                        // Equal weights split the padded width; for example, 10 frames in 300 px
                        // are 30 px each.
                        mFrames.addView(frame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    }
                });
        // The thread pool runs it without waiting behind other AsyncTasks on the default serial
        // executor.
        mLoadFrameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setRange(long startMs, long endMs) {
        mStartMs = startMs;
        mEndMs = endMs;
        placeHandles();
        if (mListener != null) {
            mListener.onVideoRangeChanged(startMs, endMs);
        }
    }

    private void placeHandles() {
        // The start handle sits just left of the start point and the end handle just right of the
        // end point, so the selection lies between them.
        mStartHandle.setTranslationX(toX(mStartMs) - mHandleWidth);
        mEndHandle.setTranslationX(toX(mEndMs));
        invalidate();
    }

    /** The strip's inner width (between the handles) maps 0..duration. */
    private float toX(long timeMs) {
        // Example: width 340 and handle 20 give an inner width of 300; for a 10000 ms video, 5000
        // ms maps to 20 + 150 = 170. A zero duration maps everything to the inner left edge.
        return mDurationMs == 0 ? mHandleWidth : mHandleWidth + (getWidth() - 2f * mHandleWidth) * timeMs / mDurationMs;
    }

    private long toTime(float x) {
        float inner = getWidth() - 2f * mHandleWidth;
        // Inverse of toX with x clamped to the inner width, so x=170 gives 150 × 10000 / 300 =
        // 5000 and points beyond either handle give 0 or the duration; before layout the inner
        // width is ≤ 0 and the result is 0.
        return inner <= 0 ? 0 : (long) (Math.max(0, Math.min(inner, x - mHandleWidth)) * mDurationMs / inner);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the thumbnails inside the inner width that toX maps.
        mFrames.setPadding(mHandleWidth, 0, mHandleWidth, 0);
        placeHandles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no media loaded, the touch is not consumed.
        if (mDurationMs == 0) {
            return false;
        }
        long time = toTime(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer handle is dragged; on a tie the end handle moves.
            mDragStart = Math.abs(time - mStartMs) < Math.abs(time - mEndMs);
            // Consuming DOWN is what delivers the following MOVE events here.
            return true;
        }
        // The other handle follows when the part would grow past maxRangeMs.
        long min = Math.min(MIN_RANGE_MS, mDurationMs);
        if (mDragStart) {
            // Example with max 10000: end at 12000 and start dragged to 1000 gives start 1000, end
            // min(12000, 11000) = 11000.
            long start = Math.max(0, Math.min(time, mEndMs - min));
            setRange(start, Math.min(mEndMs, start + mMaxRangeMs));
        } else {
            long end = Math.min(mDurationMs, Math.max(time, mStartMs + min));
            // Example: start at 2000 and end dragged to 15000 gives end 15000, start max(2000,
            // 5000) = 5000.
            setRange(Math.max(mStartMs, end - mMaxRangeMs), end);
        }
        return true;
    }

    /** Shades the frames outside the chosen part. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Black at alpha 160 of 255.
        int shade = Color.argb(160, 0, 0, 0);
        canvas.save();
        // Covers from the inner left edge to the start handle's left edge; save and restore keep
        // the clip from reaching the second region.
        canvas.clipRect(mHandleWidth, 0, toX(mStartMs) - mHandleWidth, getHeight());
        canvas.drawColor(shade);
        canvas.restore();
        canvas.save();
        // Covers from the end handle's right edge to the inner right edge.
        canvas.clipRect(toX(mEndMs) + mHandleWidth, 0, getWidth() - mHandleWidth, getHeight());
        canvas.drawColor(shade);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLoadFrameTask != null) {
            // Stops frame loading once the view leaves the window.
            mLoadFrameTask.cancel(true);
        }
    }
}
