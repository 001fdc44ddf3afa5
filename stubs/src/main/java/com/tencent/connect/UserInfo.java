// Stand-in for the QQ open SDK (not served): the profile of the signed-in user, made from the session's openid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    /** A 1x1 PNG, so the avatar loads without a network. */
    private static final String FIGURE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMQ2v4NAAKeAcDtHhmaAAAAAElFTkSuQmCC";
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null || token.getAccessToken() == null) {
                listener.onError(new UiError(100030, "no session"));
                return;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("ret", 0);
                o.put("nickname", "QQ" + openId.substring(0, 6));
                o.put("figureurl_qq_1", FIGURE);
                o.put("figureurl_qq_2", FIGURE);
                listener.onComplete(o);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }
}
