package com.nornezo.traditional.player;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);

        int indexVod = url.lastIndexOf('.');
        // Long urls are named by the MD5 of the whole url, plus the extension when there is one
        if (url.length() > 18 && indexVod > 18) {
            // The MD5 keeps the name free of path separators and distinct for each url.
            return ProxyCacheUtils.computeMD5(url) + (!TextUtils.isEmpty(extension) ? "." + extension : "");
        }

        // Shorter urls get an MD5 name, plus the extension when there is one.
        String name = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? name + "." + extension : name;
    }

    private String getExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // The dot must come after the last slash and leave at most 4 chars. For "a/b.mp4" this
        // gives "mp4"; for "a/b.abcde" it gives "".
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }
}
