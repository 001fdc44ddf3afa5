/*
 * Links SetAccountActivity to its layout: four fields are filled from views looked up under a root
 * view. Nine clickable views all forward taps to the activity's single onClick(View), which tells
 * them apart by id. Each clickable view is kept in a field so unbind can detach its listener and
 * drop every reference to the activity and its views. Construction must happen after the
 * activity's content view is set, and unbind may run only once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class SetAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private SetAccountActivity target;

  /**
   * This field and the eight below each hold one clicked view, so unbind can clear that view's
   * listener.
   */
  private View view2131296365;

  private View view2131296912;

  private View view2131296927;

  private View view2131296923;

  private View view2131296911;

  private View view2131296919;

  private View view2131296618;

  private View view2131296617;

  private View view2131296595;

  @UiThread
  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's layout resolve. This
    // requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAccountActivity_ViewBinding(final SetAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // description names the field in that error.
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.ig_save = Utils.findRequiredViewAsType(source, R.id.ig_save, "field 'ig_save'", ImageView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.tv_real = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tv_real'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296365 = view;
    // Repeated taps that arrive within the debounce window are ignored. The other eight listeners
    // below also just forward to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third, "method 'onClick'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_save, "method 'onClick'");
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real, "method 'onClick'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weixin, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    view2131296595 = view;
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
    SetAccountActivity target = this.target;
    // A second unbind fails here instead of calling methods on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.tv_photo = null;
    target.ig_save = null;
    target.tv_password = null;
    target.tv_real = null;

    // Removing the listener before dropping the reference stops the view from keeping a listener
    // that holds the activity.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
