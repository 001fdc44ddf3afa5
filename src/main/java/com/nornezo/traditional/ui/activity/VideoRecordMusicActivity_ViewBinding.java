/*
 * Binds a VideoRecordMusicActivity to its layout with ButterKnife. The constructor finds the
 * pull-to-refresh frame and the RecyclerView under a root view and stores them in the activity's
 * fields. It also sends back-button clicks to the activity's onClick through a debouncing
 * listener. unbind undoes all of this once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;

public class VideoRecordMusicActivity_ViewBinding implements Unbinder {
  private VideoRecordMusicActivity target;

  private View btnBackView;

  @UiThread
  public VideoRecordMusicActivity_ViewBinding(VideoRecordMusicActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordMusicActivity_ViewBinding(final VideoRecordMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent; the string names the binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordMusicActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;

    // The anonymous listener captures the activity, so removing it from the button drops that
    // reference.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
