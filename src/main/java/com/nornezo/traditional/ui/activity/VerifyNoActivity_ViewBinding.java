/*
 * Connects VerifyNoActivity to its layout for ButterKnife. The four code boxes are looked up by id
 * and written into the activity's fields. btn_back and tv_ok each get a debouncing listener that
 * forwards to the activity's single onClick, which switches on the view id. Each button is held in
 * its own field so unbind can detach it. unbind works once: it clears target first, so a repeated
 * call throws IllegalStateException, then nulls the four box fields and removes both listeners.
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

public class VerifyNoActivity_ViewBinding implements Unbinder {
    private VerifyNoActivity target;

    private View view7f09006d;

    private View view7f0903aa;

    @UiThread
    public VerifyNoActivity_ViewBinding(VerifyNoActivity target) {
        // Using the decor view makes the lookup span the whole window, so binding must follow
        // setContentView, as the activity's onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyNoActivity_ViewBinding(final VerifyNoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not an EditText, so a layout
        // mismatch shows up at bind time rather than as a null field later.
        target.et_code1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'et_code1'", EditText.class);
        target.et_code2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'et_code2'", EditText.class);
        target.et_code3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'et_code3'", EditText.class);
        target.et_code4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'et_code4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same local is reused, and tv_ok is stored in its own field before the variable moves
        // on.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view7f0903aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyNoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_code1 = null;
        target.et_code2 = null;
        target.et_code3 = null;
        target.et_code4 = null;

        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f0903aa.setOnClickListener(null);
        view7f0903aa = null;
    }
}
