/*
 * Runs one editing session over a recorded clip. onCreate reads the clip's size, builds the editor
 * around the GL preview with a fixed output file, then sets up four bottom panels. Each panel's
 * listeners push one setting straight into the editor or the sticker layer: a filter name, a file
 * to mix in, two mix volumes, or overlay views. mShownPanel lets only one panel show at a time and
 * hides the bottom buttons while it is set. Save results arrive through the PLVideoSaveListener
 * callbacks, which post their view work back to the UI thread. Music can also arrive by event from
 * panel 11, but it is taken only while isChoosingMusic is set.
 */
package com.nornezo.traditional.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.ViewOperator;
import com.nornezo.traditional.components.sticker.MusicSelectBottomView;
import com.nornezo.traditional.components.sticker.OnStickerOperateListener;
import com.nornezo.traditional.components.sticker.StickerViewGroup;
import com.nornezo.traditional.events.PublicSuccessEvent;
import com.nornezo.traditional.events.VideoRecordMusicEvent;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel 5, the short-video editor for the clip in "path" ("music_id": the music already in it).
 * The bottom buttons open one panel each (filter, music, volume, stickers) or add a text; a tap on
 * the preview closes the open panel, or else pauses and resumes playback. Next saves the edited
 * clip to Config.EDITED_FILE_PATH and opens the publish screen (14) with "path", "pic_type" ("1"
 * upright, "2" wide) and "music_id". Publishing closes this screen (PublicSuccessEvent).
 */
public class VideoEditActivity extends BaseActivity implements PLVideoSaveListener {

    @BindView(R.id.editor_layout)
    RelativeLayout mRootView;
    @BindView(R.id.edit_bottom_view)
    LinearLayout mEditBtns;
    @BindView(R.id.title_bar)
    FrameLayout mTitleBar;
    @BindView(R.id.preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.preview)
    GLSurfaceView mPreviewView;
    @BindView(R.id.play_control_iv)
    ImageView mPlayControlIv;
    @BindView(R.id.sticker_container_view)
    StickerViewGroup mStickerViewGroup;

    /**
     * Drawables offered in the sticker panel, one tap target each, in this order; adding an id
     * here adds a button with no other change.
     */
    private static final int[] STICKERS = {R.drawable.comp_love_heart, R.mipmap.ico_zan_p, R.mipmap.ico_home_music};

