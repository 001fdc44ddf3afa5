/*
 * Supplies ViewPager pages from a list of tab titles: each title picks the fragment built for it,
 * and the adapter remembers the page the pager marks as primary. notifyDataSetChanged and
 * getItemPosition work together so that a data change rebuilds every page instead of reusing old
 * fragments. destroyItem also removes the fragment through its own FragmentManager before the base
 * class handles it.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListLiveSquareCelebrityFragement;
import com.nornezo.traditional.ui.fragment.ListLiveSquareFragement;

import java.util.List;

/***
 * 分类
 */
public class LiveSquareTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {
    private int layoutId;
    private List<String> tabList;
    /**
     * Last fragment passed to setPrimaryItem; null until the pager first calls it.
     */
    private Fragment curfragment;
    private ViewPager parentViewOnViewPager;

    public Fragment getCurfragment() {
        return curfragment;
    }

    public LiveSquareTabLayoutAdapter(FragmentManager fm, List<String> tabList,int layoutId,ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList=tabList;
        this.layoutId=layoutId;
        this.parentViewOnViewPager=parentViewOnViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        FragmentManager sfm = f.getFragmentManager();
        FragmentTransaction trans = sfm.beginTransaction();
        trans.remove(f);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int childCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // The count is set before super, because the pager queries getItemPosition during that
        // call; with 3 tabs, the next 3 calls return POSITION_NONE, so all 3 pages are recreated,
        // and later calls fall back to the default.
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (childCount > 0) {
            childCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }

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
        curfragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Titles are matched with contains, in order, so the first match wins; any other title
        // gets an empty Fragment.
        if (tabList.get(position).contains("一通直播")) {
            return ListLiveSquareFragement.newInstance(1);
        }else if (tabList.get(position).contains("戏咖直播")) {
            return ListLiveSquareCelebrityFragement.newInstance(2);
        } else {
            return new Fragment();
        }
    }

    @Override
    public int getIconResId(int index) {
        // Every tab reports the same icon resource that was passed to the constructor.
        return layoutId;
    }
}
