/*
 * Marker object with no fields; its class alone identifies it.
 */
package com.nornezo.traditional.events;

public class AgeEvent {


    public AgeEvent() {

    }
}
