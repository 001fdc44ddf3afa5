/*
 * Opens the system package installer for an APK file path through an ACTION_VIEW intent. It uses a
 * file URI or a FileProvider content URI depending on the platform level.
 */
package com.nornezo.traditional.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer.
 */
public class ApkController {

    public static void install(String apkPath, Context context) {
        installNormal(context, apkPath, null);
    }

    /** extra: every caller passes null; it is not read. */
    public static void installNormal(Context context, String apkPath, Object extra) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
