/*
 * Gift dialog callbacks: onGive passes the chosen gift bean, and onMoney takes no arguments.
 */
package com.nornezo.traditional.interfaces;

import com.nornezo.traditional.model.bean.GiftBean;

/**
 * 礼物dialog listener
 */
public interface IGiftDialogListener {
    public void onGive(GiftBean bean);
    public void onMoney();
}
