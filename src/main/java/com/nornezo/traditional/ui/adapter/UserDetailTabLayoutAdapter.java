package com.nornezo.traditional.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.components.indicator.IconPagerInterface;
import com.nornezo.traditional.ui.fragment.ListUserDetailLiveFragement;
import com.nornezo.traditional.ui.fragment.ListUserDetailLongVideoFragement;
import com.nornezo.traditional.ui.fragment.ListUserDetailShoreLoveFragement;
import com.nornezo.traditional.ui.fragment.ListUserDetailShoreVideoFragement;

import java.util.List;

public class UserDetailTabLayoutAdapter extends FragmentStatePagerAdapter implements IconPagerInterface {


    /**
     * The id and name are read only when getItem creates a fragment. Set them before the pager
     * first instantiates pages, or call notifyDataSetChanged afterwards so the pages are rebuilt
     * with the new values.
     */
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
    public void setUserName(String user_name) {
        this.user_name = user_name;
    }
    /**
     * Countdown of getItemPosition calls that still answer POSITION_NONE after a data-set change.
     */
    private int childCount = 0;

    private List<String> tabList;
    private int layoutId;
    private ViewPager parentViewOnViewPager;
    private Fragment curfragment;
    private String user_id;
    private String user_name;

    public Fragment getCurfragment() {
        return curfragment;
    }

    public UserDetailTabLayoutAdapter(FragmentManager fm, List<String> list, int layoutId, ViewPager parentViewOnViewPager) {
        super(fm);
        this.tabList = list;
        this.layoutId = layoutId;
        this.parentViewOnViewPager = parentViewOnViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment via commitAllowingStateLoss, which does not throw after the host
        // has saved its state, before the base class handles it.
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
        // Keeps the shown fragment so callers can reach it through getCurfragment.
        this.curfragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Title lookups are exact string matches; a user_id or user_name that was never set is
        // passed through as null.
        if("短视频".equals(tabList.get(position))){
            return  ListUserDetailShoreVideoFragement.newInstance(user_id);
        }else if("喜欢".equals(tabList.get(position))){
            return  ListUserDetailShoreLoveFragement.newInstance(user_id);
        }else if("直播".equals(tabList.get(position))){
            return  ListUserDetailLiveFragement.newInstance(user_id);
        }else if("名家名段".equals(tabList.get(position))){
            return  ListUserDetailLongVideoFragement.newInstance(user_name);
        }else {
            return new Fragment();
        }
    }

    @Override
    public int getIconResId(int index) {
        return layoutId;
    }
}
