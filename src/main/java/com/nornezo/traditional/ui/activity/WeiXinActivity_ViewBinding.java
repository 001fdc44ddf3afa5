/*
 * Connects WeiXinActivity to its layout. The constructor finds the edit field, the counter and
 * both buttons under the given root view, assigns the two text views to the activity's fields and
 * routes both button clicks to target.onClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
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

public class WeiXinActivity_ViewBinding implements Unbinder {
    private WeiXinActivity target;

    private View btnBackView;
    private View tvOkView;

    @UiThread
    public WeiXinActivity_ViewBinding(WeiXinActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiXinActivity_ViewBinding(final WeiXinActivity target, View source) {
        this.target = target;

        target.inputEditxt = Utils.findRequiredViewAsType(source, R.id.searchInputEditxt, "field 'inputEditxt'", EditText.class);
        target.inputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'inputCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        // DebouncingOnClickListener passes a click on to doClick only after filtering quick
        // repeats; both buttons call the same onClick, which branches on the view id.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiXinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, so a second unbind fails at the
        // check above instead of touching views that were already cleared.
        this.target = null;

        target.inputEditxt = null;
        target.inputCount = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
