/*
 * Holds an Action enum of purchase results; isSuccess is true only for Success.
 */
package com.jalnoren.color.utils.rxbus.event;

public class GooglePayPurchaseResultEvent {
    public enum Action {
        Success,
        Fail;

        public boolean isSuccess() {
            return this == Success;
        }
    }
}
