/*
 * Connects MjMtListActivity to its layout: the two RecyclerViews are looked up by id into the
 * activity's fields, and the search, history and back buttons each get a debounced listener that
 * calls the activity's shared onClick, which tells them apart by id. Each button view is kept so
 * unbind can detach its listener; unbind also nulls the activity's list fields and throws if
 * called a second time.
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

public class MjMtListActivity_ViewBinding implements Unbinder {
  private MjMtListActivity target;

  private View imgSearchView;

  private View imgNotesView;

  private View btnBackView;

  @UiThread
  public MjMtListActivity_ViewBinding(MjMtListActivity target) {
    // The decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MjMtListActivity_ViewBinding(final MjMtListActivity target, View source) {
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    View view;
    // A missing view makes findRequiredView throw, naming the onClick method it was meant for.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    imgSearchView = view;
    // Debouncing drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notes, "method 'onClick'");
    imgNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    MjMtListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;

    // Clearing each listener drops its reference to the activity held by the anonymous listener.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    imgNotesView.setOnClickListener(null);
    imgNotesView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
