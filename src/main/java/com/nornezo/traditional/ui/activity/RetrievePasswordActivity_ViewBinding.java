/*
 * Binds RetrievePasswordActivity's et_code1 field and sends debounced clicks on btn_back and tv_ok
 * to the activity's onClick. unbind nulls the field, removes both listeners and throws if the
 * bindings were already cleared.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  private View view2131296365;

  private View view2131297194;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // The decor view is the lookup root here, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if et_code1 is missing or is not an EditText.
    target.et_code1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'et_code1'", EditText.class);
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
    RetrievePasswordActivity target = this.target;
    // target being null marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code1 = null;

    // Clearing each listener drops its captured activity reference.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
