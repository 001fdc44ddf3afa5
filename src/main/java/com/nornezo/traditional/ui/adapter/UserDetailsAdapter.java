package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.LongVideoBean;

import java.util.List;

public class UserDetailsAdapter extends BaseQuickAdapter<LongVideoBean, BaseViewHolder> {
    private Context context;
    private int hight=0;

    public UserDetailsAdapter(Context context, @Nullable List<LongVideoBean> data) {
        super(R.layout.item_user_details_list, data);
        this.context = context;
        hight = Tools.getItemHight(4);
    }

    @Override
    protected void convert(BaseViewHolder helper, LongVideoBean item) {
        RelativeLayout imgLayout = helper.getView(R.id.imgLayout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgLayout.getLayoutParams();
        // Height is reapplied on each bind because recycled rows keep whatever layout params they
        // were last given.
        lp.height=hight;
        imgLayout.setLayoutParams(lp);
        // The cover is loaded with argument 4, the same value given to getItemHight.
        Tools.setItemImage(helper.getView(R.id.imgItem),item.getVideo_pic(),4);
        helper.setText(R.id.tv_num,Tools.toString(item.getNum())).setText(R.id.tv_title,item.getVideo_title());
    }
}
