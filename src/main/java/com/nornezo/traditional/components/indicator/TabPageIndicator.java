/*
 * Keeps a horizontally scrolling row of TextView tabs in step with a ViewPager. setViewPager
 * registers this view as the pager's page-change listener and calls notifyDataSetChanged. That
 * call builds one tab per adapter page and then calls setCurrentItem. setCurrentItem is also
 * reached from tab clicks and from onPageSelected; it moves the pager, recolours the tabs, scrolls
 * the chosen tab toward the centre and requests a redraw, in which dispatchDraw paints the
 * underline under mSelectedTabIndex. Page events are passed on to the listener from
 * setOnPageChangeListener, and setCurrentItem needs a pager to be set first.
 */
package com.nornezo.traditional.components.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.R;

/**
 * Scrollable row of text tabs for a ViewPager, one per page title. The selected tab is shown in
 * the accent colour with a line under it and is scrolled into view; tapping a tab selects its
 * page. An adapter implementing IconPagerInterface adds an icon left of the title when its id is
 * not 0. With setWeight(true) the tabs share the full width equally instead of wrapping their text.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * The scroll view's only child; tabs are added in adapter order, so child index i is page i.
     */
    private final LinearLayout mTabLayout;
    private final Paint mLinePaint = new Paint();
    /**
     * Thickness of the underline, 2dp in pixels and truncated; for example 6 px at a density of
     * 3.0.
     */
    private final int mLineHeight;
    /**
     * 15dp of left and right padding on each tab, also used to inset the underline so it spans
     * only the text area.
     */
    private final int mTabPadding;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the underlined tab; when it is past the last child, getChildAt returns null and no
     * line is drawn.
     */
    private int mSelectedTabIndex;
    private boolean mWeight = false;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabLayout = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than this view so it can scroll.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.comp_tab_selected));
        mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
    }

    public void setWeight(boolean weight) {
        mWeight = weight;
        // Fill-viewport stretches the row to at least this view's width, so the zero-width,
        // weight-1 tabs split it; the rebuild applies the new layout params to every tab.
        setFillViewport(weight);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again skips re-registering the listener, so it is never added
        // twice, but the tabs are still rebuilt.
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            view.addOnPageChangeListener(this);
            mViewPager = view;
        }
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The tabs must exist before the selection is applied, otherwise no tab could be
        // highlighted.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // When the page changes, the pager calls onPageSelected, which comes back into this method
        // with the same index and just reapplies the same state.
        mViewPager.setCurrentItem(item);
        mSelectedTabIndex = item;
        // Exactly one tab is marked selected when item is in range, and none otherwise.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.comp_tab_selected : R.color.comp_tab_normal));
            if (selected) {
                scrollToTab(tab);
            }
        }
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter; the view does nothing before a pager is set.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mViewPager == null) {
            return;
        }
        // Old tabs are dropped and rebuilt from scratch; the selection is taken from the pager
        // again at the end.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // Stays null when the adapter does not implement IconPagerInterface, so no icons are
        // looked up.
        IconPagerInterface iconAdapter = adapter instanceof IconPagerInterface ? (IconPagerInterface) adapter : null;
        // Assumes the pager already has an adapter.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Final copy captured by the click listener so each tab selects its own page.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine(true);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
                // The left slot of the compound drawables puts the icon before the title.
                tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            // In weight mode every tab gets an equal share; for example, 3 tabs in a 360 px row
            // are each 120 px wide.
            LinearLayout.LayoutParams lp = mWeight
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabLayout.addView(tab, lp);
        }
        // The new tabs take the pager's current page as their selection.
        setCurrentItem(mViewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * Posted so it runs after layout, when the tab's left and width are known; freshly built tabs
     * have zero values until then. Target x centres the tab: with a view width of 400, tab left
     * 500 and tab width 100, it scrolls to 500 − 150 = 350.
     */
    private void scrollToTab(final View tab) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelectedTabIndex);
        if (tab != null) {
            // The line runs from the tab's left plus padding to its right minus padding, along the
            // bottom mLineHeight pixels.
            canvas.drawRect(tab.getLeft() + mTabPadding, getHeight() - mLineHeight,
                    tab.getRight() - mTabPadding, getHeight(), mLinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
