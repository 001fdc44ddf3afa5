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
        // Long urls are named by the tail starting 18 chars before the last dot
        if (url.length() > 18 && indexVod > 18) {
            // If the last dot is at index 30, the name starts at index 12: 18 chars, the dot, then
            // the extension.
            return url.substring(indexVod - 18);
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
