// Stand-in for the qiniu short-video SDK (not served): result of writing a clip; called on the SDK's worker thread.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onProgressUpdate(float percentage);
}
