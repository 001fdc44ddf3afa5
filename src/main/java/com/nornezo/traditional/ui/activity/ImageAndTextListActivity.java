/*
 * Sets up a pager of four article-list tabs, one per title, and binds a tab indicator to it. The
 * back button pops the panel. The adapter is built from the fragment manager, the tab titles, 0
 * and the pager itself.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.indicator.TabPageIndicator;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ImageAndTextListTabLayoutAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 名家戏评：最新、今日、本周、精华四个文章列表标签
 */
public class ImageAndTextListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_and_text_list);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabPageIndicator indicator = findViewById(R.id.indicator);
        viewPager.setAdapter(new ImageAndTextListTabLayoutAdapter(getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList("最新热评", "今日热评", "本周热评", "精华热评")), 0, viewPager));
        // The indicator is bound only after the pager has its adapter. The tab order follows the
        // title list.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ImageAndTextList;
    }
}
