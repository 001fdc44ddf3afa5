/*
 * Binds course or video-set entries into horizontal item_course_horizontal_list rows. Each row's
 * root height comes from Tools.getItemHight(5), and its image takes half the window width. Title
 * and image use the video-set fields when they are non-empty and fall back to the live fields
 * otherwise. The constructor's isVideoset flag decides how the two text views tv_time and tv_price
 * are filled.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.CourseBean;

import java.util.List;

public class ListCourseOneColumAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Context context;
    private boolean isVideoset = false;
    private int hight = 0;

    public ListCourseOneColumAdapter(Context context, @Nullable List<CourseBean> data, boolean isVideoset) {
        super(R.layout.item_course_horizontal_list, data);
        this.context = context;
        this.isVideoset = isVideoset;
        hight = Tools.getItemHight(5);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {
        RelativeLayout layoutRoot = (RelativeLayout) helper.getView(R.id.layout_root);
        // The root's parent in the item layout must be a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
        layoutParams1.height = hight;
        layoutRoot.setLayoutParams(layoutParams1);

        ImageView imgItem = helper.getView(R.id.imgItem);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
        layoutParams.width = DeviceUtil.getWindowWidth(ContextHolder.getContext()) / 2;
        imgItem.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_title, !TextUtils.isEmpty(item.getVideoset_name()) ? item.getVideoset_name() : item.getLive_title());
        // In video-set mode the price goes into tv_time and the effective time into tv_price;
        // otherwise tv_time holds the time and tv_price the price. In both modes a non-empty price
        // is wrapped in a red font tag and rendered through Html.fromHtml, so "30" shows a red 30
        // followed by the currency label. An empty price shows "免费" (free).
        if (isVideoset) {
            if (!TextUtils.isEmpty(item.getPrice()))
                helper.setText(R.id.tv_time, Html.fromHtml("<font color='#FF0000'>" + item.getPrice() + "</font>" + "一通币"));
            else
                helper.setText(R.id.tv_time, "免费");
            helper.setText(R.id.tv_price, item.getEffective_time());
        } else {
            helper.setText(R.id.tv_time, item.getTime());
            if (!TextUtils.isEmpty(item.getPrice()))
                helper.setText(R.id.tv_price, Html.fromHtml("<font color='#FF0000'>" + item.getPrice() + "</font>" + "一通币"));
            else
                helper.setText(R.id.tv_price, "免费");
        }
        Tools.setItemImage(imgItem,!TextUtils.isEmpty(item.getVideoset_pic())?item.getVideoset_pic():item.getLive_pic(),4);
    }
}
