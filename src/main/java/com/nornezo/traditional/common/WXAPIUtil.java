/*
 * Wraps the WeChat open SDK for sign-in, payment checks and sharing a web page link. getInstance
 * must run before any SDK call, because it creates and registers the static IWXAPI that every
 * method reads. Each public method first checks that WeChat is installed and hands the SDK a
 * request tagged with a unique transaction string.
 */
package com.nornezo.traditional.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.R;

import java.io.ByteArrayOutputStream;

public class WXAPIUtil {

    private static WXAPIUtil mInstance;
    /** The app's WeChat app id, registered here and sent to WeChat's sign-in API by WXEntryActivity. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat's web API (sns/oauth2/access_token, sns/userinfo). */
    public static String API_URL = "https://api.weixin.qq.com/";

    /**
     * Creates the singleton lazily and, only on that first call, creates the IWXAPI with the
     * application object and registers the app id. synchronized stops two threads from creating it
     * twice.
     */
    public synchronized static WXAPIUtil getInstance() {
        if (mInstance == null) {
            mInstance = new WXAPIUtil();
            iwxapi = WXAPIFactory.createWXAPI(MyApplication.app, APP_ID, true);
            iwxapi.registerApp(APP_ID); // 将应用的appId注册到微信

        }
        return mInstance;
    }
    private static IWXAPI iwxapi;
    public  IWXAPI getIWxapi(){
        return iwxapi;
    }

    /**
     * Sends a sign-in request asking for the user-info scope; sendReq only hands it to WeChat, and
     * no result is returned here.
     */
    public void doWinXinLogin() {
        if (!getInstance().getIWxapi().isWXAppInstalled()) {
            ToastUtil.toast("请安装微信APP");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            req.transaction = buildTransaction("weblogin");
            getInstance().getIWxapi().sendReq(req);
        }
    }

    public void doWinXinPay(String data) {
        if (!getInstance().getIWxapi().isWXAppInstalled()) {
            ToastUtil.toast("请安装微信APP");
        } else if (iwxapi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.toast("微信未安装或者版本太低");
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    /**
     * scene is passed unchanged to the request and chooses where WeChat posts the link, using the
     * SDK's SendMessageToWX.Req scene values.
     */
    public void shareUrlToWx(String url,String title,String describe,int scene) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        //填写网页标题、描述
        msg.title = title;
        msg.description = describe;
        //将位图设置成缩略图
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The logo is decoded and compressed on a new thread to keep that work off the
                // caller's thread; sendReq is then called from that thread.
                Bitmap bmp = BitmapFactory.decodeResource(MyApplication.app.getResources(), R.mipmap.share_logo);
                msg.thumbData = bmpToByteArray(bmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = scene;
                WXAPIUtil.getInstance().getIWxapi().sendReq(req);
            }
        }).start();


    }

    /**
     * Appends the current time in milliseconds to type, for example "webpage" followed by those
     * digits, so requests sent in different milliseconds get distinct transactions.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Bitmap对象转换成byte[]字节数组
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //把位图压缩为PNG写入输出流
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        //如果不需要了就回收
        if (needRecycle) {
            // Recycling happens after compress has written all bytes, so the result is intact, but
            // the caller's bitmap is unusable afterwards.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
