/*
 * Collects a four-digit SMS code in four one-character boxes and sends it with the intent's
 * verify_no to smsVerify. It then acts on a passed check according to the intent's type. Focus
 * moves forward box by box: onTextChanged unlocks the next box, and afterTextChanged locks the
 * filled one and focuses the next, hiding the keyboard after the fourth. onKeyDown walks back on
 * delete. Every reply reaches the single apiListener, whose callbacks may chain a further call or
 * push another panel. Successful user results go into Constants.userInfoBean and into preferences
 * under "UserInfo".
 */
package com.nornezo.traditional.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import com.nornezo.traditional.events.BindMobileEvent;
import com.nornezo.traditional.events.ModifyPasswordEvent;
import com.nornezo.traditional.events.ModifyPhotoEvent;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyNoActivity extends BaseActivity implements TextWatcher {

    /**
     * In apiListener.smsVerify the type extra is compared with these strings to pick the step
     * after a passed check.
     */
    public static String modify_photo ="modify_photo";
    public static String bing_photo = "bing_photo";
    public static String forget_password = "forget_password";
    public static String modify_password = "modify_password";
    public static String login_password = "login_password";
    public static String login = "login";

    @BindView(R.id.et_code1)
    EditText et_code1;
    @BindView(R.id.et_code2)
    EditText et_code2;
    @BindView(R.id.et_code3)
    EditText et_code3;
    @BindView(R.id.et_code4)
    EditText et_code4;

    private String verify_no;
    private String photo;
    private String type;
    /**
     * The joined four digits, kept after the OK click so the password and bind branches can pass
     * them on.
     */
    private String code;
    /**
     * Used only by onKeyDown on the fourth box. It is false right after that box was emptied, so
     * the next delete moves back to box three. It starts true.
     */
    boolean clearedLastDigit = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_no);

        ButterKnife.bind(this);

        getBundle(getIntent());
        initView();
    }

    /**
     * Each extra is read only if present, so a missing one leaves its field null. A null type
     * later falls through to the plain success toast.
     */
    private void getBundle(Intent intent) {
        if (intent.hasExtra("verify_no")) {
            verify_no = intent.getStringExtra("verify_no");
        }
        if (intent.hasExtra("photo")) {
            photo = intent.getStringExtra("photo");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @OnClick({R.id.btn_back,R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok:
                // All four boxes must be non-empty. The code is their text joined in order, e.g.
                // boxes 1, 2, 3, 4 give "1234", and the reply arrives at apiListener.smsVerify.
                if (TextUtils.isEmpty(et_code1.getText()) || TextUtils.isEmpty(et_code2.getText()) ||
                        TextUtils.isEmpty(et_code3.getText()) || TextUtils.isEmpty(et_code4.getText())) {
                    ToastUtil.toast("请输入验证码");
                    return;
                }
                code = et_code1.getText().toString() + et_code2.getText().toString() +
                        et_code3.getText().toString() + et_code4.getText().toString();
                mApiService.smsVerify(verify_no, code, apiListener);
                break;
        }
    }

    private void initView() {
        // Only the keyboard layout requested from the input method is set to numeric; the boxes'
        // key listeners are left unchanged.
        et_code1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_code2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_code3.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_code4.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Only box one starts focusable, so input must begin there; the others are unlocked one at
        // a time by onTextChanged.
        et_code1.setFocusable(true);
        et_code2.setFocusable(false);
        et_code3.setFocusable(false);
        et_code4.setFocusable(false);

        // One watcher serves all four boxes, so the callbacks can't tell which box changed and go
        // by focus state instead.
        et_code1.addTextChangedListener(this);
        et_code2.addTextChangedListener(this);
        et_code3.addTextChangedListener(this);
        et_code4.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged for the same edit. When the edited box now holds one
        // character, the first still-focusable box is found and its successor unlocked, e.g.
        // typing in box one makes box two focusable. Box one is still focusable at this point,
        // which is why the checks run in box order.
        if (s.length() == 1) {
            if (et_code1.isFocusable()) {
                et_code2.setFocusable(true);
                et_code2.setFocusableInTouchMode(true);
            } else if (et_code2.isFocusable()) {
                et_code3.setFocusable(true);
                et_code3.setFocusableInTouchMode(true);
            } else if (et_code3.isFocusable()) {
                et_code4.setFocusable(true);
                et_code4.setFocusableInTouchMode(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focused box is the one just filled. It is made unfocusable so touch can't return to
        // it, and focus moves on. After the fourth box the keyboard is hidden instead.
        if (s.toString().length() == 1) {
            if (et_code1.isFocused()) {
                et_code1.setFocusable(false);
                et_code2.requestFocus();
            } else if (et_code2.isFocused()) {
                et_code2.setFocusable(false);
                et_code3.requestFocus();
            } else if (et_code3.isFocused()) {
                et_code3.setFocusable(false);
                et_code4.requestFocus();
            } else if (et_code4.isFocused()) {
                //输完了，就要隐藏键盘
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_code4.getWindowToken(), 0);
            }
        }
    }

    /**
     * 添加onkey，监听删除按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete walks focus back. In box three or box two, the current box becomes unfocusable,
        // and the previous one is cleared, made touch-focusable and focused. Box one has no
        // branch.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Box four takes two presses to go back. The first clears its digit and sets
            // clearedLastDigit false; the second finds it empty and moves to box three, clearing
            // it. If box four is empty while the flag is true (e.g. reached again after retyping
            // box three), one press only resets the flag, and the next press moves back.
            if (et_code4.isFocused()) {
                if (!et_code4.getText().toString().equals("")) {
                    et_code4.getText().clear();
                    et_code4.requestFocus();
                    clearedLastDigit = false;
                } else if (!clearedLastDigit) {
                    et_code4.clearFocus();
                    et_code4.setFocusable(false);
                    et_code3.setFocusableInTouchMode(true);
                    et_code3.getText().clear();
                    et_code3.requestFocus();
                    clearedLastDigit = true;
                } else {
                    et_code4.getText().clear();
                    et_code4.requestFocus();
                    clearedLastDigit = false;
                }
            } else if (et_code3.isFocused()) {
                et_code3.clearFocus();
                et_code3.setFocusable(false);
                et_code2.setFocusableInTouchMode(true);
                et_code2.getText().clear();
                et_code2.requestFocus();
            } else if (et_code2.isFocused()) {
                et_code2.clearFocus();
                et_code2.setFocusable(false);
                et_code1.setFocusableInTouchMode(true);
                et_code1.getText().clear();
                et_code1.requestFocus();
            }
        }
        // Every key is reported as not consumed here.
        return false;
    }

    /**
     * Passed into every call made from this screen, including the follow-up calls, so all their
     * replies return to these callbacks.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void smsVerify(BaseResp baseResp) {
            // Status "0" counts as a pass. A null reply or any other status shows the failure
            // toast.
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                if (login.equals(type)) {
                    mApiService.login(photo, apiListener);
                } else if (forget_password.equals(type) || modify_password.equals(type)) {
                    // The password flows do no server call here. They hand type, number, code and
                    // verify_no on to the retrieve-password panel.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("photo", photo);
                    bundle.putString("code", code);
                    bundle.putString("verify_no", verify_no);
                    PanelManage.getInstance().PushView(PanelInfo.ID_RetrievePassword, bundle);
                } else if (bing_photo.equals(type)) {
                    // Constants.userInfoBean must already be set here, since its user id is read.
                    // The reply comes to bindMobile.
                    mApiService.bindMobile(Constants.userInfoBean.getUser_id(), photo, verify_no, code, apiListener);
                } else if (modify_photo.equals(type)) {
                    mApiService.updateMobile(Constants.userInfoBean.getUser_id(), photo, apiListener);
                } else {
                    ToastUtil.toast("验证成功");
                }
            } else {
                ToastUtil.toast("验证失败");
            }
        }

        @Override
        public void login(String userID, String mobile, String isNewUser) {
            // An empty id or mobile fails the login. Otherwise a fresh UserInfoBean holding only
            // these two values replaces any previous user and is saved as JSON. isNewUser "1"
            // opens the label panel; any other value starts the main screen.
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(mobile)) {
                ToastUtil.toast("用户登录失败");
                return;
            } else {
                Constants.userInfoBean = new UserInfoBean();
                Constants.userInfoBean.setUser_id(userID);
                Constants.userInfoBean.setMobile(mobile);
                Gson gson = new Gson();
                String userInfo = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", userInfo);
                if ("1".equals(isNewUser)) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_UserLabel, null);
                } else {
                    PanelManage.getInstance().staryMain();
                }
            }
        }

        @Override
        public void bindMobile(UserInfoResp userInfoResp) {
            if(userInfoResp != null){
                // Status "0" with a user body replaces and saves the user, posts BindMobileEvent
                // and closes this panel. Status "2" gets its own already-exists message. Anything
                // else, including "0" without a body, shows the generic failure.
                if("0".equals(userInfoResp.getStatus()) && userInfoResp.getUserInfoBean()!=null){
                    Constants.userInfoBean = userInfoResp.getUserInfoBean();
                    Gson gson = new Gson();
                    String userInfo = gson.toJson(Constants.userInfoBean);
                    SharedPreferencesUtils.getInstance().put("UserInfo", userInfo);
                    EventBus.getDefault().post(new BindMobileEvent());
                    ToastUtil.toast("绑定手机号成功");
                    PanelManage.getInstance().PopView(null);
                }else if("2".equals(userInfoResp.getStatus())){
                    ToastUtil.toast("手机号已经存在，绑定失败");
                }else{
                    ToastUtil.toast("绑定手机号失败");
                }
            }else{
                ToastUtil.toast("绑定手机号失败");
            }
        }

        @Override
        public void updateMobile(UserInfoResp userInfoResp) {
            // The status is not read here: any reply carrying a user body counts as success and is
            // saved, announced with ModifyPhotoEvent, and closes the panel.
            if(userInfoResp != null && userInfoResp.getUserInfoBean()!=null){
                Constants.userInfoBean = userInfoResp.getUserInfoBean();
                Gson gson = new Gson();
                String userInfo = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", userInfo);
                EventBus.getDefault().post(new ModifyPhotoEvent());
                ToastUtil.toast("修改手机号成功");
                PanelManage.getInstance().PopView(null);
            }else{
                ToastUtil.toast("修改手机号失败");
            }
        }
    };

    /**
     * 接收ModifyPasswordEvent事件
     *
     * @param event 事件对象
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(ModifyPasswordEvent event) {
        // A ModifyPasswordEvent closes this panel too. It is delivered on the main thread, ahead
        // of lower-priority subscribers.
        PanelManage.getInstance().PopView(null);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_VerifyNo;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
