/*
 * ButterKnife.bind(this) in UserInfoSetActivity creates this binding from the activity. The
 * constructor looks up every required view in the source, writes the annotated fields on the
 * target, and attaches a debounced listener to each of 11 clickable views that forwards to
 * target.onClick. unbind reverses all of it: it clears the fields, removes the listeners and drops
 * the target, and it may be called only once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class UserInfoSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private UserInfoSetActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View imgHeadView;

  private View imgBgView;

  private View btnBackView;

  private View btnMsgView;

  private View rlNameView;

  private View rlSexView;

  private View rlAgeView;

  private View rlAreaView;

  private View rlSignView;

  private View rlPhotoView;

  private View rlWeixinView;

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
    // Binds against the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSetActivity_ViewBinding(final UserInfoSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
    // castView checks that the view is an ImageView before it is stored in the target field.
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadView = view;
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'img_bg' and method 'onClick'");
    target.img_bg = Utils.castView(view, R.id.img_bg, "field 'img_bg'", ImageView.class);
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only displayed, so they are stored on the target without a listener and are
    // not kept in this class.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    // The back, message and row views serve only as click targets; they get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
    rlSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserInfoSetActivity target = this.target;
    // A second call to unbind throws instead of failing on the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.img_head = null;
    target.img_bg = null;
    target.tv_name = null;
    target.img_sex = null;
    target.tv_age = null;
    target.tv_area = null;
    target.tv_sign = null;
    target.tv_photo = null;
    target.tv_weixin = null;

    // Each listener captures the target, so it is removed before the view reference is dropped.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    imgBgView.setOnClickListener(null);
    imgBgView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    rlSignView.setOnClickListener(null);
    rlSignView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
  }
}
