/*
 * Binds SplashActivity's three @BindView fields. The constructor looks each id up in the given
 * view, or in the window's decor view, and assigns it; findRequiredViewAsType throws if a view is
 * missing or has another type. unbind nulls the fields and the stored target.
 */
package com.nornezo.traditional;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornezo.traditional.components.ViewPagerEx;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerEx.class);
    target.img_Advertise = Utils.findRequiredViewAsType(source, R.id.img_Advertise, "field 'img_Advertise'", ImageView.class);
    target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.img_Advertise = null;
    target.tv_jump = null;
  }
}
