/*
 * Lets the user withdraw part of the balance held in Constants.userInfoBean. The cash button
 * checks the typed amount against the balance and opens a dialog with two routes. One asks
 * mApiService.aliauth for an auth string, runs PayUtil.doAliAuthV2 and gets a user_id back through
 * mHandler. The other uses the saved wechart id, or logs in and waits for OpenIdSuccessEvent. Both
 * routes end in cash(), whose reply lowers the balance, persists the user info and closes the
 * panel.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.alipay.AuthResult;
import com.nornezo.traditional.alipay.PayUtil;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.CashDialog;
import com.nornezo.traditional.events.OpenIdSuccessEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashActivity extends BaseActivity {
    @BindView(R.id.tv_rmb)
    TextView tv_rmb;
    @BindView(R.id.et_number)
    EditText et_number;
    private String cashNumber;

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void aliauth(String result) {
            // An empty auth string ends the route with a failure toast; otherwise the auth result
            // comes back through mHandler.
            if (!TextUtils.isEmpty(result)) {
                PayUtil.doAliAuthV2(CashActivity.this, mHandler, result);
            } else {
                ToastUtil.toast("支付包授权失败");
            }
        }

        @Override
        public void cash(BaseResp resp) {
            // Only status "0" counts as success; a null response or any other status leaves the
            // balance and input untouched.
            if (resp != null && "0".equals(resp.getStatus())) {

                // The amount is the one recorded when the request was sent, so later edits to the
                // input field do not change it.
                float decrease = Float.valueOf(cashNumber);
                float rmb = Float.valueOf(Constants.userInfoBean.getRmb());
                et_number.setText("");
                // Locale.US keeps a dot as the decimal separator so Float.valueOf and
                // Double.valueOf can parse the stored string again; e.g. balance "100.00" minus
                // "30.5" gives "69.50".
                String des = String.format(Locale.US, "%.2f", rmb - decrease);
                tv_rmb.setText(des);
                Constants.userInfoBean.setRmb(des);
                String userInfo = new Gson().toJson(Constants.userInfoBean);
                // Saved as JSON under the same "UserInfo" key that onPostEventBus writes.
                SharedPreferencesUtils.getInstance().put("UserInfo", userInfo);
                ToastUtil.toast("提现成功");
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("提现失败");
            }

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message code 2 is handled, and its obj must be a Map of strings for AuthResult.
            switch (msg.what) {
                // 支付宝授权结果
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        try {
                            String result = authResult.getResult();
                            // The result is read as '&'-joined key=value pairs: "a=1&user_id=42"
                            // gives user_id "42". A pair without '=' throws on arr[1], and the
                            // catch turns that into the failure toast.
                            String[] kva = result.split("&");
                            Map<String, String> kvm = new HashMap<>();
                            for (String s : kva) {
                                String[] arr = s.split("=");
                                kvm.put(arr[0], arr[1]);
                            }
                            String user_id = kvm.get("user_id");
                            // Type "1" sends the parsed user_id as the token; the other route
                            // sends type "2" with the openid.
                            cash("1", user_id);
                        } catch (Exception e) {
                            ToastUtil.toast("支付包授权失败");
                        }
                    } else {
                        ToastUtil.toast("支付包授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.tv_cash, R.id.tv_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_withdraw:
                Bundle bundle = new Bundle();
                bundle.putString("title", "提现记录");
                bundle.putString("url", String.format(Constants.H5_withdrawList, Constants.userInfoBean.getUser_id()));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
                break;
            case R.id.tv_cash:
                String number = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.toast("请输入提现金额");
                    return;
                }
                // An amount equal to the balance is allowed. A non-numeric amount is rejected here.
                double amount;
                try {
                    amount = Double.valueOf(number);
                } catch (NumberFormatException e) {
                    ToastUtil.toast("请输入提现金额");
                    return;
                }
                // Compared as doubles: with a balance of "50.00", input "50" opens the dialog and
                // "60" shows the limit toast.
                if (Double.valueOf(Constants.userInfoBean.getRmb()) >= amount) {
                    CashDialog dialog = new CashDialog(context, new CashDialog.ICashDialogListener() {
                        @Override
                        public void onAliClick() {
                            mApiService.aliauth(apiListener);
                        }

                        @Override
                        public void onWeixnClick() {
                            // A saved wechart id is reused directly; without one, login starts and
                            // the withdrawal resumes in onPostEventBus.
                            if (!TextUtils.isEmpty(Constants.userInfoBean.getWechart())) {
                                cash("2", Constants.userInfoBean.getWechart());
                            } else {
                                WXAPIUtil.getInstance().doWinXinLogin();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    ToastUtil.toast("你只能提取" + Constants.userInfoBean.getRmb() + "元");
                }
                break;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(OpenIdSuccessEvent event) {
        // Runs on the main thread with priority 100. A non-empty openID is stored, persisted and
        // used at once as the type "2" token.
        if (TextUtils.isEmpty(event.openID)) return;
        Constants.userInfoBean.setWechart(event.openID);
        String userInfo = new Gson().toJson(Constants.userInfoBean);
        SharedPreferencesUtils.getInstance().put("UserInfo", userInfo);
        cash("2", event.openID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        // Shows the stored balance string unchanged; a successful withdrawal later replaces it
        // with a two-decimal value.
        tv_rmb.setText(Constants.userInfoBean.getRmb());
    }

    private void cash(String type, String token) {
        // Reads the input again at call time, which on both async routes is after auth or login
        // returns, and records it for the reply.
        String number = et_number.getText().toString().trim();
        cashNumber = number;
        mApiService.cash(Constants.userInfoBean.getUser_id(), number, type, token, apiListener);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Cash;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
