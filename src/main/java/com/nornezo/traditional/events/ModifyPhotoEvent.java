/*
 * Field-less marker event; its class is the whole message.
 */
package com.nornezo.traditional.events;

public class ModifyPhotoEvent {

    public ModifyPhotoEvent() {
    }
}
