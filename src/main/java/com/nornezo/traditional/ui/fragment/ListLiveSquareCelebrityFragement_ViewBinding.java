/*
 * Sets the fragment's three view fields by finding their ids in the given root view, and clears
 * them on unbind; a view that is missing or of another type makes the lookup throw, naming the
 * field.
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

public class ListLiveSquareCelebrityFragement_ViewBinding implements Unbinder {
  private ListLiveSquareCelebrityFragement target;

  @UiThread
  public ListLiveSquareCelebrityFragement_ViewBinding(ListLiveSquareCelebrityFragement target, View source) {
    this.target = target;

    target.mPtrClassicFrame = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame, "field 'mPtrClassicFrame'", CommonPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mlivingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mlivingRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLiveSquareCelebrityFragement target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrame = null;
    target.mRecyclerView = null;
    target.mlivingRecyclerView = null;
  }
}
