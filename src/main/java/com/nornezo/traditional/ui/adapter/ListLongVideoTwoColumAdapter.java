/*
 * Binds long-video entries into cards for a two-column grid: a cover image with a height fixed at
 * construction from Tools.getItemHight(4), a title, and a subtitle that is either the play count
 * or the video tag. Taps on the cover and the delete icon go to the IUserVideoListListener set
 * through setIUserVideoListListener and are ignored until one is set.
 * ListLongVideoTwoColumProAdapter creates one of these per grouped row with the two-argument
 * constructor.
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
import com.nornezo.traditional.model.bean.LongVideoBean;

import java.util.List;

public class ListLongVideoTwoColumAdapter extends BaseQuickAdapter<LongVideoBean, BaseViewHolder> {
    private Context context;
    /**
     * Shows the delete icon on every row when true; set only through the three-argument
     * constructor.
     */
    private boolean isDele = false;
    private IUserVideoListListener listener;

    private int hight = 0;

    public ListLongVideoTwoColumAdapter(Context context, @Nullable List<LongVideoBean> data) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        hight = Tools.getItemHight(4);
    }

    public ListLongVideoTwoColumAdapter(Context context, @Nullable List<LongVideoBean> data, boolean isDele) {
        super(R.layout.item_course_dele_list, data);
        this.context = context;
        this.isDele = isDele;
        hight = Tools.getItemHight(4);
    }

    public void setIUserVideoListListener(IUserVideoListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LongVideoBean item) {
        final ImageView imageView = helper.getView(R.id.imgItem);

        // The layout's image parent must be a RelativeLayout for this cast to hold; only the
        // height is overridden.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        linearParams.height = hight;
        imageView.setLayoutParams(linearParams);

        // A non-empty play count wins, so play "12" gives "播放12次"; a null or empty count falls
        // back to the video tag.
        helper.setText(R.id.tv_name, item.getVideo_title())
                .setText(R.id.tv_dest, !TextUtils.isEmpty(item.getPlay()) ? "播放" + item.getPlay() + "次" : item.getVideo_tag());
        Tools.setItemImage(imageView, item.getVideo_pic(), 4);

        final ImageView imgDele = helper.getView(R.id.imgDele);
        // Reset on every bind because recycled rows keep the visibility from their previous entry.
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
