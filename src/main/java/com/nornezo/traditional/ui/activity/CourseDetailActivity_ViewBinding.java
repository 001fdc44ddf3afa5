/*
 * Wires a CourseDetailActivity to its layout by filling its annotated fields from the view tree
 * under a root view. Seven views get click listeners, and all of them forward to the activity's
 * single onClick(View), which must tell them apart by view id. Each private View field keeps one
 * of these listener-bearing views so that unbind() can detach it later. The binding is made once
 * after the layout exists and unbound once; after unbind the activity's view fields are null.
 */
package com.nornezo.traditional.ui.activity;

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

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Holds the bound activity until unbind() clears it. A null target is how a repeated unbind is
 * detected.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * These seven View fields exist only so unbind() can remove their listeners. Of these views,
   * only layout_expend is also a field on the activity; the other six are bound for clicks alone.
   */
  private View layoutExpendView;

  private View btnBackView;

  private View layoutCollView;

  private View tvMoneyView;

  private View tvPayView;

  private View btnShareView;

  private View btnPlayView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id under source and casts it. It throws
    // IllegalStateException naming the quoted field when the view is missing or has the wrong
    // type.
    target.videoset_bg_pic = Utils.findRequiredViewAsType(source, R.id.videoset_bg_pic, "field 'videoset_bg_pic'", ImageView.class);
    target.img_coll = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'img_coll'", ImageView.class);
    target.tv_videoset_name = Utils.findRequiredViewAsType(source, R.id.tv_videoset_name, "field 'tv_videoset_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.layout_pay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layout_pay'", RelativeLayout.class);
    target.layout_play = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layout_play'", RelativeLayout.class);
    target.tv_ytb = Utils.findRequiredViewAsType(source, R.id.tv_ytb, "field 'tv_ytb'", TextView.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    // layout_expend is looked up once and then cast, so the same view instance is both the
    // activity field and the click source.
    view = Utils.findRequiredView(source, R.id.layout_expend, "field 'layout_expend' and method 'onClick'");
    target.layout_expend = Utils.castView(view, R.id.layout_expend, "field 'layout_expend'", LinearLayout.class);
    layoutExpendView = view;
    // DebouncingOnClickListener drops a tap that arrives before its posted re-enable has run, even
    // on another bound view, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_expend = Utils.findRequiredViewAsType(source, R.id.img_expend, "field 'img_expend'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // btn_back and the views after it are bound only for clicks, so the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coll, "method 'onClick'");
    layoutCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "method 'onClick'");
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onClick'");
    btnPlayView = view;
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
    CourseDetailActivity target = this.target;
    // target is nulled right after this check, so a later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views of a layout that is going
    // away.
    target.videoset_bg_pic = null;
    target.img_coll = null;
    target.tv_videoset_name = null;
    target.tv_count = null;
    target.tv_price = null;
    target.layout_pay = null;
    target.layout_play = null;
    target.tv_ytb = null;
    target.html_text = null;
    target.layout_expend = null;
    target.img_expend = null;
    target.recyclerView = null;

    // Each anonymous listener captures target, so detaching them keeps the views from holding a
    // path back to the activity.
    layoutExpendView.setOnClickListener(null);
    layoutExpendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutCollView.setOnClickListener(null);
    layoutCollView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
