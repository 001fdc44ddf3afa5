/*
 * Immutable value object: the constructor copies its ten arguments into public final fields of the
 * same names and order, with no checks, so callers must keep that argument order.
 * measuredFrameRate and plr are doubles; the frame and byte counts are longs.
 */
package com.ixnefen.pi_iroom.api;

/**
 * Snapshot of one pusher, copied from the transcoder's Status. Bitrates are in kbps and delays in
 * ms.
 */
public class TranscoderStatus {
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

    public TranscoderStatus(int dataBr, int netBr, int delayMs, int pushStatus, double measuredFrameRate,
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
