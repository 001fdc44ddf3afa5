/*
 * Connects a LiveRoomActivity's layout to twenty-one activity fields and sends clicks on fifteen
 * views to the activity's onClick(View). The constructor first resolves the fields, with ll_place
 * both stored and given a listener. It then attaches debouncing listeners to the remaining
 * click-only views, keeping each in a private holder field. unbind() undoes both halves: it nulls
 * the activity's fields, clears every listener and drops the holders. It may run only once,
 * because this.target becomes null and a second call throws IllegalStateException.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.liveroom.RootFrameLayout;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() nulls it, and that null guards against a repeated unbind().
   */
  private LiveRoomActivity target;

  /**
   * Holders for the fifteen clickable views. They exist so unbind() can call
   * setOnClickListener(null) on each one.
   */
  private View llPlaceView;
  private View btnBackView;
  private View btnChatBackView;
  private View llStickerView;
  private View llFilterView;
  private View llSwitchCameraView;
  private View llMikeView;
  private View llSaveView;
  private View btnsCoverView;
  private View tvBeginView;
  private View imgLiveNewView;
  private View imgLiveCameraView;
  private View imgLiveLanmaiView;
  private View imgLiveBeautyView;
  private View llOneView;

  /**
   * The one-argument form searches the activity's whole decor view. It therefore needs the content
   * view to be set before binding, or the required lookups throw.
   */
  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id throws IllegalStateException with the quoted
   * description, and findRequiredViewAsType also throws when the view is not of the field's class.
   */
  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // mRootView comes from id root_layout as a RelativeLayout, while mRootLayout below comes from
    // id rootLayout as a RootFrameLayout. These are two separate ids and two separate fields.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    // ll_place is looked up once and reused. It is cast into the activity field, stored in
    // llPlaceView for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_place, "field 'll_place' and method 'onClick'");
    target.ll_place = Utils.castView(view, R.id.ll_place, "field 'll_place'", LinearLayout.class);
    llPlaceView = view;
    // The listener forwards to target.onClick with the clicked view, so the activity branches on
    // its id. Debouncing drops a click that arrives while any debounced listener's main-thread
    // re-enable is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btns_one is only a field and gets no listener here, unlike btns_cover further down.
    target.btns_one = Utils.findRequiredViewAsType(source, R.id.btns_one, "field 'btns_one'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // The view under rootLayout must be a RootFrameLayout or a subclass of it, or the cast check
    // throws.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", RootFrameLayout.class);
    target.layout_create = Utils.findRequiredViewAsType(source, R.id.layout_create, "field 'layout_create'", RelativeLayout.class);
    target.img_place = Utils.findRequiredViewAsType(source, R.id.img_place, "field 'img_place'", ImageView.class);
    target.img_mike = Utils.findRequiredViewAsType(source, R.id.img_mike, "field 'img_mike'", ImageView.class);
    target.img_save = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'img_save'", ImageView.class);
    // et_title and et_one_pirce are the two fields bound as EditText, so the layout must hold
    // EditText views under those ids.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_net = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'img_net'", ImageView.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
    target.tv_viewer = Utils.findRequiredViewAsType(source, R.id.tv_viewer, "field 'tv_viewer'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
    target.et_one_pirce = Utils.findRequiredViewAsType(source, R.id.et_one_pirce, "field 'et_one_pirce'", EditText.class);
    // interaction_recyclerView is bound as a RecyclerView. Its id and field name match here.
    target.interaction_recyclerView = Utils.findRequiredViewAsType(source, R.id.interaction_recyclerView, "field 'interaction_recyclerView'", RecyclerView.class);
    // From here on, the views are click-only: btn_back, btn_chat_back and the rest get a listener
    // and a holder field but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_back, "method 'onClick'");
    btnChatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sticker, "method 'onClick'");
    llStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_camera, "method 'onClick'");
    llSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mike, "method 'onClick'");
    llMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btns_cover only gets a click listener, while btns_one was bound only as a field.
    view = Utils.findRequiredView(source, R.id.btns_cover, "method 'onClick'");
    btnsCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_begin, like the img_live_* views after it, is a click target with no activity field.
    view = Utils.findRequiredView(source, R.id.tv_begin, "method 'onClick'");
    tvBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_live_new, "method 'onClick'");
    imgLiveNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_live_camera, "method 'onClick'");
    imgLiveCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_live_lanmai, "method 'onClick'");
    imgLiveLanmaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_live_beauty, "method 'onClick'");
    imgLiveBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ll_one is clickable only, while img_one and et_one_pirce, bound earlier, are fields without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'onClick'");
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-one fields set in the constructor is nulled here. Activity code that
    // reads them after unbind() gets null.
    target.mRootView = null;
    target.ll_place = null;
    target.btns_one = null;
    target.ll_info = null;
    target.mRootLayout = null;
    target.layout_create = null;
    target.img_place = null;
    target.img_mike = null;
    target.img_save = null;
    target.et_title = null;
    target.tv_place = null;
    target.img_cover = null;
    target.tv_date = null;
    target.tv_time = null;
    target.img_net = null;
    target.tv_net = null;
    target.tv_viewer = null;
    target.tv_zan = null;
    target.img_one = null;
    target.et_one_pirce = null;
    target.interaction_recyclerView = null;

    // Each listener is removed before its holder is nulled. The anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from its views.
    llPlaceView.setOnClickListener(null);
    llPlaceView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnChatBackView.setOnClickListener(null);
    btnChatBackView = null;
    llStickerView.setOnClickListener(null);
    llStickerView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    llSwitchCameraView.setOnClickListener(null);
    llSwitchCameraView = null;
    llMikeView.setOnClickListener(null);
    llMikeView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    btnsCoverView.setOnClickListener(null);
    btnsCoverView = null;
    tvBeginView.setOnClickListener(null);
    tvBeginView = null;
    imgLiveNewView.setOnClickListener(null);
    imgLiveNewView = null;
    imgLiveCameraView.setOnClickListener(null);
    imgLiveCameraView = null;
    imgLiveLanmaiView.setOnClickListener(null);
    imgLiveLanmaiView = null;
    imgLiveBeautyView.setOnClickListener(null);
    imgLiveBeautyView = null;
    llOneView.setOnClickListener(null);
    llOneView = null;
  }
}
