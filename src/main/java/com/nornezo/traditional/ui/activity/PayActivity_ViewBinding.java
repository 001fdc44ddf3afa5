/*
 * Wires a PayActivity to its layout by finding three selection images and a recycler view under a
 * root view and storing them in the activity's fields. It then attaches debounced click listeners
 * to six views, and every listener forwards to the activity's single onClick, which tells the
 * views apart by ID. The clickable views are kept in fields so that unbind can detach their
 * listeners later. Binding happens in the constructor. unbind may run only once, because a second
 * call throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131296365;

  private View view2131297211;

  private View view2131296934;

  private View view2131296890;

  private View view2131296907;

  private View view2131297198;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.img_select_weixin = Utils.findRequiredViewAsType(source, R.id.img_select_weixin, "field 'img_select_weixin'", ImageView.class);
    target.img_select_ali = Utils.findRequiredViewAsType(source, R.id.img_select_ali, "field 'img_select_ali'", ImageView.class);
    target.img_select_money = Utils.findRequiredViewAsType(source, R.id.img_select_money, "field 'img_select_money'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.age_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // One local is reused for each clickable view, and the field assignment that follows keeps a
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296365 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after an earlier one, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131297211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "method 'onClick'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131297198 = view;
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
    PayActivity target = this.target;
    // target also works as a bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops stale views from being used once the bindings are
    // cleared.
    target.img_select_weixin = null;
    target.img_select_ali = null;
    target.img_select_money = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the view
    // no longer holds it.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}
