/*
 * Recharges the user's coin balance with a package from Constants.RechargePackageList, paid by
 * WeChat, Alipay or the cash balance. pay() snapshots the selected package into paying. WeChat and
 * Alipay then go through their SDKs, while the balance path checks the funds locally. Each
 * successful payment ends in doRecharge, whose recharge callback adds the package's coins to
 * Constants.userInfoBean. On the balance path it also subtracts the price. It then saves the bean
 * as JSON under "UserInfo", posts PaySuccessEvent and pops the panel.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.alipay.PayResult;
import com.nornezo.traditional.alipay.PayUtil;
import com.nornezo.traditional.alipay.WxPayResult;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.PaySuccessEvent;
import com.nornezo.traditional.events.WinXinPaySuccessEvent;
import com.nornezo.traditional.model.bean.RechargePackageBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListRechargeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;
import java.util.Map;

/**
 * Recharge: a coin package from Constants.RechargePackageList, paid with WeChat, Alipay or the cash balance. Once
 * paid the coins are credited (recharge), the new balances saved under "UserInfo" and PaySuccessEvent posted.
 */
public class PayActivity extends BaseActivity {
    @BindView(R.id.img_select_weixin)
    ImageView img_select_weixin;
    @BindView(R.id.img_select_ali)
    ImageView img_select_ali;
    @BindView(R.id.img_select_money)
    ImageView img_select_money;
    @BindView(R.id.age_recycler)
    RecyclerView mRecyclerView;

