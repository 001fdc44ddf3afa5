package com.nornezo.traditional.components.shortvideo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First-run copy of the short-video resources (filters, stickers) shipped under assets/&lt;name&gt;
 * into the app's files directory, &lt;filesDir&gt;/&lt;name&gt;, off the main thread. The result
 * is false when a file could not be copied; an absent asset folder copies nothing and succeeds.
 */
public class LoadResourcesTask extends AsyncTask<String, Void, Boolean> {

    public interface ILoadResourcesCallback {
        Context getContext();

        void onStartTask();

        void onEndTask(boolean result);
    }

    private final ILoadResourcesCallback mCallback;

    public LoadResourcesTask(ILoadResourcesCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStartTask();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Context context = mCallback.getContext();
        try {
            copyAssets(context.getAssets(), params[0], new File(context.getFilesDir(), params[0]));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mCallback.onEndTask(result);
    }

    /**
     * Copies an asset folder tree; a path whose listing is empty is a file (or missing).
     */
    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            InputStream opened;
            try {
                opened = assets.open(path);
            } catch (FileNotFoundException e) {
                // Nothing shipped under this name.
                return;
            }
            try (InputStream in = opened) {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return;
        }
        target.mkdirs();
        for (String name : names) {
            copyAssets(assets, path + "/" + name, new File(target, name));
        }
    }
}
