/*
 * Records a short video in sections with the Qiniu PLShortVideoRecorder, which draws the camera
 * preview into a GLSurfaceView and writes to Config.RECORD_FILE_PATH. The activity is both the
 * recorder's state listener and its save listener. Section callbacks keep isRecording, mTotalMs
 * and the progress bar in step, while concatSections reports back through onSaveVideoSuccess,
 * onSaveVideoFailed and onProgressUpdate. Joining the sections starts from the concat button, from
 * reaching the length limit, or after the open section closes when concat was pressed during a
 * section. EventBus events bring in the chosen music, a local video or a publish result.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.events.LocalEvent;
import com.nornezo.traditional.events.PublicSuccessEvent;
import com.nornezo.traditional.events.VideoRecordMusicEvent;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel 4, the short-video recorder, opened by Tools.LoadResources (extras "music_id" and
 * "music_url", the local music file, when started from a music page). The record button starts
 * and ends a section; sections add up to at most Constants.VideoDuration seconds, and reaching it
 * finishes the clip. The finished clip goes to the editor (5) with "path" and "music_id". Music
 * comes from panel 11 (VideoRecordMusicEvent), a local video from panel 13 (LocalEvent) and goes
 * to the trim screen (69). 开直播 opens the live room (31). Publishing closes this screen (PublicSuccessEvent).
 */
public class VideoRecordProActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener {

