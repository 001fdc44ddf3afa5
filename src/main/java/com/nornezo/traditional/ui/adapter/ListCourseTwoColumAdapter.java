/*
 * Binds video-set courses into item_course_dele_list cards, each with a name, description,
 * optional price, delete icon and an image whose height comes from Tools.getItemHight(4). The
 * isDele constructor argument fixes whether the delete icon shows, and the two-argument
 * constructor leaves it false. Image taps and delete taps go to onItemClick and onDeleClick of the
 * listener from setIUserVideoListListener. The listener is read at tap time, so it may be set
 * after binding.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CourseBean;

import java.util.List;

public class ListCourseTwoColumAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private IUserVideoListListener listener;
    private int hight = 0;
    private boolean isDele = false;
    private Context context;

    public ListCourseTwoColumAdapter(Context context, @Nullable List<CourseBean> data) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(4);
    }

    public ListCourseTwoColumAdapter(Context context, @Nullable List<CourseBean> data, boolean isDele) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(4);
    }
    public void setIUserVideoListListener(IUserVideoListListener listener){
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {

        ImageView imgItem = helper.getView(R.id.imgItem);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imgItem.getLayoutParams();
        layoutParams.height = hight;
        imgItem.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getVideoset_name())
                .setText(R.id.tv_dest, item.getVideoset_info());
        // A price is shown only when is_charge is empty or exactly "1" and the price itself is
        // non-empty; any other is_charge hides it. So is_charge "" with price "20" shows "20一通币",
        // is_charge "0" with price "20" shows nothing, and is_charge "1" with an empty price also
        // shows nothing. The empty text is set explicitly so a recycled card loses the old price.
        if(TextUtils.isEmpty(item.getIs_charge())){
            helper.setText(R.id.tv_price,!TextUtils.isEmpty(item.getPrice())?item.getPrice() + "一通币" : "");
        }else {
            if("1".equals(item.getIs_charge()))
                helper.setText(R.id.tv_price,!TextUtils.isEmpty(item.getPrice())?item.getPrice() + "一通币" : "");
            else
                helper.setText(R.id.tv_price, "");
        }

        Tools.setItemImage(imgItem,item.getVideoset_pic(),4);

         final ImageView imgDele = helper.getView(R.id.imgDele);
        imgDele.setVisibility(isDele?View.VISIBLE:View.GONE);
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
