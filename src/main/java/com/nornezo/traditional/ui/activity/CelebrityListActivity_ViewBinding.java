/*
 * Connects CelebrityListActivity to its layout with ButterKnife: the constructor looks up the
 * title, refresh frame and RecyclerView by id and assigns them to the activity's fields, then
 * routes back-button clicks to the activity's onClick. unbind clears those fields and the click
 * listener and may run only once.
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

public class CelebrityListActivity_ViewBinding implements Unbinder {
    private CelebrityListActivity target;

    private View view7f09006d;

    @UiThread
    public CelebrityListActivity_ViewBinding(CelebrityListActivity target) {
        // With no root given, views are searched in the activity window's decor view, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CelebrityListActivity_ViewBinding(final CelebrityListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // The button is kept so unbind can detach its listener.
        view7f09006d = view;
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
        CelebrityListActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.mPtrClassicFrame = null;
        target.mRecyclerView = null;

        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
    }
}
