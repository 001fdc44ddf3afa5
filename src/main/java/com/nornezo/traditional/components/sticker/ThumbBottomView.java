/*
 * Inflates the cover picker layout into itself and wires its parts: a horizontal RecyclerView
 * backed by mBitmaps through ThumbAdapter, a SeekBar and a confirm button. The seek bar and the
 * button report to the optional OnViewOperateListener. Thumbnails come from outside, all at once
 * through setBitmapList or one at a time through addBitmap, and each path notifies the adapter to
 * match. setPLMediaFile only sets the seek bar's range; the reported position is the bar's
 * progress.
 */
package com.nornezo.traditional.components.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.components.BaseBottomView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover picker panel: a strip of the video's frame thumbnails with a seek bar over the video's
 * length. Moving the bar reports the chosen time in ms; the confirm button reports the choice.
 */
public class ThumbBottomView extends BaseBottomView {
    /**
     * Backing data for ThumbAdapter; every change here must be followed by a matching adapter
     * notification.
     */
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private ThumbAdapter mAdapter;
    private SeekBar mSeekBar;
    private OnViewOperateListener mOnViewOperateListener;

    public interface OnViewOperateListener {
        void onConfirmClicked();

        void onPlayProgressChanged(int position);
    }

    public ThumbBottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    @Override
    protected void init() {
        // With this view as root, the layout is attached to it, and the lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comp_thumb_bottom, this);
        RecyclerView recyclerView = view.findViewById(R.id.comp_thumb_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ThumbAdapter();
        recyclerView.setAdapter(mAdapter);
        mSeekBar = view.findViewById(R.id.comp_thumb_seek);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set from code is forwarded as well as user
                // drags.
                if (mOnViewOperateListener != null) {
                    mOnViewOperateListener.onPlayProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.comp_thumb_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewOperateListener != null) {
                    mOnViewOperateListener.onConfirmClicked();
                }
            }
        });
    }

    @Override
    public boolean isPlayerNeedZoom() {
        return false;
    }

    /**
     * The seek bar spans the whole video, one step per millisecond.
     */
    public void setPLMediaFile(PLMediaFile mediaFile) {
        // Cast to int; for example, a 90 s video gives a maximum of 90000.
        mSeekBar.setMax((int) mediaFile.getDurationMs());
    }

    public void setBitmapList(List<Bitmap> bitmaps) {
        // The bitmaps are copied into mBitmaps, so later changes to the caller's list are not
        // shown.
        mBitmaps.clear();
        mBitmaps.addAll(bitmaps);
        mAdapter.notifyDataSetChanged();
    }

    public void addBitmap(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        // Notifies only the new last position instead of rebinding the whole strip.
        mAdapter.notifyItemInserted(mBitmaps.size() - 1);
    }

    public void setOnViewOperateListener(OnViewOperateListener listener) {
        mOnViewOperateListener = listener;
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is 36dp wide and as tall as the list.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.dp2px(parent.getContext(), 36), ViewGroup.LayoutParams.MATCH_PARENT));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(mBitmaps.get(position));
        }

        @Override
        public int getItemCount() {
            return mBitmaps.size();
        }
    }
}
