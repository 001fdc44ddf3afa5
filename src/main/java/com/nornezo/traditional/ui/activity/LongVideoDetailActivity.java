/*
 * Shows one long video: its player, title, play count, HTML description, like and favourite state,
 * recommended videos and a paged comment list. The launching intent's id drives two first
 * requests, and the detail response then sets up the page in initData, which fires the
 * recommendation and first comment-page requests. Every server call reports back through the
 * single apiListener, whose callbacks change the shared lists and flags (longVideoBean, isCollect,
 * page, hasMore) and refresh the views. Casting to a TV uses a device-manager observer subscribed
 * in onStart, a lazily built device dialog, and a projection player that is handed a DIDL-Lite
 * description of the full-HD URL.
 */
package com.nornezo.traditional.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.GiftDialog;
import com.nornezo.traditional.components.dialog.InputDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.dlan.tool.DeviceItem;
import com.nornezo.traditional.dlan.tool.DeviceManage;
import com.nornezo.traditional.dlan.tool.TVProjectionPlayer;
import com.nornezo.traditional.dlan.tool.TvDialog;
import com.nornezo.traditional.dlan.tool.profile;
import com.nornezo.traditional.interfaces.ICommentAdapterListener;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CommentListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.player.OnPlayerListener;
import com.nornezo.traditional.ui.adapter.CommentAdapter;
import com.nornezo.traditional.ui.adapter.ListLongVideoTwoColumAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

/**
 * longVideoBean stays null until the detail callback runs; the like, share and favourite clicks
 * check it first, while the gift and comment clicks only use video_id.
 */
