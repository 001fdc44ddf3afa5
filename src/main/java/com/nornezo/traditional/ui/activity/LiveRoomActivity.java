/*
 * Runs a host's live-stream screen: a setup form (title, cover image, price and four on/off
 * options) and then a room joined through a PIiRoomPeer. Clicking tv_begin checks the form and
 * calls mPresenter.startJoin; mChatView.onStartJoin joins the room; the SDK then calls
 * createWindowContainer for each video window and onPushStreamingSuccess once pushing works, which
 * publishes the room through mApiService. After a successful publish, repeating refreshes run as
 * delayed messages on mainThreadHandler and are routed back through handleMessage. mSdkViews, the
 * two interaction lists and isStartLive are shared between the callbacks and the timers. Leaving
 * goes through leaveRoom, and the end of a live session is handled in onLeftAlliRoom.
 */
package com.nornezo.traditional.ui.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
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
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.CustomProgressDialog;
import com.nornezo.traditional.components.dialog.CameraDialog;
import com.nornezo.traditional.components.dialog.InviteReasonDialog;
import com.nornezo.traditional.components.dialog.InviteUserDialog;
import com.nornezo.traditional.interfaces.ICosListener;
import com.nornezo.traditional.interfaces.SoftKeyBoardListener;
import com.nornezo.traditional.liveroom.ChatView;
import com.nornezo.traditional.liveroom.Config;
import com.nornezo.traditional.liveroom.RootFrameLayout;
import com.nornezo.traditional.liveroom.SimpleChatPresenter;
import com.nornezo.traditional.liveroom.app_server.RoomInfo;
import com.nornezo.traditional.liveroom.utils.ForegroundService;
import com.nornezo.traditional.liveroom.utils.Utils;
import com.nornezo.traditional.model.LiveInviteCommand;
import com.nornezo.traditional.model.bean.InteractionBean;
import com.nornezo.traditional.model.bean.LiveInviteBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.InteractionCelebrityLiveAdapter;

import java.io.File;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import net.powerinfo.player.PIFeatures;
import net.powerinfo.player.PIOptions;

public class LiveRoomActivity extends BaseActivity implements Handler.Callback, FramePreprocessor {
    /**
     * Value passed to switchCamera. It flips between 1 and 0 on each camera-switch click and
     * starts at 1, the same direction that configurePeer puts in the CaptureParam.
     */
    private int mCameraDirection = 1;

    /**
     * Created in configurePeer. It stays null if SDK setup throws, which is why the join, camera,
     * pause, resume and leave paths test it before use.
     */
    private PIiRoomPeer mPeer;
    /**
     * Request codes for startActivityForResult. onActivityResult compares against them to choose
     * between the captured-photo file and the picked album URI.
     */
    private static final int Camera = 100;
    private static final int Album = 101;
    @BindView(R.id.root_layout)
    RelativeLayout mRootView;
    @BindView(R.id.tv_time)
    TextView tv_time;//开播时长
    @BindView(R.id.tv_date)
    TextView tv_date;//开播日期
    @BindView(R.id.tv_net)
    TextView tv_net;//开播网络状况

    @BindView(R.id.ll_place)
    LinearLayout ll_place;//设置地区
    @BindView(R.id.tv_place)
    TextView tv_place;//设置地区内容

