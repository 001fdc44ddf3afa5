/*
 * Loads one live's detail for the "live_id" extra, fills the views and starts a once-a-second
 * countdown through a Handler whose only message is 0. Every action except back waits for that
 * detail. Booking a paid live the user hasn't bought first shows the price dialog, which is given
 * book as its callback. Follow picks its call from the detail's follow flag, and the label changes
 * only when the server answers status "0". Sharing builds the live's H5 link, sends it through the
 * chosen platform and reports the share.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.LiveBookDialog;
import com.nornezo.traditional.components.dialog.LiveFeeDialog;
import com.nornezo.traditional.components.dialog.ShareLiveDialog;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.LiveDetailBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.Date;

/**
 * The older booking page of an upcoming live: anchor, cover, title, HTML info and a countdown to the start,
 * with book (a paid live first says what it costs), follow and share.
 */
public class LiveDetailBookActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_head_name)
    TextView tv_head_name;
    @BindView(R.id.imgItem)
    ImageView imgItem;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_att)
    TextView tv_att;
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_live_info)
    WebView tv_live_info;
    @BindView(R.id.tv_live_countdown)
    TextView tv_live_countdown;

    private String live_id;
    private LiveDetailBean liveDetailBean;
    /**
     * Its messages go to handleMessage on this activity; they are cleared in onDestroy, so no tick
     * runs after the views are gone.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail_book);
        ButterKnife.bind(this);
        mHandler = new Handler(this);
        live_id = getIntent().getStringExtra("live_id");
        mApiService.getLiveDetail(Constants.userInfoBean.getUser_id(), live_id, apiListener);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.tv_live_book, R.id.layout_att, R.id.tv_share})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PanelManage.getInstance().PopView(null);
        } else if (liveDetailBean == null) {
            return;
        } else if (view.getId() == R.id.tv_live_book) {
            // A charged live ("1") with no buy id shows the price first.
            if ("1".equals(liveDetailBean.getIs_charge()) && TextUtils.isEmpty(liveDetailBean.getBuy_id())) {
                new LiveFeeDialog(context, "该直播为付费直播，观看需" + liveDetailBean.getYtb() + "一通币，确定预约吗？", this::book).show();
            } else {
                book();
            }
        } else if (view.getId() == R.id.layout_att) {
            // Picks unfollow or follow from the current flag; the label only changes in the reply.
            if ("1".equals(liveDetailBean.getFollow())) {
                mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), liveDetailBean.getUser_id(), apiListener);
            } else {
                mApiService.follow(Constants.userInfoBean.getUser_id(), liveDetailBean.getUser_id(), apiListener);
            }
        } else if (view.getId() == R.id.tv_share) {
            doShareClick();
        }
    }

    private void book() {
        mApiService.liveSubscribe(Constants.userInfoBean.getUser_id(), live_id, apiListener);
    }

    /** Whole days, hours and minutes left until the start, once a second; the status once it has begun. */
    @Override
    public boolean handleMessage(Message msg) {
        // Only reached after setDataDetail, so liveDetailBean is set. A time that can't be parsed
        // gives -1, and the status is shown instead.
        Date start = TimeUtil.StrToDate(liveDetailBean.getLive_time());
        long left = start == null ? -1 : (start.getTime() - System.currentTimeMillis()) / 1000;
        if (left >= 0) {
            // Example: 90061 seconds left gives 1 day (90061/86400), 1 hour (25 hours mod 24) and
            // 1 minute (1501 minutes mod 60).
            tv_live_countdown.setText("距开播" + left / 86400 + "天" + left / 3600 % 24 + "小时" + left / 60 % 60 + "分");
            // Re-posts itself, so the chain runs until the start time passes or onDestroy clears
            // it.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // Once the start has passed, the chain stops and the live's status text is shown.
            tv_live_countdown.setText(liveDetailBean.getStatus());
        }
        return true;
    }

    private void setDataDetail() {
        Tools.setItemImage(img_head, liveDetailBean.getAvatar(), 6);
        Tools.setItemImage(imgItem, liveDetailBean.getLive_pic(), 1);
        tv_head_name.setText(liveDetailBean.getUser_name());
        tv_count.setText(liveDetailBean.getNumber() + "人");
        tv_att.setText("1".equals(liveDetailBean.getFollow()) ? "已关注" : "关注");
        tv_live_title.setText(liveDetailBean.getLive_title());
        // The info is HTML, so it is loaded into the WebView with a null base URL.
        tv_live_info.loadDataWithBaseURL(null, liveDetailBean.getLive_info(), "text/html", "utf-8", null);
        // Dropping any pending tick first keeps a single chain running if the detail is loaded
        // again.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    private void doShareClick() {
        new ShareLiveDialog.Builder(context, liveDetailBean, new IShareDialogListener() {
            @Override
            public void onShareClick(int platform, Object bean) {
                // Constants.H5_liveVideo is a format string that takes the live id.
                String url = String.format(Constants.H5_liveVideo, live_id);
                // Platform 2 goes through QQAPIUtil; every other platform value is passed on to
                // WXAPIUtil.
                if (platform == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), url, liveDetailBean.getLive_title(), liveDetailBean.getLive_info());
                } else {
                    WXAPIUtil.getInstance().shareUrlToWx(url, liveDetailBean.getLive_title(), liveDetailBean.getLive_info(), platform);
                }
                // The share is reported with "3", plus "2" for platform 2 and "1" otherwise.
                mApiService.share(Constants.userInfoBean.getUser_id(), live_id, "3", platform == 2 ? "2" : "1", apiListener);
            }

            // The dialog's other actions do nothing on this page.
            @Override
            public void onCollectClick(Object bean) {
            }

            @Override
            public void onTasteClick(Object bean) {
            }

            @Override
            public void onLinkClick(Object bean) {
            }

            @Override
            public void onReportClick(Object bean) {
            }
        }).build().show();
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getLiveDetail(LiveDetailBean bean) {
            // A null reply leaves the page as it was, so the actions stay disabled.
            if (bean != null) {
                liveDetailBean = bean;
                setDataDetail();
            }
        }

        @Override
        public void liveSubscribe(BaseResp resp) {
            if (resp != null && "0".equals(resp.getStatus())) {
                new LiveBookDialog(context).show();
            } else {
                ToastUtil.toast("预约失败");
            }
        }

        @Override
        public void follow(BaseResp resp, String status, String followId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                // Kept in step with the label, so the next tap picks the opposite call.
                liveDetailBean.setFollow("1");
                tv_att.setText("已关注");
            }
        }

        @Override
        public void cancelFollow(BaseResp resp, String followId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                liveDetailBean.setFollow("0");
                tv_att.setText("关注");
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LiveDetailBook;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
