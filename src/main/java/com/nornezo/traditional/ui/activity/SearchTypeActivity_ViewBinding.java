/*
 * Assigns SearchTypeActivity's title field from the layout and routes btn_back clicks, with rapid
 * repeats filtered, to its onClick; unbind clears both and may run only once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class SearchTypeActivity_ViewBinding implements Unbinder {
  private SearchTypeActivity target;

  private View btnBackView;

  @UiThread
  public SearchTypeActivity_ViewBinding(SearchTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTypeActivity_ViewBinding(final SearchTypeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // btn_back has no field on the activity, so the view is held here only for unbind to remove
    // its listener.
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
    SearchTypeActivity target = this.target;
    // A second call throws rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
