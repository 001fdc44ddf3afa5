/*
 * Shows one live broadcast to a viewer. When the detail's status matches the live string, the
 * viewer joins the real-time room through PIiRoomPeer; otherwise LivePlayer plays the look-back
 * URL. onCreate reads live_id, builds the views and requests the detail, and the apiListener
 * callback then fills the header, creates SimpleChatPresenter and the peer, and starts polling. A
 * main-thread Handler runs four self-rescheduling tasks: the interaction fetch every 5 s, the
 * one-by-one reveal every 500 ms, the audience count every 10 s and, once co-hosting, the clock
 * every 1 s. onPause cancels them and onResume restarts them. Co-hosting is negotiated with
 * LiveInviteCommand JSON sent over the peer's app-message channel, and accepting it turns the
 * viewer into a participator whose peer windows are tiled in mRootLayout.
 */
package com.nornezo.traditional.ui.activity;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.SimplePeerCallback;
import com.ixnefen.pi_iroom.api.TranscoderStatus;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.utils.AndroidPlayerExtraOptions;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.StreamingParam;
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
import com.nornezo.traditional.components.dialog.InviteReasonDialog;
import com.nornezo.traditional.components.dialog.InviteUserDialog;
import com.nornezo.traditional.components.dialog.LiveInviteDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareLiveDialog;
import com.nornezo.traditional.components.praise.LoveLayout;
import com.nornezo.traditional.events.RewardEvent;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.interfaces.SoftKeyBoardListener;
import com.nornezo.traditional.liveroom.ChatView;
import com.nornezo.traditional.liveroom.Config;
import com.nornezo.traditional.liveroom.RootFrameLayout;
import com.nornezo.traditional.liveroom.SimpleChatPresenter;
import com.nornezo.traditional.liveroom.app_server.RoomInfo;
import com.nornezo.traditional.liveroom.utils.ForegroundService;
import com.nornezo.traditional.liveroom.utils.Utils;
import com.nornezo.traditional.model.LiveInviteCommand;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.bean.InteractionBean;
import com.nornezo.traditional.model.bean.LiveDetailBean;
import com.nornezo.traditional.model.bean.LiveInviteBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.ui.adapter.InteractionCelebrityLiveAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.powerinfo.player.PIFeatures;
import net.powerinfo.player.PIOptions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so that mainThreadHandler delivers the poll codes GET_Interaction,
 * ADD_Interaction, Updata_Live_Num and Updata_Time to handleMessage, which runs the matching
 * do...Handle method.
 */
public class LiveDetailCelebrityActivity extends BaseActivity implements Handler.Callback {

    /**
     * Container for the SDK's per-peer windows. Its visibility is switched against videoplayer, so
     * only one of room view or playback is shown at a time.
     */
    @BindView(R.id.rootLayout)
    RootFrameLayout mRootLayout;

