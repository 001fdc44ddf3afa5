/*
 * Shows the account settings panel: the phone number, whether a password is set, the
 * "saveUserInfo" preference, and linking of WeChat, QQ or Weibo accounts. A tap on an unlinked
 * provider records its code in type and starts that provider's login. onActivityResult then routes
 * the SDK result by that code. An OpenIdSuccessEvent with a non-empty openID triggers
 * mApiService.thirdBind. Its reply reaches apiListener, which on success replaces
 * Constants.userInfoBean, saves it as JSON and redraws through initView. Both onResume and the
 * bind reply read the shared Constants.userInfoBean.
 */
package com.nornezo.traditional.ui.activity;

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

public class SetAccountActivity extends BaseActivity {

    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.ig_save)
    ImageView ig_save;
    @BindView(R.id.tv_password)
    TextView tv_password;
    /**
     * Mirrors the "saveUserInfo" preference (1 means true). initView reloads it on every resume,
     * so this initial value only holds until then.
     */
    private boolean isSave = true;
    @BindView(R.id.tv_real)
    TextView tv_real;
    private String openID;
    /**
     * Provider code shared by the whole flow: "1" WeChat, "2" QQ, "3" Weibo. It is set before an
     * SDK login starts and overwritten by the event's type. onActivityResult and the bind-failure
     * toast both read it.
     */
    private  String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
        // Binding must follow setContentView so the layout's views exist. Filling them is left to
        // onResume.
        ButterKnife.bind(this);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_SetAccount;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back, R.id.rl_photo, R.id.rl_third,R.id.rl_real, R.id.rl_save, R.id.rl_password, R.id.img_weixin, R.id.img_weibo, R.id.img_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.rl_photo:
                // Both branches open the same ID_Photo panel and differ only in the "type" extra:
                // modify when a mobile number exists, bind when it is empty or null.
                if (!TextUtils.isEmpty(Constants.userInfoBean.getMobile())) {
                    //修改手机号码
                    Bundle bundle = new Bundle();
                    bundle.putString("type", VerifyNoActivity.modify_photo);
                    PanelManage.getInstance().PushView(PanelInfo.ID_Photo, bundle);
                } else {
                    //绑定手机号码
                    Bundle bundle = new Bundle();
                    bundle.putString("type", VerifyNoActivity.bing_photo);
                    PanelManage.getInstance().PushView(PanelInfo.ID_Photo, bundle);
                }
                break;
            case R.id.rl_third://账号绑定管理
                PanelManage.getInstance().PushView(PanelInfo.ID_ThirdBing, null);
                break;
            case R.id.rl_save:
                // Flips first, then stores 1 or 0. The enabled state shows ico_notice_off and the
                // disabled state ico_notice_on, the same pairing initView uses, so the two must
                // change together.
                isSave = !isSave;
                if (isSave) {
                    SharedPreferencesUtils.getInstance().put("saveUserInfo", 1);
                    ig_save.setImageResource(R.mipmap.ico_notice_off);
                } else {
                    SharedPreferencesUtils.getInstance().put("saveUserInfo", 0);
                    ig_save.setImageResource(R.mipmap.ico_notice_on);
                }
                break;
            case R.id.rl_password:
                Bundle bundle = new Bundle();
                bundle.putString("type", VerifyNoActivity.modify_password);
                // Password change reuses the ID_Photo panel; only the "type" extra selects the
                // flow.
                PanelManage.getInstance().PushView(PanelInfo.ID_Photo, bundle);
                break;
            case R.id.img_weixin:
                // Login starts only when the account has no WeChat value yet. type is set before
                // the call so onActivityResult can hand the returned result to the right SDK. The
                // Weibo and QQ cases below follow the same pattern with codes "3" and "2".
                if (TextUtils.isEmpty(Constants.userInfoBean.getWechart())) {
                    type = "1";
                    WXAPIUtil.getInstance().doWinXinLogin();
                }else {
                    ToastUtil.toast("当前账号已绑定微信账号");
                }
                break;
            case R.id.img_weibo:
                if (TextUtils.isEmpty(Constants.userInfoBean.getBlog())) {
                    type = "3";
                    WeiboAPIUtil.getInstance().doWeiboLogin(this);
                }else {
                    ToastUtil.toast("当前账号已绑定微博账号");
                }
                break;
            case R.id.img_qq:
                if (TextUtils.isEmpty(Constants.userInfoBean.getQq())) {
                    type = "2";
                    QQAPIUtil.getInstance().doQQLogin(this);
                }else {
                    ToastUtil.toast("当前账号已绑定QQ账号");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up phone or password changes made while another panel
        // was on top, since initView reads the shared Constants.userInfoBean.
        initView();
    }

    private void initView() {
        //手机号
        if (!TextUtils.isEmpty(Constants.userInfoBean.getMobile())) {
            tv_photo.setText(Constants.userInfoBean.getMobile());
        } else {
            tv_photo.setText("未设置");
        }
        //预存
        isSave = ((Integer) SharedPreferencesUtils.getInstance().get("saveUserInfo", 1)) == 1;
        if (isSave) {
            ig_save.setImageResource(R.mipmap.ico_notice_off);
        } else {
            ig_save.setImageResource(R.mipmap.ico_notice_on);
        }
        //密码设置状态
        if (TextUtils.isEmpty(Constants.userInfoBean.getUser_pwd())) {
            tv_password.setText("未设置");
        } else {
            tv_password.setText("已设置");
        }
    }

    /**
     * Runs on the main thread with priority 100, so it can touch views directly. An event with an
     * empty or null openID is dropped without a request.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(OpenIdSuccessEvent e) {
        //获取到第三方openID，上传至服务器进行绑定
        if (TextUtils.isEmpty(e.openID)) {
            return;
        }
        openID = e.openID;
        // Taking the event's type keeps the failure toast tied to the provider that actually
        // returned an openID, even if type changed since the click.
        type = e.type;
        mApiService.thirdBind(Constants.userInfoBean.getUser_id(), e.type, e.openID, apiListener);
    }

    /**
     * Only the thirdBind reply is handled here. A null response produces no toast and no state
     * change.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void thirdBind(UserInfoResp userInfoResp) {
            if (userInfoResp != null) {
                // Status "0" means bound. The server's user bean replaces the global one, is saved
                // as JSON under "UserInfo" for later launches, and the screen is redrawn. Status
                // "2" means the external account is linked elsewhere, and the toast is picked by
                // type (for example "2" names QQ). Any other status shows a generic failure.
                if ("0".equals(userInfoResp.getStatus())){
                    Constants.userInfoBean = userInfoResp.getUserInfoBean();
                    Gson gson = new Gson();
                    String obj = gson.toJson(Constants.userInfoBean);
                    SharedPreferencesUtils.getInstance().put("UserInfo", obj);
                    initView();
                    ToastUtil.toast("第三方账号绑定成功");
                }else if ("2".equals(userInfoResp.getStatus())){
                    if ("1".equals(type)){
                        ToastUtil.toast("当前第三方微信账号已经被其他绑定了");
                    }else if ("2".equals(type)){
                        ToastUtil.toast("当前第三方QQ账号已经被其他绑定了");
                    }else if ("3".equals(type)){
                        ToastUtil.toast("当前第三方微博账号已经被其他绑定了");
                    }else {
                        ToastUtil.toast("当前第三方账号已经被其他绑定了");
                    }
                }else{
                    ToastUtil.toast("第三方账号绑定失败");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the branch matching the last provider code runs, because type holds a single value.
        // WeChat results go through UMShareAPI, QQ through Tencent and Weibo through its SSO
        // handler.
        if ("1".equals(type)){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        if ("2".equals(type)){
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());

            // The extra handleResultData call runs only for this exact requestCode and resultCode
            // pair.
            if (requestCode == 10100) {
                if (resultCode == 11101){
                    Tencent.handleResultData(data, new BaseUiListener());
                }
            }
        }
        if ("3".equals(type)){
            // The SSO handler is checked for null before use.
            if (WeiboAPIUtil.getInstance().getSsoHandler() != null) {
                WeiboAPIUtil.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
        }


    }
}
