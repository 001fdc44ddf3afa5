/*
 * Downloads the file at a URL given in the start intent into the public Downloads directory,
 * reporting progress as DownloadProgressDO events on EventBus and as a notification. When done, it
 * opens the installer or shows a toast with the saved path. The service registers on EventBus so
 * that a "canDownload" string event can start the download again, and it exposes itself through a
 * static field while alive. onDestroy cancels the transfer, unregisters and clears that field.
 */
package com.nornezo.traditional.network.appUpdate;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ApkController;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.NotifyUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.model.DownloadProgressDO;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadApplicationService extends Service {
    /**
     * Replaced in onStartCommand by the directory plus the file name taken from the URL.
     */
    String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();// 下载文件的保存路径
    String apkName;
    String download_url;   // 升级apk下载地址
    private NotifyUtil currentNotify;
    /**
     * Keeps the value from an earlier start when a later intent has no isApp extra.
     */
    boolean isApp = true;//下载成功是否安装，默认安装
    /**
     * Set in onStartCommand and cleared in onDestroy, so it is non-null only while an instance is
     * running.
     */
    public static DownloadApplicationService mService;
    String name;   // 下载文件的名称


    private HttpHandler<File> mHttpHandler;

    public DownloadApplicationService() {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras only overwrite fields when present, so a restart with a null intent reuses the
        // previous name and URL.
        if (intent != null && intent.getStringExtra("name") != null) {
            name = intent.getStringExtra("name");// 要下载的文件的名称
        }
        if (intent != null && intent.getStringExtra("download_url") != null) {
            download_url = intent.getStringExtra("download_url");// 要下载的链接地址
        }
        if (intent != null && intent.hasExtra("isApp")) {
            isApp = intent.getBooleanExtra("isApp", true);// 下载成功后是否安装
        }
        mService = this;
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // With no URL from this start or any earlier one, there is nothing to fetch and the
            // service stops.
            if (download_url == null) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // For a URL ending in /files/app.apk this gives app.apk.
            apkName = Uri.parse(download_url).getLastPathSegment();
            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // The Downloads directory path does not end in .apk, so the file name is appended,
            // giving something like .../Download/app.apk.
            if (!savePath.toLowerCase().endsWith(".apk")) {
                savePath += "/" + apkName;
            }
            currentNotify = new NotifyUtil(DownloadApplicationService.this, 7);//创建消息通知和消息通知集合

            // 检查文件如果存在
            File file = new File(savePath);
            // Both branches download: an existing file is resumed, and a complete one ends in the
            // 416 branch of onFailure.
            if (file.exists()) {
                // 文件可能未下载完整，续传下载；已完整时在回调中按 isApp 处理
                download();
            } else {
                if (download_url != null) {//如果下载链接不为空
                    download();//调用下载的方法
                } else {
                    stopSelf();
                }
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Subscribe
    public void onPostEventBus(String data) {
        // Restarts the transfer with the fields from the last start; any other string does
        // nothing.
        if (data.equals("canDownload")) {

            download();
        } else if (data.equals("cannotDownload")) {
        }
    }

    private void download() {
        HttpUtils http = new HttpUtils();
        // The true argument asks xUtils to resume from the bytes already in savePath instead of
        // starting over.
        mHttpHandler = http.download(download_url, savePath, true, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // 下载完成后清除通知栏
                currentNotify.clear();
                // 安装应用
                if (FileUtil.isFileExist(savePath)) {
                    if (isApp) {
                        ApkController.installNormal(DownloadApplicationService.this, savePath, null);
                    } else {
                        ToastUtil.toast("下载完成，保存路径：" + savePath);
                    }
                }
                // 下载完成后注销事件监听
                stopSelf();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A resume request that starts at the end of a finished file is answered with 416,
                // so it is handled like success.
                if (error.getExceptionCode() == 416 && msg.contains("completely")) {
                    // 如果文件已下载完整，直接安装
                    if (FileUtil.isFileExist(savePath)) {
                        if (isApp) {
                            ApkController.installNormal(DownloadApplicationService.this, savePath, null);
                        } else {
                            ToastUtil.toast("下载完成，保存路径：" + savePath);
                        }
                        // 下载完成后注销事件监听
                        stopSelf();
                    }
                } else {
                    // Other failures leave the service running, so a later "canDownload" event can
                    // retry.
                    currentNotify.notify_normal_singline(null, R.mipmap.ic_launcher, name, name, "下载失败", false, false, false);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                //total为文件的大小,current为当前已下载的大小
                DownloadProgressDO dpdo = new DownloadProgressDO();
                // Bytes become whole kilobytes by integer division, e.g. 1,500,000 bytes gives
                // 1464.
                int current_int = (int) (current / 1024);
                dpdo.setCurrent(current_int);//设置当前下载的文件大小
                int total_int = (int) (total / 1024);
                dpdo.setTotal(total_int);//设置总的文件大小
                dpdo.setUploading(isUploading);
                EventBus.getDefault().post(dpdo);//发送事件给页面
                // The notification shows the same kilobyte values that the event carries.
                currentNotify.notify_progress(null, R.mipmap.ic_launcher, total_int, current_int, name, name, "正在下载中", false, false, false);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an unfinished transfer so its callbacks do not keep updating a destroyed service.
        if (mHttpHandler != null) {
            mHttpHandler.cancel();
        }
        try {
            // Registration happens only in onStartCommand, so unregistering is wrapped in case it
            // never ran.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        mService = null;
    }
}
