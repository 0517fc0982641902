/*
 * Declares an empty interface in the account module that has no members.
 */
package com.jalnoren.world.business.base.module.account

interface IAccountPurchase
