/*
 * Share dialog callbacks: onShareClick carries an int platform code plus the item, and the other
 * actions pass only the untyped item.
 */
package com.nornezo.traditional.interfaces;

/**
 * 分享Dialog
 */
public interface IShareDialogListener {
    public void onShareClick(int platform, Object bean);
    public void onCollectClick(Object bean);
    public void onTasteClick(Object bean);
    public void onLinkClick(Object bean);
    public void onReportClick(Object bean);
}
