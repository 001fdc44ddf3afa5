/*
 * Binds CourseBean items to item_course_live_list rows. Each row has a cover sized to
 * Tools.getItemHight(1), a live badge, title, time, status and a viewer-count line. No click
 * handlers are attached to these rows.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.CourseBean;

import java.util.List;

public class ListLiveCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    private Context context;
    private int  hight = 0;
    public ListLiveCourseAdapter(Context context, @Nullable List<CourseBean> data) {
        super(R.layout.item_course_live_list, data);
        this.context = context;
        hight = Tools.getItemHight(1);
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        ViewGroup.LayoutParams lp0 = imgItem.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) lp0;
        // Only the height is changed, and the cast requires the image's parent to be a
        // RelativeLayout.
        layoutParams0.height = hight;
        imgItem.setLayoutParams(layoutParams0);
        // img_live is shown only when the status is exactly "直播中".
        helper.setGone(R.id.img_live,"直播中".equals(item.getStatus()) ? true : false);
        helper.setText(R.id.tv_live_title,item.getLive_title())
                .setText(R.id.tv_live_time,item.getTime())
                .setText(R.id.tv_live,item.getStatus());
        // A non-empty price adds "|<price>一通币" after the viewer count. For example, number 12 with
        // price 5 gives "12人观看|5一通币", while a null or empty price leaves just "12人观看".
        if(!TextUtils.isEmpty(item.getPrice())){
            helper.setText(R.id.tv_live_count, item.getNumber()+"人观看|" + item.getPrice() +"一通币" );
        }else {
            helper.setText(R.id.tv_live_count, item.getNumber()+"人观看");
        }
        Tools.setItemImage(imgItem,item.getLive_pic(),1);
    }
}
