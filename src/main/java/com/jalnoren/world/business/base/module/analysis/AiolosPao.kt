/*
 * Gives static access to the Aiolos analysis plugin. Every call is skipped when the plugin is
 * absent.
 */
package com.jalnoren.world.business.base.module.analysis

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * @FileName:AiolosPao
 */

class AiolosPao(razor: String) : BasePao<IAiolos>(razor) {
    companion object {
        val instance = AiolosPao("/Plugin_Aiolos/Aiolos")

        /**
         * Returns an empty string when the plugin is absent or reports a null ID.
         */
        fun getOpenID(): String {
            return instance.lazyValue.value?.getOpenID() ?: ""
    }

        /**
         * tag and msg default to empty strings, so these helpers always call the three-argument
         * overloads.
         */
        fun startEvent(eventId: String, tag: String = "", msg: String = "") {
            instance.lazyValue.value?.startEvent(eventId, tag, msg)
        }

        fun recordEvent(eventId: String, tag: String = "", msg: String = "") {
            instance.lazyValue.value?.recordEvent(eventId, tag, msg)
        }

        fun endEvent(eventId: String, tag: String = "", msg: String = "") {
            instance.lazyValue.value?.endEvent(eventId, tag, msg)
        }

    }



}
