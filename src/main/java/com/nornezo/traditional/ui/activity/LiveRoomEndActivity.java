/*
 * Shows a summary screen after a live session ends: five string extras from the launching Intent
 * are written into five TextViews. onCreate sets the layout and binds the views before intiView()
 * runs, because intiView() writes to the bound fields. getBundle() runs before it so the strings
 * are already filled in. The tv_back control pops the current view through PanelManage instead of
 * finishing the activity.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

public class LiveRoomEndActivity extends BaseActivity {
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.tv_live_length)
    TextView tv_live_length;
    @BindView(R.id.tv_live_money)
    TextView tv_live_money;
    @BindView(R.id.tv_live_people)
    TextView tv_live_people;
    @BindView(R.id.tv_live_zan)
    TextView tv_live_zan;

    /**
     * These default to empty, so a missing extra leaves its TextView blank.
     */
    private String live_time = "";
    private String live_length = "";
    private String live_money = "";
    private String live_people = "";
    private String live_zan = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_end);
        ButterKnife.bind(this);

        getBundle(getIntent());
        intiView();
    }

    private void getBundle(Intent intent) {
        // Each hasExtra check keeps the empty default when the key is absent from the Intent.
        if (intent.hasExtra("live_time")) {
            live_time = intent.getStringExtra("live_time");
        }

        if (intent.hasExtra("live_length")) {
            live_length = intent.getStringExtra("live_length");
        }

        if (intent.hasExtra("live_money")) {
            live_money = intent.getStringExtra("live_money");
        }

        if (intent.hasExtra("live_people")) {
            live_people = intent.getStringExtra("live_people");
        }

        if (intent.hasExtra("live_zan")) {
            live_zan = intent.getStringExtra("live_zan");
        }
    }

    /**
     * Identifies this screen to the panel code through PanelInfo.ID_LiveRoomEnd.
     */
    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveRoomEnd;
    }

    /**
     * tv_back is the only id bound to this method. It hands the back action to the PanelManage
     * singleton's PopView with a null argument.
     */
    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    /**
     * Returns false for every key, so this screen handles no key events itself.
     */
    @Override
    protected boolean onPanelKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    /**
     * Copies each stored string into its bound TextView. It must run after ButterKnife.bind, or
     * the fields are still null.
     */
    private void intiView() {
        tv_live_time.setText(live_time);
        tv_live_length.setText(live_length);
        tv_live_money.setText(live_money);
        tv_live_people.setText(live_people);
        tv_live_zan.setText(live_zan);
    }
}
