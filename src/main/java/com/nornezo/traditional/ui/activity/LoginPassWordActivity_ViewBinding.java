/*
 * Connects LoginPassWordActivity to its layout. The constructor looks up each view by id in a
 * source view, assigns the three bound fields, and gives each of the six clickable views a
 * debouncing listener that forwards to target.onClick, which then branches on the view id. The
 * clicked views are also kept in fields so that unbind can detach their listeners and clear the
 * activity's references. Unbind works once; after that target is null and a further call throws.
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

public class LoginPassWordActivity_ViewBinding implements Unbinder {
    private LoginPassWordActivity target;

    private View tvLoginView;
    private View btnBackView;
    private View tvHelpView;
    private View tvExplain1View;
    private View tvExplain2View;
    private View tvForgetView;

    @UiThread
    public LoginPassWordActivity_ViewBinding(LoginPassWordActivity target) {
        // With no source given, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPassWordActivity_ViewBinding(final LoginPassWordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the text names the field and method for that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        // tv_login is both a bound field and a click target, so the same view is cast, assigned,
        // stored and given a listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two edit texts take no clicks, so they are only looked up and cast, with no stored
        // view.
        target.et_photo = Utils.findRequiredViewAsType(source, R.id.et_photo, "field 'et_photo'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // btn_back and the views after it only carry clicks, so they are kept just in the private
        // fields for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explain1, "method 'onClick'");
        tvExplain1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explain2, "method 'onClick'");
        tvExplain2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        tvForgetView = view;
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
        LoginPassWordActivity target = this.target;
        // target doubles as the bound flag: it is nulled before anything else, so a second unbind
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login = null;
        target.et_photo = null;
        target.et_password = null;

        // Removing each listener drops the anonymous class that captured target, so these views no
        // longer hold the activity.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        tvExplain1View.setOnClickListener(null);
        tvExplain1View = null;
        tvExplain2View.setOnClickListener(null);
        tvExplain2View = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
    }
}
