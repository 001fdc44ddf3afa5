// Stand-in for Tencent COS XML SDK (not served): transfer progress in bytes.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
