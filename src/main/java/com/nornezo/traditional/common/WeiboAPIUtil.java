/*
 * Wraps the Weibo SDK for single sign-on. getInstance installs the SDK once with the app key and
 * redirect URL. doWeiboLogin stores the calling activity and a new SsoHandler, and starts
 * authorization. On a valid token, SelfWbAuthListener saves it and posts OpenIdSuccessEvent
 * through EventBus. The activity and handler fields are shared by these steps, and each new login
 * replaces them.
 */
package com.nornezo.traditional.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.events.OpenIdSuccessEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class WeiboAPIUtil {

    private static WeiboAPIUtil mInstance;

    //认证授权
    private SsoHandler mSsoHandler;

    /**
     * 微博授权认证回调。
     */
    private class SelfWbAuthListener implements WbAuthListener {
        /**
         * The token is handled on the UI thread of the activity from the latest doWeiboLogin call.
         * A token whose session is not valid is dropped with no message.
         */
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                        String uid = mAccessToken.getUid();
                        // Only the uid is sent; the event's other fields are empty, with "3" as
                        // its last argument.
                        EventBus.getDefault().post(new OpenIdSuccessEvent(uid, "", "", "3"));
                        Toast.makeText(MyApplication.app, "授权成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(MyApplication.app, "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(MyApplication.app, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private Oauth2AccessToken mAccessToken;

    private Activity activity;

    /**
     * Creates the singleton lazily and installs the SDK with an AuthInfo only on that first call.
     */
    public synchronized static WeiboAPIUtil getInstance() {
        if (mInstance == null) {
            mInstance = new WeiboAPIUtil();
            AuthInfo authInfo = new AuthInfo(MyApplication.app, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "");
            WbSdk.install(MyApplication.app, authInfo);
        }
        return mInstance;
    }

    /**
     * Returns the handler from the most recent doWeiboLogin, or null before any login.
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    public void doWeiboLogin(Activity activity) {
        this.activity = activity;
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * Scans every installed package for the Weibo package name. Lower-casing with Locale.ENGLISH
     * keeps the comparison unaffected by locale-specific case rules.
     */
    public static boolean isWeiboInstalled(@NonNull final Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if ("com.sina.weibo".equals(packageInfo.packageName.toLowerCase(Locale.ENGLISH)))
                return true;
        }
        return false;
    }

}
