package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.ShortVideoBean;

import java.util.List;

public class ShoreListAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {
    private Context context;
    private int hight1=0;
    private int hight2=0;

    public ShoreListAdapter(Context context, @Nullable List<ShortVideoBean> data) {
        super(R.layout.item_shore_list, data);
        this.context = context;
        // Column width is half the screen minus a 10dp gutter, and both heights scale from a
        // 217-wide base. For example, at 1080px and density 3, (1080-30)/2=525,
        // hight1=525*167/217=404 and hight2=525*290/217=701 after integer division.
        int imgDistance=DeviceUtil.dp2px(ContextHolder.getContext(),10f);
        int imgWight=(DeviceUtil.getWindowWidth(ContextHolder.getContext())-imgDistance)/2;
        hight1=imgWight*167/217;
        hight2=imgWight*290/217;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        ImageView imgHead = helper.getView(R.id.img_head);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) imgItem.getLayoutParams();
        // A pic_type of exactly "1" gets the taller height; any other value, including null, gets
        // the shorter one.
        if("1".equals(item.getPic_type())){
            lp.height = hight2;
        }else {
            lp.height = hight1;
        }
        // The params are reassigned on every bind because recycled views keep the height from
        // their previous item.
        imgItem.setLayoutParams(lp);
        Glide.with(ContextHolder.getContext())
                .asBitmap()
                .placeholder(R.mipmap.define_590_320)
                .load(item.getVideo_pic())
                .placeholder(R.mipmap.define_590_320)
                .error(R.mipmap.define_590_320)
                .into(imgItem);
        Tools.setItemImage(imgHead,item.getAvatar(),6);
        helper.setText(R.id.tv_title,item.getVideo_title())
                .setText(R.id.tv_head_name,item.getUser_name())
                .setText(R.id.tv_zan,item.getPraise());
    }
}
