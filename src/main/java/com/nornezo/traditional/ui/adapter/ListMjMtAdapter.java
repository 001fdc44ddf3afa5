/*
 * Builds a mixed list of recommendation sections: type 0 rows are section titles with a "more"
 * button, type 1 rows are cards from item_mj_list, and every other type is bound as an
 * item_mt_list card. Both card kinds resize their image container to a height worked out once from
 * the screen width, and route image taps to the IMiMtListener. Clicks are dropped until
 * setOnTradRecomListListener supplies a listener, which the handlers read at tap time rather than
 * at bind time.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IMiMtListener;
import com.nornezo.traditional.model.bean.MjMtBean;

import java.util.List;

public class ListMjMtAdapter extends BaseMultiItemQuickAdapter<MjMtBean, BaseViewHolder> {
    private Context context;
    private IMiMtListener onTradRecomListListener;
    /**
     * height sizes the type 1 cards and height1 the other card type; both are fixed for the
     * adapter's lifetime.
     */
    private int height = 0, height1 = 0;

    public ListMjMtAdapter(Context context, List<MjMtBean> data) {
        super(data);
        addItemType(0, R.layout.layout_trad_recm_title);
        addItemType(1, R.layout.item_mj_list);
        addItemType(2, R.layout.item_mt_list);
        this.context = context;

        // A third of the window width minus 3dp of spacing; on a 1080 px screen where 3dp is 9 px,
        // this is 360 - 9 = 351 px. It uses the context from ContextHolder, not the one passed in.
        height = (DeviceUtil.getWindowWidth(ContextHolder.getContext()) / 3) - DeviceUtil.dp2px(ContextHolder.getContext(), 3);
        // Multiplying before dividing keeps integer precision: 1080 * 106 / 378 = 114480 / 378,
        // truncated to 302 px.
        height1 = DeviceUtil.getWindowWidth(ContextHolder.getContext()) * 106 / 378;
    }

    public void setOnTradRecomListListener(IMiMtListener onTradRecomListListener) {
        this.onTradRecomListListener = onTradRecomListListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MjMtBean itemBean) {

        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_trad_title, itemBean.getName());
            helper.getView(R.id.tn_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTradRecomListListener != null) {
                        onTradRecomListListener.onMoreClick(itemBean);
                    }
                }
            });
        } else if (helper.getItemViewType() == 1) {
            final ImageView imgItem = helper.getView(R.id.imgItem);
            RelativeLayout imgLayout = helper.getView(R.id.imgLayout);

            // The cast requires imgLayout's parent in item_mj_list to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgLayout.getLayoutParams();
            lp.height = height;
            imgLayout.setLayoutParams(lp);

            Tools.setItemImage(imgItem, itemBean.getAuth_pic(), 4);
            // The title is written twice, into tv_name and tv_name1, for this layout.
            helper.setText(R.id.tv_desc, itemBean.getAuth_intro())
                    .setText(R.id.tv_name, itemBean.getAuth_title())
                    .setText(R.id.tv_name1, itemBean.getAuth_title());

            imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTradRecomListListener != null) {
                        onTradRecomListListener.onItemClick(itemBean);
                    }
                }
            });
        } else {
            final ImageView imgItem = helper.getView(R.id.imgItem);
            RelativeLayout imgLayout = helper.getView(R.id.imgLayout);

            // Same resizing as the type 1 card, but with the width-scaled height1.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgLayout.getLayoutParams();
            lp.height = height1;
            imgLayout.setLayoutParams(lp);

            Tools.setItemImage(imgItem, itemBean.getAuth_pic(), 4);
            helper.setText(R.id.tv_desc, itemBean.getAuth_intro())
                    .setText(R.id.tv_name, itemBean.getAuth_title());

            imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTradRecomListListener != null) {
                        onTradRecomListListener.onItemClick(itemBean);
                    }
                }
            });
        }

    }

}
