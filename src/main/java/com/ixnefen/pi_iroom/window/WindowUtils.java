/*
 * Static helpers that place the user windows' views inside a WindowDragLayout. bindPreviewWindow
 * works out which view should become fullscreen and which one currently is, then asks the
 * LayoutWindowManager either to force the target fullscreen or to swap it with the current one,
 * and re-lays out the children. layoutChildren copies each child's UserWindow geometry into its
 * layout params, optionally in z-index order so that higher windows are drawn on top.
 */
package com.ixnefen.pi_iroom.window;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;

import java.util.Arrays;
import java.util.Comparator;

import net.powerinfo.videoview.PIVideoView;

public final class WindowUtils {
  private static final String TAG = "WindowUtil";

  private WindowUtils() {}

  /**
   * Returns false for an empty uid, when a child video view has no tag, or when no view belongs to
   * uid and videoElemName; otherwise it reorganises the windows and returns true.
   */
  public static boolean bindPreviewWindow(
      WindowApi iroom,
      LayoutWindowManager userWindowManager,
      WindowDragLayout windowParentView,
      String logUid,
      String logVeName,
      Transcoder previewTranscoder,
      String uid,
      String videoElemName) {
    if (TextUtils.isEmpty(uid)) {
      return false;
    }

    // The preview identity is passed on only while the transcoder has a preview parent view;
    // otherwise placeholder values stand in, so that the preview is not taken as the target.
    boolean isPreviewPlaying =
        previewTranscoder != null && previewTranscoder.getPreviewParentView() != null;
    return bindWindowViews(
        iroom,
        userWindowManager,
        windowParentView,
        isPreviewPlaying ? logUid : "",
        isPreviewPlaying ? logVeName : null,
        previewTranscoder,
        uid,
        videoElemName);
  }

  private static boolean bindWindowViews(
      WindowApi iroom,
      LayoutWindowManager userWindowManager,
      WindowDragLayout dragLayout,
      String logUid,
      String logVeName,
      Transcoder previewTranscoder,
      String uid,
      String videoElemName) {
    // p1 ends up as the view that should become fullscreen and p2 as the view currently at
    // fullscreen size; a later match overwrites an earlier one.
    View p1 = null, p2 = null;
    View previewView = previewTranscoder == null ? null : previewTranscoder.getPreviewParentView();
    boolean previewPlaying =
        TextUtils.equals(logUid, uid) && TextUtils.equals(logVeName, videoElemName);
    // When the target is not the preview, the preview view still counts as the current fullscreen
    // view if its window has fullscreen size.
    if (!previewPlaying) {
      if (isFullscreenView(iroom, previewView)) {
        p2 = previewView;
      }
    } else {
      p1 = previewView;
    }

    int viewCount = dragLayout.getChildCount();
    for (int i = 0; i < viewCount; i++) {
      View childAt = dragLayout.getChildAt(i);
      // Only PIVideoView children are looked at; each must carry a UserWindow tag, or the whole
      // binding is abandoned.
      if (childAt instanceof PIVideoView) {
        UserWindow window = (UserWindow) childAt.getTag();
        if (window == null) {
          return false;
        }

        if (TextUtils.equals(window.getUid(), uid)
            && TextUtils.equals(window.getVeName(), videoElemName)) {
          p1 = childAt;
          continue;
        }

        if (iroom.isFullscreenWidth(window.getWidth(), window.getHeight())) {
          p2 = childAt;
        }
      }
    }
    if (p1 == null) {
      return false;
    }

    // With no fullscreen window the target is forced fullscreen; otherwise swapWindow is given the
    // current fullscreen window and the target.
    if (p2 == null) {
      userWindowManager.forceFullscreen((UserWindow) p1.getTag());
    } else {
      userWindowManager.swapWindow((UserWindow) p2.getTag(), (UserWindow) p1.getTag());
    }
    layoutChildren(dragLayout, true);
    return true;
  }

  /**
   * A non-null view must carry a UserWindow tag, since its size is read without a null check.
   */
  private static boolean isFullscreenView(WindowApi iroom, View view) {
    if (view == null) {
      return false;
    }
    UserWindow tag = (UserWindow) view.getTag();
    return iroom.isFullscreenWidth(tag.getWidth(), tag.getHeight());
  }

  /**
   * With sortByZIndex false, geometry is applied in the current child order and draw order is left
   * unchanged.
   */
  public static void layoutChildren(WindowDragLayout parent, boolean sortByZIndex) {
    if (!sortByZIndex) {
      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; ++i) {
        View child = parent.getChildAt(i);
        UserWindow tag = (UserWindow) child.getTag();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        layoutParams.width = tag.getWidth();
        layoutParams.height = tag.getHeight();
        layoutParams.topMargin = tag.getTop();
        if (Build.VERSION.SDK_INT >= 17) {
          layoutParams.setMarginStart(tag.getLeft());
        } else {
          layoutParams.leftMargin = tag.getLeft();
        }
        child.setLayoutParams(layoutParams);
      }
    } else {
      int childCount = parent.getChildCount();
      // Children are first copied into an array because bringToFront reorders the layout's
      // children while the loop runs.
      View[] views = new View[childCount];
      for (int i = 0; i < childCount; ++i) {
        View child = parent.getChildAt(i);
        views[i] = child;
      }

      Arrays.sort(
          views,
          new Comparator<View>() {
            @Override
            public int compare(View view, View preView) {
              UserWindow userWindow = (UserWindow) view.getTag();
              UserWindow preUserWindow = (UserWindow) preView.getTag();
              if (userWindow == null || preUserWindow == null) {
                // A null tag compares as 1 and a non-null tag as 0, so untagged views sort after
                // all tagged ones.
                return (userWindow == null ? 1 : 0) - (preUserWindow == null ? 1 : 0);
              }
              return userWindow.getZIndex() - preUserWindow.getZIndex();
            }
          });
      for (View child : views) {
        UserWindow tag = (UserWindow) child.getTag();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        // Because untagged views sort last, stopping here leaves every tagged view already placed.
        if (tag == null) {
          return;
        }
        layoutParams.width = tag.getWidth();

        layoutParams.height = tag.getHeight();
        layoutParams.topMargin = tag.getTop();
        if (Build.VERSION.SDK_INT >= 17) {
          layoutParams.setMarginStart(tag.getLeft());
        } else {
          layoutParams.leftMargin = tag.getLeft();
        }
        child.setLayoutParams(layoutParams);
        // Views are processed from lowest to highest z-index and each is moved to the front, so
        // the highest one ends up drawn last; for example, z-indexes 2, 0, 1 are handled as 0, 1,
        // 2.
        child.bringToFront();
        PSLog.s(
            TAG,
            "parent:"
                + child.getParent()
                + " visible:"
                + child.getVisibility()
                + " width:"
                + child.getWidth()
                + " height:"
                + child.getHeight());
      }
    }
  }
}
