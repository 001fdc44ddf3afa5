/*
 * Binds the rows of a music list whose layout depends on each item's view type: type 0 shows a
 * title, type 1 shows title, singer, length, cover art and an action label, and type 2 gets a
 * layout with no data bound. For data rows, the result of Constants.isDowmLoadMusic picks the
 * label and copies a local path onto the item, and the row whose resource id equals curMusic,
 * fixed when the adapter is built, gets the highlighted style.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.MusicBean;

import java.util.List;

public class VideoRecordMusicAdapter extends BaseMultiItemQuickAdapter<MusicBean,BaseViewHolder> {

    private Context mContext;
    /**
     * Resource id of the current music; null or empty means no row is highlighted.
     */
    private String curMusic;


    public VideoRecordMusicAdapter(Context mContext, List<MusicBean> data,String curMusic) {
        super(data);
        this.mContext = mContext;
        this.curMusic = curMusic;

        // These numbers must match the item type each MusicBean reports, since the base adapter
        // picks the layout by that value; a type with no entry here has no layout.
        addItemType(0, R.layout.item_video_record_music_head);
        addItemType(1, R.layout.item_video_record_music_data);
        addItemType(2, R.layout.layout_line);


    }


    @Override
    protected void convert(final BaseViewHolder helper, MusicBean item) {

        if(helper.getItemViewType() == 0){

            helper.setText(R.id.tv_title, item.getMusic_title());

        }else if(helper.getItemViewType() == 1){

            helper.setText(R.id.tv_title, item.getMusic_title());
            helper.setText(R.id.tv_singer, item.getMusic_singer());
            helper.setText(R.id.tv_length, item.getMusic_length());


            TextView tv_apply = helper.getView(R.id.tv_apply);

            // A non-null result means the item counts as downloaded; its local path is written
            // onto the bound item, so the list data changes as rows are bound.
            MusicBean bean = Constants.isDowmLoadMusic(item);
            if(bean != null){
                tv_apply.setText("使用");
                item.setLocal_path(bean.getLocal_path());
                // 选中高亮
                if(!TextUtils.isEmpty(curMusic) && curMusic.equals(item.getResource_id())){
                    tv_apply.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_apply.setBackground(mContext.getResources().getDrawable(R.drawable.shape_apply_p_btn));


                }else{
                    tv_apply.setTextColor(mContext.getResources().getColor(R.color.tv_757575));
                    tv_apply.setBackground(mContext.getResources().getDrawable(R.drawable.shape_apply_n_btn));

                }
            }else{
                // Not downloaded: the download label with the unselected colours.
                tv_apply.setText("下载");
                tv_apply.setTextColor(mContext.getResources().getColor(R.color.tv_757575));
                tv_apply.setBackground(mContext.getResources().getDrawable(R.drawable.shape_apply_n_btn));
            }


            ImageView img_music_pic = helper.getView(R.id.img_music_pic);
            // 加载图片
            Glide.with(mContext).asBitmap()
                    .placeholder(R.mipmap.define_11)
                    .load(item.getMusic_pic())
                    .placeholder(R.mipmap.define_11)
                    .error(R.mipmap.define_11)
                    .into(img_music_pic);

        }




    }



}
