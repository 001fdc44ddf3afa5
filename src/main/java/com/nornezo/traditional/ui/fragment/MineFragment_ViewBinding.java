/*
 * Connects MineFragment to its layout. The constructor looks up nine views by id and stores them
 * in the fragment's @BindView fields, then wires the clickable views to the fragment's onClick.
 * Each clickable view is also held in a field of its own, so unbind can detach its listener and
 * drop every reference in one pass.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.advert.BannerView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Held only so that unbind can remove the click listeners; nothing else reads these fields.
   */
  private View rlQbView;
  private View imgSetView;
  private View rlSetView;
  private View rlUserinfoView;
  private View llZanView;
  private View llEtcView;
  private View llAttView;
  private View imgNewView;
  private View rlCollView;
  private View rlHisView;
  private View rlShortVideoView;
  private View rlLiveView;
  private View rlKcView;
  private View rlBingView;
  private View rlJoinFriendsView;
  private View rlHelpView;
  private View rlAboutView;
  private View rlUpdataView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_sesc = Utils.findRequiredViewAsType(source, R.id.tv_sesc, "field 'tv_sesc'", TextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.tv_etc_count = Utils.findRequiredViewAsType(source, R.id.tv_etc_count, "field 'tv_etc_count'", TextView.class);
    target.tv_att_count = Utils.findRequiredViewAsType(source, R.id.tv_att_count, "field 'tv_att_count'", TextView.class);
    target.advert_banner = Utils.findRequiredViewAsType(source, R.id.advert_banner, "field 'advert_banner'", BannerView.class);
    // Fully qualified because the imported BannerView name already refers to the advert banner
    // class.
    target.message_banner = Utils.findRequiredViewAsType(source, R.id.message_banner, "field 'message_banner'", com.nornezo.traditional.components.message.BannerView.class);
    // All eighteen click targets go to the single MineFragment.onClick, which branches on the view
    // id. Adding a target needs both a lookup here and a case there.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_qb, "method 'onClick'");
    rlQbView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has finished, so a
    // double tap pushes one panel. p0 is the tapped view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_set and rl_set are separate views, but both land in the same settings case of onClick.
    view = Utils.findRequiredView(source, R.id.img_set, "method 'onClick'");
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wired unconditionally; the check for loaded user info happens inside onClick.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "method 'onClick'");
    rlUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Still bound and debounced, although its onClick case does nothing.
    view = Utils.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
    llZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and ll_att, bound next, both open the fans panel; onClick tells them apart by the
    // type extra it builds.
    view = Utils.findRequiredView(source, R.id.ll_etc, "method 'onClick'");
    llEtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_att, "method 'onClick'");
    llAttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new, "method 'onClick'");
    imgNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coll, "method 'onClick'");
    rlCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_his, "method 'onClick'");
    rlHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_short_video, "method 'onClick'");
    rlShortVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live, "method 'onClick'");
    rlLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kc, "method 'onClick'");
    rlKcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bing, "method 'onClick'");
    rlBingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_join_friends, "method 'onClick'");
    rlJoinFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Starts the version check; the dialog or toast follows later from the fragment's listener.
    view = Utils.findRequiredView(source, R.id.rl_updata, "method 'onClick'");
    rlUpdataView = view;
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
    // Copies target into a local and clears the field before anything else, so a second call finds
    // null and throws instead of touching the views twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that runs later, such as a delayed banner tick in
    // updataBanner, sees null banners and skips its work.
    target.img_user_head = null;
    target.tv_name = null;
    target.img_sex = null;
    target.tv_sesc = null;
    target.tv_zan_count = null;
    target.tv_etc_count = null;
    target.tv_att_count = null;
    target.advert_banner = null;
    target.message_banner = null;

    // Each listener is removed before its reference is dropped, so a click after unbind no longer
    // reaches onClick on a fragment whose view fields are null.
    rlQbView.setOnClickListener(null);
    rlQbView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    rlUserinfoView.setOnClickListener(null);
    rlUserinfoView = null;
    llZanView.setOnClickListener(null);
    llZanView = null;
    llEtcView.setOnClickListener(null);
    llEtcView = null;
    llAttView.setOnClickListener(null);
    llAttView = null;
    imgNewView.setOnClickListener(null);
    imgNewView = null;
    rlCollView.setOnClickListener(null);
    rlCollView = null;
    rlHisView.setOnClickListener(null);
    rlHisView = null;
    rlShortVideoView.setOnClickListener(null);
    rlShortVideoView = null;
    rlLiveView.setOnClickListener(null);
    rlLiveView = null;
    rlKcView.setOnClickListener(null);
    rlKcView = null;
    rlBingView.setOnClickListener(null);
    rlBingView = null;
    rlJoinFriendsView.setOnClickListener(null);
    rlJoinFriendsView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    // Last of the stored clickable views; every view field set in the constructor has been
    // released by this point.
    rlUpdataView.setOnClickListener(null);
    rlUpdataView = null;
  }
}
