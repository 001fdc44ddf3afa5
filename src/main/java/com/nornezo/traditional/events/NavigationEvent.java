/*
 * Event holding the selected NavigationBean by reference, not a copy, in a public field.
 */
package com.nornezo.traditional.events;

import com.nornezo.traditional.model.bean.NavigationBean;

public class NavigationEvent {
    public NavigationBean selectBean;

    public NavigationEvent(NavigationBean selectBean) {
        this.selectBean = selectBean;
    }
}
