/*
 * Field-less event; receivers recognise it purely by its class.
 */
package com.nornezo.traditional.events;

public class PublicSuccessEvent {
    public PublicSuccessEvent() {

    }
}
