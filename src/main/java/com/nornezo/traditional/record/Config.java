package com.nornezo.traditional.record;

import android.os.Environment;

import java.io.File;

/**
 * Local paths for pictures, downloaded audio and the captured video cover, in the app's folder on
 * external storage beside Constants.mAppDir (served by the FileProvider as external-path).
 * Directory paths end with "/" because callers append file names to them.
 */
public class Config {
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/traditional/";
    public static final String PIC_PATH = APP_DIR + "pic/";
    public static final String AUDIO_PATH = APP_DIR + "audio/";
    public static final String CAPTURED_FRAME_FILE_PATH = PIC_PATH + "captured_frame.jpg";
    private static final String VIDEO_PATH = APP_DIR + "video/";
    /** The recorder's, the trimmer's and the editor's output clips. */
    public static final String RECORD_FILE_PATH = VIDEO_PATH + "recorded.mp4";
    public static final String TRIM_FILE_PATH = VIDEO_PATH + "trimmed.mp4";
    public static final String EDITED_FILE_PATH = VIDEO_PATH + "edited.mp4";

    static {
        // Callers create only the last folder level (File.mkdir), so the parents must exist.
        new File(PIC_PATH).mkdirs();
        new File(AUDIO_PATH).mkdirs();
    }
}
