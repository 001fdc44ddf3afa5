/*
 * Shows a bottom panel with a horizontal list of downloaded music, filled from the shared
 * Constants.dowmLoadMusic list. Taps on the "more" area and on a list item are passed to an
 * OnMusicSelectOperationListener, and an item tap sends that item's resource id and local path.
 * The panel takes a copy of the shared list when it is built. Call refurData to copy the shared
 * list again after it changes.
 */
package com.nornezo.traditional.components.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.components.BaseBottomView;
import com.nornezo.traditional.model.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectBottomView extends BaseBottomView {
    private Context mContext;
    private RecyclerView mSelectedMusicRv;
    private SelectedMusicAdapter mSelectedMusicAdapter;
    /**
     * The adapter is built on this same list object, so it must be changed in place and followed
     * by a notify call for rows to update.
     */
    private List<MusicBean> mDataSource = new ArrayList<>();
    private OnMusicSelectOperationListener mOnMusicSelectOperationListener;

    public interface OnMusicSelectOperationListener {
        void onSearchClicked();
        void onConfirmClicked();
        void onMusicClicked(String musicId, String localPath);
    }

    public MusicSelectBottomView(@NonNull Context context) {
        this(context, null);
    }

    public MusicSelectBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSelectBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs inside the constructor, so no listener can be set yet; each click handler
        // checks for a listener only when the tap happens.
        init();
    }

    public void setOnMusicSelectOperationListener(OnMusicSelectOperationListener onMusicSelectOperationListener) {
        mOnMusicSelectOperationListener = onMusicSelectOperationListener;
    }

    @Override
    protected void init() {
        // Passing this as the root attaches the layout to this view, so the views found below are
        // children of this panel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.editor_music_select_view, this);
        mSelectedMusicRv = view.findViewById(R.id.selected_music_rv);
        view.findViewById(R.id.ll_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMusicSelectOperationListener != null) {
                    mOnMusicSelectOperationListener.onSearchClicked();
                }
            }
        });
        mSelectedMusicRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // This copies the shared list once; items added to Constants.dowmLoadMusic later appear
        // only after refurData.
        mDataSource.addAll(Constants.dowmLoadMusic);
        mSelectedMusicAdapter = new SelectedMusicAdapter(mContext, mDataSource);
        mSelectedMusicRv.setAdapter(mSelectedMusicAdapter);
        mSelectedMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made before setOnMusicSelectOperationListener is called are ignored.
                if (mOnMusicSelectOperationListener != null) {
                    // The adapter shows mDataSource, so the tapped position matches the same index
                    // here.
                    mOnMusicSelectOperationListener.onMusicClicked(
                            mDataSource.get(position).getResource_id(),
                            mDataSource.get(position).getLocal_path());
                }
            }
        });
    }

    @Override
    public boolean isPlayerNeedZoom() {
        return false;
    }

    public void refurData() {
        // The adapter is set up in init, which runs in the constructor, so this check guards
        // against a call made before then.
        if (mSelectedMusicAdapter!=null){
            // Clearing and refilling keeps the same list object the adapter was given, and
            // notifyDataSetChanged then redraws every row.
            mDataSource.clear();
            mDataSource.addAll(Constants.dowmLoadMusic);
            mSelectedMusicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts each MusicBean's title in tv_name and loads its music_pic into tv_pic.
     */
    class SelectedMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
        private Context mContext;

        public SelectedMusicAdapter(Context context, @Nullable List<MusicBean> data) {
            super(R.layout.item_selected_music, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicBean item) {
            ImageView imageView = helper.getView(R.id.tv_pic);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(item.getMusic_title());
            // Glide loads the picture in the background, tied to the context given to the adapter.
            Glide.with(mContext).load(item.getMusic_pic()).into(imageView);
        }
    }
}
