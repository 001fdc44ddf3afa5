package com.ixnefen.transcoder;

/**
 * Listeners of a Transcoder. All but the preview callback may be called on the transcoder's
 * worker thread.
 */
public final class TranscoderCallbacks {
    private TranscoderCallbacks() {
    }

    /** Requests for an encoder that runs outside the transcoder. */
    public interface EncoderCallbacks {
        void requestKeyFrame();

        void changeBitRate(int bitRate);

        void changeFps(int fps);
    }

    /** The camera preview got a (new) size, in pixels. */
    public interface PreviewCallback {
        void onPreviewSizeChanged(int width, int height);
    }

    /**
     * Events of a pusher (pslId): 2000 pushing (first key frame sent), 2001 pushing again, 2002
     * sink added, 2003 connect timed out; and a delay beyond the large-delay threshold.
     */
    public interface StatusCallback {
        void onStreamingEvent(int pslId, int event);

        void onDelayTooLarge(int pslId, int delay);
    }

    /** An error the transcoder cannot recover from (1001 camera ... 1009 UAC). */
    public interface ErrorCallback {
        void onFatalError2(int code);
    }

    /** An interactive event (JSON) that arrived in the pushed stream's control channel. */
    public interface IAEventCallback {
        void onIAEvent(String json);
    }

    /** Status reports of the native media core for a pusher. */
    public interface CoreSdkStatusCallback {
        void onCoreSdkStatus(int status, int dominoResult, String info);
    }

    public interface ScheduledScreenshotCallback {
        void onSuccess(int scheduleId, String filePath);

        void onCancel(int scheduleId);

        void onFail(int scheduleId, Throwable error);
    }

    /** State of the MSC (screen composition) of a pusher. */
    public interface MscStatusCallback {
        void onMscStatus(int status);
    }

    /** User control data that arrived for a pusher. */
    public interface UserControlDataCallback {
        void onUserControlData(int pslId, byte[] data);
    }

    /** Told of audio capture; the transcoder keeps one for its capture. */
    public interface AudioCaptureCallback {
    }
}
