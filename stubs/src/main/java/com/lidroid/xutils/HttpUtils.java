// Stand-in for xUtils 2 (not served): file download handed on to okhttp on a worker thread, with resume by Range.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Progress goes out at most once per second, fixed here. The library takes this interval from
     * the callback's rate, which the caller can change.
     */
    private static final long RATE_MS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** With autoResume an existing file is continued from its length; a 416 answer means it was already complete. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        File file = new File(target);
        long start = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        Call call = client.newCall(request.build());
        post(call, callBack::onStart);
        // Each download starts its own thread here, with no limit on how many run at once. The
        // library queues downloads on its own bounded thread pool.
        new Thread(() -> run(call, file, start, callBack), "xutils-download").start();
        return new HttpHandler<>(call);
    }

    private void run(Call call, File file, long start, RequestCallBack<File> callBack) {
        try (Response response = call.execute()) {
            int code = response.code();
            if (code == 416) {
                fail(call, callBack, new HttpException(code, response.message()), "maybe the file has downloaded completely");
                return;
            }
            if (!response.isSuccessful()) {
                fail(call, callBack, new HttpException(code, response.message()), response.message());
                return;
            }
            boolean append = code == 206;
            long current = append ? start : 0;
            ResponseBody body = response.body();
            long total = current + body.contentLength();
            file.getAbsoluteFile().getParentFile().mkdirs();
            long last = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= RATE_MS) {
                        last = now;
                        loading(call, callBack, total, current);
                    }
                }
            }
            loading(call, callBack, total, current);
            post(call, () -> callBack.onSuccess(new ResponseInfo<>(file)));
        } catch (IOException e) {
            fail(call, callBack, new HttpException(0, e.toString()), e.toString());
        }
    }

    private void loading(Call call, RequestCallBack<File> callBack, long total, long current) {
        post(call, () -> callBack.onLoading(total, current, false));
    }

    private void fail(Call call, RequestCallBack<File> callBack, HttpException error, String msg) {
        post(call, () -> callBack.onFailure(error, msg));
    }

    private void post(Call call, Runnable r) {
        main.post(() -> {
            // After cancel, pending callbacks are dropped and nothing reports it. The library's
            // callback has an onCancelled method, which this stub lacks.
            if (!call.isCanceled()) {
                r.run();
            }
        });
    }
}
