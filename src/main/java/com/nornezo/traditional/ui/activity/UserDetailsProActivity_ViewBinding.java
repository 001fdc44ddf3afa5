/*
 * Connects UserDetailsProActivity's six view fields and its onClick method to its layout. Each
 * required view is found under the root and type-checked. tv_follow and btn_back also get
 * debouncing listeners that forward to onClick, and they are kept in fields so unbind can detach
 * them. unbind nulls the fields and listeners and throws if called twice.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class UserDetailsProActivity_ViewBinding implements Unbinder {
  private UserDetailsProActivity target;

  private View view7f09036b;

  private View view7f09006d;

  @UiThread
  public UserDetailsProActivity_ViewBinding(UserDetailsProActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsProActivity_ViewBinding(final UserDetailsProActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a RelativeLayout. The activity casts its layout params to
    // LinearLayout.LayoutParams, which depends on its parent.
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'avatarLayout'", RelativeLayout.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    // The field mRecyclerView is bound from the id recyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // btn_back only forwards clicks and has no activity field. This reference exists so unbind can
    // clear its listener.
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
    UserDetailsProActivity target = this.target;
    // A repeated unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarLayout = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.tv_follow = null;
    target.tv_intro = null;
    target.mRecyclerView = null;

    // Listeners are removed before the view references are dropped.
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
  }
}
