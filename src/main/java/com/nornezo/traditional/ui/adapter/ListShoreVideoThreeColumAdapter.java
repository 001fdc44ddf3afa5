/*
 * Shows short videos as image tiles for a three-column grid, each with a praise count and an
 * optional delete icon. Taps on the image or the icon go to the IUserVideoListListener set through
 * setIUserVideoListListener. While no listener is set, taps are ignored. The tile image height
 * comes from Tools.getItemHight(3) and is computed once per adapter.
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
import com.nornezo.traditional.model.bean.ShortVideoBean;

import java.util.List;

public class ListShoreVideoThreeColumAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    private Context context;
    private int hight = 0;
    /**
     * Set only by the three-argument constructor; when it is true, every row shows the delete
     * icon.
     */
    private boolean isDele = false;
    private IUserVideoListListener listener;

    public void setIUserVideoListListener (IUserVideoListListener listener) {
        this.listener = listener;
    }

    public ListShoreVideoThreeColumAdapter(Context context, @Nullable List<ShortVideoBean> data) {
        super(R.layout.item_short_video_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(3);
    }

    public ListShoreVideoThreeColumAdapter(Context context, @Nullable List<ShortVideoBean> data, boolean isDele) {
        super(R.layout.item_short_video_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(3);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShortVideoBean item) {
        ImageView imgPic = helper.getView(R.id.imgItem);
        helper.setText(R.id.tv_count, Tools.toString(item.getPraise()));
        // The cast requires imgItem to sit inside a RelativeLayout in item_short_video_dele_list.
        ViewGroup.LayoutParams layoutParams = imgPic.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
        layoutParams2.height =hight;
        imgPic.setLayoutParams(layoutParams2);
        Tools.setItemImage(imgPic, item.getVideo_pic(), 3);

        ImageView imgDele = helper.getView(R.id.imgDele);
        // Visibility is set in both directions on every bind, so a recycled row follows the
        // current isDele.
        imgDele.setVisibility(isDele?View.VISIBLE:View.GONE);
        // Listeners are reassigned on each bind so they capture this row's item, not the item a
        // recycled view last held.
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(item);
                }
            }
        });
        imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDeleClick(item);
                }
            }
        });
    }
}
