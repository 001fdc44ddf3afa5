/*
 * Empty marker event with a no-argument constructor and no state.
 */
package com.nornezo.traditional.events;

public class NickNameEvent {
    public NickNameEvent() {

    }
}