public class LongVideoDetailActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    LongPlayer videoplayer;
    @BindView(R.id.rl_videoplayer)
    RelativeLayout rl_videoplayer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.img_zan)
    ImageView img_zan;
    @BindView(R.id.img_gift)
    ImageView img_gift;
    @BindView(R.id.img_coll)
    ImageView img_coll;
    @BindView(R.id.img_expend)
    ImageView img_expend;
    @BindView(R.id.html_text)
    HtmlTextView html_text;
    @BindView(R.id.scrollView_info)
    ScrollView scrollView_info;
    @BindView(R.id.scrollView_celebrity)
    ScrollView scrollView_celebrity;
    @BindView(R.id.layout_desc_line)
    View layout_desc_line;
    @BindView(R.id.layout_interaction_line)
    View layout_interaction_line;
    @BindView(R.id.layout_expend)
    LinearLayout layout_expend;
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_desc_tab)
    TextView tv_desc_tab;
    @BindView(R.id.tv_interaction_tab)
    TextView tv_interaction_tab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the intent's "video_id" extra; if the extra is missing it stays null, and that
     * null is passed on to every request built from it.
     */
    private String video_id;
    private ListLongVideoTwoColumAdapter mAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Mirrors whether longVideoBean has a non-empty collect id; initData sets it, the collect and
     * cancelCollect callbacks flip it, and it decides between collecting and cancelling for the
     * page icon and the player's button alike.
     */
    private boolean isCollect = false;
    /**
     * Handed to the recommendation adapter when it is built, then only appended to in place and
     * never replaced, with the adapter notified after each change.
     */
    private List<LongVideoBean> itemBeans = new ArrayList<>();
    /**
     * Holds the server's comment pages in order, plus comments the user posts here, which the
     * comment callback appends locally.
     */
    private List<CommentBean> itemCommentBeans = new ArrayList<>();
    /**
     * One-based comment page number shared by getCommentData and load-more; it only rises before a
     * load-more request and only drops back after a failed page, so it never goes below 1.
     */
    private int page = 1;
    /**
     * True while the server's total comment count is larger than the number of comments held; once
     * false, the next load-more ends paging instead of fetching.
     */
    private boolean hasMore = true;
    private LongVideoBean longVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before getBundle, because getBundle builds both lists on the bound
        // RecyclerViews and sends the first requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_detail_detail);
        ButterKnife.bind(this);
        getBundle(getIntent());
        // The collapsed description height, 100dp in pixels, is read by the layout listener set in
        // initData and by the expand toggle.
        maxHight = DeviceUtil.dp2px(this, 100);
        videoplayer.setTvVisibility(View.VISIBLE);
    }

    /**
     * Both lists are set up before getData so their adapters already exist when any response
     * arrives.
     */
    private void getBundle(Intent intent) {
        if (intent.hasExtra("video_id")) {
            video_id = intent.getStringExtra("video_id");
        }
        initCommentRecyclerView();
        initRecomRecyclerView();
        getData();
    }

    private DeviceManage mDeviceMgr = null;

    @Override
    protected void onStart() {
        // Takes the shared device manager, starts it with a Handler on this thread's looper and
        // subscribes to its scan updates; onDestroy removes the subscription.
        super.onStart();
        mDeviceMgr = profile.getInstance().getDeviceManage();
        mDeviceMgr.init(new Handler(), getApplicationContext());
        mDeviceMgr.registerObserver(mScanTVStatusChangeObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume go through static LongPlayer calls rather than through the bound player
        // field.
        LongPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LongPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        int time = 0;
        try {
            time = (int) videoplayer.getCurrentPositionWhenPlaying();
        } catch (Exception e) {
        }
        mApiService.playEnd(Constants.userInfoBean.getUser_id(), video_id, TimeUtil.stringForTime(time), apiListener);
        super.onDestroy();
        mDeviceMgr.unRegisterObserver(mScanTVStatusChangeObserver);
        LongPlayer.releaseAllVideos();
    }

    /**
     * Single ButterKnife handler for the page buttons, chosen by view id.
     */
    @OnClick({R.id.btn_back, R.id.et_contact, R.id.img_zan, R.id.img_share, R.id.img_gift, R.id.img_coll, R.id.layout_expend, R.id.ll_interaction, R.id.ll_desc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back pops the current panel through PanelManage rather than finishing the
                // activity directly.
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.et_contact:
                showInputDialog(null);
                break;
            case R.id.img_zan:
                if (longVideoBean == null) {
                    break;
                }
                // An empty praise id means the video is not liked yet, so the click sends a like;
                // otherwise the stored id is used to delete it. The icon changes only in the
                // praise and deletePraise callbacks, once the server answers.
                if (TextUtils.isEmpty(longVideoBean.getPraise_id())) {
                    mApiService.praise(Constants.userInfoBean.getUser_id(), longVideoBean.getVideo_id(), "2", apiListener);
                } else {
                    mApiService.deletePraise(longVideoBean.getPraise_id(), apiListener);
                }
                break;
            case R.id.img_gift:
                doGiftClick();
                break;
            case R.id.img_share:
                if (longVideoBean == null) {
                    break;
                }
                doShareClick(longVideoBean);
                break;
            case R.id.img_coll:
                if (longVideoBean == null) {
                    break;
                }
                // Collecting needs only video_id, while cancelling needs the collect id kept on
                // longVideoBean by the collect callback or the detail response.
                if (!isCollect) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), video_id, "2", apiListener);
                } else {
                    mApiService.cancelCollect(longVideoBean.getCollect_id(), apiListener);
                }
                break;
            case R.id.layout_expend:
                // Expanding gives the description MATCH_PARENT height and collapsing clamps it to
                // maxHight again; isExpend flips after the new params are applied, so it always
                // describes what is now on screen.
                if (!isExpend) {
                    img_expend.setImageResource(R.mipmap.ico_up);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    html_text.setLayoutParams(layoutParams);
                } else {
                    img_expend.setImageResource(R.mipmap.ico_down);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = maxHight;
                    html_text.setLayoutParams(layoutParams);
                }
                isExpend = !isExpend;
                break;
            // The two tabs recolour their labels and underlines in opposite ways; only
            // scrollView_celebrity is shown or hidden by them.
            case R.id.ll_desc:
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                scrollView_celebrity.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_interaction:
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                scrollView_celebrity.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A comment with a non-empty id opens the dialog as a reply to it, using its id and author
     * name; null or an id-less comment opens a top-level comment. In both branches the typed text
     * is wrapped in a local CommentBean holding the current user's avatar, name and the current
     * time, and passed with the request so the comment callback can show it without refetching.
     */
    private void showInputDialog(CommentBean commentBean) {
        if (commentBean != null && !TextUtils.isEmpty(commentBean.getComment_id())) {
            new InputDialog(context, "2", video_id, commentBean.getComment_id(), commentBean.getUser_name(), new IInputDialogListener() {
                @Override
                public void onSendClick(String type, String targetId, String personId, String content) {
                    CommentBean bean = new CommentBean();
                    bean.setAvatar(Constants.userInfoBean.getAvatar());
                    bean.setUser_name(Constants.userInfoBean.getUser_name());
                    bean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    bean.setEval_content(content);
                    bean.setPerson(personId);
                    bean.setVideo_id(targetId);
                    // The replied-to comment goes along as the first argument; the comment
                    // callback uses its id to find the list entry that gets the reply.
                    mApiService.comment(commentBean, bean, Constants.userInfoBean.getUser_id(), type, targetId, personId, content, apiListener);
                }
            }).show();
        } else {
            new InputDialog(context, "2", video_id, "", "", new IInputDialogListener() {
                @Override
                public void onSendClick(String type, String targetId, String personId, String content) {
                    CommentBean bean = new CommentBean();
                    bean.setAvatar(Constants.userInfoBean.getAvatar());
                    bean.setUser_name(Constants.userInfoBean.getUser_name());
                    bean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    bean.setEval_content(content);
                    bean.setPerson(personId);
                    bean.setVideo_id(targetId);
                    // Passing null here makes the comment callback add the new bean as a top-level
                    // item.
                    mApiService.comment(null, bean, Constants.userInfoBean.getUser_id(), type, targetId, personId, content, apiListener);
                }
            }).show();
        }
    }

    private void initCommentRecyclerView() {
        comment_recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(context);
        comment_recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(context, itemCommentBeans);
        comment_recyclerView.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new MyLoadMoreView());
        // When hasMore is false the adapter is told paging has ended; true asks BaseQuickAdapter
        // to hide its end view. Otherwise page rises before the request, so after page 1 the next
        // call asks for page 2 of size 20.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!hasMore) {
                    commentAdapter.loadMoreEnd(true);
                } else {
                    page++;
                    getCommentData();
                }
            }
        }, comment_recyclerView);
        commentAdapter.setOnICommentAdapterListener(new ICommentAdapterListener() {
            @Override
            public void onItemClick(CommentBean commentBean) {
                showInputDialog(commentBean);
            }

            @Override
            public void onZanClick(CommentBean commentBean) {
                if (!TextUtils.isEmpty(commentBean.getComment_id())) {
                    mApiService.praiseComment(commentBean.getComment_id(), apiListener);
                }
            }
        });
        // Shown by the adapter when the comment list is empty, with the invite text set on its
        // title.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_title);
        textView.setText("留下您的精彩评论吧！");
        commentAdapter.setEmptyView(emptyView);
    }

    private void initRecomRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // Recommendations are laid out in two columns; a tap opens another detail screen for that
        // video's id through Tools.gotoLongVideoDetail.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ListLongVideoTwoColumAdapter(this, itemBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {
                LongVideoBean bean = (LongVideoBean) object;
                Tools.gotoLongVideoDetail(bean.getVideo_id());
            }

            @Override
            public void onDeleClick(Object object) {

            }
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Runs from the detail callback right after longVideoBean is set, and every step reads it. It
     * sets the icons, renders the description, sends the recommendation and first comment
     * requests, then sets up and starts the player.
     */
    private void initData() {
        setPraiseImage();
        // The page icon and the player's own favourite button are always switched together, here
        // and in the collect callbacks.
        isCollect = !TextUtils.isEmpty(longVideoBean.getCollect_id());
        if (isCollect) {
            img_coll.setImageResource(R.mipmap.ico_colloct_p);
            videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
        } else {
            img_coll.setImageResource(R.mipmap.ico_colloct_n);
            videoplayer.collButton.setImageResource(R.drawable.icon_coll);
        }
        tv_title.setText(longVideoBean.getVideo_title());
        // The play count goes through Tools.toString before being framed by the label text.
        tv_count.setText("播放" + Tools.toString(longVideoBean.getPlay()) + "次");
        try {
            // Every img tag gets width 100% and height auto before rendering, so pictures fit the
            // text view's width; doc.toString() writes out the whole parsed document again. If
            // parsing or rendering throws, the description is left as it was.
            Document doc = Jsoup.parse(longVideoBean.getVideo_info());
            Elements elements = doc.getElementsByTag("img");
            for (Element e : elements) {
                e.attr("width", "100%").attr("height", "auto");
            }
            String htmlStr = doc.toString();
            html_text.setHtml(htmlStr, new HtmlHttpImageGetter(html_text));
        } catch (Exception e) {
        }
        // Layout listeners fire on every layout pass, so initHtml limits the check to the first
        // one. With maxHight 300px, a description measured at 700px shows the expand row and is
        // clamped to 300px, while one of 250px hides the row. The listener stays attached and just
        // returns early afterwards.
        html_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initHtml) {
                    initHtml = true;
                    if (html_text.getHeight() > maxHight) {
                        layout_expend.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = maxHight;
                        html_text.setLayoutParams(layoutParams);
                    } else {
                        layout_expend.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Recommendations and the first comment page are only requested once the detail has
        // arrived, so both lists stay empty if the detail call returns nothing.
        mApiService.getRecommendVideo(video_id, apiListener);
        getCommentData();

        Glide.with(context).load(longVideoBean.getVideo_pic()).into(videoplayer.thumbImageView);
        // The LinkedHashMap keeps insertion order fhd, hd, sd, and JZDataSource addresses its URLs
        // by position in that order, so currentUrlIndex 1 starts playback on the hd URL.
        LinkedHashMap map = new LinkedHashMap();
        map.put("超清", longVideoBean.getVideo_url_fhd());
        map.put("高清", longVideoBean.getVideo_url_hd());
        map.put("标清", longVideoBean.getVideo_url_sd());

        JZDataSource jzDataSource = new JZDataSource(map, "");
        jzDataSource.currentUrlIndex = 1;

        // Screen mode 0 and JZMediaIjk as the media engine; the player's callbacks below forward
        // its own buttons to the same actions as the page buttons.
        videoplayer.setUp(jzDataSource, 0, JZMediaIjk.class);
        videoplayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onDown() {
                // Downloads always take the hd URL and the title, whichever quality is playing.
                Tools.doDown(longVideoBean.getVideo_url_hd(), longVideoBean.getVideo_title());
            }

            @Override
            public void onShare() {
                // A player in screen mode 1 is switched back by clicking its full-screen button
                // before the share dialog opens; onTv does the same before the TV dialog.
                if (videoplayer.screen == 1) {
                    videoplayer.fullscreenButton.performClick();
                }
                doShareClick(longVideoBean);
            }

            @Override
            public void onColl() {
                // Same collect-or-cancel toggle as the page's favourite icon, driven by the shared
                // isCollect flag.
                if (!isCollect) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), video_id, "2", apiListener);
                } else {
                    mApiService.cancelCollect(longVideoBean.getCollect_id(), apiListener);
                }
            }

            @Override
            public void onTv() {
                if (videoplayer.screen == 1) {
                    videoplayer.fullscreenButton.performClick();
                }
                showTvDialog();
            }

            @Override
            public void onBack() {
                PanelManage.getInstance().PopView(null);
            }

            @Override
            public void onPrepared() {
                // rl_back is hidden once the player reports it is prepared.
                rl_back.setVisibility(View.GONE);
            }

            @Override
            public void onAutoCompletion(JzvdStd jzvdStd) {

            }

            @Override
            public void onError() {
                // On a playback error the thumbnail is made visible again over the player.
                videoplayer.thumbImageView.setVisibility(View.VISIBLE);
            }
        });
        videoplayer.startVideo();
    }

    /**
     * Chooses the like icon from whether the praise id is empty; initData and both like callbacks
     * call it after the bean is updated.
     */
    private void setPraiseImage() {
        if (TextUtils.isEmpty(longVideoBean.getPraise_id())) {
            img_zan.setImageResource(R.mipmap.ico_c_n);
        } else {
            img_zan.setImageResource(R.mipmap.ico_c_p);
        }
    }

    /**
     * Built on the first showTvDialog call and reused; the scan observer only touches it once it
     * exists.
     */
    private TvDialog tvDialog;

    /**
     * Casting needs the full-HD URL and Wi-Fi. Without the URL a toast is shown; without Wi-Fi the
     * observer is called directly with state 0, so the same no-Wi-Fi message appears as for a scan
     * update. Otherwise the device list is rebuilt and the dialog shown.
     */
    private void showTvDialog() {
        if (longVideoBean == null || TextUtils.isEmpty(longVideoBean.getVideo_url_fhd())) {
            ToastUtil.toast("当前视频不支持投屏");
            return;
        }
        boolean enableWifiNetwork = profile.getInstance().getWifiMgr(context).isEnableWifiNetwork();
        if (!enableWifiNetwork) {
            mScanTVStatusChangeObserver.notify(0, null);
            return;
        }
        if (tvDialog == null) {
            tvDialog = new TvDialog.Builder(context, new TvDialog.OnSelectListener() {
                @Override
                public void onItemClick(TvDialog.MenuItem item) {
                    // Closing the dialog and pausing local playback come first, then the device
                    // found under the chosen item id becomes the projection target.
                    tvDialog.dismiss();
                    LongPlayer.goOnPlayOnPause();

                    DeviceItem DeviceItem = profile.getInstance().getDeviceManage().getItem(item.mItemID);
                    profile.getInstance().getDeviceManage().setProjectionDevice(DeviceItem);

                    TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);
                    //gen meta
                    VideoItem vitem = new VideoItem();
                    vitem.setTitle(longVideoBean.getVideo_title());
                    vitem.setId(longVideoBean.getVideo_title());
                    vitem.setParentID("1");
                    Res res = new Res();
                    res.setValue(longVideoBean.getVideo_url_fhd());
                    res.setProtocolInfo(new ProtocolInfo(new MimeType()));
                    vitem.addResource(res);
                    //gen DIDLContent string
                    DIDLContent d = new DIDLContent();
                    d.addItem(vitem);
                    String content = "";
                    try {
                        // The DIDL metadata is written out as a string; if that fails the error is
                        // logged and the method returns before TV mode is switched on, so nothing
                        // is sent to the device.
                        DIDLParser parser = new DIDLParser();
                        content = parser.generate(d);
                    } catch (Exception e) {
                        Log.e(profile.TAG, "video get DIDLContent failed:" + e.toString());
                        e.printStackTrace();
                        return;
                    }
                    // TV mode is switched on before the URI is sent; if setMultimediaURI returns
                    // false, TV mode and the callback are cleared again. On success the callback's
                    // action 0 result starts playback.
                    TVProjectionPlayer.getInstance().setTVMode(true);
                    // begin play
                    if (TVProjectionPlayer.getInstance().setMultimediaURI(vitem.getFirstResource().getValue(), content, 0)) {
                        TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);
                    } else {
                        TVProjectionPlayer.getInstance().setTVMode(false);
                        TVProjectionPlayer.getInstance().setCallBack(null);
                    }
                }

                @Override
                public void onSearchClick() {
                    mDeviceMgr.startUpnpService();
                }
            }).build();
        }
        // Each device except the one returned as the remote-control device, compared by reference,
        // is added under its index in the device manager, so the id that onItemClick passes to
        // getItem finds the same device.
        tvDialog.clearMenuItem();
        for (int i = 0; i < profile.getInstance().getDeviceManage().getCount(); i++) {
            DeviceItem DeviceItem = profile.getInstance().getDeviceManage().getItem(i);
            String deviceName = DeviceItem.toString();
            if (profile.getInstance().getDeviceManage().getRemoteControlDevice() == DeviceItem)
                continue;
            tvDialog.add(i, deviceName);
        }
        tvDialog.show();
    }

    /**
     * Action 0 reports setting the media URI, and on success it starts playback on the TV; action
     * 1 reports that play call and is only logged. Other actions are ignored.
     */
    TVProjectionPlayer.TVProjectionPlayerCallBack myTVProjectionPlayerCallBack = new TVProjectionPlayer.TVProjectionPlayerCallBack() {
        @Override
        public void actionResult(int action, boolean result, String error, Object content) {
            switch (action) {
                case 0:
                    if (!result) {
                        Log.e(profile.TAG, "SET_MULTIMEDIAURI_ACTION failed :" + error);
                    } else {
                        Log.d(profile.TAG, "SET_MULTIMEDIAURI_ACTION success");
                        TVProjectionPlayer.getInstance().play();
                    }
                    break;
                case 1:
                    if (!result) {
                        Log.e(profile.TAG, "PLAY_ACTION failed :" + error);
                    } else {
                        Log.d(profile.TAG, "PLAY_ACTION success ");
                    }
                    break;
            }
        }
    };

    private boolean isStartPlay = false;

    /**
     * Subscribed in onStart, removed in onDestroy, and also called directly by showTvDialog when
     * Wi-Fi is off.
     */
    DeviceManage.statusChangeObserver mScanTVStatusChangeObserver = new DeviceManage.statusChangeObserver() {
        @Override
        public void notify(int newState, Object content) {
            switch (newState) {
                // State 0 (no Wi-Fi) tells the user. State 3 only hides the dialog's progress
                // indicator. States 4, 10, 11 and 12 rebuild the device list from scratch with the
                // same skip rule used in showTvDialog.
                case DeviceManage.STATUS_NOWIFI:
                    ToastUtil.toast("未连接WiFi，无法投屏");
                    break;
                case DeviceManage.STATUS_NOTFINDTV:
                    if (tvDialog != null) {
                        tvDialog.showProgress(false);
                    }
                    break;
                case DeviceManage.STATUS_FINDTV:
                case DeviceManage.STATUS_ADD_TV:
                case DeviceManage.STATUS_ADD_TV_STATUS_CHANGE:
                case DeviceManage.STATUS_REMOVE_TV:
                    if (tvDialog != null) {
                        tvDialog.showProgress(false);
                        tvDialog.clearMenuItem();
                        for (int i = 0; i < profile.getInstance().getDeviceManage().getCount(); i++) {
                            DeviceItem DeviceItem = profile.getInstance().getDeviceManage().getItem(i);
                            String deviceName = DeviceItem.toString();
                            if (profile.getInstance().getDeviceManage().getRemoteControlDevice() == DeviceItem)
                                continue;
                            tvDialog.add(i, deviceName);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Needs only video_id, so the gift dialog can open before the detail has loaded.
     */
    private void doGiftClick() {
        new GiftDialog.Builder(context, video_id).build().show();
    }

    /**
     * Always asks for 20 comments of the current page; the first call uses page 1, and later ones
     * come from load-more after page has been raised.
     */
    private void getCommentData() {
        mApiService.getCommentList(video_id, page, 20, apiListener);
    }

    /**
     * Sends the detail request, which drives initData, and a separate play report; everything else
     * waits for the detail response.
     */
    private void getData() {
        mApiService.getLongVideoDetail(Constants.userInfoBean.getUser_id(), video_id, apiListener);
        mApiService.play(Constants.userInfoBean.getUser_id(), video_id, "2", apiListener);

    }

    /**
     * Shared by every request on this page; each override handles one request's result and updates
     * the page state and views.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getLongVideoDetail(LongVideoBean bean) {
            if (bean != null) {
                longVideoBean = bean;
                initData();
            }
        }

        @Override
        public void getRecommendVideo(List<LongVideoBean> list) {
            try {
                if (list != null) {
                    itemBeans.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            } catch (Exception e) {
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void getCommentList(CommentListResp resp) {

            try {
                if (resp != null) {
                    // The heading shows the server's total count, not the number of comments
                    // loaded so far.
                    tv_comment_count.setText("评论(" + resp.getCount() + ")");
                    if (resp.getCommentList() != null) {
                        itemCommentBeans.addAll(resp.getCommentList());
                    }
                    if (resp.getCount() > itemCommentBeans.size()) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    commentAdapter.notifyDataSetChanged();
                    commentAdapter.loadMoreComplete();
                    return;
                }
            } catch (Exception e) {

            }
            commentAdapter.notifyDataSetChanged();
            // The failed page is asked for again when the row is tapped.
            if (page > 1) {
                page--;
            }
            commentAdapter.loadMoreFail();
        }

        @Override
        public void comment(BaseResp resp, CommentBean commentBean, CommentBean bean) {
            if (resp != null && "0".equals(resp.getStatus())) {
                if (commentBean != null) {
                    for (CommentBean item : itemCommentBeans) {
                        if (commentBean.getComment_id().equals(item.getComment_id())) {
                            if (item.getReply() == null) {
                                item.setReply(new ArrayList<CommentBean>() {
                                });
                                item.getReply().add(bean);
                            } else {
                                item.getReply().add(bean);
                            }
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    itemCommentBeans.add(bean);
                    commentAdapter.notifyDataSetChanged();
                    comment_recyclerView.scrollToPosition(itemCommentBeans.size() - 1);
                }
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }
        }

        @Override
        public void deletePraise(BaseResp resp, String praiseId) {
            if (resp != null) {
                if ("0".equals(resp.getStatus())) {
                    longVideoBean.setPraise_id("");
                    setPraiseImage();
                }
            }
        }

        @Override
        public void praise(String id, String praise_id) {
            if (!TextUtils.isEmpty(praise_id)) {
                longVideoBean.setPraise_id(praise_id);
                setPraiseImage();
            }
        }

        @Override
        public void praiseComment(BaseResp resp, String id) {
            if (!TextUtils.isEmpty(id)) {
                for (CommentBean bean : itemCommentBeans) {
                    if (id.equals(bean.getComment_id())) {
                        if (TextUtils.isEmpty(bean.getPrais_points())) {
                            bean.setPrais_points("1");
                        } else {
                            int count = Integer.valueOf(bean.getPrais_points());
                            bean.setPrais_points(count + 1 + "");
                        }
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void collect(String collect_id, String id) {
            if (!TextUtils.isEmpty(collect_id)) {
                ToastUtil.toast("收藏成功");
                isCollect = true;
                longVideoBean.setCollect_id(collect_id);
                img_coll.setImageResource(R.mipmap.ico_colloct_p);
                videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String id) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                isCollect = false;
                longVideoBean.setCollect_id("");
                img_coll.setImageResource(R.mipmap.ico_colloct_n);
                videoplayer.collButton.setImageResource(R.drawable.icon_coll);
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

    };
    /**
     * False means the description is collapsed, or was never clamped because it was short.
     */
    private boolean isExpend = false;
    private int maxHight = 0;
    /**
     * Set by the first layout pass of the description, so the clamp check runs only once.
     */
    private boolean initHtml = false;


    /**
     * The dialog is told whether the bean already has a collect id. The shared link is
     * Constants.H5_longVideo formatted with the video id; types 0 and 1 go to WeChat with scene 0
     * or 1, type 2 goes to QQ, and each one also reports the share to the server with channel "1"
     * for WeChat or "2" for QQ.
     */
    private void doShareClick(LongVideoBean bean) {
        new ShareDialog.Builder(context, bean, !TextUtils.isEmpty(bean.getCollect_id()), false, true, false, new IShareDialogListener() {
            @Override
            public void onShareClick(int shareType, Object object) {
                LongVideoBean shareBean = (LongVideoBean) object;
                String url = String.format(Constants.H5_longVideo, shareBean.getVideo_id());
                if (shareType == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, shareBean.getVideo_title(), shareBean.getVideo_title(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), shareBean.getVideo_id(), "2", "1", apiListener);
                } else if (shareType == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, shareBean.getVideo_title(), shareBean.getVideo_title(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), shareBean.getVideo_id(), "2", "1", apiListener);

                } else if (shareType == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), url, shareBean.getVideo_title(), shareBean.getVideo_info());
                    mApiService.share(Constants.userInfoBean.getUser_id(), shareBean.getVideo_id(), "2", "2", apiListener);

                }
            }

            @Override
            public void onReportClick(Object object) {
                LongVideoBean bean = (LongVideoBean) object;
                doReportClick(bean.getVideo_id());
            }

            @Override
            public void onTasteClick(Object object) {
                LongVideoBean shareBean = (LongVideoBean) object;
            }

            @Override
            public void onLinkClick(Object object) {
                // Copies the same link that sharing sends to the system clipboard.
                LongVideoBean shareBean = (LongVideoBean) object;
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", String.format(Constants.H5_longVideo, shareBean.getVideo_id())));
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onCollectClick(Object object) {
                // Toggles on the bean's own collect id rather than on isCollect; results still
                // land in the shared collect and cancelCollect callbacks.
                LongVideoBean shareBean = (LongVideoBean) object;
                if (TextUtils.isEmpty(shareBean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), shareBean.getVideo_id(), "2", apiListener);
                } else {
                    mApiService.cancelCollect(shareBean.getCollect_id(), apiListener);
                }
            }
        }).build().show();
    }

    /**
     * The dialog's reason and contact text are sent with the reported id through the shared
     * listener.
     */
    private void doReportClick(String target_id) {
        new ReportDialog(context, target_id, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String target_id, String reason, String contact) {
                mApiService.report(Constants.userInfoBean.getUser_id(), target_id, "2", reason, contact, apiListener);
            }
        }).show();
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LongVideoDetail;
    }
}
