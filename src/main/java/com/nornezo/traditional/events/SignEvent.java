/*
 * Carries nothing; the event's class is its only content.
 */
package com.nornezo.traditional.events;

public class SignEvent {
    public SignEvent() {

    }
}
