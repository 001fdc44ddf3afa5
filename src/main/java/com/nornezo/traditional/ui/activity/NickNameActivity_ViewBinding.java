/*
 * Connects NickNameActivity's views to its fields and click handler. The constructor looks up the
 * EditText into target.inputEditxt and gives the back, confirm and clear buttons a
 * DebouncingOnClickListener that forwards to target.onClick. The one-argument constructor searches
 * from the window's decor view. unbind reverses the work, and the view fields exist so that their
 * listeners can be detached there.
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

public class NickNameActivity_ViewBinding implements Unbinder {
    private NickNameActivity target;

    private View view2131296365;

    private View view2131296610;

    private View view2131297194;

    @UiThread
    public NickNameActivity_ViewBinding(NickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws if the id is absent from source or the view is not
        // an EditText, so a layout change shows up at bind time.
        target.inputEditxt = Utils.findRequiredViewAsType(source, R.id.searchInputEditxt, "field 'inputEditxt'", EditText.class);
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
        view = Utils.findRequiredView(source, R.id.img_text_dele, "method 'onClick'");
        view2131296610 = view;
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
        NickNameActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEditxt = null;

        // Removing each listener drops the anonymous classes' reference to the activity held by
        // the views.
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
        view2131297194.setOnClickListener(null);
        view2131297194 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
    }
}
