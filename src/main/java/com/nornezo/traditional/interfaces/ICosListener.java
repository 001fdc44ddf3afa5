/*
 * Reports a transfer's progress against a total, then either a result URL or a failure message.
 */
package com.nornezo.traditional.interfaces;

public interface ICosListener {
    public void onProgress(long progress,long total);
    public void onSuccess(String url);
    public void onFail(String message);
}
