/*
 * Connects LiveRoomEndActivity's five summary TextViews to its fields and sends tv_back clicks to
 * its onClick. The five TextViews are lookups only. tv_back gets a debouncing listener and a
 * holder field so unbind() can detach it.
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

public class LiveRoomEndActivity_ViewBinding implements Unbinder {
  private LiveRoomEndActivity target;

  private View tvBackView;

  /**
   * ButterKnife.bind(activity) uses this form, which searches the window's decor view and needs
   * the content view to be set first.
   */
  @UiThread
  public LiveRoomEndActivity_ViewBinding(LiveRoomEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomEndActivity_ViewBinding(final LiveRoomEndActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView.
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.tv_live_length = Utils.findRequiredViewAsType(source, R.id.tv_live_length, "field 'tv_live_length'", TextView.class);
    target.tv_live_money = Utils.findRequiredViewAsType(source, R.id.tv_live_money, "field 'tv_live_money'", TextView.class);
    target.tv_live_people = Utils.findRequiredViewAsType(source, R.id.tv_live_people, "field 'tv_live_people'", TextView.class);
    target.tv_live_zan = Utils.findRequiredViewAsType(source, R.id.tv_live_zan, "field 'tv_live_zan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // Forwards the click to target.onClick. A click is dropped while a debounced listener's
    // main-thread re-enable is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_live_time = null;
    target.tv_live_length = null;
    target.tv_live_money = null;
    target.tv_live_people = null;
    target.tv_live_zan = null;

    // Removing the listener drops its captured reference to target before the holder is cleared.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
