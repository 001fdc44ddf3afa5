package com.nornezo.traditional.common;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean deleFile(String path) {
        return new File(path).delete();
    }

    /** The object key of a storage URL: its path after the host, without the leading "/". */
    public static String getSuffix(String url) {
        String path = Uri.parse(url).getPath();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** The file name: the part after the last "/". */
    public static String getFileSuffix(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /** Writes bmp as JPEG to path and lets the media scanner index it; 0 on success, -1 on failure. */
    public static int saveImageToGallery(String path, Bitmap bmp) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        MediaScannerConnection.scanFile(ContextHolder.getContext(), new String[]{path}, null, null);
        return 0;
    }
}
