/*
 * Empty event object; it carries nothing beyond its own type.
 */
package com.nornezo.traditional.events;

public class ModifyPasswordEvent {

    public ModifyPasswordEvent() {

    }
}
