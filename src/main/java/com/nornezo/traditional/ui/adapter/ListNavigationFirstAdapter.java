/*
 * Draws a column of first-level categories and highlights the row whose name matches the current
 * selection with a visible underline view, a white background and dark text; other rows get the
 * line_thick background and grey text. setCurNavigationBean must be called before rows bind,
 * because convert compares every row against that bean.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.NavigationBean;

import java.util.List;

public class ListNavigationFirstAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {

    private Context context;
    private NavigationBean curNavigationBean;

    public ListNavigationFirstAdapter(Context context, @Nullable List<NavigationBean> data) {
        super(R.layout.item_navigation_first, data);
        this.context = context;
    }

    public void setCurNavigationBean(NavigationBean curNavigationBean) {
        this.curNavigationBean = curNavigationBean;
        // Redraws every row so the old highlight is cleared and the new one applied.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        View lineView = helper.getView(R.id.layout_cur_line);

        tv_name.setText(item.getClass_name());

        // Matching is by class name, not id, so two categories sharing a name would both be
        // highlighted.
        if (item.getClass_name().equals(curNavigationBean.getClass_name())) {
            lineView.setVisibility(View.VISIBLE);
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv_name.setTextColor(context.getResources().getColor(R.color.tv_222222));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the row layout does not shift
            // when the selection moves.
            lineView.setVisibility(View.INVISIBLE);
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.line_thick));
            tv_name.setTextColor(context.getResources().getColor(R.color.tv_757575));
        }

    }

}
