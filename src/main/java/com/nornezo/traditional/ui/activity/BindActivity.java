/*
 * Lets the signed-in user enter an invite code and bind it to the account. The OK button checks
 * that the field is not empty and sends the code with the user id from Constants.userInfoBean. On
 * status "0" the listener marks that shared user object as bound, saves it as JSON under
 * "UserInfo" through SharedPreferencesUtils and closes the panel. Any other reply, null included,
 * only shows a failure toast and leaves the screen open.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

public class BindActivity extends BaseActivity {

    @BindView(R.id.et_number)
    EditText et_number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Bind;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick({R.id.btn_back, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok:
                // Only an empty field is refused here; spaces and the code's format are left to
                // the server.
                if (TextUtils.isEmpty(et_number.getText().toString())) {
                    ToastUtil.toast("请输入邀请码");
                } else
                    mApiService.bindIviteCode(Constants.userInfoBean.getUser_id(), et_number.getText().toString(), apiListener);
                break;
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void bindIviteCode(BaseResp resp) {
            if (resp != null && "0".equals(resp.getStatus())) {
                // Both the in-memory user and its saved JSON copy are updated, so the two stay in
                // step.
                Constants.userInfoBean.setIs_bind("1");
                String json = new Gson().toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", json);
                ToastUtil.toast("绑定成功");
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("绑定失败");
            }
        }
    };
}
