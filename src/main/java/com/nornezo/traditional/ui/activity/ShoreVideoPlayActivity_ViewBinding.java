/*
 * ButterKnife binding for the short-video play screen. The constructor looks up each required view
 * in the activity's layout, assigns the text views, player and image views to the activity's
 * fields, and attaches debounced click listeners that forward the seven clickable views to the
 * activity's single onClick. It keeps its own references to those clickable views so unbind can
 * detach the listeners, null the activity's fields and drop the target, after which a second
 * unbind throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.CustomTextView;
import com.nornezo.traditional.player.LivePlayer;

public class ShoreVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private ShoreVideoPlayActivity target;

  /**
   * Held only so unbind can remove the click listener; back, comment and share have no matching
   * activity field.
   */
  private View imgMusicView;
  private View imgHeadView;
  private View imgFollowView;
  private View imgZanView;
  private View btnBackView;
  private View imgMesgView;
  private View imgShareView;

  @UiThread
  public ShoreVideoPlayActivity_ViewBinding(ShoreVideoPlayActivity target) {
    // Searches the whole window via its decor view, so setContentView must already have been
    // called when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoreVideoPlayActivity_ViewBinding(final ShoreVideoPlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LivePlayer.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", CustomTextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.tv_mesg_count = Utils.findRequiredViewAsType(source, R.id.tv_mesg_count, "field 'tv_mesg_count'", TextView.class);
    target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    View view;
    // Views that are both a field and a click target are found once and then cast, so the same
    // object is stored and gets the listener.
    view = Utils.findRequiredView(source, R.id.img_music, "field 'img_music' and method 'onClick'");
    target.img_music = Utils.castView(view, R.id.img_music, "field 'img_music'", ImageView.class);
    imgMusicView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // rapid taps do not trigger two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_follow, "field 'img_follow' and method 'onClick'");
    target.img_follow = Utils.castView(view, R.id.img_follow, "field 'img_follow'", ImageView.class);
    imgFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zan, "field 'img_zan' and method 'onClick'");
    target.img_zan = Utils.castView(view, R.id.img_zan, "field 'img_zan'", ImageView.class);
    imgZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, comment and share are looked up only to attach the click handler; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mesg, "method 'onClick'");
    imgMesgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShareView = view;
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
    ShoreVideoPlayActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds the views after unbinding.
    target.videoplayer = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tv_music = null;
    target.tv_zan_count = null;
    target.tv_mesg_count = null;
    target.tv_share_count = null;
    target.img_music = null;
    target.img_head = null;
    target.img_follow = null;
    target.img_zan = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    imgFollowView.setOnClickListener(null);
    imgFollowView = null;
    imgZanView.setOnClickListener(null);
    imgZanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgMesgView.setOnClickListener(null);
    imgMesgView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
