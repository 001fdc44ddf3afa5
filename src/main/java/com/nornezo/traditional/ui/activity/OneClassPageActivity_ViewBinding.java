/*
 * Connects OneClassPageActivity's title TextView, pull-to-refresh frame and RecyclerView to its
 * fields, and routes the back button through a DebouncingOnClickListener to target.onClick. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls the three
 * fields, detaches the back button's listener and throws IllegalStateException if called a second
 * time.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;

public class OneClassPageActivity_ViewBinding implements Unbinder {
    private OneClassPageActivity target;

    private View view2131296365;

    @UiThread
    public OneClassPageActivity_ViewBinding(OneClassPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneClassPageActivity_ViewBinding(final OneClassPageActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // A missing id or a view of another type makes this lookup throw at bind time, so the
        // activity never runs with a null frame or list.
        target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131296365 = view;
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
        OneClassPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.mPtrClassicFrame = null;
        target.mRecyclerView = null;

        // Detaching the listener drops the view's reference back to the activity, which the
        // forwarding listener captured.
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
    }
}
