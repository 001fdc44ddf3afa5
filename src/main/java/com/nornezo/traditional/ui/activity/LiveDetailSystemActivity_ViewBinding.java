/*
 * Connects a LiveDetailSystemActivity's layout to its fields and sends clicks on eight views to
 * the activity's single onClick(View). The constructor looks up each view by id under a root view
 * and stores it in the matching activity field, casting it where the field has a specific class.
 * It keeps every clickable view in a private field so that unbind() can later detach the
 * listeners. Call unbind() exactly once after binding: it nulls the activity's fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.player.LongPlayer;

public class LiveDetailSystemActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null, and that null is how a
   * repeated unbind() is detected.
   */
  private LiveDetailSystemActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Of them, only the btn_back
   * view is also handed to the activity.
   */
  private View btnBackView;
  private View llInteractionView;
  private View llDescView;
  private View layoutNewView;
  private View imgShareView;
  private View imgGiftView;
  private View tvMoneyView;
  private View tvPayView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. The
   * content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public LiveDetailSystemActivity_ViewBinding(LiveDetailSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException, quoting the given description, when an id is
   * missing under source. findRequiredViewAsType also throws when the view found is not of the
   * requested class.
   */
  @UiThread
  public LiveDetailSystemActivity_ViewBinding(final LiveDetailSystemActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view and reassigned before each listener is
    // attached.
    View view;
    // btn_back is both a field and a click target. It is looked up once, cast to ImageView, and
    // stored in both target.btn_back and btnBackView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // Each listener forwards the clicked view to target.onClick, so the activity tells the buttons
    // apart by view id. A debouncing listener ignores a click while any debounced listener's
    // main-thread re-enable is still pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The view at this id must be a LongPlayer or a subclass of it, or the cast check throws.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LongPlayer.class);
    target.tv_Interaction_Count = Utils.findRequiredViewAsType(source, R.id.tv_Interaction_Count, "field 'tv_Interaction_Count'", TextView.class);
    target.tv_interaction_tab = Utils.findRequiredViewAsType(source, R.id.tv_interaction_tab, "field 'tv_interaction_tab'", TextView.class);
    // The layout_* lines and layout_info are bound as plain View, so no class check is done for
    // them.
    target.layout_interaction_line = Utils.findRequiredView(source, R.id.layout_interaction_line, "field 'layout_interaction_line'");
    target.tv_desc_tab = Utils.findRequiredViewAsType(source, R.id.tv_desc_tab, "field 'tv_desc_tab'", TextView.class);
    target.layout_desc_line = Utils.findRequiredView(source, R.id.layout_desc_line, "field 'layout_desc_line'");
    target.layout_info = Utils.findRequiredView(source, R.id.layout_info, "field 'layout_info'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_live_info is looked up as a WebView, so the layout must hold a WebView under this id.
    target.tv_live_info = Utils.findRequiredViewAsType(source, R.id.tv_live_info, "field 'tv_live_info'", WebView.class);
    target.layout_interaction = Utils.findRequiredView(source, R.id.layout_interaction, "field 'layout_interaction'");
    // The field interactionRecyclerView is filled from the id recyclerView. Field and id names
    // differ, so renaming one does not rename the other.
    target.interactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'interactionRecyclerView'", RecyclerView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.bottom_seek_progress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottom_seek_progress'", SeekBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.clarity = Utils.findRequiredViewAsType(source, R.id.clarity, "field 'clarity'", TextView.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.layout_pay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layout_pay'", RelativeLayout.class);
    target.tv_ytb = Utils.findRequiredViewAsType(source, R.id.tv_ytb, "field 'tv_ytb'", TextView.class);
    target.tv_roder_tip = Utils.findRequiredViewAsType(source, R.id.tv_roder_tip, "field 'tv_roder_tip'", TextView.class);
    target.latout_tip = Utils.findRequiredViewAsType(source, R.id.latout_tip, "field 'latout_tip'", LinearLayout.class);
    target.tv_moer_price = Utils.findRequiredViewAsType(source, R.id.tv_moer_price, "field 'tv_moer_price'", TextView.class);
    // The views from here on are click targets only. They get a listener and a holder field, but
    // no activity field.
    view = Utils.findRequiredView(source, R.id.ll_interaction, "method 'onClick'");
    llInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClick'");
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_new, "method 'onClick'");
    layoutNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "method 'onClick'");
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "method 'onClick'");
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPayView = view;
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
    LiveDetailSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields sees null.
    target.btn_back = null;
    target.tv_status = null;
    target.tv_number = null;
    target.videoplayer = null;
    target.tv_Interaction_Count = null;
    target.tv_interaction_tab = null;
    target.layout_interaction_line = null;
    target.tv_desc_tab = null;
    target.layout_desc_line = null;
    target.layout_info = null;
    target.tv_title = null;
    target.tv_live_info = null;
    target.layout_interaction = null;
    target.interactionRecyclerView = null;
    target.current = null;
    target.bottom_seek_progress = null;
    target.total = null;
    target.clarity = null;
    target.fullscreen = null;
    target.rl_bottom = null;
    target.layout_pay = null;
    target.tv_ytb = null;
    target.tv_roder_tip = null;
    target.latout_tip = null;
    target.tv_moer_price = null;

    // Listeners are removed before the holders are nulled. Each anonymous listener captures
    // target, so a listener left attached would keep the activity reachable from its view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llInteractionView.setOnClickListener(null);
    llInteractionView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    layoutNewView.setOnClickListener(null);
    layoutNewView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
