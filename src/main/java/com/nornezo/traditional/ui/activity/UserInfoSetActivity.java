/*
 * Shows the signed-in user's profile from the shared Constants.userInfoBean and lets the user
 * change each field or replace the avatar or background image. Tapping a text row pushes another
 * panel through PanelManage; when a matching event arrives, an onPostEventBus handler rereads one
 * field of the bean into its view. An image change runs as a chain: showPicDialog records
 * isAvatar, the camera or album result returns to onActivityResult, the image goes to a crop
 * activity, and the cropped file is uploaded through CosUtil. On success the bean is updated,
 * saved as JSON, redrawn and reported through mApiService, whose reply reaches apiListener. Every
 * step of the chain reads the same isAvatar field, so one image flow has to finish before another
 * starts.
 */
package com.nornezo.traditional.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.dialog.CameraDialog;
import com.nornezo.traditional.events.AgeEvent;
import com.nornezo.traditional.events.AreaEvent;
import com.nornezo.traditional.events.ModifyPhotoEvent;
import com.nornezo.traditional.events.ModifyWeiXinEvent;
import com.nornezo.traditional.events.NickNameEvent;
import com.nornezo.traditional.events.SexEvent;
import com.nornezo.traditional.events.SignEvent;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人信息设置
public class UserInfoSetActivity extends BaseActivity {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    //修改头像、背景图
    private final static int Camera = 100;
    private final static int Album = 101;
    private final static int Cut = 102;
    /**
     * File names under Config.PIC_PATH: the camera writes the plain name and the crop step writes
     * the "_cut" name, with separate files for avatar and background.
     */
    private String head_camera_name = "head_camera.jpg";
    private String head_camera_cut_name = "head_camera_cut.jpg";
    private String background_camera_name = "background_camera.jpg";
    private String background_camera_cut_name = "background_camera_cut.jpg";
    /**
     * Crop output size in pixels: 200x200 for the avatar and 1242x450 for the background.
     */
    private int head_w = 200;
    private int head_h = 200;
    private int background_w = 1242;
    private int background_h = 450;
    /**
     * Set by showPicDialog and read later by doCamera, both crop builders and onActivityResult;
     * uploadPic takes its own parameter of the same name, which hides this field inside it.
     */
    private boolean isAvatar = true;//是否是上传头像
    /**
     * Created in onCreate, so it posts to the main thread; the upload success callback uses it to
     * run Glide.
     */
    private Handler mainThreadHandler;

    private CustomProgressDialog mProcessingDialog;

