/*
 * Lays out long-video history as a flat list in which type 0 beans are headings showing getTime
 * and type 1 beans are video rows. The cover size is worked out once in the constructor from the
 * window width and applied to every row. The title block is stretched to the same height so its
 * text lines up beside the image. Tapping the cover opens the video's detail page.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.LongVideoBean;

import java.util.List;

public class ListHistoryLongVideoProAdapter extends BaseMultiItemQuickAdapter<LongVideoBean, BaseViewHolder> {
   private Context context;
    private int  width = 0;
    private int  hight = 0;
    public ListHistoryLongVideoProAdapter(Context context, List<LongVideoBean> data) {
        super(data);
        addItemType(0, R.layout.item_history_head);
        addItemType(1, R.layout.item_history_data);
        this.context = context;
        // The cover is two fifths of the window width, with its height at a 590:335 ratio.
        // Multiplying before dividing leaves integer truncation to the end. For a 1080 px window:
        // 1080*2/5 = 432, and 432*335/590 = 245.
        width =  DeviceUtil.getWindowWidth(ContextHolder.getContext())*2/5;
        hight = width*335/590;
    }
    @Override
    protected void convert(BaseViewHolder helper, LongVideoBean itemBean) {
        if(helper.getItemViewType() == 0){//所有大类标题
            helper.setText(R.id.tv_trad_title,itemBean.getTime());
        }else{
            ImageView imgItem = helper.getView(R.id.imgItem);
            ViewGroup.LayoutParams lp0 = imgItem.getLayoutParams();
            // The cast requires imgItem's parent to be a RelativeLayout; any other layout-params
            // type throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) lp0;
            layoutParams0.width = width;
            layoutParams0.height = hight;
            imgItem.setLayoutParams(layoutParams0);
            Tools.setItemImage(imgItem,itemBean.getVideo_pic(),4);
            RelativeLayout layout_title = helper.getView(R.id.titleLayout);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)layout_title.getLayoutParams();
            lp2.height = hight;
            layout_title.setLayoutParams(lp2);
            // A null or empty duration leaves only the "观看时长:" label with nothing after it.
            helper.setText(R.id.tv_name,itemBean.getVideo_title())
                    .setText(R.id.tv_time, !TextUtils.isEmpty(itemBean.getDuration()) ? "观看时长:"+itemBean.getDuration() : "观看时长:");
            imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.gotoLongVideoDetail(itemBean.getVideo_id());
                }
            });
        }
    }

}
