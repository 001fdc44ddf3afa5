/*
 * Shows hot search terms as a numbered list, prefixing each with its 1-based rank and coloring the
 * first three ranks differently from the rest.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public SearchHotAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_hot_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = (TextView) helper.getView(R.id.tv_hot);
        // The rank is the item's place in the adapter data plus one, so the third string is shown
        // as "3 " followed by the term.
        int index = getData().indexOf(item) + 1;
        tv.setText(index+" "+item);
        // Ranks 1 to 3 get tv_e60012 and every other rank gets tv_222222. The color is set on
        // every bind so a recycled view does not keep the highlight.
        if(index == 1 || index == 2 || index ==3){
            tv.setTextColor(context.getResources().getColor(R.color.tv_e60012));
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.tv_222222));
        }
    }
}
