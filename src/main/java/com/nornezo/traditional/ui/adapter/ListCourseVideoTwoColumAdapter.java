/*
 * Binds course details into item_course_dele_list cards, the same layout used for video-set
 * courses. Each card shows the video-set name, description and picture, with the image height
 * fixed by Tools.getItemHight(4) computed once in the constructor. tv_price is not set here. The
 * isDele constructor flag fixes for the whole list whether each card's delete icon is visible.
 * Image and delete taps reach the listener's onItemClick and onDeleClick only when a listener has
 * been set.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CourseDetailBean;

import java.util.List;

public class ListCourseVideoTwoColumAdapter extends BaseQuickAdapter<CourseDetailBean, BaseViewHolder> {
    private IUserVideoListListener listener;
    private int hight = 0;
    private boolean isDele = false;
    private Context context;

    public ListCourseVideoTwoColumAdapter(Context context, @Nullable List<CourseDetailBean> data) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(4);
    }

    public ListCourseVideoTwoColumAdapter(Context context, @Nullable List<CourseDetailBean> data, boolean isDele) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(4);
    }

    public void setIUserVideoListListener(IUserVideoListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseDetailBean item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        // The image's parent in this layout must be a RelativeLayout. The height is reapplied on
        // every bind because cards are recycled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
        layoutParams.height = hight;
        imgItem.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getVideoset_name())
                .setText(R.id.tv_dest, item.getVideoset_info());

        Tools.setItemImage(imgItem, item.getVideoset_pic(), 4);

        final ImageView imgDele = helper.getView(R.id.imgDele);
        // Visibility is set on every bind, to visible or gone, so recycled cards always match the
        // adapter's flag.
        imgDele.setVisibility(isDele ? View.VISIBLE : View.GONE);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(item);
            }
        });
        imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onDeleClick(item);
            }
        });
    }
}
