/*
 * Spawns short-lived heart ImageViews inside this RelativeLayout and animates each one away.
 * addLoveView adds a heart at the bottom centre and runs a 300 ms fade-and-grow. It then runs the
 * 2500 ms path from bezierAnimator and removes the view when the whole sequence ends, so hearts
 * added in quick succession animate independently.
 */
package com.nornezo.traditional.components.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.nornezo.traditional.R;

import java.util.Random;

/**
 * Floating hearts for the like button: each addLoveView pops a randomly tinted heart at the bottom
 * centre, which then drifts to the top along a random cubic Bezier (BasEvaluator) while fading out.
 */
public class LoveLayout extends RelativeLayout {
    /**
     * ARGB tints; one is picked at random for each heart.
     */
    private static final int[] COLORS = {0xFFE60012, 0xFFFF6F91, 0xFFFFA726, 0xFF42A5F5, 0xFF66BB6A, 0xFFAB47BC};
    private final Random mRandom = new Random();
    /**
     * Used only for its intrinsic size; each heart view loads its own image from the resource.
     */
    private final Drawable mHeart;

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeart = ContextCompat.getDrawable(context, R.drawable.comp_love_heart);
    }

    public void addLoveView() {
        final ImageView love = new ImageView(getContext());
        love.setImageResource(R.drawable.comp_love_heart);
        love.setColorFilter(COLORS[mRandom.nextInt(COLORS.length)]);
        // The view takes the drawable's intrinsic size, which bezierAnimator also uses to keep the
        // path inside the layout.
        LayoutParams params = new LayoutParams(mHeart.getIntrinsicWidth(), mHeart.getIntrinsicHeight());
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(love, params);

        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(ObjectAnimator.ofFloat(love, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(love, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(love, View.SCALE_Y, 0.2f, 1f));
        popIn.setDuration(300);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(popIn, bezierAnimator(love));
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart keeps the child count from growing with every tap.
                removeView(love);
            }
        });
        all.start();
    }

    private ValueAnimator bezierAnimator(final View target) {
        // Size is read when the heart is added; before layout it is 0, and Math.max(1, …) keeps
        // every nextInt bound positive, since nextInt rejects bounds ≤ 0.
        int w = getWidth();
        int h = getHeight();
        int lw = mHeart.getIntrinsicWidth();
        int lh = mHeart.getIntrinsicHeight();
        // Top-left position matching the bottom-centre placement; for example, with w=300 and
        // lw=60, x is 120.
        PointF start = new PointF((w - lw) / 2f, h - lh);
        PointF end = new PointF(mRandom.nextInt(Math.max(1, w - lw)), 0);
        // c1 falls in the lower half and c2 in the upper half; for example, with h=800, c1.y is in
        // [400, 800) and c2.y in [0, 400).
        PointF c1 = new PointF(mRandom.nextInt(Math.max(1, w)), mRandom.nextInt(Math.max(1, h / 2)) + h / 2f);
        PointF c2 = new PointF(mRandom.nextInt(Math.max(1, w)), mRandom.nextInt(Math.max(1, h / 2)));
        ValueAnimator animator = ValueAnimator.ofObject(new BasEvaluator(c1, c2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // setX and setY position the view in layout coordinates whatever its layout rules.
                target.setX(p.x);
                target.setY(p.y);
                // Opacity falls from 1 to 0 along the same eased fraction that drives the
                // position.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2500);
        return animator;
    }
}
