/*
 * Shows the user's follow list and fan list as two tabs, 关注 and 粉丝, in a ViewPager. The pager is
 * driven by FansTabLayoutAdapter and a TabPageIndicator, and the intent's "type" extra picks which
 * tab opens first. TabChangedFollow and TabChangedFan pass a count to the adapter and then refresh
 * the indicator, so the tab headers are redrawn. Those two methods depend on initView having
 * created fansTabLayoutAdapter. The back button pops this panel.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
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
import com.nornezo.traditional.ui.adapter.FansTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注/粉丝
 *
 */
public class MyFansActivity extends BaseActivity {

    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FansTabLayoutAdapter fansTabLayoutAdapter;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfan);
        ButterKnife.bind(this);
        getBundle(getIntent());
        initView();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_MyFans;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        List<String> headList = new ArrayList<>();
        headList.add("关注");
        headList.add("粉丝");

        // The header list, the pager and 0 are passed to the adapter as they stand. The header
        // order, 关注 then 粉丝, fixes which index each tab has.
        fansTabLayoutAdapter = new FansTabLayoutAdapter(getSupportFragmentManager(), headList, 0,viewPager);
        viewPager.setAdapter(fansTabLayoutAdapter);

        // The indicator is attached after the pager has its adapter, and the starting tab is
        // chosen only after that.
        indicator.setViewPager(viewPager);
        indicator.setWeight(true);
        // Only "att" opens the first tab. Any other value, including a missing extra that leaves
        // type null, opens the second tab.
        if ("att".equals(type)) {
            indicator.setCurrentItem(0);
        }else{
            indicator.setCurrentItem(1);
        }
    }

    /**
     * The adapter is updated first and the indicator is refreshed after, so the redraw picks up
     * the new count. Calling this before onCreate has run initView finds fansTabLayoutAdapter
     * null.
     */
    public void TabChangedFollow(int size) {
        fansTabLayoutAdapter.TabChangedFollow(size);
        indicator.notifyDataSetChanged();
    }

    public void TabChangedFan(int size) {
        fansTabLayoutAdapter.TabChangedFan(size);
        indicator.notifyDataSetChanged();
    }

}
