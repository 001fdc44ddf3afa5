/*
 * Shows one booked live programme, using the live_id and follow_id passed in the Intent. On create
 * it asks the API for the programme detail and starts polling its interaction messages; every
 * server reply comes back through the single apiListener. The detail reply fills the page, starts
 * a countdown to the live time and prepares the player. The shared Handler runs three loops: a
 * one-second countdown tick, a ten-second interaction poll, and a half-second drip that moves
 * polled messages from a pending queue into the visible list. Casting goes through the
 * DeviceManage singleton: the scan observer keeps the TV picker current, and the projection
 * callback starts playback once the URI is accepted.
 */
package com.nornezo.traditional.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.GiftDialog;
import com.nornezo.traditional.components.dialog.InputDialog;
import com.nornezo.traditional.components.dialog.LiveBookDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.dlan.tool.DeviceItem;
import com.nornezo.traditional.dlan.tool.DeviceManage;
import com.nornezo.traditional.dlan.tool.TVProjectionPlayer;
import com.nornezo.traditional.dlan.tool.TvDialog;
import com.nornezo.traditional.dlan.tool.profile;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.bean.InteractionBean;
import com.nornezo.traditional.model.bean.LiveDetailBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.player.OnPlayerListener;
import com.nornezo.traditional.ui.adapter.InteractionLiveBookAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

