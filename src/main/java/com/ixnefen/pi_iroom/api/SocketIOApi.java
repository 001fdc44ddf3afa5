/*
 * Declares the platform socket signalling channel: connect with settings from
 * ChangeRefreshResultSpec.Sig and a SocketIOCallback, register a user name, send typed string
 * messages, and disconnect. Connection state and incoming SigMessage objects come back through
 * that callback. Registration replies go to onRegister and all other messages go to onMessage.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.SigMessage;

/**
 * This API is platform-specific.
 */
public interface SocketIOApi {
    /**
     * Like any interface field, this is a static constant shared by every implementation.
     */
    String serviceName = "SocketIOApi";

    @ObjectiveCName("connect:WithCallback:")
    void connect(ChangeRefreshResultSpec.Sig sig, SocketIOCallback callback);

    void disconnect();

    @ObjectiveCName("sendMessageWithType:withMessage:")
    void sendMessage(String msgType, String message);


    @ObjectiveCName("PISocketIOCallback")
    interface SocketIOCallback {

        void onConnected();

        void onDisconnected();

        void onError();

        @ObjectiveCName("onRegister:")
        void onRegister(SigMessage message);

        @ObjectiveCName("onMessage:")
        void onMessage(SigMessage message);
    }

    /**
     * Objective-C sees this as registerWithMessage:, but the single argument is a user name.
     */
    @ObjectiveCName("registerWithMessage:")
    void register(String userName);
}
