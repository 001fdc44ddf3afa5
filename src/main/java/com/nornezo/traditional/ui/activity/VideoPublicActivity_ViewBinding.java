/*
 * Binds the publish screen's views by id into VideoPublicActivity's fields and routes taps on
 * seven views to its single onClick; unbind undoes both. findRequiredView fails when an id is
 * absent from the layout, so the layout and these lookups must change together. The click-only
 * views are kept in fields just so unbind can detach their listeners. unbind works once; a second
 * call throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.sticker.ThumbBottomView;

public class VideoPublicActivity_ViewBinding implements Unbinder {
  private VideoPublicActivity target;
  private View btn_backView;
  private View rl_privateView;
  private View tb_publicView;
  private View img_coverView;
  private View ll_save_localView;
  private View ll_layoutView;
  private View rl_placeView;

  @UiThread
  public VideoPublicActivity_ViewBinding(VideoPublicActivity target) {
    // The window's decor view is the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPublicActivity_ViewBinding(final VideoPublicActivity target, View source) {
    this.target = target;

    View view;
    target.ll_place = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'll_place'", LinearLayout.class);
    target.layout_place = Utils.findRequiredViewAsType(source, R.id.layout_place, "field 'layout_place'", LinearLayout.class);
    // img_cover is both a field and a click target, so it is found once, cast to ImageView, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_cover, "field 'img_cover' and method 'onClick'");
    target.img_cover = Utils.castView(view, R.id.img_cover, "field 'img_cover'", ImageView.class);
    img_coverView = view;
    // DebouncingOnClickListener drops taps that come before the main thread has run again after
    // the first, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.mThumbBottomView = Utils.findRequiredViewAsType(source, R.id.filter_thumb_view, "field 'mThumbBottomView'", ThumbBottomView.class);
    // Views bound only for clicks get no field in the activity; the description string is what the
    // error names if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btn_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "method 'onClick'");
    rl_privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_public, "method 'onClick'");
    tb_publicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_local, "method 'onClick'");
    ll_save_localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout, "method 'onClick'");
    ll_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_place, "method 'onClick'");
    rl_placeView = view;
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
    VideoPublicActivity target = this.target;
    // target is nulled just below, so this check makes a second unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views after unbind.
    target.ll_place = null;
    target.layout_place = null;
    target.img_cover = null;
    target.tv_title_count = null;
    target.tv_private = null;
    target.tv_place = null;
    target.et_title = null;
    target.mThumbBottomView = null;

    // Removing each listener drops the views' references to the activity that the anonymous
    // listeners hold.
    btn_backView.setOnClickListener(null);
    btn_backView = null;
    rl_privateView.setOnClickListener(null);
    rl_privateView = null;
    tb_publicView.setOnClickListener(null);
    tb_publicView = null;
    img_coverView.setOnClickListener(null);
    img_coverView = null;
    ll_save_localView.setOnClickListener(null);
    ll_save_localView = null;
    ll_layoutView.setOnClickListener(null);
    ll_layoutView = null;
    rl_placeView.setOnClickListener(null);
    rl_placeView = null;
  }
}
