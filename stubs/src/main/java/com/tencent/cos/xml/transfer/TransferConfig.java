// Stand-in for Tencent COS XML SDK (not served): transfer settings (objects go in one request each).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
