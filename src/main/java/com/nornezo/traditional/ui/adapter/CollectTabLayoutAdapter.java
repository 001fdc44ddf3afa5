/*
 * Supplies the pages of the collection tabs to a ViewPager. The title of each tab in tabList
 * decides which list fragment getItem builds. notifyDataSetChanged and getItemPosition share
 * childCount so that, after a data change, existing pages are reported as POSITION_NONE and
 * rebuilt. setPrimaryItem records the visible fragment for getCurfragment, and destroyItem removes
 * each discarded fragment from its manager.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListCollectArticleFragement;
import com.nornezo.traditional.ui.fragment.ListCollectCourseFragement;
import com.nornezo.traditional.ui.fragment.ListCollectLongVideoFragement;
import com.nornezo.traditional.ui.fragment.ListCollectShoreVideoFragement;

import java.util.List;

public class CollectTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {
    /**
     * The last fragment passed to setPrimaryItem; it stays null until the pager first chooses a
     * primary item.
     */
    private Fragment curfragment;
    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;
    /**
     * Counts how many more getItemPosition calls must answer POSITION_NONE after the latest
     * notifyDataSetChanged.
     */
    private int childCount = 0;

    public CollectTabLayoutAdapter(FragmentManager fm, List<String> tabList, int layoutId, ViewPager viewpager) {
        super(fm);
        this.tabList = tabList;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = viewpager;
    }

    public Fragment getCurfragment() {
        return curfragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        FragmentManager manager = fragment.getFragmentManager();
        // The removal is committed with commitAllowingStateLoss, so it can run even after state
        // has been saved; the base class then does its own cleanup.
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(fragment);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is taken before calling the base method, because the base call is what leads
        // the pager to ask getItemPosition about its pages. With 4 tabs, childCount becomes 4 and
        // the next four calls return POSITION_NONE.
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
        // Titles must match exactly; a title that is not one of the four known strings gets an
        // empty Fragment, so the tab text alone decides the page type.
        if("短视频".equals(tabList.get(position))){
            return ListCollectShoreVideoFragement.newInstance();
        }else  if("长视频".equals(tabList.get(position))){
            return ListCollectLongVideoFragement.newInstance();
        }else  if("图文".equals(tabList.get(position))){
            return ListCollectArticleFragement.newInstance();
        }else  if("课程".equals(tabList.get(position))){
            return ListCollectCourseFragement.newInstance();
        }
        return new Fragment();
    }

    @Override
    public int getIconResId(int index) {
        // Every index returns the same layoutId given to the constructor.
        return layoutId;
    }

}
