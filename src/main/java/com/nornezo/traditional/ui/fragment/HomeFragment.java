/*
 * Shows a vertically paged short-video feed in a RecyclerView, where a PagerSnapHelper settles on
 * one item at a time, and turns taps on each item into server calls. Data goes from getData
 * through mApiService to apiListener, which adds each page to dataList and notifies
 * homeVideoAdapter. When the list comes to rest near its end, the scroll listener raises page and
 * calls getData again, guarded by isLoading and hasMore. A music_id argument switches the feed to
 * one music's videos and hides the search and live entries. A "data" argument pins one video at
 * the top of the general feed.
 */
package com.nornezo.traditional.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.CommentDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.interfaces.IHomeAdapterLstener;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.ui.adapter.HomeVideoAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.video_list)
    RecyclerView video_list;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.img_live)
    ImageView img_live;
    @BindView(R.id.tv_live_count)
    TextView tv_live_count;


    private View rootView;
    /**
     * Set once the view exists, so onHiddenChanged does not drive the player before onCreateView
     * has run.
     */
    private boolean onCreate = false;
    private HomeVideoAdapter homeVideoAdapter;
    /**
     * Handed to homeVideoAdapter in initView. The callbacks edit this list in place and then
     * notify the adapter, without passing it a new list.
     */
    private List<ShortVideoBean> dataList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. The response for page 1 replaces the list, and later
     * pages append to it.
     */
    private int page = 1;
    /**
     * Whether the server's total exceeds the loaded items. The scroll listener requests another
     * page only while this is true.
     */
    private boolean hasMore = true;
    /**
     * Also marks that initView has run, because it is created only there.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Adapter position of the item the list last settled on. It starts at 0.
     */
    private int currentPosition;
    /**
     * Video pinned at index 0 of the general feed when the fragment is opened with a "data"
     * argument.
     */
    private ShortVideoBean initBean;
    /**
     * A non-empty value selects music mode: getData asks for this music's videos and skips the
     * live count.
     */
    private String music_id;
    /**
     * After a music page loads, the list scrolls once to the first item with this id.
     */
    private String curVideo_id;
    /**
     * True from getData until a list callback arrives, so a second scroll stop does not request
     * the same page twice.
     */
    private boolean isLoading = false;


    /**
     * Plain feed with no pinned video and no music filter.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bean is stored under "data" and read back in onActivityCreated as initBean.
     */
    public static HomeFragment newInstance(ShortVideoBean videoBean) {

        Bundle args = new Bundle();
        args.putSerializable("data", videoBean);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Music mode. page is the first page to load, and video_id is the item to scroll to once it
     * appears.
     */
    public static HomeFragment newInstance(String music_id, int page, String video_id) {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        args.putString("music_id", music_id);
        args.putInt("page", page);
        args.putString("video_id", video_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so the list, adapter and snap
        // helper survive. The views are bound again on each call.
        if (null == rootView) {
            rootView =
                    inflater.inflate(R.layout.fragment_home, container, false);
        }
        ButterKnife.bind(this, rootView);
        onCreate = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PagerSnapHelper throws when attached to a RecyclerView that already has a fling
        // listener. Because the root view is reused, initView must run once per fragment instance,
        // not once per view.
        if (snapHelper == null) {
            initView();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated view keeps the list and its adapter, so the pages already loaded are not
        // requested again.
        if (!dataList.isEmpty()) {
            return;
        }

        //按音乐加载视频时携带的参数
        if (null != getArguments() && getArguments().containsKey("music_id")) {
            music_id = getArguments().getString("music_id");
            img_search.setVisibility(View.GONE);
            ll_live.setVisibility(View.GONE);
            // A missing "page" falls back to 1, so the first response clears the list.
            page = getArguments().getInt("page", 1);
            curVideo_id = getArguments().getString("video_id");
        }

        //启动携带参数
        if (null != getArguments() && getArguments().containsKey("data")) {
            initBean = (ShortVideoBean) getArguments().getSerializable("data");
        }
        // Runs after both argument blocks, because getData picks the endpoint from music_id and
        // requests the page read above. onViewCreated has already built the adapter that the
        // callbacks notify.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing this fragment does not pause or resume it, so playback is paused and
        // resumed here by hand. Nothing happens before the view exists.
        if (onCreate) {
            if (hidden) {
                onPause();
            } else {
                onResume();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LivePlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LivePlayer.goOnPlayOnResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the videos held by LivePlayer when the fragment itself is destroyed, not only
        // its view.
        LivePlayer.releaseAllVideos();
    }


    /**
     * 首页短视频列表adapter回调
     */
    IHomeAdapterLstener myIHomeAdapterLstener = new IHomeAdapterLstener() {
        @Override
        public void onHeadClick(ShortVideoBean data) {
            Tools.gotoUserDetail(data.getUser_id());
        }

        @Override
        public void onAttentClick(ShortVideoBean data) {
            // The answer lands in apiListener.follow, which marks the author as followed and hides
            // the follow button.
            mApiService.follow(Constants.userInfoBean.getUser_id(), data.getUser_id(), apiListener);
        }

        @Override
        public void onZanClick(ShortVideoBean data) {
            // An empty praise_id means the video is not yet liked, so the tap likes it; otherwise
            // it unlikes by that id. The count and icon change only in apiListener, once the
            // server answers.
            if (TextUtils.isEmpty(data.getPraise_id())) {
                mApiService.praise(Constants.userInfoBean.getUser_id(), data.getVideo_id(), "1", apiListener);
            } else {
                mApiService.deletePraise(data.getPraise_id(), apiListener);
            }
        }

        @Override
        public void onMesgClick(ShortVideoBean data) {
            doCommentClick(data);
        }

        @Override
        public void onShareClick(ShortVideoBean data) {
            doShareClick(data);
        }

        @Override
        public void onMusicClick(ShortVideoBean data) {
            // Videos without a music id open nothing.
            if (!TextUtils.isEmpty(data.getMusic_id())) {
                doMusicClick(data);
            }
        }

        @Override
        public void onStartPlayClick(ShortVideoBean data) {
            // Records a play of this video on the server.
            mApiService.play(Constants.userInfoBean.getUser_id(), data.getVideo_id(), "1", apiListener);
        }


    };


    /**
     * 短视频列表数据回调(针对请求失败提示)
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void praise(String videoId, String praiseId) {
            // Only a non-empty praiseId counts as success. The first item with this video id takes
            // that id, and its count string goes up by one, so "12" becomes "13".
            if (!TextUtils.isEmpty(praiseId)) {
                for (ShortVideoBean videoBean : dataList) {
                    if (videoBean.getVideo_id().equals(videoId)) {
                        videoBean.setPraise_id(praiseId);
                        videoBean.setPraise(Integer.valueOf(videoBean.getPraise()) + 1 + "");
                        homeVideoAdapter.setPraise(videoBean.getPraise());
                        homeVideoAdapter.setPraiseImage(true);
                        break;
                    }
                }
            }

        }

        @Override
        public void deletePraise(BaseResp baseResp, String praiseId) {
            if (null != baseResp && "0".equals(baseResp.getStatus())) {
                for (ShortVideoBean videoBean : dataList) {
                    // Matched by praise id, since that is all the callback carries. Clearing the
                    // item's id makes the next tap a like again, and the count drops by one.
                    if (videoBean.getPraise_id().equals(praiseId)) {
                        videoBean.setPraise_id("");
                        videoBean.setPraise(Integer.valueOf(videoBean.getPraise()) - 1 + "");
                        homeVideoAdapter.setPraiseImage(false);
                        homeVideoAdapter.setPraise(videoBean.getPraise());
                        break;
                    }
                }
            }


        }

        @Override
        public void getLiveUserCount(int count) {
            // A zero count hides the live entry. A non-zero count only sets the text; it does not
            // make a hidden entry visible again.
            if (count == 0) {
                ll_live.setVisibility(View.GONE);
            } else {
                tv_live_count.setText(count + "");
            }
        }


        @Override
        public void cancelCollect(BaseResp baseResp, String collect_id) {
            if (null != baseResp && "0".equals(baseResp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                for (ShortVideoBean shortVideoBean : dataList) {
                    if (shortVideoBean.getCollect_id().equals(collect_id)) {
                        // Clearing collect_id makes the share dialog show the video as not
                        // collected and makes the next collect tap send a collect request.
                        shortVideoBean.setCollect_id("");
                        break;
                    }
                }
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void collect(String collect_id, String video_id) {
            if (!TextUtils.isEmpty(collect_id)) {
                ToastUtil.toast("收藏成功");
                for (ShortVideoBean shortVideoBean : dataList) {
                    if (shortVideoBean.getVideo_id().equals(video_id)) {
                        // Storing the id makes the next collect tap cancel by this id.
                        shortVideoBean.setCollect_id(collect_id);
                        break;
                    }
                }
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void follow(BaseResp baseResp, String status, String uid) {
            if (null != baseResp && "0".equals(baseResp.getStatus())) {
                ToastUtil.toast("关注成功");
                for (ShortVideoBean shortVideoBean : dataList) {
                    if (shortVideoBean.getUser_id().equals(uid)) {
                        // Only the first item by this author is marked, and the adapter is told to
                        // hide its follow button.
                        shortVideoBean.setFollow("1");
                        homeVideoAdapter.setFollow(View.GONE);
                        break;
                    }
                }

            } else {
                ToastUtil.toast("关注失败");
            }
        }

        @Override
        public void report(BaseResp baseResp) {
            if (null != baseResp && "0".equals(baseResp.getStatus())) {
                ToastUtil.toast("举报成功");
            } else {
                ToastUtil.toast("举报失败");
            }

        }

        @Override
        public void getShortVideoList(ShortVideoListResp data) {
            // Cleared before any check, so a failed or empty response still lets the next scroll
            // stop request again.
            isLoading = false;
            if (data != null) {
                if ("0".equals(data.getStatus())) {
                    if (page == 1) {
                        // Page 1 replaces the list, and the pinned video is put back first.
                        dataList.clear();
                        if (initBean != null) {
                            dataList.add(initBean);
                        }

                    }

                    //去重
                    if (initBean != null) {
                        // Removes the first copy of the pinned video from every page, not just
                        // page 1, so it appears only at index 0.
                        for (int i = 0; i < data.getShortVideoList().size(); i++) {
                            if (data.getShortVideoList().get(i).getVideo_id().equals(initBean.getVideo_id())) {
                                data.getShortVideoList().remove(i);
                                break;
                            }
                        }
                    }


                    dataList.addAll(data.getShortVideoList());
                    // More pages remain while the server's total exceeds what is loaded. With a
                    // total of 23 and pages of 10, sizes 10 and 20 keep hasMore true, and 23 ends
                    // it. A fragment no longer attached to an activity also stops paging.
                    if (data.getCount() > dataList.size() && getActivity() != null) {
                        hasMore = true;
                    } else {
                        hasMore = false;

                    }
                    // A full refresh, since the list may have been replaced as well as appended
                    // to.
                    homeVideoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toast("短视频列表获取失败");
                }
            } else {
                ToastUtil.toast("短视频列表获取失败");
            }

        }

        @Override
        public void getShortVideoListByMusic(ShortVideoListResp data) {
            isLoading = false;
            if (data != null) {
                if ("0".equals(data.getStatus())) {
                    // Unlike the general feed, nothing is pinned here and nothing is removed.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(data.getShortVideoList());
                    if (data.getCount() > dataList.size() && getActivity() != null) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    homeVideoAdapter.notifyDataSetChanged();
                    // If the target is not in the pages loaded so far, curVideo_id stays set and
                    // is looked for again after the next page.
                    if (!TextUtils.isEmpty(curVideo_id)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (curVideo_id.equals(dataList.get(i).getVideo_id())) {
                                video_list.smoothScrollToPosition(i);
                                curVideo_id = null;
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtil.toast("短视频列表获取失败");
                }
            } else {
                ToastUtil.toast("短视频列表获取失败");
            }

        }


    };


    @OnClick({R.id.img_search, R.id.img_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // Both icons open a new panel through PanelManage, with no arguments.
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;
            case R.id.img_live:
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveSquare, null);
                break;
        }
    }


    /**
     * 初始化视频列表view
     */
    private void initView() {
        // Makes each fling stop on exactly one item, so one video fills the screen.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(video_list);
        // Default vertical orientation. findSnapView below reads from this manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        video_list.setLayoutManager(layoutManager);
        homeVideoAdapter = new HomeVideoAdapter(getContext(), dataList);
        homeVideoAdapter.setAdapterLstener(myIHomeAdapterLstener);
        video_list.setAdapter(homeVideoAdapter);
        homeVideoAdapter.bindToRecyclerView(video_list);
        video_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a list at rest is checked, so positions passed during a fling do not stop
                // or start videos.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                    // On a new position every video is released, and the adapter rebinds all rows
                    // with the new current item. Settling back on the same item leaves playback
                    // alone.
                    if (currentPosition != position) {
                        LivePlayer.releaseAllVideos();
                        homeVideoAdapter.setCurrentPosition(position);
                        homeVideoAdapter.notifyDataSetChanged();
                    }
                    currentPosition = position;
                    // Prefetch rule. With 10 items loaded and the list resting at position 6, 10 -
                    // 6 = 4 is under 5, so page 2 is requested.
                    if (dataList.size() - currentPosition < 5 && hasMore && !isLoading) {
                        page++;
                        getData();
                    }
                }
            }
        });
    }


    /**
     * 获取短视频列表
     */
    private void getData() {
        // Set before the request and cleared in both list callbacks.
        isLoading = true;
        if (TextUtils.isEmpty(music_id)) {
            // Pages hold 10 items. The general feed also refreshes the live count with each page.
            mApiService.getShortVideoList(Constants.userInfoBean.getUser_id(), page, 10, apiListener);
            mApiService.getLiveUserCount(apiListener);
        } else {
            mApiService.getShortVideoListByMusic(Constants.userInfoBean.getUser_id(), music_id, page, 10, apiListener);
        }

    }


    /**
     * 分享、收藏回调
     *
     * @param shortVideoBean
     */
    private void doShareClick(ShortVideoBean shortVideoBean) {
        // The builder is told whether the video is already collected, judged from collect_id at
        // the moment the dialog opens.
        final ShareDialog dialog = new ShareDialog.Builder(context, shortVideoBean,
                !TextUtils.isEmpty(shortVideoBean.getCollect_id()), true, true, true, new IShareDialogListener() {
            @Override
            public void onShareClick(int type, Object data) {
                ShortVideoBean shortVideoBean = (ShortVideoBean) data;
                // Every share target uses the same web link, built from the video id.
                String url = String.format(Constants.H5_shartVideo, shortVideoBean.getVideo_id());
                // Types 0 and 1 go to WeChat with scene 0 or 1, and type 2 goes to QQ. Each then
                // records the share, with "2" as the last argument for QQ and "1" otherwise.
                if (type == 0) {
                    //分享微信对话
                    WXAPIUtil.getInstance().shareUrlToWx(url,
                            shortVideoBean.getVideo_title(), shortVideoBean.getVideo_title(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), shortVideoBean.getVideo_id(), "1", "1", apiListener);
                } else if (type == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(url,
                            shortVideoBean.getVideo_title(), shortVideoBean.getVideo_title(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), shortVideoBean.getVideo_id(), "1", "1", apiListener);
                    //分享微信朋友圈
                } else if (type == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), url, shortVideoBean.getVideo_title(), shortVideoBean.getVideo_title());
                    mApiService.share(Constants.userInfoBean.getUser_id(), shortVideoBean.getVideo_id(), "1", "2", apiListener);
                    //分享QQ
                }
            }

            @Override
            public void onReportClick(Object data) {
                //举报
                ShortVideoBean shortVideoBean = (ShortVideoBean) data;
                doReportClick(shortVideoBean.getVideo_id());
            }

            @Override
            public void onTasteClick(Object data) {
                //品鉴
                final ShortVideoBean shortVideoBean = (ShortVideoBean) data;

            }

            @Override
            public void onLinkClick(Object data) {
                //复制链接
                ShortVideoBean shortVideoBean = (ShortVideoBean) data;
                // Copies the video's own URL, not the web link the share targets use, and records
                // this as a share too.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", shortVideoBean.getVideo_url()));
                ToastUtil.toast("地址已复制到系统剪贴板");
                mApiService.share(Constants.userInfoBean.getUser_id(), shortVideoBean.getVideo_id(), "1", "1", apiListener);
            }

            @Override
            public void onCollectClick(Object data) {
                ShortVideoBean shortVideoBean = (ShortVideoBean) data;
                // Toggles on collect_id: an empty value collects, otherwise the collection is
                // cancelled by that id. The results land in apiListener.collect and
                // apiListener.cancelCollect.
                if (TextUtils.isEmpty(shortVideoBean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), shortVideoBean.getVideo_id(), "1", apiListener);
                } else {
                    mApiService.cancelCollect(shortVideoBean.getCollect_id(), apiListener);
                }

            }
        }).build();
        dialog.show();
    }


    /**
     * 举报回调
     *
     * @param video_id
     */
    private void doReportClick(String video_id) {
        // Nothing is sent until the dialog calls onSubmitClick, and apiListener.report only toasts
        // the outcome.
        final Dialog dialog = new ReportDialog(context, video_id, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String video_id, String reason, String contact) {
                // The reason and contact come from the dialog. The video id is the one passed
                // into doReportClick.
                mApiService.report(Constants.userInfoBean.getUser_id(), video_id, "1", reason, contact, apiListener);
            }
        });
        dialog.show();
    }

    /**
     * 评论点击
     */
    private void doCommentClick(ShortVideoBean shortVideoBean) {
        // Comments are handled inside the dialog. The fragment passes only the video id and "1",
        // and it does not update the item afterwards.
        final CommentDialog dialog = new CommentDialog.Builder(context, shortVideoBean.getVideo_id(), "1").build();
        dialog.show();
    }


    /**
     * 音乐条目点击
     */
    private void doMusicClick(ShortVideoBean data) {
        // The whole bean goes to the music panel under the "data" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        PanelManage.getInstance().PushView(PanelInfo.ID_Music, bundle);
    }
}
