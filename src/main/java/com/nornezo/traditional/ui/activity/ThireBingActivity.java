/*
 * Shows whether the current account has WeChat, QQ and Weibo logins linked, and starts linking one
 * that is not. Tapping an unlinked row sets type to "1", "2" or "3" and starts that service's
 * login through its helper singleton. onActivityResult uses the same type to hand the result to
 * the matching SDK. An OpenIdSuccessEvent with an openID sends the user id, type and openID to
 * mApiService.thirdBind, and apiListener handles the reply: status "0" replaces and saves the user
 * bean and refreshes the labels, and status "2" reports that the login is already linked to
 * another account.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.common.WeiboAPIUtil;
import com.nornezo.traditional.events.OpenIdSuccessEvent;
import com.nornezo.traditional.interfaces.BaseUiListener;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThireBingActivity extends BaseActivity {

    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_weibo)
    TextView tv_weibo;

    private String openID;
    /**
     * Set when a row is tapped, overwritten by the event's type, and read by onActivityResult and
     * the status "2" message; it is null until one of these sets it.
     */
    private String type;

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void thirdBind(UserInfoResp thirdBindResp) {
            // A null response ends here with no toast.
            if (thirdBindResp != null) {
                if ("0".equals(thirdBindResp.getStatus())) {
                    // The whole bean is replaced by the server's copy, not patched field by field,
                    // then saved and shown again through initView.
                    Constants.userInfoBean = thirdBindResp.getUserInfoBean();
                    String resultStr = new Gson().toJson(Constants.userInfoBean);
                    SharedPreferencesUtils.getInstance().put("UserInfo", resultStr);
                    initView();
                    ToastUtil.toast("第三方账号绑定成功");
                } else if ("2".equals(thirdBindResp.getStatus())) {
                    // The message follows type, e.g. type "2" after a QQ tap gives the QQ message;
                    // any other value gives the generic one.
                    if ("1".equals(type)) {
                        ToastUtil.toast("当前第三方微信账号已经被其他绑定了");
                    } else if ("2".equals(type)) {
                        ToastUtil.toast("当前第三方QQ账号已经被其他绑定了");
                    } else if ("3".equals(type)) {
                        ToastUtil.toast("当前第三方微博账号已经被其他绑定了");
                    } else {
                        ToastUtil.toast("当前第三方账号已经被其他绑定了");
                    }
                } else {
                    ToastUtil.toast("第三方账号绑定失败");
                }


            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bing);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.rl_weixin, R.id.rl_qq, R.id.rl_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weixin:
                // A row starts a login only when its field in the bean (wechart, qq or blog) is
                // empty; otherwise only a toast is shown.
                if (TextUtils.isEmpty(Constants.userInfoBean.getWechart())) {
                    type = "1";
                    WXAPIUtil.getInstance().doWinXinLogin();
                } else {
                    ToastUtil.toast("当前账号已绑定微信账号");
                }
                break;
            case R.id.rl_qq:
                if (TextUtils.isEmpty(Constants.userInfoBean.getQq())) {
                    type = "2";
                    // The QQ and Weibo logins are given this activity, and their results return
                    // through onActivityResult below.
                    QQAPIUtil.getInstance().doQQLogin(this);
                } else {
                    ToastUtil.toast("当前账号已绑定QQ账号");
                }
                break;
            case R.id.rl_weibo:
                if (TextUtils.isEmpty(Constants.userInfoBean.getBlog())) {
                    type = "3";
                    WeiboAPIUtil.getInstance().doWeiboLogin(this);
                } else {
                    ToastUtil.toast("当前账号已绑定微博账号");
                }
                break;
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {
        // Each label shows "已绑定" for a non-empty field and "暂未绑定" otherwise; the same three fields
        // gate the rows in onClick.
        if (!TextUtils.isEmpty(Constants.userInfoBean.getWechart())) {
            tv_weixin.setText("已绑定");
        } else {
            tv_weixin.setText("暂未绑定");
        }

        if (!TextUtils.isEmpty(Constants.userInfoBean.getQq())) {
            tv_qq.setText("已绑定");
        } else {
            tv_qq.setText("暂未绑定");
        }

        if (!TextUtils.isEmpty(Constants.userInfoBean.getBlog())) {
            tv_weibo.setText("已绑定");
        } else {
            tv_weibo.setText("暂未绑定");
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ThirdBing;
    }

    /**
     * 接受底层key事件
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {

        return false;
    }


    /**
     * 第三方授权成功后绑定账号
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(OpenIdSuccessEvent event) {
        // A null or empty openID is dropped before any request is made.
        if (TextUtils.isEmpty(event.openID)) {
            return;
        }
        openID = event.openID;
        // The event's type replaces the value set on tap and is later used to choose the status
        // "2" message.
        type = event.type;
        mApiService.thirdBind(Constants.userInfoBean.getUser_id(), event.type, event.openID, apiListener);

    }
    /**
     * 各种结果的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SDK that matches the current type sees the result; with type null, none of the
        // three is called.
        if ("1".equals(type)) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        if ("2".equals(type)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
            // Only this request and result code pair gets a second pass through
            // Tencent.handleResultData, after onActivityResultData has already received the same
            // data.
            if (requestCode == 10100) {
                if (resultCode == 11101) {
                    Tencent.handleResultData(data, new BaseUiListener());
                }
            }
        }
        if ("3".equals(type)) {
            // Weibo results are forwarded only when the helper holds an SSO handler.
            if (WeiboAPIUtil.getInstance().getSsoHandler() != null) {
                /**
                 * 微博登录授权返回
                 */
                WeiboAPIUtil.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }
}
