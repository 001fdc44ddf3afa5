// Stand-in for the qiniu short-video SDK (not served): writes a clip on a worker thread and reports to a PLVideoSaveListener,
// as the SDK's recorder, trimmer and editor do. Encoding is native code: clips are copied or generated, not re-encoded.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class ClipWriter {
    /** The first box of an MP4 file (ftyp, isom brand): what the camera stand-in records. */
    private static final byte[] PLACEHOLDER = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    private static final int ERROR_IO = -1;

    private ClipWriter() {
    }

    /** Copies source to target, or writes the placeholder clip when source is null. */
    static void write(final String source, final String target, final PLVideoSaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = new File(target);
                try {
                    out.getParentFile().mkdirs();
                    if (source != null) {
                        Files.copy(new File(source).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        try (OutputStream stream = new FileOutputStream(out)) {
                            stream.write(PLACEHOLDER);
                        }
                    }
                } catch (IOException e) {
                    listener.onSaveVideoFailed(ERROR_IO);
                    return;
                }
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(target);
            }
        }, "pl-save").start();
    }
}
