/*
 * Connects LiveDetailBookActivity's view fields and click handling to its inflated layout, and
 * later undoes that link. Construction looks up eight views by id and stores them in the
 * activity's fields, then routes clicks on four more views to the activity's single onClick
 * through debouncing listeners. Each of those four views is also kept in a field here. unbind may
 * run only once; it clears the activity fields and detaches the four listeners.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class LiveDetailBookActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * second call.
     */
    private LiveDetailBookActivity target;

    private View view7f09006d;
    private View view7f09038a;
    private View view7f09018c;
    private View view7f0903c3;

    @UiThread
    public LiveDetailBookActivity_ViewBinding(LiveDetailBookActivity target) {
        // The search root is the window's decor view, so every id below is looked up across the
        // whole activity layout; calling this before the content view is set makes the first
        // required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailBookActivity_ViewBinding(final LiveDetailBookActivity target, View source) {
        // Stored first, so if a lookup below throws, the binding stays half done: earlier fields
        // are filled and earlier listeners attached.
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, quoting its description string, when
        // the id is absent; the typed form also throws when the found view is not of the given
        // class.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_head_name = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_head_name'", TextView.class);
        target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_att = Utils.findRequiredViewAsType(source, R.id.tv_att, "field 'tv_att'", TextView.class);
        target.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
        // tv_live_info is looked up as a WebView despite its prefix, so the layout must place a
        // WebView under that id.
        target.tv_live_info = Utils.findRequiredViewAsType(source, R.id.tv_live_info, "field 'tv_live_info'", WebView.class);
        target.tv_live_countdown = Utils.findRequiredViewAsType(source, R.id.tv_live_countdown, "field 'tv_live_countdown'", TextView.class);
        // No activity field takes this view; it is kept here only so unbind can remove the
        // listener later.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f09006d = view;
        // A debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so rapid taps reach onClick once. All four views call the same
        // onClick, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_book, "method 'onClick'");
        view7f09038a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_att, "method 'onClick'");
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        view7f0903c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDetailBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated call fails at the check above instead of
        // running on fields already nulled.
        this.target = null;

        target.img_head = null;
        target.tv_head_name = null;
        target.imgItem = null;
        target.tv_count = null;
        target.tv_att = null;
        target.tv_live_title = null;
        target.tv_live_info = null;
        target.tv_live_countdown = null;

        // Each anonymous listener captures the activity; removing them stops a view that outlives
        // the activity from keeping it reachable.
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f09038a.setOnClickListener(null);
        view7f09038a = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f0903c3.setOnClickListener(null);
        view7f0903c3 = null;
    }
}
