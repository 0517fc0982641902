package com.jalnoren.plugin.rest.manager

import io.reactivex.functions.Consumer

/**
 * RestTimer's tick: each second of the running timer counts as
 * use time, then the limit is checked. A tick of a timer that was stopped or replaced counts nothing.
 */
internal class RestTimerTick(private val timer: RestTimer.RxTimer) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (RestTimer.rxTimer !== timer) return
        RestTimer.currentUseTime++
        RestTimer.tryEnterRestPage()
    }
}
