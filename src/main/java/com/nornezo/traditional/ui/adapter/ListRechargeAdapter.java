/*
 * Lays out recharge packages as fixed-size tiles, with the width split into three per row. The
 * package whose rmb value matches the one passed to setCurSelect is highlighted. Tile width and
 * height are computed once in the constructor and applied to every bound tile.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.model.bean.RechargePackageBean;

import java.util.List;

public class ListRechargeAdapter extends BaseQuickAdapter<RechargePackageBean, BaseViewHolder> {

    private Context context;
    /**
     * The selected package; null means no tile is highlighted. Matching compares getRmb() values,
     * so two packages with equal values would both light up.
     */
    private RechargePackageBean cur;
    private int hight = 0;
    private int width = 0;

    public void setCurSelect(RechargePackageBean cur) {
        this.cur = cur;
    }

    public ListRechargeAdapter(Context context, @Nullable List<RechargePackageBean> data) {
        super(R.layout.item_recharge, data);
        this.context = context;
        // Screen width minus 55dp, split in three. For example, 1080px at density 3 gives (1080 -
        // 165) / 3 = 305px.
        width = (DeviceUtil.getWindowWidth(ContextHolder.getContext()) - DeviceUtil.dp2px(ContextHolder.getContext(),55))/3;
        // Keeps a 135:172 width-to-height ratio with integer division, so 305 * 172 / 135 gives
        // 388px.
        hight = (width*172)/135;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargePackageBean item) {
        helper.setText(R.id.tv_rmb, item.getRmb())
                .setText(R.id.tv_ytb, item.getYtb()+"枚一通币");

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvYtb = helper.getView(R.id.tv_ytb);
        RelativeLayout bg = helper.getView(R.id.layout);

        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        // The cast requires the tile's parent in item_recharge to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams2.width =width;
        layoutParams2.height =hight;
        bg.setLayoutParams(layoutParams2);

        if (cur != null && cur.getRmb().equals( item.getRmb())) {
            bg.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_red5));
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_CB356B));
            tvYtb.setTextColor(context.getResources().getColor(R.color.color_CB356B));
        } else {
            bg.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_red6));
            tvTitle.setTextColor(context.getResources().getColor(R.color.tv_757575));
            tvYtb.setTextColor(context.getResources().getColor(R.color.tv_757575));
        }
    }
}
