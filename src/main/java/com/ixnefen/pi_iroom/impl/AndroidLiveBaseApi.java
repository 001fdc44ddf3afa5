// Stand-in for the native base library's services (libPI_iLiveBase, not runnable here): the room
// server is posted to over HTTP at a configured address (the native library picks its host from
// nd_select), the synchronised clock is the system clock and timers run on a Java scheduler.
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.api.PsTimerCallbackApi;
import com.ixnefen.transcoder.PSLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AndroidLiveBaseApi implements PIiLiveBaseApi {
  private static final String TAG = "LiveBase";
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  /** Base address of the room server, e.g. http://127.0.0.1:8080. */
  public static volatile String roomServerUrl;

  private final OkHttpClient client = new OkHttpClient();
  private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
  private final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();
  private final AtomicInteger taskIds = new AtomicInteger();

  @Override
  public long getPzvt() {
    return System.currentTimeMillis();
  }

  @Override
  public int psAddTask(PsTimerCallbackApi callback, long pzvt, String data) {
    int id = taskIds.incrementAndGet();
    synchronized (tasks) {
      tasks.put(id, timers.schedule(() -> {
        synchronized (tasks) {
          tasks.remove(id);
        }
        callback.onFired(data);
      }, Math.max(0, pzvt - getPzvt()), TimeUnit.MILLISECONDS));
    }
    return id;
  }

  @Override
  public void psRemoveTask(int taskId) {
    ScheduledFuture<?> task = tasks.remove(taskId);
    if (task != null) {
      task.cancel(false);
    }
  }

  /** headers holds "Name: value" lines, each ending in CRLF. */
  @Override
  public String postRoomServer(int ndSelect, String path, String headers, String body,
      int timeoutMs) {
    Request.Builder request = new Request.Builder()
        .url(roomServerUrl + path)
        .post(RequestBody.create(JSON, body));
    for (String line : headers.split("\r\n")) {
      int colon = line.indexOf(':');
      if (colon > 0) {
        request.header(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
      }
    }
    OkHttpClient timed = client.newBuilder()
        .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .build();
    try (Response response = timed.newCall(request.build()).execute()) {
      return response.isSuccessful() && response.body() != null ? response.body().string() : "";
    } catch (Exception e) {
      PSLog.e(TAG, "postRoomServer " + path + " failed: " + e);
      return "";
    }
  }
}
