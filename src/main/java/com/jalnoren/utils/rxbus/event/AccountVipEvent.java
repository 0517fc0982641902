/*
 * Fieldless class whose type alone identifies the event.
 */
package com.jalnoren.utils.rxbus.event;

public class AccountVipEvent {

}
