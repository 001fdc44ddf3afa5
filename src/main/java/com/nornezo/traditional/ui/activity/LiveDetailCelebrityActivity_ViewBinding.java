/*
 * Binds LiveDetailCelebrityActivity to its layout and unbinds it. The constructor assigns 17
 * activity fields from views found by id and routes clicks on 12 views to the activity's single
 * onClick through debouncing listeners. Three views, img_head, img_att and img_zan, are both
 * stored in activity fields and given listeners. The remaining nine click views are held only here
 * so their listeners can be removed. unbind must be called at most once; it clears every activity
 * field assigned here and detaches all twelve listeners.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.praise.LoveLayout;
import com.nornezo.traditional.liveroom.RootFrameLayout;
import com.nornezo.traditional.player.LivePlayer;

public class LiveDetailCelebrityActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which unbind checks to reject a
     * second call.
     */
    private LiveDetailCelebrityActivity target;

    private View view7f09012f;
    private View view7f09011e;
    private View view7f09016d;
    private View view7f0901a9;
    private View view7f09012d;
    private View view7f09015c;
    private View view7f090120;
    private View view7f09006f;
    private View view7f090142;
    private View view7f090140;
    private View view7f090141;
    private View view7f09013f;

    @UiThread
    public LiveDetailCelebrityActivity_ViewBinding(LiveDetailCelebrityActivity target) {
        // The decor view is used as the lookup root, so the activity's layout must already be
        // attached or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailCelebrityActivity_ViewBinding(final LiveDetailCelebrityActivity target, View source) {
        // Set before any lookup, so a lookup failure partway through leaves earlier fields filled
        // and earlier listeners attached.
        this.target = target;

        View view;
        // videoplayer must be a LivePlayer or subclass; a different class at this id throws
        // IllegalStateException with the quoted description.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LivePlayer.class);
        // For views that are both a field and a click target, one findRequiredView result feeds
        // three uses: castView type-checks it for the field, it gets the listener, and it is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
        target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
        view7f09012f = view;
        // The debouncing listener forwards one click and ignores others that arrive before that
        // click has been handled. Each click view forwards to the same onClick, which must branch
        // on the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_att, "field 'img_att' and method 'onClick'");
        target.img_att = Utils.castView(view, R.id.img_att, "field 'img_att'", ImageView.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_zan, "field 'img_zan' and method 'onClick'");
        target.img_zan = Utils.castView(view, R.id.img_zan, "field 'img_zan'", ImageView.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_live_zan = Utils.findRequiredViewAsType(source, R.id.tv_live_zan, "field 'tv_live_zan'", TextView.class);
        // Bound from R.id.recyclerView although the field has another name; renaming the id in the
        // layout breaks this lookup, not the field name.
        target.interactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'interactionRecyclerView'", RecyclerView.class);
        target.ll_love = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'll_love'", LoveLayout.class);
        // mRootLayout is bound from R.id.rootLayout and must be a RootFrameLayout or subclass; a
        // plain FrameLayout there fails the type check.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", RootFrameLayout.class);
        target.layout_create = Utils.findRequiredViewAsType(source, R.id.layout_create, "field 'layout_create'", RelativeLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.img_net = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'img_net'", ImageView.class);
        target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
        target.tv_viewer = Utils.findRequiredViewAsType(source, R.id.tv_viewer, "field 'tv_viewer'", TextView.class);
        // The field name and the id differ here: tv_zhubo_zan is filled from R.id.tv_zan, while
        // tv_live_zan above comes from its own id.
        target.tv_zhubo_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zhubo_zan'", TextView.class);
        // From here on, the views only receive listeners and have no activity field. The activity
        // can reach them only through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.layout_new, "method 'onClick'");
        view7f0901a9 = view;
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
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view and img_back above each get their own listener, so a click on either one
        // reaches onClick as a separate event.
        view = Utils.findRequiredView(source, R.id.btn_chat_back, "method 'onClick'");
        view7f09006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_live_new, "method 'onClick'");
        view7f090142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_live_camera, "method 'onClick'");
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_live_lanmai, "method 'onClick'");
        view7f090141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_live_beauty, "method 'onClick'");
        view7f09013f = view;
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
        // Read into a local so the activity fields can still be cleared after this.target is
        // nulled.
        LiveDetailCelebrityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any clearing, so a repeated call stops at the check above rather than
        // calling setOnClickListener on views already set to null.
        this.target = null;

        // All 17 activity fields assigned in the constructor are cleared here, including the three
        // that also had listeners.
        target.videoplayer = null;
        target.img_head = null;
        target.tv_name = null;
        target.img_att = null;
        target.tv_number = null;
        target.img_zan = null;
        target.tv_live_zan = null;
        target.interactionRecyclerView = null;
        target.ll_love = null;
        target.mRootLayout = null;
        target.layout_create = null;
        target.tv_date = null;
        target.tv_time = null;
        target.img_net = null;
        target.tv_net = null;
        target.tv_viewer = null;
        target.tv_zhubo_zan = null;

        // Each of the twelve listeners captures the activity, so each one is removed before its
        // view field is dropped. A view surviving the activity would otherwise keep the activity
        // reachable.
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f09006f.setOnClickListener(null);
        view7f09006f = null;
        view7f090142.setOnClickListener(null);
        view7f090142 = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f090141.setOnClickListener(null);
        view7f090141 = null;
        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
    }
}
