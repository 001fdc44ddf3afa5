package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListUserShoreLiveFragement;
import com.nornezo.traditional.ui.fragment.ListUserShoreLoveFragement;
import com.nornezo.traditional.ui.fragment.ListUserShoreVideoFragement;

import java.util.List;

public class UserShortVideoTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {


    /**
     * Reset to the tab count by notifyDataSetChanged; each getItemPosition call spends one until
     * zero, after which the base POSITION_UNCHANGED applies again.
     */
    private int childCount = 0;

    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;
    private Fragment curfragment;

    public Fragment getCurfragment() {
        return curfragment;
    }

    public UserShortVideoTabLayoutAdapter(FragmentManager fm, List<String> list, int layoutId, ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = list;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's fragment through its own manager with commitAllowingStateLoss, which
        // avoids an exception when the host has already saved its state, then defers to the base
        // class.
        FragmentTransaction fragmentTransaction = ((Fragment) object)
                .getFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) object;
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With two tabs, the first two calls after a change return POSITION_NONE and the third
        // gets the base answer.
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
        if("短视频".equals(tabList.get(position))){
            // newInstance takes no arguments here, so these pages receive no id from the adapter.
            return  ListUserShoreVideoFragement.newInstance();
        }else if("喜欢的直播".equals(tabList.get(position))){
            return  ListUserShoreLiveFragement.newInstance();
        }else if("喜欢的视频".equals(tabList.get(position))){
            return  ListUserShoreLoveFragement.newInstance();
        }else {
            return new Fragment();
        }
    }

    @Override
    public int getIconResId(int index) {
        return layoutId;
    }
}
