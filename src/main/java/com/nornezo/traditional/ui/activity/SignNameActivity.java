/*
 * Lets the user edit a signature line, shows a live "n/30" character count and sends the text to
 * the server. initView fills the box from Constants.userInfoBean and attaches the counter watcher.
 * Tapping OK copies the box into sentSignName and passes it with the user id to
 * mApiService.updateSignName, whose reply arrives in apiListener. On status "0" the listener
 * writes the name into the shared user bean, saves the bean as JSON under "UserInfo", posts a
 * SignEvent and pops this panel; any other reply, null included, only shows a failure toast.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.SignEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

public class SignNameActivity extends BaseActivity {

    @BindView(R.id.searchInputEditxt)
    EditText    inputEditxt;
    @BindView(R.id.inputCount)
    TextView inputCount;
    /**
     * Captured when the request is sent, so later edits to the box do not change what the success
     * handler records.
     */
    private String sentSignName;
    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void updateSignName(BaseResp baseResp) {
            // Only the string status "0" is success; a null response or any other status falls
            // through to the failure toast.
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                // Stores the value that was sent with the request, not the current box contents.
                Constants.userInfoBean.setSign_name(sentSignName);
                // The whole bean is serialized again with Gson and replaces the JSON stored under
                // "UserInfo", so the saved copy carries the new signature.
                String resultStr = new Gson().toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", resultStr);
                ToastUtil.toast("更新成功");
                // Subscribers to SignEvent are told before this panel is popped.
                EventBus.getDefault().post(new SignEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_name);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.tv_ok:
                // The check is on length only, so text made of spaces passes and is sent as typed.
                if (TextUtils.isEmpty(inputEditxt.getText().toString())) {
                    ToastUtil.toast("请输入签名");
                    return;
                }
                sentSignName = inputEditxt.getText().toString();
                mApiService.updateSignName(Constants.userInfoBean.getUser_id(),sentSignName,apiListener);
                break;
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_SignName;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    private void initView() {
        // The text is set before the watcher is attached, so the counter is set here for this
        // initial value.
        inputEditxt.setText(Constants.userInfoBean.getSign_name());
        // The count is the plain string length, e.g. a stored name "hello" shows "5/30"; the "/30"
        // is a fixed label in this code.
        inputCount.setText(inputEditxt.getText().toString().length() + "/30");
        inputEditxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole Editable after every change, so typing, pasting and
                // deleting all end in the same count.
                inputCount.setText(s.toString().length() + "/30");
            }
        });
    }
}
