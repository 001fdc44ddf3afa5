/*
 * Static helpers shared across screens: turning counts into short text, opening detail screens,
 * loading list images with Glide in fixed styles, and sizing list items from the window width.
 * They also cover RecyclerView spacing, showing or hiding the system bars, checking the network, a
 * one-time resource load before the video recording panel, and system downloads of videos. Each
 * goto helper builds a Bundle of string ids and pushes a PanelInfo id onto PanelManage's
 * singleton. The class keeps no fields; the only persistent state it touches is the "resource"
 * entry in SharedPreferencesUtils, which LoadResources both reads and writes.
 */
package com.nornezo.traditional.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.R;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.GlideCircleWithBorder;
import com.nornezo.traditional.components.shortvideo.utils.LoadResourcesTask;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公共工具类
 */
public class Tools {

    /**
     * Turns a count string into display text, scaling counts above 9999 to units of 10000 with one
     * decimal and the 万 suffix.
     */
    public static String toString(String value) {
        try {
            // Null, empty, non-numeric or out-of-int-range input throws here and falls through to
            // the final "0".
            int count = Integer.valueOf(value);
            if (count > 9999) {
                // Division by 10000.0 keeps the fraction, and %.1f rounds it: "12345" gives
                // 1.2345, shown as "1.2万", and "99999" gives 9.9999, shown as "10.0万".
                double fcount = count / 10000.0;
                return String.format("%.1f", fcount) + "万";
            } else {
                // Small values come back as the original text, so "007" stays "007" rather than
                // "7".
                return value;
            }
        } catch (Exception e) {

        }

        return "0";
    }

