package com.nornezo.traditional.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * Grabs count key frames of width x height spread evenly over the video and hands each one to the
 * listener on the main thread as soon as it is decoded (null when a frame cannot be read).
 */
public class LoadFrameTask extends AsyncTask<Void, Bitmap, Void> {
    private final PLMediaFile mediaFile;
    private final int count;
    private final int width;
    private final int height;
    private final OnLoadFrameListener listener;

    public interface OnLoadFrameListener {
        void onFrameReady(Bitmap bitmap);
    }

    public LoadFrameTask(Context context, PLMediaFile mediaFile, int count, int width, int height,
                         OnLoadFrameListener listener) {
        this.mediaFile = mediaFile;
        this.count = count;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long step = mediaFile.getDurationMs() / count;
        for (int i = 0; i < count && !isCancelled(); i++) {
            PLVideoFrame frame = mediaFile.getVideoFrameByTime(step * i, true, width, height);
            publishProgress(frame == null ? null : frame.toBitmap());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... bitmaps) {
        listener.onFrameReady(bitmaps[0]);
    }
}
