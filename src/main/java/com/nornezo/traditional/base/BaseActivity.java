/*
 * Base class for the app's activities that ties each one into several shared services. onCreate
 * binds it to PanelManage, sets up ImmersionBar, adds it to MyApplication.activities, registers it
 * on EventBus and checks the network; onDestroy undoes these registrations. onCreateView can swap
 * the window's content root for a GrayFrameLayout when Constants.ISGRID is set. Back-key presses
 * go to the subclass's onPanelKeyDown first and then to PanelManage.PopView. Subclasses must
 * implement onPanelKeyDown and getPanelID.
 */
package com.nornezo.traditional.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.TANetWorkUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.GrayFrameLayout;
import com.nornezo.traditional.events.DefineEvent;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.panel.Panel;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.activity.LiveRoomActivity;
import com.nornezo.traditional.ui.activity.SearchActivity;
import com.nornezo.traditional.ui.activity.VideoEditActivity;
import com.nornezo.traditional.ui.activity.VideoRecordProActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：Activity抽象类
 */
public abstract class BaseActivity extends AppCompatActivity implements Panel {
    protected static final String TAG = BaseActivity.class.getName();
    protected Context context;// 上下文
    protected Gson gson;
    protected IWasuDataApiService mApiService;
    public ImmersionBar mImmersionBar;//状态栏
    /**
     * Set only once, in onCreate through netCheck; it is true only for a wifi connection and does
     * not follow later network changes.
     */
    protected boolean mIsWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with RemovePanel in onDestroy.
        PanelManage.getInstance().bindPanel(this);
        super.onCreate(savedInstanceState);

        context = this;
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        addActivity();
        gson = new Gson();
        mApiService = IWasuDataApiService.getInstance();
        // EventBus only accepts an object that has an @Subscribe method, which the empty
        // onPostEventBus below provides for every subclass.
        registEventBus();

        netCheck();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Gray mode covers every activity except the video recording, video editing and live room
        // screens.
        if (Constants.ISGRID) {
            if (!(getActivity() instanceof VideoRecordProActivity) &&
                    !(getActivity() instanceof VideoEditActivity) && !(getActivity() instanceof LiveRoomActivity)) {
                // 将界面根布局替换为灰色布局，使当前界面显示为灰色
                if ("FrameLayout".equals(name)) {
                    // In compiled layouts the id attribute reads "@" followed by the decimal
                    // resource id, so substring(1) yields the number that getResourceName maps
                    // back to a name; only the frame whose id is android:id/content, the window's
                    // content root, is replaced.
                    int count = attrs.getAttributeCount();
                    for (int i = 0; i < count; i++) {
                        String attrName = attrs.getAttributeName(i);
                        String attrValue = attrs.getAttributeValue(i);
                        if (attrName.equals("id")) {
                            int id = Integer.parseInt(attrValue.substring(1));
                            String idVal = getResources().getResourceName(id);
                            if ("android:id/content".equals(idVal)) {
                                return new GrayFrameLayout(context, attrs);
                            }
                        }
                    }
                }
                return super.onCreateView(name, context, attrs);
            }
        }

        return super.onCreateView(name, context, attrs);
    }

    /**
     * Resizes an optional view with id barView to the status bar height; the cast assumes its
     * parent is a LinearLayout, and any exception, including a failed cast, is swallowed so
     * layouts without such a view are unaffected.
     */
    protected void setBarHight() {
        try {
            View barView = findViewById(R.id.barView);
            if (barView != null) {
                int statusbarheight = DeviceUtil.getStatusBarHeight(this);
                // A height of zero or less leaves the layout's own height in place.
                if (statusbarheight > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barView.getLayoutParams();
                    params.height = statusbarheight;
                    barView.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With no network it shows an error toast; otherwise it records whether the connection is
     * wifi.
     */
    private void netCheck() {
        TANetWorkUtil.netType state = TANetWorkUtil.getAPNType(this);
        if (state == TANetWorkUtil.netType.noneNet) {
            mIsWifi = false;
            ToastUtil.toast(getString(R.string.net_data_loading_error));
        } else {
            mIsWifi = (state == TANetWorkUtil.netType.wifi);
        }
    }

    /**
     * 功能：添加activity
     */
    private void addActivity() {
        // Guards against adding the same instance twice; a null list means activities are not
        // tracked at all.
        if (MyApplication.activities != null) {
            boolean add = true;
            for (BaseActivity activity : MyApplication.activities) {
                if (this == activity) {
                    add = false;
                    break;
                }
            }
            if (add) {
                MyApplication.activities.add(this);
            }
        }
    }

    @Override
    protected void onResume() {
        /**
         * 按状态栏高度设置顶部占位视图
         */
        setBarHight();
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, mirroring the registrations made in onCreate.
        MyApplication.activities.remove(this);
        PanelManage.getInstance().RemovePanel(this);
        unRegistEventBus();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    public void registEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegistEventBus() {
        EventBus.getDefault().unregister(this);

    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // SearchActivity uses the two-argument keyboardEnable overload; all other activities use
        // the one-argument form.
        if (this instanceof SearchActivity) {
            mImmersionBar.keyboardEnable(false, 0);
        } else {
            mImmersionBar.keyboardEnable(false);
        }
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Empty on purpose so EventBus registration succeeds; subclasses override it to receive
     * DefineEvent posts.
     */
    @Subscribe
    public void onPostEventBus(DefineEvent event) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key return true at once, so only the first press is handled. On that
        // press the subclass may consume the key; otherwise Back calls PopView(null) and is
        // consumed, so super never sees Back and what happens next is up to PanelManage. Other
        // keys fall through to super.
        if (event.getRepeatCount() <= 0)// 避免一次点击执行多次
        {
            if (onPanelKeyDown(keyCode, event)) {
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PanelManage.getInstance().PopView(null);
                return true;
            }
        } else {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract boolean onPanelKeyDown(int keyCode, KeyEvent event);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Lets Panel code and onCreateView treat this object as its Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public abstract int getPanelID();
}
