/*
 * Connects BoutiqueCourseActivity to its layout: the constructor looks up the refresh frame, the
 * grid and the back button by id, fills the activity's two view fields, and routes back-button
 * clicks to onClick; unbind clears all of it.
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

public class BoutiqueCourseActivity_ViewBinding implements Unbinder {
  private BoutiqueCourseActivity target;

  private View view7f09006d;

  @UiThread
  public BoutiqueCourseActivity_ViewBinding(BoutiqueCourseActivity target) {
    // Uses the window's decor view as the root, which works because ButterKnife.bind runs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoutiqueCourseActivity_ViewBinding(final BoutiqueCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Kept so unbind can detach the listener; the debouncing listener drops clicks that come too
    // close together.
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BoutiqueCourseActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;

    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
  }
}
