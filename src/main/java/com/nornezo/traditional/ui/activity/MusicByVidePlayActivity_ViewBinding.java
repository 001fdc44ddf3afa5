/*
 * Wires btn_back under the given root to MusicByVidePlayActivity.onClick through a debouncing
 * click listener; no activity fields are set. unbind detaches that listener, drops the stored
 * view, and throws IllegalStateException if called a second time.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class MusicByVidePlayActivity_ViewBinding implements Unbinder {
  private MusicByVidePlayActivity target;

  private View btnBackView;

  @UiThread
  public MusicByVidePlayActivity_ViewBinding(MusicByVidePlayActivity target) {
    // The window's decor view serves as the root for the btn_back lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicByVidePlayActivity_ViewBinding(final MusicByVidePlayActivity target, View source) {
    this.target = target;

    View view;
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
    MusicByVidePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a later unbind detect the repeat and throw.
    this.target = null;


    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
