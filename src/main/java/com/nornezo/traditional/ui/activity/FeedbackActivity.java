/*
 * Collects a feedback text, a contact text, a chosen question type and an optional picture, and
 * submits them through mApiService.feedback. Question types come from the shared cache
 * Constants.QuestionList, which is fetched through apiListener only when empty; initQuestionType
 * then fills a horizontal list and keeps the selection in curQuestionBean. Tapping the picture
 * opens a chooser that starts the camera or the gallery; onActivityResult turns the result into a
 * file path and uploadPic sends it through CosUtil, storing the final address in pic_url and
 * showing it in img_pic. Submitting reads curQuestionBean and pic_url as they are at tap time, so
 * an upload that has not yet succeeded contributes the empty string or an earlier address.
 */
package com.nornezo.traditional.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.dialog.CameraDialog;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.model.bean.QuestionBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.adapter.ListQuestionAdapter;

import java.io.File;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult, used by onActivityResult to tell a camera
     * result from a gallery result.
     */
    private static final int Camera = 100;
    private static final int Album = 101;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.question_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_pic)
    ImageView img_pic;

    private ListQuestionAdapter mAdapter;
    private CustomProgressDialog mProcessingDialog;//上传动画
    /**
     * Placeholder until initQuestionType selects the first cached type; if the types never load,
     * feedback sends the code of this freshly constructed bean.
     */
    private QuestionBean curQuestionBean = new QuestionBean();
    /**
     * Starts empty, so feedback sent without a successful upload passes "" as the picture address.
     */
    private String pic_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Created before anything else so uploadPic can always call show and setProgress on it.
        initProcessingDialog();
        // The cache lives in Constants and outlives this screen, so the request runs only on a
        // visit where it is still empty.
        if (Constants.QuestionList.isEmpty()){
            mApiService.getQuestionType(apiListener);
        }else {
            initQuestionType();
        }
    }

    @OnClick({R.id.btn_back,R.id.img_pic,R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_pic:
                showPicDialog();
                break;
            case R.id.tv_send:
                // Content is checked before contact, so when both are empty only the content
                // prompt is shown and nothing is sent.
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    ToastUtil.toast("留下你的反馈内容");
                    return;
                }
                if (TextUtils.isEmpty(et_contact.getText().toString())){
                    ToastUtil.toast("可留下手机号，微信号，QQ号等");
                    return;
                }
                // The outcome arrives in apiListener.feedback, which only shows a toast; the
                // screen stays open either way.
                mApiService.feedback(Constants.userInfoBean.getUser_id(),curQuestionBean.getCode(),et_content.getText().toString(),
                        et_contact.getText().toString(),pic_url,apiListener);
                break;
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Feedback;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getQuestionType(List<QuestionBean> list) {
            // A null or empty result leaves the cache empty, so the next visit requests the types again.
            if (list != null && !list.isEmpty()){
                Constants.QuestionList = list;
                initQuestionType();
            }
        }

        @Override
        public void feedback(BaseResp resp) {
            // Only status "0" counts as success; a null response or any other status shows the
            // failure toast.
            if (resp != null && "0".equals(resp.getStatus())){
                ToastUtil.toast("反馈成功");
            }else {
                ToastUtil.toast("反馈失败");
            }
        }
    };


    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void showPicDialog(){
        new CameraDialog.Builder(context, new CameraDialog.OnSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Position 1 opens the camera; every other position opens the gallery.
                if(position==1){
                    doCamera();
                }else{
                    doAlbum();
                }
            }
        }).build().show();
    }

    /**
     * Prepares a fixed target file for the camera: creates the folder if needed and replaces any
     * old question.jpg with an empty one, so onActivityResult can later read the photo from that
     * known path instead of from the returned Intent.
     */
    private void doCamera() {

        File outputImage = new File(Config.PIC_PATH);
        if (!outputImage.exists()){
            outputImage.mkdir();
        }
        File mPhotoFile = new File(Config.PIC_PATH,"question.jpg");
        try
        {
            if (mPhotoFile.exists()) {
                //如果目标文件夹下已经有同名的文件，删除后再创建新的
                mPhotoFile.delete();
            }
            mPhotoFile.createNewFile();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Uri uri = null;
        if  (Build.VERSION.SDK_INT <  24) {
            uri = Uri.fromFile(mPhotoFile);
        } else {
            //把文件路径转换成uri
            uri = FileProvider.getUriForFile(this,  getPackageName()+".provider", mPhotoFile);
        }

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(it, Camera);
    }

    private void doAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent,Album);
    }

    /**
     * Resolves a gallery Uri to a file path: it queries the content resolver and reads the DATA
     * column of the first row; if the query throws or returns null, the Uri's own path is returned
     * as is.
     */
    private String getRealPathFromURI(Uri contentUri) {

        String result;
        Cursor cursor=null;
        try {
            cursor = getContentResolver().query(contentUri, null,
                    null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            try {
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 上传图片
     * @param uploadfile  待上传文件路径
     */
    private void uploadPic(String uploadfile) {
        // Shows the progress dialog, then uploads under a name built from the user id and the
        // current time in milliseconds, e.g. user "42" at 123456 gives "question-42123456.jpg";
        // each listener outcome and any thrown exception dismiss the dialog.
        try {
            mProcessingDialog.show();
           String filename = "question-" +Constants.userInfoBean.getUser_id()+System.currentTimeMillis() +".jpg";
           CosUtil.getInstance().upload(uploadfile,filename,CosUtil.pic_bucket,new ICosListener(){

                @Override
                public void onProgress(long progress, long max) {
                    // Converts bytes to a percentage, e.g. 512 of 2048 gives 25.
                    mProcessingDialog.setProgress((int)(progress*100.0/max));
                }

                @Override
                public void onSuccess(String url) {

                    pic_url = url;
                    if (!TextUtils.isEmpty(pic_url)){
                        // Keeps only the part after the last "/" and prefixes CosUtil.pic_cdn,
                        // e.g. an address ending in "/a/b/x.jpg" becomes pic_cdn + "x.jpg".
                        pic_url = CosUtil.pic_cdn + pic_url.substring(pic_url.lastIndexOf("/") + 1);
                    }
                    // setPicView posts the Glide load through runOnUiThread, so the image is set
                    // on the UI thread whichever thread calls onSuccess.
                    setPicView();
                    mProcessingDialog.dismiss();
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.toast("图片上传失败："+error);
                    mProcessingDialog.dismiss();
                }
            });

        } catch (Exception e) {
            ToastUtil.toast("图片上传失败");
            mProcessingDialog.dismiss();
        }
    }

    private void setPicView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).asBitmap().load(pic_url).into(img_pic);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks do nothing, and any exception while resolving the path or
        // starting the upload is swallowed.
        if (resultCode == RESULT_OK){
            try {
                if (requestCode == Camera){
                    String uploadfile =Config.PIC_PATH+ "question.jpg";//获取绝对路径
                    uploadPic(uploadfile);
                }
                if (requestCode == Album){
                    // The gallery returns a content Uri, which has to become a file path before
                    // CosUtil can upload it.
                    String uploadfile =getRealPathFromURI(data.getData());//访问图库获得的图片是uri,需要转换成绝对路径
                    uploadPic(uploadfile);
                }
            }catch (Exception e){
            }
        }
    }

    //问题初始化
    private void initQuestionType() {
        // Both callers reach this only with a non-empty QuestionList, so get(0) has an entry; the
        // first type is selected by default.
        curQuestionBean =   Constants.QuestionList.get(0);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ListQuestionAdapter(this,Constants.QuestionList);
        mAdapter.setCurSelect(curQuestionBean.getName());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is tracked by name in the adapter; notifyDataSetChanged redraws every
                // row so the previous highlight is cleared as well.
                curQuestionBean  = Constants.QuestionList.get(position);
                mAdapter.setCurSelect(curQuestionBean.getName());
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
