/*
 * Converts part of the user's virtual-coin balance into an RMB balance. Typing a whole number
 * updates rmb through Constants.exchangeRatio and shows it in tv_rate; the exchange button checks
 * the entry against the stored ytb balance, opens a confirmation dialog, and on confirm sends the
 * request after storing the amounts in exchangingYtb and exchangingRmb. The shared apiListener's
 * exchange callback uses those stored amounts to adjust Constants.userInfoBean, saves it to shared
 * preferences as JSON and clears the inputs. The record button opens an H5 page of past exchanges.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.dialog.ExchangeDialog;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.Locale;

public class ConvertActivity extends BaseActivity {
    @BindView(R.id.tv_ytb)
    TextView tv_ytb;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.tv_rate)
    TextView tv_rate;

    /**
     * Recomputed on every text change; empty or non-integer text leaves it at the value from the
     * last valid entry.
     */
    private float rmb = 0;//人民币

    // Amounts sent with the pending exchange request.
    private int exchangingYtb = 0;
    private float exchangingRmb = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.tv_ok, R.id.tv_etc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok://兑换记录
                Bundle bundle = new Bundle();
                bundle.putString("title", "兑换记录");
                // H5_vcoinList is a format string filled with the current user id.
                bundle.putString("url", String.format(Constants.H5_vcoinList, Constants.userInfoBean.getUser_id()));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, bundle);
                break;
            case R.id.tv_etc://立即兑换
                String et_num = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(et_num)) {
                    ToastUtil.toast("请输入兑换数量");
                    return;
                }
                // Example: a balance of "100" with an entry of "30" opens the confirmation dialog;
                // an entry of "150" shows the toast naming the balance of 100 instead.
                if (Double.valueOf(Constants.userInfoBean.getYtb()) >= Double.valueOf(et_num)) {
                    // Back presses and touches outside do not dismiss the dialog.
                    ExchangeDialog exchangeDialog = new ExchangeDialog(context, new ExchangeDialog.IExchangeDialogListener() {
                        @Override
                        public void onExchangeClick() {
                            // The field is read again at confirm time and rmb is whatever the text
                            // watcher last computed; both are stored before the request so the
                            // reply applies the same amounts that were sent.
                            int ytb = Integer.valueOf(et_number.getText().toString().trim());
                            exchangingYtb = ytb;
                            exchangingRmb = rmb;
                            mApiService.exchange(Constants.userInfoBean.getUser_id(), String.valueOf(rmb),
                                    String.valueOf(ytb), apiListener);
                        }
                    });
                    exchangeDialog.setCancelable(false);
                    exchangeDialog.setCanceledOnTouchOutside(false);
                    exchangeDialog.show();
                } else {
                    ToastUtil.toast("你只能兑换" + Constants.userInfoBean.getYtb() + "虚拟币");
                }
                break;
            default:
                break;
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        /**
         * 兑换
         */
        @Override
        public void exchange(BaseResp resp) {
            // Any status other than "0", or a null reply, only shows the failure toast and changes
            // no balance.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("兑换成功");
                // The balance is reduced by the amount sent with the request.
                // The field is cleared only afterwards.
                float ytb = Float.valueOf(Constants.userInfoBean.getYtb()) - exchangingYtb;
                // Concatenating a float stores, for example, "70.0" for 100 minus 30, so the
                // balance string gains a decimal part after an exchange.
                Constants.userInfoBean.setYtb(ytb + "");
                // Locale.US keeps a dot as the decimal separator so Float.valueOf can parse the
                // value next time; example: "5.00" plus 2.5 gives "7.50".
                String rmb_s = String.format(Locale.US, "%.2f", Float.valueOf(Constants.userInfoBean.getRmb()) + exchangingRmb);
                Constants.userInfoBean.setRmb(rmb_s);
                tv_ytb.setText(Constants.userInfoBean.getYtb());
                String json = new Gson().toJson(Constants.userInfoBean);
                // The updated user info is written as JSON under "UserInfo" so the stored copy
                // matches the in-memory one.
                SharedPreferencesUtils.getInstance().put("UserInfo", json);
                // Clearing the field runs the watcher, whose parse of empty text fails and is
                // ignored, so tv_rate is cleared explicitly.
                et_number.setText("");
                tv_rate.setText("");
            } else {
                ToastUtil.toast("兑换失败");
            }
        }
    };

    private void initView() {
        tv_ytb.setText(Constants.userInfoBean.getYtb());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Integer.valueOf accepts only whole numbers, so empty text or "12.5" throws
                    // and the catch leaves rmb and tv_rate as they were.
                    int ytb = Integer.valueOf(et_number.getText().toString().trim());
                    rmb = ytb / Constants.exchangeRatio;
                    tv_rate.setText("你已输入价值" + rmb + "元余额的虚拟币");
                } catch (Exception e) {
                    // 输入为空或不是整数时忽略
                }
            }
        });
    }

    @Override
    public int getPanelID() {
        // Identifies this screen to the panel system.
        return PanelInfo.ID_Convert;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without handling it.
        return false;
    }
}
