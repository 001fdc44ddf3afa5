package com.nornezo.traditional.interfaces;

/**
 * 弹幕输入dialog
 */
public interface IInputDialogListener {
    /**
     * All four values, including type and parentId, are passed as strings.
     */
    public void onSendClick(String type, String targetId, String parentId, String content);
}
