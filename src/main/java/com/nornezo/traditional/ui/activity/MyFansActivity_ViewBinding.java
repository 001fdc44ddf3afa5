/*
 * Binds MyFansActivity's indicator and viewPager fields by looking up required views by id under a
 * root and casting them to TabPageIndicator and ViewPager. It also attaches a debouncing click
 * listener on btn_back that forwards to MyFansActivity.onClick. unbind nulls both fields, detaches
 * the back listener, and throws IllegalStateException when called after the bindings are already
 * cleared.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.indicator.TabPageIndicator;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  private View btnBackView;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // The window's decor view serves as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail with the given field
    // description.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // btn_back is not stored on the activity. btnBackView keeps it only so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    MyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind throw.
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
