package com.nornezo.traditional.interfaces;

/**
 * 举报Dialog
 */
public interface IReportDialogListener {
    /**
     * All three values, including the contact, are passed as strings.
     */
    public void onSubmitClick(String targetId, String reason, String contact);
}
