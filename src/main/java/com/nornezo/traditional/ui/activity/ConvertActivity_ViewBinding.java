/*
 * Connects ConvertActivity to its layout with ButterKnife: the constructor assigns the balance
 * label, amount field and rate label from the given root, and routes clicks on the back, record
 * and exchange buttons to the activity's single onClick, which switches on the view id. Each
 * button is kept in a field so unbind can remove its listener; unbind also nulls the view fields.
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

public class ConvertActivity_ViewBinding implements Unbinder {
    private ConvertActivity target;

    private View view7f09006d;
    private View view7f0903aa;
    private View view7f090364;

    @UiThread
    public ConvertActivity_ViewBinding(ConvertActivity target) {
        // With no root given, views are searched in the activity window's decor view, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConvertActivity_ViewBinding(final ConvertActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name if the id is missing or the view
        // has another type.
        target.tv_ytb = Utils.findRequiredViewAsType(source, R.id.tv_ytb, "field 'tv_ytb'", TextView.class);
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
        target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
        // All three buttons share one target method; the clicked view is passed through so onClick
        // can tell them apart by id.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f09006d = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view7f0903aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_etc, "method 'onClick'");
        view7f090364 = view;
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
        ConvertActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ytb = null;
        target.et_number = null;
        target.tv_rate = null;

        // Removing the listeners means the buttons no longer call into the activity after
        // unbinding.
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f0903aa.setOnClickListener(null);
        view7f0903aa = null;
        view7f090364.setOnClickListener(null);
        view7f090364 = null;
    }
}
