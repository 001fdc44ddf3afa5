/*
 * Supplies the search screen's ViewPager with one fragment per tab title, picking the fragment
 * class by exact title text, so page count and titles follow the supplied list. A call to
 * notifyDataSetChanged arms a countdown that makes the following getItemPosition calls report
 * POSITION_NONE. The pager then tears down and rebuilds its pages through destroyItem and getItem.
 * setPrimaryItem records whichever fragment is currently shown.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListSearchAllFragement;
import com.nornezo.traditional.ui.fragment.ListSearchArticleFragment;
import com.nornezo.traditional.ui.fragment.ListSearchCourseFragment;
import com.nornezo.traditional.ui.fragment.ListSearchLiveFragement;
import com.nornezo.traditional.ui.fragment.ListSearchLiveTradFragement;
import com.nornezo.traditional.ui.fragment.ListSearchLongVideoFragement;
import com.nornezo.traditional.ui.fragment.ListSearchShoreVideoFragement;

import java.util.List;

public class SearchTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {


    /**
     * Number of pending getItemPosition calls that must still answer POSITION_NONE; reset to the
     * page count on each notifyDataSetChanged and counted down to zero.
     */
    private int childCount = 0;
    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;
    /**
     * Fragment last passed to setPrimaryItem, that is the page the pager treats as current; null
     * until the pager first sets a primary item.
     */
    private Fragment curfragment;

    public Fragment getCurfragment() {
        return curfragment;
    }

    public SearchTabLayoutAdapter(FragmentManager fm, List<String> list, int layoutId, ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = list;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment through its own FragmentManager, using commitAllowingStateLoss so
        // the commit does not throw if the host has already saved its state, then lets the base
        // class do its own cleanup.
        FragmentTransaction fragmentTransaction = ((Fragment) object)
                .getFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) object;
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is snapshotted before the base call: with 3 tabs, the next 3 getItemPosition
        // calls return POSITION_NONE, so every cached page is recreated.
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the counter reaches zero, later calls fall back to the base answer,
        // POSITION_UNCHANGED, so ordinary scrolling keeps existing pages.
        if (childCount > 0) {
            childCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }

    @Override
    public int getCount() {
        return tabList.size();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.curfragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Titles are matched exactly, any title not listed yields a blank Fragment, and each
        // branch passes its own fixed string to newInstance.
        if("全部".equals(tabList.get(position))){
            return ListSearchAllFragement.newInstance();
        }else if("短视频".equals(tabList.get(position))){
            return ListSearchShoreVideoFragement.newInstance("1");
        }else if("一通直播".equals(tabList.get(position))){
            return ListSearchLiveFragement.newInstance("2");
        }else if("名家直播".equals(tabList.get(position))){
            return ListSearchLiveTradFragement.newInstance("3");
        }else if("名曲".equals(tabList.get(position))){
            return ListSearchLongVideoFragement.newInstance("4");
        }else if("名家戏评".equals(tabList.get(position))){
            return ListSearchArticleFragment.newInstance("5");
        }else if("课程".equals(tabList.get(position))){
            return ListSearchCourseFragment.newInstance("6");
        }else {
            return new Fragment();
        }
    }

    @Override
    public int getIconResId(int index) {
        return layoutId;
    }
}
