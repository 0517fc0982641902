package com.jalnoren.world.component.util.base.ktx

import android.app.Activity

/** The activity can still show or finish things: not finishing and not destroyed. */
fun Activity.isAvailable(): Boolean = !isFinishing && !isDestroyed