    /**
     * Used only for look-back playback. The lifecycle methods call LivePlayer's static pause,
     * resume and release only while this view is VISIBLE, which marks playback mode.
     */
    @BindView(R.id.videoplayer)
    LivePlayer videoplayer;

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_att)
    ImageView img_att;
    @BindView(R.id.img_net)
    ImageView img_net;
    @BindView(R.id.img_zan)
    ImageView img_zan;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_viewer)
    TextView tv_viewer;
    @BindView(R.id.tv_live_zan)
    TextView tv_live_zan;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_net)
    TextView tv_net;
    /**
     * Bound to R.id.tv_zan and filled with the server praise total by doLiveNumHandle, next to
     * tv_live_zan.
     */
    @BindView(R.id.tv_zan)
    TextView tv_zhubo_zan;

    @BindView(R.id.ll_love)
    LoveLayout ll_love;

    /**
     * Shows interactionData through mInteractionLiveAdapter. The img_live_new button toggles it
     * between VISIBLE and INVISIBLE, so it keeps its layout space while hidden.
     */
    @BindView(R.id.recyclerView)
    RecyclerView interactionRecyclerView;
    //连麦时显示的布局
    FrameLayout mLayoutChat;

    /**
     * Hidden in changeToParticipator when the chat layout takes over.
     */
    @BindView(R.id.layout_create)
    RelativeLayout layout_create;

    /**
     * Read from the "live_id" intent extra. It stays null when the extra is missing and is passed
     * unchanged to every live API call.
     */
    private String live_id;

    private Handler mainThreadHandler;
    /**
     * Message codes for mainThreadHandler. Each do...Handle method removes its own code before it
     * reposts, so at most one message of each code is queued.
     */
    public static final int GET_Interaction = 0;
    public static final int ADD_Interaction = 1;
    public static final int Updata_Live_Num = 2;
    public static final int Updata_Time = 10;

    /**
     * Null until the getLiveDetail callback delivers a non-null bean. Click handlers that read it
     * return early while it is null.
     */
    private LiveDetailBean liveDetailBean;

    private InteractionCelebrityLiveAdapter mInteractionLiveAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SimpleChatPresenter mPresenter;
    private RoomInfo mRoomInfo;
    /**
     * The list the adapter displays. It only grows, and its last item's create_time is the cursor
     * for the next interaction fetch.
     */
    private List<InteractionBean> interactionData = new ArrayList<>();
    /**
     * Staging queue refilled by each interaction fetch and drained one item per reveal tick. A
     * refill clears items not yet moved to interactionData.
     */
    private List<InteractionBean> interactionDataCopy = new ArrayList<>();
    /**
     * True while a praise request is outstanding. The praise callback clears it, so taps made in
     * between only raise the local count.
     */
    private boolean isZan = false;
    /**
     * Local like count, seeded from the detail and raised by each tap. doLiveNumHandle overwrites
     * the label with the server total but not this field: with a detail value of 10 and a server
     * total of 15, the next tap shows 11.
     */
    private int praise = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system bar is hidden again on resume and on every keyboard show or hide.
        Tools.hideSystemBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_detail_celebrity);
        // Created during onCreate on the main thread, so every poll message and UI update it
        // triggers runs on the main looper.
        mainThreadHandler = new Handler(this);
        getBundle(getIntent());

        // mLayoutChat has no @BindView, so it is looked up by hand. The chat fragment layout is
        // inflated with no parent and then added to it.
        mLayoutChat = (FrameLayout) findViewById(R.id.layoutChat);
        View chatView = LayoutInflater.from(this).inflate(R.layout.fragment_chat, null);
        mLayoutChat.addView(chatView);
        // Binding must follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // The rest of the setup waits for the detail callback in apiListener.
        getData();
    }

    /**
     * Leaves live_id unchanged (null on a fresh instance) when the intent carries no "live_id"
     * extra.
     */
    private void getBundle(Intent intent) {
        if (intent.hasExtra("live_id")) {
            live_id = intent.getStringExtra("live_id");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The peer exists only in live mode, so it is paused only then.
        if (mPeer != null) {
            mPeer.onPause();
        }

        if (videoplayer.getVisibility() == View.VISIBLE) {
            LivePlayer.goOnPlayOnPause();
        }

        // Cancels every pending poll so no requests or UI updates run while paused; onResume posts
        // them again.
        mainThreadHandler.removeMessages(Updata_Time);
        mainThreadHandler.removeMessages(Updata_Live_Num);
        mainThreadHandler.removeMessages(GET_Interaction);
        mainThreadHandler.removeMessages(ADD_Interaction);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPeer != null) {
            mPeer.onResume();
        }
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // These polls restart immediately on every resume, including the first one before the
        // detail arrives, when they use live_id alone.
        doLiveNumHandle();
        doLiveInteractionHandle();
        doAddInteractionHandle();

        // The clock runs only after changeToParticipator. liveLength keeps its count across
        // pauses, so time spent paused is not added.
        if (isStartLive) {
            doLiveTimeHandle();
        }

        if (videoplayer.getVisibility() == View.VISIBLE) {
            LivePlayer.goOnPlayOnResume();
        }
        Tools.hideSystemBar(this);
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the handler reference is dropped, so no poll runs
        // after destruction.
        if (mainThreadHandler != null) {
            mainThreadHandler.removeCallbacksAndMessages(null);
            mainThreadHandler = null;
        }
        // leaveRoom sends "leave" when co-hosting and force-shuts the peer. Because the activity
        // is finishing, onLeftAlliRoom then skips PopView.
        if (mPeer != null) {
            leaveRoom();
        }

        if (mPresenter != null) {
            mPresenter.shutdown();
        }
        if (videoplayer.getVisibility() == View.VISIBLE) {
            LivePlayer.releaseAllVideos();
        }
        Utils.fixInputMethodManagerLeak(this);
        // Set only when configurePeer started the foreground service, so only that case is stopped
        // here.
        if (mForegroundService != null) {
            stopService(mForegroundService);
        }
        super.onDestroy();
    }

    /**
     * Dispatches each poll code to its handler. Returning false lets Handler also run its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GET_Interaction:
                doLiveInteractionHandle();
                break;
            case ADD_Interaction:
                doAddInteractionHandle();
                break;
            case Updata_Live_Num:
                doLiveNumHandle();
                break;
            case Updata_Time:
                doLiveTimeHandle();
                break;
        }
        return false;
    }

    @OnClick({R.id.btn_chat_back, R.id.img_share, R.id.img_head, R.id.img_gift, R.id.layout_new,
            R.id.img_live_lanmai, R.id.img_zan, R.id.img_live_beauty, R.id.img_back, R.id.img_live_new,
            R.id.img_att, R.id.img_live_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_back:
                // leaveRoom shuts the peer down, and then the viewer signal connection opened in
                // onStartJoin is closed.
                leaveRoom();
                mPeer.viewerDisconnectSig();
                break;
            case R.id.img_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.layout_new:
                showInputDialog();
                break;
            case R.id.img_share:
                doShareClick();
                break;
            case R.id.img_head:
                if (liveDetailBean == null) {
                    return;
                }
                Tools.gotoUserDetail(liveDetailBean.getUser_id());
                break;
            case R.id.img_gift:
                doGiftClick();
                break;
            case R.id.img_zan:
                // Every tap raises the local count and plays the heart animation at once. Only the
                // first tap sends a praise request, and further requests wait until its callback
                // clears isZan.
                praise++;
                tv_live_zan.setText(Tools.toString(String.valueOf(praise)));
                ll_love.addLoveView();
                if (!isZan) {
                    // Type "3" is the content type this screen passes for praise, play, report,
                    // collect and comment.
                    mApiService.praise(Constants.userInfoBean.getUser_id(), live_id, "3", apiListener);
                    isZan = true;
                }
                break;
            case R.id.img_live_lanmai:
                sendLianMaiBtn();
                break;
            case R.id.img_live_beauty:
                onClickFilterSelect();
                break;
            case R.id.img_live_new:
                if (interactionRecyclerView.getVisibility() == View.VISIBLE) {
                    interactionRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    interactionRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_live_camera:
                if (mPeer == null) {
                    return;
                }
                // Alternates the camera between 1 and 0, starting from 1, which matches
                // cameraDirection(1) in configurePeer.
                mCameraDirection = mCameraDirection == 1 ? 0 : 1;
                mPeer.switchCamera(mCameraDirection);
                break;
            case R.id.img_att:
                if (liveDetailBean == null) {
                    return;
                }
                // A follow value of "0" means not followed. The apiListener follow callbacks
                // update the bean and the icon only when the server status is "0".
                if ("0".equals(liveDetailBean.getFollow())) {
                    mApiService.follow(Constants.userInfoBean.getUser_id(), liveDetailBean.getUser_id(), apiListener);
                } else {
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), liveDetailBean.getUser_id(), apiListener);
                }
                break;
        }
    }


    /**
     * The adapter holds the interactionData reference itself, so later additions to that list show
     * after notifyDataSetChanged.
     */
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        interactionRecyclerView.setLayoutManager(linearLayoutManager);
        //配置适配器
        mInteractionLiveAdapter = new InteractionCelebrityLiveAdapter(this, interactionData);
        interactionRecyclerView.setAdapter(mInteractionLiveAdapter);

        //键盘监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Tools.hideSystemBar(LiveDetailCelebrityActivity.this);
            }

            @Override
            public void keyBoardHide(int height) {
                Tools.hideSystemBar(LiveDetailCelebrityActivity.this);
            }
        });

        // Registered with an empty body, so size changes of the root layout trigger nothing here.
        mRootLayout.setOnSizeChangeListener(new RootFrameLayout.LayoutListener() {
            @Override
            public void onLayout() {
            }
        });

    }

    /**
     * The result arrives in apiListener.getLiveDetail, which drives the remaining setup.
     */
    private void getData() {
        mApiService.getLiveDetail(Constants.userInfoBean.getUser_id(), live_id, apiListener);
    }

    /**
     * Shared callback for the detail, follow, collect, comment, report, praise, play and share
     * requests. Only the overridden methods react, and a BaseResp status of "0" is treated as
     * success.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void collect(String collect_id, String targetId) {
            if (!TextUtils.isEmpty(collect_id)) {
                ToastUtil.toast("收藏成功");
                // Stores the id on the same bean the share dialog reads, so the next collect tap
                // there sends cancelCollect instead.
                liveDetailBean.setCollect_id(collect_id);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String collect_id) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                // Clearing the id makes the next collect tap send collect again.
                liveDetailBean.setCollect_id("");
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void follow(BaseResp resp, String status, String followId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("关注成功");
                liveDetailBean.setFollow("1");
                img_att.setImageResource(R.mipmap.ico_dele_att);
            } else {
                ToastUtil.toast("关注失败");
            }
        }

        @Override
        public void cancelFollow(BaseResp resp, String followId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消关注成功");
                liveDetailBean.setFollow("0");
                img_att.setImageResource(R.mipmap.ioc_add_att);
            } else {
                ToastUtil.toast("取消关注失败");
            }
        }

        @Override
        public void comment(BaseResp resp, CommentBean data, CommentBean replyData) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }
        }

        @Override
        public void report(BaseResp resp) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("举报成功");
            } else {
                ToastUtil.toast("举报失败");
            }
        }

        @Override
        public void getLiveDetail(LiveDetailBean liveDetailBean) {
            if (liveDetailBean != null) {
                // The qualified this is needed because the parameter shadows the field. A null
                // result is ignored and the screen stays empty.
                LiveDetailCelebrityActivity.this.liveDetailBean = liveDetailBean;
                setDataDetail();
            }
        }

        @Override
        public void praise(String targetId, String praiseId) {
            // Cleared whatever the outcome, so a failed request still lets the next tap send
            // again.
            isZan = false;
        }
    };

    private void setDataDetail() {
        try {
            // A missing or non-numeric praise value throws and is swallowed, leaving praise and
            // the label as they were.
            praise = Integer.valueOf(liveDetailBean.getPraise());
            tv_live_zan.setText(Tools.toString(String.valueOf(praise)));
        } catch (Exception e) {
        }

        if ("0".equals(liveDetailBean.getFollow())) {
            img_att.setImageResource(R.mipmap.ioc_add_att);
        } else {
            img_att.setImageResource(R.mipmap.ico_dele_att);
        }
        Tools.setItemImage(img_head, liveDetailBean.getAvatar(), 7);
        tv_name.setText(liveDetailBean.getUser_name());
        // Shown with the "人" suffix until the first count poll replaces it with the bare audience
        // number.
        tv_number.setText(liveDetailBean.getNumber() + "人");
        // The status string selects live room versus look-back playback. In the live branch the
        // order matters: the SDK is initialized before configurePeer builds PIiRoomPeer, the
        // presenter exists before configurePeer reads its uid, and mRoomInfo is set before
        // startJoin leads to onStartJoin, which reads it.
        if ("直播中".equals(liveDetailBean.getStatus())) {
            assureSDKInitialized(getApplication());
            mPresenter = new SimpleChatPresenter(mChatView, liveDetailBean.getRoom_id());
            configurePeer();
            mRoomInfo = new RoomInfo();
            mRoomInfo.setRoom_id(liveDetailBean.getRoom_id());
            mRoomInfo.setCreator_uid(mPresenter.getUid());
            mPresenter.startJoin();
        } else {
            // Playback branch: the thumbnail is loaded, the player is shown in place of the room
            // layout, and the look-back URL starts playing.
            Glide.with(context).load(liveDetailBean.getLive_pic()).into(videoplayer.thumbImageView);
            videoplayer.setVisibility(View.VISIBLE);
            mRootLayout.setVisibility(View.GONE);
            videoplayer.setUp(liveDetailBean.getLook_back_url(), "", 0, JZMediaIjk.class);
            videoplayer.startVideo();
        }
        // Records one play for this live. The polls then start at once instead of waiting for a
        // handler tick.
        mApiService.play(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3", apiListener);
        doLiveNumHandle();
        doLiveInteractionHandle();
    }

    //头部互动事件处理
    private void doLiveInteractionHandle() {
        // The cursor is empty on the first fetch and otherwise the create_time of the newest
        // displayed item. The request is asynchronous, so the 5 s repost is queued right after
        // sending, whether or not a response ever comes.
        mainThreadHandler.removeMessages(GET_Interaction);
        String time = "";
        if (!interactionData.isEmpty()) {
            time = interactionData.get(interactionData.size() - 1).getCreate_time();
        }
        mApiService.getLiveInteraction(live_id, time, new IWasuDataListener() {
            @Override
            public void getLiveInteraction(List<InteractionBean> interactionBeanList, int total) {
                if (interactionBeanList != null) {
                    try {
                        // Reversing puts the server's last item first in the queue. A response [x,
                        // y, z] is staged as [z, y, x], so z appears first and y 500 ms later.
                        Collections.reverse(interactionBeanList);
                        interactionDataCopy.clear();
                        interactionDataCopy.addAll(interactionBeanList);
                        doAddInteractionHandle();
                    } catch (Exception e) {
                    }
                }
            }
        });
        mainThreadHandler.sendEmptyMessageDelayed(GET_Interaction, 5000);
    }

    //互动事件处理
    private void doAddInteractionHandle() {
        // Moves the head of the queue to the displayed list and reposts itself, so items appear
        // one per 500 ms. With three staged items, ticks at 0, 500 and 1000 ms show them and the
        // tick at 1500 ms finds the queue empty and stops the chain.
        mainThreadHandler.removeMessages(ADD_Interaction);
        if (!interactionDataCopy.isEmpty()) {
            interactionData.add(interactionDataCopy.get(0));
            interactionDataCopy.remove(0);
            mainThreadHandler.sendEmptyMessageDelayed(ADD_Interaction, 500);
            mInteractionLiveAdapter.notifyDataSetChanged();
            // Scrolls to the item just added so the newest interaction stays in view.
            interactionRecyclerView.smoothScrollToPosition(interactionData.size() - 1);
        }
    }

    //直播间人数处理
    private void doLiveNumHandle() {
        try {
            // Polls every 10 s. An exception from the request call skips the repost, which ends
            // this poll until the next onResume.
            mainThreadHandler.removeMessages(Updata_Live_Num);
            mApiService.getLiveNum(live_id, new IWasuDataListener() {
                @Override
                public void getLiveNum(String liveId, String liveTime, String profit, String praise, String audience) {
                    // Values change only when liveId is non-empty. tv_number gets the bare
                    // audience without the "人" suffix. tv_live_zan is replaced by the server
                    // total, overriding the local tap count.
                    if (!TextUtils.isEmpty(liveId)) {
                        tv_viewer.setText(audience);
                        tv_number.setText(audience);
                        tv_live_zan.setText(praise);
                        tv_zhubo_zan.setText(praise);
                    }
                }
            });
            mainThreadHandler.sendEmptyMessageDelayed(Updata_Live_Num, 10000);
        } catch (Exception e) {
        }
    }

    /**
     * 评论
     */
    private void showInputDialog() {
        // Builds a CommentBean from the current user and the local time and hands it to the
        // comment request. Only the success or failure toast follows, and nothing is added to the
        // list here.
        new InputDialog(context, "3", live_id, "", "", new IInputDialogListener() {
            @Override
            public void onSendClick(String content_type, String video_id, String relay, String eval_content) {
                CommentBean item = new CommentBean();
                item.setAvatar(Constants.userInfoBean.getAvatar());
                item.setUser_name(Constants.userInfoBean.getUser_name());
                item.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                item.setEval_content(eval_content);
                item.setPerson(relay);
                item.setVideo_id(video_id);

                mApiService.comment(null, item, Constants.userInfoBean.getUser_id(), content_type, video_id, relay, eval_content, apiListener);
            }
        }).show();
    }

    /**
     * 举报
     */
    private void doReportClick(String live_id) {
        // The parameter shadows the live_id field; the share dialog passes the bean's own live id.
        new ReportDialog(context, live_id, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String targetId, String reason, String contact) {
                mApiService.report(Constants.userInfoBean.getUser_id(), targetId, "3", reason, contact, apiListener);
            }
        }).show();
    }

    /**
     * 分享
     */
    private void doShareClick() {
        // Needs the detail bean, which is passed to the dialog and handed back to each callback as
        // object.
        if (liveDetailBean == null) {
            return;
        }
        ShareLiveDialog shareDialog = new ShareLiveDialog.Builder(context, liveDetailBean, new IShareDialogListener() {
            @Override
            public void onShareClick(int position, Object object) {
                final LiveDetailBean liveHistoryBean = (LiveDetailBean) object;
                // The share link fills the Constants.H5_liveVideo template with the live id.
                // Positions 0 and 1 both go through WXAPIUtil with scene 0 or 1 and log share type
                // "1", and position 2 goes through QQAPIUtil and logs type "2".
                String url = String.format(Constants.H5_liveVideo, liveHistoryBean.getLive_id());
                if (position == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, liveHistoryBean.getLive_title(), liveHistoryBean.getLive_info(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), liveHistoryBean.getLive_id(), "3", "1", apiListener);
                } else if (position == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, liveHistoryBean.getLive_title(), liveHistoryBean.getLive_info(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), liveHistoryBean.getLive_id(), "3", "1", apiListener);
                } else if (position == 2) {//qq
                    QQAPIUtil.getInstance().doShare(getActivity(), url, liveHistoryBean.getLive_title(), liveHistoryBean.getLive_info());
                    mApiService.share(Constants.userInfoBean.getUser_id(), liveHistoryBean.getLive_id(), "3", "2", apiListener);
                }
            }

            @Override
            public void onReportClick(Object object) {
                LiveDetailBean liveHistoryBean = (LiveDetailBean) object;
                doReportClick(liveHistoryBean.getLive_id());
            }

            @Override
            public void onLinkClick(Object object) {
                LiveDetailBean liveHistoryBean = (LiveDetailBean) object;
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bean's live_url, not the H5 share link built above.
                ClipData mClipData = ClipData.newPlainText("Label", liveHistoryBean.getLive_url());
                cm.setPrimaryClip(mClipData);
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onTasteClick(Object object) {

            }

            @Override
            public void onCollectClick(Object object) {
                LiveDetailBean liveHistoryBean = (LiveDetailBean) object;
                // An empty collect_id means not yet collected, so the tap collects; otherwise it
                // cancels using the stored id.
                if (TextUtils.isEmpty(liveHistoryBean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), liveHistoryBean.getLive_id(), "3", apiListener);
                } else {
                    mApiService.cancelCollect(liveHistoryBean.getCollect_id(), apiListener);
                }
            }
        }).build();
        shareDialog.show();
    }

    /**
     * 礼物
     */
    private void doGiftClick() {
        GiftDialog giftDialog = new GiftDialog.Builder(context, live_id).build();
        giftDialog.show();
    }


    /**
     * 初始化SDK
     *
     * @param application
     */
    private void assureSDKInitialized(Application application) {
        // Called every time setDataDetail takes the live branch. Any exception is swallowed and
        // its message discarded, so configurePeer still runs afterwards.
        try {
            PSLog.setLogToConsole(true);
            PIiRoom.initialize(application,
                    Config.mGroupId, Config.mNdSelect,
                    Config.mRsPort, Config.mPisPort, Config.mDomain, Config.RsTimeoutThreshold,
                    Config.LogDirName, Config.LogDirLoc, true);
            PSJNILib.setAnalyzeCode(62780055, 1000);
            PIiRoom.toggleDebug(true);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //视频聊天

    private ChatView mChatView = new ChatView() {

        // Stores the room info supplied by the presenter and starts the join again with it.
        @Override
        public void setRoomInfo(RoomInfo roomInfo) {
            mRoomInfo = roomInfo;
            mPresenter.startJoin();
        }

        @Override
        public void onGetRoomListResult(List<RoomInfo> rooms) {

        }

        // Returns true without creating anything, matching the observer role of this screen.
        @Override
        public boolean createRoom() {
            // do nothing,  observer mode
            return true;
        }

        @Override
        public void showError(final String errorMsg) {
        }

        @Override
        public void refreshDebugMessage(String msg) {
        }

        @Override
        public String getAxMode() {
            return "";
        }

        @Override
        public void startBtnEnable(boolean enable) {
        }

        @Override
        public void startPk(String roomName, String otherRoomName, boolean isHost) {
        }

        @Override
        public void stopPK(boolean isHost) {
        }

        @Override
        public void updateSettingInfo(String info) {
        }

        @Override
        public void initPreview(String roomName, String tag, String addr) {
        }

        @Override
        public void onMessageInput(String uid, String messageInput, String bkgUrl) {
        }

        // Swaps playback for the room layout and joins as a viewer. It uses mRoomInfo, with the
        // detail's room id and the presenter uid, and the detail's live_url, and does not read the
        // roomInfo argument.
        @Override
        public void onStartJoin(RoomInfo roomInfo) {
            videoplayer.setVisibility(View.GONE);
            mRootLayout.setVisibility(View.VISIBLE);
            mPeer.joinAsViewer(mRoomInfo.getRoom_id(), 5, mRoomInfo.getCreator_uid(), liveDetailBean.getLive_url());
            mPeer.viewerConnectSig();
        }

        @Override
        public List<TranscoderStatus> getTranscoderStatus() {
            // Returns an empty list until configurePeer has created the peer.
            return mPeer == null ? Collections.<TranscoderStatus>emptyList() : mPeer.getTranscoderStatus();
        }
    };


    /**
     * SDK callbacks that keep mSdkViews and mRootLayout in step with the peer's windows, retile
     * after each change, and route app messages to receiptLianMaiMessage.
     */
    private SimplePeerCallback mSimplePeerCallback = new SimplePeerCallback() {
        @Override
        public void onReceiveAppMessage(String roomId, String fromUid, String fromVeName, String message) {
            // The lianmai JSON arrives in the fourth parameter, message. The fromVeName parameter
            // is not read.
            receiptLianMaiMessage(message);
        }

        @Override
        public void onJoinediRoom2(String roomId) {
            // Retiles once the room is joined, so windows created before the join get their final
            // positions.
            setNineBlockBoxWindows();
        }

        @Override
        public void onPeerLeft2(String roomId, String peerId) {
            // The window is dropped from both the map and the root layout before retiling, so the
            // remaining tiles close up.
            View removedView = mSdkViews.remove(peerId);
            mRootLayout.removeView(removedView);
            setNineBlockBoxWindows();
        }

        @Override
        public void onLeftAlliRoom() {
            // A screen already closed (back, then leaveRoom from onDestroy) must not close the one below it.
            if (!isFinishing()) {
                PanelManage.getInstance().PopView(null);
            }
        }

        @Override
        public void onError(int err, String msg) {
            // Only these SDK error codes make the viewer leave the room; every other code is
            // ignored.
            switch (err) {
                case 2010:
                case 2011:
                case 2012:
                case 2023:
                case 2029:
                case 2030:
                    leaveRoom();
                    break;
            }
        }

        @Override
        public Object createWindowContainer(String roomId, final String uid, final String veName) {
            // Each peer gets a full-size container at first; setNineBlockBoxWindows then sets its
            // real size and position. The container is returned to the SDK as that uid's render
            // target.
            FrameLayout h = new FrameLayout(LiveDetailCelebrityActivity.this);
            //编辑宽高
            h.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            //将其添加到根布局中
            mRootLayout.addView(h);
            //塞到mSdkViews中，和PIiRoom中窗口一一对应关系
            mSdkViews.put(uid, h);
            setNineBlockBoxWindows();
            return h;
        }
    };

    /**
     * Maps each peer uid to its window; its key set is what setNineBlockBoxWindows orders and lays
     * out.
     */
    private Map<String, FrameLayout> mSdkViews = new HashMap<>();
    /**
     * When true, setNineBlockBoxWindows returns without laying out any window.
     */
    private boolean mAudioOnly;

    /**
     * Lays out one window per peer in a grid ordered by each uid's slot from the SDK, so the
     * screen order follows the room's slot order rather than HashMap order. One window fills width
     * by window-plus-status-bar height. Two windows sit side by side 130dp from the top, each half
     * the width. With more windows, col = ceil(sqrt(count)) and row = ceil(count / col). For
     * example, 5 windows give col 3 and row 2. Each tile is W/3 wide and H/3 tall (width times the
     * H/W ratio). Tile 4 lands at top H/2 and left W/3.
     */
    private void setNineBlockBoxWindows() {
        if (mAudioOnly) {
            // audio only
            return;
        }

        // Sorts ascending by the slot getSlot2 reports for each uid in this room, so a uid with
        // slot 0 comes before one with slot 1.
        List<String> keys = new ArrayList<>(mSdkViews.keySet());
        Collections.sort(keys, (o1, o2) -> {
            int slot1 = mPeer.getSlot2(mRoomInfo.getRoom_id(), o1);
            int slot2 = mPeer.getSlot2(mRoomInfo.getRoom_id(), o2);
            return slot1 - slot2;
        });

        List<FrameLayout> frameLayouts = new ArrayList<>();
        for (String key : keys) {
            frameLayouts.add(mSdkViews.get(key));
        }

        // Checked after the lists are built; with no windows there is nothing to lay out.
        if (mSdkViews.size() == 0) {
            return;
        }

        double totalWidthD = DeviceUtil.getWindowWidth(this);
        // The grid height adds the status bar height to the window height.
        double totalHeightD = DeviceUtil.getWindowHeight(this) + DeviceUtil.getStatusBarHeight(this);

        // 130dp top margin used only when exactly two windows are shown.
        int errorMagrinTop = DeviceUtil.dp2px(this, 130);
        if (mSdkViews.size() == 1) {
            setParams(frameLayouts.get(0), 0, 0, (int) totalWidthD, (int) totalHeightD);
        } else {
            int count = mSdkViews.size();
            //列数为根号count
            int col = (int) Math.ceil(Math.sqrt(count));
            //行数由count/（((int) Math.ceil(Math.sqrt(count))）得出
            int row = (count + col - 1) / col;
            //大小高宽的一个等比
            double proportion = totalHeightD / totalWidthD;
            //每个frameLayouts的宽
            double width = totalWidthD / col;
            //每个frameLayouts的高
            double height = width * proportion;

            //布局九宫格
            for (int i = 0; i < frameLayouts.size(); i++) {
                // With two windows, col is 2 and row is 1: the root is forced to MATCH_PARENT and
                // both tiles, W/2 wide, sit 130dp from the top at left 0 and W/2.
                if (frameLayouts.size() == 2) {

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();
                    rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mRootLayout.setLayoutParams(rl);

                    FrameLayout currentLayout = frameLayouts.get(i);
                    setParams(currentLayout, errorMagrinTop, (int) (width * (i % col)), (int) width, (int) height);
                } else {

                    // With three or more windows, the root wraps its content. For three windows
                    // col and row are both 2, so each tile is W/2 by H/2 and the third lands at
                    // top H/2, left 0.
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();
                    rl.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mRootLayout.setLayoutParams(rl);

                    FrameLayout currentLayout = frameLayouts.get(i);
                    setParams(currentLayout, (int) ((totalHeightD / row) * (i / col)), (int) (width * (i % col)), (int) width, (int) height);
                }
            }
        }
    }

    /**
     * The cast relies on the window having been created with FrameLayout.LayoutParams in
     * createWindowContainer. Setting the params again makes the view lay out with the new margins
     * and size.
     */
    private void setParams(FrameLayout frameLayout, int top, int left, int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = top;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the start margin is set, which follows layout direction; older versions
            // fall back to the left margin.
            layoutParams.setMarginStart(left);
        } else {
            layoutParams.leftMargin = left;
        }
        layoutParams.height = height;
        layoutParams.width = width;
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Null until configurePeer, so it exists only in the live branch; most callers check for null
     * first.
     */
    private PIiRoomPeer mPeer;

    // 配置frames
    private void configurePeer() {
        // Reads mPresenter.getUid(), so the presenter must be created before this runs.
        mPeer = new PIiRoomPeer(this,
                mPresenter.getUid(), null, false, mSimplePeerCallback);
        PIiRoomConfig.Builder builder = PIiRoomConfig.builder()
                .sigMode(1)
                .backgroundBehavior(0)
                .sdkPlayMode(0)
                .pushAndPlayIFrameInterval(10)
                .onlyPushIFrameInterval(2)
                .stopPlayOnPause(false)
                .enableDetectSpeakerAndVolume(false)
                .aecMode(1)
                .enableSdkSigWhenRSCache(true);
        // The foreground service starts only when mBackgroundBehavior is 1 or 2 on API 28 or
        // later. The field starts at 0 and the builder is given backgroundBehavior(0) on its own.
        if ((mBackgroundBehavior == 1 || mBackgroundBehavior == 2)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mForegroundService = new Intent(this, ForegroundService.class);
            mForegroundService.setAction("com.ixnefen.iLiveQSA50.action.startforeground");
            startService(mForegroundService);
        }
        PIOptions playerOptions = PIOptions.defaultOption();
        playerOptions.enableFeature(PIFeatures.FID_PS_CUSTOM_MSG);
        playerOptions.enableFeature(PIFeatures.FID_PS_DISPLAY_AUTO_FLIP);
        builder.playerExtraOptions(new AndroidPlayerExtraOptions(playerOptions));
        PIiRoomConfig config = builder.build();

        PIiRoom.LayoutConfig watchLayout = PIiRoom.LayoutConfig.builder()
                .layoutType(2)
                .build();
        CaptureParam captureParam = CaptureParam.builder()
                .cameraDirection(1)
                .build();
        StreamingParam streamingParam = StreamingParam.builder()
                .audioEncParams(Collections.singletonList(StreamingParam.AudioEncParam.builder().build()))
                .videoEncParams(Collections.singletonList(StreamingParam.VideoEncParam.builder().build()))
                .build();
        // Capture starts with camera direction 1, the same initial value as mCameraDirection, so
        // the first switch goes to 0.
        mPeer.configure(config, watchLayout, 1, captureParam, streamingParam);

    }

    private boolean mIsViewer = true;
    private int mBackgroundBehavior = 0;
    /**
     * Non-null only after configurePeer started the service; onDestroy stops it in that case.
     */
    private Intent mForegroundService;

    /**
     * A "leave" command is sent only while co-hosting; in every case with a peer it is then
     * force-shut.
     */
    private void leaveRoom() {
        if (mPeer != null) {
            if (isStartLive) {
                sendLianMaiMessage(null, "leave");
            }
            mPeer.forceShutdown();
        }
    }

    /**
     * 连麦消息
     */
    private void sendLianMaiMessage(LiveInviteBean liveInvite, String lianmaiMsg) {
        // Sender is always "viewer" and the room id comes from mRoomInfo, so this must run only
        // after setDataDetail set up the live branch. The JSON is sent with empty first two
        // arguments and the room id last.
        LiveInviteCommand command = new LiveInviteCommand();
        command.command = lianmaiMsg;
        command.sender = "viewer";
        command.roomId = mRoomInfo.getRoom_id();
        command.data = liveInvite;
        mPeer.sendAppMessage("", "", new Gson().toJson(command), mRoomInfo.getRoom_id());
    }

    /**
     * 连麦消息显示
     */
    private void receiptLianMaiMessage(String lianmaiMsg) {
        // Messages for other rooms are ignored. A "join" addressed to this user opens the invite
        // dialog. A "leave" from "anchor" shuts the peer down, a "leave" from anyone else
        // refreshes it, and any other command, including a "join" for a different user, also
        // refreshes it.
        if (!TextUtils.isEmpty(lianmaiMsg)) {
            Gson gson = new Gson();
            LiveInviteCommand command = gson.fromJson(lianmaiMsg, new TypeToken<LiveInviteCommand>() {
            }.getType());

            if (command != null && mRoomInfo.getRoom_id().equals(command.roomId)) {
                if ("join".equals(command.command) &&
                        Constants.userInfoBean.getUser_id().equals(command.data.getUser_id())) {
                    acceptLianMaiBtn(command.data);
                } else if ("leave".equals(command.command)) {
                    if ("anchor".equals(command.sender)) {
                        //主播
                        if (mPeer != null) {
                            mPeer.forceShutdown();
                        }
                    } else {
                        //连麦者
                        if (mPeer != null) {
                            mPeer.refresh();
                        }
                    }
                } else {
                    if (mPeer != null) {
                        mPeer.refresh();
                    }
                }
            }
        }
    }


    /**
     * Set only by changeToParticipator. It gates the "leave" message in leaveRoom and the clock
     * restart in onResume.
     */
    private boolean isStartLive = false;
    /**
     * Created in changeToParticipator. setLiveTime formats through them, so the clock must not
     * start earlier, which the isStartLive check in onResume ensures.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * 是否发起上麦
     */
    private void acceptLianMaiBtn(LiveInviteBean data) {
        // The invitation is shown as a one-item list; only confirming it switches to participator.
        List<LiveInviteBean> list = new ArrayList<>();
        list.add(data);
        new LiveInviteDialog.Builder(context, list, new LiveInviteDialog.OnSelectListener() {
            @Override
            public void onItemClick(LiveInviteBean data, boolean sure) {
                if (sure) {
                    changeToParticipator();
                }
            }

        }).build().show();
    }

    private void changeToParticipator() {
        // The play URL is built by concatenating Config.cdnPlayUrl, the room id and
        // Config.Urlpbsize. The layout swaps to the chat view and the 1 s clock starts.
        isStartLive = true;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mPeer.changeToParticipator(mRoomInfo.getRoom_id(), "", Config.cdnPlayUrl + mRoomInfo.getRoom_id() + Config.Urlpbsize);
        layout_create.setVisibility(View.INVISIBLE);
        mLayoutChat.setVisibility(View.VISIBLE);
        setLivingData();
        doLiveTimeHandle();
        // Sent as "viewer", so by the rule in receiptLianMaiMessage, clients running this code
        // refresh their peer instead of shutting down.
        sendLianMaiMessage(null, "leave");
    }


    //时间
    private long liveLength = 0;
    /**
     * Starts at 1 to match the capture direction configured in configurePeer.
     */
    private int mCameraDirection = 1;

    private void setLivingData() {
        // The date is formatted in the device's default locale and time zone; the network label
        // starts as good and is corrected on the first clock tick.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        tv_date.setText(formatter.format(curDate));
        tv_net.setText("网络良好");
    }

    private void doLiveTimeHandle() {
        try {
            // Each tick adds one second to liveLength and reposts after 1 s. Handler delay is not
            // corrected, so the clock shows ticks, not wall time.
            mainThreadHandler.removeMessages(Updata_Time);
            setLiveTime();
            setLiveNet();
            mainThreadHandler.sendEmptyMessageDelayed(Updata_Time, 1000);
        } catch (Exception e) {
        }
    }

    //更新时间
    private void setLiveTime() {
        // Counts ticks as seconds. 3725 gives hour 1, minute 2, second 5 and shows "1:02:05"; 125
        // gives "02:05".
        liveLength++;
        long second = liveLength % 60;
        long minute = (liveLength / 60) % 60;
        long hour = liveLength / 3600;
        // Formatter appends to mFormatBuilder, so it is cleared before each format.
        mFormatBuilder.setLength(0);
        if (hour > 0) {
            tv_time.setText(mFormatter.format("%d:%02d:%02d", hour, minute, second).toString());
        } else {
            tv_time.setText(mFormatter.format("%02d:%02d", minute, second).toString());
        }
    }

    private void setLiveNet() {
        // Rechecked on every clock tick; the icon and text switch together.
        boolean netSatate = isNetworkConnected();
        if (netSatate) {
            img_net.setImageResource(R.mipmap.ico_net);
            tv_net.setText("网络良好");
        } else {
            img_net.setImageResource(R.mipmap.ico_living);
            tv_net.setText("网络断开");
        }
    }

    /**
     * When a RewardEvent is delivered, the interaction list is fetched at once instead of waiting
     * for the 5 s poll, and the poll restarts from that moment.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(RewardEvent event) {
        mainThreadHandler.removeMessages(GET_Interaction);
        doLiveInteractionHandle();
    }

    //判断网络连接
    public boolean isNetworkConnected() {
        // No active network gives null and returns false; otherwise the result is isAvailable, not
        // whether the network is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 是否请求主播连麦
     */
    private void sendLianMaiBtn() {
        // Asks the server for invitable users; a null or empty list shows a toast and opens no
        // dialog.
        mApiService.getInviteUserList(live_id, new IWasuDataListener() {
            @Override
            public void getInviteUserList(List<LiveInviteBean> list) {
                if (list != null && !list.isEmpty()) {
                    showLianMaiReasonDialog(list);
                } else {
                    ToastUtil.toast("没有可以被邀请的观众");
                }
            }
        });
    }

    /**
     * 连麦原因
     */
    private void showLianMaiReasonDialog(final List<LiveInviteBean> list) {
        // The chosen reason text is carried to the user-picking dialog.
        InviteReasonDialog inviteReasonDialog = new InviteReasonDialog.Builder(context, new InviteReasonDialog.OnSelectListener() {
            @Override
            public void onItemClick(String message) {
                showLianMaiDialog(list, message);
            }

        }).build();
        inviteReasonDialog.show();
    }


    /**
     * 发送连麦邀请
     */
    private void showLianMaiDialog(List<LiveInviteBean> list, final String message) {
        // Picking a user sends "join" with that user's bean as data; receivers compare its user_id
        // with their own. The reason message is handed only to the dialog, not put into the
        // command.
        InviteUserDialog inviteUserDialog = new InviteUserDialog.Builder(context, list, message, new InviteUserDialog.OnSelectListener() {
            @Override
            public void onItemClick(LiveInviteBean data) {
                sendLianMaiMessage(data, "join");
            }
        }).build();
        inviteUserDialog.show();
    }


    //滤镜选择点击
    private void onClickFilterSelect() {
    }

    /**
     * Identifies this screen to PanelManage, which img_back uses to pop it.
     */
    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveDetailCelebrity;
    }

    /**
     * Returns false for every key, reporting it as not handled.
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
