/*
 * Empty marker type with no fields; its class alone is the signal.
 */
package com.jalnoren.world.business.base.module.account.event;

public class AccountRefreshEvent {
}
