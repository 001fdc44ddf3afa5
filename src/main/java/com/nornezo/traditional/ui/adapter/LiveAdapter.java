/*
 * Binds LiveBean items into one shared row layout, item_live_pro_list, for both view types 0 and
 * 1. Per bind, it changes only which views are shown, the cover height and the texts, depending on
 * the type. The constructor computes both cover heights once from the window width and builds a
 * single Glide RequestOptions that every bind reuses. Clicks on the cover and on the follow area
 * go to the ILiveListListener given to setILiveListListener; until one is set, clicks do nothing.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.nornezo.traditional.interfaces.ILiveListListener;
import com.nornezo.traditional.model.bean.LiveBean;

import java.util.List;

public class LiveAdapter extends BaseMultiItemQuickAdapter<LiveBean, BaseViewHolder>  {
    /**
     * Cover heights in pixels, fixed at construction: hight is used for type 1 items and hight1
     * for type 0 items.
     */
    private int hight = 0,hight1=0;
    private Context context;
    private RequestOptions options;
    private ILiveListListener listener;

    public void setILiveListListener(ILiveListListener listener){
        this.listener = listener;
    }

    public LiveAdapter(Context context, List<LiveBean> data) {
        super(data);
        addItemType(0, R.layout.item_live_pro_list);
        addItemType(1, R.layout.item_live_pro_list);
        this.context=context;
        int width = DeviceUtil.getWindowWidth(ContextHolder.getContext());
        int w = DeviceUtil.dp2px(ContextHolder.getContext(),20);
        int w1 = DeviceUtil.dp2px(ContextHolder.getContext(),30);
        // Integer math truncates the result; on a 1080 px window at 3x density, 20 dp is 60 px and
        // (1080 - 60) * 141 / 345 gives 416.
        hight = (width - w )* 141 /345;
        // Half of the width left after 30 dp, scaled by 110/169; on the same screen (1080 - 90) /
        // 2 = 495 and 495 * 110 / 169 gives 322.
        hight1=  (((width - w1) / 2  * 110)/169);
        // The 5 dp corner radius is converted to pixels before it reaches the transform.
        float radius = DeviceUtil.dp2px(ContextHolder.getContext(), 5);
        RoundedCornersTransform transform = new RoundedCornersTransform(context, radius, true, true, false, false);
        // The placeholder and the error image are the same drawable, and
        // DiskCacheStrategy.RESOURCE caches the transformed image on disk.
        options = new RequestOptions()
                .placeholder(R.mipmap.define_590_320)
                .error(R.mipmap.define_590_320)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transform);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveBean itemBean) {
        ImageView img = (ImageView) helper.getView(R.id.imgItem);
        Glide.with(ContextHolder.getContext())
                .asBitmap()
                .load(itemBean.getLive_pic())
                .apply(options)
                .into(img);
        // Type 1 shows the title, follow area, avatar and live icon and hides tv_live_title1; type
        // 0 reverses the title and follow-area visibility and sets only its title and status.
        if(helper.getItemViewType() == 1){
            // The cast requires the cover to sit directly inside a RelativeLayout in the item
            // layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.height = hight;
            img.setLayoutParams(params);
            ImageView img_head = (ImageView) helper.getView(R.id.img_head);
            Tools.setItemImage(img_head,itemBean.getCelebrity_avatar(),6);
            helper.setGone(R.id.tv_live_title,true);
            helper.setGone(R.id.layout_attend,true);
            helper.setGone(R.id.tv_live_title1,false);
            // The live icon is shown only when the status text contains "直播中"; with this setGone,
            // true means visible.
            helper.setGone(R.id.img_live,itemBean.getStatus().contains("直播中"));
            helper.setText(R.id.tv_live_title,itemBean.getLive_title()).setText(R.id.tv_live,itemBean.getStatus())
                    .setText(R.id.tv_head_name,itemBean.getCelebrity_name())
                    .setText(R.id.tv_att,TextUtils.isEmpty(itemBean.getFollow_id()) ? "关注":"已关注");
        }else{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.height = hight1;
            img.setLayoutParams(params);
            helper.setGone(R.id.tv_live_title,false);
            helper.setGone(R.id.layout_attend,false);
            helper.setGone(R.id.tv_live_title1,true);
            helper.setText(R.id.tv_live_title1,itemBean.getLive_title()).setText(R.id.tv_live,itemBean.getStatus());
        }

        // Click handlers are reattached on every bind, so a recycled view reports the item it
        // currently shows; the listener null check runs at click time, not bind time.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(itemBean);
                }
            }
        });

        helper.getView(R.id.layout_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAtteClick(itemBean);
                }
            }
        });

    }
}
