/*
 * Binds UserHistoryActivity's RecyclerView field and its back-button click handler to views found
 * under a source view, and clears both again on unbind.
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

public class UserHistoryActivity_ViewBinding implements Unbinder {
  private UserHistoryActivity target;

  private View view2131296365;

  @UiThread
  public UserHistoryActivity_ViewBinding(UserHistoryActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHistoryActivity_ViewBinding(final UserHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296365 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to target.onClick.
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
    UserHistoryActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The stored back-button view lets unbind detach its listener.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
