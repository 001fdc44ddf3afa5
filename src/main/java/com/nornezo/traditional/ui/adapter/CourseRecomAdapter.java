/*
 * Binds a course recommendation list with two row types taken from CourseBean: type 0 is a section
 * header with a "more" button, and type 1 is a course card with a cover, info, title and price.
 * The constructor fixes the card size from the window width and builds one shared set of Glide
 * RequestOptions (rounded corners, placeholder and error image), which convert applies to every
 * card. Taps build a CourseRecomBean from the item's fields and pass it to the
 * ICourseRecomListListener if one is set.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nornezo.traditional.interfaces.ICourseRecomListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;

import java.util.List;

public class CourseRecomAdapter extends BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder> {
    private ICourseRecomListListener onCourseRecomListListener;
    private Context context;
    private RequestOptions options;
    /**
     * width and hight are computed once in the constructor, so a later change in window width does
     * not resize cards bound by this adapter.
     */
    private int width = 0;
    private int hight = 0;

    public void setOnCourseRecomListListener(ICourseRecomListListener onCourseRecomListListener) {
        this.onCourseRecomListListener = onCourseRecomListListener;
    }

    public CourseRecomAdapter(Context context, List<CourseBean> data) {
        super(data);
        addItemType(0, R.layout.layout_trad_recm_title);
        addItemType(1, R.layout.item_course_ist);
        this.context = context;

        // The cover is two fifths of the window width and keeps a 354:200 ratio. For a 1080 px
        // window, width is 432 and hight is 432*200/354 = 244 after integer division.
        width = DeviceUtil.getWindowWidth(ContextHolder.getContext()) * 2 / 5;
        hight = width * 200 / 354;

        float radius = DeviceUtil.dp2px(ContextHolder.getContext(), 5.0F);
        RoundedCornersTransform transform = new RoundedCornersTransform(context, radius, true, false, true, false);
        // DiskCacheStrategy.RESOURCE stores the transformed image on disk, so rounded covers are
        // not recomputed from the source on later loads.
        options = new RequestOptions().placeholder(R.mipmap.define_590_320).error(R.mipmap.define_590_320).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options = options.transform(transform);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CourseBean itemBean) {
        // Any view type other than 0 is bound as a course card.
        if (holder.getItemViewType() == 0) {
            // A null or empty name falls back to a default header label.
            holder.setText(R.id.tv_trad_title, !TextUtils.isEmpty(itemBean.name) ? itemBean.name : "精选课程");
            holder.setText(R.id.tn_more, "全部");
            holder.getView(R.id.tn_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onCourseRecomListListener != null) {
                        // The header tap passes name, band type, element id and element type. The
                        // card tap below passes only band_type, together with the full CourseBean.
                        CourseRecomBean itemBean1 = new CourseRecomBean();
                        itemBean1.setName(itemBean.name);
                        itemBean1.setBand_type(itemBean.band_type);
                        itemBean1.setElement_id(itemBean.element_id);
                        itemBean1.setElement_type(itemBean.element_type);

                        onCourseRecomListListener.onMoreClick(itemBean1);
                    }

                }
            });
        } else {
            RelativeLayout layout_root = holder.getView(R.id.layout_root);
            // The casts require layout_root to sit in a LinearLayout and imgItem in a
            // RelativeLayout in the card layout; any other parent type throws ClassCastException
            // here.
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) layout_root.getLayoutParams();
            layoutparams.height = hight;
            layout_root.setLayoutParams(layoutparams);

            ImageView iv = holder.getView(R.id.imgItem);
            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            ivParams.width = width;
            ivParams.height = hight;
            iv.setLayoutParams(ivParams);

            Glide.with(ContextHolder.getContext()).asBitmap().load(itemBean.getVideoset_pic())
                    .apply(options)
                    .into(iv);
            holder.setText(R.id.tv_type, itemBean.getVideoset_info())
                    .setText(R.id.tv_title, getTitle(itemBean))
                    .setText(R.id.tv_price, !TextUtils.isEmpty(itemBean.getPrice()) ? itemBean.getPrice() + "一通币" : "免费");

            holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCourseRecomListListener != null) {
                        CourseRecomBean itemBean1 = new CourseRecomBean();
                        itemBean1.setBand_type(itemBean.band_type);
                        onCourseRecomListListener.onItemClick(itemBean1, itemBean);
                    }
                }
            });
        }

    }

    /**
     * When video_type is non-empty, the title is prefixed with one full-width space per character
     * of video_type and then one normal space. A two-character video_type gives two full-width
     * spaces, a space, then videoset_name.
     */
    private String getTitle(CourseBean itemBean) {
        String videoset_name;

        if (!TextUtils.isEmpty(itemBean.getVideo_type())) {

            String temp = "";
            for (int i = 0; i < itemBean.getVideo_type().length(); i++) {
                temp += "　";
            }
            videoset_name = temp + " " + itemBean.getVideoset_name();
        } else {
            videoset_name = itemBean.getVideoset_name();
        }
        return videoset_name;
    }
}
