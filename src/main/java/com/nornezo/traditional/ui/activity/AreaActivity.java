/*
 * Lets the user pick a city from every province in Constants.provinces and saves it as the user's
 * area. initView builds a flat list of cloned cities, each renamed to the province name followed
 * by the city name, and starts curItem as a bean holding only the stored area name. A tap makes
 * that city the selection. OK checks that the selection has a name and an id, then sends the id
 * through mApiService.updateUserInfo. On status "0" the listener stores the combined name as the
 * area, persists the user info as JSON under "UserInfo", posts AreaEvent and pops this panel;
 * otherwise it shows a failure toast.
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
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.AreaEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListAreaAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaActivity extends BaseActivity {

    /**
     * Bound through id age_recycler, so activity_area must contain a RecyclerView with that id.
     */
    @BindView(R.id.age_recycler)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListAreaAdapter mAdapter;

    /**
     * Holds the renamed city copies that back the adapter; item clicks index into this list.
     */
    private List<CityBean> areaBeans = new ArrayList<>();
    /**
     * Starts as a placeholder holding only the stored area name; a tap replaces it with an entry
     * of areaBeans.
     */
    private CityBean curItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok:
                // Blocks the request when the current item has no name or no city id, for example
                // when no item has been tapped.
                if (curItem == null || TextUtils.isEmpty(curItem.getName())
                        || TextUtils.isEmpty(curItem.getId())) {
                    ToastUtil.toast("请选择地区");
                    return;
                }
                // The city id goes in the fourth value slot, and the other value slots are empty
                // strings.
                mApiService.updateUserInfo(Constants.userInfoBean.getUser_id(), "", "", curItem.getId(),
                        "", apiListener);
                break;
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void updateUserInfo(BaseResp result) {
            if (result != null && "0".equals(result.getStatus())) {
                // curItem is read when the response arrives, so the saved area is the combined
                // name of whichever city is selected at that moment.
                Constants.userInfoBean.setArea(curItem.getName());
                Gson gson = new Gson();
                String data = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo",data);
                ToastUtil.toast("更新成功");
                EventBus.getDefault().post(new AreaEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }

        }
    };

    private void initView() {
        curItem = new CityBean();
        curItem.setName(Constants.userInfoBean.getArea());
        // Flatten provinces into one list of cities, each named "province + city"
        for (ProvinceBean provinceBean : Constants.provinces) {
            for (CityBean cityBean : provinceBean.getCityList()) {
                try {
                    CityBean cloneBean = cityBean.clone();
                    // Example: province "X" with city "Y" gives a row named "XY", and that
                    // combined name is what later gets saved as the area.
                    cloneBean.setName(provinceBean.getName() + cityBean.getName());
                    areaBeans.add(cloneBean);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListAreaAdapter(this, areaBeans);
        // setCurSelect is not called before the list is shown, so no row starts highlighted, even
        // when the stored area matches one.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position matches areaBeans because that list backs the adapter.
                curItem = areaBeans.get(position);
                mAdapter.setCurSelect(curItem.getName());
                // A full refresh redraws both the previously and the newly highlighted rows.
                mAdapter.notifyDataSetChanged();
            }
        });
        addEmptyView();
    }

    private void addEmptyView() {
        // Sets the empty view only once; it shows when no province contributed any city.
        if (mAdapter.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Area;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and handles none here.
        return false;
    }
}
