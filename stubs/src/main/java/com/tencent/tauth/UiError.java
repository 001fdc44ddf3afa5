// Stand-in for the QQ open SDK (not served): an error answer.
package com.tencent.tauth;

public class UiError {
    public UiError(int errorCode, String errorMessage) {
    }
}
