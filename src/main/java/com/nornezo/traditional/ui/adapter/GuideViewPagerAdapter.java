/*
 * Pages a ViewPager through a fixed list of ready-made views, one page per list entry in list
 * order, and uses the views themselves as page keys.
 */
package com.nornezo.traditional.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the first-run guide: one already inflated view per page, shown in list order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public GuideViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaching the view lets the same instance be added again when the user pages back.
        container.removeView((View) object);
    }
}