    private ListRechargeAdapter mAdapter;
    /**
     * The package highlighted in the grid. It starts as the first package when the list is not
     * empty, and stays null otherwise.
     */
    private RechargePackageBean cur;
    /** The package being paid for, kept while the payment runs. */
    private RechargePackageBean paying;
    /** 选项--微信-1；支付宝-2；余额-3 **/
    private int type = 1;
    /**
     * Recorded when pay() starts, so the recharge callback deducts the cash balance only for a
     * balance payment.
     */
    private boolean fromBalance;
    /**
     * The WeChat order number from getwxpaymsg. Without it the WeChat success event does nothing.
     */
    private String out_trade_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ListRechargeAdapter(this, Constants.RechargePackageList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cur = mAdapter.getItem(position);
                mAdapter.setCurSelect(cur);
                mAdapter.notifyDataSetChanged();
            }
        });
        // The first package is preselected. With an empty list cur stays null, and pay() refuses
        // with a toast.
        if (!Constants.RechargePackageList.isEmpty()) {
            cur = Constants.RechargePackageList.get(0);
            mAdapter.setCurSelect(cur);
        }
        // WeChat is the default payment method.
        select(1);
    }

    @OnClick({R.id.btn_back, R.id.tv_recharge, R.id.rl_weixin, R.id.rl_ali, R.id.rl_money, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_recharge://充值记录
                Bundle bundle = new Bundle();
                bundle.putString("title", "充值记录");
                bundle.putString("url", String.format(Constants.H5_consumeList, Constants.userInfoBean.getUser_id()));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
                break;
            case R.id.rl_weixin:
                select(1);
                break;
            case R.id.rl_ali:
                select(2);
                break;
            case R.id.rl_money:
                select(3);
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    /**
     * Updates the type field and the three radio-style icons together, so exactly the icon for the
     * chosen type (1, 2 or 3) shows as selected.
     */
    private void select(int type) {
        this.type = type;
        img_select_weixin.setImageResource(type == 1 ? R.mipmap.ico_select_p : R.mipmap.ico_select_n);
        img_select_ali.setImageResource(type == 2 ? R.mipmap.ico_select_p : R.mipmap.ico_select_n);
        img_select_money.setImageResource(type == 3 ? R.mipmap.ico_select_p : R.mipmap.ico_select_n);
    }

    private void pay() {
        if (cur == null) {
            ToastUtil.toast("请选择充值金额");
            return;
        }
        // The package is copied now, so changing the grid selection while a payment runs does not
        // change what is credited.
        paying = cur;
        fromBalance = type == 3;
        if (type == 1) {
            // WeChat takes the price in fen as an integer string. For example, a price of "6"
            // becomes 6.0 × 100 = 600, sent as "600".
            mApiService.getwxpaymsg(String.valueOf((int) (Float.valueOf(paying.getRmb()) * 100)), apiListener);
        } else if (type == 2) {
            mApiService.alipay(paying.getRmb(), apiListener);
        } else if (Double.valueOf(Constants.userInfoBean.getRmb()) >= Double.valueOf(paying.getRmb())) {
            doRecharge();
        } else {
            ToastUtil.toast("余额不足");
        }
    }

    /**
     * All three payment paths meet here. The package's price and coin amount are sent for the
     * current user.
     */
    private void doRecharge() {
        mApiService.recharge(Constants.userInfoBean.getUser_id(), paying.getRmb(), paying.getYtb(), apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getwxpaymsg(WxPayResult wxPayBean) {
            if (wxPayBean != null) {
                // The order number is kept so that onPostEventBus can ask the server for this
                // order's result after the WeChat client reports back.
                out_trade_no = wxPayBean.getOut_trade_no();
                PayUtil.doWinXinPay(PayActivity.this, wxPayBean);
            } else {
                ToastUtil.toast("微信支付失败");
            }
        }

        @Override
        public void getwxpayResult(boolean isSuccess) {
            if (isSuccess) {
                // The WeChat payment is confirmed by the server, not just by the client event,
                // before coins are credited.
                doRecharge();
            } else {
                ToastUtil.toast("支付失败");
            }
        }

        @Override
        public void alipay(String orderInfo) {
            if (!TextUtils.isEmpty(orderInfo)) {
                // mHandler receives the Alipay result as a message; see handleMessage.
                PayUtil.doAliPay(PayActivity.this, mHandler, orderInfo);
            } else {
                ToastUtil.toast("支付失败");
            }
        }

        @Override
        public void recharge(BaseResp resp) {
            // A status of "0" is the only one treated as success.
            if (resp != null && "0".equals(resp.getStatus())) {
                // Coins are added as doubles and stored with Java's default formatting. For
                // example, "100" + "60" is saved as "160.0".
                double ytb = Double.valueOf(Constants.userInfoBean.getYtb()) + Double.valueOf(paying.getYtb());
                Constants.userInfoBean.setYtb(ytb + "");
                if (fromBalance) {
                    // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse
                    // the value again. For example, 10.00 − 6 is stored as "4.00".
                    Constants.userInfoBean.setRmb(String.format(Locale.US, "%.2f", Double.valueOf(Constants.userInfoBean.getRmb()) - Double.valueOf(paying.getRmb())));
                }
                // The updated bean is persisted, so the new balances survive a restart.
                SharedPreferencesUtils.getInstance().put("UserInfo", new Gson().toJson(Constants.userInfoBean));
                EventBus.getDefault().post(new PaySuccessEvent());
                ToastUtil.toast("充值成功");
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("充值失败");
            }
        }
    };

    /**
     * Handles the Alipay result that PayUtil.doAliPay sends back. It ignores any message whose
     * what is not ALI_SDK_PAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != PayUtil.ALI_SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only the result status "9000" leads to doRecharge; any other status shows a failure
            // toast.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                doRecharge();
            } else {
                ToastUtil.toast("支付失败");
            }
        }
    };

    /**
     * Priority 100 puts this subscriber ahead of lower-priority subscribers of
     * WinXinPaySuccessEvent. MAIN makes the call run on the UI thread.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(WinXinPaySuccessEvent event) {
        if (!TextUtils.isEmpty(out_trade_no)) {
            mApiService.getwxpayResult(out_trade_no, apiListener);
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Pay;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
