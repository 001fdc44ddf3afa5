/*
 * Connects a CoursefrendActivity to its layout by filling mPtrClassicFrame and mRecyclerView from
 * the view tree and sending btn_back clicks to onClick(View). The back button view is kept only so
 * unbind() can detach its listener. unbind() clears both fields and throws if called a second
 * time.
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

public class CoursefrendActivity_ViewBinding implements Unbinder {
  private CoursefrendActivity target;

  private View btnBackView;

  @UiThread
  public CoursefrendActivity_ViewBinding(CoursefrendActivity target) {
    // Uses the decor view as the root, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursefrendActivity_ViewBinding(final CoursefrendActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frend_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // Debounced: a second tap arriving before the posted re-enable runs is dropped, so one quick
    // double tap on back pops only one panel.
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
    CoursefrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;

    // Detaching the listener drops the view's reference to the activity captured by the listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
