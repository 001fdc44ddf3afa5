/*
 * Connects UserLiveActivity to its layout: it stores the pull-to-refresh frame and the
 * RecyclerView in the activity's fields and routes clicks on btn_back to the activity's onClick
 * through a debouncing listener. unbind clears those fields and the listener, and throws if called
 * a second time.
 */
package com.nornezo.traditional.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;

public class UserLiveActivity_ViewBinding implements Unbinder {
  private UserLiveActivity target;

  private View btnBackView;

  @UiThread
  public UserLiveActivity_ViewBinding(UserLiveActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLiveActivity_ViewBinding(final UserLiveActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    UserLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;

    // Detaching the listener drops the back button's reference to the activity held by the
    // anonymous listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
