// Stand-in for Tencent COS XML SDK (not served): PUTs a local file, reporting bytes sent.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class COSXMLUploadTask extends COSXMLTask {
    private final File file;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        super(service, bucket, cosPath, new CosXmlRequest());
        file = new File(srcPath);
    }

    @Override
    Request newHttpRequest(String url) {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.buffer(), 64 * 1024)) != -1; ) {
                        sink.flush();
                        sent += n;
                        progress(sent, total);
                    }
                }
            }
        };
        // The whole file goes up in a single PUT with no content type, whereas the COS SDK uploads
        // large files in parts through multipart upload.
        return new Request.Builder().url(url).put(body).build();
    }

    @Override
    void receive(ResponseBody body) {
    }
}
