/*
 * Takes a new password and submits it along with values handed over by the previous panel.
 * onCreate reads verify_no, photo, code and type from the intent. tv_ok then calls
 * retrievePassword for the forget flow or updatePassword for the modify flow. A successful
 * retrieve stores the returned user info in Constants and in preferences as JSON, then starts the
 * main screen. A successful update posts ModifyPasswordEvent and pops this panel.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.nornezo.traditional.events.ModifyPasswordEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

public class RetrievePasswordActivity extends BaseActivity {
  private String verify_no;
  private String photo, type, code;

  @BindView(R.id.et_code1)
  EditText et_code1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_retrieve_password);
    ButterKnife.bind(this);
    getBundle(this.getIntent());
    initView();
  }

  private void getBundle(Intent intent){
    // Any missing extra leaves its field null, and that null is passed to the API call unchanged.
    if (intent.hasExtra("verify_no")){
      verify_no = intent.getStringExtra("verify_no");
    }
    if (intent.hasExtra("photo")){
      photo = intent.getStringExtra("photo");
    }
    if (intent.hasExtra("code")){
      code = intent.getStringExtra("code");
    }
    if (intent.hasExtra("type")){
      type = intent.getStringExtra("type");
    }
  }

  private void initView() {

  }

  @Override
  public int getPanelID() { return 0x3e2; }

  @Override
  protected boolean onPanelKeyDown(int keyCode, KeyEvent msg) { return false; }

  @OnClick({R.id.btn_back, R.id.tv_ok})
  public void onClick(View view) {
    switch (view.getId()) {
      // 返回
      case R.id.btn_back:
        PanelManage.getInstance().PopView(null);
        break;

      case R.id.tv_ok:
        // The check runs on the raw text, so a password of only spaces passes and is sent.
        if (TextUtils.isEmpty(et_code1.getText())){
          ToastUtil.toast("请输入密码");
          break;
        }
        if (VerifyNoActivity.forget_password.equals(type)){
          mApiService.retrievePassword(photo, et_code1.getText().toString(), verify_no, code, apiListener);
        }
        if (VerifyNoActivity.modify_password.equals(type)){
          // This relies on Constants.userInfoBean being set, which is the logged-in user whose id
          // is sent.
          mApiService.updatePassword(Constants.userInfoBean.getUser_id(), et_code1.getText().toString(), verify_no, code, apiListener);
        }
        break;

      default:
        break;
    }
  }

  // 找回/修改密码回调
  IWasuDataListener apiListener = new IWasuDataListener() {
    @Override
    public void retrievePassword(UserInfoResp resp) {
      if (resp != null){
        // Statuses "1", "2" and "3" map to failure messages. Any other status, including null,
        // counts as success when user info is present. For example, status "0" with a bean saves
        // it and opens the main screen, and status "0" without one shows the failure toast.
        if ("1".equals(resp.getStatus())){
          ToastUtil.toast("找回失败");
        }else if ("2".equals(resp.getStatus())){
          ToastUtil.toast("手机号不存在");
        }else if ("3".equals(resp.getStatus())){
          ToastUtil.toast("验证码错误");
        }else {
          if (resp.getUserInfoBean() != null){
            Constants.userInfoBean = resp.getUserInfoBean();
            // Stored as JSON under "UserInfo" so the new session outlives this process.
            String userinfo = new Gson().toJson(Constants.userInfoBean);
            SharedPreferencesUtils.getInstance().put("UserInfo", userinfo);
            PanelManage.getInstance().staryMain();
            return;
          }
          ToastUtil.toast("找回失败");
        }
      }else {
        ToastUtil.toast("找回失败");
      }
    }

    @Override
    public void updatePassword(BaseResp resp) {
      if (resp != null){
        // Any status other than "1" or "2", including null, is treated as success.
        if ("1".equals(resp.getStatus())){
          ToastUtil.toast("密码修改失败");
        }else if ("2".equals(resp.getStatus())){
          ToastUtil.toast("验证码错误");
        }else {
          ToastUtil.toast("密码修改成功");
          // Posting the event also lets PhotoActivity's subscriber pop its own panel, so both
          // screens close.
          EventBus.getDefault().post(new ModifyPasswordEvent());
          PanelManage.getInstance().PopView(null);
        }
      }else {
        ToastUtil.toast("密码修改失败");
      }
    }
  };
}
