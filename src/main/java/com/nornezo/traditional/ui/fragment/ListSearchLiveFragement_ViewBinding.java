/*
 * Assigns the layout's pull-to-refresh frame and RecyclerView to the fragment's fields on the UI
 * thread, and drops both references when unbind is called. A binding can be unbound only once.
 */
package com.nornezo.traditional.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornezo.traditional.R;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;

public class ListSearchLiveFragement_ViewBinding implements Unbinder {
  private ListSearchLiveFragement target;

  @UiThread
  public ListSearchLiveFragement_ViewBinding(ListSearchLiveFragement target, View source) {
    this.target = target;

    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSearchLiveFragement target = this.target;
    // The binding forgets its target before clearing the views, so calling unbind again throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;
  }
}
