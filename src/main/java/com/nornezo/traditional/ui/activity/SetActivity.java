/*
 * Drives the settings panel: notification and auto-play switches, image cache size and clearing,
 * logout, links to other panels and H5 pages, and a manual update check. Each switch tap flips a
 * flag, stores 1 or 0 in preferences, swaps the icon and sends the value to the server. Auto-play
 * also updates the shared Constants.userInfoBean. initView restores both switches and the cache
 * size once, after binding. The update check is a request and reply: getAPPVersion goes out
 * through mApiService, and apiListener decides between an upgrade dialog that starts
 * DownloadApplicationService and a "latest version" toast.
 */
package com.nornezo.traditional.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.GlideCatchUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.model.resp.VersionBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.network.appUpdate.DownloadApplicationService;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

public class SetActivity extends BaseActivity {


    @BindView(R.id.ig_model)
    ImageView ig_model;
    @BindView(R.id.ig_notice)
    ImageView ig_notice;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    /**
     * isNotice mirrors the "setNotice" preference, and isModel mirrors the user bean's
     * is_auto_play. initView overwrites both initial values.
     */
    private boolean isNotice = true;
    private boolean isModel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // initView runs after binding so the image and text views are non-null.
        initView();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Set;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back, R.id.rl_help, R.id.rl_new, R.id.rl_cache, R.id.rl_notice, R.id.rl_model, R.id.tv_logut, R.id.rl_account, R.id.rl_agreements, R.id.rl_convention, R.id.rl_policy, R.id.rl_about,R.id.rl_updata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.rl_help:
                //使用帮助
                PanelManage.getInstance().PushView(PanelInfo.ID_Feedback, null);
                break;
            case R.id.rl_new:
                //消息列表
                PanelManage.getInstance().PushView(PanelInfo.ID_MessageList, null);
                break;
            case R.id.rl_cache:
                clearCache();
                break;
            case R.id.rl_notice:
                // Order per tap: flip, save locally, swap icon, send to server. apiListener here
                // overrides only getAPPVersion, so nothing in this class reacts to the setNotice
                // or setPlay replies.
                isNotice = !isNotice;
                if (isNotice) {
                    SharedPreferencesUtils.getInstance().put("setNotice", 1);
                    ig_notice.setImageResource(R.mipmap.ico_notice_off);
                    mApiService.setNotice(Constants.userInfoBean.getUser_id(), 1, apiListener);
                } else {
                    SharedPreferencesUtils.getInstance().put("setNotice", 0);
                    ig_notice.setImageResource(R.mipmap.ico_notice_on);
                    mApiService.setNotice(Constants.userInfoBean.getUser_id(), 0, apiListener);
                }

