/*
 * Shows the signed-in user's profile page: avatar, name, sex icon, signature and praise, fan and
 * follow counts taken from the shared Constants.userInfoBean, plus an advert banner and a message
 * banner. Each resume, and each unhide after a view exists, refetches user info and messages
 * through mApiService, and apiListener handles every reply by updating Constants and the views. A
 * Handler tick every five seconds moves both banners forward one page while the fragment is not
 * stopped, and banner page callbacks restart or cancel that tick. Menu taps push panels through
 * PanelManage, and one tap runs a version check that can start a download service.
 */
package com.nornezo.traditional.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.advert.BannerView;
import com.nornezo.traditional.components.advert.IAdvertListListener;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.model.bean.AdvertBean;
import com.nornezo.traditional.model.resp.MessageListResp;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.model.resp.VersionBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.network.appUpdate.DownloadApplicationService;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

public class MineFragment extends BaseFragment {

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated once and kept for later view recreations, so a second onCreateView returns and
     * rebinds the same view instead of inflating again.
     */
    private View rootView;
    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_sesc)
    TextView tv_sesc;
    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;
    @BindView(R.id.tv_etc_count)
    TextView tv_etc_count;
    @BindView(R.id.tv_att_count)
    TextView tv_att_count;
    @BindView(R.id.advert_banner)
    BannerView advert_banner;
    @BindView(R.id.message_banner)
    com.nornezo.traditional.components.message.BannerView message_banner;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // Binding runs on every call, including when rootView is reused, so the @BindView fields
        // always point into the root that is returned.
        ButterKnife.bind(this, rootView);
        onCreate = true;
        return rootView;
    }
    /**
     * Becomes true once a view has been created; onHiddenChanged checks it so a show event that
     * arrives before any view exists does not run the refresh in onResume.
     */
    private boolean onCreate = false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again is treated like a resume, which restarts the banner tick and refetches
        // data. Hiding does nothing here, so the tick keeps running until onStop.
        if(!hidden){
            if(onCreate) onResume();
        }
    }

    /**
     * The no-argument constructor ties it to the looper of the thread that builds the fragment.
     * Only message 0 is used. Clearing pending 0s first keeps at most one tick queued, and isStop
     * blocks advancing once the fragment has stopped.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.removeMessages(0);
            if (msg.what == 0 && !isStop)
                updataBanner();
        }
    };
    private boolean isStop;
    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
        // Clearing before posting keeps one pending tick even when onResume runs twice, for
        // example from the lifecycle and from onHiddenChanged.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5 * 1000);
        // Both requests are skipped when no user id is cached, and both replies arrive in
        // apiListener.
        getUserInfo();
        getMessageList();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
        isStop = true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any tick posted after onStop, such as one from a banner callback.
        handler.removeMessages(0);
    }
    /**
     * Shared by both banners. A select callback restarts the five-second countdown, so a manual
     * page change gets a full interval. The selected callback only cancels the pending tick, which
     * leaves auto-advance off until another select callback or onResume posts it again.
     */
    IBannerSlecctedListener myIBannerSlecctedListener = new IBannerSlecctedListener() {
        @Override
        public void onBannerSelect(int position, Object bean) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }

        @Override
        public void onBannerSelected(int position, Object bean) {
            handler.removeMessages(0);
        }

        @Override
        public void onBannerScroll(int position, float positionOffset, int positionOffsetPixels) {
        }
    };
    /**
     * Each id pushes one PanelManage panel, with these exceptions: ll_zan does nothing, img_set
     * and rl_set share a case, and the two count rows open the same ID_MyFans panel, told apart
     * only by the "type" extra ("fan" or "att").
     */
    @OnClick({R.id.rl_qb, R.id.img_set, R.id.rl_set, R.id.rl_userinfo,
            R.id.ll_zan, R.id.ll_etc, R.id.ll_att, R.id.img_new,
            R.id.rl_coll, R.id.rl_his, R.id.rl_short_video, R.id.rl_live, R.id.rl_kc, R.id.rl_bing, R.id.rl_join_friends,
            R.id.rl_help, R.id.rl_about, R.id.rl_updata})
    public void onClick(View v) {
        Bundle bun;
        switch (v.getId()) {
            case R.id.rl_qb://钱包
                PanelManage.getInstance().PushView(PanelInfo.ID_Wallet, null);
                break;
            case R.id.img_set://设置
            case R.id.rl_set://设置
                PanelManage.getInstance().PushView(PanelInfo.ID_Set, null);
                break;
            case R.id.rl_userinfo://个人信息
                // Profile editing is silently skipped until user info has loaded.
                if(Constants.userInfoBean==null) return;
                PanelManage.getInstance().PushView(PanelInfo.ID_UserInfo_Set, null);
                break;
            case R.id.ll_zan://获赞
                break;
            case R.id.ll_etc://粉丝
                bun = new Bundle();
                bun.putString("type", "fan");
                PanelManage.getInstance().PushView(PanelInfo.ID_MyFans, bun);
                break;
            case R.id.ll_att://关注
                bun = new Bundle();
                bun.putString("type", "att");
                PanelManage.getInstance().PushView(PanelInfo.ID_MyFans, bun);
                break;
            case R.id.img_new://消息
                PanelManage.getInstance().PushView(PanelInfo.ID_MessageList, null);
                break;
            case R.id.rl_coll://收藏
                PanelManage.getInstance().PushView(PanelInfo.ID_Collect, null);
                break;
            case R.id.rl_his://历史记录
                PanelManage.getInstance().PushView(PanelInfo.ID_History, null);
                break;
            case R.id.rl_short_video://短视频
                PanelManage.getInstance().PushView(PanelInfo.ID_ShortVideo, null);
                break;
            case R.id.rl_live://我的直播
                PanelManage.getInstance().PushView(PanelInfo.ID_Live, null);
                break;
            case R.id.rl_kc://课程
                PanelManage.getInstance().PushView(PanelInfo.ID_Course, null);
                break;
            case R.id.rl_bing:
                PanelManage.getInstance().PushView(PanelInfo.ID_Bind, null);
                break;
            case R.id.rl_join_friends://邀请好友
                PanelManage.getInstance().PushView(PanelInfo.ID_GroupFrend, null);
                break;
            case R.id.rl_help:  //帮助中心
                PanelManage.getInstance().PushView(PanelInfo.ID_Feedback, null);
                break;
            case R.id.rl_about://关于一通
                bun = new Bundle();
                bun.putString("title", "关于一通文化");
                // The page URL is the Constants.H5_configInfo format template filled with "4", and
                // the title goes in its own extra.
                bun.putString("url", String.format(Constants.H5_configInfo, "4"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bun);
                break;
            case R.id.rl_updata:
                // Only sends the request. The result, including the up-to-date toast, is handled
                // in apiListener.getAPPVersion.
                mApiService.getAPPVersion(apiListener);
                break;
        }

    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getUserInfo(UserInfoResp userInfoResp) {
            // The global is cleared before the reply is checked, so a null reply leaves
            // Constants.userInfoBean null. Later getUserInfo and getMessageList calls then send
            // nothing, and initView returns early, until something else sets it.
            Constants.userInfoBean = null;
            if (userInfoResp != null) {
                Constants.userInfoBean = userInfoResp.getUserInfoBean();
                // The bean is cached as JSON under the "UserInfo" preference key before the header
                // is redrawn from it.
                String json = new Gson().toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", json);
                initView();
            }
        }

        @Override
        public void getMessageList(MessageListResp messageListResp) {
            // A null reply or list throws inside the try and lands in the catch, so any failure
            // hides the banner the same way an empty list does.
            try {
                if (messageListResp.getMessageList().size() > 0) {
                    message_banner.setVisibility(View.VISIBLE);
                    message_banner.init(messageListResp.getMessageList());
                    message_banner.setOnPageSelectListener(myIBannerSlecctedListener);
                } else
                    message_banner.setVisibility(View.GONE);
            }catch (Exception e){
                message_banner.setVisibility(View.GONE);
            }
        }

        @Override
        public void getAPPVersion(VersionBean versionBean) {
            // An update is offered only when status is "0", the installed version code is below
            // version_no, and app_url is not empty. For example, installed 12 against server 13
            // shows the dialog, while 13 against 13 shows the up-to-date toast. Both codes go
            // through Integer.valueOf, so a non-numeric value throws NumberFormatException out of
            // this callback.
            if (versionBean!=null&&"0".equals(versionBean.getStatus())){
                if(Integer.valueOf(DeviceUtil.getVersionCode(getContext()))<Integer.valueOf(versionBean.getVersion_no())&&!TextUtils.isEmpty(versionBean.getApp_url())){
                    // is_force "1" gives a dialog with only the confirm button; otherwise a cancel
                    // button is added. Neither dialog is cancelable, so Back and outside taps do
                    // not close them.
                    if ("1".equals(versionBean.getIs_force())){
                        new AlertDialog.Builder(getContext()).setTitle("版本升级").setMessage(versionBean.getUpdate_desc())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A non-null static mService is taken to mean a download
                                        // is already running, so a tap shows a toast instead of
                                        // starting a second service. The intent carries the app
                                        // name and the download URL.
                                        if (DownloadApplicationService.mService==null){
                                            Intent intent = new Intent(getContext(),DownloadApplicationService.class);
                                            intent.putExtra("name", getContext().getString(R.string.app_name));
                                            intent.putExtra("download_url", versionBean.getApp_url());
                                            getContext().startService(intent);
                                        }
                                        else
                                            ToastUtil.toast("升级包正在下载中");
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                    }else {
                        new AlertDialog.Builder(getContext()).setTitle("版本升级").setMessage(versionBean.getUpdate_desc())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (DownloadApplicationService.mService==null){
                                            Intent intent = new Intent(getContext(),DownloadApplicationService.class);
                                            intent.putExtra("name", getContext().getString(R.string.app_name));
                                            intent.putExtra("download_url", versionBean.getApp_url());
                                            getContext().startService(intent);
                                        }
                                        else
                                            ToastUtil.toast("升级包正在下载中");
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
                    }
                }else {
                    ToastUtil.toast("当前已经是最新版本");
                }
            }else {
                ToastUtil.toast("当前已经是最新版本");
            }
        }
    };

    private void getUserInfo() {
        if (Constants.userInfoBean != null && !TextUtils.isEmpty(Constants.userInfoBean.getUser_id()))
            mApiService.getUserInfo(Constants.userInfoBean.getUser_id(), apiListener);
    }

    private void getMessageList() {
        if (Constants.userInfoBean != null && !TextUtils.isEmpty(Constants.userInfoBean.getUser_id()))
            mApiService.getMessageList(Constants.userInfoBean.getUser_id(), 1, 20, apiListener);
    }

    /**
     * Returns early when no user info is cached. It runs from onViewCreated and again after each
     * user-info reply, so the advert banner is re-initialised and given fresh listeners each time.
     */
    private void initView() {
        if(Constants.userInfoBean==null) return;
        // Non-empty stored weixinPic and weixinName values take precedence over the avatar and
        // name in the user bean.
        String weixinPic = SharedPreferencesUtils.getInstance().get("weixinPic");
        if(TextUtils.isEmpty(weixinPic))
            Tools.setItemImage(img_user_head, Constants.userInfoBean.getAvatar(), 6);
        else Tools.setItemImage(img_user_head, weixinPic, 6);
        String weixinName = SharedPreferencesUtils.getInstance().get("weixinName");
        if(TextUtils.isEmpty(weixinName))
            tv_name.setText(Constants.userInfoBean.getUser_name());
        else tv_name.setText(weixinName);
        // Only the string "0" selects the male icon; any other value, null included, shows the
        // female icon.
        if ("0".equals(Constants.userInfoBean.getUser_sex()))
            img_sex.setImageResource(R.mipmap.ico_man);
        else img_sex.setImageResource(R.mipmap.ico_women);
        tv_sesc.setText(Constants.userInfoBean.getSign_name());
        tv_zan_count.setText(Tools.toString(Constants.userInfoBean.getPraise()));
        tv_etc_count.setText(Tools.toString(Constants.userInfoBean.getFans()));
        tv_att_count.setText(Tools.toString(Constants.userInfoBean.getFollow()));
        // A null or empty advert list hides the banner. Otherwise each ad click opens the H5 panel
        // with that ad's title and URL.
        if (Constants.advertBeans != null && !Constants.advertBeans.isEmpty()) {
            advert_banner.setVisibility(View.VISIBLE);
            advert_banner.init(Constants.advertBeans);
            advert_banner.setOnPageSelectListener(myIBannerSlecctedListener);
            advert_banner.setOnAdvertListListener(new IAdvertListListener() {
                @Override
                public void onItemClick(AdvertBean advertBean) {
                    Bundle bun1 = new Bundle();
                    bun1.putString("title", advertBean.getAdvertising_title());
                    bun1.putString("url", advertBean.getAdvertising_url());
                    PanelManage.getInstance().PushView(PanelInfo.ID_H5, bun1);
                }
            });
        } else
            advert_banner.setVisibility(View.GONE);
    }

    /**
     * Moves each banner with more than one item forward one page and reposts the five-second tick.
     * If neither banner qualifies, nothing is reposted, and auto-advance stops until onResume or a
     * select callback posts again. When both qualify, the second remove-and-post replaces the
     * first, leaving one pending tick.
     */
    private void updataBanner() {
        if (message_banner != null && message_banner.mViewPager != null && message_banner.getData() != null && message_banner.getData().size() > 1) {
            message_banner.mViewPager.getViewPager().setCurrentItem(message_banner.mViewPager.getViewPager().getCurrentItem() + 1);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
        if (advert_banner != null && advert_banner.mViewPager != null && advert_banner.getData() != null && advert_banner.getData().size() > 1) {
            advert_banner.mViewPager.getViewPager().setCurrentItem(advert_banner.mViewPager.getViewPager().getCurrentItem() + 1);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }
}
