// Stand-in for Tencent COS XML SDK (not served): GETs an object into a local file, reporting bytes received.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.ResponseBody;

public class COSXMLDownloadTask extends COSXMLTask {
    private final File file;

    COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, String savedDirPath) {
        this(service, bucket, cosPath, new File(savedDirPath, cosPath.substring(cosPath.lastIndexOf('/') + 1)));
    }

    private COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, File file) {
        super(service, bucket, cosPath, new COSXMLDownloadTaskRequest(file.getPath()));
        this.file = file;
    }

    @Override
    Request newHttpRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    @Override
    void receive(ResponseBody body) throws IOException {
        long total = body.contentLength();
        long received = 0;
        file.getParentFile().mkdirs();
        // The file is written anew from its first byte on every run, whereas the SDK's download
        // task can resume a partial file.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                received += n;
                progress(received, total);
            }
        }
    }

    public static class COSXMLDownloadTaskRequest extends CosXmlRequest {
        private final String downloadPath;

        COSXMLDownloadTaskRequest(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        /** Full path of the local file. */
        public String getDownloadPath() {
            return downloadPath;
        }
    }
}
