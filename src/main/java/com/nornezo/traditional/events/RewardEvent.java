/*
 * Empty marker object; no payload travels with this event.
 */
package com.nornezo.traditional.events;

public class RewardEvent {
    public RewardEvent() {

    }
}
