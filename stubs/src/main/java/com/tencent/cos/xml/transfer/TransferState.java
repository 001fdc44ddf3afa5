// Stand-in for Tencent COS XML SDK (not served): states of a transfer task.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS, COMPLETED, FAILED
}
