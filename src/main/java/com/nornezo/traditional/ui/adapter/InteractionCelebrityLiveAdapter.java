/*
 * Binds each InteractionBean into an item_interaction_celebrity_live row: name, comment text, a
 * level badge background and an optional gift image. Rows are recycled, so convert first resets
 * the gift image to 50x25 dp and both text sizes to 15sp. It enlarges them only when the gift URL
 * contains ".gif".
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.model.bean.InteractionBean;

import java.util.List;

public class InteractionCelebrityLiveAdapter extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {

    /**
     * Context handed to Glide.with for the gift image loads.
     */
    private Context context;

    public InteractionCelebrityLiveAdapter(Context context, @Nullable List<InteractionBean> data) {
        super(R.layout.item_interaction_celebrity_live, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InteractionBean interactionBean) {
        String level = interactionBean.getUser_level();

        baseViewHolder.setText(R.id.tv_level, interactionBean.getUser_level());
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(interactionBean.getUser_name());
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        tv_content.setText(interactionBean.getEval_content());

        LinearLayout layout_level = baseViewHolder.getView(R.id.layout_level);
        // Only the exact strings "1" to "6" pick their own badge; any other value, including null
        // or "7", falls through to ico_level7.
        if ("1".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level1);
        } else if ("2".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level2);
        } else if ("3".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level3);
        } else if ("4".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level4);
        } else if ("5".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level5);
        } else if ("6".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level6);
        } else {
            layout_level.setBackgroundResource(R.mipmap.ico_level7);
        }

        final ImageView imgGiftPic = baseViewHolder.getView(R.id.img_gift_pic);
        // The cast assumes the gift image sits directly in a LinearLayout. Sizes are reset on
        // every bind because a recycled row may still carry the enlarged GIF size from an earlier
        // item.
        final ViewGroup.LayoutParams params = imgGiftPic.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
        ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 25);
        imgGiftPic.setLayoutParams(params);
        // 默认 使用SP单位TypedValue.COMPLEX_UNIT_SP
        //以SP为单位设置文本字号
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A null or empty gift URL hides the image; otherwise Glide loads it with automatic disk
        // caching.
        if (TextUtils.isEmpty(interactionBean.getGift_pic())) {
            imgGiftPic.setVisibility(View.GONE);
        } else {
            imgGiftPic.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(interactionBean.getGift_pic()).apply(options).into(imgGiftPic);
            // A URL with ".gif" anywhere in it, even in a query string, makes the image 100x50 dp
            // and raises both texts to 20sp.
            if (interactionBean.getGift_pic().contains(".gif")) {
                ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 100);
                ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
                imgGiftPic.setLayoutParams(params);
                //以SP为单位设置文本字号
                tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
    }

}
