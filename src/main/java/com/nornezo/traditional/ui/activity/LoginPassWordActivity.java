/*
 * Password login screen: the user enters a phone number and password, and the login button's
 * colours follow whether the password box is empty. Tapping login checks that both boxes are
 * filled, then sends them through mApiService.loginwithPassword. The reply comes back to
 * apiListener, which either shows an error toast or saves the user globally and as JSON before
 * opening the main screen. The other buttons only move between panels through PanelManage: back
 * pops this panel, three text links push the H5 panel with a title and a formatted URL, and the
 * forgot link pushes the phone panel marked for forget-password use.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

/**
 * 密码登录页面
 */
public class LoginPassWordActivity extends BaseActivity{




    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_photo)
    EditText et_photo;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView runs last because it uses et_password.
        setContentView(R.layout.activity_login_password);
        ButterKnife.bind(this);
        initView();

    }

    @OnClick({R.id.btn_back, R.id.tv_explain2, R.id.tv_login,R.id.tv_help,R.id.tv_forget
            ,R.id.tv_explain1})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_help:
                Bundle bundleHelp= new Bundle();
                bundleHelp.putString("title", "帮助");
                // Each H5 link fills Constants.H5_configInfo with its own code string ("5", "4" or
                // "3") and passes it with a title under the keys "title" and "url".
                bundleHelp.putString("url", String.format(Constants.H5_configInfo, "5"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundleHelp);
                break;
            case R.id.tv_explain1:
                Bundle bundleServer = new Bundle();
                bundleServer.putString("title", "关于一通文化");
                bundleServer.putString("url", String.format(Constants.H5_configInfo, "4"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundleServer);
                break;
            case R.id.tv_explain2:
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", String.format(Constants.H5_configInfo, "3"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
                break;
            case R.id.tv_forget:
                Bundle bundleForget = new Bundle();
                // The same phone panel is reused, with the push marked by type
                // VerifyNoActivity.forget_password.
                bundleForget.putString("type",VerifyNoActivity.forget_password);
                PanelManage.getInstance().PushView(PanelInfo.ID_Photo, bundleForget);
                break;
            case R.id.tv_login:
                // Both checks return early with a toast, so the request is sent only when neither
                // box is empty; the text is not trimmed, so spaces alone count as input.
                if (TextUtils.isEmpty(et_photo.getText().toString())) {
                    ToastUtil.toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtil.toast("请输入密码");
                    return;
                }

                // Nothing here handles the reply; it arrives later in
                // apiListener.loginwithPassword.
                mApiService.loginwithPassword(et_photo.getText().toString(),et_password.getText().toString(),apiListener);

                break;
        }
    }



    @Override
    public int getPanelID() {
        return PanelInfo.ID_LoginPassWord;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void initView() {

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the password box drives the button style: empty gives grey text on
                // shape_bg_grad, any text gives white on shape_bg_red. The button stays clickable
                // either way, and the click handler does its own checks.
                if (TextUtils.isEmpty(s)) {
                    tv_login.setTextColor(getResources().getColor(R.color.tv_ccc));
                    tv_login.setBackground(getResources().getDrawable(R.drawable.shape_bg_grad));
                } else {
                    tv_login.setTextColor(getResources().getColor(R.color.white));
                    tv_login.setBackground(getResources().getDrawable(R.drawable.shape_bg_red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Receives the password-login reply. Status "1" and status "2" each show their own error
     * toast. Any other status counts as success only if a user bean is present; that bean replaces
     * Constants.userInfoBean, is stored as Gson JSON under "UserInfo", and leads to staryMain. A
     * null reply or a missing bean shows a generic failure toast.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void loginwithPassword(UserInfoResp resp) {

            if (resp != null) {
                if("1".equals(resp.getStatus())){
                    ToastUtil.toast("手机号或密码错误");
                }else if("2".equals(resp.getStatus())){
                    ToastUtil.toast("手机号不存在");
                }else {
                    if(resp.getUserInfoBean()!=null) {
                        Constants.userInfoBean = resp.getUserInfoBean();
                        Gson gson = new Gson();
                        String userBean = gson.toJson(Constants.userInfoBean);
                        SharedPreferencesUtils.getInstance().put("UserInfo", userBean);
                        PanelManage.getInstance().staryMain();
                    }else {
                        ToastUtil.toast("登录失败");
                    }
                }
            }else {
                ToastUtil.toast("登录失败");
            }

        }


    };
}
