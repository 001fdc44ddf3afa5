/*
 * Static helpers that slide a view vertically over 300 ms, measuring the move in the view's own
 * height.
 */
package com.nornezo.traditional.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for bottom panels: in from below, out to below (by the view's own height).
 */
public class ViewOperator {
    private static final long DURATION = 300;

    public static void startAppearAnimY(View view) {
        startAnimY(view, 1f, 0f);
    }

    public static void startDisappearAnimY(View view) {
        startAnimY(view, 0f, 1f);
    }

    /**
     * Y values are fractions of the view's height, where 1 is fully below its place and 0 is its
     * laid-out position; the view itself is not moved, so after sliding out it is drawn in place
     * again unless the caller hides it.
     */
    private static void startAnimY(View view, float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(DURATION);
        view.startAnimation(anim);
    }
}
