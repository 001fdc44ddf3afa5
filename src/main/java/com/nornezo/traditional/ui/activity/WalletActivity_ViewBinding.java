/*
 * Connects a WalletActivity to its layout. The constructor fills tv_ytb, tv_rmb and tv_cash and
 * gives six views listeners that all call the activity's onClick. Each clickable view is stored in
 * its own field so unbind can remove every listener. unbind then nulls the activity's view fields
 * and throws if called again.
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

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * tv_cash; the next five fields hold btn_back, layout_record, layout_cash, layout_shop and
   * tv_etc, kept only so unbind can detach their listeners.
   */
  private View view7f09034c;

  private View view7f09006d;

  private View view7f0901b1;

  private View view7f090190;

  private View view7f0901b5;

  private View view7f090364;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Views are searched from the decor view, so the activity must have called setContentView
    // first, as WalletActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ytb = Utils.findRequiredViewAsType(source, R.id.tv_ytb, "field 'tv_ytb'", TextView.class);
    target.tv_rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
    // tv_cash is both a field and a click target, so it is found once as a plain View; the
    // description names both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tv_cash' and method 'onClick'");
    // Casting separately lets the same View be both stored in the field and given a listener; it
    // throws if the view is not a TextView.
    target.tv_cash = Utils.castView(view, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    view7f09034c = view;
    // Every listener routes to one onClick, which then switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_etc, "method 'onClick'");
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onClick'");
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cash, "method 'onClick'");
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shop, "method 'onClick'");
    view7f0901b5 = view;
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
    WalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ytb = null;
    target.tv_rmb = null;
    target.tv_cash = null;

    // Each anonymous listener captures the activity, so clearing them releases those references
    // along with the stored views.
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