public class LiveDetailBookProActivity extends BaseActivity implements Handler.Callback{
    @BindView(R.id.videoplayer)
    LongPlayer videoplayer;
    @BindView(R.id.rl_videoplayer)
    RelativeLayout rl_videoplayer;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_head_name)
    TextView tv_head_name;
    @BindView(R.id.tv_att)
    TextView tv_att;
    @BindView(R.id.img_head1)
    ImageView img_head1;
    @BindView(R.id.img_coll)
    ImageView img_coll;
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.tv_live_countdown_day)
    TextView tv_live_countdown_day;
    @BindView(R.id.tv_live_countdown_hore)
    TextView tv_live_countdown_hore;
    @BindView(R.id.tv_live_countdown_min)
    TextView tv_live_countdown_min;
    @BindView(R.id.tv_desc_tab)
    TextView tv_desc_tab;
    @BindView(R.id.layout_desc_line)
    View layout_desc_line;
    @BindView(R.id.tv_interaction_tab)
    TextView tv_interaction_tab;
    @BindView(R.id.layout_interaction_line)
    View layout_interaction_line;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scrollView_info)
    RelativeLayout scrollView_info;
    @BindView(R.id.tv_live_info)
    WebView tv_live_info;
    @BindView(R.id.scrollView_celebrity)
    RelativeLayout scrollView_celebrity;
    @BindView(R.id.recyclerView)
    RecyclerView interactionRecyclerView;

    /**
     * Built once, on the first cast request, and reused; its device list is rebuilt before each
     * show and on each scan update.
     */
    private TvDialog tvDialog;

    private String live_id;
    /**
     * An empty value means the user is not following the host. It decides both the attention label
     * and whether a click follows or unfollows.
     */
    private String follow_id;
    /**
     * Mirrors whether liveDetailBean has a non-empty collect id; the collect and cancel replies
     * keep both in step.
     */
    private boolean isCollect = false;
    /**
     * Stays null until the detail reply arrives, so click handlers that read it check for null
     * first.
     */
    private LiveDetailBean liveDetailBean;
    private DeviceManage mDeviceMgr = null;
    private LinearLayoutManager linearLayoutManager;

    private InteractionLiveBookAdapter mInteractionLiveAdapter;

    /**
     * The adapter's own list, so it only grows by appending; notifyDataSetChanged in
     * addInteraction refreshes the view.
     */
    private List<InteractionBean> interactionData = new ArrayList<>();
    /**
     * A pending queue of polled messages not yet shown. addInteraction takes them from the head
     * one at a time.
     */
    private List<InteractionBean> interactionDataCopy = new ArrayList<>();

    private Handler mHandler;
    /**
     * Milliseconds left until the live time. The countdown subtracts 1000 per tick and stops once
     * the value goes negative.
     */
    private long count;

    public static final int GET_Interaction = 0X01;
    public static final int ADD_Interaction = 0X02;

    /**
     * The create time of the first item in the last non-empty poll, sent back as the cursor on the
     * next poll. It starts empty.
     */
    String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the views after the layout is set, and every later step uses those
        // views.
        setContentView(R.layout.activity_live_detail_book_pro);
        ButterKnife.bind(this);
        getBundle(getIntent());
        videoplayer.setTvVisibility(View.VISIBLE);
        // Created before getData and initView because the detail reply and the interaction poll
        // both post to this Handler.
        mHandler = new Handler(this);
        getData();
        initView();

    }

    private void getBundle(Intent intent){
        if (intent.hasExtra("live_id")){
            live_id = intent.getStringExtra("live_id");
        }
        if (intent.hasExtra("follow_id")){
            follow_id = intent.getStringExtra("follow_id");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDeviceMgr = profile.getInstance().getDeviceManage();
        // Registered here and removed in onDestroy, so scan results reach
        // mScanTVStatusChangeObserver while the page is alive.
        mDeviceMgr.init(new Handler(), getApplicationContext());
        mDeviceMgr.registerObserver( mScanTVStatusChangeObserver );
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is set up only when a video URL exists, so pause and resume are skipped when
        // there is none.
        if (liveDetailBean != null && !TextUtils.isEmpty(liveDetailBean.getLive_video())) {
            videoplayer.goOnPlayOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveDetailBean != null && !TextUtils.isEmpty(liveDetailBean.getLive_video())) {
            videoplayer.goOnPlayOnResume();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping all queued messages ends the countdown, the poll and the drip loops, since each
        // only continues by re-posting itself.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        tv_live_info.destroy();
        videoplayer.releaseAllVideos();
        // Pairs with the registerObserver call in onStart.
        mDeviceMgr.unRegisterObserver(mScanTVStatusChangeObserver);
        super.onDestroy();
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every panel key to the default handling.
        return false;
    }


    @Override
    public int getPanelID() {
        // PanelManage uses this id to identify this page in its view stack.
        return PanelInfo.ID_LiveDetailBookPro;
    }


    @OnClick({R.id.et_contact, R.id.img_coll, R.id.tv_live_book
            , R.id.layout_att, R.id.img_gift, R.id.ll_desc, R.id.ll_interaction, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_coll:
                //收藏、取消收藏
                if (liveDetailBean == null) break;
                if (isCollect) {
                    // The reply goes to apiListener.cancelCollect, which clears the collect id
                    // only when the status is "0".
                    mApiService.cancelCollect(liveDetailBean.getCollect_id(),apiListener);
                } else {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3",apiListener);
                }
                break;
            case R.id.layout_att:
                if (liveDetailBean == null) break;
                //关注之后，关注按钮变成已关注
                if (TextUtils.isEmpty(follow_id)){
                    mApiService.follow(Constants.userInfoBean.getUser_id(),liveDetailBean.getUser_id(),apiListener);
                }else {
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(),liveDetailBean.getUser_id(),apiListener);

                }
                break;
            //赠送礼物
            case R.id.img_gift:
                if (liveDetailBean == null) break;
                doGiftClick();
                break;
            //评论
            case R.id.et_contact:
                showInputDialog();
                break;
            //节目预约
            case R.id.tv_live_book:
                // On a status of "0" the reply shows the booking dialog; any other status shows a
                // failure toast.
                mApiService.liveSubscribe(Constants.userInfoBean.getUser_id(),live_id,apiListener);
                break;
            case R.id.ll_desc:
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_e60012));

                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));

                // This tab hides scrollView_info and shows scrollView_celebrity; the interaction
                // tab does the reverse, and both scroll back to the top.
                scrollView_info.setVisibility(View.GONE);
                scrollView_celebrity.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0,0);
                break;
            case R.id.ll_interaction:
                tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_757575));

                layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                layout_desc_line.setBackgroundColor(getResources().getColor(R.color.transparent));

                scrollView_info.setVisibility(View.VISIBLE);
                scrollView_celebrity.setVisibility(View.GONE);
                scrollView.scrollTo(0,0);
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            // Countdown tick. count is split into whole seconds, then days, hours and minutes. For
            // example 90,061,000 ms gives 90061 s, so day = 90061/3600/24 = 1, hour = 25 % 24 = 1
            // and minute = 1501 % 60 = 1. The tick posts itself again after one second until count
            // goes negative.
            case 0: {
                if (count >= 0) {
                    int c = (int) (count / 1000);
                    int minute = c / 60 % 60;
                    int hour = c / 3600 % 24;
                    int day = c / 3600 / 24;

                    tv_live_countdown_day.setText(day + "");
                    tv_live_countdown_hore.setText(hour + "");
                    tv_live_countdown_min.setText(minute + "");
                    count = count - 1000;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }

                break;
            }

            case GET_Interaction: {
                // Any queued poll is removed first, because getLiveInteraction posts a new one;
                // this keeps only one poll pending.
                mHandler.removeMessages(GET_Interaction);
                getLiveInteraction();
                break;
            }
            case ADD_Interaction: {
                addInteraction();
                break;
            }
        }

        // Returning false lets the Handler's own handleMessage run as well, and for a plain
        // Handler that does nothing.
        return false;
    }

    private void setDataDetail(){
        Tools.setItemImage(img_head,liveDetailBean.getAvatar(),6);
        Tools.setItemImage(img_head1,liveDetailBean.getAvatar(),6);
        tv_head_name.setText(liveDetailBean.getUser_name());
        if (TextUtils.isEmpty(follow_id)){
            tv_att.setText("关注");
        }else {
            tv_att.setText("已关注");
        }

        // A non-empty collect id from the server means this item is already collected; the page
        // and player icons follow that flag.
        isCollect = !TextUtils.isEmpty(liveDetailBean.getCollect_id());

        if (isCollect) {
            img_coll.setImageResource(R.mipmap.ico_colloct_p);
            videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
        } else {
            img_coll.setImageResource(R.mipmap.ico_colloct_n);
            videoplayer.collButton.setImageResource(R.drawable.icon_coll);
        }

        tv_live_title.setText(liveDetailBean.getLive_title());
        tv_live_time.setText("直播时间:"+liveDetailBean.getLive_time());

        try {
            Date date = new Date(System.currentTimeMillis());   //直接获得当前时间
            // Remaining time is the parsed live time minus now. A time already past gives a
            // negative count, so the first tick draws nothing.
            count = TimeUtil.StrToDate(liveDetailBean.getLive_time()).getTime() - date.getTime();
            // Parsing the time, the countdown and the HTML body share one try block, so if parsing
            // fails the description is not loaded either.
            mHandler.sendEmptyMessage(0);

            Document doc = Jsoup.parse(liveDetailBean.getLive_info());
            Elements eles = doc.getElementsByTag("img");
            for (Element element : eles) {
                // Every img tag is set to full width with auto height so the images fit the
                // WebView width.
                element.attr("width", "100%").attr("height", "auto");
            }
            String html_content = doc.toString();
            tv_live_info.loadDataWithBaseURL(null, html_content, "text/html", "utf-8", null);
        }catch (Exception e){
        }

        Glide.with(context).load(liveDetailBean.getLive_pic()).into(videoplayer.thumbImageView);

        if (!TextUtils.isEmpty(liveDetailBean.getLive_video())) {
            // The player is prepared and started only when there is a video URL; otherwise only
            // the cover image is loaded.
            videoplayer.setUp(liveDetailBean.getLive_video(), "", 0,
                    JZMediaIjk.class);
            videoplayer.startVideo();
        }

        videoplayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onBack() {
                PanelManage.getInstance().PopView(null);
            }

            @Override
            public void onShare() {
                // Fullscreen is exited by clicking the fullscreen button before a dialog opens, so
                // the dialog appears on the normal page.
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    videoplayer.fullscreenButton.performClick();
                }
                doShareClick(liveDetailBean);
            }

            @Override
            public void onColl() {
                if (!isCollect) {
                    // This works like the page's collect icon, choosing by isCollect, and both
                    // update through the same listener replies.
                    mApiService.collect(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3",apiListener);
                } else {
                    mApiService.cancelCollect(liveDetailBean.getCollect_id(),apiListener);

                }
            }

            @Override
            public void onTv() {
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    videoplayer.fullscreenButton.performClick();
                }
                showTvDialog();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {
                // On error the cover image is shown again in place of the failed video.
                videoplayer.thumbImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAutoCompletion(JzvdStd jzvd) {

            }

            @Override
            public void onDown() {

            }
        });
    }
    /**
     * Moves one queued message into the visible list and posts itself again after 500 ms, so a
     * batch appears one line at a time. The loop ends when the queue is empty, and the list
     * scrolls to the newest line.
     */
    private void addInteraction(){
        if (!interactionDataCopy.isEmpty()){
            interactionData.add(interactionDataCopy.get(0));
            interactionDataCopy.remove(0);

            mHandler.sendEmptyMessageDelayed(ADD_Interaction, 500);

            mInteractionLiveAdapter.notifyDataSetChanged();
            interactionRecyclerView.smoothScrollToPosition(interactionData.size() - 1);
        }
    }

    /**
     * Asks for messages newer than the time cursor and for the live count, then posts the next
     * poll in ten seconds. Calling it from initView starts the loop.
     */
    private void getLiveInteraction(){
        mApiService.getLiveInteraction(live_id,time,apiListener);
        mApiService.getLiveNum(live_id,apiListener);
        mHandler.sendEmptyMessageDelayed(GET_Interaction, 10000);
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        interactionRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds interactionData itself, so appending to that list and notifying
        // updates the screen.
        mInteractionLiveAdapter = new InteractionLiveBookAdapter(this, interactionData);
        interactionRecyclerView.setAdapter(mInteractionLiveAdapter);

        getLiveInteraction();

    }

    private void getData() {
        // The reply goes to apiListener.getLiveDetail, which fills the page only when the result
        // is non-null.
        mApiService.getLiveDetail(Constants.userInfoBean.getUser_id(),live_id,apiListener);
    }


    private void doGiftClick() {
        new GiftDialog.Builder(context, liveDetailBean.getLive_id())
                .build()
                .show();
    }

    private void showInputDialog() {
        // Type "3" matches the type used by the collect, share and report calls for this page.
        InputDialog dialog = new InputDialog(context, "3", live_id, "", "", new IInputDialogListener() {
            @Override
            public void onSendClick(String video_type, String video_id, String parent_id, String content) {
                CommentBean commentBean = new CommentBean();
                commentBean.setAvatar(Constants.userInfoBean.getAvatar());
                commentBean.setUser_name(Constants.userInfoBean.getUser_name());
                // A local CommentBean is passed with the request; the comment reply here only
                // shows a toast from the status.
                commentBean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                commentBean.setEval_content(content);
                commentBean.setPerson(parent_id);
                commentBean.setVideo_id(video_id);
                mApiService.comment(null,commentBean, Constants.userInfoBean.getUser_id(),video_type,video_id,parent_id,content,apiListener);
            }
        });
        dialog.show();
    }

    /**
     * Receives every API reply started from this page; each override updates the page state and
     * its views for one request type.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void follow(BaseResp resp, String status,String followId) {
            ToastUtil.toast("关注成功");

            // The server's follow id is stored, and the label depends on whether it is empty.
            follow_id = followId;
            if (TextUtils.isEmpty(follow_id)){
                tv_att.setText("关注");
            }else {
                tv_att.setText("已关注");
            }
        }

        @Override
        public void cancelFollow(BaseResp resp, String followId) {
            ToastUtil.toast("取效关注成功");

            // Clearing follow_id turns the next attention click into a follow request, so the
            // label below is always the unfollowed one.
            follow_id = "";

            if (TextUtils.isEmpty(follow_id)){
                tv_att.setText("关注");
            }else {
                tv_att.setText("已关注");
            }
        }

        @Override
        public void collect(String collect_id,String targetId) {
            // A non-empty collect id counts as success. It is stored in the bean so a later
            // cancel, or the share dialog, can use it.
            if (!TextUtils.isEmpty(collect_id)){
                ToastUtil.toast("收藏成功");
                isCollect = true;
                liveDetailBean.setCollect_id(collect_id);
                img_coll.setImageResource(R.mipmap.ico_colloct_p);
                videoplayer.collButton.setImageResource(R.mipmap.icon_coll_p);
            }else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp,String collectId) {
            // Only a status of "0" counts as success. Clearing the id makes the next click collect
            // again.
            if (resp != null && "0".equals(resp.getStatus())){
                ToastUtil.toast("取消收藏成功");
                isCollect = false;
                liveDetailBean.setCollect_id("");
                img_coll.setImageResource(R.mipmap.ico_colloct_n);
                videoplayer.collButton.setImageResource(R.drawable.icon_coll);
            }else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void getLiveDetail(LiveDetailBean liveDetail) {
            if (liveDetail != null){
                // The bean is stored before setDataDetail runs, because that method and the click
                // handlers read the field.
                liveDetailBean = liveDetail;
                setDataDetail();
            }
        }


        @Override
        public void liveSubscribe(BaseResp resp) {
            if (resp != null && "0".equals(resp.getStatus())){
                showBookDialog();
            }else {
                ToastUtil.toast("预约失败");
            }
        }

        @Override
        public void comment(BaseResp resp, CommentBean mcomment,CommentBean returnBean) {
            if (resp != null && "0".equals(resp.getStatus())){
                ToastUtil.toast("评论成功");
            }else {
                ToastUtil.toast("评论失败");
            }
        }

        @Override
        public void getLiveInteraction(List<InteractionBean> datas, int messageCount) {

            try {
                // An empty or null batch leaves the time cursor as it is, so the next poll asks
                // from the same point.
                if (datas != null && !datas.isEmpty()){

                    // The create time of the first item becomes the cursor for the next poll.
                    time = datas.get(0).getCreate_time();

                    interactionDataCopy.addAll(datas);
                    // A drain loop already pending will pick up the new items, so a second loop is
                    // started only when none is queued.
                    if (!mHandler.hasMessages(ADD_Interaction)) {
                        addInteraction();
                    }
                }
            }catch (Exception e){

            }
        }
    };

    private void showBookDialog() {
        LiveBookDialog dialog = new LiveBookDialog(context);
        // Neither back nor an outside touch closes the booking confirmation; only the dialog's own
        // controls can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void doShareClick(LiveDetailBean mDataBean) {
        // The collected flag given to the dialog comes from whether the bean has a collect id.
        new ShareDialog.Builder(context, mDataBean, !TextUtils.isEmpty(mDataBean.getCollect_id()),false, true,
                false, new IShareDialogListener() {
            @Override
            public void onShareClick(int type, Object object) {
                LiveDetailBean dataBean = (LiveDetailBean) object;
                String videoId = dataBean.getLive_id();
                String videoUrl = String.format(Constants.H5_liveVideo, videoId);
                // Types 0 and 1 both share to WeChat, differing only in the last argument, and
                // report channel "1"; type 2 shares to QQ and reports "2". Any other type does
                // nothing.
                if (type == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(videoUrl, dataBean.getLive_title(), dataBean.getLive_info(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), dataBean.getLive_id(), "3", "1",apiListener);
                } else if (type == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(videoUrl, dataBean.getLive_title(), dataBean.getLive_info(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), dataBean.getLive_id(), "3", "1",apiListener);
                } else if (type == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), videoUrl, dataBean.getLive_title(), dataBean.getLive_info());
                    mApiService.share(Constants.userInfoBean.getUser_id(), dataBean.getLive_id(), "3", "2",apiListener);
                }
            }

            @Override
            public void onTasteClick(Object object) {
                LiveDetailBean dataBean = (LiveDetailBean) object;
            }

            @Override
            public void onLinkClick(Object object) {
                LiveDetailBean dataBean = (LiveDetailBean) object;
                // Copies the shareable live address as plain text.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", String.format(Constants.H5_liveVideo, dataBean.getLive_id())));
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onCollectClick(Object object) {
                LiveDetailBean dataBean = (LiveDetailBean) object;
                //收藏、取消收藏
                if (TextUtils.isEmpty(dataBean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), dataBean.getLive_id(), "3",apiListener);
                } else {
                    mApiService.cancelCollect(dataBean.getCollect_id(),apiListener);
                }
            }

            @Override
            public void onReportClick(Object object) {
                LiveDetailBean dataBean = (LiveDetailBean) object;
                // The report is filed under the live id with type "3" through doReportClick.
                doReportClick(dataBean.getLive_id());
            }
        })
                .build()
                .show();
    }

    private void doReportClick(String videoId) {
        new ReportDialog(context, videoId, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String videoId, String reason, String contact) {
                mApiService.report(Constants.userInfoBean.getUser_id(), videoId, "3", reason, contact,apiListener);
            }
        }).show();
    }


    private void showTvDialog() {
        // Casting needs a video URL and Wi-Fi. Without Wi-Fi it reports state 0 to the scan
        // observer, which tells the user.
        if (liveDetailBean != null && !TextUtils.isEmpty(liveDetailBean.getLive_video())) {
            if ( ! profile.getInstance().getWifiMgr(context).isEnableWifiNetwork() ) {
                mScanTVStatusChangeObserver.notify(0, null);
                return;
            }

            // The picker is built lazily the first time, and its listener reads liveDetailBean
            // when an item is tapped.
            if(tvDialog == null){
                tvDialog = new TvDialog.Builder(context, new TvDialog.OnSelectListener() {
                    @Override
                    public void onItemClick(TvDialog.MenuItem menuItem) {

                        // Local playback is paused before casting so the phone and the TV do not
                        // play at the same time.
                        tvDialog.dismiss();

                        videoplayer.goOnPlayOnPause();
                        // The menu item id is the device index that was added when the list was
                        // built, so getItem returns the device that was tapped.
                        DeviceItem item = profile.getInstance().getDeviceManage().getItem(menuItem.mItemID);
                        profile.getInstance().getDeviceManage().setProjectionDevice(item);
                        TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);

                        // The programme title is used as both the DIDL title and the id, with
                        // parent "1"; the only resource is the live video URL.
                        VideoItem video = new VideoItem();
                        video.setTitle(liveDetailBean.getLive_title());
                        video.setId(liveDetailBean.getLive_title());
                        video.setParentID("1");

                        Res itemres = new Res();
                        itemres.setValue(liveDetailBean.getLive_video());
                        itemres.setProtocolInfo(new ProtocolInfo(new MimeType()) );
                        video.addResource(itemres);

                        DIDLContent didl = new DIDLContent();
                        didl.addItem(video);

                        String metadata = null;
                        try {
                            metadata = new DIDLParser().generate(didl);
                        } catch (Exception ex) {
                            Log.e(profile.TAG, "video get DIDLContent failed:" + ex.toString());
                            ex.printStackTrace();
                            // If the metadata cannot be generated, the method returns before TV
                            // mode is turned on, so the projection player stays as it was.
                            return;
                        }

                        TVProjectionPlayer.getInstance().setTVMode(true);

                        // When the URI is accepted, the callback's action 0 result calls play().
                        // When it is refused, TV mode and the callback are reset.
                        if( TVProjectionPlayer.getInstance().setMultimediaURI(video.getFirstResource().getValue(), metadata, 0) )
                            TVProjectionPlayer.getInstance().setCallBack(myTVProjectionPlayerCallBack);
                        else {
                            TVProjectionPlayer.getInstance().setTVMode(false);
                            TVProjectionPlayer.getInstance().setCallBack(null);
                        }

                    }

                    @Override
                    public void onSearchClick() {
                        // Scan results come back through mScanTVStatusChangeObserver, which
                        // refreshes the picker.
                        mDeviceMgr.startUpnpService();
                    }
                })
                        .build();
            }

            // The list is rebuilt from the device manager each time. The remote-control device,
            // compared by reference, is left out, and each entry is keyed by its index.
            tvDialog.clearMenuItem();
            for(int index = 0; index < profile.getInstance().getDeviceManage().getCount(); index++){
                DeviceItem item = profile.getInstance().getDeviceManage().getItem(index);
                String strTVName =  item.toString();
                if( profile.getInstance().getDeviceManage().getRemoteControlDevice() != item)
                    tvDialog.add(index, strTVName);
            }

            tvDialog.show();
        }else {
            ToastUtil.toast("当前视频不支持投屏");
        }
    }
    /**
     * Makes casting a two-step chain: a successful set-URI result (action 0) starts play(), and
     * the play result (action 1) is only logged.
     */
    TVProjectionPlayer.TVProjectionPlayerCallBack myTVProjectionPlayerCallBack = new TVProjectionPlayer.TVProjectionPlayerCallBack() {
        @Override
        public void actionResult(int action, boolean success, String info,
                                 Object out) {
            // 0: set multimedia URI, 1: play
            if (action == 0) {
                if (!success) {
                    Log.e(profile.TAG, "SET_MULTIMEDIAURI_ACTION failed :"
                            + info);

                } else {
                    Log.d(profile.TAG, "SET_MULTIMEDIAURI_ACTION success");
                    TVProjectionPlayer.getInstance().play();
                }
            } else if (action == 1) {
                if (!success)
                    Log.e(profile.TAG, "PLAY_ACTION failed :" + info);
                else
                    Log.d(profile.TAG, "PLAY_ACTION success ");
            }
        }
    };

    /**
     * Call back for profile.getInstance().getDeviceManage().startUpnpService
     */
    DeviceManage.statusChangeObserver mScanTVStatusChangeObserver = new DeviceManage.statusChangeObserver(){
        @Override
        public void notify(int state, Object object) {
            // No Wi-Fi is told; finding no TV and device-list changes touch the dialog; the
            // scanning state is ignored.
            switch (state) {
                case DeviceManage.STATUS_NOWIFI: {
                    ToastUtil.toast("未连接WiFi，无法投屏");
                    break;
                }
                case DeviceManage.STATUS_SCANINGTV:
                    break;
                case DeviceManage.STATUS_NOTFINDTV:{
                    if(tvDialog!=null)
                        tvDialog.showProgress(false);
                    break;
                }
                case DeviceManage.STATUS_FINDTV:
                case DeviceManage.STATUS_ADD_TV:
                case DeviceManage.STATUS_ADD_TV_STATUS_CHANGE:
                case DeviceManage.STATUS_REMOVE_TV:
                {
                    if(tvDialog!=null)
                    {
                        tvDialog.showProgress(false);
                        tvDialog.clearMenuItem();
                        // The same rebuild as in showTvDialog, so the open picker keeps indices
                        // that match getItem in onItemClick.
                        for(int index = 0; index < profile.getInstance().getDeviceManage().getCount(); index++)
                        {
                            DeviceItem item = profile.getInstance().getDeviceManage().getItem(index);
                            String strTVName =  item.toString();
                            if( profile.getInstance().getDeviceManage().getRemoteControlDevice() != item)
                                tvDialog.add(index, strTVName);
                        }
                    }
                }
                break;
            }
        }
    };
}
