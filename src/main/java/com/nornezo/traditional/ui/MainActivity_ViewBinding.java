/*
 * Binds MainActivity's bottom bar views to its fields and sends taps on the five tab containers to
 * MainActivity.onClick, then undoes both on unbind. The one-argument constructor searches the
 * window's decor view and passes it to the two-argument one. That constructor looks up each view
 * by id, stores it in the target's field and keeps each clickable view so unbind can detach its
 * listener. unbind works once per binding: it clears the target reference first, so a second call
 * throws.
 */
package com.nornezo.traditional.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Clickable tab view, kept only so unbind can remove the listener set on it; the next four
   * fields follow the same pattern.
   */
  private View tab1ClickView;

  private View tab2ClickView;

  private View tab3ClickView;

  private View tab4ClickView;

  private View tab5ClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is missing from
    // source or the view has another type, so a layout that drops one of these ids fails here at
    // bind time.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The view is fetched once, untyped, so the same instance serves both as the typed field and
    // as the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'll_tab1' and method 'onClick'");
    target.ll_tab1 = Utils.castView(view, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    tab1ClickView = view;
    // DebouncingOnClickListener filters repeat clicks that come in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped container, and all five tabs share this one handler, so it can only
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.img_tab1 = Utils.findRequiredViewAsType(source, R.id.img_tab1, "field 'img_tab1'", ImageView.class);
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'll_tab2' and method 'onClick'");
    target.ll_tab2 = Utils.castView(view, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_tab2 = Utils.findRequiredViewAsType(source, R.id.img_tab2, "field 'img_tab2'", ImageView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'll_tab3' and method 'onClick'");
    target.ll_tab3 = Utils.castView(view, R.id.ll_tab3, "field 'll_tab3'", LinearLayout.class);
    tab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_tab3 = Utils.findRequiredViewAsType(source, R.id.img_tab3, "field 'img_tab3'", ImageView.class);
    target.tv_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tv_tab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'll_tab4' and method 'onClick'");
    target.ll_tab4 = Utils.castView(view, R.id.ll_tab4, "field 'll_tab4'", LinearLayout.class);
    tab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_tab4 = Utils.findRequiredViewAsType(source, R.id.img_tab4, "field 'img_tab4'", ImageView.class);
    target.tv_tab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tv_tab4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab5, "field 'll_tab5' and method 'onClick'");
    target.ll_tab5 = Utils.castView(view, R.id.ll_tab5, "field 'll_tab5'", ImageView.class);
    tab5ClickView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind throw above instead of
    // clearing fields a second time.
    this.target = null;

    target.ll_bottom = null;
    target.ll_tab1 = null;
    target.img_tab1 = null;
    target.tv_tab1 = null;
    target.ll_tab2 = null;
    target.img_tab2 = null;
    target.tv_tab2 = null;
    target.ll_tab3 = null;
    target.img_tab3 = null;
    target.tv_tab3 = null;
    target.ll_tab4 = null;
    target.img_tab4 = null;
    target.tv_tab4 = null;
    target.ll_tab5 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    tab3ClickView.setOnClickListener(null);
    tab3ClickView = null;
    tab4ClickView.setOnClickListener(null);
    tab4ClickView = null;
    tab5ClickView.setOnClickListener(null);
    tab5ClickView = null;
  }
}
