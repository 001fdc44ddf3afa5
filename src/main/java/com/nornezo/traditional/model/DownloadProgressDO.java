package com.nornezo.traditional.model;

/**
 * Download progress in KB, posted on the EventBus by the download services.
 */
public class DownloadProgressDO {
    private int current;
    private int total;
    private boolean uploading;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
