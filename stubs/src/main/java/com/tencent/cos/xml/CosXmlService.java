// Stand-in for Tencent COS XML SDK (not served): the object store client, plain HTTP over okhttp to the endpoint setting.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CosXmlService {
    private static final OkHttpClient client = new OkHttpClient();
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
    }

    public String getObjectUrl(String bucket, String cosPath) {
        return CosXmlServiceConfig.endpoint() + "/" + config.region + "/" + bucket + "/" + cosPath;
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
