package com.nornezo.traditional.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.LocationBean;

import java.util.List;

public class VideoPublicPlaceAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    private Context context;

    public LocationBean getCurPlace() {
        return curPlace;
    }

    /**
     * Rebinds every row so the old mark clears and the new one appears; passing null clears all
     * marks.
     */
    public void setCurPlace(LocationBean curPlace) {
        this.curPlace = curPlace;
        notifyDataSetChanged();
    }

    /**
     * The selected place; null means no row is marked.
     */
    private LocationBean curPlace;

    public VideoPublicPlaceAdapter(Context context, @Nullable List<LocationBean> data) {
        super(R.layout.item_video_public_place, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        if(curPlace==null){
            helper.setVisible(R.id.img_selector,false);
        }else {
            // Matching is by name only, so two places that share a name are both marked.
            helper.setVisible(R.id.img_selector,curPlace.getName().equals(item.getName()));
        }
        helper.setText(R.id.tv_distance,item.getDistance())
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_snippet,item.getSnippet());
    }
}
