/*
 * Inflates the course tab's row of four entry buttons and wires each one to ask the shared
 * PanelManage to show its own panel when tapped.
 */
package com.nornezo.traditional.components.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nornezo.traditional.R;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

/***
 * description 课程页小模块 (顶部按钮): the course tab's entry row, under the banner.
 */
public class CourseBtnView extends LinearLayout {
    private Activity mContext;

    public CourseBtnView(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comp_course_btns, this, true);
        // 每个按钮打开对应编号的面板，不带数据
        bindButton(view, R.id.comp_course_btn_boutique, PanelInfo.ID_BoutiqueCourse);
        bindButton(view, R.id.comp_course_btn_live, PanelInfo.ID_LiveCourse);
        bindButton(view, R.id.comp_course_btn_one, PanelInfo.ID_OneToOne);
        bindButton(view, R.id.comp_course_btn_frend, PanelInfo.ID_Coursefrend);
    }

    /**
     * panelId is final so the anonymous listener can capture it, which gives each button its own
     * panel ID rather than a shared one.
     */
    private void bindButton(View root, int id, final int panelId) {
        root.findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is opened through the PanelManage singleton, so the button works
                // without holding a reference to any panel container.
                PanelManage.getInstance().PushView(panelId, null);
            }
        });
    }
}
