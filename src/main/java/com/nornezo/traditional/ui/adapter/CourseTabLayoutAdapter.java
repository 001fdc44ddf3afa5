/*
 * Supplies the course tab pages to a ViewPager. getItem maps each tab title to one of two course
 * list fragments, and any other title to an empty Fragment. As in the other tab adapters,
 * notifyDataSetChanged primes childCount so that existing pages answer POSITION_NONE in
 * getItemPosition and are rebuilt. setPrimaryItem keeps the visible fragment for getCurfragment,
 * and destroyItem removes each discarded fragment from its manager.
 */
package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListCourseLiveFragement;
import com.nornezo.traditional.ui.fragment.ListCourseVideosetFragement;

import java.util.List;

public class CourseTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {
    private Fragment curfragment;
    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;
    /**
     * Countdown shared by notifyDataSetChanged and getItemPosition.
     */
    private int childCount = 0;

    public CourseTabLayoutAdapter(FragmentManager fm, List<String> tabList, int layoutId, ViewPager viewpager) {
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
        // Removal is committed with commitAllowingStateLoss before the base cleanup, so it does
        // not fail when state has already been saved.
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(fragment);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // With 2 tabs, childCount becomes 2; the next two getItemPosition calls return
        // POSITION_NONE and later calls fall back to the base answer.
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
        // Titles must match exactly; an unknown title yields an empty Fragment.
        if("直播课程".equals(tabList.get(position))){
            return ListCourseLiveFragement.newInstance();
        }else  if("点播课程".equals(tabList.get(position))){
            return ListCourseVideosetFragement.newInstance();
        }
        return new Fragment();
    }

    @Override
    public int getIconResId(int index) {
        // The same layoutId is returned for every index.
        return layoutId;
    }

}
