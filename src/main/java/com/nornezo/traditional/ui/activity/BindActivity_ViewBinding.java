/*
 * Binds BindActivity's code field and sends clicks on the back and OK views to its onClick through
 * DebouncingOnClickListener. The two clicked views are kept in fields only so unbind can remove
 * their listeners. unbind clears the field and the listeners once and throws IllegalStateException
 * if called again.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View view7f09006d;

  private View view7f0903aa;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // Looks the views up under the window's decor view, which holds the layout once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout has no EditText with this id.
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0903aa = view;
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
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;

    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
  }
}
