/*
 * Binds each recommended article to a row showing its own picture and title, with a smaller copy
 * of the next article's picture placed behind it for a stacked look. Pixel sizes are computed once
 * in the constructor from dp values and are applied to both images on every bind. The last item
 * has no successor, so its preview is hidden.
 */
package com.nornezo.traditional.components.trad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.List;

public class TradHeadAdapter extends BaseQuickAdapter<TradRecomBean.TradRecomEleBean, BaseViewHolder> {


    private Context context;
    /**
     * Heights in pixels: 70dp for the main image and 60dp for the preview of the next item.
     */
    private int hight=0,hight1 = 0 ;
    private int width=0,width1 = 0;
    private int m = 0;
    public TradHeadAdapter(Context context, @Nullable List<TradRecomBean.TradRecomEleBean> categoryBeans) {
        super(R.layout.item_trad_head_list, categoryBeans);
        this.context=context;
        m= DeviceUtil.dp2px(ContextHolder.getContext(),10.0F);
        hight=DeviceUtil.dp2px(ContextHolder.getContext(),70.0F);
        hight1=DeviceUtil.dp2px(ContextHolder.getContext(),60.0F);

        // The widths keep a 78:61 ratio using integer division; for example, at density 2.0 a
        // height of 140px gives 140*78/61 = 179px, and 120px gives 153px.
        width=hight*78/61;
        width1=hight1*78/61;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradRecomBean.TradRecomEleBean item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        ImageView imgItemNext = helper.getView(R.id.imgItemNext);


        //设置尺寸
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imgItem.getLayoutParams();
        lp1.height = hight;
        lp1.width = width;
        imgItem.setLayoutParams(lp1);;

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) imgItemNext.getLayoutParams();
        lp2.height = hight1;
        lp2.width = width1;
        // The start margin is m + width - width1, so the preview ends m pixels past the main
        // image's width; at density 2.0 this is 20+179-153 = 46px.
        lp2.setMarginStart(m + width -  lp2.width);
        imgItemNext.setLayoutParams(lp2);

        //设置图片
        if (getData().indexOf(item) == getData().size() - 1) {
            imgItemNext.setVisibility(View.GONE);
        }else{
            imgItemNext.setVisibility(View.VISIBLE);
            //二维图后一张图
            Tools.setItemImage(imgItemNext, getData().get(getData().indexOf(item) + 1).getArticle_pic(), 4);

        }
        //文章标题
        helper.setText(R.id.tv_title, item.getArticle_name());
        //设置图片
        Tools.setItemImage(imgItem, item.getArticle_pic(), 4);

    }
}
