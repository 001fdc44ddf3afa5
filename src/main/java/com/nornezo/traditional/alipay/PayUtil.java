/*
 * Starts Alipay payment, Alipay authorization and WeChat payment, each on a new background thread
 * so the blocking SDK calls stay off the caller's thread. The two Alipay methods post the SDK's
 * result map to the caller's Handler, and the message's what field (ALI_SDK_PAY_FLAG or
 * ALI_SDK_AYTH_FLAG) lets one Handler tell them apart. The WeChat method builds a PayReq from a
 * WxPayResult and only reports when the request cannot be handed off. Callers must first obtain
 * the order string, auth string or WxPayResult from their backend.
 */
package com.nornezo.traditional.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.nornezo.traditional.common.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * * @描述 支付工具类
 */
public class PayUtil {

    //支付回调标识
    public final static int ALI_SDK_PAY_FLAG = 1;

    //授权回调标识
    public final static int ALI_SDK_AYTH_FLAG = 2;

    //支付回调标识
    public final static int WINXIN_SDK_PAY_FLAG = 3;

    /**
     * //开始调起支付宝支付
     *
     * @param activity       上下文
     * @param handles        请求支付结果Handel回调
     * @param mOrderInfoStr  从后台接口请求到的支付宝支付字符串
     */
    public static void doAliPay(final Activity activity, final Handler handles, final String mOrderInfoStr) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(mOrderInfoStr, true);
                // The handler receives the raw result map in msg.obj and must cast it back to
                // Map<String, String>; it runs on the handler's own looper, so a Handler made on
                // the main thread can update the UI directly.
                Message msg = new Message();
                msg.what = ALI_SDK_PAY_FLAG;
                msg.obj = result;
                handles.sendMessage(msg);
            }
        };
        // Each call starts a new thread and keeps no reference to it, so two quick calls run two
        // payments at once.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * //开始调起支付宝授权
     *
     * @param activity       上下文
     * @param handles        请求授权结果Handel回调
     * @param authinfo       从后台接口请求到的支付宝授权字符串
     */
    public static void doAliAuthV2(final Activity activity, final Handler handles, final String authinfo) {

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authinfo, true);
                // Same delivery pattern as payment, tagged ALI_SDK_AYTH_FLAG so a shared handler
                // can branch on msg.what.
                Message msg = new Message();
                msg.what = ALI_SDK_AYTH_FLAG;
                msg.obj = result;
                handles.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * //开始调起微信支付
     *
     * @param activity       上下文
     * @param payResult      从后台接口请求到的微信支付参数
     */
    public static void doWinXinPay(final Activity activity, final WxPayResult payResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // The API is created and registered on every call, with the same app id that is
                // written into request.appId below; the three values must match.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                // 将该app注册到微信
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                // Any of these fields is null when the backend JSON lacked that key, because
                // WxPayResult leaves absent keys unset.
                request.partnerId = payResult.getPartnerid();
                request.prepayId = payResult.getPrepayid();
                request.packageValue = payResult.getM_package();
                request.nonceStr = payResult.getNoncestr();
                request.timeStamp = payResult.getTimestamp();
                request.sign = payResult.getSign();
                // sendReq only hands the request to WeChat; the pay result does not come back
                // through this method. It fails when no WeChat app is there to take it.
                if (!msgApi.sendReq(request)) {
                    // This runnable is on the worker thread, so the toast is posted to the UI
                    // thread.
                    activity.runOnUiThread(() -> ToastUtil.toast("请安装微信APP"));
                }

            }
        };
        //支付的过程交给线程去执行
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
