/*
 * Wires LiveDetailBookProActivity to its layout: the constructor fills 21 activity fields with
 * views found by id and sends clicks on eight views to the activity's one onClick. One of those
 * eight, img_coll, is both stored in a field and given a listener. The other click views are held
 * only in this object's fields so their listeners can be removed. unbind reverses all of this
 * exactly once; any binding added to the constructor needs a matching clear in unbind.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.player.LongPlayer;

public class LiveDetailBookProActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its signal that the bindings
     * were already cleared.
     */
    private LiveDetailBookProActivity target;

    private View view7f090124;
    private View view7f09006d;
    private View view7f09038a;
    private View view7f09018c;
    private View view7f0901d5;
    private View view7f0901cd;
    private View view7f0900d5;
    private View view7f09012d;

    @UiThread
    public LiveDetailBookProActivity_ViewBinding(LiveDetailBookProActivity target) {
        // Passing the decor view means lookups cover the whole window, so the activity's content
        // view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailBookProActivity_ViewBinding(final LiveDetailBookProActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
        // with the quoted description. Fields assigned before the failure stay set.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.img_head1 = Utils.findRequiredViewAsType(source, R.id.img_head1, "field 'img_head1'", ImageView.class);
        target.tv_head_name = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_head_name'", TextView.class);
        target.tv_att = Utils.findRequiredViewAsType(source, R.id.tv_att, "field 'tv_att'", TextView.class);
        target.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
        target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
        target.tv_live_countdown_day = Utils.findRequiredViewAsType(source, R.id.tv_live_countdown_day, "field 'tv_live_countdown_day'", TextView.class);
        target.tv_live_countdown_hore = Utils.findRequiredViewAsType(source, R.id.tv_live_countdown_hore, "field 'tv_live_countdown_hore'", TextView.class);
        target.tv_live_countdown_min = Utils.findRequiredViewAsType(source, R.id.tv_live_countdown_min, "field 'tv_live_countdown_min'", TextView.class);
        target.tv_interaction_tab = Utils.findRequiredViewAsType(source, R.id.tv_interaction_tab, "field 'tv_interaction_tab'", TextView.class);
        // layout_interaction_line and layout_desc_line use the untyped lookup, so any view class
        // is accepted for these two ids.
        target.layout_interaction_line = Utils.findRequiredView(source, R.id.layout_interaction_line, "field 'layout_interaction_line'");
        target.tv_desc_tab = Utils.findRequiredViewAsType(source, R.id.tv_desc_tab, "field 'tv_desc_tab'", TextView.class);
        target.layout_desc_line = Utils.findRequiredView(source, R.id.layout_desc_line, "field 'layout_desc_line'");
        target.tv_live_info = Utils.findRequiredViewAsType(source, R.id.tv_live_info, "field 'tv_live_info'", WebView.class);
        // scrollView_info and scrollView_celebrity are checked against RelativeLayout, not a
        // scroll view, so the layout must hold a RelativeLayout or a subclass under those ids.
        target.scrollView_info = Utils.findRequiredViewAsType(source, R.id.scrollView_info, "field 'scrollView_info'", RelativeLayout.class);
        target.scrollView_celebrity = Utils.findRequiredViewAsType(source, R.id.scrollView_celebrity, "field 'scrollView_celebrity'", RelativeLayout.class);
        // The view is fetched once and reused: castView type-checks it for the img_coll field, and
        // the same instance gets the listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_coll, "field 'img_coll' and method 'onClick'");
        target.img_coll = Utils.castView(view, R.id.img_coll, "field 'img_coll'", ImageView.class);
        view7f090124 = view;
        // Debouncing lets one click through and ignores further debounced clicks until that one
        // has been handled, so repeated taps on these buttons do not call onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rl_videoplayer = Utils.findRequiredViewAsType(source, R.id.rl_videoplayer, "field 'rl_videoplayer'", RelativeLayout.class);
        // videoplayer must be a LongPlayer or a subclass of it; any other view class makes this
        // cast check throw.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LongPlayer.class);
        // The field name differs from the id it is bound to, so finding this view in the layout
        // means searching for recyclerView, not interactionRecyclerView.
        target.interactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'interactionRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f09006d = view;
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
        view = Utils.findRequiredView(source, R.id.ll_interaction, "method 'onClick'");
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClick'");
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // et_contact gets a click listener only and no activity field, so the activity sees this
        // view only through the argument to onClick.
        view = Utils.findRequiredView(source, R.id.et_contact, "method 'onClick'");
        view7f0900d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_gift, "method 'onClick'");
        view7f09012d = view;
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
        // Copied to a local so the activity fields can still be cleared after the shared reference
        // is set to null.
        LiveDetailBookProActivity target = this.target;
        // A second unbind call ends here with IllegalStateException, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all 21 fields leaves the activity with no view references after unbind, so code
        // that still reads them afterwards gets null.
        target.img_head = null;
        target.img_head1 = null;
        target.tv_head_name = null;
        target.tv_att = null;
        target.tv_live_title = null;
        target.tv_live_time = null;
        target.tv_live_countdown_day = null;
        target.tv_live_countdown_hore = null;
        target.tv_live_countdown_min = null;
        target.tv_interaction_tab = null;
        target.layout_interaction_line = null;
        target.tv_desc_tab = null;
        target.layout_desc_line = null;
        target.tv_live_info = null;
        target.scrollView_info = null;
        target.scrollView_celebrity = null;
        target.img_coll = null;
        target.scrollView = null;
        target.rl_videoplayer = null;
        target.videoplayer = null;
        target.interactionRecyclerView = null;

        // Every anonymous listener holds the activity, so each listener is detached before its
        // field is dropped. Otherwise a view that is still alive would keep the activity from
        // being collected.
        view7f090124.setOnClickListener(null);
        view7f090124 = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f09038a.setOnClickListener(null);
        view7f09038a = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
    }
}
