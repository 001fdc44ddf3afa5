/*
 * FrameLayout whose children are user video windows that can be dragged, clicked and long-pressed.
 * A ViewDragHelper created on attach moves captured children, and each move is written both into
 * the child's margins and, through moveWindow on the manager, into its UserWindow. onTouchEvent
 * tells taps from long presses by timing: a delayed main-thread task reports a long press unless a
 * drag or the end of the gesture came first, and a release within longPressDelay with no drag
 * reports a click. Children that match the parent's size in both dimensions are never captured for
 * dragging but still produce clicks and long presses.
 */
package com.ixnefen.pi_iroom.window;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class WindowDragLayout extends FrameLayout {
  private final LayoutWindowManager listener;
  private final Handler handler;
  private ViewDragHelper dragHelper;
  private final int touchSlop;
  private final long longPressDelay;
  private long pressTime;
  private long releaseTime;
  private float downX;
  private float downY;
  private float touchX;
  private float touchY;
  /**
   * Set by tryCaptureView even when capture is refused, and cleared on up or cancel; the click and
   * long-press paths read it.
   */
  private View pressedView;
  private final boolean dragEnabled;
  /**
   * Set by any position change during the current gesture; it suppresses both the long press and
   * the click.
   */
  private boolean hasDragged;

  public WindowDragLayout(
      @NonNull Context context,
      LayoutWindowManager listener,
      int touchSlop,
      long longPressDelay,
      boolean dragEnabled) {
    super(context);
    this.listener = listener;
    handler = new Handler(Looper.getMainLooper());
    this.touchSlop = touchSlop;
    this.longPressDelay = longPressDelay;
    this.dragEnabled = dragEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      dragHelper.cancel();
      return false;
    } else return dragHelper.shouldInterceptTouchEvent(event);
  }

  class DragCallback extends ViewDragHelper.Callback {
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      applyViewMargins(changedView, top, left);
      hasDragged = true;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      ViewGroup.LayoutParams p = child.getLayoutParams();
      // Only the first pointer is accepted, and a child whose layout params are -1 (MATCH_PARENT)
      // in both width and height is refused.
      boolean result = pointerId == 0 && (p.width != -1 || p.height != -1);
      pressedView = child;
      return result;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      final int leftBound = getPaddingLeft();
      int rightBound = getWidth() - getPaddingRight() - child.getWidth();
      // For example, in a 1000-pixel-wide layout with no padding and a 300-pixel-wide child, left
      // is held to 0..700, so -50 becomes 0 and 800 becomes 700.
      return Math.min(Math.max(left, leftBound), rightBound);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      final int topBound = getPaddingTop();
      int bottomBound = getHeight() - getPaddingBottom() - child.getHeight();
      return Math.min(Math.max(top, topBound), bottomBound);
    }

    /**
     * Updates the UserWindow first so the manager's state matches the new position; the margins
     * keep the child in place across later layout passes.
     */
    private void applyViewMargins(View child, int top, int left) {
      if (child.getTag() instanceof UserWindow) {
        UserWindow userWindow = (UserWindow) child.getTag();
        listener.moveWindow(userWindow, top, left);
      }
      LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
      layoutParams.topMargin = top;
      // setMarginStart exists from API 17; older versions set the left margin instead.
      if (Build.VERSION.SDK_INT >= 17) {
        layoutParams.setMarginStart(left);
      } else {
        layoutParams.leftMargin = left;
      }
      child.setLayoutParams(layoutParams);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The helper exists only once the view is attached; the touch handlers rely on that.
    dragHelper = ViewDragHelper.create(this, 1F, new DragCallback());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // The helper handles the down event first, which can set pressedView through
        // tryCaptureView; with no child under the touch, no timer is posted.
        dragHelper.processTouchEvent(event);
        if (pressedView != null) {
          pressTime = System.currentTimeMillis();
          downX = event.getX();
          downY = event.getY();
          // Fires after longPressDelay milliseconds on the main thread unless up or cancel removes
          // it first.
          handler.postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  if (!hasDragged && pressedView.getTag() instanceof UserWindow) {
                    UserWindow userWindow = (UserWindow) pressedView.getTag();
                    listener.notifyWindowLongPress(pressedView, userWindow.getUid());
                  }
                }
              },
              longPressDelay);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        dragHelper.processTouchEvent(event);
        handler.removeCallbacksAndMessages(null);
        pressedView = null;
        hasDragged = false;
        break;
      case MotionEvent.ACTION_MOVE:
        touchX = event.getX();
        touchY = event.getY();
        // Moves shorter than touchSlop on both axes never reach the helper, so a small jitter does
        // not start a drag; with dragging disabled no move reaches it at all.
        if ((Math.abs(touchX - downX) >= touchSlop || Math.abs(touchY - downY) >= touchSlop)
            && dragEnabled) {
          dragHelper.processTouchEvent(event);
        }
        break;
      case MotionEvent.ACTION_UP:
        releaseTime = System.currentTimeMillis();
        dragHelper.processTouchEvent(event);
        // For example, with a delay of 500 ms, a release after 300 ms with no drag reports a
        // click, while one after 600 ms does not, because the long press has already fired.
        if (!hasDragged && pressedView != null && releaseTime - pressTime < longPressDelay) {
          if (pressedView.getTag() instanceof UserWindow) {
            UserWindow userWindow = (UserWindow) pressedView.getTag();
            listener.notifyWindowClick(pressedView, userWindow.getUid());
          }
        }
        // Removes every pending callback on this handler, not only the long-press task.
        handler.removeCallbacksAndMessages(null);
        pressedView = null;
        hasDragged = false;
        break;
      default:
        dragHelper.processTouchEvent(event);
        break;
    }
    // Consuming every event keeps the rest of the gesture coming to this layout.
    return true;
  }
}
