// Stand-in for the Alipay SDK's PayTask (not served): there is no Alipay app or billing service here, so every
// payment comes back unpaid, as when the user cancels ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    /** The Alipay app: none here (null), so nothing is paid; only tests set it, by reflection, to play one. */
    static Function<String, Map<String, String>> app;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return app == null ? cancelled() : app.apply(orderInfo);
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
