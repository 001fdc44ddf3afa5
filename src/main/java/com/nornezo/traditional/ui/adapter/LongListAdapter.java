/*
 * Renders a mixed list of TradRecomEleBean entries: type 0 is a section header and type 1 is a
 * video card. Headers show a name and a more button; cards show a cover, title, description and up
 * to two tags taken from video_info. Both click paths copy the entry's name, band_type,
 * element_id, element_type and class_id into a new TradRecomBean for the ILongListListener.
 * Headers call onMoreClick with it, while cards call onItemClick with it and the entry itself.
 * Cover height and Glide options are computed once in the constructor and reused.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.RoundedCornersTransform;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ILongListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.List;

public class LongListAdapter extends BaseMultiItemQuickAdapter<TradRecomBean.TradRecomEleBean, BaseViewHolder> {
    private int hight = 0;
    private Context context;
    private RequestOptions options;
    private ILongListListener onTradRecomListListener;

    public LongListAdapter(Context context, List<TradRecomBean.TradRecomEleBean> data) {
        super(data);
        addItemType(0, R.layout.layout_trad_recm_title);
        addItemType(1, R.layout.item_course_list);
        this.context = context;
        // The card cover height comes from Tools.getItemHight with argument 4 and is applied to
        // every card on bind.
        hight = Tools.getItemHight(4);
        float radius = DeviceUtil.dp2px(ContextHolder.getContext(), 5);
        RoundedCornersTransform transform = new RoundedCornersTransform(context, radius, true, true, false, false);
        options = new RequestOptions()
                .placeholder(R.mipmap.define_590_320)
                .error(R.mipmap.define_590_320)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transform);
    }

    public void setOnTradRecomListListener(ILongListListener onTradRecomListListener) {
        this.onTradRecomListListener = onTradRecomListListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TradRecomBean.TradRecomEleBean itemBean) {

        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_trad_title, itemBean.name);
            // When class_id is empty, the more button is made invisible rather than removed, so
            // the header keeps its size.
            helper.setVisible(R.id.tn_more, !TextUtils.isEmpty(itemBean.class_id));
            helper.getView(R.id.tn_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTradRecomListListener != null) {
                        // A fresh TradRecomBean is built on each click, so the listener never gets
                        // a bean shared with the list.
                        TradRecomBean tradRecomBean = new TradRecomBean();
                        //包装信息类型
                        tradRecomBean.setName(itemBean.name);
                        tradRecomBean.setBand_type(itemBean.band_type);
                        tradRecomBean.setElement_id(itemBean.element_id);
                        tradRecomBean.setElement_type(itemBean.element_type);
                        tradRecomBean.setClass_id(itemBean.class_id);
                        onTradRecomListListener.onMoreClick(tradRecomBean);
                    }
                }
            });
        } else {
            ImageView img_item = (ImageView) helper.getView(R.id.imgItem);
            // The cast requires the cover's parent in item_course_list to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_item.getLayoutParams();
            params.height = hight;
            img_item.setLayoutParams(params);
            // img_more is shown only when video_type is non-empty.
            helper.setGone(R.id.img_more, !TextUtils.isEmpty(itemBean.getVideo_type()));
            TextView tv_tag = (TextView) helper.getView(R.id.tv_type);
            TextView tv_tag1 = (TextView) helper.getView(R.id.tv_type1);
            // Both tags are hidden first, because a recycled view may still show tags from a
            // previous item.
            tv_tag.setVisibility(View.GONE);
            tv_tag1.setVisibility(View.GONE);
            try {
                // The pipe is escaped because split takes a regex. For example, "A|B" fills
                // tv_type with A and tv_type1 with B, and "|B" shows only tv_type1. "A|" yields
                // just ["A"], since split drops trailing empty strings, so it takes the one-tag
                // branch. Segments after the second are ignored.
                String[] tags = itemBean.getVideo_info().split("\\|");
                if (tags.length == 1) {
                    // An empty first segment, as from an empty video_info, leaves tv_type hidden.
                    if(!TextUtils.isEmpty(tags[0])){
                        tv_tag.setText(tags[0]);
                        tv_tag.setVisibility(View.VISIBLE);
                    }
                    tv_tag1.setVisibility(View.GONE);
                } else {
                    if(!TextUtils.isEmpty(tags[0])){
                        tv_tag.setText(tags[0]);
                        tv_tag.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(tags[1])){
                        tv_tag1.setText(tags[1]);
                        tv_tag1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                tv_tag.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.GONE);
            }
            // tv_dest shows the whole video_info string, separators included.
            helper.setText(R.id.tv_name, itemBean.getVideo_title()).setText(R.id.tv_dest, itemBean.getVideo_info());
            Glide.with(ContextHolder.getContext())
                    .asBitmap()
                    .load(itemBean.getVideo_pic())
                    .apply(options)
                    .into(img_item);
            img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTradRecomListListener != null){
                        TradRecomBean tradRecomBean = new TradRecomBean();
                        //包装信息类型
                        tradRecomBean.setName(itemBean.name);
                        tradRecomBean.setBand_type(itemBean.band_type);
                        tradRecomBean.setElement_id(itemBean.element_id);
                        tradRecomBean.setElement_type(itemBean.element_type);
                        tradRecomBean.setClass_id(itemBean.class_id);
                        onTradRecomListListener.onItemClick(tradRecomBean,itemBean);
                    }
                }
            });
        }
    }
}
