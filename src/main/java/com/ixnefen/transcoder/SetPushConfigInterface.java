// Stand-in for the native push configuration of the streaming library (pslstreaming, not loaded
// here), which connects each sink to its server and pushes what its encoders give it. A sink
// added with a push config is reported as the library does once it is on air: connect start
// (event 10), then its first key frame sent (event 6), through PslStreamingCallback. A paused sink
// reports its key frame again when it resumes; removed sinks report nothing more.
package com.ixnefen.transcoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SetPushConfigInterface {
  private static final String TAG = "PushConfig";
  /** Time (ms) the stand-in takes to connect a sink and send its first key frame. */
  private static final long CONNECT_MS = 100;
  private static final ScheduledExecutorService NETWORK = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "pslstreaming");
    thread.setDaemon(true);
    return thread;
  });

  /** Push config of each sink added and not removed. */
  private final Map<Integer, PushConfig> sinks = new ConcurrentHashMap<>();

  public static SetPushConfigInterface create() {
    return new SetPushConfigInterface();
  }

  /** Connects sink sinkId with config and starts pushing. */
  public void add(int sinkId, PushConfig config, int flags) {
    sinks.put(sinkId, config);
    PSLog.s(TAG, "add " + sinkId);
    NETWORK.execute(() -> PslStreamingCallback.onEvent(sinkId, 10, 0, null));
    sendKeyFrame(sinkId);
  }

  private void sendKeyFrame(int sinkId) {
    NETWORK.schedule(() -> {
      if (sinks.containsKey(sinkId)) {
        PslStreamingCallback.onEvent(sinkId, 6, 0, null);
      }
    }, CONNECT_MS, TimeUnit.MILLISECONDS);
  }

  public void remove(int sinkId, int flags) {
    sinks.remove(sinkId);
    PSLog.s(TAG, "remove " + sinkId);
  }

  public void reset(int sinkId, PushConfig config, int flags) {
    if (sinks.containsKey(sinkId)) {
      sinks.put(sinkId, config);
    }
  }

  /** pause 1 stops pushing sinkId, 0 resumes it; more tells that other calls follow. */
  public void pause(int sinkId, int pause, int more) {
    if (pause == 0 && sinks.containsKey(sinkId)) {
      sendKeyFrame(sinkId);
    }
  }

  public void enableVideo(int sinkId, int enable, int more) {
    PSLog.s(TAG, "sink " + sinkId + (enable == 1 ? " video on" : " video off"));
  }
}
