/*
 * Lets the user pick a span of a local video and cuts it out with PLShortVideoTrimmer. The frame
 * strip reports the chosen range to a listener, which stores mStartMs and mEndMs, updates the time
 * labels and seeks the player. While the screen is resumed, a Handler runnable keeps the
 * PLVideoTextureView preview looping inside that range. Confirm runs a fast trim, and its save
 * callbacks close the progress dialog and then either open the editor or show the error code.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.shortvideo.view.VideoFrameListView;
import com.nornezo.traditional.events.PublicSuccessEvent;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel 69: cuts a local video ("path") to at most Constants.VideoDuration seconds. The preview
 * plays the chosen part in a loop while the frame strip's handles choose its start and end; confirm
 * writes that part to Config.TRIM_FILE_PATH and opens the editor (5) with it as "path".
 */
public class VideoTrimActivity extends BaseActivity implements PLVideoSaveListener {
    /**
     * Polling period of the loop check, so playback may run up to about this long past the end
     * handle before it jumps back.
     */
    private static final long LOOP_CHECK_MS = 100;

    @BindView(R.id.preview_layout)
    RelativeLayout mPreviewLayout;
    @BindView(R.id.preview)
    PLVideoTextureView mPreview;
    @BindView(R.id.start_time_text)
    TextView mStartTimeText;
    @BindView(R.id.duration_text)
    TextView mDurationText;
    @BindView(R.id.end_time_text)
    TextView mEndTimeText;
    @BindView(R.id.video_frames_view)
    VideoFrameListView mVideoFrameListView;

    private String path;
    private PLMediaFile mMediaFile;
    private long mStartMs;
    private long mEndMs;
    private CustomProgressDialog mProcessingDialog;
    private PLShortVideoTrimmer mTrimmer;
    private final Handler mHandler = new Handler();
    /**
     * Re-posts itself each time, so it keeps running until onPause removes it; onResume and
     * onPause must stay paired, or a second chain starts.
     */
    private final Runnable mLoopCheck = new Runnable() {
        @Override
        public void run() {
            if (mPreview.getCurrentPosition() >= mEndMs) {
                mPreview.seekTo(mStartMs);
            }
            mHandler.postDelayed(this, LOOP_CHECK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        // Binds the @BindView fields, and every use of a view below depends on it.
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setTitle(getString(R.string.sv_trimming));
        mMediaFile = new PLMediaFile(path);
        mVideoFrameListView.setOnVideoRangeChangedListener(new VideoFrameListView.OnVideoRangeChangedListener() {
            @Override
            public void onVideoRangeChanged(long startMs, long endMs) {
                // The range is kept in ms for both the loop check and the trim call.
                mStartMs = startMs;
                mEndMs = endMs;
                mStartTimeText.setText(TimeUtil.stringForTime((int) startMs));
                mEndTimeText.setText(TimeUtil.stringForTime((int) endMs));
                // Shows the span in seconds, so a range of 2000 to 9500 ms shows 7.5.
                mDurationText.setText(getString(R.string.sv_trim_duration, (endMs - startMs) / 1000f));
                mPreview.seekTo(startMs);
            }
        });
        // Gives the frame strip the media file together with the clip limit in ms, which is
        // VideoDuration seconds times 1000.
        mVideoFrameListView.setMediaFile(mMediaFile, Constants.VideoDuration * 1000L);
        mPreview.setVideoPath(path);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.confirm_btn:
                mPreview.pause();
                mProcessingDialog.show();
                // A second confirm destroys the earlier trimmer before a new one writes to the
                // same output path.
                if (mTrimmer != null) {
                    mTrimmer.destroy();
                }
                mTrimmer = new PLShortVideoTrimmer(this, path, Config.TRIM_FILE_PATH);
                // Trims in FAST mode with this activity as listener, so results come back through
                // the three save methods below.
                mTrimmer.trim(mStartMs, mEndMs, PLShortVideoTrimmer.TRIM_MODE.FAST, this);
                break;
        }
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                // Only the path of the trimmed file is passed, with no music id.
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Edit, bundle);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                ToastUtil.toast(getString(R.string.sv_save_failed, errorCode));
            }
        });
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.setProgress((int) (percentage * 100));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PublicSuccessEvent event) {
        PanelManage.getInstance().RemovePanel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback and the loop check together.
        mPreview.start();
        mHandler.post(mLoopCheck);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPreview.pause();
        // Stops the loop check so it does not run while the screen is in the background.
        mHandler.removeCallbacks(mLoopCheck);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player, then the media file read by the frame strip, then any trimmer.
        mPreview.stopPlayback();
        mMediaFile.release();
        if (mTrimmer != null) {
            mTrimmer.destroy();
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_VideoTrim;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
