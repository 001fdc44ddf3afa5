/*
 * ButterKnife binding for the short-video list screen that only connects the back button to the
 * activity's onClick through a debounced listener. The constructor finds the button in the
 * window's view tree, and unbind removes the listener and releases the target; calling unbind
 * twice throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class ShortVideoActivity_ViewBinding implements Unbinder {
  private ShortVideoActivity target;

  private View btnBackView;

  @UiThread
  public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoActivity_ViewBinding(final ShortVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_back; the quoted text names the method in that error.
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
    ShortVideoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
