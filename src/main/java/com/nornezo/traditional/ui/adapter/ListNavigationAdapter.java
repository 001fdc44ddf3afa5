/*
 * Renders a navigation index grouped by initial: type 0 rows show a heading letter, and type 1
 * rows hold a three-column grid of categories bound by a fresh ListNavigationItemAdapter.
 * getPositionForSection maps an initial to the first row carrying it, for jumping through the
 * list. Tapping a category records it as the current navigation in Constants, calls
 * setNavigationPreferences, opens a one-class or two-class page through PanelManage, and then
 * calls PopView.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.model.bean.NavigationMultiBean;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.List;

//多种子布局
public class ListNavigationAdapter extends BaseMultiItemQuickAdapter<NavigationMultiBean, BaseViewHolder> {
    private Context context;

    public ListNavigationAdapter(Context context, List<NavigationMultiBean> data) {
        super(data);
        addItemType(0, R.layout.item_navigation_head);
        addItemType(1, R.layout.navigation_recyclerview);
        this.context = context;
    }


    /**
     * 根据首字母获取在RecyclerView中的位置
     *
     * @param s 首字母
     * @return 在RecyclerView中的位置
     */
    public int getPositionForSection(String s) {
        // Linear scan in data order: the first row whose level_initials equals s wins, and -1
        // means no row does, which callers must check before scrolling to the result.
        for (int i = 0; i < getData().size(); ++i) {
            if (getData().get(i).level_initials.equals(s)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NavigationMultiBean itemBean) {

        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tvLevel, itemBean.level_initials);
        } else if (1 == helper.getItemViewType()) {
            RecyclerView recyclerView = helper.getView(R.id.recycler);

            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            // Built anew on each bind, so the grid's selection marks, read from
            // Constants.curNavigation, are refreshed whenever the row rebinds.
            ListNavigationItemAdapter listAdapter = new ListNavigationItemAdapter(context, itemBean.navigationList);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // The position indexes the same list the inner adapter was given, so it picks
                    // out the tapped category directly.
                    NavigationBean navigationBean = itemBean.navigationList.get(position);
                    // Stored globally, which is where ListNavigationItemAdapter looks to mark the
                    // selected entry on its next bind.
                    Constants.curNavigation = navigationBean;
                    Constants.setNavigationPreferences();
                    // Class level "1" opens the one-class page; any other value, including null,
                    // opens the two-class page, both with the same name and id extras.
                    if ("1".equals(navigationBean.getClass_level())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_name", navigationBean.getClass_name());
                        bundle.putString("class_id", navigationBean.getClass_id());
                        PanelManage.getInstance().PushView(PanelInfo.ID_OneClassPage, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_name", navigationBean.getClass_name());
                        bundle.putString("class_id", navigationBean.getClass_id());
                        PanelManage.getInstance().PushView(PanelInfo.ID_TwoClassPage, bundle);
                    }
                    // Runs after the push, whichever page was opened.
                    PanelManage.getInstance().PopView(null);
                }
            });

        }

    }


}
