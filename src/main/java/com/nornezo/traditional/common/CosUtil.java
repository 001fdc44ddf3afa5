/*
 * Wraps one lazily built Tencent COS transfer service that uploads local files to, and downloads
 * objects from, buckets in one region. getInstance creates the instance once and runs
 * initCosService, which builds the service config, a short-lived signing credential provider and
 * the TransferManager. upload and download both go through that manager and pass the SDK's
 * progress, success and failure callbacks on to an ICosListener. The manager and service are
 * static, so all callers share them, and getInstance must run before upload or download, which use
 * transferManager directly.
 */
package com.nornezo.traditional.common;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.nornezo.traditional.interfaces.ICosListener;

public class CosUtil {
    private static CosUtil instance;
    private static TransferManager transferManager;
    private static CosXmlService cosXmlService;
    public static final String Appid = "YOUR_APP_ID";
    /**
     * Each bucket name is a fixed prefix joined to Appid, so all three names follow any change to
     * Appid.
     */
    public static final String video_bucket = "ytwh-video-"+Appid;
    public static final String pic_bucket = "ytwh-pic-"+Appid;
    public static final String audio_bucket = "ytwh-audio-"+Appid;
    public static final String region = "ap-guangzhou";
    /** Where the pic and video buckets' files are served from (their CDN addresses). */
    public static String pic_cdn = "http://pic.cdn.example/";
    public static String video_cdn = "http://media.cdn.example/";
    public static final String SecretId = "YOUR_SECRET_ID";
    public static final String SecretKey = "YOUR_SECRET_KEY";

    /**
     * This is synchronized so that two threads calling at once cannot both see instance as null
     * and build two services.
     */
    public static synchronized CosUtil getInstance() {
        if (instance == null) {
            instance = new CosUtil();
            instance.initCosService();
        }
        return instance;
    }

    /**
     * This runs once, from getInstance. Every later transfer reuses the service, the manager and
     * the region set here.
     */
    private void initCosService() {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .builder();

        // 用密钥生成有效期为 300 秒的签名
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
                SecretId,
                SecretKey,
                300);
        cosXmlService = new CosXmlService(ContextHolder.getContext(), serviceConfig, credentialProvider);

        TransferConfig transferConfig =  new TransferConfig.Builder().build();

        transferManager = new TransferManager(cosXmlService, transferConfig);

    }

    /**
     * The manager returns a task that runs on its own, and the listeners are attached afterwards.
     * listener may be null, in which case nothing is reported. On success the caller gets the
     * result's accessUrl, not cosPath.
     */
    public void upload(String srcPath, String cosPath,String bucket, ICosListener listener) {

        COSXMLUploadTask cosxmlUploadTask =
                transferManager.upload(bucket, cosPath, srcPath, null);
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
        //设置进度监听
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // complete and target are passed on unchanged, so a listener can form a fraction,
                // such as 512 of 2048 for 25%.
                if (listener != null) {
                    listener.onProgress(complete, target);
                }
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (listener != null) {
                    listener.onSuccess(result.accessUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                // Only one message is reported: the client exception's if it has one, else the
                // service exception's, else a fixed text. For example, a client exception whose
                // getMessage is null, together with a service exception that carries a message,
                // reports the service message.
                if (clientException != null && clientException.getMessage() != null) {
                    // 本地异常, 如网络异常等

                    if (listener != null) {
                        listener.onFail(clientException.getMessage());
                    }
                } else if (serviceException != null && serviceException.getMessage() != null) {
                    // 服务端异常, 参数错误等
                    if (listener != null) {
                        listener.onFail(serviceException.getMessage());
                    }

                } else {
                    if (listener != null) {
                        listener.onFail("未知错误");
                    }

                }
            }
        });
    }

    /**
     * savePath is handed to the manager as the save location, and the returned task runs without a
     * further start call. listener may be null, as in upload.
     */
    public void download(String bucket, String cosPath,String savePath, ICosListener listener) {
        COSXMLDownloadTask cosxmlDownloadTask =
                transferManager.download(ContextHolder.getContext(), bucket, cosPath, savePath);
        cosxmlDownloadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
        cosxmlDownloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Progress is relayed the same way as in upload.
                if (listener != null) {
                    listener.onProgress(complete, target);
                }
            }
        });
        //设置返回结果回调
        cosxmlDownloadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // On success this reports the local download path. If the request is not a
                // download-task request, the cast fails and accessUrl is reported instead. An
                // exception thrown by the listener's own onSuccess is not caught here, and
                // onSuccess is called only once.
                if (listener != null) {
                    String path;
                    try {
                        COSXMLDownloadTask.COSXMLDownloadTaskRequest cosxmlDownloadTaskRequest
                                = (COSXMLDownloadTask.COSXMLDownloadTaskRequest) request;
                        path = cosxmlDownloadTaskRequest.getDownloadPath();
                    } catch (Exception e) {
                        path = result.accessUrl;
                    }
                    listener.onSuccess(path);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                // The message is chosen in the same order as in upload's onFail: client message,
                // then service message, then the fixed text.
                if (clientException != null && clientException.getMessage() != null) {
                    // 本地异常, 如网络异常等

                    if (listener != null) {
                        listener.onFail(clientException.getMessage());
                    }
                } else if (serviceException != null && serviceException.getMessage() != null) {
                    // 服务端异常, 参数错误等
                    if (listener != null) {
                        listener.onFail(serviceException.getMessage());
                    }

                } else {
                    if (listener != null) {
                        listener.onFail("未知错误");
                    }

                }
            }
        });
    }

    public static void destroy() {
    }
}
