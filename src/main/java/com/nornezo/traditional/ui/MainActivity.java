/*
 * Hosts the four-tab home screen and runs start-up work. onCreate clears fragments the system
 * restored and shows the first tab. initData then loads the cached user and music state and fires
 * a batch of requests; their answers arrive in apiListener and are written into Constants statics
 * and SharedPreferences. UpdateVersion asks for the latest app version and may offer to start an
 * update download, and getBundleData opens a detail screen from a deep link. Tab clicks go through
 * initFragment, which lazily creates each tab fragment, hides the others and restyles the tab bar
 * through setTabState and setBottomView.
 */
package com.nornezo.traditional.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.AMapLocationUtils;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.AdvertBean;
import com.nornezo.traditional.model.bean.AgeBean;
import com.nornezo.traditional.model.bean.GiftBean;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.model.bean.RechargePackageBean;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.model.resp.VersionBean;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.network.appUpdate.DownloadApplicationService;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.fragment.CourseFragment;
import com.nornezo.traditional.ui.fragment.LiveFragment;
import com.nornezo.traditional.ui.fragment.MineFragment;
import com.nornezo.traditional.ui.fragment.TradFragment;

import java.util.List;

import org.json.JSONArray;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.ll_tab3)
    LinearLayout ll_tab3;
    @BindView(R.id.ll_tab4)
    LinearLayout ll_tab4;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_tab5)
    ImageView ll_tab5;
    @BindView(R.id.img_tab1)
    ImageView img_tab1;
    @BindView(R.id.img_tab2)
    ImageView img_tab2;
    @BindView(R.id.img_tab3)
    ImageView img_tab3;
    @BindView(R.id.img_tab4)
    ImageView img_tab4;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.tv_tab4)
    TextView tv_tab4;
    /**
     * The four fragment fields stay null until their tab is first selected; initFragment reuses
     * them after that.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction mTransaction;
    private TradFragment tradFragment;
    private LiveFragment liveFragment;
    private CourseFragment courseFragment;
    private MineFragment mineFragment;
    /**
     * The location helper is released inside its own callbacks once a result arrives.
     */
    private AMapLocationUtils aMapLocation = new AMapLocationUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the system re-attaches the old fragments under their tags, while the
        // fragment fields here start out null. Removing the fragments by tag stops initFragment(0)
        // from adding a second copy on top of the restored ones.
        if (savedInstanceState != null) {
            if (fragmentManager != null) {
                mTransaction = fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentByTag("trad") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("trad"));
                if (fragmentManager.findFragmentByTag("live") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("live"));
                if (fragmentManager.findFragmentByTag("course") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("course"));
                if (fragmentManager.findFragmentByTag("mine") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("mine"));
                mTransaction.commitAllowingStateLoss();
            } else {
                fragmentManager = getSupportFragmentManager();
                mTransaction = fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentByTag("trad") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("trad"));
                if (fragmentManager.findFragmentByTag("live") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("live"));
                if (fragmentManager.findFragmentByTag("course") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("course"));
                if (fragmentManager.findFragmentByTag("mine") != null)
                    mTransaction.remove(fragmentManager.findFragmentByTag("mine"));
                mTransaction.commitAllowingStateLoss();
            }
        }
        // The first tab is shown before initData runs, and the update check runs before any deep
        // link is handled.
        initFragment(0);
        initData();
        UpdateVersion();
        getBundleData(getIntent());
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onNewIntent(Intent intent) {
        // A new intent delivered to the running instance reruns the start-up loading and then
        // handles any link it carries.
        initData();
        getBundleData(intent);
    }

    //解析Intent中的链接并跳转到对应详情页
    private void getBundleData(Intent intent) {
        Uri uri = intent.getData();
        try {
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                if ("rest".equals(scheme) && "traditional".equals(host) && "/play".equals(path)) {
                    String type = uri.getQueryParameter("type");
                    String id = uri.getQueryParameter("id");
                    if ("1".equals(type)) {
                        Tools.gotoShortVideoDetail(id);
                    } else if ("2".equals(type)) {
                        Tools.gotoLongVideoDetail(id);
                    } else if ("3".equals(type)) {
                        Tools.gotoLiveDetailSystemPlay(id);
                    } else if ("4".equals(type)) {
                        Tools.gotoCourseDetail(id);
                    } else if ("5".equals(type)) {
                        Tools.gotoArticleDetail(id);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void initData() {
        SharedPreferencesUtils.getInstance().put("first", false);
        initAMapLocation();
        getDowmLoadMusic();
        setBottomView();
        // Each request is answered asynchronously through the matching method of apiListener, and
        // nothing here relies on the order of the answers.
        mApiService.getAgeInfo(apiListener);
        mApiService.getAdvert(apiListener);
        mApiService.getLiveGiftList(apiListener);
        mApiService.getRechargePackage(apiListener);
        mApiService.getExchangeRatio(apiListener);
        mApiService.getSubject(apiListener);
        mApiService.getVideoDuration(apiListener);
        mApiService.getDowloadConf(apiListener);
        // The user is restored only when none is held in memory. A missing or empty stored string,
        // or JSON that parses to null, sends the user to login. A parsed user with a non-empty
        // user_id triggers a server refresh, which is handled in getUserInfo; a parsed user with
        // an empty user_id is kept without a refresh.
        if (Constants.userInfoBean == null) {
            String UserInfo = SharedPreferencesUtils.getInstance().get("UserInfo");
            if (UserInfo != null && UserInfo.length() > 0) {
                Constants.userInfoBean = new Gson().fromJson(UserInfo, UserInfoBean.class);
                if (Constants.userInfoBean != null) {
                    if (!TextUtils.isEmpty(Constants.userInfoBean.getUser_id()))
                        IWasuDataApiService.getInstance().getUserInfo(Constants.userInfoBean.getUser_id(), apiListener);
                } else {
                    launchLogin();
                }
            } else {
                launchLogin();
            }
        }
    }

    /**
     * Shared by every request made from this activity. Each callback stores its result in
     * Constants so that other screens can read it.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getDowloadConf(boolean is_dowload){
            Constants.is_dowload = is_dowload;
        }

        @Override
        public void getVideoDuration(int duration){
            // Zero or negative durations are ignored, so the value already in Constants stays.
            if(duration > 0) Constants.VideoDuration = duration;
        }

        @Override
        public void getSubject(boolean isGrid){
            // The flag is kept in memory and also persisted as the string "1" or "0" under
            // "ifGrid".
            Constants.ISGRID = isGrid;
            if(isGrid){
                SharedPreferencesUtils.getInstance().put("ifGrid" , "1");
            }else{
                SharedPreferencesUtils.getInstance().put("ifGrid" , "0");
            }
        }

        @Override
        public void getUserInfo(UserInfoResp resp) {
            try {
                // The stored copy is blanked before the new value is read. If resp or its bean is
                // missing, for example when resp is null and the call throws, launchLogin runs and
                // no old profile remains in preferences.
                SharedPreferencesUtils.getInstance().put("UserInfo", "");
                Constants.userInfoBean = resp.getUserInfoBean();
                if (Constants.userInfoBean != null) {
                    String UserInfoStr = new Gson().toJson(Constants.userInfoBean);
                    SharedPreferencesUtils.getInstance().put("UserInfo", UserInfoStr);
                } else {
                    launchLogin();
                }
            } catch (Exception e) {
                launchLogin();
            }
        }

        @Override
        public void getExchangeRatio(float exchangeRatio) {
            Constants.exchangeRatio = exchangeRatio;
        }

        @Override
        public void getRechargePackage(List<RechargePackageBean> list) {
            // Null lists here and in the next two callbacks are ignored, so the lists from an
            // earlier successful request survive a failed one.
            if (list != null) {
                Constants.RechargePackageList = list;
            }
        }

        @Override
        public void getLiveGiftList(List<GiftBean> giftList) {
            if (giftList != null) {
                Constants.giftList = giftList;
            }
        }

        @Override
        public void getAgeInfo(List<AgeBean> ageBeans) {
            if (ageBeans != null) {
                Constants.ageBeans = ageBeans;
            }
        }

        @Override
        public void getAdvert(List<AdvertBean> advertBeans) {
            if (advertBeans != null) {
                Constants.advertBeans = advertBeans;
                // Only the first advert's picture is passed to Constants.getImgWH; an empty list
                // is stored but nothing is measured.
                if (!advertBeans.isEmpty()) {
                    String advertUrl = advertBeans.get(0).getAdvertising_pic();
                    Constants.getImgWH(advertUrl);
                }
            }
        }

        @Override
        public void getAPPVersion(final VersionBean body) {
            //升级下载
            if (body != null) {
                // An update is offered only when status is "0", the installed version code is
                // strictly lower than version_no, and app_url is non-empty. For example, local 12
                // against server 13 is offered, and 13 against 13 is not. Integer.valueOf throws
                // NumberFormatException for non-numeric strings, and that exception is not caught
                // here.
                if ("0".equals(body.getStatus()) && Integer.valueOf(DeviceUtil.getVersionCode(MainActivity.this)) < Integer.valueOf(body.getVersion_no()) && !TextUtils.isEmpty(body.getApp_url())) {
                    // For a forced update the dialog has only the confirm button and cannot be
                    // cancelled, so the user cannot dismiss it without pressing confirm.
                    if ("1".equals(body.getIs_force())){
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("版本升级").setMessage(body.getUpdate_desc())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A non-null static mService is read as a download already
                                        // running, so a toast is shown instead of starting the
                                        // service a second time with the name and URL extras.
                                        if (DownloadApplicationService.mService == null) {
                                            Intent intent = new Intent(MainActivity.this, DownloadApplicationService.class);
                                            intent.putExtra("name", getString(R.string.app_name));
                                            intent.putExtra("download_url", body.getApp_url());
                                            startService(intent);
                                        } else {
                                            ToastUtil.toast("升级包正在下载中");
                                        }
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                    }else{
                        // An optional update gets the same confirm action plus a cancel button
                        // that only closes the dialog.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("版本升级").setMessage(body.getUpdate_desc())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (DownloadApplicationService.mService == null) {
                                            Intent intent = new Intent(MainActivity.this, DownloadApplicationService.class);
                                            intent.putExtra("name", getString(R.string.app_name));
                                            intent.putExtra("download_url", body.getApp_url());
                                            startService(intent);
                                        } else {
                                            ToastUtil.toast("升级包正在下载中");
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setCancelable(false).show();
                    }
                }
            }
        }
    };

    private void setBottomView() {
        // The fifth tab is visible only for users whose is_celebrity is "1". The bar background is
        // set to the same resource in both branches.
        if (Constants.userInfoBean != null && "1".equals(Constants.userInfoBean.getIs_celebrity())) {
            ll_tab5.setVisibility(View.VISIBLE);
            ll_bottom.setBackgroundResource(R.mipmap.bg_tab_white1);
        } else {
            ll_tab5.setVisibility(View.GONE);
            ll_bottom.setBackgroundResource(R.mipmap.bg_tab_white1);
        }
    }

    private void launchLogin() {
        PanelManage.getInstance().staryLogin(null);
    }

    @OnClick({R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5})
    public void onClick(View v) {
        // Tabs 1 to 4 map to fragment indices 0 to 3. Tab 5 does not switch fragments and calls
        // Tools.LoadResources instead.
        switch (v.getId()) {
            case R.id.ll_tab1:
                initFragment(0);
                break;
            case R.id.ll_tab2:
                initFragment(1);
                break;
            case R.id.ll_tab3:
                initFragment(2);
                break;
            case R.id.ll_tab4:
                initFragment(3);
                break;
            case R.id.ll_tab5:
                Tools.LoadResources(this, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and handed to PanelManage.RequestExit. Returning true means
            // the default back handling never runs, so the back-stack entries added in
            // initFragment are not popped by this key.
            case KeyEvent.KEYCODE_BACK:
                PanelManage.getInstance().RequestExit();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Main;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initFragment(int index) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment created so far is hidden first, so that after the switch only the
        // selected one is shown.
        hideFragments(transaction);
        setTabState(index);
        switch (index) {
            case 0:
                // Each fragment is created on its first selection and added under the tag that
                // onCreate looks for when it clears restored fragments.
                if (tradFragment == null) {
                    tradFragment = new TradFragment();
                    transaction.add(R.id.content, tradFragment, "trad");
                }
                transaction.show(tradFragment);
                setBottomView();
                break;
            case 1:
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    transaction.add(R.id.content, liveFragment, "live");
                }
                transaction.show(liveFragment);
                setBottomView();
                break;
            case 2:
                if (courseFragment == null) {
                    courseFragment = new CourseFragment();
                    transaction.add(R.id.content, courseFragment, "course");
                }
                transaction.show(courseFragment);
                setBottomView();
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment, "mine");
                }
                transaction.show(mineFragment);
                setBottomView();
                break;
            // For an index outside 0 to 3, all fragments end up hidden, none is shown, and
            // setTabState leaves the tab styling unchanged.
            default:
                break;
        }
        // Every switch adds a back-stack entry. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved, but then the change can be lost if the activity is
        // restored.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (tradFragment != null)
            transaction.hide(tradFragment);
        if (liveFragment != null)
            transaction.hide(liveFragment);
        if (courseFragment != null)
            transaction.hide(courseFragment);
        if (mineFragment != null)
            transaction.hide(mineFragment);
    }

    private void setTabState(int index) {
        // The selected tab gets its _p icon and the tv_e60012 text colour, and the other three get
        // _s icons and tv_757575. Any other index leaves all four as they are.
        switch (index) {
            case 0:
                img_tab1.setImageResource(R.mipmap.ico_tab1_p);
                tv_tab1.setTextColor(getResources().getColor(R.color.tv_e60012));
                img_tab2.setImageResource(R.mipmap.ico_tab2_s);
                img_tab3.setImageResource(R.mipmap.ico_tab3_s);
                img_tab4.setImageResource(R.mipmap.ico_tab4_s);
                tv_tab2.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab3.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab4.setTextColor(getResources().getColor(R.color.tv_757575));
                break;
            case 1:
                img_tab2.setImageResource(R.mipmap.ico_tab2_p);
                tv_tab2.setTextColor(getResources().getColor(R.color.tv_e60012));
                img_tab1.setImageResource(R.mipmap.ico_tab1_s);
                img_tab3.setImageResource(R.mipmap.ico_tab3_s);
                img_tab4.setImageResource(R.mipmap.ico_tab4_s);
                tv_tab1.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab3.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab4.setTextColor(getResources().getColor(R.color.tv_757575));
                break;
            case 2:
                img_tab3.setImageResource(R.mipmap.ico_tab3_p);
                tv_tab3.setTextColor(getResources().getColor(R.color.tv_e60012));
                img_tab1.setImageResource(R.mipmap.ico_tab1_s);
                img_tab2.setImageResource(R.mipmap.ico_tab2_s);
                img_tab4.setImageResource(R.mipmap.ico_tab4_s);
                tv_tab1.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab2.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab4.setTextColor(getResources().getColor(R.color.tv_757575));
                break;
            case 3:
                img_tab4.setImageResource(R.mipmap.ico_tab4_p);
                tv_tab4.setTextColor(getResources().getColor(R.color.tv_e60012));
                img_tab1.setImageResource(R.mipmap.ico_tab1_s);
                img_tab2.setImageResource(R.mipmap.ico_tab2_s);
                img_tab3.setImageResource(R.mipmap.ico_tab3_s);
                tv_tab1.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab2.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_tab3.setTextColor(getResources().getColor(R.color.tv_757575));
                break;
            default:
                break;
        }
    }

    private void initAMapLocation() {
        // Both callbacks destroy the helper, so each initData call makes one location request that
        // is released whether it succeeds or fails.
        aMapLocation.initAMapLocation(this, 5000, new AMapLocationUtils.AMapLocationSuccessListener() {
            @Override
            public void onSuccess() {
                aMapLocation.onDestroy();
            }

            @Override
            public void onFail() {
                aMapLocation.onDestroy();
            }
        });
    }

    private void getDowmLoadMusic() {
        try {
            String localMusic = SharedPreferencesUtils.getInstance().get(Constants.record_music_key);
            // If the stored string cannot be parsed as a JSON array, the exception is thrown
            // before clear() and swallowed, so Constants.dowmLoadMusic keeps its previous
            // contents.
            JSONArray datas = new JSONArray(localMusic);
            Constants.dowmLoadMusic.clear();
            for (int i = 0; i < datas.length(); i++) {
                MusicBean musicBean = new MusicBean(datas.getJSONObject(i));
                // Entries whose local file no longer exists are dropped from the in-memory list
                // only; preferences are not rewritten. For example, 3 stored entries with 1
                // deleted file leave 2 in the list.
                if (!TextUtils.isEmpty(musicBean.getLocal_path())
                        && FileUtil.isFileExist(musicBean.getLocal_path())) {
                    Constants.dowmLoadMusic.add(musicBean);
                }
            }
        } catch (Exception e) {
        }
    }

    private void UpdateVersion() {
        //升级下载
        mApiService.getAPPVersion(apiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that share and login flows started through it
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
