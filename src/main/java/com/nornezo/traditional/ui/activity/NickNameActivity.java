/*
 * Lets the user change their nickname. The input field starts with the cached user name, and the
 * confirm button sends non-empty text through mApiService.updateNickName, with apiListener
 * handling the reply. On success the cached user object is updated, saved again as Gson JSON under
 * "UserInfo", "weixinName" is cleared, a NickNameEvent is posted and the panel is popped. A null
 * reply or any other status only shows a failure toast. sentName carries the submitted text from
 * the click to the callback.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.NickNameEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 我的昵称
 */

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.searchInputEditxt)
    EditText inputEditxt;//昵称输入框
    /**
     * Keeps the text that was actually submitted, so the success callback caches that value even
     * if the field is edited while the request is pending.
     */
    private String sentName;

    /**
     * 修改昵称
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        // Binding must follow setContentView so the views exist, and precede initView, which
        // writes into inputEditxt.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_back, R.id.img_text_dele, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_text_dele:
                inputEditxt.setHint("请输入");
                inputEditxt.setText("");
                break;
            case R.id.tv_ok:
                // Only zero-length text is rejected here; text made of spaces passes the check and
                // is sent as is.
                if (TextUtils.isEmpty(inputEditxt.getText().toString())) {
                    ToastUtil.toast("请输入名称");
                    return;
                }
                sentName = inputEditxt.getText().toString();
                mApiService.updateNickName(Constants.userInfoBean.getUser_id(), sentName, apiListener);
                break;
            default:
                break;
        }
    }


    private void initView() {
        inputEditxt.setText(Constants.userInfoBean.getUser_name());
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void updateNickName(BaseResp baseResp) {
            // Only a non-null reply whose status is the string "0" counts as success; everything
            // else falls to the failure toast.
            if (baseResp != null && "0".equals(baseResp.getStatus())) {
                //更新缓存用户数据
                Constants.userInfoBean.setUser_name(sentName);
                Gson gson = new Gson();
                String json = gson.toJson(Constants.userInfoBean);
                SharedPreferencesUtils.getInstance().put("UserInfo", json);
                SharedPreferencesUtils.getInstance().put("weixinName", "");
                ToastUtil.toast("昵称修改提交成功，待管理员审核后生效");
                // The event is posted before the panel is popped, so subscribers are notified
                // while this panel is still on the stack.
                EventBus.getDefault().post(new NickNameEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_NickName;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

}
