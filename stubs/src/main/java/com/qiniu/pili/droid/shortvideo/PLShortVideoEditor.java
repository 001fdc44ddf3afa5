// Stand-in for the qiniu short-video SDK (not served): the clip editor (preview, filter, mixed music, save). Its GL
// renderer and encoder are native code: this stand-in shows nothing and saves the source clip as the edited file.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoEditor {
    private static final String[] FILTERS = {"fresh", "retro", "mono", "warm"};
    private final PLVideoEditSetting setting;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void startPlayback() {
    }

    public void pausePlayback() {
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        PLBuiltinFilter[] list = new PLBuiltinFilter[FILTERS.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = new PLBuiltinFilter(FILTERS[i]);
        }
        return list;
    }

    /** null removes the filter. */
    public void setBuiltinFilter(String name) {
    }

    public void setAudioMixFile(String filePath) {
    }

    /** fg: the clip's own sound, bg: the mixed music; 0 to 1. */
    public void setAudioMixVolume(float fgVolume, float bgVolume) {
    }

    /** Writes the edited clip to the setting's destination, reporting on a worker thread. */
    public void save(PLVideoSaveListener listener) {
        ClipWriter.write(setting.sourceFilepath, setting.destFilepath, listener);
    }
}
