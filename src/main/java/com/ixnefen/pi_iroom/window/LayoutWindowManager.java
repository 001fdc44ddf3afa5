/*
 * Connects the window list to a WindowDragLayout: layoutWindows re-tags each child view with the
 * current UserWindow that matches its old tag by uid and video element name, then lays the
 * children out in z-order. The view count and the tag at each index feed the base class's
 * validation in setWindows, and clicks and long presses from the layout are forwarded to the
 * listener. Until setDragLayout is called, layout is skipped and the manager reports no views.
 */
package com.ixnefen.pi_iroom.window;

import android.view.View;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.utils.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

public class LayoutWindowManager extends BaseWindowManager {
  private WindowDragLayout dragLayout;

  /**
   * Taking the narrower listener type here is what allows the casts in notifyWindowLongPress and
   * notifyWindowClick to succeed.
   */
  public LayoutWindowManager(
      Logger logger,
      UserWindowUpdateListener listener,
      WindowApi guiWrapper,
      int layoutType,
      ErrorReporter errorReporter) {
    super(logger, listener, guiWrapper, layoutType, errorReporter);
  }

  public void setDragLayout(WindowDragLayout dragLayout) {
    this.dragLayout = dragLayout;
  }

  public void notifyWindowLongPress(View childView, String uid) {
    ((UserWindowUpdateListener) listener).onWindowLongPress(childView, uid);
  }

  public void notifyWindowClick(View view, String uid) {
    ((UserWindowUpdateListener) listener).onWindowClick(view, uid);
  }

  @Override
  protected void layoutWindows() {
    if (dragLayout == null) {
      return;
    }

    if (dragLayout.getChildCount() > 0) {
      // Only present windows are keyed, so a child whose old window is no longer bound, or is
      // missing from the new list, gets a null tag.
      Map<WindowKey, UserWindow> windowMap = new HashMap<>();
      for (UserWindow window : this.windows) {
        if (window.userPresent()) {
          windowMap.put(new WindowKey(window.getUid(), window.getVeName()), window);
        }
      }
      int childCount = dragLayout.getChildCount();
      for (int i = 0; i < childCount; ++i) {
        View child = dragLayout.getChildAt(i);
        UserWindow tag = (UserWindow) child.getTag();
        // Each child's old tag must be non-null, since its uid and veName build the lookup key.
        child.setTag(windowMap.get(new WindowKey(tag.getUid(), tag.getVeName())));
      }
    }

    WindowUtils.layoutChildren(dragLayout, true);
  }

  @Override
  protected int getWindowCount() {
    // A missing layout counts as zero views, so validation in setWindows then skips the view
    // check.
    return dragLayout == null ? 0 : dragLayout.getChildCount();
  }

  @Override
  protected UserWindow getWindowOfView(int i) {
    if (null == dragLayout) {
      return null;
    }

    View childAt = dragLayout.getChildAt(i);
    return (UserWindow) childAt.getTag();
  }

  /**
   * Map key that treats two null fields as equal; changing uid or veName after insertion would
   * change hashCode and make the entry unreachable.
   */
  public static class WindowKey {
    private String uid;
    private String veName;

    public WindowKey(String uid, String veName) {
      this.uid = uid;
      this.veName = veName;
    }

    public String getUid() {
      return uid;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }

    public String getVeName() {
      return veName;
    }

    public void setVeName(String veName) {
      this.veName = veName;
    }

    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((uid == null) ? 0 : uid.hashCode());
      result = prime * result + ((veName == null) ? 0 : veName.hashCode());
      return result;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;

      WindowKey other = (WindowKey) obj;
      if (uid == null) {
        if (other.uid != null) return false;
      } else if (!uid.equals(other.uid)) return false;
      if (veName == null) {
        if (other.veName != null) return false;
      } else if (!veName.equals(other.veName)) return false;

      return true;
    }
  }
}
