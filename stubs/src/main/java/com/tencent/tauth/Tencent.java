// Stand-in for the QQ open SDK (not served): sign-in and share answer at once on the main looper, the openid and
// token being derived from the app id; there is no QQ app, so activity results carry nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Answers at once on the main looper with an openid and token derived from the app id, without
     * opening QQ, unlike the QQ SDK, whose answer comes back through the activity result that
     * onActivityResultData hands over.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = hex("openid:" + token.getAppId());
        answer(listener, "openid", openId, "access_token", hex(openId + ":" + scope), "expires_in", "7776000");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, null);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private void answer(IUiListener listener, String... keyValues) {
        main.post(() -> {
            try {
                JSONObject o = new JSONObject();
                o.put("ret", 0);
                for (int i = 0; i < keyValues.length; i += 2) {
                    o.put(keyValues[i], keyValues[i + 1]);
                }
                listener.onComplete(o);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }
}
