/*
 * Wires a CourseDetailPlayActivity to its layout by filling twenty activity fields from the views
 * under a root. These include a LongPlayer video view and three RecyclerViews. Six views get click
 * listeners that all call the activity's onClick(View), so that method must branch on the view id.
 * Views that carry listeners are remembered in private fields so unbind() can detach them.
 * unbind() may run once: it clears every field it set and throws if called again.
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

public class CourseDetailPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Nulling it is what makes a second unbind throw.
   */
  private CourseDetailPlayActivity target;

  /**
   * The six View fields below exist only for unbind(). Of these views, only layout_expend is also
   * exposed to the activity as a field.
   */
  private View layoutExpendView;

  private View btnBackView;

  private View layoutCollView;

  private View llInteractionView;

  private View llDescView;

  private View etContactView;

  @UiThread
  public CourseDetailPlayActivity_ViewBinding(CourseDetailPlayActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailPlayActivity_ViewBinding(final CourseDetailPlayActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_back, layout_interaction_line and layout_desc_line are bound as plain View with no cast,
    // so any widget type under those ids is accepted. A missing id still throws
    // IllegalStateException.
    target.rl_back = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rl_videoplayer = Utils.findRequiredViewAsType(source, R.id.rl_videoplayer, "field 'rl_videoplayer'", RelativeLayout.class);
    // The view under this id must be a LongPlayer or a subclass. Any other type makes the cast
    // fail with an IllegalStateException naming videoplayer.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", LongPlayer.class);
    target.img_coll = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'img_coll'", ImageView.class);
    target.tv_interaction_tab = Utils.findRequiredViewAsType(source, R.id.tv_interaction_tab, "field 'tv_interaction_tab'", TextView.class);
    target.layout_interaction_line = Utils.findRequiredView(source, R.id.layout_interaction_line, "field 'layout_interaction_line'");
    target.tv_desc_tab = Utils.findRequiredViewAsType(source, R.id.tv_desc_tab, "field 'tv_desc_tab'", TextView.class);
    target.layout_desc_line = Utils.findRequiredView(source, R.id.layout_desc_line, "field 'layout_desc_line'");
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    // Looked up once and then cast, so the field and the click source are the same view instance.
    view = Utils.findRequiredView(source, R.id.layout_expend, "field 'layout_expend' and method 'onClick'");
    target.layout_expend = Utils.castView(view, R.id.layout_expend, "field 'layout_expend'", LinearLayout.class);
    layoutExpendView = view;
    // DebouncingOnClickListener ignores a tap that arrives before its posted re-enable runs, even
    // on a different bound view, so two quick taps yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_expend = Utils.findRequiredViewAsType(source, R.id.img_expend, "field 'img_expend'", ImageView.class);
    target.anthology_recyclerView = Utils.findRequiredViewAsType(source, R.id.anthology_recyclerView, "field 'anthology_recyclerView'", RecyclerView.class);
    target.recommend_recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recommend_recyclerView'", RecyclerView.class);
    target.layout_celebrity = Utils.findRequiredViewAsType(source, R.id.layout_celebrity, "field 'layout_celebrity'", RelativeLayout.class);
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'comment_recyclerView'", RecyclerView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coll, "method 'onClick'");
    layoutCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interaction, "method 'onClick'");
    llInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClick'");
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_contact gets only a click listener and no activity field. Taps on it reach onClick, but
    // the activity cannot reach the view through a field.
    view = Utils.findRequiredView(source, R.id.et_contact, "method 'onClick'");
    etContactView = view;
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
    CourseDetailPlayActivity target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.scrollView = null;
    target.rl_videoplayer = null;
    target.videoplayer = null;
    target.img_coll = null;
    target.tv_interaction_tab = null;
    target.layout_interaction_line = null;
    target.tv_desc_tab = null;
    target.layout_desc_line = null;
    target.layout_info = null;
    target.tv_title = null;
    target.tv_count = null;
    target.html_text = null;
    target.layout_expend = null;
    target.img_expend = null;
    target.anthology_recyclerView = null;
    target.recommend_recyclerView = null;
    target.layout_celebrity = null;
    target.comment_recyclerView = null;
    target.tv_comment_count = null;

    // Removing the listeners breaks each view's reference back to the activity, which the
    // anonymous listeners captured.
    layoutExpendView.setOnClickListener(null);
    layoutExpendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutCollView.setOnClickListener(null);
    layoutCollView = null;
    llInteractionView.setOnClickListener(null);
    llInteractionView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    etContactView.setOnClickListener(null);
    etContactView = null;
  }
}
