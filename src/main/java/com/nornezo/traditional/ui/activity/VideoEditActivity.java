package com.nornezo.traditional.ui.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.sticker.StickerViewGroup;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

/**
 * Panel 5, the short-video editor (preview, filter, music, volume, stickers, then publish). For now
 * it binds its views and handles back; the editing tools come with the short-video creation work.
 */
public class VideoEditActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.editor_layout, R.id.btn_back, R.id.btn_filter, R.id.btn_music, R.id.btn_volume,
            R.id.btn_wall, R.id.btn_paper, R.id.tb_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            default:
                // Editing tools and publishing are not part of this screen yet.
                break;
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Edit;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
