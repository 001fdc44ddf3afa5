/*
 * Connects CourseFragment to its layout through ButterKnife: the constructor looks up the required
 * views in source, assigns the RecyclerView to the fragment's field and sends clicks on img_search
 * to target.onClick through a debouncing listener. unbind reverses this and can run only once.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  private View imgSearchView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id makes binding fail, with the quoted text naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    imgSearchView = view;
    // The debouncing listener filters out rapid repeat clicks before onClick is called.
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
    CourseFragment target = this.target;
    // A second unbind call throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener means the released fragment is no longer reachable from the view.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
