/*
 * Binds an activity's views to its fields and its click handler: it looks up eleven clickable
 * label rows, eleven text views and eleven image views by resource id and stores them in the
 * activity's fields. It also wires the label rows plus three further views to the activity's
 * single onClick method. The constructor does all lookups and listener setup at once, so the
 * activity's layout must already be inflated when it runs. The views that received listeners are
 * kept here so that unbind can detach them; unbind clears every field it set and may be called
 * only once.
 */
package com.nornezo.traditional.ui.activity;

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

public class UserLabelActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and then uses that null to reject a second call.
   */
  private UserLabelActivity target;

  /**
   * Each of these keeps a view whose click listener was set in the constructor, so that unbind can
   * remove it; the activity's own fields are cleared separately.
   */
  private View layoutLabel1View;

  private View layoutLabel2View;

  private View layoutLabel3View;

  private View layoutLabel4View;

  private View layoutLabel5View;

  private View layoutLabel6View;

  private View layoutLabel7View;

  private View layoutLabel8View;

  private View layoutLabel9View;

  private View layoutLabel10View;

  private View layoutLabel11View;

  /**
   * btn_back, tv_ok and layout_huan have no activity field, so these references are the only
   * handle unbind has on them.
   */
  private View btnBackView;

  private View tvOkView;

  private View layoutHuanView;

  @UiThread
  public UserLabelActivity_ViewBinding(UserLabelActivity target) {
    // Uses the window's decor view as the root for every lookup, so it must run after
    // setContentView; otherwise the required views are not found and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLabelActivity_ViewBinding(final UserLabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent
    // from source, so a layout missing any of these views fails at bind time instead of later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.layout_label1, "field 'layout_label1' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout; the same view is then kept in
    // layoutLabel1View for unbind.
    target.layout_label1 = Utils.castView(view, R.id.layout_label1, "field 'layout_label1'", LinearLayout.class);
    layoutLabel1View = view;
    // The debouncing listener drops a click that arrives before the reset posted by the previous
    // click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same target.onClick with the clicked view, so the
        // activity must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label2, "field 'layout_label2' and method 'onClick'");
    target.layout_label2 = Utils.castView(view, R.id.layout_label2, "field 'layout_label2'", LinearLayout.class);
    layoutLabel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label3, "field 'layout_label3' and method 'onClick'");
    target.layout_label3 = Utils.castView(view, R.id.layout_label3, "field 'layout_label3'", LinearLayout.class);
    layoutLabel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label4, "field 'layout_label4' and method 'onClick'");
    target.layout_label4 = Utils.castView(view, R.id.layout_label4, "field 'layout_label4'", LinearLayout.class);
    layoutLabel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label5, "field 'layout_label5' and method 'onClick'");
    target.layout_label5 = Utils.castView(view, R.id.layout_label5, "field 'layout_label5'", LinearLayout.class);
    layoutLabel5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label6, "field 'layout_label6' and method 'onClick'");
    target.layout_label6 = Utils.castView(view, R.id.layout_label6, "field 'layout_label6'", LinearLayout.class);
    layoutLabel6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label7, "field 'layout_label7' and method 'onClick'");
    target.layout_label7 = Utils.castView(view, R.id.layout_label7, "field 'layout_label7'", LinearLayout.class);
    layoutLabel7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label8, "field 'layout_label8' and method 'onClick'");
    target.layout_label8 = Utils.castView(view, R.id.layout_label8, "field 'layout_label8'", LinearLayout.class);
    layoutLabel8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label9, "field 'layout_label9' and method 'onClick'");
    target.layout_label9 = Utils.castView(view, R.id.layout_label9, "field 'layout_label9'", LinearLayout.class);
    layoutLabel9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label10, "field 'layout_label10' and method 'onClick'");
    target.layout_label10 = Utils.castView(view, R.id.layout_label10, "field 'layout_label10'", LinearLayout.class);
    layoutLabel10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label11, "field 'layout_label11' and method 'onClick'");
    target.layout_label11 = Utils.castView(view, R.id.layout_label11, "field 'layout_label11'", LinearLayout.class);
    layoutLabel11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text and image views are looked up and cast in one step and get no listener, so unbind only
    // nulls their fields.
    target.tv_label1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tv_label1'", TextView.class);
    target.tv_label2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tv_label2'", TextView.class);
    target.tv_label3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tv_label3'", TextView.class);
    target.tv_label4 = Utils.findRequiredViewAsType(source, R.id.tv_label4, "field 'tv_label4'", TextView.class);
    target.tv_label5 = Utils.findRequiredViewAsType(source, R.id.tv_label5, "field 'tv_label5'", TextView.class);
    target.tv_label6 = Utils.findRequiredViewAsType(source, R.id.tv_label6, "field 'tv_label6'", TextView.class);
    target.tv_label7 = Utils.findRequiredViewAsType(source, R.id.tv_label7, "field 'tv_label7'", TextView.class);
    target.tv_label8 = Utils.findRequiredViewAsType(source, R.id.tv_label8, "field 'tv_label8'", TextView.class);
    target.tv_label9 = Utils.findRequiredViewAsType(source, R.id.tv_label9, "field 'tv_label9'", TextView.class);
    target.tv_label10 = Utils.findRequiredViewAsType(source, R.id.tv_label10, "field 'tv_label10'", TextView.class);
    target.tv_label11 = Utils.findRequiredViewAsType(source, R.id.tv_label11, "field 'tv_label11'", TextView.class);
    target.img_label1 = Utils.findRequiredViewAsType(source, R.id.img_label1, "field 'img_label1'", ImageView.class);
    target.img_label2 = Utils.findRequiredViewAsType(source, R.id.img_label2, "field 'img_label2'", ImageView.class);
    target.img_label3 = Utils.findRequiredViewAsType(source, R.id.img_label3, "field 'img_label3'", ImageView.class);
    target.img_label4 = Utils.findRequiredViewAsType(source, R.id.img_label4, "field 'img_label4'", ImageView.class);
    target.img_label5 = Utils.findRequiredViewAsType(source, R.id.img_label5, "field 'img_label5'", ImageView.class);
    target.img_label6 = Utils.findRequiredViewAsType(source, R.id.img_label6, "field 'img_label6'", ImageView.class);
    target.img_label7 = Utils.findRequiredViewAsType(source, R.id.img_label7, "field 'img_label7'", ImageView.class);
    target.img_label8 = Utils.findRequiredViewAsType(source, R.id.img_label8, "field 'img_label8'", ImageView.class);
    target.img_label9 = Utils.findRequiredViewAsType(source, R.id.img_label9, "field 'img_label9'", ImageView.class);
    target.img_label10 = Utils.findRequiredViewAsType(source, R.id.img_label10, "field 'img_label10'", ImageView.class);
    target.img_label11 = Utils.findRequiredViewAsType(source, R.id.img_label11, "field 'img_label11'", ImageView.class);
    // These three views must exist in the layout but are bound only for clicks; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    view = Utils.findRequiredView(source, R.id.layout_huan, "method 'onClick'");
    layoutHuanView = view;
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
    // Reading the field into a local first lets the field be cleared before the views are
    // released.
    UserLabelActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.layout_label1 = null;
    target.layout_label2 = null;
    target.layout_label3 = null;
    target.layout_label4 = null;
    target.layout_label5 = null;
    target.layout_label6 = null;
    target.layout_label7 = null;
    target.layout_label8 = null;
    target.layout_label9 = null;
    target.layout_label10 = null;
    target.layout_label11 = null;
    target.tv_label1 = null;
    target.tv_label2 = null;
    target.tv_label3 = null;
    target.tv_label4 = null;
    target.tv_label5 = null;
    target.tv_label6 = null;
    target.tv_label7 = null;
    target.tv_label8 = null;
    target.tv_label9 = null;
    target.tv_label10 = null;
    target.tv_label11 = null;
    target.img_label1 = null;
    target.img_label2 = null;
    target.img_label3 = null;
    target.img_label4 = null;
    target.img_label5 = null;
    target.img_label6 = null;
    target.img_label7 = null;
    target.img_label8 = null;
    target.img_label9 = null;
    target.img_label10 = null;
    target.img_label11 = null;

    // Removing each listener breaks the view's reference back to target through the anonymous
    // listener; these calls dereference every saved view without a null check, so they rely on the
    // constructor having completed.
    layoutLabel1View.setOnClickListener(null);
    layoutLabel1View = null;
    layoutLabel2View.setOnClickListener(null);
    layoutLabel2View = null;
    layoutLabel3View.setOnClickListener(null);
    layoutLabel3View = null;
    layoutLabel4View.setOnClickListener(null);
    layoutLabel4View = null;
    layoutLabel5View.setOnClickListener(null);
    layoutLabel5View = null;
    layoutLabel6View.setOnClickListener(null);
    layoutLabel6View = null;
    layoutLabel7View.setOnClickListener(null);
    layoutLabel7View = null;
    layoutLabel8View.setOnClickListener(null);
    layoutLabel8View = null;
    layoutLabel9View.setOnClickListener(null);
    layoutLabel9View = null;
    layoutLabel10View.setOnClickListener(null);
    layoutLabel10View = null;
    layoutLabel11View.setOnClickListener(null);
    layoutLabel11View = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    layoutHuanView.setOnClickListener(null);
    layoutHuanView = null;
  }
}
