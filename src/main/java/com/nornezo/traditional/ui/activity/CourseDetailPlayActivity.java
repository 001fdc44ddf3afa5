/*
 * Shows one course video set and plays its episodes. The set id is read from the launching intent,
 * and the activity requests the set's detail and records a play. When the detail reaches
 * apiListener.getVideosetDetail, initView fills in the title, collect state, HTML description,
 * episode list, recommendations and comments, then plays the first episode. Every network reply
 * comes back through the single apiListener, which updates shared fields such as courseDetailBean,
 * isCollect, itemCommentBeans, page and hasMore. Casting to a TV uses the DeviceManage observer
 * (registered in onStart, removed in onDestroy) and TVProjectionPlayer, whose callback starts TV
 * playback once the URI is accepted.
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
import com.nornezo.traditional.model.bean.CourseDetailBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CommentListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.player.OnPlayerListener;
import com.nornezo.traditional.ui.adapter.CommentAdapter;
import com.nornezo.traditional.ui.adapter.ListCourseAnthologyVideoAdapter;
import com.nornezo.traditional.ui.adapter.ListCourseVideoTwoColumAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

/**
 * @描述 课程详情
 */

public class CourseDetailPlayActivity extends BaseActivity {
    /**
     * Its collButton mirrors img_coll: initView, collect and cancelCollect always set both icons
     * together.
     */
    @BindView(R.id.videoplayer)
    LongPlayer videoplayer;     //播放器
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;      //评论
    @BindView(R.id.recommend_recyclerView)
    RecyclerView recommend_recyclerView;   //课程推荐
    @BindView(R.id.anthology_recyclerView)
    RecyclerView anthology_recyclerView;   //选集
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.img_coll)
    ImageView img_coll;
    @BindView(R.id.rl_videoplayer)
    RelativeLayout rl_videoplayer;
    @BindView(R.id.tv_interaction_tab)
    TextView tv_interaction_tab;
    @BindView(R.id.tv_desc_tab)
    TextView tv_desc_tab;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.layout_interaction_line)
    View layout_interaction_line;
    @BindView(R.id.layout_desc_line)
    View layout_desc_line;
    @BindView(R.id.layout_info)
    LinearLayout layout_info; //互动拉片
    /**
     * Description pane. The ll_interaction and ll_desc tabs show exactly one of layout_info and
     * this view at a time.
     */
    @BindView(R.id.layout_celebrity)
    RelativeLayout layout_celebrity;
    /**
     * Holds the set's HTML description. Its height is clamped to maxHight whenever the measured
     * content is taller.
     */
    @BindView(R.id.html_text)
    HtmlTextView html_text;
    @BindView(R.id.layout_expend)
    LinearLayout layout_expend;
    @BindView(R.id.img_expend)
    ImageView img_expend;
    @BindView(R.id.rl_back)
    View rl_back;

    private ListCourseAnthologyVideoAdapter anthologyAdapter;
    private ListCourseVideoTwoColumAdapter recommendAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Derived from a non-empty collect_id in initView and flipped by the collect and cancelCollect
     * replies. It decides whether a collect tap sends collect or cancelCollect.
     */
    private boolean isCollect = false;
    /**
     * The episode that is loaded in the player. The episode click handler compares it by
     * reference, and auto-completion finds it with indexOf.
     */
    private CourseDetailBean.CourseVideo curCourseVideo;
    private CourseDetailBean courseDetailBean;
    /**
     * The same list instance backs recommendAdapter, so getRecommendVideoset only appends to it
     * and notifies the adapter.
     */
    private List<CourseDetailBean> recommendData = new ArrayList<>();
    /**
     * Shared with commentAdapter. Fetched pages, local replies and new top-level comments are all
     * added to this one list.
     */
    private List<CommentBean> itemCommentBeans = new ArrayList<>();
    private String videoset_id;
    /**
     * One-based comment page. It is incremented before a load-more request and decremented again
     * if that reply fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * True while the server's comment count exceeds the number of comments loaded. Checked before
     * every load-more request.
     */
    private boolean hasMore = true;
    private GridLayoutManager gridLayoutManager;
    /**
     * Assigned first for the comment list and then overwritten with the horizontal manager of the
     * episode list, so after initView it refers to the latter.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Fetched from profile in onStart and used to start device scans from the TV dialog.
     */
    private DeviceManage mDeviceMgr = null;
    /**
     * Built lazily on the first showTvDialog and reused afterwards. The scan observer refreshes
     * its list only once it exists.
     */
    private TvDialog tvDialog;
    /**
     * False while the description is collapsed to maxHight, true while it is shown at full height.
     */
    private boolean isExpend = false;
    /**
     * Collapsed description height in pixels, converted from 100dp in onCreate.
     */
    private int maxHight = 0;
    /**
     * Makes the global layout listener measure the description only once. Later layout passes,
     * including the one caused by its own setLayoutParams, are ignored.
     */
    private boolean initHtml = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before getBundle, which configures the bound recycler views
        // and sends the first requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_play);
        ButterKnife.bind(this);
        getBundle(getIntent());
        maxHight = DeviceUtil.dp2px(CourseDetailPlayActivity.this, 100.0F);
        // Shows the player's cast button. Presses on it reach onTv in the listener installed by
        // startVideo.
        videoplayer.setTvVisibility(View.VISIBLE);

    }

    private void getBundle(Intent intent) {
        // If the extra is absent, videoset_id stays null and the detail, play and later requests
        // are sent with null.
        if (intent.hasExtra("videoset_id")) {
            videoset_id = intent.getStringExtra("videoset_id");
        }
        // The comment and recommendation adapters are created before getData, so the list
        // callbacks in apiListener always find an adapter to notify.
        initCommentRecyclerView();
        initRecomRecyclerView();
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. DeviceManage is initialised with a Handler created on the main
        // thread and the scan observer is registered, then unregistered in onDestroy.
        mDeviceMgr = profile.getInstance().getDeviceManage();
        mDeviceMgr.init(new Handler(), getApplicationContext());
        mDeviceMgr.registerObserver(mScanTVStatusChangeObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are delegated to LongPlayer's static methods rather than to this player
        // instance.
        LongPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LongPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer that onStart registered, then releases every player.
        mDeviceMgr.unRegisterObserver(mScanTVStatusChangeObserver);
        LongPlayer.releaseAllVideos();
    }

    @OnClick({R.id.layout_coll, R.id.layout_expend, R.id.ll_interaction, R.id.ll_desc, R.id.et_contact, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_coll://收藏
                // Cancelling needs the collect id held in courseDetailBean, so a tap before the
                // detail has arrived does nothing.
                if (courseDetailBean == null) {
                    break;
                }
                if (!isCollect) {
                    // The same "4" is passed as the type argument in every collect, share, report,
                    // play and comment request of this activity.
                    mApiService.collect(Constants.userInfoBean.getUser_id(), videoset_id, "4", apiListener);
                } else {
                    mApiService.cancelCollect(courseDetailBean.getCollect_id(), apiListener);
                }
                break;

            case R.id.ll_interaction:
                // Highlights the interaction tab and its underline, shows layout_info, hides the
                // description pane and scrolls back to the top.
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                layout_info.setVisibility(View.VISIBLE);
                layout_celebrity.setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
                break;

            case R.id.ll_desc:
                // Mirror of the interaction tab: highlights the description tab, shows
                // layout_celebrity instead and scrolls back to the top.
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                layout_info.setVisibility(View.GONE);
                layout_celebrity.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                break;

            case R.id.et_contact:
                // A null root opens the dialog for a new top-level comment rather than a reply.
                showInputDialog(null);
                break;

            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;

            case R.id.layout_expend:
                if (isExpend) {
                    img_expend.setImageResource(R.mipmap.ico_down);
                    // Each click toggles isExpend. The true branch caps the text at maxHight, and
                    // the false branch gives it full height.
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.height = maxHight;
                    html_text.setLayoutParams(lParams);
                } else {
                    img_expend.setImageResource(R.mipmap.ico_up);
                    LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    html_text.setLayoutParams(lParams2);
                }
                isExpend = !isExpend;
                break;
            default:
                break;

        }
    }

    private void initView() {
        // An empty or null collect_id means the set is not collected, and the collect icons are
        // set to match.
        isCollect = !TextUtils.isEmpty(courseDetailBean.getCollect_id());
        if (isCollect) {
            img_coll.setImageResource(R.mipmap.ico_colloct_p);
            videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
        } else {
            img_coll.setImageResource(R.mipmap.ico_colloct_n);
            videoplayer.collButton.setImageResource(R.drawable.icon_coll);
        }

        tv_title.setText(courseDetailBean.getVideoset_name());
        tv_count.setText("播放" + Tools.toString(courseDetailBean.getPlay()) + "次");

        try {
            // Every img tag is forced to 100% width and auto height so images scale to the view's
            // width. Any parse or render exception is swallowed, and the description stays empty.
            Document doc = Jsoup.parse(courseDetailBean.getVideoset_info());
            for (Element e : doc.getElementsByTag("img")) {
                e.attr("width", "100%").attr("height", "auto");
            }
            HtmlHttpImageGetter htmlHttpImageGetter = new HtmlHttpImageGetter(html_text);
            String html = doc.toString();
            html_text.setHtml(html, htmlHttpImageGetter);
        } catch (Exception ex) {
        }
        // After the first layout pass, the listener measures the rendered HTML once to decide
        // whether the expand toggle is needed.
        html_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initHtml) {
                    initHtml = true;
                    int textHight = html_text.getHeight();
                    // Example: a rendered height of 450 px against a maxHight of 300 px shows
                    // layout_expend and clamps the text to 300 px, which matches isExpend being
                    // false.
                    if (textHight > maxHight) {
                        layout_expend.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lParams2.height = maxHight;
                        html_text.setLayoutParams(lParams2);
                    } else {
                        layout_expend.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Must come after courseDetailBean is set, because the episode adapter is built directly
        // on its video list.
        iniTanthologyRecyclerView();

        // Recommendations and the first comment page are requested only once the detail has
        // arrived.
        mApiService.getRecommendVideoset(videoset_id, apiListener);
        getCommentData();

        // Autoplay happens only for a non-empty list. Otherwise curCourseVideo stays null, and the
        // cast button reports that the video cannot be cast.
        if (courseDetailBean.getVideolist() != null && !courseDetailBean.getVideolist().isEmpty()) {
            curCourseVideo = courseDetailBean.getVideolist().get(0);
            startVideo();
        }
    }

    /**
     * Loads curCourseVideo into the player and starts it. It is called for the first episode,
     * after an episode is tapped and after auto-completion.
     */
    private void startVideo() {
        //播放
        Glide.with(context).load(courseDetailBean.getVideoset_bg_pic()).into(videoplayer.thumbImageView);
        // LinkedHashMap keeps insertion order, so the entries are fhd, hd, sd, and currentUrlIndex
        // 1 starts playback on the 高清 entry.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("超清", curCourseVideo.getVideo_url_fhd());
        map.put("高清", curCourseVideo.getVideo_url_hd());
        map.put("标清", curCourseVideo.getVideo_url_sd());
        JZDataSource jzDataSource = new JZDataSource(map, "");
        jzDataSource.currentUrlIndex = 1;
        videoplayer.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL, JZMediaIjk.class);
        videoplayer.startVideo();
        // The listener is installed again on each startVideo call. Its callbacks read
        // curCourseVideo and courseDetailBean at the time they fire.
        videoplayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onDown() {
                // Downloads always use the hd URL of the current episode, whatever quality is
                // playing.
                Tools.doDown(curCourseVideo.getVideo_url_hd(), curCourseVideo.getVideo_title());
            }

            @Override
            public void onShare() {
                if (videoplayer.screen == JzvdStd.SCREEN_FULLSCREEN) { //全屏时先切换竖屏
                    videoplayer.fullscreenButton.performClick();
                }
                doShareClick(courseDetailBean);
            }

            @Override
            public void onColl() {
                // Same toggle as the layout_coll tap. courseDetailBean is already set here because
                // startVideo only runs after the detail has arrived.
                if (!isCollect) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), videoset_id, "4", apiListener);
                } else {
                    mApiService.cancelCollect(courseDetailBean.getCollect_id(), apiListener);
                }
            }

            @Override
            public void onTv() {
                if (videoplayer.screen == JzvdStd.SCREEN_FULLSCREEN) { //全屏时先切换竖屏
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
                // Once playback is prepared, the separate back view is hidden.
                rl_back.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On a playback error the cover image is shown again.
                videoplayer.thumbImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAutoCompletion(JzvdStd player) {
                // Advances to the next episode. Example: with 3 episodes, finishing index 1 plays
                // index 2, and finishing index 2 leaves playback stopped.
                int index = courseDetailBean.getVideolist().indexOf(curCourseVideo);
                if (index < (courseDetailBean.getVideolist().size() - 1)) {
                    curCourseVideo = courseDetailBean.getVideolist().get(index + 1);
                    anthologyAdapter.setCurCourseVideo(curCourseVideo);
                    startVideo();
                }
            }
        });
    }


    private void doShareClick(CourseDetailBean itemBean) {
        // The collected flag passed to the dialog comes from courseDetailBean's collect_id, not
        // from isCollect.
        ShareDialog.Builder shareDialog = new ShareDialog.Builder(context, itemBean, !TextUtils.isEmpty(courseDetailBean.getCollect_id()), false, true, false, new IShareDialogListener() {
            @Override
            public void onShareClick(int index, Object object) {
                CourseDetailBean o = (CourseDetailBean) object;
                // The shared link is Constants.H5_videoCollection formatted with the set id. The
                // same link is used by onLinkClick.
                String link = String.format(Constants.H5_videoCollection, o.getVideoset_id());
                // Indexes 0 and 1 share to WeChat with scene 0 and 1 and record channel "1"; index
                // 2 shares to QQ and records channel "2". Any other index does nothing.
                if (index == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(link, o.getVideoset_name(), o.getVideoset_info(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), o.getVideoset_id(), "4", "1", apiListener);
                } else if (index == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(link, o.getVideoset_name(), o.getVideoset_info(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), o.getVideoset_id(), "4", "1", apiListener);
                } else if (index == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), link, o.getVideoset_name(), o.getVideoset_info());
                    mApiService.share(Constants.userInfoBean.getUser_id(), o.getVideoset_id(), "4", "2", apiListener);
                }
            }

            @Override
            public void onReportClick(Object object) {
                CourseDetailBean o = (CourseDetailBean) object;
                doReportClick(o.getVideoset_id());
            }

            @Override
            public void onTasteClick(Object object) {
                CourseDetailBean o = (CourseDetailBean) object;
            }

            @Override
            public void onLinkClick(Object object) {
                // Copies the same formatted link to the clipboard and confirms with a toast.
                CourseDetailBean o = (CourseDetailBean) object;
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("Label", String.format(Constants.H5_videoCollection, o.getVideoset_id()));
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onCollectClick(Object object) {
                // Chooses by the bean's own collect_id. Either reply lands in apiListener, which
                // updates isCollect and both icons.
                CourseDetailBean o = (CourseDetailBean) object;
                if (TextUtils.isEmpty(o.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), o.getVideoset_id(), "4", apiListener);
                } else {
                    mApiService.cancelCollect(o.getCollect_id(), apiListener);
                }
            }
        });
        shareDialog.build().show();
    }

    private void doReportClick(final String videoId) {
        // The dialog returns the target id, the reason and the contact text, which are sent with
        // the current user's id.
        new ReportDialog(context, videoId, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String targetId, String reason, String contact) {
                mApiService.report(Constants.userInfoBean.getUser_id(), targetId, "4", reason, contact, apiListener);
            }
        }).show();
    }

    private void showTvDialog() {
        // Casting requires a current episode with a non-empty fhd URL, and that fhd URL is what is
        // sent to the TV.
        if (curCourseVideo != null && !TextUtils.isEmpty(curCourseVideo.getVideo_url_fhd())) {
            // Without Wi-Fi the method returns without showing the dialog; message 0 tells the user.
            boolean mIsWifiMode = profile.getInstance().getWifiMgr(context).isEnableWifiNetwork();
            if (!mIsWifiMode) {
                mScanTVStatusChangeObserver.notify(0, null);
                return;
            }
            if (tvDialog == null) {
                // Built once. Because the click handler reads the curCourseVideo field when it
                // fires, it always casts the episode selected at that time.
                tvDialog = new TvDialog.Builder(context, new TvDialog.OnSelectListener() {
                    @Override
                    public void onItemClick(TvDialog.MenuItem item) {
                        tvDialog.dismiss();
                        // The local player is paused before the device is chosen. If metadata
                        // generation fails below, it stays paused and nothing is cast.
                        LongPlayer.goOnPlayOnPause();
                        // mItemID is the DeviceManage index that was passed to tvDialog.add, so
                        // getItem returns the device that was tapped.
                        DeviceItem selectDevice = profile.getInstance().getDeviceManage().getItem(item.mItemID);
                        profile.getInstance().getDeviceManage().setProjectionDevice(selectDevice);
                        TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);
                        // Builds a one-item DIDL-Lite document whose single resource is the fhd
                        // URL, with a default MimeType. The item's id and title are both set to
                        // the episode title.
                        VideoItem videoItem = new VideoItem();
                        videoItem.setTitle(curCourseVideo.getVideo_title());
                        videoItem.setId(curCourseVideo.getVideo_title());
                        videoItem.setParentID("1");
                        Res res = new Res();
                        res.setValue(curCourseVideo.getVideo_url_fhd());
                        res.setProtocolInfo(new ProtocolInfo(new MimeType()));
                        videoItem.addResource(res);
                        DIDLContent mDIDLContentmContent = new DIDLContent();
                        mDIDLContentmContent.addItem(videoItem);

                        String metadata;
                        try {
                            DIDLParser mDidlParser = new DIDLParser();
                            metadata = mDidlParser.generate(mDIDLContentmContent);
                        } catch (Exception e) {
                            Log.e(profile.TAG, "video get DIDLContent failed:" + e.toString());
                            e.printStackTrace();
                            return;
                        }

                        // TV mode is switched on before the URI is sent. If setMultimediaURI
                        // returns false, the mode is turned off again and the callback cleared.
                        TVProjectionPlayer.getInstance().setTVMode(true);
                        boolean bRet = TVProjectionPlayer.getInstance()
                                .setMultimediaURI(videoItem.getFirstResource().getValue(), metadata, 0);
                        if (bRet) {
                            TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);
                        } else {
                            TVProjectionPlayer.getInstance().setTVMode(false);
                            TVProjectionPlayer.getInstance().setCallBack(null);
                        }
                    }

                    @Override
                    public void onSearchClick() {
                        // Searching starts the UPnP service; results come back through
                        // mScanTVStatusChangeObserver.
                        mDeviceMgr.startUpnpService();
                    }
                }).build();
            }
            // The menu is rebuilt on each open from DeviceManage, skipping the remote-control
            // device and keeping each device's index as its item id.
            tvDialog.clearMenuItem();
            int itemCount = profile.getInstance().getDeviceManage().getCount();
            for (int i = 0; i < itemCount; i++) {
                DeviceItem item = profile.getInstance().getDeviceManage().getItem(i);
                String itemInfo = item.toString();
                if (profile.getInstance().getDeviceManage().getRemoteControlDevice() != item) {
                    tvDialog.add(i, itemInfo);
                }
            }
            tvDialog.show();
        } else {
            ToastUtil.toast("当前视频不支持投屏");
        }
    }

    /**
     * State 0 reports the result of setting the URI and, on success, starts TV playback. State 1
     * reports the result of that play, which is only logged.
     */
    TVProjectionPlayer.TVProjectionPlayerCallBack myTVProjectionPlayerCallBack = new TVProjectionPlayer.TVProjectionPlayerCallBack() {
        @Override
        public void actionResult(int state, boolean result, String msg, Object object) {
            switch (state) {
                case 0: //设置播放地址
                    if (result) {
                        Log.d(profile.TAG, "SET_MULTIMEDIAURI_ACTION success");
                        TVProjectionPlayer.getInstance().play();
                    } else {
                        Log.e(profile.TAG, "SET_MULTIMEDIAURI_ACTION failed :" + msg);
                    }
                    break;
                case 1: //播放
                    if (result) {
                        Log.d(profile.TAG, "PLAY_ACTION success ");
                    } else {
                        Log.e(profile.TAG, "PLAY_ACTION failed :" + msg);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reacts to scan events from DeviceManage. Device list changes rebuild the dialog's menu in
     * the same way as showTvDialog, and a failed search only hides the progress indicator.
     */
    DeviceManage.statusChangeObserver mScanTVStatusChangeObserver = new DeviceManage.statusChangeObserver() {
        @Override
        public void notify(final int msg, final Object msg_obj) {
            switch (msg) {
                case DeviceManage.STATUS_NOWIFI:
                    ToastUtil.toast("未连接WiFi，无法投屏");
                    break;
                case DeviceManage.STATUS_FINDTV:
                case DeviceManage.STATUS_ADD_TV:
                case DeviceManage.STATUS_REMOVE_TV:
                case DeviceManage.STATUS_ADD_TV_STATUS_CHANGE: //刷新设备列表
                    // Events that arrive before the dialog exists are ignored. The list is built
                    // fresh when the dialog first opens.
                    if (tvDialog != null) {
                        tvDialog.showProgress(false);
                        tvDialog.clearMenuItem();
                        for (int i = 0; i < profile.getInstance().getDeviceManage().getCount(); i++) {
                            DeviceItem item = profile.getInstance().getDeviceManage().getItem(i);
                            String itemInfo = item.toString();
                            if (profile.getInstance().getDeviceManage().getRemoteControlDevice() != item) {
                                tvDialog.add(i, itemInfo);
                            }
                        }
                    }
                    break;

                case DeviceManage.STATUS_NOTFINDTV:
                    if (tvDialog != null) {
                        tvDialog.showProgress(false);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    //接口回调
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getVideosetDetail(CourseDetailBean bean) {
            // A null detail is ignored, and the page stays unfilled.
            if (bean != null) {
                courseDetailBean = bean;
                initView();
            }
        }

        @Override
        public void getRecommendVideoset(List<CourseDetailBean> beans) {
            try {
                // A null list makes addAll throw, and the catch still notifies the adapter, so the
                // empty view is shown.
                recommendData.addAll(beans);
                recommendAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                recommendAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getCommentList(CommentListResp listResp) {
            // A null response throws on the first line, and the catch refreshes the adapter and
            // marks the page failed. A null comment list still updates the count and hasMore.
            try {
                tv_comment_count.setText(listResp.getCount()+"条评论");
                if (listResp.getCommentList() != null) {
                    itemCommentBeans.addAll(listResp.getCommentList());
                }
                // Example: a count of 45 with 40 loaded after two pages of 20 keeps hasMore true.
                // After the third page brings it to 45, hasMore turns false.
                if (listResp.getCount() > itemCommentBeans.size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                commentAdapter.notifyDataSetChanged();
                commentAdapter.loadMoreComplete();
            } catch (Exception ex) {
                commentAdapter.notifyDataSetChanged();
                // The failed page is asked for again when the row is tapped.
                if (page > 1) {
                    page--;
                }
                commentAdapter.loadMoreFail();
            }
        }

        @Override
        public void collect(String collectId, String targetId) {
            // A non-empty collect id counts as success. It is stored in courseDetailBean so that a
            // later cancel can send it.
            if (!TextUtils.isEmpty(collectId)) {
                ToastUtil.toast("收藏成功");
                isCollect = true;
                courseDetailBean.setCollect_id(collectId);
                img_coll.setImageResource(R.mipmap.ico_colloct_p);
                videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String collectId) {
            // Only a response whose status is "0" counts as success. The cleared collect_id then
            // makes the next tap send collect again.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                isCollect = false;
                courseDetailBean.setCollect_id("");
                img_coll.setImageResource(R.mipmap.ico_colloct_n);
                videoplayer.collButton.setImageResource(R.drawable.icon_coll);
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void praiseComment(BaseResp resp, String commentId) {
            // The response is not checked. The first comment with a matching id has its count
            // raised locally, for example "7" becomes "8", and an empty count becomes "1".
            if (TextUtils.isEmpty(commentId)) {
                return;
            }
            for (CommentBean itemBean : itemCommentBeans) {
                if (commentId.equals(itemBean.getComment_id())) { //本地修改点赞回复
                    if (TextUtils.isEmpty(itemBean.getPrais_points())) {
                        itemBean.setPrais_points("1");
                    } else {
                        itemBean.setPrais_points("" + (Integer.valueOf(itemBean.getPrais_points()) + 1));
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void comment(BaseResp resp, CommentBean rootBean, CommentBean replyBean) {
            // With a root, the reply is appended to that root's reply list, which is created if
            // null. Without a root, the comment goes to the end of the list and the list scrolls
            // to it.
            if (resp != null && "0".equals(resp.getStatus())) { //本地增加评论回复
                if (rootBean != null) {
                    for (CommentBean commentBean : itemCommentBeans) {
                        if (rootBean.getComment_id().equals(commentBean.getComment_id())) {
                            if (commentBean.getReply() == null) {
                                commentBean.setReply(new ArrayList<CommentBean>() {
                                });
                                commentBean.getReply().add(replyBean);
                            } else {
                                commentBean.getReply().add(replyBean);
                            }
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    itemCommentBeans.add(replyBean);
                    commentAdapter.notifyDataSetChanged();
                    comment_recyclerView.scrollToPosition(itemCommentBeans.size() - 1);
                }
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }
        }
    };


    //评论列表相关
    private void initCommentRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        comment_recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(context, itemCommentBeans);
        comment_recyclerView.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new MyLoadMoreView());
        // At the end of the list, either the footer ends (when hasMore is false) or the next page
        // is requested.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!hasMore) {
                    // Passing true to loadMoreEnd hides the load-more footer instead of showing an
                    // end message.
                    commentAdapter.loadMoreEnd(true);
                } else {
                    page++;
                    getCommentData();
                }
            }
        }, comment_recyclerView);
        commentAdapter.setOnICommentAdapterListener(new ICommentAdapterListener() {
            @Override
            public void onItemClick(CommentBean rootBean) {
                showInputDialog(rootBean);
            }

            @Override
            public void onZanClick(CommentBean replyBean) {
                // A like is sent only for comments that have an id. The count is changed only when
                // the reply comes back.
                if (!TextUtils.isEmpty(replyBean.getComment_id())) {
                    mApiService.praiseComment(replyBean.getComment_id(), apiListener);
                }
            }
        });
        // Shown by the adapter while itemCommentBeans is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
        TextView tv_empty_title = emptyView.findViewById(R.id.tv_empty_title);
        tv_empty_title.setText("留下您的精彩评论吧！");
        commentAdapter.setEmptyView(emptyView);
    }

    private void showInputDialog(CommentBean rootBean) {
        // A root with an id opens reply mode, which passes its id and user name to the dialog.
        // Anything else opens a dialog for a new top-level comment with empty ids.
        if (rootBean != null && !TextUtils.isEmpty(rootBean.getComment_id())) {
            InputDialog inputDialog = new InputDialog(context, "4", videoset_id, rootBean.getComment_id(), rootBean.getUser_name(), new IInputDialogListener() {
                @Override
                public void onSendClick(String videosetType, String videosetId, String replyCommentId, String value) {
                    CommentBean replyBean = new CommentBean();
                    replyBean.setAvatar(Constants.userInfoBean.getAvatar());
                    replyBean.setUser_name(Constants.userInfoBean.getUser_name());
                    // The local bean gets the current user's avatar, name and a formatted
                    // timestamp, so apiListener.comment can display it without reloading the list.
                    replyBean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    replyBean.setEval_content(value);
                    replyBean.setPerson(replyCommentId);
                    replyBean.setVideo_id(videosetId);
                    mApiService.comment(rootBean, replyBean, Constants.userInfoBean.getUser_id(), videosetType, videosetId, replyCommentId, value, apiListener);
                }
            });
            inputDialog.show();
        } else {
            InputDialog inputDialog = new InputDialog(context, "4", videoset_id, "", "", new IInputDialogListener() {
                @Override
                public void onSendClick(String videosetType, String videosetId, String replyCommentId, String value) {
                    CommentBean rootBean = new CommentBean();
                    rootBean.setAvatar(Constants.userInfoBean.getAvatar());
                    rootBean.setUser_name(Constants.userInfoBean.getUser_name());
                    rootBean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    rootBean.setEval_content(value);
                    rootBean.setPerson(replyCommentId);
                    rootBean.setVideo_id(videosetId);
                    mApiService.comment(null, rootBean, Constants.userInfoBean.getUser_id(), videosetType, videosetId, replyCommentId, value, apiListener);
                }
            });
            inputDialog.show();
        }
    }

    //选集列表相关
    private void iniTanthologyRecyclerView() {
        // A horizontal list built directly on the set's video list, so courseDetailBean must
        // already be set.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anthology_recyclerView.setLayoutManager(linearLayoutManager);
        anthologyAdapter = new ListCourseAnthologyVideoAdapter(context, courseDetailBean.getVideolist());
        anthology_recyclerView.setAdapter(anthologyAdapter);
        anthologyAdapter.setLoadMoreView(new MyLoadMoreView());
        anthologyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetailBean.CourseVideo temp = courseDetailBean.getVideolist().get(position);
                // The reference check keeps a tap on the episode already playing from restarting
                // it.
                if (curCourseVideo != temp) {
                    curCourseVideo = courseDetailBean.getVideolist().get(position);
                    anthologyAdapter.setCurCourseVideo(curCourseVideo);
                    startVideo();
                }

            }
        });
        // 设置空的布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
        anthologyAdapter.setEmptyView(emptyView);
    }


    //课程推荐列表相关
    private void initRecomRecyclerView() {
        // Two-column grid over recommendData. Tapping an item opens that set's detail through
        // Tools.gotoCourseDetail.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recommend_recyclerView.setLayoutManager(gridLayoutManager);
        recommendAdapter = new ListCourseVideoTwoColumAdapter(this, recommendData);
        recommend_recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setIUserVideoListListener(new IUserVideoListListener() {
            @Override
            public void onItemClick(Object object) {
                CourseDetailBean itemInfoBean = (CourseDetailBean) object;
                Tools.gotoCourseDetail(itemInfoBean.getVideoset_id());
            }

            @Override
            public void onDeleClick(Object object) {

            }

        });
        // 设置空的布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
        recommendAdapter.setEmptyView(emptyView);
    }

    private void getCommentData() {//评论列表
        // Requests 20 comments for the current value of page. The reply arrives at
        // apiListener.getCommentList.
        mApiService.getCommentList(videoset_id, page, 20, apiListener);
    }

    private void getData() {//课程详情
        // Sends the detail request and records a play for the current user and set.
        mApiService.getVideosetDetail(Constants.userInfoBean.getUser_id(), videoset_id, apiListener);
        mApiService.play(Constants.userInfoBean.getUser_id(), videoset_id, "4", apiListener);
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    public int getPanelID() {
        // Identifies this screen to the panel manager.
        return PanelInfo.ID_CourseDetailPlay;
    }
}
