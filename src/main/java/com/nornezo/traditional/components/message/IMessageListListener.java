/*
 * Receives the MessageBean of a banner page the user tapped.
 */
package com.nornezo.traditional.components.message;

import com.nornezo.traditional.model.bean.MessageBean;

public interface IMessageListListener {
    void onItemClick(MessageBean bean);
}
