/*
 * Lists the device's videos from MediaStore in a three-column grid, newest first. Tapping one
 * posts its file path as a LocalEvent on the default EventBus and pops the panel. The cursor is
 * read once in onCreate into a list of two-string rows: the path and the formatted duration. The
 * adapter and the click handler share that list, so an adapter position is also an index into it.
 */
package com.nornezo.traditional.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.events.LocalEvent;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel 13: the device's videos (MediaStore), newest first. Picking one posts its file path as a
 * LocalEvent for the recorder and closes the list.
 */
public class LocalVideoActivity extends BaseActivity {

    /**
     * Column order matters: the loop reads index 0 as the file path with getString and index 1 as
     * the duration in milliseconds with getInt.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
        final List<String[]> videos = new ArrayList<>();
        // The query runs synchronously on the UI thread. Sorting by DATE_ADDED descending puts the
        // newest videos first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows the empty view set below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row becomes {path, formatted duration}. TimeUtil.stringForTime turns the
                // raw duration into display text.
                videos.add(new String[]{cursor.getString(0), TimeUtil.stringForTime(cursor.getInt(1))});
            }
            cursor.close();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_local_video, videos) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                helper.setText(R.id.tv_duration, item[1]);
                // Glide is given the file path and loads the thumbnail from the video file itself.
                Glide.with(LocalVideoActivity.this).load(item[0]).into((ImageView) helper.getView(R.id.img_thumb));
            }
        };
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // videos.get(position) is valid here because the adapter was built on this same
                // list, which is never changed afterwards.
                EventBus.getDefault().post(new LocalEvent(videos.get(position)[0]));
                PanelManage.getInstance().PopView(null);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Local;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
