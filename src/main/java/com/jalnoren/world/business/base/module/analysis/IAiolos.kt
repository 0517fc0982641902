/*
 * Declares the analysis plugin contract: an OpenID setter and getter, start, end and record event
 * calls, and an exit callback.
 */
package com.jalnoren.world.business.base.module.analysis

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack

/**
 * @FileName:IAiolos
 */

interface IAiolos : IPlugin {


    fun setOpenID(openID: String)

    fun getOpenID(): String?

    /********************* Event *********************/
    fun startEvent(eventId: String, tag: String, msg: String?)
    fun endEvent(eventId: String, tag: String, msg: String?)
    fun recordEvent(eventId: String, tag: String, msg: String?)

    /**
     * 退出应用回调
     */
    fun exit(callback: IEasyExitCallBack)

    /**
     * These overloads repeat the event calls without msg, and those further down also drop tag.
     * AiolosPao always uses the three-argument forms.
     */
    fun startEvent(eventId: String, tag: String)
    fun endEvent(eventId: String, tag: String)
    fun recordEvent(eventId: String, tag: String)

    fun startEvent(eventId: String)
    fun endEvent(eventId: String)
    fun recordEvent(eventId: String)

}
