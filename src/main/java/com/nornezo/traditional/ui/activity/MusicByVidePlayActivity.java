/*
 * Hosts a HomeFragment inside R.id.frameLayout under the tag "main". The fragment is created from
 * music_id, page and video_id read from the intent, the same keys MusicActivity puts in the bundle
 * it pushes. When the activity is restored from saved state, onCreate first removes any fragment
 * already under "main". initView then adds a fresh one, records the transaction on the back stack
 * and commits it. The back button pops this panel.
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
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.fragment.HomeFragment;

public class MusicByVidePlayActivity extends BaseActivity {

    //碎片管理器
    private FragmentManager fragmentManager;
    //处理fragment的动态显示
    private FragmentTransaction mTransaction;
    //Fragment对象
    private HomeFragment homeFragment;

    private String music_id;
    /**
     * Stays 0 when the intent has no "page" extra. The default of 1 is read only inside the
     * hasExtra check.
     */
    private int page;
    private String video_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_by_video_play);
        ButterKnife.bind(this);
        // On recreation the fragmentManager field is still null here, so the else branch runs and
        // removes a restored "main" fragment.
        if (savedInstanceState != null) {
            //先判断fragmentManager是否为空
            if (fragmentManager != null) {
                //用来在这个 fragment 中添加，移除，替换 fragment
                mTransaction = fragmentManager.beginTransaction();
                //如果存在，就在删除
                if (fragmentManager.findFragmentByTag("main") != null) {
                    mTransaction.remove(fragmentManager.findFragmentByTag("main"));
                }
            } else {
                fragmentManager = getSupportFragmentManager();
                mTransaction = fragmentManager.beginTransaction();
                if (fragmentManager.findFragmentByTag("main") != null) {
                    mTransaction.remove(fragmentManager.findFragmentByTag("main"));
                }
                // The removal is committed here, ahead of the transaction in initView that adds a
                // new fragment under the same tag.
                mTransaction.commit();
            }
        }
        // The extras must be read before initView, which passes them to HomeFragment.newInstance.
        getBundle(getIntent());
        initView();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("music_id")) {
            music_id = intent.getStringExtra("music_id");
        }
        if (intent.hasExtra("page")) {
            page = intent.getIntExtra("page", 1);
        }
        if (intent.hasExtra("video_id")) {
            video_id = intent.getStringExtra("video_id");
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_MusicByVidePlay;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        // initView is called only from onCreate, where homeFragment is still null, so a new
        // fragment is created and added under "main".
        fragmentManager = getSupportFragmentManager();
        //开启一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏Fragment
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance(music_id, page, video_id);
            //把HomeFragment加入到transaction中
            transaction.add(R.id.frameLayout, homeFragment, "main");
        }
        // 显示 HomeFragment
        transaction.show(homeFragment);
        //事务管理，加入回退栈
        transaction.addToBackStack(null);
        //提交修改
        transaction.commitAllowingStateLoss();
    }

}
