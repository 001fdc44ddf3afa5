// Stand-in for Tencent COS XML SDK (not served): starts uploads and downloads on worker threads.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        task.start();
        return task;
    }

    /** The file is saved in savedDirPath under the last segment of cosPath. */
    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savedDirPath) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service, bucket, cosPath, savedDirPath);
        task.start();
        return task;
    }
}
