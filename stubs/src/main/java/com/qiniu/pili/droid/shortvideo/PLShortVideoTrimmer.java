// Stand-in for the qiniu short-video SDK (not served): cuts a part of a clip into a new file. Cutting is native code:
// this stand-in writes the whole source clip to the target file.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE {FAST, ACCURATE}

    private final String srcPath;
    private final String dstPath;

    public PLShortVideoTrimmer(Context context, String srcFilePath, String dstFilePath) {
        srcPath = srcFilePath;
        dstPath = dstFilePath;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        ClipWriter.write(srcPath, dstPath, listener);
    }

    /** The copy holds nothing between trims, so there is nothing to free. */
    public void destroy() {
    }
}
