/*
 * Handles the result of a QQ login: on success it reads openid, access_token and expires_in from
 * the JSON result and stores them on the shared Tencent instance from QQAPIUtil. It then asks for
 * the user's profile and posts an OpenIdSuccessEvent on the default EventBus with the openid,
 * nickname and avatar URL. Login errors and cancellation show a toast, while profile errors and
 * cancellation are ignored.
 */
package com.nornezo.traditional.interfaces;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.OpenIdSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq回调listener
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object object) {
        // If any key is missing, the JSONException is only printed, so getUserInfo is never
        // reached and no event is posted.
        try {
            String openId = ((JSONObject)object).getString("openid");
            QQAPIUtil.getInstance().getTencent().setOpenId(openId);
            QQAPIUtil.getInstance().getTencent().setAccessToken(((JSONObject)object).getString("access_token"),((JSONObject)object).getString("expires_in"));
            // The openid and token must be stored first, because getUserInfo builds its request
            // from getQQToken().
            getUserInfo();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        QQToken token = QQAPIUtil.getInstance().getTencent().getQQToken();
        UserInfo userInfo = new UserInfo(MyApplication.app, token);
        userInfo.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(Object o) {
                try {
                    String name = ((JSONObject)o).getString("nickname");
                    String headUrl = ((JSONObject)o).getString("figureurl_qq_2");
                    // The openid comes from the stored token, not from this response, and the last
                    // field is the literal "2".
                    EventBus.getDefault().post(new OpenIdSuccessEvent(token.getOpenId(),name, headUrl ,"2"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.toast("QQ登录失败");
    }

    @Override
    public void onCancel() {
        ToastUtil.toast("取消QQ登录");
    }
}
