/*
 * Connects UserShortVideoActivity to its layout for ButterKnife. The constructor writes the
 * indicator and pager into the activity's fields, then routes btn_back clicks to the activity's
 * onClick through a debouncing listener. unbind reverses this once: it nulls the fields and
 * detaches the listener. A second call throws IllegalStateException because target is already
 * null.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.indicator.TabPageIndicator;

public class UserShortVideoActivity_ViewBinding implements Unbinder {
    private UserShortVideoActivity target;

    private View view7f09006d;

    @UiThread
    public UserShortVideoActivity_ViewBinding(UserShortVideoActivity target) {
        // With no root given, the lookup spans the whole window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserShortVideoActivity_ViewBinding(final UserShortVideoActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing or the view has another class, so a layout
        // mismatch fails at bind time.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // The button is kept so unbind can remove its listener.
        view7f09006d = view;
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
        UserShortVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;

        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
    }
}
