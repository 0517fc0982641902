/*
 * Holds only an Action enum telling whether a product query succeeded or failed.
 */
package com.jalnoren.color.utils.rxbus.event;

public class GooglePayProductEvent {

    public enum Action {
        QuerySuccess,
        QueryFail,
    }
}
