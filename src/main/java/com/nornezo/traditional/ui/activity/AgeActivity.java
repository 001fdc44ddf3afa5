/*
 * Lets the user pick an age range from Constants.ageBeans and saves it as the user's age. initView
 * preselects the entry whose name matches the age in Constants.userInfoBean, and each item tap
 * replaces and highlights the selection. The OK button sends the selected code through
 * mApiService.updateUserInfo. On a status of "0" the listener stores the name in the shared user
 * info, persists it as JSON under "UserInfo", posts AgeEvent and pops this panel; any other
 * result, null included, only shows a failure toast.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.AgeEvent;
import com.nornezo.traditional.model.bean.AgeBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListAgeAdapter;

import org.greenrobot.eventbus.EventBus;

public class AgeActivity extends BaseActivity {

    @BindView(R.id.age_recycler)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListAgeAdapter mAdapter;

    /**
     * Until an item is tapped, curItem is the Constants.ageBeans entry named by the current age in
     * Constants.userInfoBean, or a bean holding only that name when none matches. The adapter
     * highlights the selection by name.
     */
    private AgeBean curItem = new AgeBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        // Binding must come after setContentView and before initView, because initView uses
        // mRecyclerView.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back discards the current selection and only calls PopView; nothing is sent.
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok:
                // Only the first value slot carries data here, the age code, and the other three
                // are empty strings (AreaActivity fills the fourth instead). If no entry matched
                // in initView, curItem has a name but a code it was never given.
                mApiService.updateUserInfo(Constants.userInfoBean.getUser_id(), curItem.getCode(), "", "", "", apiListener);
                break;
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void updateUserInfo(BaseResp result) {
            if (result != null && "0".equals(result.getStatus())) {
                // curItem is read when the response arrives, so a tap made while the request is
                // pending changes which name is saved.
                Constants.userInfoBean.setAge(curItem.getName());
                Gson gson = new Gson();
                // The whole bean is serialized, so the stored copy matches every field of the
                // in-memory user info, not just age.
                String data = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo",data);
                ToastUtil.toast("更新成功");
                EventBus.getDefault().post(new AgeEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }

        }
    };

    private void initView() {
        curItem.setName(Constants.userInfoBean.getAge());
        // The loop has no break, so when several entries share the name the last one becomes the
        // selection.
        for (AgeBean bean : Constants.ageBeans) {
            if (TextUtils.equals(bean.getName(), curItem.getName())) {
                curItem = bean;
            }
        }
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListAgeAdapter(this, Constants.ageBeans);
        // The adapter matches rows by name, so the preselected row is already highlighted when the
        // list first appears.
        mAdapter.setCurSelect(curItem.getName());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes Constants.ageBeans directly because that same list backs the
                // adapter.
                curItem = Constants.ageBeans.get(position);
                mAdapter.setCurSelect(curItem.getName());
                // A full refresh redraws both the previously and the newly highlighted rows.
                mAdapter.notifyDataSetChanged();
            }
        });
        addEmptyView();
    }

    private void addEmptyView() {
        // The check keeps an empty view that is already set from being replaced; it shows when the
        // list has no entries.
        if (mAdapter.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Age;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and handles none here.
        return false;
    }


}
