/*
 * Receives WeChat payment results. The intent is handed to the shared SDK API both on creation and
 * on onNewIntent when an existing instance is reused. onResp maps the error code to a toast or to
 * a WinXinPaySuccessEvent on EventBus, then always finishes.
 */
package com.nornezo.traditional.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.events.WinXinPaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIUtil.getInstance().getIWxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps a later getIntent in step with the result just
        // delivered.
        setIntent(intent);
        WXAPIUtil.getInstance().getIWxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Toast.makeText(this, "取消微信支付", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 支付成功
                EventBus.getDefault().post(new WinXinPaySuccessEvent());
                finish();
                break;
            default:
                Toast.makeText(this, "登录支付失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
