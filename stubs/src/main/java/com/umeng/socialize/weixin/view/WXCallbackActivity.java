// Stand-in for Umeng's WXCallbackActivity (not served): the plain Activity base of the WeChat callback
// screen; the subclass hands the intent to the WeChat SDK itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
