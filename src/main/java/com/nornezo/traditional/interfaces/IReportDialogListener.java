package com.nornezo.traditional.interfaces;

/**
 * 举报Dialog
 */
public interface IReportDialogListener {
    /**
     * All three values, including the mobile number, are passed as strings.
     */
    public void onSubmitClick(String id, String content, String mobile);
}
