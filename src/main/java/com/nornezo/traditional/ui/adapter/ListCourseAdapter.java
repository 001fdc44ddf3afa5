/*
 * Binds course entries into item_course rows showing a cover image, a title and a price. The Glide
 * RequestOptions are built once in the constructor and reused by every row: a placeholder and
 * error image, resource-level disk caching and a rounded-corner transform whose 5 dp radius is
 * converted to pixels. On each bind the image height is set from Tools.getItemHight(6) before the
 * live picture is loaded as a bitmap.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.RoundedCornersTransform;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.CourseBean;

import java.util.List;

public class ListCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private RequestOptions options;
    private Context context;
    private int hight = 0;

    public ListCourseAdapter(Context context, @Nullable List<CourseBean> data) {
        super(R.layout.item_course, data);
        this.context = context;
        hight = Tools.getItemHight(6);
        float px = DeviceUtil.dp2px(ContextHolder.getContext(), 5f);
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, px, true, true, false, false);
        //设置图片圆角角度
        options = new RequestOptions()
                .placeholder(R.mipmap.define_590_320)
                .error(R.mipmap.define_590_320)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(roundedCornersTransform);

    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        // The image's parent must be a LinearLayout for this cast to succeed. The height is set on
        // every bind because rows are recycled.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgItem.getLayoutParams();
        layoutParams.height = hight;
        imgItem.setLayoutParams(layoutParams);

        Glide.with(ContextHolder.getContext())
                .asBitmap()
                .load(item.getLive_pic())
                .apply(options)
                .into(imgItem);
        helper.setText(R.id.tv_title, item.getLive_title())
                .setText(R.id.tv_price, !TextUtils.isEmpty(item.getPrice()) ? item.getPrice() + "一通币" : "免费");
    }
}
