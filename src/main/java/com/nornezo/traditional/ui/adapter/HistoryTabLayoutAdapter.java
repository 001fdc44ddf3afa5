/*
 * Backs a ViewPager whose tabs come from a caller-supplied list of titles, mapping each exact
 * title to a history list fragment for short videos, long videos or live streams.
 * notifyDataSetChanged records the page count so getItemPosition reports that many pages as gone,
 * which makes the pager rebuild them all; setPrimaryItem remembers the visible fragment for
 * getCurfragment.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListHistoryLiveFragement;
import com.nornezo.traditional.ui.fragment.ListHistoryLongVideoFragement;
import com.nornezo.traditional.ui.fragment.ListHistoryShoreVideoFragement;

import java.util.List;

public class HistoryTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {

    public HistoryTabLayoutAdapter(FragmentManager fm, List<String> tabList, int layoutId, ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = tabList;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    private ViewPager parentViewOnViewPager;
    private List<String> tabList;
    private Fragment curfragment;
    private int layoutId;

    public Fragment getCurfragment() {
        return curfragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        // Removes the fragment through its own FragmentManager, committing without the saved-state
        // check, before the base class drops it as well.
        FragmentTransaction trans = f.getFragmentManager().beginTransaction();
        trans.remove(f);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    private int childCount = 0;

    @Override
    public void notifyDataSetChanged() {
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Counts down once per call, so only the first getCount calls after a notify return
        // POSITION_NONE; later calls fall back to the base answer.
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
        curfragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fra = null;
        // Titles must match exactly; any other title yields a blank Fragment.
        if ("短视频".equals(tabList.get(position))) {
            fra = ListHistoryShoreVideoFragement.newInstance();
        } else if ("长视频".equals(tabList.get(position))) {
            fra = ListHistoryLongVideoFragement.newInstance();
        } else if ("直播".equals(tabList.get(position))) {
            fra = ListHistoryLiveFragement.newInstance();
        } else {
            fra = new Fragment();
        }
        return fra;
    }

    @Override
    public int getIconResId(int index) {
        // Every tab gets the same layoutId, whatever its index.
        return layoutId;
    }
}
