/*
 * Wires SearchActivity's annotated fields to the views of its layout and routes clicks on four of
 * them to SearchActivity.onClick. The constructor looks up each view by id under a root view,
 * casts it to the field's type and assigns it on the activity; the four clickable views are also
 * kept here so that unbind can detach their listeners. unbind clears every assigned field and
 * listener and may be called only once.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.NestedRecyclerView;
import com.nornezo.traditional.components.indicator.TabPageIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity the views are assigned to; unbind sets it to null and uses that to detect a second
   * call.
   */
  private SearchActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners set on them.
   */
  private View btnBackView;
  private View searchCancelBtnView;
  private View clearHistoryBtnView;
  private View deleteContentImgView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, its window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source; the description string names
    // the field and method that need the view in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick,
    // which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast to the field type in one call.
    target.searchInputEditxt = Utils.findRequiredViewAsType(source, R.id.searchInputEditxt, "field 'searchInputEditxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchCancelBtn, "field 'searchCancelBtn' and method 'onClick'");
    target.searchCancelBtn = Utils.castView(view, R.id.searchCancelBtn, "field 'searchCancelBtn'", TextView.class);
    searchCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clearHistoryBtn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clearHistoryBtn, "field 'clearHistoryBtn'", ImageView.class);
    clearHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.history_recycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'history_recycler'", NestedRecyclerView.class);
    target.searchHotLayout = Utils.findRequiredViewAsType(source, R.id.searchHotLayout, "field 'searchHotLayout'", LinearLayout.class);
    target.hot_recycler = Utils.findRequiredViewAsType(source, R.id.hot_recycler, "field 'hot_recycler'", NestedRecyclerView.class);
    target.ll_history_hot = Utils.findRequiredViewAsType(source, R.id.ll_history_hot, "field 'll_history_hot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.deleteContentImg, "field 'deleteContentImg' and method 'onClick'");
    target.deleteContentImg = Utils.castView(view, R.id.deleteContentImg, "field 'deleteContentImg'", ImageView.class);
    deleteContentImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.searchInputEditxt = null;
    target.searchCancelBtn = null;
    target.searchHistoryLayout = null;
    target.clearHistoryBtn = null;
    target.history_recycler = null;
    target.searchHotLayout = null;
    target.hot_recycler = null;
    target.ll_history_hot = null;
    target.deleteContentImg = null;
    target.contentLayout = null;
    target.indicator = null;
    target.viewPager = null;

    // Detaches the click listeners so these views no longer call into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    searchCancelBtnView.setOnClickListener(null);
    searchCancelBtnView = null;
    clearHistoryBtnView.setOnClickListener(null);
    clearHistoryBtnView = null;
    deleteContentImgView.setOnClickListener(null);
    deleteContentImgView = null;
  }
}
