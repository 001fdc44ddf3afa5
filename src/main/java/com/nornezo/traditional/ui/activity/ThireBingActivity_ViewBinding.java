/*
 * Binds ThireBingActivity's three status labels and four clickable rows to its layout. The
 * constructor finds the labels by id and writes them into the activity's fields. It then gives the
 * back, WeChat, QQ and Weibo views a debouncing listener that passes the clicked view to onClick,
 * which tells them apart by id. Each clickable view is kept in a field so unbind can detach its
 * listener. unbind also nulls the label fields and throws if called a second time.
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

public class ThireBingActivity_ViewBinding implements Unbinder {
  private ThireBingActivity target;

  private View view2131296365;

  private View view2131296918;

  private View view2131296933;

  private View view2131296934;

  @UiThread
  public ThireBingActivity_ViewBinding(ThireBingActivity target) {
    // The decor view is the lookup root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThireBingActivity_ViewBinding(final ThireBingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or is not a TextView.
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_weibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    // Each kept field is paired with one id here and cleared in unbind; the field order does not
    // follow the click order, so keep each pairing when adding a row.
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weibo, "method 'onClick'");
    view2131296933 = view;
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
    ThireBingActivity target = this.target;
    // Repeated unbinding is refused by this null check, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weixin = null;
    target.tv_qq = null;
    target.tv_weibo = null;

    // Detaching the listeners matters because each one captures target and would otherwise keep
    // the activity reachable from its view.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
