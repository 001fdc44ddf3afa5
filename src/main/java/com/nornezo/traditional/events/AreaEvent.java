/*
 * Carries no data; receivers tell it apart only by type.
 */
package com.nornezo.traditional.events;

public class AreaEvent {

    public AreaEvent() {
    }
}
