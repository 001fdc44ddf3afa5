/*
 * Carries one string flag, isPprivate, kept as text, not a boolean.
 */
package com.nornezo.traditional.events;

public class PrivateEvent {
    public String isPprivate;

    public PrivateEvent(String isPprivate) {
        this.isPprivate = isPprivate;
    }
}
