/*
 * FrameLayout that notifies one optional listener after every layout pass, so a caller can react
 * once the children have their final positions and sizes.
 */
package com.nornezo.traditional.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RootFrameLayout extends FrameLayout {

    private static final String TAG = "RootFrameLayout";
    private LayoutListener mLayoutListener;

    public RootFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener runs after super.onLayout, so the children already have their new bounds;
        // it also fires when changed is false.
        if (mLayoutListener != null) {
            mLayoutListener.onLayout();
        }
    }

    /**
     * Holds one listener: a later call replaces it, and null stops the callbacks.
     */
    public void setOnSizeChangeListener(LayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }

    public interface LayoutListener {
        void onLayout();
    }

}
