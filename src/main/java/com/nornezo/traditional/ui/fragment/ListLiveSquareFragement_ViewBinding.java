/*
 * Sets the fragment's three view fields from views found by id in the given root and clears them
 * again on unbind; ButterKnife.bind in the fragment creates it.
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

public class ListLiveSquareFragement_ViewBinding implements Unbinder {
  private ListLiveSquareFragement target;

  @UiThread
  public ListLiveSquareFragement_ViewBinding(ListLiveSquareFragement target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type.
    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mlivingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mlivingRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLiveSquareFragement target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;
    target.mlivingRecyclerView = null;
  }
}
