/*
 * Phone-number login screen with an SMS code, plus third-party login through three SDK helpers.
 * The SMS path runs in steps: getting a code stores the phone in photo, locks tv_code under a
 * countdown and requests an SMS. The reply's verify_no is kept, then login sends it with the typed
 * code to smsVerify, and a status "0" reply triggers login with the stored phone. Third-party
 * login records its source in thireLogin, routes the SDK's activity result by that tag, and on an
 * OpenIdSuccessEvent downloads the avatar, saves it as a JPEG and calls thirdLogin. Both paths end
 * in apiListener, which sets Constants.userInfoBean, saves it as JSON and opens either the
 * user-label panel or the main screen.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.common.WeiboAPIUtil;
import com.nornezo.traditional.components.CountDownTimer;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.events.OpenIdSuccessEvent;
import com.nornezo.traditional.interfaces.BaseUiListener;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginPhotoActivity extends BaseActivity {

    /**
     * Created in onCreate and shown around the thirdLogin request in uploadPic.
     */
    private CustomProgressDialog mProcessingDialog;

    /**
     * Filled from OpenIdSuccessEvent. openID is later put on the user bean in the field chosen by
     * thireLogin; nickname is sent to thirdLogin and saved under "weixinName".
     */
    private String openID;
    private String type;
    private String nickname;
    private String pic;

    @BindView(R.id.et_photo)
    EditText et_photo;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * verify_no comes from the sendSMS reply and photo from the tv_code click. Both must be set
     * before tv_login uses verify_no and the later login call uses photo.
     */
    private String verify_no;
    private String photo;

    /**
     * Holds which third-party login was started last: "qq", "chat" or "weibo", or empty before
     * any. Both onActivityResult and the thirdLogin reply branch on it.
     */
    private String thireLogin = "";

    /**
     * Counts down the resend wait. onTick shows whole seconds by integer division, so 45300 ms
     * left shows 45. onFinish re-enables tv_code, which the tv_code click disabled.
     */
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setText(millisUntilFinished/1000+"秒后重新获取");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_photo);
        ButterKnife.bind(this);
        // initView follows bind because it uses et_photo, and the dialog must exist before
        // uploadPic can show it.
        initView();
        initProcessingDialog();
    }

    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(LoginPhotoActivity.this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen asks PanelManage to exit instead of popping the panel, and returns
        // true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PanelManage.getInstance().RequestExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick({R.id.tv_explain1, R.id.tv_explain2, R.id.tv_login, R.id.img_weixin,R.id.tv_pass_login
    ,R.id.img_qq,R.id.img_weibo,R.id.tv_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_qq:
                // The tag is set before the SDK call so that onActivityResult and the later
                // thirdLogin reply can tell which provider answered.
                thireLogin = "qq";
                QQAPIUtil.getInstance().doQQLogin(this);
                break;
            case R.id.img_weixin:
                thireLogin = "chat";
                WXAPIUtil.getInstance().doWinXinLogin();
                break;
            case R.id.img_weibo:
                thireLogin = "weibo";
                WeiboAPIUtil.getInstance().doWeiboLogin(this);
                break;
            case R.id.tv_code:
                // Whitespace-only input counts as empty here because of trim; the trimmed number
                // is what later goes to login.
                if(TextUtils.isEmpty(et_photo.getText().toString().trim())){
                    ToastUtil.toast("请输入手机号");
                }else {
                    photo = et_photo.getText().toString().trim();
                    // The button is disabled and the countdown started before the SMS reply
                    // arrives, so an unsuccessful send still waits out the timer.
                    tv_code.setEnabled(false);
                    mTimer.start();
                    mApiService.sendSMS(photo,"1",apiListener);
                }

                break;
            case R.id.tv_pass_login:
                PanelManage.getInstance().PushView(PanelInfo.ID_LoginPassWord, null);
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(et_photo.getText())) {
                    ToastUtil.toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText())) {
                    ToastUtil.toast("请输入验证码");
                    return;
                }
                // Sends verify_no from the last sendSMS reply rather than the phone box, which
                // only has to be non-empty here; the reply goes to apiListener.smsVerify.
                mApiService.smsVerify(verify_no,et_code.getText().toString(),apiListener);
                break;

            case R.id.tv_explain1:
                Bundle bundleServer = new Bundle();
                bundleServer.putString("title", "用户协议");
                bundleServer.putString("url", String.format(Constants.H5_configInfo, "1"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundleServer);
                break;
            case R.id.tv_explain2:
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", String.format(Constants.H5_configInfo, "3"));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
                break;
        }
    }



    @Override
    public int getPanelID() {
        return PanelInfo.ID_LoginPhoto;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no tick or finish touches tv_code after the
        // activity goes away.
        mTimer.cancel();
        CosUtil.destroy();
        super.onDestroy();
    }

    private void initView() {
        et_photo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        // Handles the third-party login reply. A non-empty userId builds a new user bean with id,
        // avatar and nick name, then stores openID through setWechart, setQq or setBlog, as picked
        // by thireLogin. The bean is saved as JSON under "UserInfo"; an isFirst of "1" pushes the
        // user-label panel, and any other value opens the main screen. An empty userId only shows
        // a failure toast.
        @Override
        public void thirdLogin(String type,String userId, String nickName,String avatar, String isFirst) {
            if (!TextUtils.isEmpty(userId)) {
                Constants.userInfoBean = new UserInfoBean();
                Constants.userInfoBean.setUser_id(userId);
                Constants.userInfoBean.setAvatar(avatar);
                Constants.userInfoBean.setUser_name(nickName);

                if("chat".equals(thireLogin)){
                    Constants.userInfoBean.setWechart(openID);
                }
                if("qq".equals(thireLogin)){
                    Constants.userInfoBean.setQq(openID);
                }
                if("weibo".equals(thireLogin)){
                    Constants.userInfoBean.setBlog(openID);
                }

                Gson gson = new Gson();
                String userBean = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", userBean);
                if ("1".equals(isFirst)) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_UserLabel, null);
                } else {
                    PanelManage.getInstance().staryMain();
                }
            } else {
                ToastUtil.toast("登录失败");
            }
        }


        @Override
        public void sendSMS(String verify_no) {

            // An empty verify_no counts as a failed send and leaves any earlier verify_no in
            // place.
            if(!TextUtils.isEmpty(verify_no)){
                LoginPhotoActivity.this.verify_no = verify_no;
                ToastUtil.toast("验证码发送成功");
            }else {
                ToastUtil.toast("验证码发送失败");
            }

        }

        @Override
        public void smsVerify(BaseResp resp) {

            // Only status "0" counts as a passed check; a null reply and any other status show the
            // same failure toast.
            if(resp ==null){
                ToastUtil.toast("短信验证失败");
            }else {

                if("0".equals(resp.getStatus())){
                    // Sends the phone stored when the code was requested, so editing the box
                    // afterwards does not change which number logs in.
                    mApiService.login(photo,apiListener);
                }else {
                    ToastUtil.toast("短信验证失败");
                }
            }

        }

        /**
         * 登录验证
         * @param userId
         * @param mobile
         * @param isFirst
         */
        @Override
        public void login(String userId, String mobile, String isFirst) {
            // Both userId and mobile must be non-empty. The new bean replaces any earlier
            // Constants.userInfoBean and holds only the id and mobile before it is saved.
            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mobile) ){
                Constants.userInfoBean = new UserInfoBean();
                Constants.userInfoBean.setUser_id(userId);
                Constants.userInfoBean.setMobile(mobile);
                Gson gson = new Gson();
                String userBean = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", userBean);
                if ("1".equals(isFirst)) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_UserLabel, null);
                } else {
                    PanelManage.getInstance().staryMain();
                }
            }else {
                ToastUtil.toast("用户登录失败");
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data goes only to the SDK that matches thireLogin. For "qq" it always goes to
        // onActivityResultData, and for the one pair of requestCode 10100 with resultCode 11101 it
        // also goes to handleResultData.
        if("qq".equals(thireLogin)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
            if (requestCode == 10100 && resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
        if("chat".equals(thireLogin))
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if("weibo".equals(thireLogin))
            if(WeiboAPIUtil.getInstance().getSsoHandler()!=null){
                WeiboAPIUtil.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);

            }

    }

    /**
     * Runs on the main thread with priority 100. An event with an empty openID is ignored;
     * otherwise its fields are copied before saveImg, since the file name and the later request
     * both need openID.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(OpenIdSuccessEvent event) {
        if (TextUtils.isEmpty(event.openID)) {
            return;
        }
        openID = event.openID;
        type = event.type;
        nickname = event.nickname;
        pic = event.pic;
        saveImg(pic);
    }

    private void saveImg(String downUrl) {
        // Clearing Glide's memory cache first means the bitmap is not taken from memory.
        Glide.get(this).clearMemory();
        Glide.with(LoginPhotoActivity.this)
                .asBitmap()
                .load((downUrl))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Success continues through saveToSystemGallery, which ends in uploadPic,
                        // so both a loaded and a failed image lead to the thirdLogin request.
                        saveToSystemGallery(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    // No picture (Weibo sends none) or a failed download: log in without it.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        uploadPic("");
                    }
                });
    }

    public void saveToSystemGallery(Bitmap bmp) {
        // The name joins "Avatar", the openID and the current milliseconds, so openID "abc" at 123
        // ms gives Avatarabc123.jpg; the timestamp keeps saves distinct.
        String photoName = "Avatar" + openID + System.currentTimeMillis() + ".jpg";
        try {
            File appDir = new File(Config.PIC_PATH);
            // Config.PIC_PATH is created if missing, and any file with the same name is deleted so
            // the new JPEG starts empty.
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(Config.PIC_PATH, photoName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // The image is written at JPEG quality 100, and the path is passed on only after flush
            // and close.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
            uploadPic(file.getAbsolutePath());
        } catch (IOException e) {
            // An IOException still continues the login, with an empty path in place of the saved
            // file.
            e.printStackTrace();
            uploadPic("");
        }
    }

    private void uploadPic(String avatarPath) {
        try {
            // The path and nickname are saved under "weixinPic" and "weixinName" whatever the
            // provider, and the reply is handled in apiListener.thirdLogin. Any exception is
            // swallowed, and finally dismisses the dialog either way.
            mProcessingDialog.show();
            SharedPreferencesUtils.getInstance().put("weixinPic", avatarPath);
            SharedPreferencesUtils.getInstance().put("weixinName", nickname);
            mApiService.thirdLogin(type,openID,nickname,"",apiListener);
        } catch (Exception e) {
        } finally {
            mProcessingDialog.dismiss();
        }
    }

}
