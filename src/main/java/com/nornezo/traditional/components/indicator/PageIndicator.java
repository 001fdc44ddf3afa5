/*
 * Indicator bound to a ViewPager that gets page-change callbacks itself and can pass them on to
 * another listener.
 */
package com.nornezo.traditional.components.indicator;

import androidx.viewpager.widget.ViewPager;

//有viewpager的页面指示接口
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);  //设置初始化页面位置

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
