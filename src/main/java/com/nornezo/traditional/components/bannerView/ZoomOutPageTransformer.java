/*
 * Scales each ViewPager page by how far its centre sits from the pager's centre. A centred page is
 * full size, a page shrinks linearly to the minimum scale at one page width away, and it stays at
 * the minimum beyond that.
 */
package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private float MIN_SCALE; // 缩放视图

    private Context context;

    public ZoomOutPageTransformer(Context context, float minScale) {
        this.context = context;
        this.MIN_SCALE = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        ViewPager pager = (ViewPager) view.getParent();
        int offset = pager.getScrollX();
        // Width leaves out the pager's horizontal padding, so offsets are measured in content
        // widths rather than in full pager widths.
        int width = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();

        // Offset of the page's centre from the pager's centre, in page widths
        float page = (view.getLeft() - offset - (pager.getMeasuredWidth() - view.getWidth()) / 2.0f) / width;
        if (page < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (page <= 1) {
            // With a minimum of 0.8, a page half a width off centre gets a scale of 0.8 + 0.2 *
            // 0.5 = 0.9.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(page));
            view.setScaleX(scale);
            view.setScaleY(scale);

        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        }
    }
}
