/*
 * Shows a panel with three titled tabs, paged by a ViewPager and labelled by a TabPageIndicator.
 * It opens on the first tab, and the back button pops the panel through PanelManage.
 * UserShortVideoTabLayoutAdapter supplies the pages and receives the title list, the start index 0
 * and the pager itself.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.indicator.TabPageIndicator;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.UserShortVideoTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserShortVideoActivity extends BaseActivity{

    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shortvideo);

        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);

        initView();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView () {
        List<String> letterList = new ArrayList<>();
        letterList.add("短视频");
        letterList.add("喜欢的直播");
        letterList.add("喜欢的视频");
        // The three titles fix the tab count, so adding a tab means adding a title here.
        UserShortVideoTabLayoutAdapter adapter = new UserShortVideoTabLayoutAdapter(getSupportFragmentManager(), letterList, 0, viewPager);
        viewPager.setAdapter(adapter);
        // The indicator is attached only after the pager has its adapter, and the selected item 0
        // matches the index handed to the adapter.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ShortVideo;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // This panel treats no key as handled.
        return false;
    }
}
