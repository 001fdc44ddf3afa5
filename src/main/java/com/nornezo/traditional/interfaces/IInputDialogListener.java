package com.nornezo.traditional.interfaces;

/**
 * 弹幕输入dialog
 */
public interface IInputDialogListener {
    /**
     * All four values, including size and type, are passed as strings.
     */
    public void onSendClick(String content, String color, String size, String type);
}
