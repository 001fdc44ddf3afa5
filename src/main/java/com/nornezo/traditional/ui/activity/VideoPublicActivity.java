/*
 * Publishing screen for an edited short video. It reads the video path, pic type and music id from
 * the launching intent. It builds a strip of frame thumbnails to pick a cover from and searches
 * for nearby places to suggest. Place and privacy choices come back from other panels as EventBus
 * events. Publishing runs as a chain: the cover bitmap is saved to a file and uploaded to the
 * picture bucket, then the video is uploaded to the video bucket, then both returned names become
 * CDN addresses sent to the publish API, whose reply closes the panel on success. One progress
 * dialog serves both uploads.
 */
package com.nornezo.traditional.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.LoadFrameTask;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.ViewOperator;
import com.nornezo.traditional.components.sticker.ThumbBottomView;
import com.nornezo.traditional.events.PlaceEvent;
import com.nornezo.traditional.events.PrivateEvent;
import com.nornezo.traditional.events.PublicSuccessEvent;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPublicActivity extends BaseActivity {

    @BindView(R.id.ll_place)
    LinearLayout ll_place;
    @BindView(R.id.layout_place)
    LinearLayout layout_place;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.filter_thumb_view)
    ThumbBottomView mThumbBottomView;

    /**
     * 用户选择的封面 帧位置
     */
    private long mFramesPosition = 0;
    private PLMediaFile mMediaFile;
    /**
     * Frames decoded by the load task. The same list is handed to the thumb view, and
     * loadVideoThumbnails starts a task only while it is empty.
     */
    private List<Bitmap> mVideoFrames;
    private LoadFrameTask mLoadFramesTask;
    /**
     * Cover picked by the user. It stays null until a frame is confirmed, the publish button
     * refuses to go on while it is null, and onDestroy recycles it.
     */
    private Bitmap mCoverBtp = null;
    private String path;
    /**
     * Passed unchanged to the publish API; "1" when the intent has no pic_type extra.
     */
    private String pic_type = "1";
    /**
     * Privacy flag with the picker screen's meaning: "0" is public and other values are private.
     * It is handed to that screen when it opens and replaced by the PrivateEvent that screen
     * posts.
     */
    private String isPprivate = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_public);
        ButterKnife.bind(this);
        // Must run before initThumbBottomView, which opens the media file from path.
        getBundle(getIntent());
        initView();
        initThumbBottomView();
        // The dialog has to exist before any publish click, because uploadPic shows it.
        initProcessingDialog();
        initPlace();

    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("pic_type")) {
            pic_type = intent.getStringExtra("pic_type");
        }
        if (intent.hasExtra("path")) {
            path = intent.getStringExtra("path");
        }
        if (intent.hasExtra("music_id")) {
            // Left null when absent and passed as is to the publish call.
            music_id = intent.getStringExtra("music_id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a running task is cancelled; cancel(true) also interrupts its worker thread.
        if (mLoadFramesTask != null && mLoadFramesTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadFramesTask.cancel(true);
            mLoadFramesTask = null;
        }
        if (mVideoFrames != null) {
            mVideoFrames.clear();
        }
        if (mMediaFile != null) {
            // Releases the media file opened in initThumbBottomView.
            mMediaFile.release();
        }
        if (mCoverBtp != null) {
            mCoverBtp.recycle();
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_private, R.id.tb_public, R.id.img_cover, R.id.ll_save_local, R.id.ll_layout, R.id.rl_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.rl_private://私密 选择
                Bundle bundle = new Bundle();
                bundle.putString("isPrivate", isPprivate);
                // The picker opens with the current value and reports back through a PrivateEvent,
                // handled by the onPostEventBus overload below.
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Private, bundle);
                break;
            case R.id.tb_public://发布
                // Checks run in order: the cover is checked before the title, and upload starts
                // only when both are present.
                if (mCoverBtp == null) {
                    ToastUtil.toast("请选择短视频封面图");
                } else if (TextUtils.isEmpty(et_title.getText().toString()))
                    ToastUtil.toast("请填写短视频标题");
                else
                    uploadPic();
                break;
            case R.id.img_cover://显示视频帧图
                showThumbBottomView();
                break;
            case R.id.ll_save_local://保存本地
                // Only shows a toast containing the path; no file is written here.
                ToastUtil.toast("本地视频文件保存成功,保存路径：" + path);
                break;
            case R.id.ll_layout://关闭 view
                hidewThumbBottomView();
                break;
            case R.id.rl_place://选择 位置
                Bundle bundle2 = new Bundle();
                // The current place is passed as "cur" only when one is set; otherwise the bundle
                // goes out empty.
                if (!TextUtils.isEmpty(tv_place.getText().toString())) {
                    bundle2.putString("cur", tv_place.getText().toString());
                }
                PanelManage.getInstance().PushView(PanelInfo.ID_VideoPublicPlace, bundle2);
                break;


        }
    }

    private void initView() {
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20; for example, "abc" shows "3/20".
                tv_title_count.setText(s.toString().length() + "/20");
            }
        });
    }

    private void initPlace() {
        try {
            // The search is centred on the coordinates in Constants; setBound below limits results
            // to a 1000 metre radius around that point.
            LatLonPoint mLatLonPoint = new LatLonPoint(Constants.Latitude, Constants.Longitude);
            // With an empty keyword and type, only the bound narrows the search, and only the
            // first page of 20 results is requested.
            PoiSearch.Query query = new PoiSearch.Query("", "");
            query.setPageSize(20);
            query.setPageNum(1);
            //构造 PoiSearch 对象
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Clearing first means each callback replaces the earlier suggestions instead
                    // of adding to them.
                    layout_place.removeAllViews();
                    // A failed search (e.g. no network) brings no result: no places are offered.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                        return;
                    }
                    for (PoiItem mpoi : poiResult.getPois()) {
                        final String string = mpoi.getTitle();
                        TextView tv = new TextView(VideoPublicActivity.this);
                        tv.setText(string);
                        tv.setTextColor(getResources().getColor(R.color.tv_757575));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        //设置控件布局
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 30, 0);
                        tv.setLayoutParams(params);
                        //点击 item 选择位置
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextView tview = (TextView) view;
                                tv_place.setText(tview.getText());
                            }

                        });
                        layout_place.addView(tv);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            //设置搜索边界
            poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 1000));

            // Asynchronous: results arrive in onPoiSearched above, after onCreate has returned.
            poiSearch.searchPOIAsyn();

        } catch (Exception ex) {
        }
    }

    /**
     * Shared by both upload stages. It is shown when upload starts and dismissed on a failure, on
     * an exception, or once the video upload succeeds.
     */
    private CustomProgressDialog mProcessingDialog;

    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * 获取 视频帧图的缩列图
     */
    private void initThumbBottomView() {
        mMediaFile = new PLMediaFile(path);
        mVideoFrames = new ArrayList<Bitmap>();
        // Requests 20 thumbnails of 150 by 250. Each one arrives through onFrameReady and is
        // appended to both the list and the thumb view.
        loadVideoThumbnails(mMediaFile, 20, 150, 250);
        mThumbBottomView.setPLMediaFile(mMediaFile);
        mThumbBottomView.setBitmapList(mVideoFrames);
        mThumbBottomView.setOnViewOperateListener(new ThumbBottomView.OnViewOperateListener() {
            @Override
            public void onConfirmClicked() {
                getFrameBitmap();
            }

            @Override
            public void onPlayProgressChanged(int position) {
                // Only records the position; the cover frame is decoded when confirm is pressed.
                mFramesPosition = position;
            }
        });
    }

    private void showThumbBottomView() {
        mThumbBottomView.setVisibility(View.VISIBLE);
        ViewOperator.startAppearAnimY(mThumbBottomView);
    }

    private void hidewThumbBottomView() {
        if (mThumbBottomView.getVisibility() == View.VISIBLE) {
            ViewOperator.startDisappearAnimY(mThumbBottomView);
            mThumbBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 选择的 视频封面
     */
    private void getFrameBitmap() {
        try {
            PLVideoFrame frame = mMediaFile.getVideoFrameByTime(mFramesPosition, true);
            // A null frame keeps the previous cover. The strip closes in either case.
            if (frame != null) {
                mCoverBtp = frame.toBitmap();
                img_cover.setImageBitmap(mCoverBtp);
            }
        } catch (Exception e) {
        }

        hidewThumbBottomView();
    }

    private void loadVideoThumbnails(PLMediaFile mediaFile, int count, int width, int height) {
        // Runs at most one load: nothing happens if a task was already created or if frames are
        // already present.
        if (mLoadFramesTask == null && mVideoFrames.isEmpty()) {
            mLoadFramesTask = new LoadFrameTask(this, mediaFile, count, width, height,
                    new LoadFrameTask.OnLoadFrameListener() {
                        @Override
                        public void onFrameReady(Bitmap bitmap) {
                            if (bitmap != null) {
                                mVideoFrames.add(bitmap);
                                mThumbBottomView.addBitmap(bitmap);
                            }
                        }
                    });
            // Uses the shared thread pool, so the load does not wait behind other AsyncTasks on
            // the default serial executor.
            mLoadFramesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 接收 选择的 位置
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PlaceEvent event) {
        // An empty or null place clears the field, and the publish call then sends an empty place.
        if (!TextUtils.isEmpty(event.place))
            tv_place.setText(event.place);
        else
            tv_place.setText("");
    }

    /**
     * 接收 选择的 私有状态
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PrivateEvent event) {
        // Stored as received; the label shows private for anything other than "0", matching the
        // picker's rule.
        isPprivate = event.isPprivate;
        if ("0".equals(isPprivate))
            tv_private.setText("公开");
        else
            tv_private.setText("私密");
    }

    private void uploadPic() {
        try {
            if (mCoverBtp != null) {
                mProcessingDialog.show();
                // The bitmap is first written to a fixed file path, and that file is what gets
                // uploaded; -1 means the save failed.
                int res = FileUtil.saveImageToGallery(Config.CAPTURED_FRAME_FILE_PATH, mCoverBtp);
                if (res != -1) {
                    // A timestamped name keeps uploads apart, e.g. "captured_frame-" followed by
                    // the current milliseconds and ".jpg".
                    String filname = "captured_frame-" + System.currentTimeMillis() + ".jpg";
                    // COS reports on its worker thread; the screen is updated on the main thread.
                    CosUtil.getInstance().upload(Config.CAPTURED_FRAME_FILE_PATH, filname, CosUtil.pic_bucket, new ICosListener() {
                        @Override
                        public void onProgress(final long progress, final long total) {
                            // Converts bytes to a percentage; for example, 512 of 2048 gives 25.
                            // The video upload reuses the same dialog, so progress starts again
                            // from zero.
                            runOnUiThread(() -> mProcessingDialog.setProgress((int) (100.0 * progress / total)));
                        }

                        @Override
                        public void onSuccess(final String img_path) {
                            // The video upload starts only after the cover succeeds and carries
                            // the returned cover path forward.
                            runOnUiThread(() -> uploadVideo(img_path));
                        }

                        @Override
                        public void onFail(final String str) {
                            runOnUiThread(() -> {
                                ToastUtil.toast("封面上传失败：" + str);
                                mProcessingDialog.dismiss();
                            });
                        }
                    });

                } else {
                    ToastUtil.toast("封面保存失败");
                    mProcessingDialog.dismiss();
                }
            } else {
                // Without a cover, only the video is uploaded and an empty picture path is
                // published.
                mProcessingDialog.show();
                uploadVideo("");
            }
        } catch (Exception e) {
            // An exception thrown before any callback is registered would leave the dialog open,
            // so it is closed here.
            mProcessingDialog.dismiss();
        }
    }

    /**
     * 上传 视频
     */
    private void uploadVideo(final String pic_path) {
        try {
            String filname = "edited-" + System.currentTimeMillis() + ".mp4";
            CosUtil.getInstance().upload(path, filname, CosUtil.video_bucket, new ICosListener() {
                @Override
                public void onProgress(final long progress, final long total) {
                    runOnUiThread(() -> mProcessingDialog.setProgress((int) (100.0 * progress / total)));
                }

                @Override
                public void onSuccess(final String str) {
                    runOnUiThread(() -> {
                        // The dialog closes once publishing is requested; the publish reply itself
                        // is handled in apiListener.
                        publishShortVideo(pic_path, str);
                        mProcessingDialog.dismiss();
                    });
                }

                @Override
                public void onFail(final String str) {
                    runOnUiThread(() -> {
                        ToastUtil.toast("视频上传失败：" + str);
                        mProcessingDialog.dismiss();
                    });
                }
            });

        } catch (Exception e) {
            mProcessingDialog.dismiss();
        }
    }

    private String music_id;

    /**
     * 发布短视频
     */
    private void publishShortVideo(String pic_path, String media_path) {
        String title = "";
        String place = "";
        if (!TextUtils.isEmpty(et_title.getText().toString()))
            title = et_title.getText().toString();
        if (!TextUtils.isEmpty(tv_place.getText().toString()))
            place = tv_place.getText().toString();
        if (!TextUtils.isEmpty(pic_path)) {
            // Keeps the file name after the last '/', e.g. "dir/x.jpg" becomes "x.jpg" after the
            // prefix.
            pic_path = CosUtil.pic_cdn + pic_path.substring(pic_path.lastIndexOf("/") + 1);
        }
        // The video path is trimmed the same way: only the name after the last '/' is appended to
        // the video CDN prefix, and an empty path is sent as is.
        if (!TextUtils.isEmpty(media_path)) {
            media_path = CosUtil.video_cdn + media_path.substring(media_path.lastIndexOf("/") + 1);
        }
        // Dereferences Constants.userInfoBean, so a user must be loaded. The reply comes back
        // through apiListener.
        mApiService.publishShortVideo(Constants.userInfoBean.getUser_id(),
                pic_type, title, pic_path, media_path, music_id, place, isPprivate, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void publishShortVideo(BaseResp resp) {
            // Success means a non-null reply with status "0": it posts PublicSuccessEvent and
            // closes this panel. Any other reply keeps the screen open with its inputs intact, so
            // the user can publish again.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("视频发布成功");
                EventBus.getDefault().post(new PublicSuccessEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("视频发布失败");
            }
        }
    };


    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Public;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
