/*
 * Lists second-level categories, each with a status icon that shows delete when the category is
 * already among the chosen categories and add otherwise. check looks an item up by class id in the
 * list passed to setMyNavigationBean, and taps on the icon report that membership and the item to
 * the IGuideListener. Rows whose class id is empty show no icon.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.interfaces.IGuideListener;
import com.nornezo.traditional.model.bean.NavigationBean;

import java.util.ArrayList;
import java.util.List;

public class ListNavigationSecondAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts empty, so every icon shows add until setMyNavigationBean is called.
     */
    private List<NavigationBean> myNavigationCopyList = new ArrayList<>();
    private IGuideListener listener;

    public ListNavigationSecondAdapter(Context context, @Nullable List<NavigationBean> data) {
        super(R.layout.item_navigation_second, data);
        this.context = context;
    }

    public void setIGuideListener(IGuideListener listener){
        this.listener = listener;
    }

    public void setMyNavigationBean(List<NavigationBean> myNavigationBean) {
        // Keeps the caller's list itself, not a copy; icons change only once the adapter is
        // notified and rebinds.
        this.myNavigationCopyList = myNavigationBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NavigationBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        final ImageView imgStatus = helper.getView(R.id.img_status);

        tvName.setText(item.getClass_name());

        // With an empty or null id the icon is hidden and no new click handler is attached.
        if (TextUtils.isEmpty(item.getClass_id())){
            imgStatus.setVisibility(View.GONE);
        }else{
            imgStatus.setVisibility(View.VISIBLE);
            if (check(item)) {
                imgStatus.setImageResource(R.mipmap.ico_guide_dele);
            } else {
                imgStatus.setImageResource(R.mipmap.ico_guide_add);
            }

            imgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // check runs again at tap time, so the flag reflects the chosen list as it
                        // is then, even if the icon has not been redrawn.
                        listener.onAddOrDeleClick(check(item),item);
                    }
                }
            });
        }

    }



    /**
     * Returns true at the first chosen entry with a non-empty id equal to the item's; entries with
     * empty ids are skipped.
     */
    private boolean check(NavigationBean item) {
        for (NavigationBean navigationBean : myNavigationCopyList) {
            if (!TextUtils.isEmpty(navigationBean.getClass_id())) {
                if (navigationBean.getClass_id().equals(item.getClass_id())) {
                    return true;
                }
            }
        }

        return false;
    }

}
