/*
 * Marker with no payload; any receiver matches it by type.
 */
package com.nornezo.traditional.events;

public class GuideChangeEvent {
    public GuideChangeEvent() {

    }
}