    @BindView(R.id.img_mike)
    ImageView img_mike;
    @BindView(R.id.img_place)
    ImageView img_place;
    @BindView(R.id.img_save)
    ImageView img_save;
    @BindView(R.id.img_one)
    ImageView img_one;

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.interaction_recyclerView)
    RecyclerView interaction_recyclerView;//互动列表

    @BindView(R.id.tv_viewer)
    TextView tv_viewer;//当前观看人数
    @BindView(R.id.tv_zan)
    TextView tv_zan;//点赞数
    @BindView(R.id.img_net)
    ImageView img_net;
    @BindView(R.id.layout_create)
    RelativeLayout layout_create;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.btns_one)
    LinearLayout btns_one;
    @BindView(R.id.rootLayout)
    RootFrameLayout mRootLayout;
    /**
     * Not bound by ButterKnife. onCreate finds it by id and adds the inflated chat layout to it,
     * and onStartJoin makes it visible once the room is joined.
     */
    FrameLayout mLayoutChat;//聊天页面

    @BindView(R.id.et_title)
    EditText et_title;//直播标题
    @BindView(R.id.et_one_pirce)
    EditText et_one_pirce;//单虚拟币
    private SimpleChatPresenter mPresenter;
    /**
     * Room id used for slot lookups, push and play URLs and app messages. initPreview sets it, and
     * onStartJoin overwrites it from the presenter when joining.
     */
    private String mRoomId;


    /**
     * Form options sent with publishLive. Each starts true, matching the checked icons set in
     * initView, and onClick flips it together with its icon.
     */
    private boolean isPlace = true;//是否地区
    private boolean isMike = true;//是否麦序
    private boolean isSave = true;//是否保存
    private boolean isOneToOne = true;//是否一对一


    /**
     * Values sent to publishLive. title and onePirce are copied from the form only after the
     * begin-button checks pass; cover is set only when an upload succeeds.
     */
    private String title = "";//直播标题*
    private String cover = "";//直播封面*
    private String onePirce = "";//虚拟币*-------------

    /**
     * Holds the most recent frame handed to onPreviewFrame.
     */
    private byte[] camerabyte;

    IntBuffer mGLRgbBuffer;
    int mGLTextureId;

    /**
     * Created in onCreate on the main thread, with this activity as callback, so handleMessage and
     * posted runnables run on the UI thread.
     */
    private Handler mainThreadHandler;

    /**
     * Message codes for mainThreadHandler. Each refresh method removes pending messages with its
     * own code before scheduling the next one, so at most one of each stays queued.
     */
    public static final int Upload_Cover = 0;
    public static final int Updata_Time = 1;//更新直播时间和网络
    public static final int Updata_Live_Num = 2;//更新直播人数和点赞数
    public static final int GET_Interaction = 3;//接口获取互动
    public static final int ADD_Interaction = 4;//页面上显示互动

    /**
     * Kept so that onDestroy stops the same service intent that configurePeer started.
     */
    private Intent mForegroundService;
    private boolean mAudioOnly;
    private boolean mPortrait;
    private boolean mOnConfigurationChanged;
    /**
     * mFormatter writes into this builder. setLiveTime empties the builder before each format
     * call; otherwise the Formatter would keep appending to the earlier text.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Counts refresh ticks, not wall-clock time. It grows by one per Updata_Time tick, and onPause
     * cancels those ticks, so time spent paused is not counted.
     */
    private long liveLength = 0;//直播时长
    /**
     * Set true only when publishLive reports success. onResume reads it to decide whether to
     * restart the timers, and onLeftAlliRoom reads it to choose between liveEnd and simply popping
     * the panel.
     */
    private boolean isStartLive = false;//是否已经开始直播
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏系统栏
        Tools.hideSystemBar(this);
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_room);
        // The presenter has to exist before assureSDKInitialized, because configurePeer reads its
        // uid. mChatView is a field initializer, so it is already set by the time onCreate runs.
        mPresenter =  new SimpleChatPresenter(mChatView);
        mLayoutChat = findViewById(R.id.layoutChat);
        // The chat layout is attached before ButterKnife.bind, so the binding searches a hierarchy
        // that already contains it.
        View root = LayoutInflater.from(this).inflate(R.layout.fragment_chat, null);
        mLayoutChat.addView(root);
        ButterKnife.bind(this);

        assureSDKInitialized(getApplication());

        mainThreadHandler = new Handler(this);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        initProcessingDialog();//提交dialog
        initView();
    }

    private CustomProgressDialog mProcessingDialog;
    /**
     * Dialog shown while a cover image uploads. The upload callbacks update its progress and
     * dismiss it; its cancel listener does nothing.
     */
    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Set by onSurfaceCreated. It is volatile so that a write made on one thread is seen by reads
     * on another.
     */
    private volatile boolean mInitialized;

    /**
     * Sets up the SDK globally from Config values with logging turned on, then builds the peer.
     * Any exception is caught and dropped, which can leave mPeer null for the rest of the screen's
     * life.
     */
    private void assureSDKInitialized(Application application) {
        try {
            PSLog.setLogToConsole(true);
            PIiRoom.initialize(application, Config.mGroupId, Config.mNdSelect, Config.mRsPort, Config.mPisPort, Config.mDomain, Config.RsTimeoutThreshold,
                    Config.LogDirName, Config.LogDirLoc, true);
            PSJNILib.setAnalyzeCode(62780055,1000);
            /// 打开日志
            PIiRoom.toggleDebug(true);
            configurePeer();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void configurePeer() {
        // Uses the presenter's uid as this peer's identity and mSimplePeerCallback for its events.
        // That callback is a field initializer, so it is non-null here.
        mPeer = new PIiRoomPeer(this, this.mPresenter.getUid(), null, true, this.mSimplePeerCallback);

        // Fixed peer options. The builder is finished only after the player extra options are
        // added further down.
        PIiRoomConfig.Builder builder = PIiRoomConfig
                .builder()
                .sigMode(1)
                .backgroundBehavior(0)
                .sdkPlayMode(0)
                .pushAndPlayIFrameInterval(10)
                .onlyPushIFrameInterval(2)
                .stopPlayOnPause(false)
                .enableDetectSpeakerAndVolume(false)
                .aecMode(1)
                .enableSdkSigWhenRSCache(true);

        // 前台服务配置
        if (mBackgroundBehavior == 1
                || mBackgroundBehavior == 2) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mForegroundService = new Intent(this, ForegroundService.class);
                mForegroundService.setAction("com.ixnefen.iLiveQSA50.action.startforeground");
                startService(mForegroundService);
            }
        }
        PIOptions options = PIOptions.defaultOption();
        options.enableFeature(PIFeatures.FID_PS_CUSTOM_MSG);   // 接收自定义消息
        options.enableFeature(PIFeatures.FID_PS_DISPLAY_AUTO_FLIP);
        builder.playerExtraOptions(new AndroidPlayerExtraOptions(options));

        PIiRoomConfig config = builder.build();

        PIiRoom.LayoutConfig layoutConfig = PIiRoom.LayoutConfig.builder().layoutType(2).build();


        // Capture starts with direction 1, which matches the starting value of mCameraDirection,
        // so the first switch goes to 0.
        CaptureParam captureParam = CaptureParam.builder()
                .cameraDirection(1)
                .build();

        // One audio and one video encoding setting, both left at the builder defaults.
        StreamingParam streamingParam = StreamingParam.builder()
                .audioEncParams(Collections.singletonList(StreamingParam.AudioEncParam.builder().build()))
                .videoEncParams(Collections.singletonList(StreamingParam.VideoEncParam.builder().build()))
                .build();

        // The peer is configured once here, before onStartJoin ever calls joinAsParticipator on
        // it.
        mPeer.configure(config, layoutConfig, 1, captureParam, streamingParam);

    }

    /**
     * Maps a user id to the window container made for it in createWindowContainer. onPeerLeft2
     * removes entries, and setNineBlockBoxWindows lays out everything still in the map.
     */
    private Map<String, FrameLayout> mSdkViews = new HashMap<>();
    private boolean mIsViewer = false;
    /**
     * Read by configurePeer to decide whether to start the foreground service.
     */
    private int mBackgroundBehavior = 0;
    /**
     * Re-lays out every video container after a join, a new window or a departure. It does nothing
     * when audio-only or when no container exists. One container fills the screen, two sit side by
     * side below a 130dp margin, and three or more form a grid.
     */
    private void setNineBlockBoxWindows() {
        if (mAudioOnly) return;
        List<String> keys = new ArrayList<>(mSdkViews.keySet());
        // Sorts user ids by ascending SDK slot, so each window keeps the same position across
        // re-layouts whatever order the HashMap returns.
        Collections.sort(keys, (k1, k2) -> mPeer.getSlot2(mRoomId, k1) - mPeer.getSlot2(mRoomId, k2));

        List<FrameLayout> views = new ArrayList<>();
        for (String key : keys) {
            views.add(mSdkViews.get(key));
        }
        if (mSdkViews.size() == 0) {
            return;
        }
        double width = DeviceUtil.getWindowWidth(this);
        // Adds the status-bar height to the window height, so the full-screen case also covers the
        // status-bar area.
        double height = DeviceUtil.getWindowHeight(this) + DeviceUtil.getStatusBarHeight(this);
        int topMargin = DeviceUtil.dp2px(this, 130.0F);
        if (mSdkViews.size() == 1) {
            setParams(views.get(0), 0, 0, (int) width, (int) height);
        } else {
            int total = mSdkViews.size();
            // Grid size example: 5 streams give column = ceil(sqrt 5) = 3 and row = ceil(5 / 3) = 2.
            int column = (int) Math.ceil(Math.sqrt(total));
            // Ceiling division, giving rows = ceil(total / column). For example, 3 streams give
            // column = 2 and row = (3 + 1) / 2 = 2.
            int row = (total + column - 1) / column;
            double w = width / column;
            // Each cell keeps the screen's aspect ratio. On a 1080 x 1920 screen with 2 columns, w
            // = 540 and h = 540 * 1920 / 1080 = 960.
            double h = w * (height / width);
            for (int i = 0; i < views.size(); i++) {
                // With two views, column = ceil(sqrt 2) = 2: view 0 sits at left 0 and view 1 at
                // left w, both at the same top margin, and the root is stretched to MATCH_PARENT.
                if (views.size() == 2){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mRootLayout.setLayoutParams(layoutParams);
                    setParams(views.get(i), topMargin, (int) (i % column * w), (int) w, (int) h);
                }else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mRootLayout.setLayoutParams(layoutParams);

                    // Row index i / column is integer division, and each row is height / row
                    // apart. For 5 views (column 3, row 2) on a 1920-pixel-high screen, view 3
                    // gets top = 1 * 960 and left = 0.
                    setParams(views.get(i), (int) (i / column * (height / row)), (int) (i % column * w), (int) w, (int) h);
                }
            }
        }
    }

    /**
     * Applies a pixel position and size to a container. It expects the layout to already hold
     * FrameLayout.LayoutParams, which createWindowContainer sets. On API 17 and newer it uses the
     * start margin so that right-to-left layouts mirror.
     */
    private void setParams(FrameLayout layout, int topMargin, int leftMargin, int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(leftMargin);
        } else {
            layoutParams.leftMargin = leftMargin;
        }
        layoutParams.height = height;
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);
    }

    private SimplePeerCallback mSimplePeerCallback = new SimplePeerCallback() {
        @Override
        public void onReceiveAppMessage(String roomId, String fromUid, String fromVeName, String message) {
            // Every app message from the room is handed to the invite-command parser.
            receiptLianMaiMessage(message);
        }

        @Override
        public void onJoinediRoom2(String roomID) {
            setNineBlockBoxWindows();
        }

        @Override
        public void onPeerLeft2(String roomID, String userID) {
            // Drops the departed user's container from both the map and the view tree before
            // re-laying out the ones left.
            FrameLayout layout = mSdkViews.remove(userID);
            mRootLayout.removeView(layout);
            setNineBlockBoxWindows();
        }

        @Override
        public void onLeftAlliRoom() {
            // Reached after the room is left. A published session asks the server for its summary
            // through liveEnd; a session that never published just pops the panel.
            if (isStartLive) {
                liveEnd();
            } else {
                PanelManage.getInstance().PopView(null);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Only the error codes listed leave the room; any other code is ignored here.
            switch (code) {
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
        public Object createWindowContainer(String roomId, String userId, String veName) {
            // Builds a full-size container, adds it to mRootLayout and stores it under userId,
            // replacing any earlier entry for that id. It then re-lays out the grid and returns
            // the container for the SDK to render into.
            FrameLayout layout = new FrameLayout(LiveRoomActivity.this);
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mRootLayout.addView(layout);
            mSdkViews.put(userId, layout);
            setNineBlockBoxWindows();
            return layout;
        }

        @Override
        public void onPushStreamingSuccess(String roomID, String uid) {
            String playUrl = Config.cdnPlayUrl + mRoomId + Config.Urlpbsize;
            mApiService.publishLive(
                    mPresenter.getUid(),
                    mRoomId,
                    Constants.userInfoBean.getUser_id(),
                    title,
                    cover,
                    playUrl,
                    isPlace ? Constants.curCity : "",
                    isSave ? "1" : "0",
                    isMike ? "1" : "0",
                    isOneToOne ? "1" : "0",
                    isOneToOne ? onePirce : "",
                    new IWasuDataListener() {
                        @Override
                        public void publishLive(boolean isSuccess) {
                            // On success, isStartLive is set before the timers start, so a later
                            // onResume restarts them. On failure the user only gets a toast; the
                            // room is not left here.
                            if (isSuccess) {
                                setLivingData();
                                isStartLive = true;
                                doLiveTimeHandle();
                                doLiveNumHandle();
                                initInteractionRecyclerView();
                            } else {
                                ToastUtil.toast("直播间开启失败");
                            }
                        }
                    }
            );
        }
    };

    /**
     * View interface given to the presenter. Only createRoom, onStartJoin, initPreview and
     * getTranscoderStatus do any work; every other method is empty.
     */
    private ChatView mChatView =new ChatView() {

        @Override
        public boolean createRoom() {
            return true;
        }

        @Override
        public void setRoomInfo(RoomInfo roomInfo) { }

        @Override
        public void onGetRoomListResult(List<RoomInfo> list) { }

        @Override
        public void refreshDebugMessage(String serverInfo) { }

        @Override
        public void updateSettingInfo(String serverInfo) { }

        // Switches from the setup form to the chat overlay, then joins as a participant using a
        // push URL and a CDN play URL, both built from the room id.
        @Override
        public void onStartJoin(RoomInfo roomInfo) {
        //加入房间
            if (mPeer == null) {
                ToastUtil.toast("直播间开启失败");
                return;
            }
            mRoomId = mPresenter.getRoomId();//生成创建roomid
            layout_create.setVisibility(View.INVISIBLE);
            mLayoutChat.setVisibility(View.VISIBLE);
            mPeer.joinAsParticipator(mRoomId, Config.turnpUrl + mRoomId, Config.cdnPlayUrl + mRoomId + Config.Urlpbsize);
        }

        @Override
        public void showError(String errReason) {

        }

        @Override
        public void onMessageInput(String from, String id, String ext) {

        }

        @Override
        public void initPreview(String roomid, String shareType, String userID) {
            mRoomId = roomid;
        }

        @Override
        public void startBtnEnable(boolean enable) {

        }

        @Override
        public String getAxMode() {
            return "";
        }

        @Override
        public List<TranscoderStatus> getTranscoderStatus() {
            // Returns an empty list while no peer exists, so callers never get null.
            return mPeer == null ? Collections.emptyList() : mPeer.getTranscoderStatus();
        }

        @Override
        public void startPk(String room1, String room2, boolean isClient) {
        }

        @Override
        public void stopPK(boolean isClient) {
        }

    };


    /**
     * interactionData is the list the adapter shows and is only ever appended to.
     * interactionDataCopy holds a fetched batch that is moved into it one item at a time.
     */
    private List<InteractionBean> interactionData = new ArrayList<>();
    private List<InteractionBean> interactionDataCopy = new ArrayList<>();

    //计时器
    private void setLivingData() {
        // Shows today's date as yyyy-MM-dd and an initial "network good" label; setLiveNet updates
        // that label on every tick afterwards.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        tv_date.setText(sdf.format(curDate));
        tv_net.setText("网络良好");
    }
    /**
     * Increments before formatting, so the first tick shows 00:01. For example, liveLength 3725
     * gives hour 1, minute 2, sec 5, shown as "1:02:05"; under an hour only "MM:SS" is shown.
     */
    private void setLiveTime() {
        liveLength++;
        long sec = liveLength % 60;
        long minute = (liveLength / 60) % 60;
        long hour = liveLength / 3600;
        mFormatBuilder.setLength(0);
        if (hour > 0) {
            tv_time.setText(mFormatter.format("%d:%02d:%02d", hour, minute, sec).toString());
        } else {
            tv_time.setText(mFormatter.format("%02d:%02d", minute, sec).toString());
        }
    }
    //网络状况
    private void setLiveNet() {
        if(Tools.isNetworkConnected(this)) {
            img_net.setImageResource(R.mipmap.ico_net);
            tv_net.setText("网络良好");
        }else {
            img_net.setImageResource(R.mipmap.ico_living);
            tv_net.setText("网络断开");
        }
    }
    /**
     * One tick of the timer. It updates the time and network labels, then schedules Updata_Time
     * one second later. handleMessage calls back here, so the loop runs until onPause or onDestroy
     * removes the message.
     */
    private void doLiveTimeHandle() {//计时及网络状况handle
        try {
            mainThreadHandler.removeMessages(Updata_Time);
            setLiveTime();
            setLiveNet();
            mainThreadHandler.sendEmptyMessageDelayed(Updata_Time, 1000);
        }catch (Exception e) {

        }
    }
    /**
     * Asks for the viewer and like counts and schedules the next request 10 seconds later without
     * waiting for the reply. The labels change only when the reply has a non-empty uid.
     */
    private void doLiveNumHandle() {//直播人数和点赞数handle
        try {
            mainThreadHandler.removeMessages(Updata_Live_Num);
            mApiService.getLiveNum(mPresenter.getUid(), new IWasuDataListener() {
                @Override
                public void getLiveNum(String uid, String live_time, String live_money, String live_zan, String live_num) {
                    if(!TextUtils.isEmpty(uid)) {
                        tv_viewer.setText(live_num);//在线人数
                        tv_zan.setText(live_zan);//点赞数
                    }
                }
            });
            mainThreadHandler.sendEmptyMessageDelayed(Updata_Live_Num,10 * 1000);
        }catch (Exception e) {

        }
    }

    private InteractionCelebrityLiveAdapter mInteractionLiveAdapter;

    /**
     * The adapter is given interactionData itself, so items appended later appear after
     * notifyDataSetChanged.
     */
    private void initInteractionRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        interaction_recyclerView.setLayoutManager(linearLayoutManager);
        mInteractionLiveAdapter = new InteractionCelebrityLiveAdapter(this, interactionData);
        interaction_recyclerView.setAdapter(mInteractionLiveAdapter);
        doLiveInteractionHandle();
    }
    /**
     * Polls for new interactions every 10 seconds. The request passes the create_time of the last
     * item shown, or an empty string when nothing has been shown yet.
     */
    private void doLiveInteractionHandle() {//互动数据handle
        mainThreadHandler.removeMessages(GET_Interaction);
        String lastDate = "";
        // Only the assignment below is conditional; the request and the rescheduling always run.
        if(!interactionData.isEmpty())
            lastDate = interactionData.get(interactionData.size()- 1).getCreate_time();
            mApiService.getLiveInteraction(mPresenter.getUid(), lastDate, new IWasuDataListener() {
                @Override
                public void getLiveInteraction(List<InteractionBean> InteractionDatas, int messageCount) {
                    try {
                        if(InteractionDatas != null) {

                            // Reverses the batch before buffering, so items are shown in the
                            // reverse of the order the server returns them.
                            Collections.reverse(InteractionDatas);//如果集合是空的则直接运行不会崩溃

                            // Clearing first means that items from an earlier batch still waiting
                            // in the buffer are replaced by the new batch.
                            interactionDataCopy.clear();
                            interactionDataCopy.addAll(InteractionDatas);//把数据先装入缓存区

                            doAddInteractionHandle();//进行页面添加进程
                        }
                    }catch (Exception e) {

                    }
                }
            });
            mainThreadHandler.sendEmptyMessageDelayed(GET_Interaction,10 * 1000);
    }
    /**
     * Moves the oldest buffered item into the displayed list and, while items were present,
     * schedules itself again after 500 ms. A batch of 4 therefore appears over about 1.5 seconds,
     * and the loop stops when the buffer is empty.
     */
    private void doAddInteractionHandle() {
        mainThreadHandler.removeMessages(ADD_Interaction);
        if (!interactionDataCopy.isEmpty()) {
            int i = 0;
            interactionData.add(interactionDataCopy.get(i));
            interactionDataCopy.remove(i);
            mainThreadHandler.sendEmptyMessageDelayed(ADD_Interaction,500);
            mInteractionLiveAdapter.notifyDataSetChanged();
            interaction_recyclerView.smoothScrollToPosition(interactionData.size() -1);
        }
    }
    //互动数据handle end

    private void sendLianMaiBtn() {
        //请求被邀请用户列表
        mApiService.getInviteUserList(mPresenter.getUid(), new IWasuDataListener() {
            @Override
            public void getInviteUserList(List<LiveInviteBean> data) {
                if (data == null || data.isEmpty()) {
                    ToastUtil.toast("没有可以被邀请的观众");
                }else {
                    showLianMaiReasonDialog(data);
                }
            }
        });

    }

    private void showLianMaiReasonDialog(final List<LiveInviteBean> liveInviteList) {
        new InviteReasonDialog.Builder(context, new InviteReasonDialog.OnSelectListener() {
            @Override
            public void onItemClick(String data) {
                // The reason chosen in the first dialog is passed on as the message for the
                // user-selection dialog.
                showLianMaiDialog(liveInviteList, data);
            }
        }).build().show();
    }

    private void showLianMaiDialog(List<LiveInviteBean> data, String message) {
        new InviteUserDialog.Builder(context, data, message, new InviteUserDialog.OnSelectListener() {
            @Override
            public void onItemClick(LiveInviteBean data) {
                //试图加麦
                sendLianMaiMessage(data,"join");
            }
        }).build().show();
    }

    /**
     * Serializes a LiveInviteCommand, marked as sent by "anchor" and tagged with this room id,
     * with Gson, and sends it as an app message to the room. mPeer must be non-null.
     */
    private void sendLianMaiMessage(LiveInviteBean data,String command) {
        LiveInviteCommand liveInviteCommand = new LiveInviteCommand();
        liveInviteCommand.command = command;
        liveInviteCommand.sender = "anchor";
        liveInviteCommand.roomId = mRoomId;
        liveInviteCommand.data = data;
        String msg = new Gson().toJson(liveInviteCommand);
        mPeer.sendAppMessage("","",msg,mRoomId);
    }

    /**
     * Any parsed command whose roomId matches this room triggers a peer refresh, whatever its
     * command value. Empty messages are ignored, and Gson throws on malformed JSON, which is not
     * caught here.
     */
    private void receiptLianMaiMessage(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            LiveInviteCommand liveInviteCommand = new Gson().fromJson(msg,new TypeToken<LiveInviteCommand>(){}.getType());
            if(liveInviteCommand != null) {
                if(mRoomId.equals(liveInviteCommand.roomId)) {
                    mPeer.refresh();//刷新
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPeer != null) {
            mPeer.onPause();
        }

        // Stops all four refresh loops, so no counting or polling happens while paused; onResume
        // restarts them if the session is live.
        mainThreadHandler.removeMessages(Updata_Time);
        mainThreadHandler.removeMessages(Updata_Live_Num);
        mainThreadHandler.removeMessages(GET_Interaction);
        mainThreadHandler.removeMessages(ADD_Interaction);


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPeer != null) {
            mPeer.onResume();
        }
        mPresenter.onResume();

        // Restarting calls each handler directly, so the time counter advances once and a new
        // interaction fetch goes out right away.
        if(isStartLive){
            doLiveTimeHandle();
            doLiveNumHandle();
            doLiveInteractionHandle();
            doAddInteractionHandle();
        }
        Tools.hideSystemBar(this);
    }

    /**
     * Sends a "leave" command with an empty bean while the peer is still connected, then shuts the
     * peer down. What follows is handled in onLeftAlliRoom.
     */
    private void leaveRoom(){
        if (mPeer != null) {
            sendLianMaiMessage(new LiveInviteBean(),"leave");//主播发送leave
            mPeer.forceShutdown();
        }
    }

    private void liveEnd() {
        // Asks the server for the session summary. Null fields become empty strings so the bundle
        // always has all five keys, and live_num travels under the key "live_people". The summary
        // panel is pushed before PopView is called.
        mApiService.liveEnd(mPresenter.getUid(), new IWasuDataListener() {
            @Override
            public void liveEnd(String uid, String live_time, String live_length, String live_money, String live_zan, String live_num) {
                Bundle bundle=new Bundle();
                if(live_time == null)
                    live_time = "";
                if(live_length == null)
                    live_length = "";
                if(live_money == null)
                    live_money = "";
                if(live_num == null)
                    live_num = "";
                if(live_zan == null)
                    live_zan = "";

                bundle.putString("live_time",live_time);
                bundle.putString("live_length",live_length);
                bundle.putString("live_money",live_money);
                bundle.putString("live_people",live_num);
                bundle.putString("live_zan",live_zan);
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveRoomEnd,bundle);

                PanelManage.getInstance().PopView(null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.shutdown();
        Utils.fixInputMethodManagerLeak(this);
        if (mForegroundService != null) {
            stopService(mForegroundService);
        }
        // Passing null removes every pending message and posted runnable, ending all refresh loops
        // for good.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // All four options start with the checked icon, matching their true defaults.
        img_place.setImageResource(R.mipmap.ico_check_p);
        img_mike.setImageResource(R.mipmap.ico_check_p);
        img_save.setImageResource(R.mipmap.ico_check_p);
        img_one.setImageResource(R.mipmap.ico_check_p);
        tv_place.setText(Constants.curCity);//地区填入

        // The system bars are hidden again whenever the soft keyboard opens or closes.
        SoftKeyBoardListener.setListener(LiveRoomActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Tools.hideSystemBar(LiveRoomActivity.this);
            }
            @Override
            public void keyBoardHide(int height) {
                Tools.hideSystemBar(LiveRoomActivity.this);
            }
        });
        mRootLayout.setOnSizeChangeListener(new RootFrameLayout.LayoutListener() {
            @Override
            public void onLayout() {
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveRoom();
        }
        // Only the back key leaves the room. Returning false leaves the key unconsumed.
        return false;
    }
    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveRoom;
    }

    @Override
    public int getTargetType() {
        return 3553;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The binding lists resource ids as raw numbers, while the switch matches R.id constants; a
     * view is handled only if its id appears in both.
     */
    @OnClick({2131296365, 2131296367, 2131296748, 2131296720, 2131296749, 2131296736, 2131296732, 2131296743,
            2131296384, 2131297095, 2131296578, 2131296576, 2131296577, 2131296575, 2131296735})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order: title, then cover, then price only when one-to-one is on. The
            // first failure shows a toast and returns. Title and price are stored only when all
            // checks pass, and the join itself happens in mChatView.onStartJoin.
            case R.id.tv_begin: //开始直播
                //需要title  封面  虚拟币---------
                if(TextUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtil.toast("请输入直播标题");
                    return;
                }
                if(TextUtils.isEmpty(cover)) {
                    ToastUtil.toast("请选择直播封面图");
                    return;
                }
                if(isOneToOne) {
                    if(TextUtils.isEmpty(et_one_pirce.getText().toString())) {
                        ToastUtil.toast("请输入播虚拟币");
                        return;
                    }else {
                        onePirce = et_one_pirce.getText().toString();
                    }
                }
                title = et_title.getText().toString();
                mPresenter.startJoin();//开始直播

                break;
            case R.id.btn_back://手机退出
                leaveRoom();
                break;
            case R.id.btn_chat_back://Live直播界面
                leaveRoom();
                break;
            case R.id.btns_cover://上传直播封面
                showPicDialog();
                break;

            case R.id.img_live_camera://切换摄像头Live直播界面
                if (mPeer != null) {
                    mCameraDirection = (mCameraDirection == 1)? 0 : 1;
                    mPeer.switchCamera(mCameraDirection);
                }
                break;
            case R.id.ll_switch_camera://切换摄像头Live初始界面
                if (mPeer != null) {
                    mCameraDirection = (mCameraDirection == 1)? 0 : 1;
                    mPeer.switchCamera(mCameraDirection);
                }
                break;
            case R.id.img_live_beauty://美颜
                onClickFilterSelect();
                break;
            case R.id.img_live_lanmai://主播连麦
                sendLianMaiBtn();
                break;
            // INVISIBLE hides the list but keeps its space in the layout.
            case R.id.img_live_new://互动开关
                if(interaction_recyclerView.getVisibility() == View.VISIBLE)
                    interaction_recyclerView.setVisibility(View.INVISIBLE);
                else
                    interaction_recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_place://地区开启关闭
                // The icon is picked from the old value before the flag is flipped; the same
                // pattern is used for the other three options.
                if(isPlace)
                    img_place.setImageResource(R.mipmap.ico_check_n);
                else
                    img_place.setImageResource(R.mipmap.ico_check_p);
                isPlace = !isPlace;
                break;
            case R.id.ll_mike://连麦开启关闭
                if(isMike)
                    img_mike.setImageResource(R.mipmap.ico_check_n);
                else
                    img_mike.setImageResource(R.mipmap.ico_check_p);
                isMike = !isMike;
                break;
            case R.id.ll_save://存录开启关闭
                if(isSave)
                    img_save.setImageResource(R.mipmap.ico_check_n);
                else
                    img_save.setImageResource(R.mipmap.ico_check_p);
                isSave = !isSave;
                break;
            case R.id.ll_one://一对一开启关闭
                if(isOneToOne)
                    img_one.setImageResource(R.mipmap.ico_check_n);
                else
                    img_one.setImageResource(R.mipmap.ico_check_p);
                isOneToOne = !isOneToOne;
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Upload_Cover:
                break;
            case Updata_Time:
                doLiveTimeHandle();
                break;
            case Updata_Live_Num:
                doLiveNumHandle();
                break;
            case GET_Interaction:
                doLiveInteractionHandle();
                break;
            case ADD_Interaction:
                doAddInteractionHandle();
                break;
        }
        return false;
    }

    private void showPicDialog() {
        // The dialog result 1 opens the camera; any other value opens the album.
        new CameraDialog.Builder(context, new CameraDialog.OnSelectListener() {
            @Override
            public void onItemClick(int data) {
                if (data == 1) {
                    doCamera();//拍照
                } else {
                    doAlbum();//相册
                }
            }
        }).build().show();
    }

    private void doCamera() {
        File file = new File(com.nornezo.traditional.record.Config.PIC_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File file1 = new File(com.nornezo.traditional.record.Config.PIC_PATH, "live_cover.jpg");
        try {
            if (file1.exists()) {
                file1.delete();
            }
            file1.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //输出文件
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file1);
        } else {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file1);
        }

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, Camera);

    }
    private void doAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album);

    }
    /**
     * Uploads the chosen image. The name joins the user id and the current milliseconds, so
     * repeated uploads get different names. Progress is a percentage: 512 of 2048 bytes gives 25.
     */
    private void uploadPic(final String path) {
        try {
            mProcessingDialog.show();
            final String fileName = "live_cover-" + Constants.userInfoBean.getUser_id() + System.currentTimeMillis() + ".jpg";
            CosUtil.getInstance().upload(path, fileName, CosUtil.pic_bucket, new ICosListener() {
                @Override
                public void onProgress(long current, long total) {
                    mProcessingDialog.setProgress((int) (current * 100.0 / total));
                }

                @Override
                public void onSuccess(String s) {
                    // If the returned key is empty, cover stays empty and the begin-button check
                    // still rejects the form. A key "a/b/x.jpg" becomes pic_cdn + "x.jpg".
                    cover = s;
                    if(!TextUtils.isEmpty(cover)) {
                        // Only the file name after the last "/" is kept and appended to the image
                        // host.
                        cover = CosUtil.pic_cdn + cover.substring(cover.lastIndexOf("/") + 1);
                    }
                    // Glide loads the local file into the preview on the main thread, so the
                    // thumbnail doesn't wait for the CDN.
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context).asBitmap().load(path).into(img_cover);
                        }
                    });
                    mProcessingDialog.dismiss();
                }

                @Override
                public void onFail(String s) {
                    ToastUtil.toast("图片上传失败：" + s);
                    mProcessingDialog.dismiss();
                }
            });
        }catch (Exception e) {
            mProcessingDialog.dismiss();
        }

    }



    /**
     * Turns a picked content URI into a file path for the uploader. If the query fails, yields no
     * row or has no DATA column, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        //获取选取图片的真实路径

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Reads the DATA column of the first row, or falls back to the URI's own path.
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (!cursor.moveToFirst() || idx < 0) {
                    return contentUri.getPath();
                }
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in either upload path, including a null result intent, is caught and
        // dropped here.
        try {
            if (requestCode == Camera && resultCode == RESULT_OK)
                uploadPic(com.nornezo.traditional.record.Config.PIC_PATH + "live_cover.jpg");
            if (requestCode == Album) {
                uploadPic(getRealPathFromURI(data.getData()));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSurfaceCreated() {
        // The only place that sets mInitialized.
        mInitialized = true;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onPreviewFrame(byte[] data) {
        camerabyte = data;
    }

    @Override
    public int preprocess(int textureId, int textureWidth, int textureHeight, long pts) {
        if (!mInitialized) {
        }
        // Returns -2 for every frame.
        return -2;
    }

    /**
     * Must run on a thread with a current GL context. It binds the new texture as an external OES
     * texture with edge clamping and nearest filtering, and returns the texture name stored in
     * texture[0].
     */
    public int createOESTextureID(int mGLTextureId) {
        int[] texture = new int[1];
        GLES20.glGenTextures(mGLTextureId, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);        //设置环绕方向S
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);        //设置环绕方向T
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

        return texture[0];
    }

    @Override
    public void setTranscoder(Transcoder transcoder) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Positions are read once the window has focus, because screen coordinates are not final
        // before layout.
        if (hasFocus){
             setLocation();
        }
    }

    /**
     * Sets btns_one's left margin to ll_place's on-screen x, so the option row lines up with the
     * place option.
     */
    private void setLocation(){
        int[] location = getLocation(ll_place);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) btns_one.getLayoutParams(); //取btns_one当前的布局参数
        linearParams.leftMargin = location[0];
        btns_one.setLayoutParams(linearParams);
    }

    /**
     * Returns x, y, width and height in that order. Measuring with UNSPECIFIED gives the size the
     * view asks for, not its laid-out size; setLocation uses only the x value.
     */
    private int[] getLocation(View v) {
        int[] loc = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loc[2] = v.getMeasuredWidth();
        loc[3] = v.getMeasuredHeight();
        return loc;
    }

    private void onClickFilterSelect() {

    }



}
