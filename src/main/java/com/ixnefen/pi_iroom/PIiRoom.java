package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.app.Application;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.utils.LayoutController;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Process-wide set-up of the live-room SDK. initialize keeps the application, the room-server
 * key (group id, nd select, ports, domain, timeout) and the log settings once; the live-room work
 * hands them to PIiRoomShared, the room-server cache (RS_CACHE_MANAGER) and the native
 * PIiLiveBaseJNI.globalInit(loadLibraries, ...).
 */
public class PIiRoom {
  private static Application sApplication;
  private static String sGroupId;
  private static int sNdSelect;
  private static int sRsPort;
  private static int sPisPort;
  private static String sDomain;
  private static int sRsTimeoutMs;
  private static String sLogDirName;
  private static int sLogDirLoc;
  private static boolean sLoadLibraries;
  private static volatile boolean sDebug;

  /** Only the first call counts; later calls (a screen set up again) keep the first values. */
  public static synchronized void initialize(Application application, String groupId, int ndSelect,
      int rsPort, int pisPort, String domain, int rsTimeoutMs, String logDirName, int logDirLoc,
      boolean loadLibraries) {
    if (sApplication != null) {
      return;
    }
    sApplication = application;
    sGroupId = groupId;
    sNdSelect = ndSelect;
    sRsPort = rsPort;
    sPisPort = pisPort;
    sDomain = domain;
    sRsTimeoutMs = rsTimeoutMs;
    sLogDirName = logDirName;
    sLogDirLoc = logDirLoc;
    sLoadLibraries = loadLibraries;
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
