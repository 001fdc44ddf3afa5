/*
 * Binds a VideoRecordMusicMoreActivity to its layout with ButterKnife. The constructor stores the
 * title text, the pull-to-refresh frame and the RecyclerView found under a root view into the
 * activity's fields. It also sends back-button clicks to the activity's onClick through a
 * debouncing listener. The activity's initView dereferences these fields, so binding must come
 * first. unbind nulls the fields and detaches the listener exactly once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;

public class VideoRecordMusicMoreActivity_ViewBinding implements Unbinder {
  private VideoRecordMusicMoreActivity target;

  private View btnBackView;

  @UiThread
  public VideoRecordMusicMoreActivity_ViewBinding(VideoRecordMusicMoreActivity target) {
    // The decor view is the root, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordMusicMoreActivity_ViewBinding(final VideoRecordMusicMoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A missing id makes findRequiredView throw, with this string naming the binding that needed
    // it.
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
    VideoRecordMusicMoreActivity target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;

    // The click listener holds the activity, so it is removed to release that reference.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
