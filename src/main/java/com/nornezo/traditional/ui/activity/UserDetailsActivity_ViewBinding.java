/*
 * Connects UserDetailsActivity's annotated fields and onClick method to its layout. The
 * constructor finds each view by id under a root view, checks its type and stores it on the
 * activity. For tv_follow, img_head, tv_friends and btn_back it also installs a debouncing
 * listener that forwards to target.onClick. Those four views are kept in fields so unbind can
 * detach their listeners. unbind then nulls every bound field and may run only once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.indicator.TabPageIndicator;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserDetailsActivity target;

  /**
   * Each of these view fields keeps one clickable view only so unbind can remove its listener.
   */
  private View view7f09036b;

  private View view7f09012f;

  private View view7f09036d;

  private View view7f09006d;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent under source or the view is not the
    // requested type.
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // Fetched untyped first because the same view both fills the field and receives the click
    // listener. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view7f09036b = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap cannot send two follow
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    target.tv_att = Utils.findRequiredViewAsType(source, R.id.tv_att, "field 'tv_att'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.img_live_statue = Utils.findRequiredViewAsType(source, R.id.img_live_statue, "field 'img_live_statue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tv_friends' and method 'onClick'");
    target.tv_friends = Utils.castView(view, R.id.tv_friends, "field 'tv_friends'", TextView.class);
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // btn_back has no field on the activity. This is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f09006d = view;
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
    UserDetailsActivity target = this.target;
    // A second call throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field on the activity is null.
    target.img_bg = null;
    target.tv_follow = null;
    target.img_head = null;
    target.tv_fan = null;
    target.tv_att = null;
    target.tv_zan = null;
    target.img_v = null;
    target.tv_name = null;
    target.img_sex = null;
    target.tv_desc = null;
    target.tv_sign = null;
    target.img_live_statue = null;
    target.tv_friends = null;
    target.indicator = null;
    target.viewPager = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
  }
}
