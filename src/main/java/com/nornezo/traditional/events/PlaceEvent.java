/*
 * Event carrying one place string, stored unchanged in a public field.
 */
package com.nornezo.traditional.events;

public class PlaceEvent {
    public String place;

    public PlaceEvent(String place) {
        this.place = place;
    }
}
