// Stand-in for the net.powerinfo player SDK (not served): callbacks of the video view.
package net.powerinfo.videoview;

public final class PICallbacks {
    private PICallbacks() {
    }

    public interface ScheduledScreenshotCallback {
        void onSuccess(int id, String path);

        void onCancel(int id);

        void onFail(int id, Throwable error);
    }
}
