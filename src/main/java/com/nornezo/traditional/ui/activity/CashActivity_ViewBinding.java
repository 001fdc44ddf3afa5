/*
 * Connects CashActivity to its layout: the constructor fills the balance label and amount field,
 * and attaches click listeners to the back, cash and withdraw-history views. Each listener
 * forwards to onClick, whose switch on the view id tells them apart. unbind reverses all of this.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View view7f09006d;

  private View view7f09034c;

  private View view7f0903ea;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Resolves views under the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    target.tv_rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Each clickable view is kept in its own field so unbind can remove its listener; the
    // debouncing listener drops rapid repeated clicks.
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "method 'onClick'");
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    view7f0903ea = view;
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
    CashActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rmb = null;
    target.et_number = null;

    // Removing the listeners drops their captured references to the activity.
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
  }
}
