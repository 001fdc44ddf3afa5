/*
 * Lists categories in item_navigation cells for the navigation grid, marking as selected the one
 * whose class id matches the globally stored Constants.curNavigation.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.NavigationBean;

import java.util.List;

public class ListNavigationItemAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {

    private Context context;

    public ListNavigationItemAdapter(Context context, List<NavigationBean> data) {
        super(R.layout.item_navigation, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NavigationBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getClass_name());
        // With no current navigation nothing is selected; the else branch also clears any
        // selection a recycled view carried over.
        if (Constants.curNavigation != null && item.getClass_id().equals(Constants.curNavigation.getClass_id())) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
    }

}
