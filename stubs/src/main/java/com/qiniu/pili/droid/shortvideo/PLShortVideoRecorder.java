// Stand-in for the qiniu short-video SDK (not served): the sectioned camera recorder. Camera and microphone are devices:
// this stand-in times the sections on the main looper and its concatenated clip is a generated placeholder MP4 file.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private static final long TICK_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordSetting setting;
    private PLRecordStateListener listener;
    private long sectionStart = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long section = SystemClock.uptimeMillis() - sectionStart;
            if (total() + section >= setting.maxRecordDuration) {
                endSection();
                listener.onRecordCompleted();
            } else {
                listener.onSectionRecording(section, total() + section, sections.size() + 1);
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void prepare(GLSurfaceView preview, PLRecordSetting setting) {
        this.setting = setting;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /** The background music mixed into the clip (the microphone is a device: nothing else is heard). */
    public void setMusicFile(String filePath) {
    }

    /** Opens the camera; the recorder is ready at once. */
    public void resume() {
        listener.onReady();
    }

    /** Closes the camera, ending a running section. */
    public void pause() {
        endSection();
    }

    public void destroy() {
        handler.removeCallbacks(tick);
    }

    /** False while a section runs or when the clip is already full. */
    public boolean beginSection() {
        if (sectionStart >= 0 || total() >= setting.maxRecordDuration) {
            return false;
        }
        sectionStart = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        handler.removeCallbacks(tick);
        long section = Math.min(SystemClock.uptimeMillis() - sectionStart, setting.maxRecordDuration - total());
        sectionStart = -1;
        sections.add(section);
        listener.onSectionIncreased(section, total(), sections.size());
        return true;
    }

    public boolean deleteLastSection() {
        if (sectionStart >= 0 || sections.isEmpty()) {
            return false;
        }
        long section = sections.remove(sections.size() - 1);
        listener.onSectionDecreased(section, total(), sections.size());
        return true;
    }

    /** Joins the sections into the setting's video file, reporting on a worker thread. */
    public void concatSections(PLVideoSaveListener saveListener) {
        ClipWriter.write(null, setting.videoFilepath, saveListener);
    }

    private long total() {
        long sum = 0;
        for (long section : sections) {
            sum += section;
        }
        return sum;
    }
}
