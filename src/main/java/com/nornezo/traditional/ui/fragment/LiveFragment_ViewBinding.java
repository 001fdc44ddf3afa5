/*
 * Wires LiveFragment's recycler and login image fields to views found in the given root view, and
 * routes clicks on the login, notes and search views to the fragment's onClick. Each clickable
 * view is kept in a field so unbind can detach its listener and clear the fragment's fields;
 * unbind may run only once.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View view7f090144;

  private View view7f09014d;

  private View view7f090155;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent from source, so the layout must contain the
    // recycler and all three clickable views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_login, "field 'img_login' and method 'onClick'");
    target.img_login = Utils.castView(view, R.id.img_login, "field 'img_login'", ImageView.class);
    view7f090144 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notes, "method 'onClick'");
    view7f09014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.img_login = null;

    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}
