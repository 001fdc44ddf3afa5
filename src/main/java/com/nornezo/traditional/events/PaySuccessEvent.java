/*
 * Marker event without fields; its type alone conveys the message.
 */
package com.nornezo.traditional.events;

public class PaySuccessEvent {
    public PaySuccessEvent() {

    }
}
