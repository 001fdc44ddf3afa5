/*
 * Lets the user choose a gender, where "0" means male and "1" means female, starting from the
 * value in Constants.userInfoBean. The choice lives in the sex field. OK sends it with
 * updateUserInfo, and the success callback writes it to the bean, saves the bean under "UserInfo",
 * posts SexEvent and pops the panel.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.SexEvent;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改性别："0" 男，"1" 女
 */
public class SexActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_man;
    private ImageView img_women;
    /**
     * The pending choice. It can be null or empty when the stored profile has no gender.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        img_man = findViewById(R.id.img_man);
        img_women = findViewById(R.id.img_women);
        // The activity is the one listener for all four views, and onClick dispatches on the view
        // id.
        for (int id : new int[]{R.id.btn_back, R.id.tv_ok, R.id.layout_man, R.id.layout_women}) {
            findViewById(id).setOnClickListener(this);
        }
        setSex(Constants.userInfoBean.getUser_sex());
    }

    private void setSex(String sex) {
        this.sex = sex;
        // Only "0" and "1" show a check mark. Any other value, such as null, leaves both hidden.
        img_man.setVisibility("0".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        img_women.setVisibility("1".equals(sex) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.layout_man:
                setSex("0");
                break;
            case R.id.layout_women:
                setSex("1");
                break;
            case R.id.tv_ok:
                // OK with no choice made shows a toast and sends nothing.
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.toast("请选择性别");
                    return;
                }
                // Only the gender argument carries a value; the other profile fields are sent as
                // empty strings.
                mApiService.updateUserInfo(Constants.userInfoBean.getUser_id(), "", sex, "", "", apiListener);
                break;
        }
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void updateUserInfo(BaseResp result) {
            if (result != null && "0".equals(result.getStatus())) {
                // The bean gets the value held in sex when the reply arrives.
                Constants.userInfoBean.setUser_sex(sex);
                SharedPreferencesUtils.getInstance().put("UserInfo", new Gson().toJson(Constants.userInfoBean));
                ToastUtil.toast("更新成功");
                // SexEvent is posted after the profile is saved, so subscribers that read
                // Constants.userInfoBean see the new value.
                EventBus.getDefault().post(new SexEvent());
                PanelManage.getInstance().PopView(null);
            } else {
                ToastUtil.toast("更新失败");
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Sex;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
