/*
 * Marker event with no fields; posting an instance keys it by this class.
 */
package com.jalnoren.color.utils.rxbus.event;

public class GoogleGameBindStateChangeEvent {

    public GoogleGameBindStateChangeEvent() {
    }
}