    /**
     * Returns the last 11 characters of the SIM line number, or "" when that cannot be read.
     */
    public static String getPhoto() {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null, and reading it without phone-state permission throws
            // SecurityException; both end in the empty result below.
            String photo = mTelephonyMgr.getLine1Number();
            // A number shorter than 11 characters makes the start index negative, so substring
            // throws and "" is returned. A 14-character value keeps only its final 11.
            return photo.substring(photo.length() - 11);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The navigation helpers share one pattern: a null or empty id does nothing; otherwise the id
     * goes into a Bundle under a fixed key that the target panel reads.
     */
    public static void gotoShortVideoDetail(String video_id) {
        if (!TextUtils.isEmpty(video_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", video_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_ShoreVideoPlay, bundle);
        }
    }

    /**
     * Pushes the same panel with the same bundle as gotoLiveDetailCelebrityPlay(String).
     */
    public static void gotoLiveDetailOnePlay(String live_id) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailCelebrity, bundle);
        }
    }

    public static void gotoLiveDetailCelebrityPlay(String live_id) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailCelebrity, bundle);
        }
    }

    /**
     * status must not be null. A status containing 预约 or 预告 opens panel 68 and anything else opens
     * panel 28. follow_id is passed through even when null.
     */
    public static void gotoLiveDetailCelebrityPlay(String live_id, String follow_id, String status) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            bundle.putString("follow_id", follow_id);
            if (status.contains("预约") || status.contains("预告")) {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailBookPro, bundle);
            } else {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailCelebrity, bundle);
            }
        }
    }

    public static void gotoLiveDetailSystemPlay(String live_id) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailSystem, bundle);
        }
    }

    /**
     * status must be non-null because contains is called on it. Any status containing 预约 or 预告
     * opens the booking panel; anything else opens the system live panel.
     */
    public static void gotoLiveDetailSystemPlay(String live_id, String status) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            if (status.contains("预约") || status.contains("预告")) {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailBookPro, bundle);
            } else {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailSystem, bundle);
            }
        }
    }

    /**
     * Same routing as the two-argument version, with follow_id also stored in the bundle.
     */
    public static void gotoLiveDetailSystemPlay(String live_id, String follow_id, String status) {
        if (!TextUtils.isEmpty(live_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("live_id", live_id);
            bundle.putString("follow_id", follow_id);
            if (status.contains("预约") || status.contains("预告")) {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailBookPro, bundle);
            } else {
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveDetailSystem, bundle);
            }
        }
    }

    /**
     * Opens the long-video detail panel keyed by "video_id".
     */
    public static void gotoLongVideoDetail(String video_id) {
        if (!TextUtils.isEmpty(video_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", video_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_LongVideoDetail, bundle);
        }
    }

    /**
     * gotoCourseDetail and gotoCourseDetailPlay both pass "videoset_id" and differ only in the
     * panel pushed.
     */
    public static void gotoCourseDetail(String videoset_id) {
        if (!TextUtils.isEmpty(videoset_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("videoset_id", videoset_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_CourseDetail, bundle);
        }
    }

    public static void gotoCourseDetailPlay(String videoset_id) {
        if (!TextUtils.isEmpty(videoset_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("videoset_id", videoset_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_CourseDetailPlay, bundle);
        }
    }

    public static void gotoUserDetail(String user_id) {
        if (!TextUtils.isEmpty(user_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", user_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_UserDetailsPro, bundle);
        }
    }

    public static void gotoArticleDetail(String article_id) {
        if (!TextUtils.isEmpty(article_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("article_id", article_id);
            PanelManage.getInstance().PushView(PanelInfo.ID_ArticleDetail, bundle);
        }
    }

    /**
     * Unlike the other goto helpers there is no guard: the pay panel is always pushed, with an
     * empty bundle.
     */
    public static void gotoPay() {
        Bundle bundle = new Bundle();
        PanelManage.getInstance().PushView(PanelInfo.ID_Pay, bundle);
    }

    /**
     * Loads url into v as a bitmap. style selects the placeholder/error image and the transform: 1
     * has no transform, 2 to 5 use 5dp rounded corners, 6 and 7 use a circle crop, and any other
     * value loads with neither.
     */
    public static void setItemImage(ImageView v, String url, int style) {
        if (style == 1) {
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.mipmap.define_888_182);
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(options1).load(url).placeholder(R.mipmap.define_888_182).error(R.mipmap.define_888_182).into(v);
        } else if (style == 2) {
            //设置圆角角度
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtil.dp2px(ContextHolder.getContext(), 5)));
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.define_823_634);
            // Style 2 uses the rounded-corner transform with the define_823_634 image as both
            // placeholder and error image.
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).apply(options).placeholder(R.mipmap.define_823_634).error(R.mipmap.define_823_634).into(v);
        } else if(style==3){
            //设置圆角角度
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtil.dp2px(ContextHolder.getContext(), 5)));
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.define_823_634);
            // Style 3 builds exactly the same request as style 2.
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).apply(options).placeholder(R.mipmap.define_823_634).error(R.mipmap.define_823_634).into(v);
        }else if(style==4){
            //设置圆角角度
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtil.dp2px(ContextHolder.getContext(), 5)));
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.define_590_320);
            // Style 4 differs from style 2 only in using define_590_320 as the placeholder and
            // error image.
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).apply(options).placeholder(R.mipmap.define_590_320).error(R.mipmap.define_590_320).into(v);
        }else if(style==5){
            //设置圆角角度
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtil.dp2px(ContextHolder.getContext(), 5)));
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.define_11);
            // Style 5 uses define_11 as the placeholder and error image; the rounded-corner
            // options are applied last in the chain.
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).placeholder(R.mipmap.define_11).error(R.mipmap.define_11).apply(options).into(v);
        }else if(style==6){
            // Styles 6 and 7 crop to a circle and fall back to the default head icon.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.ico_head_define);
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).placeholder(R.mipmap.ico_head_define).error(R.mipmap.ico_head_define).apply(options).into(v);
        }else if(style==7){
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.ico_head_define);
            // Style 7 adds a GlideCircleWithBorder transform, built with 5 and white, after the
            // circle-crop options.
            Glide.with(ContextHolder.getContext()).asBitmap().
                    apply(requestOptions).load(url).placeholder(R.mipmap.ico_head_define).error(R.mipmap.ico_head_define).apply(options)
                    .transform(new GlideCircleWithBorder(5, Color.parseColor("#ffffff"))).into(v);
        } else {
            // Fallback for any other style: no placeholder, error image or transform, so the view
            // stays as it was while loading or on failure.
            Glide.with(ContextHolder.getContext()).asBitmap().load(url).into(v);
        }
    }

    /**
     * Returns an item height in pixels for a layout style, based on the full window width minus
     * 3dp gaps; any style outside 1 to 6 returns 0.
     */
    public static int getItemHight(int style) {
        int windowWidth = DeviceUtil.getWindowWidth(ContextHolder.getContext());
        int windowSpace = DeviceUtil.dp2px(ContextHolder.getContext(), 3);

        if (style == 1) {
            // Integer arithmetic truncates at every step. With windowWidth 1080 and windowSpace 9:
            // (1071 * 9) / 16 = 9639 / 16 = 602.
            return ((windowWidth - windowSpace) * 9) / 16;
        } else if (style == 2) {
            // Half the width scaled by 823/634. With the same numbers: 1071 / 2 = 535, then 535 *
            // 823 = 440305, and 440305 / 634 = 694.
            return ((windowWidth - windowSpace) / 2 * 823) / 634;
        } else if(style==3){
            // Three columns with two gaps. With the same numbers: (1080 - 18) / 3 = 354, then 354
            // * 823 = 291342, and 291342 / 634 = 459.
            return ((windowWidth - windowSpace*2) / 3 * 823) / 634;
        }else if(style==4){
            return ((windowWidth - windowSpace) / 2 * 335) / 590;
        }else if(style==5){
            return ((windowWidth - windowSpace) / 2 * 294) / 522;
        }else if(style==6){
            return ((windowWidth - windowSpace) / 2 * 113) / 169;
        }

        return 0;
    }

    /**
     * Adds spacing for a grid of spanCount columns. Each call adds another decoration, and
     * RecyclerView sums the offsets of all decorations, so calling it twice on one list doubles
     * the gaps.
     */
    public static void setRecyclerViewDecoration(RecyclerView mRecyclerView, final int spanCount, final int offsets) {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view being removed; the >
                // 0 check gives it no left offset.
                int ItemPosition = parent.getChildAdapterPosition(view);
                if (ItemPosition > 0) {
                    // Only items outside the first column get a left gap. With spanCount 2,
                    // positions 1, 3 and 5 are offset and 0, 2 and 4 are not. spanCount 0 would
                    // throw ArithmeticException here.
                    if (ItemPosition % spanCount != 0) {
                        outRect.left = offsets;
                    }
                }
                // Every item, including the first row, gets the top gap.
                outRect.top = offsets;
            }
        });
    }

    /**
     * Runs a root shell command to start the SystemUI service, passing along the app's current
     * environment.
     */
    public static void showBar()

    {
        try {
            //获取系统变量
            List<String> envList = new ArrayList();
            // System.getenv is flattened into "KEY=value" strings because Runtime.exec takes the
            // environment in that form, and a non-null array replaces the child's environment
            // entirely.
            Map<String, String> envMap_src = System.getenv();
            for (String key : envMap_src.keySet()) {
                String keyValue = key + "=" + envMap_src.get(key);
                envList.add(keyValue);
            }
            String envExtra = "LD_LIBRARY_PATH=/vendor/lib:/system/lib";
            //最终变量参数
            String[] envParams = new String[envList.size()];
            envList.toArray(envParams);
            String temp = " am startservice -n com.android.systemui/.SystemUIService";
            String[] args = new String[]{"su", "-c", envExtra + temp};
            // Prefixing LD_LIBRARY_PATH inside the su command sets the library path for the
            // command run as root.
            Process proc = Runtime.getRuntime().exec(args, envParams);
            // waitFor blocks the calling thread until su exits. Any failure, such as su being
            // absent, is caught and only its stack trace printed.
            proc.waitFor();
        } catch (Exception e) {
//错误
            e.printStackTrace();

        }

    }

    /**
     * Same root-shell mechanism as showBar but runs a service call aimed at com.android.systemui.
     * Exceptions are swallowed silently, so the caller cannot tell whether it worked.
     */
    public static void closeBar() {
        try {
            //获取系统变量
            List<String> envList = new ArrayList();
            Map<String, String> envMap_src = System.getenv();
            for (String key : envMap_src.keySet()) {
                String keyValue = key + "=" + envMap_src.get(key);
                envList.add(keyValue);
            }
            String envExtra = "LD_LIBRARY_PATH=/vendor/lib:/system/lib";
            //最终变量参数
            String[] envParams = new String[envList.size()];
            envList.toArray(envParams);
            String temp = " service call activity 42 s16 com.android.systemui";
            String[] args = new String[]{"su", "-c", envExtra + temp};
            Process proc = Runtime.getRuntime().exec(args, envParams);
            proc.waitFor();
        } catch (Exception e) {
//错误
        }

    }

    /**
     * 隐藏系统Bar
     */
    public static void hideSystemBar(AppCompatActivity activity) {
        // API 12 to 18 only hides the bars, so any touch brings them back. API 11 and below are
        // left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            // From API 19 the layout and immersive-sticky flags are added, so a swipe shows the
            // bars only briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 检查网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the result is false;
        // otherwise the network's isAvailable decides.
        return net != null ? net.isAvailable() : false;
    }

    /**
     * Opens the video recording panel with bundle. Before the first successful resource load, it
     * first runs LoadResourcesTask behind a progress dialog.
     */
    public static void LoadResources(Context context, final Bundle bundle) {
        // Any stored value counts as loaded; only a missing "resource" entry triggers the task.
        if (SharedPreferencesUtils.getInstance().get("resource") == null) {
            final CustomProgressDialog mProcessingDialog = new CustomProgressDialog(context);
            LoadResourcesTask loadResourcesTask = new LoadResourcesTask(new LoadResourcesTask.ILoadResourcesCallback() {
                @Override
                public Context getContext() {
                    // The task is given the application context, while the dialog above is built
                    // on the context passed in.
                    return context.getApplicationContext();
                }

                @Override
                public void onStartTask() {
                    mProcessingDialog.setTitle("正在加载短视频本地资源");
                    mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    mProcessingDialog.show();
                }

                @Override
                public void onEndTask(boolean result) {
                    // The flag is written only after a successful load, so a failed one is retried
                    // on the next call.
                    if (result) {
                        SharedPreferencesUtils.getInstance().put("resource", "0");
                    }
                    if (mProcessingDialog != null) {
                        mProcessingDialog.dismiss();
                    }
                    // The recording panel is pushed whether or not the load succeeded.
                    PanelManage.getInstance().PushView(PanelInfo.ID_Video_Record, bundle);
                }
            });

            loadResourcesTask.execute("resource");
        } else {
            PanelManage.getInstance().PushView(PanelInfo.ID_Video_Record, bundle);
        }
    }

    /**
     * 视频下载
     */
    public static void doDown(String url, String title) {
        // Hands a video download to the system DownloadManager; it continues in the background and
        // this method returns once the request is queued.
        ToastUtil.toast("开启视频下载");
        DownloadManager mDownloadManager = (DownloadManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);//获取DownloadManager
        Uri uri = Uri.parse(url);//下载地址
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setVisibleInDownloadsUi(true);
        // The file is named from the current time in milliseconds plus ".mp4", so repeated
        // downloads of the same url do not overwrite each other.
        request.setDestinationInExternalFilesDir(MyApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + ".mp4");
        mDownloadManager.enqueue(request);
    }

    /** 外部链接：在应用的网页页（32）打开 */
    public static void gotoWeb(String url) {
        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
        }
    }

}
