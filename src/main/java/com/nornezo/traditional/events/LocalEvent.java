/*
 * Event carrying a single path string, stored as given, possibly null.
 */
package com.nornezo.traditional.events;

public class LocalEvent {
    public String path;

    public LocalEvent(String path) {
        this.path = path;
    }
}
