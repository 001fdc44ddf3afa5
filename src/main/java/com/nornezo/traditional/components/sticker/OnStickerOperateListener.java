/*
 * Callbacks for selecting, deleting, editing and rotating a sticker.
 */
package com.nornezo.traditional.components.sticker;

public interface OnStickerOperateListener {
    void onStickerSelected();
    void onDeleteClicked();
    void onEditClicked();
    void onRotateClicked();
}
