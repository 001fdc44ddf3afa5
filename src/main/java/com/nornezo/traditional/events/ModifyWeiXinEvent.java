/*
 * Carries no data; distinguished from other events only by class.
 */
package com.nornezo.traditional.events;

public class ModifyWeiXinEvent {
    public ModifyWeiXinEvent() {

    }
}
