/*
 * Feeds a ViewPager with one list fragment per tab title and picks each fragment's mode from
 * keywords in its title. Callers can rewrite the first two titles with a count, but the screen
 * only changes after notifyDataSetChanged. That call records the tab count, so getItemPosition
 * answers POSITION_NONE that many times and the pager rebuilds every page through getItem.
 * destroyItem removes each dropped fragment from its manager, and setPrimaryItem keeps the shown
 * page in curfragment for getCurfragment.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ImageAndTextListFragement;

import java.util.List;

public class ImageAndTextListTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface{
    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;

    /**
     * Number of POSITION_NONE answers still owed; notifyDataSetChanged sets it to the tab count
     * and getItemPosition counts it down.
     */
    private int childCount = 0;
    private Fragment curfragment;

    public ImageAndTextListTabLayoutAdapter(FragmentManager fm, List<String> tabList, int layoutId,
                                          ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = tabList;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    /**
     * Replaces the title at index 0 in place; the list must be modifiable and non-empty.
     */
    public void TabChangedFollow(int followConut) {
        tabList.remove(0);
        tabList.add(0, "关注" + followConut);
    }

    /**
     * Removes index 1 but appends the new title at the end, so it lands back at index 1 only when
     * the list held exactly two titles.
     */
    public void TabChangedFan(int fanCount) {
        tabList.remove(1);
        tabList.add("粉丝" + fanCount);
    }

    public Fragment getCurfragment() {
        return curfragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        FragmentTransaction trans = f.getFragmentManager().beginTransaction();
        trans.remove(f);
        // commitAllowingStateLoss lets the removal go through after the host state was saved,
        // where a plain commit would throw.
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With three tabs, the first three calls after notifyDataSetChanged return POSITION_NONE
        // so each page is recreated; later calls use the default answer.
        if (childCount > 0) {
            childCount--;
            return PagerAdapter.POSITION_NONE;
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
        // Keywords are matched with contains in this order, giving modes 1 to 4; a title with none
        // of them yields an empty Fragment.
        if (tabList.get(position).contains("最新热评")) {
            return ImageAndTextListFragement.newInstance(1);
        } else if (tabList.get(position).contains("今日热评")) {
            return ImageAndTextListFragement.newInstance(2);
        } else if (tabList.get(position).contains("本周热评")) {
            return ImageAndTextListFragement.newInstance(3);
        } else if (tabList.get(position).contains("精华热评")) {
            return ImageAndTextListFragement.newInstance(4);
        }
        return new Fragment();
    }

    @Override
    public int getIconResId(int position) {
        // Every tab reports the same layoutId given to the constructor.
        return layoutId;
    }
}
