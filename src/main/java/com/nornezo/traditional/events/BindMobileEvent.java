/*
 * Empty marker event; creating one needs no arguments or state.
 */
package com.nornezo.traditional.events;

public class BindMobileEvent {

    public BindMobileEvent() {
    }
}
