/*
 * Shows one live or replay item, plays it, and runs its comments, sharing, favourites, reports,
 * gifts and purchases. onCreate reads the id, starts polling comments and requests the detail. The
 * detail callback fills the page, then initYTB either starts playback or shows the pay panel.
 * Server replies all come back through apiListener, which writes shared fields such as
 * liveDetailBean, time and out_trade_no and starts the next step. Paid purchases go out to WeChat
 * or Alipay, and each success ends in a buy call that reloads the detail so the same path can
 * start playback.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.alipay.PayResult;
import com.nornezo.traditional.alipay.PayUtil;
import com.nornezo.traditional.alipay.WxPayResult;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.GiftDialog;
import com.nornezo.traditional.components.dialog.InputDialog;
import com.nornezo.traditional.components.dialog.PayDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareLiveDialog;
import com.nornezo.traditional.events.PaySuccessEvent;
import com.nornezo.traditional.events.RewardEvent;
import com.nornezo.traditional.events.WinXinPaySuccessEvent;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.bean.InteractionBean;
import com.nornezo.traditional.model.bean.LiveDetailBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.player.OnPlayerListener;
import com.nornezo.traditional.ui.adapter.InteractionLiveAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveDetailSystemActivity extends BaseActivity implements Handler.Callback {
    /**
     * Set from the "live_id" intent extra. It stays null if the extra is absent, and every request
     * keyed on it is then sent with null.
     */
    private String live_id;
    private LinearLayoutManager linearLayoutManager;
    /**
     * These are the message codes for the internal handler. GET_Interaction drives the 10-second
     * comment poll and ADD_Interaction drives the one-by-one reveal of fetched comments.
     */
    public static final int GET_Interaction = 0;
    public static final int ADD_Interaction = 1;
    /**
     * The list the adapter draws from, shared by reference, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<InteractionBean> interactionData = new ArrayList<>();
    /**
     * A queue of fetched comments waiting to be moved into interactionData at 500 ms intervals.
     */
    private List<InteractionBean> interactionDataCopy = new ArrayList<>();
    private Handler handler;
    private InteractionLiveAdapter mInteractionLiveAdapter;

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.videoplayer)
    LongPlayer videoplayer;
    @BindView(R.id.recyclerView)
    RecyclerView interactionRecyclerView;
    @BindView(R.id.tv_live_info)
    WebView tv_live_info;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_ytb)
    TextView tv_ytb;
    @BindView(R.id.tv_moer_price)
    TextView tv_moer_price;
    @BindView(R.id.tv_Interaction_Count)
    TextView tv_Interaction_Count;
    @BindView(R.id.tv_interaction_tab)
    TextView tv_interaction_tab;
    @BindView(R.id.tv_desc_tab)
    TextView tv_desc_tab;
    @BindView(R.id.layout_interaction)
    View layout_interaction;
    @BindView(R.id.layout_info)
    View layout_info;
    @BindView(R.id.layout_interaction_line)
    View layout_interaction_line;
    @BindView(R.id.layout_desc_line)
    View layout_desc_line;
    @BindView(R.id.tv_roder_tip)
    TextView tv_roder_tip;

    @BindView(R.id.layout_pay)
    RelativeLayout layout_pay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R .id.bottom_seek_progress)
    SeekBar bottom_seek_progress;
    
    @BindView(R.id.current)
    TextView current;  //当前时间

    @BindView(R.id.total)
    TextView total;   //总时长


    @BindView(R.id.clarity)
    TextView clarity;   //切换分辨率

    @BindView(R.id.fullscreen)
    ImageView fullscreen;  //切换横竖屏

    @BindView(R.id.latout_tip)
    LinearLayout latout_tip;

    private LiveDetailBean liveDetailBean;
    /**
     * The WeChat order id, saved when the order is created and read again when the WeChat success
     * event arrives to ask the server for the result.
     */
    private String out_trade_no;;

    /**
     * The create_time of the first item of the last non-empty comment batch, sent with the next
     * comment request. It starts empty, so the first request carries "".
     */
    String time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail_system);
        ButterKnife.bind(this);
        // The handler must exist before initView, because initView calls getLiveInteraction, which
        // schedules the next poll on it.
        handler = new Handler(this);
        getBundle(getIntent());
        initView();
        getData();

    }

    /**
     * Only the id is read here; nothing else comes from the intent.
     */
    private void getBundle(Intent data) {
        if (data.hasExtra("live_id")) {
            live_id = data.getStringExtra("live_id");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LongPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LongPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        // Dropping every pending message stops both the polling chain and the reveal chain before
        // the activity goes away.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        LongPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveDetailSystem;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GET_Interaction:
                // Clearing any queued poll first keeps a single GET_Interaction pending, since
                // getLiveInteraction queues another one.
                handler.removeMessages(GET_Interaction);
                getLiveInteraction();
                break;
            case ADD_Interaction:
                addInteraction();
                break;
        }
        return false;
    }

    @OnClick({R.id.img_share, R.id.btn_back,R.id.img_gift,R.id.layout_new, R.id.tv_pay, R.id.ll_interaction, R.id.ll_desc,R.id.tv_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                doShareClick();
                break;
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_gift:
                doGiftClick();
                break;
            case R.id.layout_new:
                showInputDialog();
                break;
            case R.id.tv_pay:
                doPayDialog();
                break;
            // The two tab branches only switch views when isPay is true, so an unpaid charged item
            // stays on its current tab.
            case R.id.ll_interaction:
                if(isPay()){
                    tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                    tv_Interaction_Count.setBackground(getResources().getDrawable(R.drawable.shape_bg_interaction_red));
                    tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                    layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                    layout_desc_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                    layout_interaction.setVisibility(View.VISIBLE);
                    layout_info.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_desc:
                if(isPay()) {
                    tv_interaction_tab.setTextColor(getResources().getColor(R.color.tv_757575));
                    tv_Interaction_Count.setBackground(getResources().getDrawable(R.drawable.shape_bg_interaction_grad));
                    tv_desc_tab.setTextColor(getResources().getColor(R.color.tv_e60012));
                    layout_interaction_line.setBackgroundColor(getResources().getColor(R.color.transparent));
                    layout_desc_line.setBackgroundColor(getResources().getColor(R.color.tv_e60012));
                    layout_interaction.setVisibility(View.GONE);
                    layout_info.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_money:
                Tools.gotoPay();
                break;

        }

    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        interactionRecyclerView.setLayoutManager(linearLayoutManager);
        mInteractionLiveAdapter = new InteractionLiveAdapter(this, interactionData);
        interactionRecyclerView.setAdapter(mInteractionLiveAdapter);
        // This starts the recurring comment poll at once, before the live detail has arrived.
        getLiveInteraction();
    }

    private void getData() {
        // The reply arrives in apiListener.getLiveDetail, which stores the bean and calls
        // setDataDetail.
        mApiService.getLiveDetail(Constants.userInfoBean.getUser_id(), live_id, apiListener);
    }


    private void setDataDetail() {
        // Called each time a detail reply arrives, including the reload after a purchase, so it
        // rebuilds the page and re-evaluates the paid state through initYTB.
        tv_title.setText(liveDetailBean.getLive_title());

        try {
            Document doc = Jsoup.parse(liveDetailBean.getLive_info());
            Elements imgs = doc.getElementsByTag("img");
            // Every img tag is forced to full width with auto height so pictures in the HTML scale
            // to the WebView width.
            for (Element element : imgs) {
                element.attr("width", "100%").attr("height", "auto");
            }

            String result = doc.toString();

            // With a null base URL the HTML loads on its own. Any parsing failure is swallowed and
            // the rest of the page still fills in.
            tv_live_info.loadDataWithBaseURL(null,result, "text/html", "utf-8",null);
        }catch (Exception e){}

        tv_status.setText(liveDetailBean.getStatus());
        tv_number.setText(liveDetailBean.getNumber() + "人");
         Glide.with(context).load(liveDetailBean.getLive_pic()).into(videoplayer.thumbImageView);
        videoplayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onBack() {
                PanelManage.getInstance().PopView(null);
            }

            @Override
            public void onPrepared() {
                btn_back.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                videoplayer.thumbImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTv() {

            }

            @Override
            public void onColl() {

            }

            @Override
            public void onDown() {

            }

            @Override
            public void onShare() {

            }

            // Moves to the next entry of the video list when one finishes. Once the index passes
            // the end, get throws, the catch swallows it and playback stops.
            @Override
            public void onAutoCompletion(JzvdStd jzvd) {

                try{
                // curPlayPos is the same index that startPlay resets to 0, so finishing video 0
                // loads video 1 and so on.
                curPlayPos++;
                LinkedHashMap map = new LinkedHashMap();

                    map.put("超清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_fhd());
                 map.put("高清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_hd());
                 map.put("标清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_sd());

                 JZDataSource jzDataSource = new JZDataSource(map, "");
                 // The LinkedHashMap keeps insertion order, so index 1 selects the "高清" URL as the
                 // starting clarity here and in startPlay.
                 jzDataSource.currentUrlIndex = 1;
                 videoplayer.setUp(jzDataSource,0, JZMediaIjk.class);
                 videoplayer.startVideo();
                 }catch (Exception e){}



            }
        });
        initYTB();

    }


    /**
     * An item counts as paid unless is_charge is "1" and buy_id is empty. For example, is_charge
     * "1" with buy_id "" gives false, while is_charge "0" gives true whatever buy_id holds.
     */
    private boolean isPay(){
        if("1".equals(liveDetailBean.getIs_charge())){
            if(TextUtils.isEmpty(liveDetailBean.getBuy_id())){
                return false;
            }
            return  true;
        }else {
            return true;
        }
    }

    /**
     * Shows or hides both purchase tip views together. The price text is set with the ytb amount
     * either way.
     */
    private  void serOrderViewVisibility(int p){
        tv_roder_tip.setVisibility(p);
        latout_tip.setVisibility(p);

        tv_moer_price.setText(liveDetailBean.getYtb()+"一通币");
    }

    /**
     * Picks the source from the detail bean. An item whose status is "直播回放" plays look_back_url
     * with "https" replaced by "http", or an empty URL if there is none.
     */
    private void startPlay() {

        if("直播回放".equals(liveDetailBean.getStatus())){
            videoplayer.setUp(TextUtils.isEmpty(liveDetailBean.getLook_back_url())?"":liveDetailBean.getLook_back_url().replace("https","http"), "", 0, JZMediaIjk.class);
            videoplayer.startVideo();
        }else {
            videoplayer.setHasFull(true);
            // For live_type "2" with a non-empty video list, it builds a three-clarity source from
            // the first video and resets curPlayPos. Any other case plays live_url directly.
            if("2".equals(liveDetailBean.getLive_type())){
                if (liveDetailBean.getVideoList()!=null && !liveDetailBean.getVideoList().isEmpty()) {
                    curPlayPos=0;
                    LinkedHashMap map = new LinkedHashMap();

                    map.put("超清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_fhd());
                    map.put("高清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_hd());
                    map.put("标清", liveDetailBean.getVideoList().get(curPlayPos).getVideo_url_sd());

                    JZDataSource jzDataSource = new JZDataSource(map, "");
                    jzDataSource.currentUrlIndex = 1;
                    videoplayer.setUp(jzDataSource,0, JZMediaIjk.class);
                    videoplayer.startVideo();
                }else {
                    videoplayer.setUp(liveDetailBean.getLive_url(), "", 0, JZMediaIjk.class);
                    videoplayer.startVideo();
                }
            }else {
                videoplayer.setUp(liveDetailBean.getLive_url(), "", 0, JZMediaIjk.class);
                videoplayer.startVideo();
            }

        }


        // Each start of playback is reported to the server, with the same "3" type argument used
        // by the other calls on this content.
        mApiService.play(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3", apiListener);
    }

    /**
     * Index into liveDetailBean's video list. It is reset by startPlay and advanced by
     * onAutoCompletion.
     */
    private int curPlayPos=0;

    /**
     * The branch point between playing and asking for payment. It runs after each detail load and
     * again on PaySuccessEvent, which can restart playback.
     */
    private void initYTB() {
        tv_ytb.setText("可用一通币" + Constants.userInfoBean.getYtb());
        if (isPay()) {
            layout_pay.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            startPlay();
            serOrderViewVisibility(View.GONE);
        } else {
            layout_pay.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            serOrderViewVisibility(View.VISIBLE);
        }

    }

    // 评论对话框
    private void showInputDialog() {
        // The listener builds a CommentBean from the logged-in user and the current time and
        // passes it to the comment request. The callback only toasts the outcome and does not
        // touch the comment list.
        InputDialog dialog = new InputDialog(context, "3", live_id, "", "", new IInputDialogListener() {
            @Override
            public void onSendClick(String type, String videoId, String parentId, String content) {
                CommentBean communityBean = new CommentBean();
                communityBean.setAvatar(Constants.userInfoBean.getAvatar());
                communityBean.setUser_name(Constants.userInfoBean.getUser_name());
                communityBean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                communityBean.setEval_content(content);
                communityBean.setPerson(parentId);
                communityBean.setVideo_id(videoId);
                mApiService.comment(null, communityBean, Constants.userInfoBean.getUser_id(), type, videoId, parentId, content, apiListener);

            }
        });
        dialog.show();
    }

    private void doShareClick() {
        if(liveDetailBean==null){
            return;
        }
        // Share types 0 and 1 both go to WeChat, with 0 or 1 as the last argument. Type 2 goes to
        // QQ, and any other type does nothing.
        ShareLiveDialog.Builder builder = new ShareLiveDialog.Builder(context, liveDetailBean, new IShareDialogListener() {
            @Override
            public void onShareClick(int shareType, Object object) {
                LiveDetailBean bean = (LiveDetailBean) object;
                String url = String.format(Constants.H5_liveVideo,bean.getLive_id());
                if (shareType == 0) {
                    //微信分享
                    WXAPIUtil.getInstance().shareUrlToWx(url,bean.getLive_title(),bean.getLive_info(), 0);
                    // WeChat shares are reported with "1" and QQ shares with "2" as the fourth
                    // argument.
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getLive_id(), "3", "1",  apiListener);
                } else if (shareType == 1) {
                    //朋友圈分享
                    WXAPIUtil.getInstance().shareUrlToWx(url,bean.getLive_title(),bean.getLive_info(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getLive_id(), "3", "1",  apiListener);
                } else if (shareType == 2) {
                    //qq分享
                    QQAPIUtil.getInstance().doShare(getActivity(),url, bean.getLive_title(),bean.getLive_info());
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getLive_id(), "3", "2",  apiListener);
                }
            }

            @Override
            public void onReportClick(Object object) {
                LiveDetailBean bean = (LiveDetailBean) object;
                doReportClick(bean.getLive_id());
            }

            @Override
            public void onCollectClick(Object object) {
                LiveDetailBean bean = (LiveDetailBean) object;
                // Acts as a toggle. An empty collect_id sends collect, otherwise cancelCollect.
                // Both callbacks update collect_id, so the next tap sends the other call.
                if(TextUtils.isEmpty(bean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), bean.getLive_id(), "3", apiListener);
                }else {
                    mApiService.cancelCollect(bean.getCollect_id(), apiListener);
                }
            }

            @Override
            public void onTasteClick(Object object) {
            }

            @Override
            public void onLinkClick(Object o) {
                LiveDetailBean bean = (LiveDetailBean) o;
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", bean.getLive_url());
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.toast("地址已复制到系统剪贴板");
            }
        }) ;
        builder.build().show();
    }

    private void doGiftClick() {
        GiftDialog.Builder builder = new GiftDialog.Builder(context,live_id) ;
        builder.build().show();
    }

    // 添加互动
    private void addInteraction() {
        // Each run reveals one queued comment and schedules itself again 500 ms later until the
        // queue is empty. For example, 3 queued items show at 0, 500 and 1000 ms, and the run at
        // 1500 ms finds the queue empty and ends the chain.
        if (interactionDataCopy.isEmpty()) {
        } else {
            interactionData.add(interactionDataCopy.get(0));
            interactionDataCopy.remove(0);
            // Removing first keeps only one reveal chain running even when a new batch calls this
            // again while a chain is already pending.
            handler.removeMessages(ADD_Interaction);
            handler.sendEmptyMessageDelayed(ADD_Interaction, 500);
            mInteractionLiveAdapter.notifyDataSetChanged();
            interactionRecyclerView.smoothScrollToPosition(interactionData.size() - 1);
        }
    }

    // 获取互动评论
    private void getLiveInteraction() {
        // Sends the comment request with the current time cursor and also refreshes the audience
        // count.
        mApiService.getLiveInteraction(live_id,time, apiListener);
        mApiService.getLiveNum(live_id, apiListener);
        // Queues the next poll 10 seconds later. handleMessage calls this again, so the poll
        // repeats until onDestroy clears the handler.
        handler.sendEmptyMessageDelayed(GET_Interaction, 1000 * 10);
    }

    private void doReportClick(String contentId) {
        ReportDialog reportDialog = new ReportDialog(context, contentId, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String content_id, String content, String contact_name) {
                mApiService.report(Constants.userInfoBean.getUser_id(), content_id, "3", content, contact_name, apiListener);
            }
        });
        reportDialog.show();
    }

    /**
     * The dialog reports the chosen method: 1 pays with the ytb balance, 2 with WeChat and 3 with
     * Alipay.
     */
    private void doPayDialog() {
        PayDialog.Builder builder = new PayDialog.Builder(context, "", liveDetailBean.getRmb(), liveDetailBean.getYtb(), new PayDialog.OnSelectListener() {
            @Override
            public void onItemClick(int p) {
                if (p == 1) {
                    // Both sides are parsed as doubles, so a balance of "50" covers a price of
                    // "49.5". A non-numeric string throws NumberFormatException here.
                    if (Double.valueOf(Constants.userInfoBean.getYtb()) >= Double.valueOf(liveDetailBean.getYtb())) {
                        mApiService.buy(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3", liveDetailBean.getYtb(), "1", apiListener);
                    } else {
                        ToastUtil.toast("余额不足");
                    }
                } else if (p == 2) {
                    // The yuan price is converted to whole cents by multiplying by 100 and
                    // truncating. For example, "12.5" becomes 1250.
                    int price=(int) (Float.valueOf(liveDetailBean.getRmb())*100);
                    mApiService.getwxpaymsg(String.valueOf(price), apiListener);
                } else if (p == 3) {
                    mApiService.alipay( liveDetailBean.getRmb(), apiListener);
                }
            }
        });
        builder.build().show();
    }

    /**
     * Receives every server reply this screen requests and moves each flow on: payment replies
     * lead to buy, and a successful buy leads to a detail reload.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getwxpaymsg(WxPayResult data) {
            if (data != null) {
                // Saved before the WeChat payment is launched so onPostEventBus can check this
                // order once the success event comes back.
                out_trade_no=data.getOut_trade_no();
                PayUtil.doWinXinPay(LiveDetailSystemActivity.this,data);
            } else {
                ToastUtil.toast("微信支付失败");
            }
        }

        @Override
        public void getwxpayResult(boolean isSucc) {
            if (isSucc) {
                // A confirmed cash payment records the purchase with the rmb amount and "2" as the
                // last argument. The balance path in doPayDialog sends the ytb amount with "1".
                mApiService.buy(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3", liveDetailBean.getRmb(), "2", apiListener);
            }else {
                ToastUtil.toast("购买失败");
            }
        }

        @Override
        public void alipay(String info) {
            if (!TextUtils.isEmpty(info)) {
                // The Alipay result is delivered to mHandler as message 1 carrying a map.
                PayUtil.doAliPay(LiveDetailSystemActivity.this,mHandler,info);
            }
        }

        @Override
        public void getLiveNum(String liveId, String liveTime,String profit,String praise,String audience) {
            if (!TextUtils.isEmpty(liveId)) {
                // Only the audience figure is used. The other values in the reply are ignored.
                tv_number.setText(audience + "人");
            }
        }

        @Override
        public void collect(String collectId, String targetId) {
            if (!TextUtils.isEmpty(collectId)) {
                ToastUtil.toast("收藏成功");
                // Storing the new id makes the next share-dialog collect tap send a cancel
                // instead.
                liveDetailBean.setCollect_id(collectId);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp,String collectId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                liveDetailBean.setCollect_id("");
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }



        @Override
        public void getLiveDetail(LiveDetailBean content) {
            // A null reply is ignored, leaving any earlier bean and page as they were.
            if (content != null) {
                liveDetailBean = content;
                setDataDetail();
            }
        }

        @Override
        public void getLiveInteraction(List<InteractionBean> list,int allCount) {
            try {
                if (list != null && !list.isEmpty()) {

                    // The first item's create_time becomes the cursor for the next poll. An empty
                    // or null batch leaves the cursor unchanged.
                    time=list.get(0).getCreate_time();

                    tv_Interaction_Count.setText(Tools.toString(String.valueOf(allCount)) + "条留言");
                    // New items are appended to the waiting queue and the reveal starts at once.
                    // Any exception in this block is swallowed.
                    interactionDataCopy.addAll(list);
                    addInteraction();
                }
            }catch (Exception e){}

        }

        @Override
        public void comment(BaseResp baseResp,CommentBean parent,CommentBean added) {
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }

        }

        @Override
        public void report(BaseResp baseResp) {
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                ToastUtil.toast("举报成功");
            } else {
                ToastUtil.toast("举报失败");
            }
        }

        @Override
        public void buy(BaseResp data) {
            if (data != null && "0".equals(data.getStatus())) {
                // buy_id is marked first so isPay turns true at once, and then getData reloads the
                // detail, whose callback runs initYTB and starts playback.
                liveDetailBean.setBuy_id("1");
                ToastUtil.toast("购买成功");
                getData();
            } else {
                ToastUtil.toast("购买失败");
            }
        }

    };

    /**
     * A second handler, created with the default constructor, that only receives Alipay results as
     * message 1. Every other message code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    // 支付宝支付后状态
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" leads to the buy call. Any other status shows a
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mApiService.buy(Constants.userInfoBean.getUser_id(), liveDetailBean.getLive_id(), "3", liveDetailBean.getRmb(), "2", apiListener);
                    } else {
                        ToastUtil.toast("支付失败");
                    }
                    break;
            }
        }
    };


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(WinXinPaySuccessEvent event){
        if(!TextUtils.isEmpty(out_trade_no)){
            mApiService.getwxpayResult(out_trade_no, apiListener);
        }
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(RewardEvent event) {
        // Polls immediately and restarts the 10-second timer, since getLiveInteraction queues a
        // fresh GET_Interaction.
        handler.removeMessages(GET_Interaction);
        getLiveInteraction();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(PaySuccessEvent event) {
        // Re-evaluates the paid state and the balance text. If the item now counts as paid,
        // playback starts again.
        initYTB();
    }
}
