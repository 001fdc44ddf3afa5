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
import com.nornezo.traditional.interfaces.ITradRecomListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;

import java.util.List;

public class TradRecomAdapter extends BaseMultiItemQuickAdapter<TradRecomBean.TradRecomEleBean, BaseViewHolder> {
    private Context context;
    private RequestOptions options;
    private int hight=0;
    private ITradRecomListListener onTradRecomListListener;

    public void setOnTradRecomListListener(ITradRecomListListener onTradRecomListListener) {
        this.onTradRecomListListener = onTradRecomListListener;
    }

    public TradRecomAdapter(Context context,List<TradRecomBean.TradRecomEleBean> data) {
        super(data);
        addItemType(0, R.layout.layout_trad_recm);
        addItemType(1, R.layout.item_course_list);
        this.context = context;
        // Card width is half the screen minus 30dp of margins, and height follows a 169:113 ratio;
        // at 1080px and density 3, (1080-90)/2=495 and 495*113/169=330.
        int width = (DeviceUtil.getWindowWidth(ContextHolder.getContext())-DeviceUtil.dp2px(ContextHolder.getContext(),30f))/2;
        hight=width*113/169;
        float dimen = DeviceUtil.dp2px(ContextHolder.getContext(),5);
        RoundedCornersTransform transform = new RoundedCornersTransform(context, dimen, true, true, false, false);
        // The options are built once and shared by all cards; DiskCacheStrategy.RESOURCE stores
        // the decoded, transformed image rather than the source data.
        options = new RequestOptions()
                .placeholder(R.mipmap.define_590_320)//图片加载出来前，显示的图片
                .error(R.mipmap.define_590_320)//图片加载失败后，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transform);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradRecomBean.TradRecomEleBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_trad_title,item.name);
                // The more button is shown only when the section's count exceeds 16.
                helper.setVisible(R.id.tn_more,item.count>16);
                // The listener is reattached on each bind, so a recycled header never keeps a
                // stale handler.
                helper.getView(R.id.tn_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onTradRecomListListener!=null){
                            onTradRecomListListener.onMoreClick();
                        }
                    }
                });
                break;
            default:
                ImageView imgItem = helper.getView(R.id.imgItem);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgItem.getLayoutParams();
                lp.height=hight;
                imgItem.setLayoutParams(lp);
                // img_more visibility depends only on whether video_type is empty.
                helper.setGone(R.id.img_more, !TextUtils.isEmpty(item.getVideo_type()));


                TextView typeView = (TextView) helper.getView(R.id.tv_type);
                TextView typeView1 = (TextView) helper.getView(R.id.tv_type1);
                // Both tags start hidden so a recycled card never shows labels left over from
                // another item.
                typeView.setVisibility(View.GONE);
                typeView1.setVisibility(View.GONE);
                try {
                    // The pipe is escaped because split takes a regex, and trailing empty parts
                    // are dropped. So "a|" gives one part and only the first tag shows, while "|b"
                    // gives ["", "b"] and only the second shows; parts past the second are
                    // ignored.
                    String[] split = item.getVideo_info().split("\\|");
                    if (split.length == 1) {
                        if (!TextUtils.isEmpty(split[0])) {
                            typeView.setText(split[0]);
                            typeView.setVisibility(View.VISIBLE);
                        }
                        typeView1.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(split[0])) {
                            typeView.setText(split[0]);
                            typeView.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(split[1])) {
                            typeView1.setText(split[1]);
                            typeView1.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    typeView.setVisibility(View.GONE);
                    typeView1.setVisibility(View.GONE);
                }


                // tv_dest still shows the whole unsplit video_info string, pipes included.
                helper.setText(R.id.tv_name,item.getVideo_title())
                        .setText(R.id.tv_dest,item.getVideo_info());
                Glide.with(ContextHolder.getContext())
                        .asBitmap()
                        .load(item.getVideo_pic())
                        .apply(options)
                        .into(imgItem);
                imgItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onTradRecomListListener!=null){
                            // Copies the element's name, band_type, element_id, element_type and
                            // class_id into a fresh TradRecomBean and passes it along with the
                            // element itself.
                            TradRecomBean bean=new TradRecomBean();
                            bean.setName(item.name);
                            bean.setBand_type(item.band_type);
                            bean.setElement_id(item.element_id);
                            bean.setElement_type(item.element_type);
                            bean.setClass_id(item.class_id);
                            onTradRecomListListener.onItemClick(bean,item);
                        }
                    }
                });
                break;
        }
    }
}
