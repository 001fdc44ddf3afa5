// Stand-in for the qiniu short-video SDK (not served): the recorder's state reports, on the main thread.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount);

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    /** The clip has reached the maximum length; the running section has been ended. */
    void onRecordCompleted();
}
