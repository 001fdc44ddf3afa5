/*
 * Binds a VideoTrimActivity to its layout. The constructor looks up six views by id, stores them
 * in the activity's fields, and attaches click listeners to the back and confirm buttons that both
 * forward to the activity's onClick. The two button views are kept in fields so that unbind can
 * detach their listeners and null the activity's view fields. unbind may run only once: a second
 * call finds target already null and throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.nornezo.traditional.R;
import com.nornezo.traditional.components.shortvideo.view.VideoFrameListView;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  private VideoTrimActivity target;

  /**
   * Back button (R.id.back_btn), kept only so unbind can remove its listener.
   */
  private View view7f090058;

  /**
   * Confirm button (R.id.confirm_btn), kept for the same reason.
   */
  private View view7f0900a2;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimActivity_ViewBinding(final VideoTrimActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", RelativeLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", PLVideoTextureView.class);
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'mStartTimeText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationText'", TextView.class);
    target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'mEndTimeText'", TextView.class);
    target.mVideoFrameListView = Utils.findRequiredViewAsType(source, R.id.video_frames_view, "field 'mVideoFrameListView'", VideoFrameListView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view7f090058 = view;
    // A debouncing listener ignores a rapid repeat tap, so one quick double tap cannot trigger
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view7f0900a2 = view;
    // Same handler as the back button, so the activity's onClick must tell the two apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above instead of touching
    // released views.
    this.target = null;

    target.mPreviewLayout = null;
    target.mPreview = null;
    target.mStartTimeText = null;
    target.mDurationText = null;
    target.mEndTimeText = null;
    target.mVideoFrameListView = null;

    // The anonymous listeners hold the activity, so removing them drops the views' references back
    // to it.
    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
  }
}
