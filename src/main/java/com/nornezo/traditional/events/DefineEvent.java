/*
 * Field-less event object whose meaning lies entirely in its class.
 */
package com.nornezo.traditional.events;

public class DefineEvent {

    public DefineEvent() {
    }
}
