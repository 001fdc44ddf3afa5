/*
 * Keeps an ordered list of user video windows, each with geometry, a z-index and an optional
 * binding to a uid and video element name, and re-sorts it by z-index after bulk changes and
 * rearrangements. Callers bind windows with allocWindow, free them with releaseWindow, and
 * rearrange them with moveWindow, swapWindow and forceFullscreen, which pass old and new states to
 * the listener. Whether a window is fullscreen is always asked of the weakly held WindowApi, so
 * once that is collected the fullscreen checks are skipped and, outside layout type 2, allocWindow
 * can only return windows already bound to the caller. Subclasses supply the views through
 * getWindowCount and getWindowOfView, which setWindows checks against the new list before it hands
 * control to layoutWindows.
 */
package com.ixnefen.pi_iroom.window;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseWindowManager {
  private static final String TAG = "UserWindowManager";

  private final Logger logger;
  protected final UserWindowUpdateListenerShared listener;

  /**
   * Held weakly, so this manager does not keep the GUI object reachable; every use re-reads it and
   * treats a cleared reference as "no fullscreen information".
   */
  private final WeakReference<WindowApi> guiWrapper;

  /**
   * Shared by all methods under this object's monitor; setWindows, swapWindow and forceFullscreen
   * leave it sorted by ascending z-index, while the layout type 2 branch of allocWindow appends to
   * it without sorting.
   */
  protected final List<UserWindow> windows = new ArrayList<>();
  /**
   * Only the value 2 is tested, and only in allocWindow.
   */
  private int layoutType;
  private final ErrorReporter errorReporter;

  @ObjectiveCName("init:listener:guiWrapper:layoutType:errorReporter:")
  public BaseWindowManager(
      Logger logger,
      UserWindowUpdateListenerShared listener,
      WindowApi guiWrapper,
      int layoutType,
      ErrorReporter errorReporter) {
    this.logger = logger;
    this.listener = listener;
    this.guiWrapper = new WeakReference<>(guiWrapper);
    this.layoutType = layoutType;
    this.errorReporter = errorReporter;
  }

  /**
   * Collects copy() of each window whose userPresent() is true, in list order, so the caller does
   * not receive the entries held in windows.
   */
  public List<UserWindow> getPresentWindows() {
    synchronized (this) {
      List<UserWindow> presentUserWindows = new ArrayList<>();
      for (UserWindow window : this.windows) {
        if (window.userPresent()) {
          presentUserWindows.add(window.copy());
        }
      }
      logger.s(TAG, "presentUserWindows " + presentUserWindows);
      return presentUserWindows;
    }
  }

  /**
   * When validation fails, nothing changes and the previous windows stay in place; otherwise the
   * caller's UserWindow objects replace the current ones, are sorted by z-index, and layoutWindows
   * applies them to the views, all while holding the lock.
   */
  @ObjectiveCName("setWindows:")
  public synchronized void setWindows(List<UserWindow> windowList) {
    logger.s(TAG, "setWindows: " + windowList);

    if (!validateWindows(windowList)) {
      return;
    }

    this.windows.clear();
    this.windows.addAll(windowList);
    sortWindowsByZIndex();
    layoutWindows();
    logger.s(TAG, "setWindows result: " + this.windows);
  }

  protected abstract void layoutWindows();

  /**
   * Checks the whole new list before anything is replaced and stops at the first broken rule. For
   * example, z-indexes 0, 1, 1 fail with 2018 at the third window, and two fullscreen windows fail
   * with 2019 at the second.
   */
  private boolean validateWindows(List<UserWindow> windowList) {
    WindowApi guiWrapper = this.guiWrapper.get();
    Set<Integer> zIndexes = new HashSet<>();
    Map<String, UserWindow> map = new HashMap<>();
    UserWindow fullScreenWindow = null;
    for (UserWindow window : windowList) {
      if (CommonUtils.containsInt(zIndexes, window.getZIndex())) {
        // duplicate z-index
        reportError(2018);
        return false;
      }
      zIndexes.add(window.getZIndex());

      if (guiWrapper != null
          && guiWrapper.isFullscreenWidth(window.getWidth(), window.getHeight())) {
        if (fullScreenWindow != null) {
          // more than one fullscreen window
          reportError(2019);
          return false;
        }

        if (window.getZIndex() != 0) {
          // fullscreen window must be at z-index 0
          reportError(2020);
          return false;
        }
        fullScreenWindow = window;
      }

      // Only present windows go into the uid map, so the view check below counts an unbound window
      // as missing.
      if (window.userPresent()) {
        map.put(window.getUid(), window);
      }
    }

    // Every view the subclass reports must carry a UserWindow whose uid matches a present window
    // in the new list; if the subclass reports no views, this check passes.
    for (int i = 0; i < getWindowCount(); i++) {
      UserWindow oldWindow = getWindowOfView(i);
      if (oldWindow == null || map.get(oldWindow.getUid()) == null) {
        logger.s(
            TAG,
            "ERR_USERWINDOW_AND_VIEW_MISMATCH oldWindow " + oldWindow + ",mappedWindows " + map);
        reportError(2021);
        return false;
      }
    }
    return true;
  }

  /**
   * With no reporter the code is not passed on; the empty string is sent as the detail text.
   */
  protected void reportError(int errorCode) {
    if (errorReporter != null) {
      errorReporter.reportError(errorCode, "");
    } else {
      logger.e(TAG, "errorCallback null ErrorReporter");
    }
  }

  @ObjectiveCName("getWindowOfView:")
  protected abstract UserWindow getWindowOfView(int index);

  /**
   * Outside layout type 2 this first returns the window already bound to the same uid and video
   * element name, searching the whole list. Failing that, it binds the first unbound window,
   * skipping fullscreen ones when excludeFullScreen is set. It returns null when no window
   * qualifies or the WindowApi has been collected.
   */
  @ObjectiveCName("allocWindowWithRid:andUid:andVeName:andExcludeFullscreen:")
  public UserWindow allocWindow(
      String rid, String uid, String videoElemName, boolean excludeFullScreen) {
    // layout type 2 gets a new full-size window for every user
    if (layoutType == 2) {
      UserWindow window = new UserWindow(0, 0, -1, -1, 0, rid, uid, videoElemName);
      synchronized (this) {
        windows.add(window);
      }
      return window;
    } else {
      // Holds only the first free candidate in list order; the loop keeps going because a window
      // already bound to this caller, found later in the list, still takes precedence.
      UserWindow unused = null;
      synchronized (this) {
        logger.s(
            TAG,
            "allocWindow "
                + rid
                + " "
                + uid
                + " "
                + videoElemName
                + " "
                + excludeFullScreen);
        WindowApi guiWrapper = this.guiWrapper.get();
        for (UserWindow window : this.windows) {
          if (window.isBoundTo(uid, videoElemName)) {
            logger.s(TAG, "allocWindow allocated " + window);
            return window;
          }

          if (guiWrapper != null
              && !window.userPresent()
              && !(excludeFullScreen
                  && guiWrapper.isFullscreenWidth(window.getWidth(), window.getHeight()))
              && unused == null) {
            unused = window;
          }
        }
        if (unused == null) {
          logger.s(TAG, "allocWindow null");
          return null;
        }

        // Binding happens inside the lock, so two callers cannot both claim the same free window.
        unused.bind(rid, uid, videoElemName);
        logger.s(TAG, "allocWindow " + unused + " " + this.windows);
        return unused;
      }
    }
  }

  /**
   * The first present window of fullscreen size decides the answer. The result is true only if
   * that window is bound to the given uid and veName; further fullscreen windows are not looked
   * at.
   */
  @ObjectiveCName("isFullscreen:andVeName:")
  public boolean isFullscreen(String uid, String veName) {
    synchronized (this) {
      WindowApi guiWrapper = this.guiWrapper.get();
      for (UserWindow window : this.windows) {
        if (guiWrapper != null
            && window.userPresent()
            && guiWrapper.isFullscreenWidth(window.getWidth(), window.getHeight())) {
          logger.s(
              TAG,
              "isFullscreen "
                  + uid
                  + " "
                  + veName
                  + " "
                  + (TextUtils.equals(window.getUid(), uid)
                      && TextUtils.equals(window.getVeName(), veName)));

          return (TextUtils.equals(window.getUid(), uid)
              && TextUtils.equals(window.getVeName(), veName));
        }
      }
      logger.s(TAG, "isFullscreen " + uid + " " + veName + " " + "false");
      return false;
    }
  }

  /**
   * Since windows is kept in z-index order, this returns the uid of the lowest present window that
   * is not fullscreen, or null when there is none or the WindowApi is gone.
   */
  public String getFirstNonFullscreenUid() {
    synchronized (this) {
      WindowApi guiWrapper = this.guiWrapper.get();
      for (UserWindow w : this.windows) {
        if (guiWrapper != null
            && w.userPresent()
            && !guiWrapper.isFullscreenWidth(w.getWidth(), w.getHeight())) {
          logger.s(TAG, "getFirstNonFullscreenUid " + w.getUid());
          return w.getUid();
        }
      }

      logger.s(TAG, "getFirstNonFullscreenUid null");
      return null;
    }
  }

  /**
   * Runs without taking the lock itself (only checkWindowExists does), and throws
   * IllegalStateException if the window is not in the list; the listener gets the state before and
   * after the move.
   */
  void moveWindow(UserWindow window, int top, int left) {
    checkWindowExists(window);
    UserWindow oldWindow = window.copy();
    window.move(top, left);
    if (listener != null) {
      listener.onWindowMoved(oldWindow, window.copy());
    }
  }

  /**
   * Both windows must already be in the list; after the swap the list is re-sorted, since the two
   * z-indexes may have changed places.
   */
  @ObjectiveCName("swapWindow:other:")
  void swapWindow(UserWindow w1, UserWindow w2) {
    UserWindow oldW1, oldW2;
    synchronized (this) {
      logger.s(TAG, "swapWindow " + w1 + " " + w2);
      checkWindowExists(w1);
      checkWindowExists(w2);
      oldW1 = w1.copy();
      oldW2 = w2.copy();
      w1.swap(w2);
      sortWindowsByZIndex();
      logger.s(TAG, "swapWindow " + this.windows);
    }
    // Called after leaving the synchronized block, so listener callbacks run without this
    // manager's lock held.
    if (listener != null) {
      listener.onWindowMoved(oldW1, w1.copy());
      listener.onWindowMoved(oldW2, w2.copy());
    }
  }

  /**
   * Makes the window fill the parent at z-index 0. The previous fullscreen window takes over its
   * geometry, and the previous z-index 0 window takes over its z-index.
   */
  @ObjectiveCName("forceFullscreen:")
  void forceFullscreen(UserWindow window) {
    logger.s(TAG, "forceFullscreen " + window);
    UserWindow oldWindow;
    synchronized (this) {
      WindowApi guiWrapper = this.guiWrapper.get();
      UserWindow oldFullScreen = null;
      UserWindow currentZ0Window = null;
      // If several windows match, the last one in list order is kept for both the z-index 0 role
      // and the fullscreen role.
      for (UserWindow userWindow : this.windows) {
        if (userWindow.getZIndex() == 0) {
          currentZ0Window = userWindow;
        }

        if (guiWrapper != null
            && guiWrapper.isFullscreenWidth(userWindow.getWidth(), userWindow.getHeight())) {
          oldFullScreen = userWindow;
        }
      }

      // Gives the old fullscreen window the target's current box, so the two windows trade places.
      // For example, a target at top 10, left 20, size 100x80 sends the old fullscreen window to
      // that same box.
      if (oldFullScreen != null) {
        logger.s(TAG, "forceFullscreen has old");
        oldFullScreen.update(
            window.getTop(), window.getLeft(), window.getWidth(), window.getHeight());
      }

      // When the target is already the z-index 0 window, or no window has z-index 0, only the
      // target's geometry and z-index change.
      if (currentZ0Window == window || currentZ0Window == null) {
        logger.s(TAG, "forceFullscreen self z == 0");
        oldWindow = window.copy();
        window.update(0, 0, -1, -1);
        window.assignZIndex(0);
      } else {
        logger.s(TAG, "forceFullscreen self z > 0");
        oldWindow = window.copy();
        // The target's old z-index goes to the displaced window before the target is set to 0, so
        // no two windows share a z-index afterwards.
        currentZ0Window.assignZIndex(window.getZIndex());
        window.update(0, 0, -1, -1);
        window.assignZIndex(0);
      }
      sortWindowsByZIndex();
      logger.s(TAG, "forceFullscreen " + this.windows);
    }
    if (listener != null && oldWindow != null) {
      listener.onWindowMoved(oldWindow, window.copy());
    }
  }

  /**
   * Returns a copy taken before unbinding, or null when no window is bound to uid and veName.
   */
  @ObjectiveCName("releaseWindow:andVeName:")
  public UserWindow releaseWindow(String uid, String veName) {
    logger.s(TAG, "releaseWindow " + uid + " " + veName);
    UserWindow ret;
    synchronized (this) {
      boolean needZIndexAdjust = false;
      int size = this.windows.size();
      ret = null;
      for (int idx = 0; idx < size; idx++) {
        UserWindow tmp = this.windows.get(idx);
        if (tmp.isBoundTo(uid, veName)) {
          ret = tmp.copy();
          tmp.unbind();
          // Only looks for present windows after the released one; if none follow it, the released
          // window stays in place with its z-index.
          for (int i = idx + 1; i < size; i++) {
            if (this.windows.get(i).userPresent()) {
              needZIndexAdjust = true;
              break;
            }
          }

          // Moves the freed window to the end and sets each later window's z-index to its position
          // minus one. For example, with windows at z 0, 1, 2, releasing the first while the
          // second is present gives the second z 0, the third z 1 and the released one z 2, in
          // that list order.
          if (needZIndexAdjust) {
            logger.s(TAG, "releaseWindow " + uid + " " + veName + " " + "adjust ZIndex");
            for (int i = idx + 1; i < size; i++) {
              this.windows.get(i).assignZIndex(i - 1);
            }
            tmp.assignZIndex(this.windows.size() - 1);
            this.windows.remove(idx);
            this.windows.add(tmp);
          }
          break;
        }
      }

      logger.s(TAG, "releaseWindow " + this.windows);
    }

    if (ret == null) {
      logger.s(TAG, "releaseWindow " + uid + " " + veName + " " + "not found");
      return null;
    }
    return ret;
  }

  /**
   * Membership is tested with List.contains, so it uses UserWindow equality and not object
   * identity.
   */
  private synchronized void checkWindowExists(UserWindow w) {
    if (!this.windows.contains(w)) {
      throw new IllegalStateException(
          "Window not exist: " + w + ", all windows: " + this.windows);
    }
  }

  /**
   * Collections.sort is stable, so windows with equal z-indexes keep their relative order.
   */
  private synchronized void sortWindowsByZIndex() {
    Collections.sort(
        this.windows,
        new Comparator<UserWindow>() {
          @Override
          public int compare(UserWindow lhs, UserWindow rhs) {
            return lhs.getZIndex() - rhs.getZIndex();
          }
        });
  }

  protected abstract int getWindowCount();

  public void windowAdded(UserWindow window) {
    logger.s(TAG, "onWindowAdded " + window);
    if (listener != null) {
      listener.onWindowAdded(window);
    }
  }

  /**
   * Returns without notifying when either the listener or the window is null.
   */
  public void windowRemoved(UserWindow window) {
    if (listener == null || window == null) {
      logger.e(TAG, "onWindowRemoved but userWindow is null");
      return;
    }

    logger.s(TAG, "onWindowRemoved " + window);
    listener.onWindowRemoved(window);
  }

  /**
   * Returns the entry held in the list, not a copy, so changes made by the caller affect the
   * manager's state.
   */
  public UserWindow findWindow(String uid, String videoElemName) {
    synchronized (this) {
      int len = this.windows.size();
      for (int i = 0; i < len; i++) {
        UserWindow w = this.windows.get(i);
        if (w.isBoundTo(uid, videoElemName)) {
          return w;
        }
      }
      return null;
    }
  }
}
