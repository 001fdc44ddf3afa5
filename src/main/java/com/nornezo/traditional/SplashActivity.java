/*
 * Runs the app's launch sequence. Once all eight runtime permissions are granted, it fetches a
 * first-page record, decodes that record's image on a worker thread and shows it as a full-screen
 * background, with an optional skip countdown. On the first run it then fetches a list of start
 * pages and shows them in a pager that advances on per-page timers. It finally opens MainActivity
 * or the login panel, depending on the stored user info. Timers and callbacks are posted to
 * mHandler on the main thread, so removeCallbacksAndMessages(null) cancels whatever step is
 * pending; screen_time values are whole seconds held as strings.
 */
package com.nornezo.traditional;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.BitmapHelper;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.ViewPagerEx;
import com.nornezo.traditional.model.bean.StartPageBean;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.adapter.GuideViewPagerAdapter;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.viewpager)
    ViewPagerEx viewpager;
    @BindView(R.id.img_Advertise)
    ImageView img_Advertise;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    /**
     * Start pages returned by getStartPage; setStartPage, onPageSelected and timekeeper all read
     * it, so it must be set before the pager is built.
     */
    private List<StartPageBean> startPageBean;
    /**
     * Pages inflated by setStartPage, one per bean, and handed to the pager adapter.
     */
    private List<View> views = new ArrayList<>();
    private GuideViewPagerAdapter vpAdapter;
    /**
     * Created in onCreate with this activity as its callback, so messages 0 and 1 reach
     * handleMessage; it is nulled in onDestroy.
     */
    private Handler mHandler;

    /**
     * Decoded on a worker thread in getFirstPage, scaled into the background by doStartPage and
     * recycled in onDestroy.
     */
    private Bitmap mBtm = null;
    /**
     * Seconds left on the skip label countdown; it starts at screen_time and stops decreasing at
     * 1.
     */
    private int first_count = 0;
    /**
     * Index of the current pager page, shared by onPageSelected and timekeeper.
     */
    int count = 0;
    /**
     * First-page record from getFirstPage; if the service returned none it stays null, and
     * doStartPage then uses a 0 ms or 100 ms delay.
     */
    private StartPageBean firstPageBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mHandler = new Handler(this);
        // Any value other than "1", including a missing entry, leaves the grid flag false.
        if ("1".equals(SharedPreferencesUtils.getInstance().get("ifGrid"))) {
            Constants.ISGRID = true;
        } else {
            Constants.ISGRID = false;
        }
        // The first page is requested only from the permission check, so nothing else starts until
        // permissions are settled.
        checkPermissione();
    }

    private void getFirstPage() {
        mApiService.getFirstPage(apiListener);
    }

    @Override
    protected void onDestroy() {
        // The drawing-cache bitmap and the decoded bitmap are both recycled, and the view's image
        // is cleared first so it no longer refers to them.
        if (mBtm != null && !mBtm.isRecycled()) {
            img_Advertise.setDrawingCacheEnabled(true);
            Bitmap btmTmp = img_Advertise.getDrawingCache();
            img_Advertise.setDrawingCacheEnabled(false);
            if (btmTmp != null && !btmTmp.isRecycled()) {
                btmTmp.recycle();
            }
            img_Advertise.setImageBitmap(null);
            mBtm.recycle();
            mBtm = null;
        }
        if (mHandler != null) {
            // Drops pending countdown ticks and delayed runnables (start-page fetch, launchHome,
            // page timers) so none of them runs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Splash;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Sent once the first-page image has been decoded or skipped.
            case 0:
                doStartPage();
                break;
            case 1:
                // Countdown tick: shows first_count, decrements it down to 1 and reschedules
                // itself every second until the handler is cleared; screen_time "3" shows 3, 2, 1,
                // 1 and so on.
                tv_jump.setText("(" + first_count + "秒跳过)");
                if (first_count > 1) first_count--;
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
        }
        return false;
    }


    /**
     * 处理开机页
     */
    private void doStartPage() {
        // The tag decides what skipping does. "0", set on the first run, fetches the start pages
        // at once, and "1", set on later runs, goes home; both cancel the pending countdown and
        // delayed step first.
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String type = v.getTag().toString();
                mHandler.removeCallbacksAndMessages(null);
                if ("0".equals(type)) {
                    mApiService.getStartPage(apiListener);
                } else {
                    launchHome(100);
                }
            }
        });

        if (mBtm != null) {
            scaleImage(img_Advertise, mBtm);
        }
        // An empty "isFirst" entry marks the first run; it is written as "1" below, so every later
        // launch takes the else branch.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getInstance().get("isFirst"))) {
            if (firstPageBean != null && "1".equals(firstPageBean.getIs_skip())) {
                tv_jump.setVisibility(View.VISIBLE);
                tv_jump.setTag("0");
                // screen_time must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                first_count = Integer.valueOf(firstPageBean.getScreen_time());
                mHandler.sendEmptyMessage(1);
            }
            // The start-page fetch is scheduled one second before the countdown would end:
            // screen_time "3" gives 3 * 1000 - 1000 = 2000 ms. Without a first-page record it runs
            // at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mApiService.getStartPage(apiListener);
                }
            }, firstPageBean != null ? (Integer.valueOf(firstPageBean.getScreen_time()) * 1000 - 1000) : 0);
            SharedPreferencesUtils.getInstance().put("isFirst", "1");
        } else {
            // On later runs the skip label and countdown are shown only when is_skip is "1";
            // otherwise home is launched after screen_time without them.
            if (firstPageBean != null && "1".equals(firstPageBean.getIs_skip())) {
                tv_jump.setVisibility(View.VISIBLE);
                tv_jump.setTag("1");
                first_count = Integer.valueOf(firstPageBean.getScreen_time());
                mHandler.sendEmptyMessage(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchHome(100);
                    }
                }, (Integer.valueOf(firstPageBean.getScreen_time()) * 1000));
            } else {
                // Without a skip label, the page stays for screen_time seconds before home is
                // opened, so "4" gives a 4000 ms delay; a null record gives 100 ms.
                launchHome(firstPageBean != null ? Integer.valueOf(firstPageBean.getScreen_time()) * 1000 : 100);
            }
        }

    }


    /**
     * Receives the service responses used here; each method runs after the matching mApiService
     * request.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getFirstPage(StartPageBean startPageBeans) {
            if (startPageBeans != null) {
                firstPageBean = startPageBeans;
                // mBtm is assigned before message 0 is sent, so doStartPage sees the decoded
                // image. If decoding throws, message 0 is still sent, without an image.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With no file path there is no image, so mBtm stays null and
                            // doStartPage skips scaling.
                            if (!TextUtils.isEmpty(startPageBeans.getFile_path())) {
                                InputStream is = BitmapHelper.getImageStream(startPageBeans
                                        .getFile_path());
                                if (is != null) {
                                    try {
                                        mBtm = BitmapFactory.decodeStream(is);
                                    } finally {
                                        is.close();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                }).start();
            } else {
                // With no first-page record, doStartPage runs immediately while firstPageBean is
                // still null.
                mHandler.sendEmptyMessage(0);

            }
        }

        @Override
        public void getStartPage(List<StartPageBean> startPageBeans) {
            if (startPageBeans != null) {
                startPageBean = startPageBeans;
                // An empty or null list keeps the current screen for two seconds before launchHome
                // continues.
                if (!startPageBean.isEmpty()) {
                    setStartPage();
                } else {
                    launchHome(2000);
                }
            } else {
                launchHome(2000);
            }
        }

        @Override
        public void getUserInfo(UserInfoResp userInfo) {
            try {
                // The stored entry is cleared first, so if the response carries no user the next
                // launch finds no cached user and goes to login.
                SharedPreferencesUtils.getInstance().put("UserInfo", "");
                Constants.userInfoBean = userInfo.getUserInfoBean();
                if (Constants.userInfoBean != null) {
                    Gson gson = new Gson();
                    String str = gson.toJson(Constants.userInfoBean);
                    SharedPreferencesUtils.getInstance().put("UserInfo", str);

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    launchLogin();
                }
            } catch (Exception e) {
                // This also covers a null userInfo, which throws on getUserInfoBean.
                launchLogin();
            }
        }

    };


    /**
     * 压缩Bitmap以适应View的大小
     */
    private void scaleImage(final View v, Bitmap btm) {
        // Size of the default display in pixels; its aspect ratio is compared with the bitmap's to
        // choose how to scale and crop.
        final Point screenRect = new Point();
        WindowManager wm = this.getWindow().getWindowManager();
        wm.getDefaultDisplay().getSize(screenRect);
        if (btm == null) {
            return;
        }

        double bmW = btm.getWidth();
        double bmH = btm.getHeight();

        Bitmap bmTmp;
        double screenRati = screenRect.x * 1.0 / screenRect.y;
        double imageRati = bmW * 1.0 / bmH;
        // Equal ratios need no cropping, so the bitmap is set at its own size as the view's
        // background.
        if (screenRati == imageRati) {
            bmTmp = Bitmap.createScaledBitmap(btm, btm.getWidth(), btm.getHeight(), false);
            v.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmTmp));
        } else if (screenRati > imageRati) {//压缩图片的宽至屏幕宽
            // The image is relatively taller than the screen, so its width is scaled to the screen
            // width and the extra height is cut evenly from top and bottom. For example, a
            // 1080x1920 screen and a 500x1000 image give 1080x2160, then l = 120 and out is
            // 1080x1920.
            int newHeigh = Math.round(btm
                    .getHeight() * screenRect.x * 1.0f / btm.getWidth());
            bmTmp = Bitmap.createScaledBitmap(btm, screenRect.x, newHeigh, false);
            try {
                if (bmTmp.isRecycled()) return;
                int h = screenRect.y;
                int w = screenRect.x;
                int l = (bmTmp.getHeight() - h) / 2;//裁剪上下边框
                Bitmap out = Bitmap.createBitmap(bmTmp, 0, l, bmTmp.getWidth(), bmTmp.getHeight() - l * 2);
                // Bitmap.createBitmap may return its source when the region covers all of it, so
                // bmTmp is recycled only if out is a different object.
                if (!out.equals(bmTmp)) {
                    bmTmp.recycle();
                    System.gc();
                }
                v.setBackgroundDrawable(new BitmapDrawable(context.getResources(), out));
            } catch (Exception e) {
                // Exceptions while cropping are swallowed, and the view keeps its previous
                // background.
                e.getMessage();
            }
        } else {//压缩图片的高至屏幕高
            // The image is relatively wider than the screen, so its height is scaled to the screen
            // height and its width is cropped, centred, to the view's measured width. For example,
            // a 1080x1920 screen and a 1000x1000 image give 1920x1920; with a measured width of
            // 1080, l = 420 and out is 1080x1920.
            int newWidth = Math.round(btm
                    .getWidth() * screenRect.y * 1.0f / btm.getHeight());
            bmTmp = Bitmap.createScaledBitmap(btm, newWidth, screenRect.y, false);
            try {
                if (bmTmp.isRecycled()) return;
                int h = v.getMeasuredHeight();
                int w = v.getMeasuredWidth();
                int l = (bmTmp.getWidth() - w) / 2;//裁剪左右边框
                Bitmap out = Bitmap.createBitmap(bmTmp, l, 0, bmTmp.getWidth() - l * 2, bmTmp.getHeight());
                if (!out.equals(bmTmp)) {
                    bmTmp.recycle();
                    System.gc();
                }
                v.setBackgroundDrawable(new BitmapDrawable(context.getResources(), out));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * 设置开机页
     */
    private void setStartPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < startPageBean.size(); i++) {
            View view = inflater.inflate(R.layout.item_guide_img, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView tv_jump = (TextView) view.findViewById(R.id.jump);
            Glide.with(context).asBitmap().placeholder(R.color.white).load(startPageBean.get(i).getFile_path()).placeholder(R.color.white).error(R.color.white).into(img);
            views.add(view);
            // The jump label shows on pages marked is_skip "1" and always on the last page.
            if ("1".equals(startPageBean.get(i).getIs_skip()) || (i == startPageBean.size() - 1)) {
                tv_jump.setVisibility(View.VISIBLE);
            } else {
                tv_jump.setVisibility(View.GONE);
            }
            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the page timer before leaving.
                    mHandler.removeCallbacksAndMessages(null);
                    launchHome(100);
                }
            });
        }
        viewpager.setVisibility(View.VISIBLE);
        vpAdapter = new GuideViewPagerAdapter(views, this);
        viewpager.setAdapter(vpAdapter);
        // 绑定回调

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Each selection, whether by swipe or by timekeeper, cancels the previous page's
                // timer and starts one for the new page.
                mHandler.removeCallbacksAndMessages(null);
                // A position past the last bean goes home.
                if (arg0 >= startPageBean.size()) {
                    launchHome(100);
                } else {
                    count = arg0;
                    int timekeeperTime = Integer.valueOf(startPageBean.get(count).getScreen_time()) * 1000;
                    timekeeper(timekeeperTime);

                }
            }
        });

        viewpager.setCurrentItem(0);
        // The first page's timer is started here directly.
        int time = Integer.valueOf(startPageBean.get(0).getScreen_time()) * 1000;
        timekeeper(time);

    }


    /**
     * 计时处理
     */
    private void timekeeper(int op) {
        // When op ms have passed, the last page goes home and any other page advances;
        // setCurrentItem then fires onPageSelected, which schedules the next timer. For example,
        // three pages with screen_time 2, 3 and 4 show for 2 s, 3 s and 4 s, then home opens 100
        // ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (count >= startPageBean.size() - 1) {
                    launchHome(100);
                } else {
                    viewpager.setCurrentItem(count + 1);
                }
            }
        }, op);
    }

    /**
     * 检查是否有权限
     */
    private void checkPermissione() { //检查权限
        // 0 is PackageManager.PERMISSION_GRANTED; all eight permissions must be granted to skip
        // the request.
        int a = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int b = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int c = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int d = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int e = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int f = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int g = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int h = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (a == 0 && b == 0 && c == 0 && d == 0 && e == 0 && f == 0 && g == 0 && h == 0) {
            getFirstPage();
        } else {
            applyForPermission();
        }
    }

    /**
     * 申请权限
     */
    private void applyForPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when every requested permission is granted; on any denial
        // a toast is shown and the activity closes, so the launch goes no further.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, //定位权限
                        Manifest.permission.ACCESS_FINE_LOCATION, //定位权限
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // 申请的权限全部允许
                    getFirstPage();
                } else {
                    ToastUtil.toast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    finish();
                }
            }
        });
    }

    /**
     * 启动首页
     */
    private void launchHome(int timeOut) {
        // Posted on mHandler, so skip clicks and page changes can cancel it with
        // removeCallbacksAndMessages.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String userStr = SharedPreferencesUtils.getInstance().get("UserInfo");
                // User info is cached as JSON by the getUserInfo callback; if that entry is
                // missing or empty, the user is sent to login.
                if (userStr != null && userStr.length() > 0) {
                    Constants.userInfoBean = new Gson().fromJson(userStr, UserInfoBean.class);
                    if (Constants.userInfoBean != null) {
                        // With a user id, the decision moves to the getUserInfo callback, which
                        // opens MainActivity or login, and a login request is sent only when a
                        // mobile number is stored. Without a user id, MainActivity opens directly.
                        if (!TextUtils.isEmpty(Constants.userInfoBean.getUser_id())) {
                            if (!TextUtils.isEmpty(Constants.userInfoBean.getMobile())) {
                                mApiService.login(Constants.userInfoBean.getMobile(), apiListener);
                            }
                            mApiService.getUserInfo(Constants.userInfoBean.getUser_id(), apiListener);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        launchLogin();
                    }
                } else {
                    launchLogin();
                }
            }
        }, timeOut);
    }

    private void launchLogin() {
        // The splash activity is finished after handing over to the login panel.
        PanelManage.getInstance().staryLogin(null);
        finish();
    }


    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
