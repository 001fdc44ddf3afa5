/*
 * Receives the result the WeChat open SDK delivers when this activity is launched, and for a
 * successful login turns the returned authorization code into the user's profile. onCreate hands
 * the launching intent to the shared API object, which reports back through onResp. onResp routes
 * by error code and by whether the transaction tag contains "weblogin", which separates login
 * results from share results. getAccessToken chains two HTTP GETs through OkHttpUtils callbacks,
 * starting the second only from the first's success, and posts an OpenIdSuccessEvent on EventBus.
 * Every branch ends in finish(), so the activity lives only for one result.
 */
package com.nornezo.traditional.wxapi;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.nornezo.traditional.common.OkHttpUtils;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.events.OpenIdSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登陆
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//app全屏显示
        // The SDK parses the intent extras and calls back onReq or onResp on this handler.
        WXAPIUtil.getInstance().getIWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                if (baseResp.transaction.contains("weblogin")) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                    String code = sendResp.code;
                    // No finish() here, because the activity must stay alive until the network
                    // callbacks below finish it.
                    getAccessToken(code);

                } else {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                //其他错误
                if (baseResp.transaction.contains("weblogin")) {
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
        }
    }


    /**
     * Builds the OAuth token URL from API_URL, the app ID, the secret and the one-time code, with
     * values appended unencoded. For example, code "abc" yields
     * "...sns/oauth2/access_token?appid=<APP_ID>&secret=...&code=abc&grant_type=authorization_code".
     */
    private void getAccessToken(String code) {
        StringBuffer sb = new StringBuffer();
        sb.append(WXAPIUtil.API_URL).append("sns/oauth2/access_token")
                .append("?appid=").append(WXAPIUtil.APP_ID).append("&secret=").append("YOUR_WX_APP_SECRET")
                .append("&code=").append(code).append("&grant_type=authorization_code");
        OkHttpUtils.ResultCallback<String> result = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                String accessToken = null;
                String openId = null;
                try {
                    // getString throws when a key is absent, so a non-JSON body or one without
                    // access_token or openid ends in the catch, which shows a toast and finishes.
                    JSONObject jsonObject = new JSONObject(response);
                    accessToken = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // The profile request needs both the token and the openid from the first reply.
                String url = WXAPIUtil.API_URL + "sns/userinfo?" +
                        "access_token=" + accessToken +
                        "&openid=" + openId;

                OkHttpUtils.ResultCallback<Object> callback = new OkHttpUtils.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // These casts assume OkHttpUtils delivers an Object-typed result as a
                            // Gson LinkedTreeMap. A missing key makes get return null and toString
                            // throw, which the catch below turns into a failure toast.
                            String openId = ((LinkedTreeMap) response).get("openid").toString();
                            String nickname = ((LinkedTreeMap) response).get("nickname").toString();
                            String headImageUrl = ((LinkedTreeMap) response).get("headimgurl").toString();
                            // 发送用户信息
                            EventBus.getDefault().post(new OpenIdSuccessEvent(openId, nickname, headImageUrl, "1"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after both the event post and a caught failure, so each outcome
                        // closes the activity.
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                };
                OkHttpUtils.get(url, callback);
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        OkHttpUtils.get(sb.toString(), result);
    }

    @Override
    protected void onPause() {
        // Zero enter and exit animations make the closing of this short-lived screen invisible.
        // This call is made before super.onPause.
        this.overridePendingTransition(0, 0);
        super.onPause();
    }
}
