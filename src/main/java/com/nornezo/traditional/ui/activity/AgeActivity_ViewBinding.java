/*
 * Binds AgeActivity's recycler view and sends taps on the back and OK buttons to
 * AgeActivity.onClick, which branches on the view id. The constructors search either the window's
 * decor view or a given root, and they keep each button so unbind can remove its listener. unbind
 * clears the bindings once; a second call throws because the target is already null.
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

public class AgeActivity_ViewBinding implements Unbinder {
  private AgeActivity target;

  private View backButtonView;

  private View okButtonView;

  @UiThread
  public AgeActivity_ViewBinding(AgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeActivity_ViewBinding(final AgeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.age_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The buttons have no field in the activity, so only the view is kept, for unbind to detach.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okButtonView = view;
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
    AgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind throw above.
    this.target = null;

    target.mRecyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
