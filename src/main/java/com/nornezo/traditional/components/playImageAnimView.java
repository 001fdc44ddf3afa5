/*
 * Draws a filled circle in the primary colour that grows from nothing to full size while fading
 * out, repeating every 1.5 s as a pulse. The two animators are created and started on the first
 * layout pass. They end when the view is hidden, restart when it is shown again or reattached, and
 * are cancelled on detach. setSelected drives this through setVisibility. The view defaults to
 * 45dp square unless its parent fixes the size.
 */
package com.nornezo.traditional.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class playImageAnimView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    /**
     * Guards createAnimation so the animators are created only once across repeated layout passes.
     */
    private boolean mHasAnimation;
    private List<Animator> mAnimators;

    private boolean isSelect = false;

    /**
     * Written by the animator listeners and read in onDraw. Until the first animation frame, the
     * circle is drawn at full size and full opacity.
     */
    private float scale = 1.0f;
    private int alpha = 255;

    public playImageAnimView(Context context) {
        this(context, null);
    }

    public playImageAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public playImageAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = measureDimension(DeviceUtil.dp2px(getContext(),45),widthMeasureSpec);
        mHeight = measureDimension(DeviceUtil.dp2px(getContext(),45), heightMeasureSpec);
        //提供给父view的测绘结果，否则无法显示View
        setMeasuredDimension(mWidth, mHeight);
    }


    /**
     * 测量view的宽高
     * @param defaultSize 默认宽/高（根据父View的限制，具体情况而定）
     * @param measureSpec 测绘值
     * @return
     */
    private int measureDimension(int defaultSize, int measureSpec){
        // If the parent fixes the size (EXACTLY), that size is used. With AT_MOST, the smaller of
        // the default and the limit is used. UNSPECIFIED keeps the default. For example, at
        // density 3 the default is 135 px, so an AT_MOST limit of 100 px gives 100.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);//获取测量模式
        int specSize = MeasureSpec.getSize(measureSpec);//获取测量尺寸

        if (specMode == MeasureSpec.EXACTLY) {//精确数值或match_parent
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {//wrap_content
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mHasAnimation) {
            mHasAnimation = true;
            mAnimators = createAnimation();
        }
    }

    /**
     * Creates and starts the repeating scale and fade-out animations.
     */
   public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Both animators use the same duration, a linear interpolator and infinite repeats, so the
        // size and the fade stay in step. At 750 ms the scale is 0.5 and the alpha is (int)(255 -
        // 127.5) = 127.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (float) valueAnimator.getAnimatedValue();
                // postInvalidate requests a redraw that can be posted from any thread, so each
                // frame repaints with the latest scale or alpha.
                postInvalidate();
            }
        });
        valueAnimator.start();

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255,0);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(1500);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                alpha = (int)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        alphaAnimator.start();

        animators.add(valueAnimator);
        animators.add(alphaAnimator);

        return animators;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only acts on a real change of visibility. Before the animators exist, it just updates
        // visibility. end() moves each running animator to its final value; start() on show
        // replays it from the beginning.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (mAnimators == null) {
                return;
            }
            int count = mAnimators.size();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                for (int i = 0; i < count; i++) {
                    Animator animator = mAnimators.get(i);
                    if (animator.isRunning()) {
                        animator.end();
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    Animator animator = mAnimators.get(i);
                    if (!animator.isRunning()) {
                        animator.start();
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse after a reattach, but only while the view is visible. If the
        // animators have not been created yet, the first layout pass will create and start them.
        if (mAnimators == null || getVisibility() != View.VISIBLE) {
            return;
        }
        for (Animator animator : mAnimators) {
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimators == null) {
            return;
        }
        int count = mAnimators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = mAnimators.get(i);
            if (animator.isRunning()) {
                // cancel stops each animator where it is, so no further update listeners
                // invalidate the detached view.
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAlpha(alpha);
        // The canvas is scaled about the view's centre, so the circle shrinks around the centre.
        // For example, with a width of 135 the radius is 135/2 - 4 = 63 px, drawn at 31.5 px when
        // the scale is 0.5. The 4 px inset keeps the anti-aliased edge inside the bounds at full
        // scale.
        canvas.scale(scale,scale,getWidth()/2,getHeight()/2);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - 4, mPaint);
    }

    @Override
    public void setSelected(boolean select){
        super.setSelected(select);
        this.isSelect = select;
        if(isSelect){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }

    }
}
