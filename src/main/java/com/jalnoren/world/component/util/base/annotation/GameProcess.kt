package com.jalnoren.world.component.util.base.annotation

/** Marks a method that runs in a game process. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class GameProcess
