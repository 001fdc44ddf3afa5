/*
 * Shows the current user's courses as two swipeable tabs, live courses and on-demand courses. A
 * CourseTabLayoutAdapter fills the ViewPager from the title list, and a TabPageIndicator linked to
 * the pager shows the titles and follows page changes. The back button pops this panel through
 * PanelManage.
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
import com.nornezo.traditional.ui.adapter.CourseTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * @Name：UserCourseActivity
 * @Description：当前用户课程列表
 */
public class UserCourseActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Binding must run before initView, which uses viewPager and indicator.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {
        List<String> mTitleList = new ArrayList<>();
        // Tab order follows the order of this list: live first, on-demand second.
        mTitleList.add("直播课程");
        mTitleList.add("点播课程");

        CourseTabLayoutAdapter adapter = new CourseTabLayoutAdapter(getSupportFragmentManager(), mTitleList, 0, viewPager);
        viewPager.setAdapter(adapter);
        // Applied before the indicator is linked to the pager.
        indicator.setWeight(true);
        indicator.setViewPager(viewPager);
        // Opens on the first tab, live courses.
        indicator.setCurrentItem(0);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Course;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key, reporting none as handled by this panel.
        return false;
    }
}