    private PLShortVideoEditor mShortVideoEditor;
    private MusicSelectBottomView mMusicSelectView;
    /**
     * The one open panel, or null; showPanel and hidePanel keep the bottom buttons hidden exactly
     * while this is non-null.
     */
    private View mShownPanel;
    private String path;
    private String music_id;
    private String pic_type;
    /**
     * Wanted playback state, kept across onPause so onResume can restore it; it starts true so the
     * preview plays on arrival.
     */
    private boolean isPlaying = true;
    /** Set while panel 11 is open for this screen, so music chosen for the recorder is not taken here. */
    private boolean isChoosingMusic = false;
    private CustomProgressDialog mProcessingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        music_id = getIntent().getStringExtra("music_id");
        PLMediaFile mediaFile = new PLMediaFile(path);
        // Only the stored width and height are compared: 1280x720 gives "2", while 720x1280 or a
        // square 720x720 gives "1", since equal sizes are not greater.
        pic_type = mediaFile.getVideoWidth() > mediaFile.getVideoHeight() ? "2" : "1";
        // The media file is needed only for those two sizes, so it is released before the editor
        // opens the same path.
        mediaFile.release();
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setTitle(getString(R.string.sv_saving));

        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(path);
        // Every save writes to this one fixed path, so a later save replaces the file an earlier
        // one wrote.
        setting.setDestFilepath(Config.EDITED_FILE_PATH);
        // The editor must exist before the panel setup below, since initFilterPanel reads its
        // built-in filter list and the other listeners call into it.
        mShortVideoEditor = new PLShortVideoEditor(mPreviewView, setting);
        initMusicPanel();
        initFilterPanel();
        initVolumePanel();
        initStickerPanel();
        mStickerViewGroup.setOnStickerOperateListener(new OnStickerOperateListener() {
            @Override
            public void onStickerSelected() {
                // Selecting a sticker closes any open panel, so the panel does not cover the
                // sticker being moved or edited.
                hidePanel();
            }

            @Override
            public void onDeleteClicked() {
                mStickerViewGroup.removeSelectedView();
            }

            @Override
            public void onEditClicked() {
                // Only text stickers can be edited; for an image sticker the edit button does
                // nothing.
                if (mStickerViewGroup.getSelectedView() instanceof TextView) {
                    editText((TextView) mStickerViewGroup.getSelectedView());
                }
            }

            @Override
            public void onRotateClicked() {
                View sticker = mStickerViewGroup.getSelectedView();
                // Each tap adds a quarter turn, e.g. 0 to 90 to 180; the angle is not wrapped, so
                // it keeps growing past 360 (450 draws like 90).
                sticker.setRotation(sticker.getRotation() + 90);
            }
        });
    }

    private void initMusicPanel() {
        mMusicSelectView = findViewById(R.id.music_select_view);
        mMusicSelectView.setOnMusicSelectOperationListener(new MusicSelectBottomView.OnMusicSelectOperationListener() {
            @Override
            public void onSearchClicked() {
                // Marks that the next pick from panel 11 belongs to this screen; the event handler
                // checks and clears it, and onResume clears it again, so a return without a pick
                // leaves later picks for the recorder alone.
                isChoosingMusic = true;
                Bundle bundle = new Bundle();
                // Panel 11 gets the id in use so it can mark the music already in the clip.
                bundle.putString("curMusicId", music_id);
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Record_Music, bundle);
            }

            @Override
            public void onConfirmClicked() {
                hidePanel();
            }

            @Override
            public void onMusicClicked(String musicId, String localPath) {
                setMusic(musicId, localPath);
            }
        });
    }

    private void setMusic(String musicId, String localPath) {
        // The id is kept for the publish bundle, while the editor gets the local file as the audio
        // to mix in.
        music_id = musicId;
        mShortVideoEditor.setAudioMixFile(localPath);
        ToastUtil.toast(getString(R.string.sv_music_chosen));
    }

    private void initFilterPanel() {
        LinearLayout filters = findViewById(R.id.filter_list);
        PLBuiltinFilter[] list = mShortVideoEditor.getBuiltinFilterList();
        // Index -1 builds an extra first item for "no filter", so the row holds list.length + 1
        // items; e.g. 3 built-in filters give 4 items, with the built-in ones at children 1 to 3.
        for (int i = -1; i < list.length; i++) {
            // Each item captures its own final name for its listener; the "none" item passes null
            // to the editor.
            final String name = i < 0 ? null : list[i].getName();
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_edit_option, filters, false);
            item.setText(name == null ? getString(R.string.sv_filter_none) : name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShortVideoEditor.setBuiltinFilter(name);
                    LinearLayout row = (LinearLayout) v.getParent();
                    // Marks only the tapped child as selected in its row, which clears the
                    // highlight on the previous choice.
                    for (int j = 0; j < row.getChildCount(); j++) {
                        row.getChildAt(j).setSelected(row.getChildAt(j) == v);
                    }
                }
            });
            filters.addView(item);
        }
        // Child 0 is the "none" item, so the row starts with no filter marked, matching an editor
        // with no filter set.
        filters.getChildAt(0).setSelected(true);
    }

    private void initVolumePanel() {
        SeekBar.OnSeekBarChangeListener volume = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both bars are read on every change, whichever one moved, since the editor takes
                // the two volumes together; a bar at 50 gives 0.5f.
                mShortVideoEditor.setAudioMixVolume(((SeekBar) findViewById(R.id.sb_original)).getProgress() / 100f,
                        ((SeekBar) findViewById(R.id.sb_music)).getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        ((SeekBar) findViewById(R.id.sb_original)).setOnSeekBarChangeListener(volume);
        ((SeekBar) findViewById(R.id.sb_music)).setOnSeekBarChangeListener(volume);
    }

    private void initStickerPanel() {
        LinearLayout stickers = findViewById(R.id.sticker_panel);
        for (final int res : STICKERS) {
            ImageView item = new ImageView(this);
            item.setImageResource(res);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new view, so the same drawable can be placed several
                    // times.
                    ImageView sticker = new ImageView(VideoEditActivity.this);
                    sticker.setImageResource(res);
                    mStickerViewGroup.addSticker(sticker);
                    hidePanel();
                }
            });
            // Width 0 with weight 1 gives each sticker an equal share of the row; three stickers
            // take a third each.
            stickers.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Asks for a text; an empty one removes the text sticker being edited (or adds nothing). */
    private void editText(final TextView sticker) {
        final EditText input = new EditText(this);
        // A null sticker means a new text; an existing one fills the input with its current text.
        if (sticker != null) {
            input.setText(sticker.getText());
        }
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(R.string.comp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // A non-empty new text becomes a sticker, and an existing sticker takes
                        // the new text. Removal goes through removeSelectedView, which relies on
                        // the sticker being edited still being the selected one, as it is when the
                        // edit starts from onEditClicked.
                        if (sticker == null && !TextUtils.isEmpty(text)) {
                            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_edit_text_sticker, mStickerViewGroup, false);
                            view.setText(text);
                            mStickerViewGroup.addSticker(view);
                        } else if (sticker != null && TextUtils.isEmpty(text)) {
                            mStickerViewGroup.removeSelectedView();
                        } else if (sticker != null) {
                            sticker.setText(text);
                        }
                    }
                }).show();
    }

    private void showPanel(View panel) {
        // Closing the previous panel first keeps at most one open; it also shows the buttons
        // again, which the lines below hide once more.
        hidePanel();
        mShownPanel = panel;
        panel.setVisibility(View.VISIBLE);
        mEditBtns.setVisibility(View.GONE);
        ViewOperator.startAppearAnimY(panel);
    }

    private void hidePanel() {
        if (mShownPanel != null) {
            ViewOperator.startDisappearAnimY(mShownPanel);
            mShownPanel.setVisibility(View.GONE);
            // Clearing the field lets a tap on the preview go back to toggling playback.
            mShownPanel = null;
            mEditBtns.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife binds these ids in onCreate; only taps that reach the root layout itself land in
     * the editor_layout case.
     */
    @OnClick({R.id.editor_layout, R.id.btn_back, R.id.btn_filter, R.id.btn_music, R.id.btn_volume,
            R.id.btn_wall, R.id.btn_paper, R.id.tb_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editor_layout:
                // A tap while a panel is open only closes the panel, so closing a panel never also
                // pauses the video.
                if (mShownPanel != null) {
                    hidePanel();
                } else {
                    setPlaying(!isPlaying);
                }
                break;
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.btn_filter:
                showPanel(findViewById(R.id.filter_panel));
                break;
            case R.id.btn_music:
                showPanel(mMusicSelectView);
                break;
            case R.id.btn_volume:
                showPanel(findViewById(R.id.volume_panel));
                break;
            case R.id.btn_wall:
                editText(null);
                break;
            case R.id.btn_paper:
                showPanel(findViewById(R.id.sticker_panel));
                break;
            case R.id.tb_ok:
                // Pausing first also stores isPlaying as false, so the clip stays paused when this
                // screen resumes after the publish screen.
                setPlaying(false);
                mProcessingDialog.show();
                mShortVideoEditor.save(this);
                break;
        }
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
        if (playing) {
            mShortVideoEditor.startPlayback();
        } else {
            mShortVideoEditor.pausePlayback();
        }
        // The play icon shows only while paused, as the cue to tap and resume.
        mPlayControlIv.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        // The save callbacks are not assumed to run on the UI thread, so all dialog and panel work
        // is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                bundle.putString("pic_type", pic_type);
                // This is the last music chosen here, or the id passed in if none was chosen.
                bundle.putString("music_id", music_id);
                PanelManage.getInstance().PushView(PanelInfo.ID_Video_Public, bundle);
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
                // The fraction is scaled to a whole percent, e.g. 0.42 shows 42; the cast
                // truncates, so 0.999 shows 99.
                mProcessingDialog.setProgress((int) (percentage * 100));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(VideoRecordMusicEvent event) {
        // The music list is refreshed on every such event, even one meant for the recorder, so its
        // marks stay current.
        mMusicSelectView.refurData();
        if (isChoosingMusic) {
            isChoosingMusic = false;
            setMusic(event.music_id, event.music_url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PublicSuccessEvent event) {
        // Publishing from the screen opened here is finished, so this editor is taken off the
        // panel stack as well.
        PanelManage.getInstance().RemovePanel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChoosingMusic = false;
        // Re-applies the stored state, so playback restarts only if it was running before the
        // pause.
        setPlaying(isPlaying);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pauses without changing isPlaying, so onResume can tell what to restore.
        mShortVideoEditor.pausePlayback();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Edit;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as not handled here.
        return false;
    }
}
