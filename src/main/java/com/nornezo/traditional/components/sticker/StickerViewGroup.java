/*
 * Selects, drags and decorates its child views by handling touches itself. On ACTION_DOWN it first
 * tests the selected sticker's three control circles, then hit-tests the children from the top of
 * the drawing order using their translated bounds. A hit becomes mSelected, and later ACTION_MOVE
 * events shift its translation by the finger's movement. dispatchDraw draws the frame and circles
 * after the children from the same bounds and controls helpers used for hit-testing, so what is
 * drawn matches what can be tapped.
 */
package com.nornezo.traditional.components.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nornezo.traditional.common.DeviceUtil;

/**
 * Container laid over the edit preview that holds the sticker and text views placed on the video.
 * A touch on a sticker selects it (the topmost one) and dragging moves it. The selected sticker is
 * framed with three controls, delete (top left), edit (top right) and rotate (bottom right), whose
 * taps go to the OnStickerOperateListener. A touch beside every sticker clears the selection and
 * falls through to the views below.
 */
public class StickerViewGroup extends FrameLayout {
    /**
     * Glyphs indexed like controls() and operate(): 0 delete, 1 edit, 2 rotate.
     */
    private static final String[] CONTROLS = {"×", "✎", "↻"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Control circle radius, 10dp; the touch reach is 1.5 times this and the glyph size is 1.4
     * times this.
     */
    private final float mRadius;
    private View mSelected;
    /**
     * True only after a DOWN lands on a sticker; MOVE events are ignored otherwise.
     */
    private boolean mDragging;
    /**
     * Pointer position of the previous event, used to compute each drag step.
     */
    private float mLastX;
    private float mLastY;
    private OnStickerOperateListener mListener;

    public StickerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mRadius = DeviceUtil.dp2px(context, 10);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mRadius * 1.4f);
    }

    public void setOnStickerOperateListener(OnStickerOperateListener listener) {
        mListener = listener;
    }

    /** Places the sticker in the middle and selects it. */
    public void addSticker(View sticker) {
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Selecting here does not call onStickerSelected.
        select(sticker);
    }

    public View getSelectedView() {
        return mSelected;
    }

    public void removeSelectedView() {
        if (mSelected != null) {
            removeView(mSelected);
            select(null);
        }
    }

    private void select(View sticker) {
        mSelected = sticker;
        invalidate();
    }

    /**
     * Layout box shifted by translation, which is how dragging moves a sticker; rotation and scale
     * are not included.
     */
    private RectF bounds(View v) {
        return new RectF(v.getLeft() + v.getTranslationX(), v.getTop() + v.getTranslationY(),
                v.getRight() + v.getTranslationX(), v.getBottom() + v.getTranslationY());
    }

    /** The controls' centres: delete, edit, rotate. */
    private float[][] controls(RectF r) {
        return new float[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDragging = false;
            // Controls are tested only when a listener is set; otherwise the tap goes on to the
            // sticker hit-test.
            if (mSelected != null && mListener != null) {
                float[][] c = controls(bounds(mSelected));
                for (int i = 0; i < c.length; i++) {
                    // For example, a 30 px radius gives a 45 px reach around each control centre.
                    if (Math.hypot(x - c[i][0], y - c[i][1]) <= mRadius * 1.5f) {
                        operate(i);
                        // The tap is consumed with mDragging left false, so the following moves do
                        // not drag.
                        return true;
                    }
                }
            }
            View hit = null;
            // Searches from the last child, which is drawn on top, and stops at the first hit.
            for (int i = getChildCount() - 1; i >= 0 && hit == null; i--) {
                if (bounds(getChildAt(i)).contains(x, y)) {
                    hit = getChildAt(i);
                }
            }
            select(hit);
            if (hit == null) {
                // Returning false on DOWN lets this gesture go to the views below.
                return false;
            }
            mDragging = true;
            if (mListener != null) {
                mListener.onStickerSelected();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mDragging && mSelected != null) {
            // The shift is the change since the previous event; mLastX and mLastY are also set on
            // DOWN, so the first move is measured from the touch point.
            mSelected.setTranslationX(mSelected.getTranslationX() + x - mLastX);
            mSelected.setTranslationY(mSelected.getTranslationY() + y - mLastY);
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private void operate(int control) {
        if (control == 0) {
            mListener.onDeleteClicked();
        } else if (control == 1) {
            mListener.onEditClicked();
        } else {
            mListener.onRotateClicked();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected == null) {
            return;
        }
        RectF r = bounds(mSelected);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, mPaint);
        float[][] c = controls(r);
        for (int i = 0; i < c.length; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xffffffff);
            canvas.drawCircle(c[i][0], c[i][1], mRadius, mPaint);
            mPaint.setColor(0xff000000);
            // Text is drawn from its baseline, so it is lowered by half the radius to sit near the
            // circle's centre.
            canvas.drawText(CONTROLS[i], c[i][0], c[i][1] + mRadius / 2, mPaint);
        }
    }
}
