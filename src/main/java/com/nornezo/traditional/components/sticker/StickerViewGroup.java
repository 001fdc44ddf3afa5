package com.nornezo.traditional.components.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container laid over the edit preview that holds the sticker and text views placed on the video.
 */
public class StickerViewGroup extends FrameLayout {

    public StickerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
