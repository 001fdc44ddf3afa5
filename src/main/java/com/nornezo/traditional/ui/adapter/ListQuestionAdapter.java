/*
 * Shows each question option as a text pill. The option whose name equals the current value is
 * highlighted; that value starts as the stored user's age and is changed through setCurSelect.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.QuestionBean;

import java.util.List;

public class ListQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private Context context;
    /**
     * Read from Constants.userInfoBean when the adapter is built, so the saved age starts out
     * highlighted.
     */
    private String cur = Constants.userInfoBean.getAge();

    /**
     * Only stores the value; rows repaint with the new highlight only when they are bound again.
     */
    public void setCurSelect(String cur) {
        this.cur = cur;
    }

    public ListQuestionAdapter(Context context, @Nullable List<QuestionBean> data) {
        super(R.layout.item_question_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getName());
        // Both branches set colour and background, so a recycled view never keeps the other state.
        if (item.getName().equals(cur)) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvTitle.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_red1));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.tv_757575));
            tvTitle.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_grad_tra));
        }

    }

}
