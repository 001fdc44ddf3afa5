/*
 * Shows the user's one-to-one live sessions in a vertical list and the recommended teachers in a
 * four-column grid. Both adapters start empty. Two requests fired at the end of onCreate fill them
 * through the shared apiListener, each callback replacing its adapter's data. Tapping a live opens
 * its page with the live's id and status.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.OneLiveBean;
import com.nornezo.traditional.model.bean.TeacherBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListOneLiveAdapter;
import com.nornezo.traditional.ui.adapter.TeacherListAdapter;

import java.util.List;

/**
 * 1v1: the timeline of one-to-one lives (a tap opens the live's page) and the recommended teachers.
 */
public class OneToOneActivity extends BaseActivity {
    private ListOneLiveAdapter liveAdapter;
    private TeacherListAdapter teacherAdapter;

    /**
     * The listener overrides only the two callbacks this panel requests. Each callback replaces
     * the whole list it belongs to.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getOneONOneLive(List<OneLiveBean> resp) {
            liveAdapter.setNewData(resp);
        }

        @Override
        public void getRecommendTeacher(List<TeacherBean> resp) {
            teacherAdapter.setNewData(resp);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one);
        findViewById(R.id.btn_back).setOnClickListener(v -> PanelManage.getInstance().PopView(null));
        RecyclerView liveList = findViewById(R.id.recyclerView);
        liveList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; the list stays blank until getOneONOneLive delivers.
        liveAdapter = new ListOneLiveAdapter(this, null);
        liveList.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OneLiveBean bean = liveAdapter.getItem(position);
                // The status goes along with the id, so the destination can tell what state the
                // live is in.
                Tools.gotoLiveDetailSystemPlay(bean.getLive_id(), bean.getStatus());
            }
        });
        RecyclerView teacherList = findViewById(R.id.teacher_recyclerView);
        teacherList.setLayoutManager(new GridLayoutManager(this, 4));
        teacherAdapter = new TeacherListAdapter(this, null);
        teacherList.setAdapter(teacherAdapter);
        // The requests are sent after both adapters exist, because the callbacks write into them.
        // Constants.userInfoBean must already be set for the user id to be read.
        mApiService.getOneONOneLive(Constants.userInfoBean.getUser_id(), apiListener);
        mApiService.getRecommendTeacher(apiListener);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_OneToOne;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
