/*
 * Hosts one HomeFragment, tagged "main", that shows short videos, optionally starting from the
 * ShortVideoBean passed as the intent's "data" extra. On recreation onCreate first removes any
 * fragment the system restored under that tag, then initView adds a fresh one. The back button
 * pops the current panel through PanelManage.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.fragment.HomeFragment;

public class ShortVideoActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Null when the intent has no "data" extra, in which case the fragment is created without a
     * starting video.
     */
    private ShortVideoBean shortVideoBean;
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_by_video_play);
        ButterKnife.bind(this);

        // A restored "main" fragment is removed here so that initView, which always adds a new
        // fragment under that tag, does not leave two on screen.
        if (savedInstanceState != null) {
            // fragmentManager is not yet assigned on a freshly created activity, so the else
            // branch is the one that runs during onCreate.
            if (fragmentManager != null) {
                mTransaction = fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentByTag("main") != null) {
                    mTransaction.remove(fragmentManager.findFragmentByTag("main"));
                }
            } else {
                fragmentManager = getSupportFragmentManager();
                mTransaction = fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentByTag("main") != null) {
                    mTransaction.remove(fragmentManager.findFragmentByTag("main"));
                }
                mTransaction.commit();
            }
        }

        // Must come before initView, which chooses the fragment constructor based on
        // shortVideoBean.
        getBundle(getIntent());
        initView();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("data")) {
            shortVideoBean = (ShortVideoBean) intent.getSerializableExtra("data");
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        // homeFragment has not been assigned yet during onCreate, so this hide is skipped and a
        // new fragment is created below.
        if (homeFragment != null) {
            mTransaction.hide(homeFragment);
        }
        if (homeFragment == null) {
            if (shortVideoBean != null) {
                homeFragment = HomeFragment.newInstance(shortVideoBean);
            } else {
                homeFragment = HomeFragment.newInstance();
            }
            mTransaction.add(R.id.frameLayout, homeFragment, "main");
        }

        mTransaction.show(homeFragment);

        // Putting the transaction on the back stack means a back press can reverse this add.
        mTransaction.addToBackStack(null);
        //提交事务
        mTransaction.commitAllowingStateLoss();

    }


    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ShortVideoList;
    }
}
