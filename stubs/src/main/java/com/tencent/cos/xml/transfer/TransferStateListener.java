// Stand-in for Tencent COS XML SDK (not served): transfer state changes.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
