/*
 * Binds live-stream entries into fixed-height cards for a two-column list, showing status, viewer
 * count, location and title over a cover image. The image height comes from Tools.getItemHight(2)
 * once in the constructor and is applied to every row, so all cards in the grid share one height.
 * Taps on the cover and on the delete icon go to the IUserVideoListListener registered through
 * setIUserVideoListListener; until one is set, taps do nothing.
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
import com.nornezo.traditional.model.bean.LiveBean;

import java.util.List;

public class ListLiveTwoColumAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    private Context context;
    /**
     * When true, each row shows its delete icon; only the three-argument constructor sets it.
     */
    private boolean isDele = false;
    private IUserVideoListListener listener;

    /**
     * Cover image height in pixels, computed once at construction and reused for every bind.
     */
    private int hight = 0;

    public ListLiveTwoColumAdapter(Context context, @Nullable List<LiveBean> data) {
        super(R.layout.item_live_trad_list, data);
        this.context = context;
        hight = Tools.getItemHight(2);
    }

    public ListLiveTwoColumAdapter(Context context, @Nullable List<LiveBean> data, boolean isDele) {
        super(R.layout.item_live_trad_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(2);
    }

    /**
     * Can be called after rows are bound, because the click handlers read the field at tap time.
     */
    public void setIUserVideoListListener(IUserVideoListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        final ImageView imageView = helper.getView(R.id.imgItem);

        // The live badge is visible only when the status text equals "直播中" exactly; any other
        // value, including null, hides it.
        helper.setGone(R.id.img_live, "直播中".equals(item.getStatus()));
        helper.setText(R.id.tv_live, item.getStatus())
                .setText(R.id.tv_live_count, item.getNumber() + "人观看")
                .setText(R.id.tv_live_time, item.getLive_location())
                .setText(R.id.tv_live_title, item.getLive_title());

        // The cast assumes the image's parent in item_live_trad_list is a RelativeLayout; only the
        // height is overridden, so the width still comes from the layout file.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        linearParams.height = hight;
        imageView.setLayoutParams(linearParams);

        Tools.setItemImage(imageView, item.getLive_pic(), 2);

        final ImageView imgDele = helper.getView(R.id.imgDele);
        // Visibility is set on every bind because recycled rows keep the state of the entry they
        // showed before.
        imgDele.setVisibility(isDele ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleClick(item);
                }
            }
        });

    }

}
