package com.nornezo.traditional.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the editor's bottom panels. Subclasses build their content in init() (called from their
 * constructor) and say whether the video preview must shrink while the panel is open.
 */
public abstract class BaseBottomView extends FrameLayout {

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void init();

    public abstract boolean isPlayerNeedZoom();
}
