/*
 * Binds VideoEditActivity's views for ButterKnife. Seven layout views are written into the
 * activity's fields, and eight views get a debouncing click listener that forwards to the
 * activity's onClick. The editor_layout root is both a field and a click source, so it is found
 * once with findRequiredView and then cast; the other fields use findRequiredViewAsType. Each
 * clickable view is kept in a field of this binding so unbind can remove its listener. unbind may
 * run once; later calls throw IllegalStateException.
 */
package com.nornezo.traditional.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.sticker.StickerViewGroup;

public class VideoEditActivity_ViewBinding implements Unbinder {
    private VideoEditActivity target;

    /**
     * One field per clickable view, held until unbind detaches its listener.
     */
    private View view7f0900cb;
    private View view7f09006d;
    private View view7f090073;
    private View view7f090075;
    private View view7f09007d;
    private View view7f09007e;
    private View view7f090078;
    private View view7f090305;

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target) {
        // The decor view makes lookups span the whole window, so the layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
        this.target = target;

        View view;
        // The description names both uses, so a missing id reports the field and the method
        // together. castView then checks that the view is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.editor_layout, "field 'mRootView' and method 'onClick'");
        target.mRootView = Utils.castView(view, R.id.editor_layout, "field 'mRootView'", RelativeLayout.class);
        view7f0900cb = view;
        // Taps on the root that no child consumes reach onClick with the root as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only assigned, with no listener. Each lookup fails at bind time if the
        // id is missing or of another class.
        target.mEditBtns = Utils.findRequiredViewAsType(source, R.id.edit_bottom_view, "field 'mEditBtns'", LinearLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", FrameLayout.class);
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewView'", GLSurfaceView.class);
        target.mPlayControlIv = Utils.findRequiredViewAsType(source, R.id.play_control_iv, "field 'mPlayControlIv'", ImageView.class);
        target.mStickerViewGroup = Utils.findRequiredViewAsType(source, R.id.sticker_container_view, "field 'mStickerViewGroup'", StickerViewGroup.class);
        // Eight views share the same onClick, so the activity tells them apart by the view passed
        // in.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f09006d = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread's
        // next pass, and this holds across these listeners, so quick taps on two buttons yield one
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
        view7f090073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_music, "method 'onClick'");
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_volume, "method 'onClick'");
        view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wall, "method 'onClick'");
        view7f09007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_paper, "method 'onClick'");
        view7f090078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_ok, "method 'onClick'");
        view7f090305 = view;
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
        VideoEditActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so it no longer holds these views after unbind.
        target.mRootView = null;
        target.mEditBtns = null;
        target.mTitleBar = null;
        target.mPreviewLayout = null;
        target.mPreviewView = null;
        target.mPlayControlIv = null;
        target.mStickerViewGroup = null;

        // Listeners are removed too, since each captures target and would otherwise keep the
        // activity reachable from its view.
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
        view7f09007d.setOnClickListener(null);
        view7f09007d = null;
        view7f09007e.setOnClickListener(null);
        view7f09007e = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;
        view7f090305.setOnClickListener(null);
        view7f090305 = null;
    }
}
