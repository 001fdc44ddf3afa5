/*
 * Connects FeedbackActivity's annotated fields and click handling to its inflated layout, and
 * undoes that on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one fills the four fields and routes clicks on img_pic, btn_back and tv_send to
 * target.onClick through debouncing listeners. Each clickable view is kept so unbind can detach
 * its listener.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View imgPicView;
  private View btnBackView;
  private View tvSendView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // img_pic is both a field and a click source, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'img_pic' and method 'onClick'");
    target.img_pic = Utils.castView(view, R.id.img_pic, "field 'img_pic'", ImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    tvSendView = view;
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
    FeedbackActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.et_contact = null;
    target.mRecyclerView = null;
    target.img_pic = null;

    imgPicView.setOnClickListener(null);
    imgPicView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
