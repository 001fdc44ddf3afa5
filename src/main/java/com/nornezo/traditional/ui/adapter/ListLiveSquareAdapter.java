/*
 * Binds LiveBean items to item_live_square_dele_list rows showing the cover, live status, viewer
 * count, time and title, plus the streamer's avatar and name with a follow button. Three taps
 * reach the ILiveListListener, each with the row's bean: the follow area calls onAtteClick, the
 * cover calls onItemClick and the delete icon calls onDeleClick. isShowAtt is fixed in the
 * constructor and decides whether the layout_attend block is visible on every row.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ILiveListListener;
import com.nornezo.traditional.model.bean.LiveBean;

import java.util.List;

public class ListLiveSquareAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private Context context;
    private boolean isDele = false;
    /**
     * Cover height, taken once from Tools.getItemHight(1) and applied to each row's image.
     */
    private int  hight = 0;
    private ILiveListListener listener;
    private boolean isShowAtt = false;
    public ListLiveSquareAdapter(Context context, @Nullable List<LiveBean> data,boolean isShowAtt) {
        super(R.layout.item_live_square_dele_list, data);
        this.context = context;
        this.isShowAtt = isShowAtt;
        hight = Tools.getItemHight(1);
    }


    public void setILiveListListener(ILiveListListener listener){
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        ImageView imgItem = helper.getView(R.id.imgItem);
        ViewGroup.LayoutParams lp0 = imgItem.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) lp0;
        layoutParams0.height = hight;
        imgItem.setLayoutParams(layoutParams0);
        helper.setGone(R.id.img_live,"直播中".equals(item.getStatus()) ? true : false);
        helper.setText(R.id.tv_live,item.getStatus())
                .setText(R.id.tv_live_count, Tools.toString(item.getNumber())+"观看")
                .setText(R.id.tv_live_time,item.getLive_time())
                .setText(R.id.tv_live_title,item.getLive_title());
        Tools.setItemImage(imgItem,item.getLive_pic(),1);



        Tools.setItemImage((ImageView)helper.getView(R.id.img_head),item.getCelebrity_avatar(),6);
        helper.setText(R.id.tv_head_name,item.getCelebrity_name());
        // The follow label depends on follow_id alone: null or empty gives "关注", and any other
        // value gives "已关注". After a follow tap the label changes only when the bean is updated
        // and the row is bound again.
        helper.setText(R.id.tv_att, TextUtils.isEmpty(item.getFollow_id()) ? "关注" : "已关注");
        helper.getView(R.id.layout_att).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked at tap time, so taps made before setILiveListListener is called are
                // dropped.
                if(listener != null){
                    listener.onAtteClick(item);
                }
            }
        });
        helper.setGone(R.id.layout_attend,isShowAtt);

        ImageView imgDele = helper.getView(R.id.imgDele);
        // The delete icon is visible only when isDele is true. Its click handler is attached
        // either way.
        imgDele.setVisibility(isDele ? View.VISIBLE : View.GONE);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
