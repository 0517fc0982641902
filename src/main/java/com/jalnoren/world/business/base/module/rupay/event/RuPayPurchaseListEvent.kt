/*
 * Declares an empty class with no fields, members or constructor parameters.
 */
package com.jalnoren.world.business.base.module.rupay.event

class RuPayPurchaseListEvent
