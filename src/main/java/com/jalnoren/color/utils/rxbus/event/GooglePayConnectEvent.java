/*
 * Holds only an Action enum of connection outcomes: success, failure or disconnect.
 */
package com.jalnoren.color.utils.rxbus.event;

public class GooglePayConnectEvent {

    public enum Action {
        Success,
        Fail,
        Disconnect
    }
}
