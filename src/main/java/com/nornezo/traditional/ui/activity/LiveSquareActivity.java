/*
 * Shows a two-tab pager for live lists, labelled "一通直播" and "戏咖直播", and registers itself as the
 * ID_LiveSquare panel. onCreate builds the views; the back button pops this panel through
 * PanelManage.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.indicator.TabPageIndicator;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.LiveSquareTabLayoutAdapter;

import java.util.Arrays;

/**
 * 直播广场: the system lives (一通直播) and the celebrity lives (戏咖直播) in two tabs.
 */
public class LiveSquareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_square);
        findViewById(R.id.btn_back).setOnClickListener(v -> PanelManage.getInstance().PopView(null));
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabPageIndicator indicator = findViewById(R.id.indicator);
        // The adapter receives the tab titles and the pager itself. Tab order follows the list:
        // index 0 is "一通直播" and index 1 is "戏咖直播".
        viewPager.setAdapter(new LiveSquareTabLayoutAdapter(getSupportFragmentManager(), Arrays.asList("一通直播", "戏咖直播"), 0, viewPager));
        indicator.setWeight(true);
        // The indicator has to be attached to the pager after setAdapter, because it reads the
        // tabs from the pager's adapter. setCurrentItem(0) then opens on the first tab.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveSquare;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves all key handling to BaseActivity.
        return false;
    }
}
