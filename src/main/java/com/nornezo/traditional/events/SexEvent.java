/*
 * Marker event without data, identified only by its type.
 */
package com.nornezo.traditional.events;

public class SexEvent {
    public SexEvent() {

    }
}
