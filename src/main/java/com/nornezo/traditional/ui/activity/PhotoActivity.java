/*
 * Lets the user enter a phone number and request an SMS code for the flow named by the "type"
 * extra. A tv_code click trims the input and calls sendSMS with a flow-specific code string. On a
 * non-empty result, the listener pushes the VerifyNo panel with type, phone and the returned
 * value. The three event subscribers pop this panel once a password change, a phone change or a
 * phone binding completes later.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.BindMobileEvent;
import com.nornezo.traditional.events.ModifyPasswordEvent;
import com.nornezo.traditional.events.ModifyPhotoEvent;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoActivity extends BaseActivity {
  private String verify_no;//短信验证码接口返回值
  /**
   * photo is set only on a tv_code click and type only from the intent, so both are null until
   * then.
   */
  private String photo, type;

  @BindView(R.id.et_photo)
  EditText et_photo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo);
    ButterKnife.bind(this);
    getBundle(this.getIntent());
    initView();
  }

  private void getBundle(Intent intent){
    // Without a "type" extra, type stays null. The equals calls in onClick are made on the
    // constants, so a null type does not throw and no SMS is sent.
    if (intent.hasExtra("type")){
      type = intent.getStringExtra("type");
    }
  }

  private void initView() {

  }

  @OnClick({R.id.btn_back, R.id.tv_code})
  public void onClick(View view) {
    switch (view.getId()) {
      // 返回
      case R.id.btn_back:
        PanelManage.getInstance().PopView(null);
        break;

      //发送验证码
      case R.id.tv_code:
        photo = et_photo.getText().toString().trim();
        // Empty or whitespace-only input sends nothing and shows no message.
        if (TextUtils.isEmpty(photo))return;
        // type picks the second argument to sendSMS, for example "5" for modify_password. A type
        // that matches none of the four constants sends nothing.
        if (VerifyNoActivity.modify_password.equals(type)){
          mApiService.sendSMS(photo, "5", apiListener);
        }
        if (VerifyNoActivity.forget_password.equals(type)){
          mApiService.sendSMS(photo, "4", apiListener);
        }
        if (VerifyNoActivity.bing_photo.equals(type)){
          mApiService.sendSMS(photo, "2", apiListener);
        }
        if (VerifyNoActivity.modify_photo.equals(type)){
          mApiService.sendSMS(photo, "3", apiListener);
        }
        break;

      default:
        break;
    }
  }

  // 验证码
  IWasuDataListener apiListener = new IWasuDataListener() {

    @Override
    public void sendSMS(String verify_no) {

      // A null or empty result counts as failure. On success, the phone number and the returned
      // value travel on to the verification panel in the bundle.
      if (!TextUtils.isEmpty(verify_no)) {
        PhotoActivity.this.verify_no = verify_no;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("photo", photo);
        bundle.putString("verify_no", PhotoActivity.this.verify_no);
        PanelManage.getInstance().PushView(PanelInfo.ID_VerifyNo, bundle);
        ToastUtil.toast("验证码发送成功");

        return;
      }
      ToastUtil.toast("验证码发送失败");
    }
  };


  /**
   * These handlers run on the main thread and only pop the current panel when the matching
   * completion event is posted.
   */
  @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
  public void onPostEventBus(ModifyPasswordEvent event) {
    PanelManage.getInstance().PopView(null);
  }

  @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
  public void onPostEventBus(ModifyPhotoEvent event) {
    PanelManage.getInstance().PopView(null);
  }

  @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
  public void onPostEventBus(BindMobileEvent event) {
    PanelManage.getInstance().PopView(null);
  }

  @Override
  protected boolean onPanelKeyDown(int keyCode, KeyEvent msg) {
    return false;
  }
  @Override
  public int getPanelID() {
    return 0x2c;
  }

}
