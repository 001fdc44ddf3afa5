/*
 * Shows the user's wallet balances, taken from the shared Constants.userInfoBean and refreshed on
 * every resume. A cash-out button is enabled only when the balance is positive. Clicks on the
 * bound views go through PanelManage, which either pops this panel on back or pushes another panel
 * by id. The two record entries push the H5 panel with a title and a URL built from the user id.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_ytb)
    TextView tv_ytb;
    @BindView(R.id.tv_rmb)
    TextView tv_rmb;
    @BindView(R.id.tv_cash)
    TextView tv_cash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    /**
     * All six ids share this handler and the switch picks the action by view id; layout_cash opens
     * the convert panel while tv_cash opens the cash panel.
     */
    @OnClick({R.id.tv_cash,R.id.btn_back,R.id.layout_record,R.id.layout_cash,R.id.layout_shop,R.id.tv_etc})
    public void onClick(View view) {
        // Stays null for panels pushed without arguments; only the H5 cases fill it.
        Bundle mBundle=null;
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
            break;
            case R.id.tv_cash:
                PanelManage.getInstance().PushView(PanelInfo.ID_Cash, null);
            break;
            case R.id.layout_cash:
                PanelManage.getInstance().PushView(PanelInfo.ID_Convert, null);
                break;
            case R.id.tv_etc:
                PanelManage.getInstance().PushView(PanelInfo.ID_Pay, null);
            break;

            case R.id.layout_record:
                mBundle=new Bundle();
                mBundle.putString("title","虚拟币记录");
                // Constants.userInfoBean must be non-null here, since its user id is formatted
                // into the URL template.
                mBundle.putString("url", String.format(Constants.H5_vcoinUseList,Constants.userInfoBean.getUser_id()));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, mBundle);
                break;
            case R.id.layout_shop:
                mBundle=new Bundle();
                mBundle.putString("title","消费记录");
                // Only the consume-record page gets this extra "function" entry besides title and
                // url.
                mBundle.putString("function","我的发票");
                mBundle.putString("url", String.format(Constants.H5_consumeList,Constants.userInfoBean.getUser_id()));
                PanelManage.getInstance().PushView(PanelInfo.ID_H5, mBundle);
                break;
        }
    }

    @Override
    public int getPanelID() {
        // Identifies this activity to the panel system as the wallet panel.
        return PanelInfo.ID_Wallet;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the balance text and button state follow Constants.userInfoBean
        // every time this panel returns to the front.
        initView();
    }

    private void initView() {
        tv_ytb.setText(Constants.userInfoBean.getYtb());
        tv_rmb.setText(Constants.userInfoBean.getRmb());
        // The empty check short-circuits before parsing. For example, "0.00" parses to 0.0, which
        // is not above zero, so the button is disabled and grey, while "12.5" enables it in red.
        // Writing the test as a negated "> 0.0" also disables the button for NaN.
        if(TextUtils.isEmpty(Constants.userInfoBean.getRmb())||!(Double.valueOf(Constants.userInfoBean.getRmb())>0.0)){
            tv_cash.setEnabled(false);
            tv_cash.setBackgroundResource(R.drawable.shape_bg_grad1);
        }else{
            tv_cash.setEnabled(true);
            tv_cash.setBackgroundResource(R.drawable.shape_bg_red);
        }
    }
}