                break;
            case R.id.rl_model:
                // Besides the "setModel" preference, the shared user bean is updated at once.
                // initView reads is_auto_play from the bean, not from "setModel".
                isModel = !isModel;
                if (isModel) {
                    SharedPreferencesUtils.getInstance().put("setModel", 1);
                    Constants.userInfoBean.setIs_auto_play("1");

                    ig_model.setImageResource(R.mipmap.ico_notice_off);
                    mApiService.setPlay(Constants.userInfoBean.getUser_id(), 1, apiListener);
                } else {
                    SharedPreferencesUtils.getInstance().put("setModel", 0);
                    Constants.userInfoBean.setIs_auto_play("0");
                    ig_model.setImageResource(R.mipmap.ico_notice_on);
                    mApiService.setPlay(Constants.userInfoBean.getUser_id(), 0, apiListener);
                }
                break;
            case R.id.tv_logut:
                PanelManage.getInstance().staryLogin(null);
                break;
            case R.id.rl_account://账号管理
                PanelManage.getInstance().PushView(PanelInfo.ID_SetAccount, null);
                break;
            case R.id.rl_agreements://用户协议
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "用户协议");
                // Each legal page fills its number (1 to 4) into the H5_configInfo template and
                // opens the same ID_H5 panel with its own title.
                bundle1.putString("url", String.format(Constants.H5_configInfo, 1 + ""));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle1);
                break;
            case R.id.rl_convention://自律公约
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "自律公约");
                bundle2.putString("url", String.format(Constants.H5_configInfo, 2 + ""));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle2);
                break;
            case R.id.rl_policy://隐私政策
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "隐私政策");
                bundle3.putString("url", String.format(Constants.H5_configInfo, 3 + ""));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle3);
                break;
            case R.id.rl_about://关于
                Bundle bundle4 = new Bundle();
                bundle4.putString("title", "关于示例公司");
                bundle4.putString("url", String.format(Constants.H5_configInfo, 4 + ""));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle4);
                break;
            case R.id.rl_updata:
                UpdateVersion();
                break;
        }
    }

    private void initView() {
        // Only the exact string "1" turns auto-play on; null or any other value leaves it off.
        isModel = "1".equals(Constants.userInfoBean.getIs_auto_play());
        if (isModel) {
            ig_model.setImageResource(R.mipmap.ico_notice_off);
        } else {
            ig_model.setImageResource(R.mipmap.ico_notice_on);
        }

        // The default of 0 leaves notifications off until a value has been stored. The cast
        // assumes an int was saved, as the put calls above do.
        isNotice = (Integer) SharedPreferencesUtils.getInstance().get("setNotice", 0) == 1;
        if (isNotice) {
            ig_notice.setImageResource(R.mipmap.ico_notice_off);
        } else {
            ig_notice.setImageResource(R.mipmap.ico_notice_on);
        }
        // If reading the cache size throws, the label falls back to "0KB" instead of failing the
        // screen.
        try {
            String totalCacheSize = GlideCatchUtil.getInstance().getCacheSize(this);
            tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            tv_cache.setText("0KB");
        }
    }

    //清除图片缓存
    private void clearCache() {
        // The size is read again right after clearing so the label shows what remains, with the
        // same "0KB" fallback.
        GlideCatchUtil.getInstance().clearImageAllCache(this);
        try {
            String totalCacheSize = GlideCatchUtil.getInstance().getCacheSize(this);
            tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            tv_cache.setText("0KB");
        }
    }

    private void UpdateVersion() {
        // The reply arrives in apiListener.getAPPVersion.
        mApiService.getAPPVersion(apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getAPPVersion(final VersionBean version) {
            // A dialog appears only when the status is "0", the local version code is below
            // version_no, and app_url is non-empty. Example: local "5", server "6" with a URL
            // gives 5 < 6 and shows the dialog, while server "5" gives the toast. Every other
            // case, including a null reply, shows the same "already latest version" toast.
            if (version != null) {
                if ("0".equals(version.getStatus())) {
                    if (Integer.valueOf(DeviceUtil.getVersionCode(SetActivity.this)) < Integer.valueOf(version.getVersion_no())) {
                        if (!TextUtils.isEmpty(version.getApp_url())) {
                            // is_force "1" gives a dialog with only a confirm button. Otherwise a
                            // cancel button is added. Both dialogs use setCancelable(false), so
                            // back or an outside tap cannot close them.
                            if ("1".equals(version.getIs_force())) {
                                AlertDialog.Builder mDialog = new AlertDialog.Builder(SetActivity.this);
                                mDialog.setTitle("版本升级");
                                mDialog.setMessage(version.getUpdate_desc());
                                mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A download starts only while the service's static
                                        // mService is null. Otherwise a toast says a package is
                                        // already downloading, so a second tap does not start
                                        // another download.
                                        if (DownloadApplicationService.mService == null) {
                                            Intent intent = new Intent(SetActivity.this, DownloadApplicationService.class);
                                            // The service gets the app name and the download URL
                                            // as "name" and "download_url" extras.
                                            intent.putExtra("name", getString(R.string.app_name));
                                            intent.putExtra("download_url", version.getApp_url());
                                            startService(intent);
                                        } else {
                                            ToastUtil.toast("升级包正在下载中");
                                        }
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                            } else {
                                AlertDialog.Builder mDialog = new AlertDialog.Builder(SetActivity.this);
                                mDialog.setTitle("版本升级");
                                mDialog.setMessage(version.getUpdate_desc());
                                mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (DownloadApplicationService.mService == null) {
                                            Intent intent = new Intent(SetActivity.this, DownloadApplicationService.class);
                                            intent.putExtra("name", getString(R.string.app_name));
                                            intent.putExtra("download_url", version.getApp_url());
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
                        } else {
                            ToastUtil.toast("当前已经是最新版本");
                        }
                    } else {
                        ToastUtil.toast("当前已经是最新版本");
                    }
                } else {
                    ToastUtil.toast("当前已经是最新版本");
                }
            } else {
                ToastUtil.toast("当前已经是最新版本");
            }
        }
    };

}