    private PLShortVideoRecorder mRecorder;
    private ProgressBar mProgress;
    private TextView mRecordBtn;
    private TextView mMusicText;
    private CustomProgressDialog mProcessingDialog;
    private String music_id;
    /**
     * True from a successful beginSection until onSectionIncreased reports that the section
     * closed; endSection on its own does not clear it.
     */
    private boolean isRecording = false;
    /**
     * Length in ms of all kept sections, as given by the last onSectionIncreased or
     * onSectionDecreased; while it is 0, concat refuses and shows a toast.
     */
    private long mTotalMs = 0;
    /**
     * Set when concat is pressed during a section, so the join waits for onSectionIncreased
     * instead of starting before the open section is saved.
     */
    private boolean concatPending = false;
    /** Set while panel 11 is open for this screen, so music chosen for the editor is not taken here. */
    private boolean isChoosingMusic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_pro);
        mProgress = findViewById(R.id.record_progress);
        mRecordBtn = findViewById(R.id.btn_record);
        mMusicText = findViewById(R.id.tv_music);
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setTitle(getString(R.string.sv_concat));
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRecordProActivity.this.onClick(v);
            }
        };
        // All seven buttons share one listener, which forwards to the private onClick switch.
        for (int id : new int[]{R.id.btn_back, R.id.btn_record, R.id.btn_delete, R.id.btn_concat, R.id.tv_music, R.id.btn_local, R.id.btn_live}) {
            findViewById(id).setOnClickListener(clicks);
        }

        // The limit in ms serves both the recorder and the progress bar, so progress values from
        // the callbacks map straight onto the bar; a limit of 15 seconds, for example, gives a bar
        // maximum of 15000.
        long maxMs = Constants.VideoDuration * 1000L;
        mProgress.setMax((int) maxMs);
        mRecorder = new PLShortVideoRecorder();
        mRecorder.setRecordStateListener(this);
        // prepare runs before any section call or setMusicFile, which is why music from the intent
        // is applied only after it.
        mRecorder.prepare((GLSurfaceView) findViewById(R.id.preview),
                new PLRecordSetting().setMaxRecordDuration(maxMs).setVideoFilepath(Config.RECORD_FILE_PATH));
        Intent intent = getIntent();
        // Music is applied only when the caller passed a music_url; music_id may then be null,
        // which leaves the default title.
        if (intent.hasExtra("music_url")) {
            setMusic(intent.getStringExtra("music_id"), intent.getStringExtra("music_url"));
        }
    }

    /**
     * Stores the id for the editor and hands the file to the recorder. It shows the title of the
     * Constants.dowmLoadMusic entry whose resource id equals musicId, and the last match wins;
     * with no match or a null id, the generic sv_music_chosen text stays.
     */
    private void setMusic(String musicId, String musicUrl) {
        music_id = musicId;
        mRecorder.setMusicFile(musicUrl);
        String title = getString(R.string.sv_music_chosen);
        for (MusicBean bean : Constants.dowmLoadMusic) {
            if (bean.getResource_id() != null && bean.getResource_id().equals(musicId)) {
                title = bean.getMusic_title();
            }
        }
        mMusicText.setText(title);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.btn_record:
                // Stopping only asks the recorder to end the section, and the label and
                // isRecording change later in onSectionIncreased. Starting updates them at once,
                // but only when beginSection returns true.
                if (isRecording) {
                    mRecorder.endSection();
                } else if (mRecorder.beginSection()) {
                    isRecording = true;
                    mRecordBtn.setText(R.string.sv_stop);
                }
                break;
            case R.id.btn_delete:
                // The recorder reports the new total through onSectionDecreased, which keeps
                // mTotalMs and the bar in step.
                mRecorder.deleteLastSection();
                break;
            case R.id.btn_concat:
                if (isRecording) {
                    concatPending = true;
                    mRecorder.endSection();
                } else {
                    concat();
                }
                break;
            case R.id.tv_music:
                isChoosingMusic = true;
                Bundle bundle = new Bundle();
                // Passes the current id, which is null if no music was chosen yet.
                bundle.putString("curMusicId", music_id);
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Record_Music, bundle);
                break;
            case R.id.btn_local:
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Local, null);
                break;
            case R.id.btn_live:
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveRoom, null);
                break;
        }
    }

    private void concat() {
        // Nothing has been recorded yet, so there is nothing to join.
        if (mTotalMs == 0) {
            ToastUtil.toast(getString(R.string.sv_record_first));
            return;
        }
        mProcessingDialog.show();
        // Results arrive on the save listener methods below, and the dialog stays up until
        // onSaveVideoSuccess or onSaveVideoFailed dismisses it.
        mRecorder.concatSections(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount) {
        // videoDurationMs counts the kept sections plus the running one, so the bar moves while
        // recording.
        mProgress.setProgress((int) videoDurationMs);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Runs both for a stop from the button and for a stop caused by concat; the pending flag
        // is cleared before concat, so the join starts only once.
        isRecording = false;
        mRecordBtn.setText(R.string.sv_record);
        showTotal(totalDuration);
        if (concatPending) {
            concatPending = false;
            concat();
        }
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        showTotal(totalDuration);
    }

    private void showTotal(long totalMs) {
        mTotalMs = totalMs;
        mProgress.setProgress((int) totalMs);
    }

    /**
     * Reaching the maximum duration joins the sections without any user input.
     */
    @Override
    public void onRecordCompleted() {
        concat();
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        // The dialog and panel work goes through runOnUiThread, so it works from whatever thread
        // the recorder calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                bundle.putString("music_id", music_id);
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
                // The value is taken as a fraction, so 0.42 becomes 42.
                mProcessingDialog.setProgress((int) (percentage * 100));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(VideoRecordMusicEvent event) {
        // A music event is taken only after this screen opened panel 11 itself. The flag is
        // cleared on use and in onResume, so a later event leaves the recorder's music unchanged.
        if (isChoosingMusic) {
            isChoosingMusic = false;
            setMusic(event.music_id, event.music_url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(LocalEvent event) {
        // A local video skips recording and goes to the trim screen with its path.
        Bundle bundle = new Bundle();
        bundle.putString("path", event.path);
        PanelManage.getInstance().PushView(PanelInfo.ID_VideoTrim, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PublicSuccessEvent event) {
        PanelManage.getInstance().RemovePanel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen ends any pending music choice.
        isChoosingMusic = false;
        mRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecorder.destroy();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Record;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
