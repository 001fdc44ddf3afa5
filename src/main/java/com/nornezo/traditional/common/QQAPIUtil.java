/*
 * Wraps one Tencent SDK client for QQ login, logout and sharing to QQ. getInstance lazily creates
 * both the wrapper and the static client under the class lock, so it must be called before any
 * instance method touches mTencent. Share results come back through ShareUiListener, which reports
 * them as toasts via ToastUtil.
 */
package com.nornezo.traditional.common;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.R;
import com.nornezo.traditional.interfaces.BaseUiListener;

public class QQAPIUtil {

    /**
     * Static and shared by every caller; it stays null until the first getInstance call creates
     * it.
     */
    private static Tencent mTencent = null;
    private static QQAPIUtil mInstance;

    public static synchronized QQAPIUtil getInstance() {
        if (mInstance == null) {
            mInstance = new QQAPIUtil();
            String appid = "YOUR_QQ_APP_ID";
            mTencent = Tencent.createInstance(appid, MyApplication.app);
        }

        return mInstance;
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public void doQQLogin(Activity activity) {

        // Requests the "all" scope and hands the login result to a new BaseUiListener.
        mTencent.login(activity, "all", new BaseUiListener());
    }

    /**
     * 第三方内嵌的分享
     *
     * @param activity
     * @param targetUrl  目标网页
     * @param title      标题
     * @param summary    摘要
     */
    public void doShare(Activity activity, String targetUrl, String title, String summary) {
        Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", targetUrl);
        // The app name comes from the app_name string resource of the calling activity.
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        mTencent.shareToQQ(activity, params, new ShareUiListener());

    }

    /**
     * 退出登陆
     *
     * @param activity
     */
    public void logout(Activity activity) {
        mTencent.logout(activity);
    }

    /**
     * Each callback shows one fixed message, so ToastUtil's three-second throttle hides a repeat
     * of the same outcome.
     */
    private class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtil.toast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.toast("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.toast("分享取消");
        }
    }
}
