/*
 * Binds twenty view fields of the long-video detail activity and routes nine clickable views to
 * its single onClick handler. Four views, img_coll, img_gift, img_zan and layout_expend, are both
 * fields and click sources; five others are click sources only. Each lookup throws with a message
 * naming the field or method when the id is missing or has the wrong type. unbind nulls all twenty
 * fields, then removes every listener through the views stored here, and a second call throws.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class LongVideoDetailActivity_ViewBinding implements Unbinder {
  private LongVideoDetailActivity target;

  /**
   * These hold each view that got a listener so that unbind can detach it even after the target's
   * fields are cleared.
   */
  private View collClick;
  private View giftClick;
  private View zanClick;
  private View expendClick;
  private View backClick;
  private View shareClick;
  private View interactionClick;
  private View descClick;
  private View contactClick;

  @UiThread
  public LongVideoDetailActivity_ViewBinding(LongVideoDetailActivity target) {
    // Uses the window's decor view as the lookup root; the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongVideoDetailActivity_ViewBinding(final LongVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // rl_back and the two line views are bound as plain View without a cast, so any view type at
    // these ids fits.
    target.rl_back = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.scrollView_info = Utils.findRequiredViewAsType(source, R.id.scrollView_info, "field 'scrollView_info'", ScrollView.class);
    target.scrollView_celebrity = Utils.findRequiredViewAsType(source, R.id.scrollView_celebrity, "field 'scrollView_celebrity'", ScrollView.class);
    target.rl_videoplayer = Utils.findRequiredViewAsType(source, R.id.rl_videoplayer, "field 'rl_videoplayer'", RelativeLayout.class);
    // The view at R.id.videoplayer must be a LongPlayer, or the lookup throws.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LongPlayer.class);
    // Looked up once and then cast, so the field and the click source are the same ImageView
    // instance.
    view = Utils.findRequiredView(source, R.id.img_coll, "field 'img_coll' and method 'onClick'");
    target.img_coll = Utils.castView(view, R.id.img_coll, "field 'img_coll'", ImageView.class);
    collClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'onClick'");
    target.img_gift = Utils.castView(view, R.id.img_gift, "field 'img_gift'", ImageView.class);
    giftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zan, "field 'img_zan' and method 'onClick'");
    target.img_zan = Utils.castView(view, R.id.img_zan, "field 'img_zan'", ImageView.class);
    zanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab titles and their underline views get no listeners; taps are taken by ll_interaction
    // and ll_desc, which are bound later.
    target.tv_interaction_tab = Utils.findRequiredViewAsType(source, R.id.tv_interaction_tab, "field 'tv_interaction_tab'", TextView.class);
    target.layout_interaction_line = Utils.findRequiredView(source, R.id.layout_interaction_line, "field 'layout_interaction_line'");
    target.tv_desc_tab = Utils.findRequiredViewAsType(source, R.id.tv_desc_tab, "field 'tv_desc_tab'", TextView.class);
    target.layout_desc_line = Utils.findRequiredView(source, R.id.layout_desc_line, "field 'layout_desc_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_expend, "field 'layout_expend' and method 'onClick'");
    target.layout_expend = Utils.castView(view, R.id.layout_expend, "field 'layout_expend'", LinearLayout.class);
    expendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_expend = Utils.findRequiredViewAsType(source, R.id.img_expend, "field 'img_expend'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'comment_recyclerView'", RecyclerView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interaction, "method 'onClick'");
    interactionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClick'");
    descClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_contact is bound only as a click source, with no target field, so taps on it reach
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.et_contact, "method 'onClick'");
    contactClick = view;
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
    LongVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes unbind one-shot.
    this.target = null;

    target.rl_back = null;
    target.scrollView_info = null;
    target.scrollView_celebrity = null;
    target.rl_videoplayer = null;
    target.videoplayer = null;
    target.img_coll = null;
    target.img_gift = null;
    target.img_zan = null;
    target.tv_interaction_tab = null;
    target.layout_interaction_line = null;
    target.tv_desc_tab = null;
    target.layout_desc_line = null;
    target.tv_title = null;
    target.tv_count = null;
    target.html_text = null;
    target.layout_expend = null;
    target.img_expend = null;
    target.recyclerView = null;
    target.comment_recyclerView = null;
    target.tv_comment_count = null;

    // Listeners are detached through the views stored in this object, which stay set after the
    // target's fields are nulled.
    collClick.setOnClickListener(null);
    collClick = null;
    giftClick.setOnClickListener(null);
    giftClick = null;
    zanClick.setOnClickListener(null);
    zanClick = null;
    expendClick.setOnClickListener(null);
    expendClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    interactionClick.setOnClickListener(null);
    interactionClick = null;
    descClick.setOnClickListener(null);
    descClick = null;
    contactClick.setOnClickListener(null);
    contactClick = null;
  }
}
