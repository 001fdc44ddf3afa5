/*
 * Empty marker event; its class alone serves as the signal.
 */
package com.nornezo.traditional.events;

public class WinXinPaySuccessEvent {
    public WinXinPaySuccessEvent() {

    }
}
