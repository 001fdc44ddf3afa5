// Stand-in for the net.powerinfo player SDK (not served; decoding and rendering are native): a
// view that "plays" the path it is given. start() reports rendering start of audio and video to
// its listeners on the main thread, as the player does when the first frames come; pause, suspend
// and stopPlayback stop it. Queries answer as a player that has no statistics yet.
package net.powerinfo.videoview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import net.powerinfo.player.IMediaPlayer;
import net.powerinfo.player.PIMediaPlayer;
import net.powerinfo.player.PIOptions;
import net.powerinfo.player.misc.EmptyAVCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PIVideoView extends FrameLayout {
    /** Events of the player. */
    public interface PIVideoViewListener {
        void onPlayerCompleted();

        void onBufferingUpdate(int percent);

        void onClosed();

        void onAudioRenderingStart();

        void onVideoRenderingStart();

        void onVideoBufferingStart();

        void onVideoBufferingEnd();

        void onBufferingStart();

        void onBufferingEnd();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PIVideoViewListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnInfo2Listener> infoListeners = new CopyOnWriteArrayList<>();
    private final PIMediaPlayer mediaPlayer = new PIMediaPlayer();
    private String path;
    private boolean playing;

    public PIVideoView(Context context) {
        super(context);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setHttpHost(String host) {
    }

    public void setPIOptions(PIOptions options) {
    }

    public void setavmode(int mode) {
    }

    public void addPIVideoViewListener(PIVideoViewListener listener) {
        listeners.add(listener);
    }

    public void addInfo2Listener(IMediaPlayer.OnInfo2Listener listener) {
        infoListeners.add(listener);
    }

    /** Starts playing the path (once per start after a stop); first frames follow on the main thread. */
    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        main.post(() -> {
            if (!playing) {
                return;
            }
            for (PIVideoViewListener listener : listeners) {
                listener.onVideoRenderingStart();
                listener.onAudioRenderingStart();
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void suspend() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        for (PIVideoViewListener listener : listeners) {
            listener.onClosed();
        }
        listeners.clear();
        infoListeners.clear();
    }

    public void retryNoWait() {
        if (playing) {
            playing = false;
            start();
        }
    }

    public void psReconnect(int reason) {
        retryNoWait();
    }

    public PIMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVolume(float volume) {
    }

    public void setBackground(int background) {
    }

    public void setRemoteVideoCallback(EmptyAVCallback callback) {
    }

    public void setRemoteAudioCallback(EmptyAVCallback callback) {
    }

    public void setRenderMode(int mode, String param) {
    }

    public void psInitMode(int playStreamMode, String pzbData) {
    }

    public void setPsdemux(int veSlot, long streamGroup) {
    }

    public void setParams(int params) {
    }

    public void set_video_buffering_threshold(int thresholdMs) {
    }

    public void psAudioMute(int mute) {
    }

    public void setView(String veName) {
    }

    public int psUpdatePzbInfo(int playStreamMode, String url, String pzbData) {
        return 0;
    }

    /** Switches the played stream; a playing view plays the new url. */
    public int setPSMode(int playStreamMode, String url) {
        path = url;
        return 0;
    }

    public int record(int start, String path, int type, long durationMs, int flag) {
        return -1;
    }

    public void recordAudioData() {
    }

    public int scheduleScreenshot(long time, String path, PICallbacks.ScheduledScreenshotCallback callback) {
        return -1;
    }

    public void cancelScheduledScreenshot(int id) {
    }

    public int setNstestRules(String probe) {
        return 0;
    }

    public int usEnablePlay(int axMode) {
        return 0;
    }

    public void updateParam(int slot, String param) {
    }

    public String getNstestCaps() {
        return null;
    }

    public String usReportPlayState() {
        return null;
    }

    /** Messages to the pusher need a live connection; none here. */
    public int userString(String message) {
        return -1;
    }

    public int getArrcTarget() {
        return 0;
    }

    public void setArrcTargets(int mode, int[] targets) {
    }

    public int getStreamState() {
        return playing ? 1 : 0;
    }

    public int getPzvtDelay() {
        return 0;
    }

    public long getExtraTs() {
        return 0;
    }

    public void psGetMpathUsage(int[] states, long[] sizes, String[] addrs) {
    }

    public void psSwitchVolumeChangeCallback(boolean start, short interval, float threshold) {
    }
}
