/*
 * Shows AgeBean names with a check mark only on the row whose name equals the current selection.
 * The selection starts as the user's age from Constants.userInfoBean and can be replaced with
 * setCurSelect.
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
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.AgeBean;

import java.util.List;

public class ListAgeAdapter extends BaseQuickAdapter<AgeBean, BaseViewHolder> {

    private Context context;
    /**
     * Read when the adapter is created, before the constructor body, so Constants.userInfoBean
     * must be non-null then.
     */
    private String cur = Constants.userInfoBean.getAge();

    public ListAgeAdapter(Context context, @Nullable List<AgeBean> data) {
        super(R.layout.item_age_list, data);
        this.context = context;
    }

    /**
     * Only stores the value; rows change only once the list is rebound, such as by
     * notifyDataSetChanged.
     */
    public void setCurSelect(String select) {
        this.cur = select;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgeBean ageBean) {
        ImageView img_check = baseViewHolder.getView(R.id.img_check);
        TextView tv_age = baseViewHolder.getView(R.id.tv_age);
        tv_age.setText(ageBean.getName());
        // A null or empty selection leaves every row unchecked; matching is exact and
        // case-sensitive.
        if (!TextUtils.isEmpty(cur)) {
            if (cur.equals(ageBean.getName())) {
                img_check.setVisibility(View.VISIBLE);
            } else {
                img_check.setVisibility(View.GONE);
            }
        } else {
            img_check.setVisibility(View.GONE);
        }
    }
}
