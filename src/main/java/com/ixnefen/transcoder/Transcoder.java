package com.ixnefen.transcoder;

/**
 * Facade over TranscoderCore. This part holds the process-wide push counters and the Status
 * value; the instance API (getTranscoder, addStreaming, capture, mixer, callbacks, onError) is
 * joined together with TranscoderCore and its native sinks by the live-room work.
 */
public class Transcoder {
    /** Encoded video frames handed to the sinks since start. */
    public static volatile long sTotalSendFrames;
    /** Encoder output frame rate last measured. */
    public static volatile double sMeasuredFrameRate;
    /** Bitrate (kbps) of the first video encoder of the last sink created. */
    public static volatile int sExpectBr;

    /** Status of one pusher. Bitrates in kbps, delay in ms. */
    public static class Status {
        public final int dataBr;
        public final int netBr;
        public final int delayMs;
        public final int pushStatus;
        public final double measuredFrameRate;
        public final int expectBr;
        public final long totalSendFrames;
        public final long droppedFrames;
        public final long totalSentBytes;
        public final double plr;

        public Status(int dataBr, int netBr, int delayMs, int pushStatus, double measuredFrameRate,
                int expectBr, long totalSendFrames, long droppedFrames, long totalSentBytes, double plr) {
            this.dataBr = dataBr;
            this.netBr = netBr;
            this.delayMs = delayMs;
            this.pushStatus = pushStatus;
            this.measuredFrameRate = measuredFrameRate;
            this.expectBr = expectBr;
            this.totalSendFrames = totalSendFrames;
            this.droppedFrames = droppedFrames;
            this.totalSentBytes = totalSentBytes;
            this.plr = plr;
        }
    }
}
