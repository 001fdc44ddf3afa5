/*
 * Connects SignNameActivity's views and clicks to its layout and disconnects them in unbind. The
 * constructor finds the edit box and the counter by id and writes them into the activity's fields.
 * It then attaches debouncing click listeners to the back and OK views that forward to onClick,
 * keeping both views so their listeners can be removed later. unbind works once; a second call
 * finds target null and throws.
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

public class SignNameActivity_ViewBinding implements Unbinder {
  private SignNameActivity target;

  private View view2131296365;

  private View view2131297194;

  @UiThread
  public SignNameActivity_ViewBinding(SignNameActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignNameActivity_ViewBinding(final SignNameActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has another view type, so a layout change
    // shows up at bind time.
    target.inputEditxt = Utils.findRequiredViewAsType(source, R.id.searchInputEditxt, "field 'inputEditxt'", EditText.class);
    target.inputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'inputCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131297194 = view;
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
    SignNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws instead of clearing again.
    this.target = null;

    target.inputEditxt = null;
    target.inputCount = null;

    // The anonymous listeners capture target, so detaching them drops the views' references to the
    // activity.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
