// Stand-in for the qiniu short-video SDK (not served): where the recorder writes its clip and how long it may be.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDurationMs) {
        maxRecordDuration = maxRecordDurationMs;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String filepath) {
        videoFilepath = filepath;
        return this;
    }
}
