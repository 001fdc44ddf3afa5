/*
 * Shows one user's profile page. onCreate binds the views, reads the "user_id" extra and asks
 * mApiService for the profile. The shared apiListener stores the result, and setCelebrityData
 * fills the header, the counters, the badges and a tab pager whose tabs depend on the profile's
 * celebrity flag. The follow state lives in tv_follow's own text: a click sends follow when the
 * label reads "+关注" and cancelFollow otherwise. The callbacks rewrite that label only when the
 * response status is "0".
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.indicator.TabPageIndicator;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.UserDetailTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends BaseActivity {

    /**
     * Holds the last non-null profile delivered to getCelebrityDetail. It stays null until that
     * callback runs, and setCelebrityData and the friends click both read it.
     */
    private CelebrityInfoBean celebrityInfoBean = null;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_fan)
    TextView tv_fan;
    @BindView(R.id.tv_att)
    TextView tv_att;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.img_v)
    ImageView img_v;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_friends)
    TextView tv_friends;
    @BindView(R.id.img_live_statue)
    ImageView img_live_statue;

    /**
     * Target id for every request from this screen. It stays null when the intent lacks the
     * "user_id" extra, and then no request is sent.
     */
    private String user_id;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * A single listener serves the detail, follow and cancel requests, and each callback writes
     * straight into the bound views.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getCelebrityDetail(CelebrityInfoBean celebrityInfoBean) {
            if (celebrityInfoBean != null) {
                try {
                    // Stored before setCelebrityData because that method reads this field, not the
                    // callback parameter.
                    UserDetailsActivity.this.celebrityInfoBean = celebrityInfoBean;
                    setCelebrityData();

                } catch (Exception e) {
                    // Any exception while filling views is logged and swallowed, which can leave
                    // the page partly filled.
                    Log.e("UserDetailsActivity", "setCelebrityData failed", e);
                }
            }
        }

        @Override
        public void follow(BaseResp resp, String status, String celebrityId) {
            // Success is a non-null response whose status is exactly "0". A null response or any
            // other status only shows the failure toast and keeps the current label.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("关注成功");
                // The label becomes the status string passed back with the response. Later clicks
                // compare that text against "+关注".
                tv_follow.setText(status);
            } else {
                ToastUtil.toast("关注失败");
            }
        }

        @Override
        public void cancelFollow(BaseResp resp, String celebrityId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消成功");
                // Restored to exactly "+关注" because onClick tests for this text to choose between
                // follow and cancel.
                tv_follow.setText("+关注");
            } else {
                ToastUtil.toast("取消失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details);
        ButterKnife.bind(this);

        // This is the only place loading starts, so without the extra the screen keeps its layout
        // defaults.
        getBundle(getIntent());
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("user_id")) {
            user_id = intent.getStringExtra("user_id");
            getData();
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_follow, R.id.img_head, R.id.tv_friends})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back is handed to PanelManage.PopView with a null argument.
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_follow:
                // Any text other than "+关注", such as "已关注" or a status set by follow, sends
                // cancelFollow. Both requests pass the signed-in user from Constants.userInfoBean
                // as the first id and the viewed profile as the second.
                if ("+关注".equals(tv_follow.getText().toString())) {
                    //关注
                    mApiService.follow(Constants.userInfoBean.getUser_id(), user_id, apiListener);
                } else {
                    //取消关注
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), user_id, apiListener);
                }
                break;

            case R.id.tv_friends:
                Bundle bundle = new Bundle();
                bundle.putString("celebrity_id", user_id);
                // Reads the profile name from celebrityInfoBean, which is filled only by the
                // getCelebrityDetail callback.
                bundle.putString("celebrity_name", celebrityInfoBean.getUser_name());
                // Opens the friends panel with the profile's id and name under the keys
                // "celebrity_id" and "celebrity_name".
                PanelManage.getInstance().PushView(PanelInfo.ID_Friends, bundle);
                break;
        }
    }


    private void getData() {
        mApiService.getCelebrityDetail(Constants.userInfoBean.getUser_id(), user_id, apiListener);
    }


    private void setCelebrityData() {
        // Tests the signed-in user's flag in Constants.userInfoBean, not the viewed profile's. The
        // friends entry therefore depends on who is viewing.
        if("1".equals(Constants.userInfoBean.getIs_celebrity())){
            tv_friends.setVisibility(View.VISIBLE);
        }else{
            tv_friends.setVisibility(View.GONE);
        }
        Tools.setItemImage(img_head, celebrityInfoBean.getAvatar(), 7);

        // The background loads as a bitmap with bg_user as placeholder and error image, then
        // circle-cropped into img_bg.
        Glide.with(context)
                .asBitmap()
                .placeholder(R.mipmap.bg_user)//进行加载占位置图片。
                .load(celebrityInfoBean.getBackground_pic())
                .placeholder(R.mipmap.bg_user)//进行加载占位置图片。
                .error(R.mipmap.bg_user)//在图片加载的时候出错。
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img_bg);

        tv_follow.setText("+关注");

        // The praise, fans and follow counts go through Tools.toString before display.
        tv_zan.setText(Tools.toString(celebrityInfoBean.getPraise()));
        tv_fan.setText(Tools.toString(celebrityInfoBean.getFans()));
        tv_att.setText(Tools.toString(celebrityInfoBean.getFollow()));

        // The live badge shows only when live_id is non-empty. INVISIBLE keeps its layout space,
        // unlike GONE.
        img_live_statue.setVisibility(TextUtils.isEmpty( celebrityInfoBean.getLive_id())?View.INVISIBLE:View.VISIBLE);
        tv_name.setText(celebrityInfoBean.getUser_name());

        // Only "0" selects the man icon. Any other value, including null, selects the women icon.
        if ("0".equals(celebrityInfoBean.getUser_sex())) {
            img_sex.setImageResource(R.mipmap.ico_man);
        } else {
            img_sex.setImageResource(R.mipmap.ico_women);
        }
        if ("1".equals(celebrityInfoBean.getIs_celebrity())) {
            img_v.setVisibility(View.VISIBLE);
        } else {
            img_v.setVisibility(View.GONE);
        }

        tv_desc.setText(celebrityInfoBean.getAuth_intro());
        tv_sign.setText(celebrityInfoBean.getAuth_title());
        // "1" means already followed and gives "已关注". Anything else gives "+关注", the exact text
        // onClick checks.
        if ("1".equals(celebrityInfoBean.getIs_follow())) {
            tv_follow.setText("已关注");
        } else {
            tv_follow.setText("+关注");
        }


        // A profile flagged "1" gets four tabs, so the pager has pages 0 to 3. Any other profile
        // gets two, "短视频" and "喜欢".
        List<String> tabs = new ArrayList<>();
        if ("1".equals(celebrityInfoBean.getIs_celebrity())) {
            tabs.add("短视频");
            tabs.add("直播");
            tabs.add("喜欢");
            tabs.add("名家名段");
        } else {
            tabs.add("短视频");
            tabs.add("喜欢");
        }

        // A new adapter is built on every detail load and receives the tab titles and the pager
        // itself. The profile's id and name are set before it is attached.
        UserDetailTabLayoutAdapter mTabLayoutAdapter = new UserDetailTabLayoutAdapter(getSupportFragmentManager(), tabs, 0, viewPager);
        mTabLayoutAdapter.setUserId(celebrityInfoBean.getUser_id());
        mTabLayoutAdapter.setUserName(celebrityInfoBean.getUser_name());


        // The pager gets its adapter before the indicator is attached, and the first tab is then
        // selected.
        viewPager.setAdapter(mTabLayoutAdapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        indicator.setWeight(true);
        indicator.setVisibility(View.VISIBLE);

    }


    @Override
    public int getPanelID() {
        return PanelInfo.ID_UserDetails;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
