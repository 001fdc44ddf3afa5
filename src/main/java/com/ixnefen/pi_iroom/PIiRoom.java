package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.app.Application;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.core.RsCacheManager;
import com.ixnefen.pi_iroom.impl.AndroidHttpDnsApi;
import com.ixnefen.pi_iroom.impl.AndroidLiveBaseApi;
import com.ixnefen.pi_iroom.impl.AndroidPSLogger;
import com.ixnefen.pi_iroom.impl.VersionProvider;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.LayoutController;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.utils.DeviceUtil;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Process-wide set-up of the live-room SDK: the native base library, the room-server choice
 * (group, nd select, timeout) and the room-server cache every peer shares.
 */
public class PIiRoom {
  public static volatile RsCacheManager RS_CACHE_MANAGER;
  public static volatile PIiLiveBaseApi LIVE_BASE_API;
  private static volatile boolean sDebug;

  /**
   * Only the first call counts; later calls (a screen set up again) keep the first values. Unless
   * AndroidLiveBaseApi.roomServerUrl is set, the room server is on domain (or 127.0.0.1 when
   * empty) at rsPort.
   */
  public static synchronized void initialize(Application application, String groupId, int ndSelect,
      int rsPort, int pisPort, String domain, int rsTimeoutMs, String logDirName, int logDirLoc,
      boolean loadLibraries) {
    if (RS_CACHE_MANAGER != null) {
      return;
    }
    PIiLiveBaseJNI.globalInit(loadLibraries, 0, DeviceUtil.getNetworkType(),
        PIiLiveBaseJNI.NETWORKTYPE_ONLY_IPV4, 0);
    PIiRoomShared.setRoomServer(groupId, ndSelect, rsTimeoutMs);
    if (AndroidLiveBaseApi.roomServerUrl == null) {
      AndroidLiveBaseApi.roomServerUrl =
          "http://" + (domain == null || domain.isEmpty() ? "127.0.0.1" : domain) + ":" + rsPort;
    }
    LIVE_BASE_API = new AndroidLiveBaseApi();
    RS_CACHE_MANAGER = new RsCacheManager(LIVE_BASE_API, AndroidHttpDnsApi.getInstance(),
        JsonConverter.getInstance(AndroidPSLogger.getInstance()), AndroidPSLogger.getInstance(),
        DeviceUtil.getDeviceId(), VersionProvider.getInstance().getReleaseVersion());
  }

  /** Debug mode also skips the device capability checks. */
  public static void toggleDebug(boolean debug) {
    sDebug = debug;
  }

  public static boolean isDebug() {
    return sDebug;
  }

  /** WebSocket-over-PTCP switch threshold of the app key; 0 keeps plain WebSocket. */
  public static int getWsOverPtcpThreshold() {
    return 0;
  }

  /** WebSocket-over-PTCP heartbeat of the app key; 0 when not used. */
  public static int getWsOverPtcpHb() {
    return 0;
  }

  /** Player buffering threshold for buffer events; 0 leaves the player's own. */
  public static int getVideoReceiveBufferEventThreshold() {
    return 0;
  }

  /**
   * Where stream windows go. Type 2 (the default when unset) asks the app for one container per
   * user; type 1 lays SDK windows (initWindows) over rootLayout.
   */
  public abstract static class LayoutConfig {
    /** Windows not draggable; drag after the platform touch slop, long press after its timeout. */
    public static Builder builder() {
      return new LayoutConfigValue.Builder()
          .draggable(false)
          .dragDistanceThreshold(ViewConfiguration.getTouchSlop())
          .pressTimeThreshold(ViewConfiguration.getLongPressTimeout());
    }

    @Nullable
    public abstract Integer layoutType();

    @Nullable
    public abstract ViewGroup rootLayout();

    @Nullable
    public abstract List<UserWindow> initWindows();

    @Nullable
    public abstract UserWindowUpdateListener userWindowUpdateListener();

    @Nullable
    @Deprecated
    public abstract LayoutController layoutController();

    public abstract boolean draggable();

    public abstract int dragDistanceThreshold();

    public abstract long pressTimeThreshold();

    @Nullable
    @Deprecated
    public abstract Activity activity();

    public abstract static class Builder {
      public abstract Builder layoutType(@Nullable Integer type);

      @Nullable
      abstract Integer layoutType();

      public abstract Builder rootLayout(@Nullable ViewGroup root);

      @Nullable
      abstract ViewGroup rootLayout();

      public abstract Builder initWindows(@Nullable List<UserWindow> windows);

      public abstract Builder userWindowUpdateListener(@Nullable UserWindowUpdateListener listener);

      @Deprecated
      public abstract Builder layoutController(@Nullable LayoutController controller);

      @Nullable
      abstract LayoutController layoutController();

      public abstract Builder draggable(boolean dragEnabled);

      public abstract Builder dragDistanceThreshold(int dragThreshold);

      public abstract Builder pressTimeThreshold(long pressTime);

      @Deprecated
      public abstract Builder activity(@Nullable Activity hostActivity);

      abstract LayoutConfig autoBuild();

      public LayoutConfig build() {
        return autoBuild();
      }
    }
  }
}
