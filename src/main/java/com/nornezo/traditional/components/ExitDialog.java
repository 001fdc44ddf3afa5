package com.nornezo.traditional.components;

/**
 * Exit/update prompt. PanelManage only uses its listener: type 0 means "update", any other type
 * means "exit".
 */
public class ExitDialog {

    public interface OnExitListener {
        void onMessage(String message, int messagetype);
    }
}
