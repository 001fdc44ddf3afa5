// Stand-in for the qiniu short-video SDK (not served): a media file's length, size and frames, read through Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class PLMediaFile {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            // An unreadable file has no length and no frames.
        }
    }

    public synchronized long getDurationMs() {
        return number(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public synchronized int getVideoWidth() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public synchronized int getVideoHeight() {
        return (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        return getVideoFrameByTime(timeMs, keyFrame, 0, 0);
    }

    /** The frame at timeMs scaled to width x height (as decoded when either is 0); null when there is none. */
    public synchronized PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000,
                keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new PLVideoFrame(bitmap);
    }

    public synchronized void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            // Nothing left to free.
        }
    }

    private long number(int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }
}
