// Stand-in for the Weibo SDK 4.x (not served): sign-in answers at once on the main looper with a token derived
// from the installed app key; there is no Weibo app, so activity results carry nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        String appKey = WbSdk.getAuthInfo().getAppKey();
        String uid = String.valueOf(appKey.hashCode() & 0x7fffffffL);
        String token = UUID.nameUUIDFromBytes((appKey + ":" + uid).getBytes()).toString().replace("-", "");
        Oauth2AccessToken accessToken = new Oauth2AccessToken(uid, token, 157679999L);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(accessToken));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
