// Stand-in for Tencent COS XML SDK (not served): a local failure (file or network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
