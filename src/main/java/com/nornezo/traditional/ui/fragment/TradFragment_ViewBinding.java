/*
 * Connects TradFragment to its layout. The constructor looks up recyclerView and img_login into
 * the fragment's fields and sends clicks on img_login, img_search and img_notes to the fragment's
 * onClick through DebouncingOnClickListener. unbind reverses this by nulling those fields and
 * listeners, and it may run only once per binding.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;

public class TradFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already cleared.
   */
  private TradFragment target;

  /**
   * Each of these view fields keeps a clickable view so that unbind can detach its listener.
   */
  private View view2131296580;

  private View view2131296597;

  private View view2131296589;

  @UiThread
  public TradFragment_ViewBinding(final TradFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is missing from source, so the layout must contain the
    // list and all three clickable views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // img_login is both a field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.img_login, "field 'img_login' and method 'onClick'");
    target.img_login = Utils.castView(view, R.id.img_login, "field 'img_login'", ImageView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notes, "method 'onClick'");
    view2131296589 = view;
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
    TradFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.img_login = null;

    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
  }
}
