/*
 * Declares a class with no members, usable only for its type.
 */
package com.jalnoren.world.business.base.module.account.event

class AccountVipEvent
