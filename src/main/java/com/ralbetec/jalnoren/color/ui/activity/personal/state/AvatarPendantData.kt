/*
 * Wraps one path string, and instances compare equal by that string.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

data class AvatarPendantData(val path:String)
