/*
 * ButterKnife binder for VideoPrivateActivity. The constructor looks up the two check-mark images
 * and writes them into the activity's fields. It then attaches a click listener to the back,
 * confirm, public and private views, and each listener forwards to the activity's single onClick.
 * Each clicked view is kept so that unbind can detach its listener and drop every reference.
 * unbind may run only once; a second call throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class VideoPrivateActivity_ViewBinding implements Unbinder {
  private VideoPrivateActivity target;

  private View btnBackView;

  private View tvOkView;

  private View rlPublicView;

  private View rlPrivateView;

  @UiThread
  public VideoPrivateActivity_ViewBinding(VideoPrivateActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, as it is in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPrivateActivity_ViewBinding(final VideoPrivateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or of another type; the quoted
    // text names the field in that error.
    target.img_public_check = Utils.findRequiredViewAsType(source, R.id.img_public_check, "field 'img_public_check'", ImageView.class);
    target.img_private_check = Utils.findRequiredViewAsType(source, R.id.img_private_check, "field 'img_private_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_public, "method 'onClick'");
    rlPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "method 'onClick'");
    rlPrivateView = view;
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
    VideoPrivateActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_public_check = null;
    target.img_private_check = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    rlPublicView.setOnClickListener(null);
    rlPublicView = null;
    rlPrivateView.setOnClickListener(null);
    rlPrivateView = null;
  }
}
