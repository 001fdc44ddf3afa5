// Stand-in for Tencent COS XML SDK (not served): one HTTP transfer on a worker thread; listeners are called there,
// and a result listener set after the end still gets the result.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class COSXMLTask {
    private final CosXmlService service;
    private final String bucket;
    private final String cosPath;
    private final CosXmlRequest request;
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;
    private CosXmlResultListener resultListener;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLTask(CosXmlService service, String bucket, String cosPath, CosXmlRequest request) {
        this.service = service;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.request = request;
    }

    abstract Request newHttpRequest(String url);

    abstract void receive(ResponseBody body) throws IOException;

    void start() {
        new Thread(this::run, "cos-transfer").start();
    }

    private void run() {
        setState(TransferState.IN_PROGRESS);
        String url = service.getObjectUrl(bucket, cosPath);
        // The request goes out unsigned, since the credential provider is never used; the SDK
        // signs each request with the provider's keys.
        try (Response response = service.newCall(newHttpRequest(url)).execute()) {
            if (!response.isSuccessful()) {
                // An error status gives only the status line as message, while the SDK's service
                // exception also carries the server's error code and request id read from its
                // reply.
                throw new CosXmlServiceException("HTTP " + response.code() + " " + response.message());
            }
            receive(response.body());
            CosXmlResult r = new CosXmlResult();
            r.accessUrl = url;
            finish(r, null, null);
        } catch (IOException e) {
            finish(null, new CosXmlClientException(e.toString()), null);
        } catch (CosXmlServiceException e) {
            finish(null, null, e);
        }
    }

    void progress(long complete, long target) {
        CosXmlProgressListener l = progressListener;
        if (l != null) {
            l.onProgress(complete, target);
        }
    }

    private void setState(TransferState state) {
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(state);
        }
    }

    private void finish(CosXmlResult r, CosXmlClientException ce, CosXmlServiceException se) {
        CosXmlResultListener l;
        synchronized (this) {
            result = r;
            clientException = ce;
            serviceException = se;
            done = true;
            l = resultListener;
        }
        setState(r != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (l != null) {
            deliver(l);
        }
    }

    private void deliver(CosXmlResultListener l) {
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean ended;
        synchronized (this) {
            resultListener = listener;
            ended = done;
        }
        if (ended) {
            deliver(listener);
        }
    }
}
