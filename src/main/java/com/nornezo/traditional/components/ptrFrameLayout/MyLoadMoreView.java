package com.nornezo.traditional.components.ptrFrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.nornezo.traditional.R;

/**
 * Load-more footer for the paged lists: a spinner while loading, a tap-to-retry line on failure and
 * a "no more" line at the end.
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.comp_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.comp_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.comp_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.comp_load_more_end;
    }
}
