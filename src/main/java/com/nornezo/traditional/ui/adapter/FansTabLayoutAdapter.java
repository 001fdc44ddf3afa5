/*
 * Backs a ViewPager whose tabs are the strings in a caller-supplied list, turning each title into
 * a follow-list or fan-list fragment page. The list is held by reference, so the two count methods
 * edit the caller's list in place, and getCount and getPageTitle read it live.
 * notifyDataSetChanged and getItemPosition together force every page to be rebuilt after a change,
 * and setPrimaryItem tracks the page on screen.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListFanVideoFragement;
import com.nornezo.traditional.ui.fragment.ListFollowVideoFragement;

import java.util.List;

public class FansTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {

    public FansTabLayoutAdapter(FragmentManager fm, List<String> tabList, int layoutId, ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = tabList;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    //关注数变化
    public void TabChangedFollow(int followCount) {
        // Replaces the first title with 关注 plus the formatted count; nothing here refreshes the
        // pager, so notifyDataSetChanged is still needed.
        tabList.remove(0);
        tabList.add(0,"关注" + Tools.toString(String.valueOf(followCount)));
    }

    //更新粉丝数变化
    public void TabChangedFan(int fanCount) {
        // After index 1 is removed, add appends at the end, so the new title is back at index 1
        // only when the list held exactly two entries.
        tabList.remove(1);
        tabList.add("粉丝" + Tools.toString(String.valueOf(fanCount)));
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
        FragmentTransaction trans = f.getFragmentManager().beginTransaction();
        trans.remove(f);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    private int childCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition to answer POSITION_NONE once per page; with two tabs the next two
        // calls do, so both fragments are destroyed and rebuilt through getItem.
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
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
        // Uses contains rather than equals because the count methods put a number after the word;
        // a title with neither word gets an empty Fragment.
        if (tabList.get(position).contains("关注")) {
            fra = ListFollowVideoFragement.newInstance();
        } else if (tabList.get(position).contains("粉丝")) {
            fra = ListFanVideoFragement.newInstance();
        } else {
            fra = new Fragment();
        }
        return fra;
    }

    @Override
    public int getIconResId(int index) {
        return layoutId;
    }
}
