/*
 * Loads the music classes through mApiService into one flat list, which the adapter draws by
 * itemTypes, both on open and on pull-to-refresh. A tap on a track either posts the stored
 * download at once, or downloads the file, records it and redraws the list; only a later tap on
 * the downloaded track posts the event. That event is the screen's result, and its own subscriber
 * removes the panel.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.events.VideoRecordMusicEvent;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.model.resp.MusicListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.adapter.VideoRecordMusicAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel 11, background music for a clip: every music class (getMusicList) as a header row, its
 * tracks and a line. A header opens the class's full list (12). A downloaded track is used: its id
 * and local file go out as VideoRecordMusicEvent; any other track is first downloaded from the
 * audio bucket into Config.AUDIO_PATH and remembered (Constants.addDowmLoadMusic). The screen
 * closes on that event, whether this screen or panel 12 posted it. In: "curMusicId", highlighted.
 */
public class VideoRecordMusicActivity extends BaseActivity {

    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Taken from the opener and handed on to the adapter and to panel 12, so the music in use
     * stays marked.
     */
    private String curMusicId;
    /**
     * One flat list for the adapter: for each class a header (itemTypes 0), its tracks, then a
     * line (itemTypes 2).
     */
    private final List<MusicBean> itemBeans = new ArrayList<>();
    private VideoRecordMusicAdapter mAdapter;
    private CustomProgressDialog mProcessingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_music);
        ButterKnife.bind(this);
        // Null when the opener sends no id.
        curMusicId = getIntent().getStringExtra("curMusicId");
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setTitle(getString(R.string.sv_music_downloading));
        initView();
        // The first load goes through the same listener as a refresh, so both rebuild the list the
        // same way.
        mApiService.getMusicList(apiListener);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mApiService.getMusicList(apiListener);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoRecordMusicAdapter(this, itemBeans, curMusicId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicBean item = itemBeans.get(position);
                // A header opens the class's full list, passing the header bean, which carries the
                // class set in getMusicList; a tap on a line (type 2) does nothing.
                if (item.itemTypes == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    bundle.putString("curMusicId", curMusicId);
                    PanelManage.getInstance().PushView(PanelInfo.ID_Video_Record_Music_More, bundle);
                } else if (item.itemTypes == 1) {
                    useOrDownload(item);
                }
            }
        });
    }

    private void useOrDownload(final MusicBean item) {
        // A non-null result is the stored record of an earlier download, and its resource id and
        // local path are posted instead of the tapped bean's.
        MusicBean downloaded = Constants.isDowmLoadMusic(item);
        if (downloaded != null) {
            EventBus.getDefault().post(new VideoRecordMusicEvent(downloaded.getResource_id(), downloaded.getLocal_path()));
            return;
        }
        mProcessingDialog.show();
        // The object key is what FileUtil.getSuffix returns for the track's file path; the file is
        // saved under Config.AUDIO_PATH.
        CosUtil.getInstance().download(CosUtil.audio_bucket, FileUtil.getSuffix(item.getFile_path()), Config.AUDIO_PATH, new ICosListener() {
            @Override
            public void onProgress(final long progress, final long total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percent is worked out in double before the cast, so 3 of 8 gives 37,
                        // where integer math would give 0.
                        mProcessingDialog.setProgress((int) (100.0 * progress / total));
                    }
                });
            }

            @Override
            public void onSuccess(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingDialog.dismiss();
                        // The returned path is stored on the bean and recorded, so the next tap on
                        // this track finds it through Constants.isDowmLoadMusic and posts it.
                        item.setLocal_path(url);
                        Constants.addDowmLoadMusic(item);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingDialog.dismiss();
                        ToastUtil.toast(getString(R.string.sv_music_download_failed));
                    }
                });
            }
        });
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMusicList(List<MusicListResp> list) {
            // Ends the pull-to-refresh indicator whether or not the load worked.
            mPtrClassicFrame.refreshComplete();
            // A null list means the request failed; the rows already shown stay.
            if (list == null) {
                ToastUtil.toast(getString(R.string.sv_music_list_failed));
            } else {
                // Clearing first makes a refresh replace the rows instead of adding to them. Two
                // classes with 3 and 0 tracks give 5 + 2 = 7 rows.
                itemBeans.clear();
                for (MusicListResp musicClass : list) {
                    MusicBean header = new MusicBean();
                    header.itemTypes = 0;
                    header.setMusic_title(musicClass.getClass_name());
                    header.setMusic_class(musicClass.getMusic_class());
                    itemBeans.add(header);
                    // A class with no tracks still gets its header and line.
                    if (musicClass.getMusicList() != null) {
                        itemBeans.addAll(musicClass.getMusicList());
                    }
                    MusicBean line = new MusicBean();
                    line.itemTypes = 2;
                    itemBeans.add(line);
                }
                mAdapter.notifyDataSetChanged();
            }
            // The empty view is set once, after the first answer, so it does not show while the
            // first load is running.
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(LayoutInflater.from(VideoRecordMusicActivity.this).inflate(R.layout.wasu_empty_search_view, null));
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(VideoRecordMusicEvent event) {
        // Any VideoRecordMusicEvent closes this panel, whether useOrDownload here or panel 12
        // posted it.
        PanelManage.getInstance().RemovePanel(this);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Record_Music;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as not handled here.
        return false;
    }
}
