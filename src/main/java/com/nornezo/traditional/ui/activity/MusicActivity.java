/*
 * Shows one music item, passed in the intent as a serialized ShortVideoBean under "data", with its
 * cover, title and singer, a LivePlayer set up with the item's video URL, and a three-column grid
 * of short videos that use the music. The grid is loaded 30 items per request from
 * getShortVideoListByMusic. The page and hasMore fields are shared by the load-more listener,
 * which requests the next page, and apiListener, which merges each response into dataList and
 * decides whether more pages remain. Tapping the cover toggles playback. The brn_film button makes
 * sure the audio file exists under Config.AUDIO_PATH, downloading it through CosUtil when missing,
 * and then calls Tools.LoadResources. Tapping a grid item pushes the ID_MusicByVidePlay panel.
 */
package com.nornezo.traditional.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.FileUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.adapter.ListShoreVideoThreeColumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐详情
 */
public class MusicActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    LivePlayer videoplayer;
    @BindView(R.id.img_cur_music)
    ImageView img_cur_music;
    @BindView(R.id.tv_cur_music_name)
    TextView tv_cur_music_name;
    @BindView(R.id.tv_cur_music_singer)
    TextView tv_cur_music_singer;
    @BindView(R.id.brn_film)
    ImageView brn_film;
    @BindView(R.id.music_recycler)
    RecyclerView music_recycler;
    @BindView(R.id.play_music)
    ImageView play_music;

    /**
     * 1-based page sent to getShortVideoListByMusic. The load-more listener raises it before each
     * request, and apiListener lowers it again when a later page fails, so a retry asks for the
     * same page. On page 1 a response replaces dataList instead of appending to it.
     */
    private int page = 1;
    /**
     * Written by apiListener from the response's count and read by the load-more listener to
     * choose between fetching another page and ending the list with the footer.
     */
    private boolean hasMore = true;
    private GridLayoutManager gridLayoutManager;
    private ListShoreVideoThreeColumAdapter mAdapter;
    /**
     * Handed to mAdapter at construction and changed in place by apiListener, followed by
     * notifyDataSetChanged. Item clicks also use its indexes to work out a page number.
     */
    private List<ShortVideoBean> dataList = new ArrayList<>();
    /**
     * Stays null when the intent has no "data" extra. In that case initView returns at once, so no
     * grid, player or data request is set up.
     */
    private ShortVideoBean data;
    /**
     * Whether the video plays: the next img_cur_music click pauses it when true and starts it when
     * false. It flips after each click and is reset to false by setCurPlayMusic.
     */
    private boolean isPlayer = false;
    private View footView;
    private CustomProgressDialog mProcessingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // The views are bound before getBundle and initView, because initView reads data and
        // setCurPlayMusic writes into the bound views.
        ButterKnife.bind(this);
        getBundle(getIntent());
        initView();
        initProcessingDialog();
    }

    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        // The cancel listener does nothing, so cancelling only closes the dialog. A download
        // already started keeps running, and its callbacks still dismiss the dialog and call
        // Tools.LoadResources.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
    }

    private void getBundle(Intent intent) {
        // Without this extra, data keeps its null value and initView returns early.
        if (intent.hasExtra("data")) {
            data = (ShortVideoBean) intent.getSerializableExtra("data");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        /**************视频播放相关**************/
        LivePlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**************视频播放相关**************/
        LivePlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**************视频播放相关**************/
        LivePlayer.releaseAllVideos();
    }

    @Override
    public int getPanelID() {
        // Identifies this screen to the panel system. MusicByVidePlayActivity is opened with the
        // matching ID_MusicByVidePlay.
        return PanelInfo.ID_Music;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back, R.id.brn_film, R.id.img_cur_music})
    public void onClick(View v) {
        int id = v.getId();
        // btn_back pops this panel, brn_film prepares the audio and opens the recorder resources,
        // and img_cur_music toggles video playback.
        if (id != R.id.btn_back) {
            if (id == R.id.brn_film) {//背景
                try {
                    // The local copy is looked for at Config.AUDIO_PATH plus
                    // FileUtil.getFileSuffix of the music URL. When that file exists, no download
                    // is made and that path goes straight into the bundle.
                    String fileSuffix = FileUtil.getFileSuffix(data.getMusic_url());
                    if (FileUtil.isFileExist(Config.AUDIO_PATH + fileSuffix)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("music_id", data.getMusic_id());
                        bundle.putString("music_url", Config.AUDIO_PATH + fileSuffix);
                        Tools.LoadResources(MusicActivity.this, bundle);
                    } else {
                        mProcessingDialog.setTitle("正在下载当前音乐");
                        mProcessingDialog.show();
                        // Downloads the object named by FileUtil.getSuffix of the music URL from
                        // CosUtil.audio_bucket into Config.AUDIO_PATH. On success, the path the
                        // listener reports is passed on instead of a path built here.
                        CosUtil.getInstance().download(CosUtil.audio_bucket, FileUtil.getSuffix(data.getMusic_url()),
                                Config.AUDIO_PATH, new ICosListener() {
                                    @Override
                                    public void onProgress(long currentSize, long totalSize) {

                                    }

                                    // COS reports on its worker thread; the recorder is opened
                                    // from the main thread.
                                    @Override
                                    public void onSuccess(final String url) {
                                        runOnUiThread(() -> {
                                            mProcessingDialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("music_id", data.getMusic_id());
                                            bundle.putString("music_url", url);
                                            Tools.LoadResources(MusicActivity.this, bundle);
                                        });
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        runOnUiThread(() -> {
                                            mProcessingDialog.dismiss();
                                            // A failed download still calls LoadResources, with a
                                            // null bundle, the same as the exception branch.
                                            Tools.LoadResources(MusicActivity.this, null);
                                        });
                                    }
                                });
                    }
                } catch (Exception e) {
                    Tools.LoadResources(MusicActivity.this, null);
                }
            } else if (id == R.id.img_cur_music){
                // With an empty or null video URL, the tap changes nothing, not even isPlayer or
                // the icon.
                if (!TextUtils.isEmpty(data.getVideo_url())){
                    if (!isPlayer){
                        // The overlay shows the pause icon while the video plays and the play icon
                        // while it is stopped.
                        play_music.setImageResource(R.mipmap.ico_pause);
                        videoplayer.startVideo();
                    }else{
                        play_music.setImageResource(R.mipmap.ico_play);
                        LivePlayer.goOnPlayOnPause();
                    }
                    isPlayer = !isPlayer;
                }
            }
        } else {
            // Closes this screen through the panel manager instead of finish().
            PanelManage.getInstance().PopView(null);
        }
    }

    private void initView() {
        if (data == null) {
            return;
        }
        // Player and labels are filled before the first request. The request needs
        // data.getMusic_id() and page, which is still 1 here.
        setCurPlayMusic(data);
        //获取数据
        getData();

        // brn_film is visible only when a user is signed in and is_celebrity is exactly "1". Any
        // other value, or no user, hides it, so its click branch cannot be reached.
        if (Constants.userInfoBean != null && "1".equals(Constants.userInfoBean.getIs_celebrity())) {
            brn_film.setVisibility(View.VISIBLE);
        } else {
            brn_film.setVisibility(View.GONE);
        }

        //设置recyclerView
        Tools.setRecyclerViewDecoration(music_recycler, 3, DeviceUtil.dp2px(this, 3));
        // Three spans, matching the column count given to the decoration above.
        gridLayoutManager = new GridLayoutManager(this, 3);

        music_recycler.setLayoutManager(gridLayoutManager);
        mAdapter = new ListShoreVideoThreeColumAdapter(this, dataList);
        music_recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Called by the adapter when the grid reaches its end. With no more data, the list is
        // ended and the back-to-top footer is added. Otherwise page is raised before getData so
        // that the request uses the new value.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //设置是否有下一页
                if (!hasMore) {
                    //显示没有更多数据了
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    //获取下一页数据
                    page++;
                    getData();
                }

            }
        }, music_recycler);

        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object data) {
                ShortVideoBean bean = (ShortVideoBean) data;
                int indexOf = dataList.indexOf(bean);
                // Maps the item's position to a page of 10. Index 0 to 9 gives page 1, and index
                // 25 gives 25 / 10 + 1 = 3. If the bean is not found, indexOf returns -1, which
                // also gives page 1.
                int curPage = indexOf / 10 + 1;
                //进入音乐相关的短视频列表
                Bundle bundle = new Bundle();
                bundle.putString("music_id", bean.getMusic_id());
                bundle.putInt("page", curPage);
                bundle.putString("video_id", bean.getVideo_id());
                // MusicByVidePlayActivity reads the same three keys, music_id, page and video_id,
                // to create its HomeFragment.
                PanelManage.getInstance().PushView(PanelInfo.ID_MusicByVidePlay, bundle);
            }

            @Override
            public void onDeleClick(Object data) {

            }
        });
    }

    private void addEmptyView() {
        // apiListener calls this after every response. The null check keeps the first empty view
        // instead of inflating a new one each time.
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // The footer is added once. Tapping it scrolls the grid back to its first item.
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, music_recycler, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    music_recycler.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    /**
     * Requests 30 items of the current page. The result arrives in
     * apiListener.getShortVideoListByMusic.
     */
    private void getData() {
        //获取音乐相关的短视频列表
        mApiService.getShortVideoListByMusic(Constants.userInfoBean.getUser_id(), data.getMusic_id(),
                page, 30, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getShortVideoListByMusic(ShortVideoListResp data) {
            if (data != null) {
                if ("0".equals(data.getStatus())) {
                    // The first page replaces the list, so a reload does not duplicate items.
                    // Later pages are appended.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(data.getShortVideoList());
                    // More pages remain while the server's count exceeds the items held. For
                    // example, with count 75, page 1 holds 30 and page 2 holds 60, so loading
                    // continues. After page 3 the list holds 75 and loading ends. A null
                    // getActivity() also ends it.
                    if (data.getCount() > dataList.size() && getActivity() != null) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                        mAdapter.loadMoreEnd(true);
                    }

                    mAdapter.loadMoreComplete();
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toast("短视频列表获取失败");
                    // Only a failed load-more rolls page back and marks the failure. A failed
                    // first page leaves page at 1 with nothing to roll back.
                    if (page > 1) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                }
            } else {
                ToastUtil.toast("短视频列表获取失败");
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
            }
            // Runs on success and on failure, so an empty or failed first load still shows the
            // empty-search view.
            addEmptyView();
        }

    };

    private void setCurPlayMusic(ShortVideoBean data) {
        Glide.with(context).load(data.getMusic_pic()).into(img_cur_music);
        tv_cur_music_name.setText(data.getMusic_title());
        tv_cur_music_singer.setText(data.getMusic_singer());
        // A video that is already playing is reset before the new URL is set up. The empty title,
        // 0 and the JZMediaIjk engine class are passed as they stand.
        if (videoplayer.isPlay()){
            videoplayer.reset();
        }
        videoplayer.setUp(data.getVideo_url(), "", 0, JZMediaIjk.class);
        // Shows the play icon to match the stopped state that the next cover tap starts from.
        play_music.setImageResource(R.mipmap.ico_play);
        isPlayer = false;
    }

}
