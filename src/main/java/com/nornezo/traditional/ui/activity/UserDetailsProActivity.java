/*
 * Shows an alternate profile layout using the same flow: read "user_id", request the profile, then
 * fill the page from the shared apiListener. The avatar area's height is scaled from the window
 * width. The follow label "关注" doubles as the follow state. The profile's video list fills a
 * two-column grid, and tapping an item opens long-video detail by that item's video id.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.UserDetailsAdapter;

public class UserDetailsProActivity extends BaseActivity {


    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Null until getCelebrityDetail delivers a non-null profile. setCelebrityData and
     * initRecyclerView read it.
     */
    private CelebrityInfoBean celebrityInfoBean = null;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.avatarLayout)
    RelativeLayout avatarLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Target id for all requests. It stays null if the extra is missing, and then nothing is
     * requested.
     */
    private String user_id;
    private UserDetailsAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private LayoutInflater inflater;

    /**
     * One listener is shared by the follow, cancel and detail requests, and its callbacks write
     * directly into the bound views.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void follow(BaseResp resp, String status, String celebrityId) {
            // Only a non-null response with status "0" counts as success. Otherwise the label is
            // left unchanged.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("关注成功");
                // The label takes the returned status string. Later clicks send follow only when
                // it reads exactly "关注".
                tv_follow.setText(status);
            } else {
                ToastUtil.toast("关注失败");
            }

        }

        @Override
        public void cancelFollow(BaseResp resp, String celebrityId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消成功");
                // Reset to exactly "关注" so the next click sends follow again.
                tv_follow.setText("关注");
            } else {
                ToastUtil.toast("取消失败");
            }
        }

        @Override
        public void getCelebrityDetail(CelebrityInfoBean celebrityInfoBean) {
            if (celebrityInfoBean != null) {
                try {
                    // Assigned first because setCelebrityData reads the field, not this parameter.
                    UserDetailsProActivity.this.celebrityInfoBean = celebrityInfoBean;
                    setCelebrityData();

                } catch (Exception e) {
                    // Failures while filling the page, including a bad layout-params cast, are
                    // logged and swallowed.
                    Log.e("UserDetailsProActivity", "setCelebrityData failed", e);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details_pro);
        ButterKnife.bind(this);

        // Loading starts only here, and only when the intent carries "user_id".
        getBundle(getIntent());
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("user_id")) {
            user_id = intent.getStringExtra("user_id");
            getData();
        }
    }


    @OnClick({R.id.btn_back, R.id.tv_follow})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                // Back is handed to PanelManage.PopView with a null argument.
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_follow:
                // This screen's not-followed label is "关注", not "+关注". Any other text, such as
                // "已关注", sends cancelFollow.
                if ("关注".equals(tv_follow.getText().toString())) {
                    //关注
                    mApiService.follow(Constants.userInfoBean.getUser_id(), user_id, apiListener);
                } else {
                    //取消关注
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), user_id, apiListener);
                }
                break;


        }
    }


    private void getData() {
        // Sends the signed-in user's id and the viewed profile's id. The result arrives in
        // apiListener.getCelebrityDetail.
        mApiService.getCelebrityDetail(Constants.userInfoBean.getUser_id(), user_id, apiListener);
    }

    private void initRecyclerView() {
        // Spacing of 3dp is converted to pixels for the current density. The column count here is
        // 2, matching the grid layout manager.
        Tools.setRecyclerViewDecoration(mRecyclerView, 2, DeviceUtil.dp2px(this, 3.0F));
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built over the profile's own video list and is rebuilt each time details
        // load.
        mAdapter = new UserDetailsAdapter(this, celebrityInfoBean.getList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Resolves the tapped position in the adapter's current data, then opens that
                // video's detail by its id.
                LongVideoBean bean = mAdapter.getData().get(position);
                Tools.gotoLongVideoDetail(bean.getVideo_id());

            }
        });
    }

    private void setCelebrityData() {

        Tools.setItemImage(img_avatar, celebrityInfoBean.getAvatar(), 4);
        // keep the avatar area at a 345:250 aspect ratio of the window width
        int windowWidth = DeviceUtil.getWindowWidth(ContextHolder.getContext());
        // The cast requires avatarLayout's parent to be a LinearLayout. Otherwise it throws, and
        // the callback's catch logs the error.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarLayout.getLayoutParams();
        // Multiplying before dividing keeps precision. For example, a width of 1080 gives
        // 1080*250/345 = 270000/345 = 782 after integer truncation.
        params.height = windowWidth*250/345;
        avatarLayout.setLayoutParams(params);
        tv_name.setText(celebrityInfoBean.getUser_name());
        // "1" shows "已关注". Anything else shows "关注", the exact text onClick compares.
        if ("1".equals(celebrityInfoBean.getIs_follow())) {
            tv_follow.setText("已关注");
        } else {
            tv_follow.setText("关注");
        }

        tv_intro.setText(celebrityInfoBean.getAuth_intro());
        // The grid is built last because it reads celebrityInfoBean.getList() from the profile
        // just stored.
        initRecyclerView();

    }


    @Override
    public int getPanelID() {
        // Identifies this screen to the panel system.
        return PanelInfo.ID_UserDetailsPro;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
