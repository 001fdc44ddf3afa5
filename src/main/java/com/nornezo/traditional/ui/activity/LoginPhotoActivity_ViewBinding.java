/*
 * Connects the login activity's layout to its fields and click handling. The constructor looks up
 * each view by id, fills three target fields and gives eight views a debounced listener that
 * forwards to the target's single onClick. Lookups go through ButterKnife Utils, which throws when
 * a required id is missing or has the wrong type, and the error names the field or method. unbind
 * undoes the binding and may be called only once per instance.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class LoginPhotoActivity_ViewBinding implements Unbinder {
  private LoginPhotoActivity target;

  /**
   * These keep each view that got a click listener so that unbind can detach it; the tv_code view
   * is held here and also in target.tv_code.
   */
  private View tvCodeClick;
  private View imgQqClick;
  private View imgWeiboClick;
  private View imgWeixinClick;
  private View tvLoginClick;
  private View tvExplain1Click;
  private View tvExplain2Click;
  private View tvPassLoginClick;

  @UiThread
  public LoginPhotoActivity_ViewBinding(LoginPhotoActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content view is
    // found; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhotoActivity_ViewBinding(final LoginPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.et_photo = Utils.findRequiredViewAsType(source, R.id.et_photo, "field 'et_photo'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // tv_code is found once as a plain View and then cast, so the same instance fills the field
    // and receives the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeClick = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the ones after it get only a listener and no target field, so target.onClick
    // must tell them apart by p0.getId().
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    imgQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "method 'onClick'");
    imgWeiboClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weixin, "method 'onClick'");
    imgWeixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain1, "method 'onClick'");
    tvExplain1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain2, "method 'onClick'");
    tvExplain2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "method 'onClick'");
    tvPassLoginClick = view;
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
    LoginPhotoActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_photo = null;
    target.et_code = null;
    target.tv_code = null;

    // Removing each listener drops the anonymous listener's reference to the target before the
    // stored view is released.
    tvCodeClick.setOnClickListener(null);
    tvCodeClick = null;
    imgQqClick.setOnClickListener(null);
    imgQqClick = null;
    imgWeiboClick.setOnClickListener(null);
    imgWeiboClick = null;
    imgWeixinClick.setOnClickListener(null);
    imgWeixinClick = null;
    tvLoginClick.setOnClickListener(null);
    tvLoginClick = null;
    tvExplain1Click.setOnClickListener(null);
    tvExplain1Click = null;
    tvExplain2Click.setOnClickListener(null);
    tvExplain2Click = null;
    tvPassLoginClick.setOnClickListener(null);
    tvPassLoginClick = null;
  }
}
