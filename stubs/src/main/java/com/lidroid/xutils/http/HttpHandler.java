// Stand-in for xUtils 2 (not served): handle of a running request.
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }

    /** Stops the request; no callback follows. */
    public void cancel() {
        call.cancel();
    }
}
