/*
 * Inflates the top button row straight into this LinearLayout and makes each of its four buttons
 * push a panel through the shared PanelManage instance, with null as the second argument.
 */
package com.nornezo.traditional.components.trad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nornezo.traditional.R;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

/***
 * description 传统大页小模块 (顶部按钮)
 */
public class TradBtnView extends LinearLayout {
    /**
     * Held as an Activity so that inflation uses the hosting activity's context.
     */
    private Activity mContext;

    public TradBtnView(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // With this as root and attachToRoot true, the children are added directly to this layout,
        // and the returned view is this layout, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_trad_btns, this, true);
        // 每个按钮打开对应编号的面板
        view.findViewById(R.id.ll_short).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PushView(PanelInfo.ID_LongList,null);
            }
        });
        view.findViewById(R.id.ll_one).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PushView(PanelInfo.ID_ShortList,null);
            }
        });
        view.findViewById(R.id.ll_frend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PushView(PanelInfo.ID_mjmtList,null);
            }
        });
        //我的
        view.findViewById(R.id.ll_my_course).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the literal panel id 66 instead of a PanelInfo constant.
                PanelManage.getInstance().PushView(66,null);
            }
        });
    }

}
