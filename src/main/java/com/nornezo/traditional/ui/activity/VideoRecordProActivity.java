package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

/**
 * Panel 4, the short-video recorder, opened by Tools.LoadResources (extras "music_id" and
 * "music_url" when started from a music page). For now it shows its frame with a back button; the
 * recording itself comes with the short-video creation work.
 */
public class VideoRecordProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_pro);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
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
