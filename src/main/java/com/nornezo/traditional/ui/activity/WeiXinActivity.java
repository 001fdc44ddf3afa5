/*
 * Lets the user edit their wxid. onCreate binds the views and prefills the field from
 * Constants.userInfoBean. The ok button sends the text through mApiService.updateUserInfo, and
 * apiListener handles the reply. The submitted text is kept in sentWxid between the click and the
 * callback, so the listener stores what was sent even if the field changes meanwhile. On success
 * the shared user bean and the "UserInfo" preference entry are updated, a ModifyWeiXinEvent is
 * posted and the panel is popped through PanelManage; on failure only a toast is shown.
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
import com.nornezo.traditional.events.ModifyWeiXinEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

public class WeiXinActivity extends BaseActivity {
    @BindView(R.id.searchInputEditxt)
    EditText inputEditxt;
    @BindView(R.id.inputCount)
    TextView inputCount;
    /**
     * Written in onClick just before each request and read in apiListener, so a second tap before
     * the first reply arrives replaces the value the first reply will store.
     */
    private String sentWxid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin);
        // Binding must come before initView, because initView uses inputEditxt and inputCount and
        // they are null until bound.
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
                // An empty field is rejected with a toast and no request is made; whitespace-only
                // text is not empty and is sent as typed.
                if (TextUtils.isEmpty(inputEditxt.getText().toString())) {
                    ToastUtil.toast("请输入微信号");
                    return;
                }
                sentWxid = inputEditxt.getText().toString();
                // Only the fourth field argument carries a value and the other three are empty
                // strings; the user id is read from Constants.userInfoBean, so that bean must
                // already be set.
                mApiService.updateUserInfo(
                        Constants.userInfoBean.getUser_id(),
                        "",
                        "",
                        "",
                        sentWxid,
                        apiListener);
                break;
        }
    }

    /**
     * Only updateUserInfo is overridden; a null response or any status other than the string "0"
     * is treated as failure and leaves the bean and preferences untouched.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void updateUserInfo(BaseResp response) {
            if (response != null && "0".equals(response.getStatus())) {
                // The order matters: update the in-memory bean, persist it as JSON under
                // "UserInfo", notify subscribers, then pop. Subscribers therefore read the new
                // wxid. The stored value is the one that was sent with the request.
                Constants.userInfoBean.setWxid(sentWxid);
                String strLocal = new Gson().toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", strLocal);
                ToastUtil.toast("更新成功");
                EventBus.getDefault().post(new ModifyWeiXinEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }
        }
    };

    private void initView() {
        // The text is prefilled before the watcher is attached, so the counter is set here for
        // the prefilled text.
        inputEditxt.setText(Constants.userInfoBean.getWxid());
        // Shows the current length over a fixed 30; a 7-character wxid gives "7/30". Nothing in
        // this class limits input to 30 characters.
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
                // Recounts the whole text after every edit, so pastes and deletions update the
                // counter the same way as typing.
                inputCount.setText(s.toString().length() + "/30");
            }
        });
    }


    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this panel consumes no key events itself.
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_WeiXin;
    }
}
