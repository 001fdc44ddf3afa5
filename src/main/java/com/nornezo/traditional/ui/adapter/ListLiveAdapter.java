/*
 * Binds each LiveBean to an item_live_dele_list row showing the cover image, status text, viewer
 * count, time, title and a delete icon. Taps on the cover and on the delete icon go to the
 * IUserVideoListListener as onItemClick and onDeleClick, each with the row's bean. The delete icon
 * is visible only for adapters built with isDele true.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.LiveBean;

import java.util.List;

public class ListLiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private Context context;
    private boolean isDele = false;
    /**
     * Cover height comes from Tools.getItemHight(1), computed once per adapter and applied to
     * every row. The width is left as the layout sets it.
     */
    private int  hight = 0;
    private IUserVideoListListener listener;
    public ListLiveAdapter(Context context,@Nullable List<LiveBean> data) {
        super(R.layout.item_live_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(1);
    }
    public ListLiveAdapter(Context context,@Nullable List<LiveBean> data,boolean isDele) {
        super(R.layout.item_live_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(1);
    }

    public void setIUserVideoListListener(IUserVideoListListener listener){
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        ViewGroup.LayoutParams lp0 = imgItem.getLayoutParams();
        // The cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) lp0;
        layoutParams0.height = hight;
        imgItem.setLayoutParams(layoutParams0);
        // The img_live badge is visible only when the status equals "直播中"; any other status, null
        // included, hides it.
        helper.setGone(R.id.img_live,"直播中".equals(item.getStatus()) ? true : false);
        helper.setText(R.id.tv_live,item.getStatus())
                .setText(R.id.tv_live_count,Tools.toString(item.getNumber())+"观看")
                .setText(R.id.tv_live_time,item.getLive_time())
                .setText(R.id.tv_live_title,item.getLive_title());
        Tools.setItemImage(imgItem,item.getLive_pic(),1);
        ImageView imgDele = helper.getView(R.id.imgDele);
        imgDele.setVisibility(isDele ? View.VISIBLE : View.GONE);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // taps. Without one, both taps are ignored.
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
        imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeleClick(item);
                }
            }
        });
    }
}
