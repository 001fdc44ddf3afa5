/*
 * Connects HomeFragment's bound fields to views inside the given root view and routes taps on the
 * search and live icons to its onClick. Each lookup throws if the id is missing or the view has
 * the wrong type, so the layout must contain all six ids. The two clickable views are also kept
 * here, so that unbind can detach their listeners. unbind then nulls every field and refuses a
 * second call.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View imgSearchView;

  private View imgLiveView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.video_list = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'video_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    imgSearchView = view;
    // The debouncing listener drops further taps until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_live, "field 'img_live' and method 'onClick'");
    target.img_live = Utils.castView(view, R.id.img_live, "field 'img_live'", ImageView.class);
    imgLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_live_count = Utils.findRequiredViewAsType(source, R.id.tv_live_count, "field 'tv_live_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A non-null target marks the bound state. Clearing it first makes a repeated unbind fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
    target.video_list = null;
    target.img_search = null;
    target.ll_live = null;
    target.img_live = null;
    target.tv_live_count = null;

    // Listeners are removed through the views kept here, because the fragment's fields are already
    // null.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    imgLiveView.setOnClickListener(null);
    imgLiveView = null;
  }
}
