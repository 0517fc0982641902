/*
 * Declares an empty singleton object that has no members.
 */
package com.jalnoren.world.business.base.bean.constant

object MetaData
