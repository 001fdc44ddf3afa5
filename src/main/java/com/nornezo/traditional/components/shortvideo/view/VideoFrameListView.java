package com.nornezo.traditional.components.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame strip of the trim screen (the trim screen itself comes with the short-video job).
 */
public class VideoFrameListView extends FrameLayout {

    public VideoFrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
