/*
 * Event passing a QuestionBean by reference in a public, mutable field.
 */
package com.nornezo.traditional.events;

import com.nornezo.traditional.model.bean.QuestionBean;

public class QuestionEvent {
    public QuestionBean bean;

    public QuestionEvent(QuestionBean bean) {
        this.bean = bean;
    }
}