    @Override
    public int getPanelID() {
        return PanelInfo.ID_UserInfo_Set;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_set);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // The dialog must exist before any upload, because uploadPic shows it without a null
        // check.
        initProcessingDialog();
        mainThreadHandler = new Handler();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_back, R.id.btn_msg, R.id.img_head,R.id.img_bg,R.id.rl_name,R.id.rl_sex,R.id.rl_age,R.id.rl_area,R.id.rl_sign,R.id.rl_photo,R.id.rl_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.btn_msg:
                break;
            case R.id.img_head:
                // true selects the avatar flow and false the background flow, through isAvatar.
                showPicDialog(true);
               break;
            case R.id.img_bg:
                showPicDialog(false);
                break;
            case R.id.rl_name:
                PanelManage.getInstance().PushView(PanelInfo.ID_NickName,null);
                break;
            case R.id.rl_sex:
                PanelManage.getInstance().PushView(PanelInfo.ID_Sex,null);
                break;
            case R.id.rl_age:
                PanelManage.getInstance().PushView(PanelInfo.ID_Age,null);
                break;
            case R.id.rl_area:
                PanelManage.getInstance().PushView(PanelInfo.ID_Area,null);
                break;
            case R.id.rl_sign:
                PanelManage.getInstance().PushView(PanelInfo.ID_SignName,null);
                break;
            case R.id.rl_photo:
                // Only the phone row passes arguments: it tells the pushed panel which kind of
                // change it is making.
                Bundle bundle = new Bundle();
                bundle.putString("type", VerifyNoActivity.modify_photo);
                PanelManage.getInstance().PushView(PanelInfo.ID_Photo, bundle);
                break;
            case R.id.rl_weixin:
                PanelManage.getInstance().PushView(PanelInfo.ID_WeiXin,null);
                break;
            default:
                break;
        }
    }

    private void initView(){
        // With no bean loaded, every view keeps its layout default.
        if(Constants.userInfoBean==null)return;
        Tools.setItemImage(img_head,Constants.userInfoBean.getAvatar(),7);
        // The background loads with bg_user as its placeholder and error image, so an empty or
        // failed address still shows that image.
        Glide.with(context).asBitmap().placeholder(R.mipmap.bg_user)
                .load(Constants.userInfoBean.getBackground_pic()) .placeholder(R.mipmap.bg_user) .error(R.mipmap.bg_user).into(img_bg);
        tv_name.setText(Constants.userInfoBean.getUser_name()) ;
        // Only the exact string "0" shows the man icon; any other value, null included, shows the
        // women icon.
        if("0".equals(Constants.userInfoBean.getUser_sex())){
            img_sex.setImageResource(R.mipmap.ico_man);
        }else{
            img_sex.setImageResource(R.mipmap.ico_women);
        }
        tv_age.setText(Constants.userInfoBean.getAge());
        tv_area.setText(Constants.userInfoBean.getArea());
        tv_sign.setText(Constants.userInfoBean.getSign_name());
        tv_photo.setText(Constants.userInfoBean.getMobile());
        tv_weixin.setText(Constants.userInfoBean.getWxid());

    }
    /**
     * Each handler ignores the event's content and rereads the bean, so whoever posts the event
     * must update Constants.userInfoBean first.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(AgeEvent event) {
        tv_age.setText(Constants.userInfoBean.getAge());
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(AreaEvent event) {
        tv_area.setText(Constants.userInfoBean.getArea());
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(SignEvent event) {
        tv_sign.setText(Constants.userInfoBean.getSign_name());
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(NickNameEvent event) {
        tv_name.setText(Constants.userInfoBean.getUser_name()) ;
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(SexEvent event) {
        if("0".equals(Constants.userInfoBean.getUser_sex())){
            img_sex.setImageResource(R.mipmap.ico_man);
        }else{
            img_sex.setImageResource(R.mipmap.ico_women);
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(ModifyWeiXinEvent event) {
        tv_weixin.setText(Constants.userInfoBean.getWxid());
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(ModifyPhotoEvent event) {
        tv_photo.setText(Constants.userInfoBean.getMobile());
    }

    private void initProcessingDialog(){
        mProcessingDialog = new CustomProgressDialog(this);
        // The cancel listener does nothing, so closing the dialog does not stop an upload that is
        // under way.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    //选择拍照或相册的弹框
    private void showPicDialog(boolean isHead){
        // Stored before the dialog opens because the chosen camera or album flow, and every result
        // after it, reads the field rather than a parameter.
        isAvatar = isHead;
        CameraDialog dialog = new CameraDialog.Builder(context, new CameraDialog.OnSelectListener() {
            @Override
            public void onItemClick(int id) {
                // Choice 1 opens the camera; any other id opens the album.
                if(id == 1){
                    doCamera();
                }else{
                    doAlbum();
                }
            }
        }).build();
        dialog.show();
    }

    //调用摄像头
    private void doCamera(){
        Uri outputFileUri;
        File captureFile = new File(Config.PIC_PATH);
        // mkdir creates only the last directory of Config.PIC_PATH, so its parent must already
        // exist.
        if (!captureFile.exists())
            captureFile.mkdir();
        File cameraFile;
        if(isAvatar){
            cameraFile = new File(Config.PIC_PATH, head_camera_name);
        }else{
            cameraFile = new File(Config.PIC_PATH, background_camera_name);
        }
        try {
            // An old photo is deleted and an empty file created; a failure here is only printed,
            // and the camera is still launched.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            cameraFile.createNewFile();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {
            outputFileUri = Uri.fromFile(cameraFile);
        } else {
            outputFileUri = FileProvider.getUriForFile(UserInfoSetActivity.this, getPackageName() + ".provider", cameraFile);
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full-size photo into cameraFile, which is why
        // the camera branch of onActivityResult ignores the returned Intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(captureIntent,Camera);
    }
    //从相册选择图片
    private void doAlbum(){
        // The picked image comes back as the Uri in data.getData(), and the album branch of
        // onActivityResult uses that Uri.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album);

    }

    /**
     * 裁剪拍照得到的图片
     */
    private Intent CutForCamera(String pictrueDirectory, String pictrueName){
        // Builds a crop request that reads the photo at pictrueDirectory/pictrueName and writes
        // the result into the matching "_cut" file, which is emptied first; an IOException while
        // creating that file makes it return null.
        try {
            File cameracuttemp;
            Uri cropurl;
            if(isAvatar){
                cameracuttemp = new File(Config.PIC_PATH, head_camera_cut_name);
            }else{
                cameracuttemp = new File(Config.PIC_PATH, background_camera_cut_name);
            }
            if (cameracuttemp.exists())
                cameracuttemp.delete();
            cameracuttemp.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            File photoUri = new File(pictrueDirectory, pictrueName);
            Uri uritempFile;
            if (Build.VERSION.SDK_INT < 24) {
                uritempFile = Uri.fromFile(photoUri);
            } else {
                // The read grant lets the crop app open the content Uri; below API 24 the file Uri
                // needs no grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uritempFile = FileProvider.getUriForFile(UserInfoSetActivity.this, getPackageName() + ".provider", photoUri);
            }
            // The crop output is always given as a file Uri, even on API 24 and above.
            cropurl = Uri.fromFile(cameracuttemp);
            intent.putExtra("crop", true);
            // Unlike CutForPhoto, no aspectX/aspectY are set here, so only the output size is
            // requested.
            intent.putExtra("outputX",isAvatar?head_w:background_w);
            intent.putExtra("outputY",isAvatar?head_h:background_h);
            intent.putExtra("scale", true);
            // With return-data false the crop app writes to EXTRA_OUTPUT instead of returning a
            // Bitmap, and the Cut branch reads that file.
            intent.putExtra("return-data", false);
            if(uritempFile!=null){
                intent.setDataAndType(uritempFile, "image/*");
            }
            if(cropurl!=null){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropurl);
            }
            intent.putExtra("noFaceDetection", true);
            // CompressFormat.JPEG.toString() yields the string "JPEG".
            intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
            return intent;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Builds the crop request for an album pick: the input is the picked Uri, and the output goes
     * to the same "_cut" file as in the camera flow. It returns null on an IOException.
     */
    private Intent CutForPhoto(Uri uri){
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri cropurl;
            File cameracuttemp;
            if(isAvatar){
                cameracuttemp = new File(Config.PIC_PATH, head_camera_cut_name);
            }else{
                cameracuttemp = new File(Config.PIC_PATH, background_camera_cut_name);
            }
            if (cameracuttemp.exists())
                cameracuttemp.delete();
            cameracuttemp.createNewFile();

            cropurl = Uri.fromFile(cameracuttemp);
            // The crop box has the output's ratio: 1:1 for the avatar, 1242:450 for the background.
            intent.putExtra("aspectX", isAvatar?1:background_w);
            intent.putExtra("aspectY", isAvatar?1:background_h);

            intent.putExtra("outputX", isAvatar?head_w:background_w);
            intent.putExtra("outputY", isAvatar?head_h:background_h);

            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // A null Uri leaves the crop Intent without input data.
            if(uri!=null) {
                intent.setDataAndType(uri, "image/*");
            }
            if(cropurl!=null){
                intent.putExtra(MediaStore.EXTRA_OUTPUT,cropurl);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传
     */
    private void uploadPic(String filePath, boolean isAvatar){
        // The progress dialog is shown first; onSuccess, onFail and the catch block each dismiss
        // it.
        mProcessingDialog.show();
        try {
            String fileName;
            if(isAvatar){
                // The object name is the prefix, the user id and the current milliseconds, e.g.
                // user 12 at 1000 ms gives "Avatar121000.jpg", so each upload gets a new name.
                fileName = "Avatar"+Constants.userInfoBean.getUser_id()+System.currentTimeMillis()+".jpg";
            }else{
                fileName = "background"+Constants.userInfoBean.getUser_id()+System.currentTimeMillis()+".jpg";
            }
            CosUtil.getInstance().upload(filePath, fileName, CosUtil.pic_bucket, new ICosListener() {
                @Override
                public void onProgress(long currentSize, long totalSize) {
                    //上传进度
                    mProcessingDialog.setProgress((int)((double) currentSize*100.0/(double) totalSize));
                }

                @Override
                public void onSuccess(String url) {
                    // This is the uploadPic parameter, fixed when the upload started, not the
                    // field, which a later showPicDialog may have changed.
                    if(isAvatar){
                        String tar = url;
                        if(!TextUtils.isEmpty(tar)){
                            // Only the last path segment of the returned url is kept, e.g.
                            // "a/b/c.jpg" gives CosUtil.pic_cdn + "c.jpg".
                            tar = CosUtil.pic_cdn + tar.substring(tar.lastIndexOf("/") + 1);
                        }
                        // An empty url is stored as it is, without the CDN prefix.
                        Constants.userInfoBean.setAvatar(tar);
                        // The whole bean is saved under "UserInfo", so the saved copy matches the
                        // new avatar.
                        String userStr = new Gson().toJson(Constants.userInfoBean);
                        SharedPreferencesUtils.getInstance().put("UserInfo",userStr);

                        // Glide's into() must be called on the main thread, so the load is posted
                        // through mainThreadHandler.
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context).asBitmap().placeholder(R.mipmap.ico_head_define)
                                        .load(Constants.userInfoBean.getAvatar()).placeholder(R.mipmap.ico_head_define)
                                        .error(R.mipmap.ico_head_define).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(img_head);
                            }
                        });
                        // The server receives the new address; its reply arrives at
                        // apiListener.changeAvatar.
                        mApiService.changeAvatar(Constants.userInfoBean.getUser_id(),tar,apiListener);
                    }else{
                        String tar = url;
                        if(!TextUtils.isEmpty(tar)){
                            tar = CosUtil.pic_cdn + tar.substring(tar.lastIndexOf("/") + 1);
                        }
                        Constants.userInfoBean.setBackground_pic(tar);
                        String userStr = new Gson().toJson(Constants.userInfoBean);
                        SharedPreferencesUtils.getInstance().put("UserInfo",userStr);

                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context).asBitmap().placeholder(R.mipmap.bg_user)
                                        .load(Constants.userInfoBean.getBackground_pic()) .placeholder(R.mipmap.bg_user) .error(R.mipmap.bg_user).into(img_bg);
                            }
                        });
                        mApiService.changeBackground(Constants.userInfoBean.getUser_id(),tar,apiListener);
                    }
                    // Dismissed after either branch has updated the bean and started the server
                    // request.
                    mProcessingDialog.dismiss();
                }

                @Override
                public void onFail(String info) {
                    ToastUtil.toast("图片上传失败："+info);
                    mProcessingDialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.toast("图片上传失败");
            mProcessingDialog.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled or failed camera, album or crop step does nothing.
        if(resultCode==RESULT_OK){
            try{
                    // The photo is already in the file given as EXTRA_OUTPUT, so only the file
                    // name chosen by isAvatar is passed on.
                    if(requestCode==Camera){
                        if(isAvatar){
                            startActivityForResult(CutForCamera(Config.PIC_PATH,head_camera_name),Cut);
                        }else{
                            startActivityForResult(CutForCamera(Config.PIC_PATH,background_camera_name),Cut);
                        }

                    }
                    if(requestCode==Album){
                        // The picked image's Uri is handed straight to the crop request.
                        startActivityForResult(CutForPhoto(data.getData()),Cut);
                    }
                    // The crop result is uploaded only if the "_cut" file exists.
                    if(requestCode==Cut){
                        // onActivityResult runs on the main thread, so runOnUiThread runs this
                        // block at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAvatar){
                                    // This path is built by joining strings, so it names the file
                                    // written by new File(PIC_PATH, name) only when
                                    // Config.PIC_PATH ends with a separator.
                                    File file_cam = new File(Config.PIC_PATH+head_camera_cut_name);
                                    if(file_cam.exists()){
                                        uploadPic(Config.PIC_PATH+head_camera_cut_name, true);
                                    }
                                }else{
                                    File file_cam = new File(Config.PIC_PATH+background_camera_cut_name);
                                    if(file_cam.exists()){
                                        uploadPic(Config.PIC_PATH+background_camera_cut_name, false);
                                    }
                                }

                            }
                        });
                    }
            }catch (Exception e){
                // Any exception in the camera, album or crop branch shows the same crop-failure
                // toast.
                e.printStackTrace();
                ToastUtil.toast("图片裁剪失败");
            }
        }
    }

    /** 网络请求回调 */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void changeAvatar(BaseResp respData) {
            // Only status "0" counts as success; a null reply or any other status shows the
            // failure toast.
            if(respData != null && "0".equals(respData.getStatus())){
                ToastUtil.toast("修改提交成功，待管理员审核后生效");
                // The "weixinPic" preference is cleared only after a successful avatar change.
                SharedPreferencesUtils.getInstance().put("weixinPic","");
            }else{
                ToastUtil.toast("头像修改失败");
            }
        }

        @Override
        public void changeBackground(BaseResp respData) {
            // Same rule as changeAvatar: status "0" means success, and nothing else is cleared.
            if(respData != null && "0".equals(respData.getStatus())){
                ToastUtil.toast("修改提交成功，待管理员审核后生效");
            }else{
                ToastUtil.toast("背景图修改失败");
            }
        }
    };
}
