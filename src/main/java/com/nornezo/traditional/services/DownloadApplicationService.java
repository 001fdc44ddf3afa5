/*
 * Downloads an APK from the URL in the start intent into the public Downloads directory and then
 * hands the file to ApkController for installation. While the transfer runs, progress is shown as
 * a notification and also posted as DownloadProgressDO events on the default EventBus.
 * onStartCommand stores the name and URL, registers with EventBus, builds the target path and
 * calls download(). A "canDownload" string event starts the same download again. The static
 * mService points at the running instance from start until onDestroy, which also cancels the
 * transfer.
 */
package com.nornezo.traditional.services;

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
import com.nornezo.traditional.model.DownloadProgressDO;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadApplicationService extends Service {
    /**
     * Set in onStartCommand and cleared in onDestroy, so it is non-null only while a started
     * instance of this service is alive.
     */
    public static DownloadApplicationService mService;
    String name;
    String download_url;
    String apkName;
    private HttpHandler<File> mHttpHandler;
    private NotifyUtil currentNotify;

    String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras overwrite the fields only when present, so a start with a null intent or missing
        // extras keeps the values this instance already holds.
        if (intent != null && intent.getStringExtra("name") != null) {
            name = intent.getStringExtra("name");
        }
        if (intent != null && intent.getStringExtra("download_url") != null) {
            download_url = intent.getStringExtra("download_url");
        }
        mService = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 解析路径获取安装包名称
        apkName = download_url != null ? Uri.parse(download_url).getLastPathSegment() : null;
        // Recomputed on every start so that the file name is appended to a fresh directory path,
        // not to the full path built by an earlier start.
        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if (!savePath.toLowerCase().endsWith(".apk")) {
            savePath = savePath + "/" + apkName;
        }
        // 创建下载通知
        currentNotify = new NotifyUtil(this, 7);
        // With no URL there is nothing to fetch, so the service stops at once.
        if (download_url != null) {
            download();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs for any String posted to the default EventBus while this instance is registered; only
     * "canDownload" starts work.
     */
    @Subscribe
    public void onPostEventBus(String event) {
        if (event.equals("canDownload")) {
            download();
        } else {
            event.equals("cannotDownload");
        }
    }

    private void download() {
        // Any file already at the target path is deleted before the request is made.
        if (FileUtil.isFileExist(savePath)) {
            FileUtil.deleFile(savePath);
        }
        // The true argument is the xUtils auto-resume flag. The returned handler is kept so that
        // onDestroy can cancel the request.
        mHttpHandler = new HttpUtils().download(download_url, savePath, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The progress notification is cleared before installing. stopSelf leads to
                // onDestroy, which unregisters from EventBus and clears mService.
                currentNotify.clear();
                if (FileUtil.isFileExist(savePath)) {
                    ApkController.installNormal(DownloadApplicationService.this, savePath, null);
                }
                stopSelf();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 已下载文件与服务器文件一致
                if (e.getExceptionCode() == 416 && s.contains("completely")) {
                    // The install and stopSelf run only when the file is present; otherwise the
                    // service keeps running without showing a notification.
                    if (FileUtil.isFileExist(savePath)) {
                        ApkController.installNormal(DownloadApplicationService.this, savePath, null);
                        stopSelf();
                    }
                } else {
                    // Any other failure replaces the progress notification with a failure message,
                    // and the service stays alive.
                    currentNotify.notify_normal_singline(null, R.mipmap.ic_launcher, name, name, "下载失败", false, false, false);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                DownloadProgressDO dpdo = new DownloadProgressDO();
                // Byte counts become whole KiB by integer division. For example, current 1,536,000
                // gives 1500 and total 5,242,880 gives 5120; the same two numbers feed both the
                // event and the notification bar.
                int i = (int) (current / 1024);
                dpdo.setCurrent(i);
                int i1 = (int) (total / 1024);
                dpdo.setTotal(i1);
                dpdo.setUploading(isUploading);
                EventBus.getDefault().post(dpdo);
                currentNotify.notify_progress(null, R.mipmap.ic_launcher, i1, i, name, name, "正在下载中", false, false, false);
            }
        });
    }

    /**
     * 打开系统安装界面安装已下载的安装包
     */
    private void checkIsAndroid() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(savePath)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels any running transfer, so no callback reaches this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mHttpHandler != null) {
            mHttpHandler.cancel();
        }
        mService = null;
    }
}
