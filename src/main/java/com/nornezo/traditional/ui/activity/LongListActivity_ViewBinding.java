/*
 * Binds the long-list activity's recycler view field and routes clicks on the back, search and
 * notes buttons to its onClick, which switches on the same three ids. unbind clears the field and
 * detaches the three listeners, and it can run once only.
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

public class LongListActivity_ViewBinding implements Unbinder {
  private LongListActivity target;

  private View btnBackClick;
  private View imgSearchClick;
  private View imgNotesClick;

  @UiThread
  public LongListActivity_ViewBinding(LongListActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongListActivity_ViewBinding(final LongListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The buttons get only a listener and no target field; the stored view lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    imgSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notes, "method 'onClick'");
    imgNotesClick = view;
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
    LongListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    btnBackClick.setOnClickListener(null);
    btnBackClick = null;
    imgSearchClick.setOnClickListener(null);
    imgSearchClick = null;
    imgNotesClick.setOnClickListener(null);
    imgNotesClick = null;
  }
}
