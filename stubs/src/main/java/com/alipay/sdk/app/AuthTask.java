// Stand-in for the Alipay SDK's AuthTask (not served): no Alipay app here, so authorisation comes back cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.app == null ? PayTask.cancelled() : PayTask.app.apply(authInfo);
    }
}
