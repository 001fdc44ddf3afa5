/*
 * Shows a paged list of music tracks from the same music class as the track passed in the intent,
 * with pull-to-refresh, load-more and tap-to-pick. onCreate binds the views, reads the extras,
 * builds the list and adapter, and then requests page 1. initData asks mApiService for one page of
 * 20, and apiListener's callback replaces or extends itemBeans, derives hasMore from the reported
 * count and closes the refresh or load-more state. Tapping a type-1 item either posts a
 * VideoRecordMusicEvent and pops the panel, or first downloads the file through CosUtil.
 */
package com.nornezo.traditional.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.events.VideoRecordMusicEvent;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.model.bean.MusicBean;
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

public class VideoRecordMusicMoreActivity extends BaseActivity {

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Video_Record_Music_More;
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Track passed in as "data": its title heads the screen and its music class selects the list;
     * while it is null no request is ever made.
     */
    private MusicBean curMusic;
    private String curMusicId;

    private LinearLayoutManager linearLayoutManager;
    private VideoRecordMusicAdapter mAdapter;
    private List<MusicBean> itemBeans = new ArrayList<>();
    /**
     * One-based number of the page last requested; it is raised before a load-more and lowered
     * again if that load returns no list.
     */
    private int page = 1;
    /**
     * True while the reported total exceeds the items held, which lets load-more fetch another
     * page.
     */
    private boolean hasMore = false;
    /**
     * Set when a request starts and cleared in its callback, so refresh and load-more never
     * overlap a pending request.
     */
    private boolean loading = false;
    /**
     * Scroll-to-top footer; null whenever it is not attached to the adapter.
     */
    private View footView;
    private CustomProgressDialog mProcessingDialog;
    /**
     * Created in onCreate on the main thread, so runnables posted to it by the download callbacks
     * run there.
     */
    private Handler mainThreadHandler;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Once scrolling stops with the first row fully visible, a refresh starts by itself,
            // which reloads page 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null)
                        mPtrClassicFrame.autoRefresh(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_music_more);
        // Views must be bound before initView uses them, and getBundle must run before initView
        // because the title and adapter need curMusic and curMusicId.
        ButterKnife.bind(this);
        mainThreadHandler = new Handler();
        getBundle(getIntent());
        initView();
        initProcessingDialog();
        // Requests page 1 last, after the adapter exists to receive it.
        initData();
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    private void getBundle(Intent intent) {
        // Both extras are optional; a missing one leaves its field null.
        if (intent.hasExtra("data")) {
            curMusic = (MusicBean) intent.getSerializableExtra("data");
        }
        if (intent.hasExtra("curMusicId")) {
            curMusicId = intent.getStringExtra("curMusicId");
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // Back removes this screen through PanelManage rather than finishing the activity.
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        if (curMusic != null) {
            tvTitle.setText(curMusic.getMusic_title());
        }

        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh restarts from page 1, and the callback then replaces the list.
                // Without curMusic, or while a reply is pending, nothing is requested, so the
                // header is closed right away.
                if (curMusic != null && !loading) {
                    page = 1;
                    initData();
                } else {
                    mPtrClassicFrame.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list, or the content view if the list is
                // unbound, cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (mRecyclerView != null) ? mRecyclerView : content, header);
            }
        });
        mPtrClassicFrame.setResistance(1.7f);//设置内容移动的阻力
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);//拉动距离比header 高度大多少时开始刷新
        mPtrClassicFrame.setDurationToClose(200);//刷新完毕后回弹时间
        mPtrClassicFrame.setDurationToCloseHeader(1000); //释放刷新->刷新完毕->回弹完成，headerView停留时间; 值越大，headerView停留时间越长
        mPtrClassicFrame.disableWhenHorizontalMove(true);//横向滑动时不触发下拉刷新
        // The refresh waits for the user to release past the threshold and does not start as soon
        // as the threshold is crossed.
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        mRecyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built with itemBeans and curMusicId; curMusicId is read only here.
        mAdapter = new VideoRecordMusicAdapter(this, itemBeans, curMusicId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                if (!hasMore) {
                    // With no more pages, load-more is ended with its view hidden and the
                    // scroll-to-top footer is shown instead.
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // The page goes up before the request; an empty reply brings it back down in
                    // apiListener.
                    page++;
                    initData();
                }
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into itemBeans.
                final MusicBean item = itemBeans.get(position);
                // Only items of type 1 react to a tap; other types are ignored.
                if (item.itemTypes == 1) {
                    // A non-null result means the track is already downloaded: its id and local
                    // path are posted to the recording screen and this panel closes.
                    if (Constants.isDowmLoadMusic(item) != null) {
                        EventBus.getDefault().post(new VideoRecordMusicEvent(item.getResource_id(), item.getLocal_path()));
                        PanelManage.getInstance().PopView(null);
                    } else {
                        // Otherwise the dialog covers the download; a success saves the local
                        // path, records the track as downloaded and redraws the list, but keeps
                        // this screen open, so a second tap picks it.
                        mProcessingDialog.show();
                        CosUtil.getInstance().download(CosUtil.audio_bucket, FileUtil.getSuffix(item.getFile_path()), Config.AUDIO_PATH, new ICosListener() {
                            @Override
                            public void onSuccess(final String accessUrl) {
                                mProcessingDialog.dismiss();
                                // UI changes are posted to mainThreadHandler so they run on the
                                // main thread, whatever thread the callback arrives on.
                                mainThreadHandler.post(new Runnable() {
                                    public void run() {
                                        item.setLocal_path(accessUrl);
                                        Constants.addDowmLoadMusic(item);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFail(String message) {
                                mProcessingDialog.dismiss();
                                mainThreadHandler.post(new Runnable() {
                                    public void run() {
                                        // Shows a download-failed message; the item stays without
                                        // a local path.
                                        ToastUtil.toast("音乐下载失败");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(long current, long target) {

                            }
                        });
                    }
                }
            }
        });
    }

    private void addEmptyView() {
        // The empty view is inflated only once and reused; the adapter shows it while the list has
        // no items.
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // The footer is added only if none is attached. Tapping it scrolls to the top, and the
        // scroll listener can then start a refresh.
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private void initData() {
        if (curMusic != null) {
            loading = true;
            // Pages hold 20 items; page 3, for example, asks for items 41 to 60 of the class.
            mApiService.getMusicListByType(curMusic.getMusic_class(), page, 20, apiListener);
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMusicListByType(List<MusicBean> list, int count) {
            // Clearing the flag first lets the next refresh or load-more run whatever this reply
            // holds.
            loading = false;
            if (list != null) {
                if (page == 1)
                    itemBeans.clear();
                itemBeans.addAll(list);
                // count is compared with the items held: with count 45, pages 1 and 2 leave 20 and
                // 40 items, so hasMore stays true; page 3 brings 45, which ends load-more.
                if (count > itemBeans.size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                }
                // The footer is removed before the list changes, so it comes back only after a
                // later page and not after a refresh.
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                // Page 1 hands the shared itemBeans list to the adapter again. On later pages the
                // items are already in that list: the adapter is told, and the footer is added back.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.notifyDataSetChanged();
                    addFooterView();
                }
                if (mPtrClassicFrame.isRefreshing())
                    mPtrClassicFrame.refreshComplete();
                mAdapter.loadMoreComplete();
            } else if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                mPtrClassicFrame.refreshComplete();
            } else if (page > 1) {
                // A failed load-more, for example of page 3, sets page back to 2, so a retry asks
                // for page 3 again, and marks the row as failed.
                page--;
                mAdapter.loadMoreFail();
            }
            //add empty view
            addEmptyView();
        }
    };
}
