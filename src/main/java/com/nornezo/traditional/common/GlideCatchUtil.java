/*
 * Reports and clears Glide's image caches through one shared instance. getCacheSize walks Glide's
 * photo cache directory recursively and formats the byte total. clearImageAllCache empties the
 * memory cache, then clears the disk cache on a separate thread that the caller waits for.
 */
package com.nornezo.traditional.common;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's image caches (settings page).
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /** Size of Glide's disk cache, e.g. "0KB", "1.25MB". */
    public String getCacheSize(Context context) {
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /** Clears the memory cache and, synchronously on a worker thread as Glide requires, the disk cache. */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        Thread worker = new Thread(glide::clearDiskCache);
        worker.start();
        try {
            // join makes the caller return only after the disk cache is cleared, so a size read
            // right afterwards sees the emptied folder.
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the disk clear may still be running when this returns.
            Thread.currentThread().interrupt();
        }
    }

    private long folderSize(File file) {
        // A missing folder counts as 0. listFiles can return null on an I/O error, and that folder
        // is then counted as empty.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB"};
        // Counting starts in KB, so 512 bytes shows as 0.5KB. Each pass divides by 1024, stopping
        // at GB: 1310720 bytes is 1280 KB, then 1.25MB.
        double value = bytes / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two places, then stripTrailingZeros turns 0.00 into 0 ("0KB") and 1.50
        // into 1.5.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
