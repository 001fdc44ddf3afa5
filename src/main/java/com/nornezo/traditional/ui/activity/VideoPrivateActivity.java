/*
 * Lets the user choose whether a video is public ("0") or private ("1"). The screen starts from
 * the value passed in the "isPrivate" intent extra and shows a check mark on the matching row.
 * Tapping either row changes the value and redraws the check marks. The confirm button posts the
 * choice as a PrivateEvent through EventBus and closes the panel, while the back button closes it
 * without posting anything.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.events.PrivateEvent;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

public class VideoPrivateActivity extends BaseActivity {

    @BindView(R.id.img_public_check)
    ImageView img_public_check;
    @BindView(R.id.img_private_check)
    ImageView img_private_check;

    /**
     * Visibility flag held as a string. initView treats "0" as public and any other value,
     * including "1", as private. It stays "0" when the intent carries no "isPrivate" extra.
     */
    private String isPprivate="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_private);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind and before initView, so the first drawing of the check
        // marks reflects the passed-in value rather than the default.
        getBundle(getIntent());
        initView();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("isPrivate"))
            isPprivate=intent.getStringExtra("isPrivate");
    }

    @OnClick({R.id.btn_back, R.id.rl_public, R.id.tv_ok, R.id.rl_private})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.rl_private://私密
                isPprivate = "1";
                // Each row tap only changes the local value and redraws; nothing is sent until
                // confirm.
                initView();
                break;
            case R.id.rl_public://公开
                isPprivate = "0";
                initView();
                break;
            case R.id.tv_ok://确定
                // Only confirm publishes the choice. Back leaves without an event, so the screen
                // that opened this one keeps its previous value.
                EventBus.getDefault().post(new PrivateEvent(isPprivate));
                PanelManage.getInstance().PopView(null);
                break;
        }
    }


    private void initView() {
        if ("0".equals(isPprivate)) {
            img_public_check.setVisibility(View.VISIBLE);
            img_private_check.setVisibility(View.INVISIBLE);
        } else {
            img_public_check.setVisibility(View.INVISIBLE);
            img_private_check.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Private;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
