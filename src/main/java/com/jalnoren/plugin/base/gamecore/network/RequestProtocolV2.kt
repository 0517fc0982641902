/*
 * Observes a Retrofit string response for a game request and passes either the body or an error
 * JSON on to the main thread. Stream errors, an empty body and exceptions while handling the body
 * all go through notifyError.
 */
package com.jalnoren.plugin.base.gamecore.network

import android.text.TextUtils
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.network.BaseSimpleObserver
import org.json.JSONObject
import retrofit2.Response

class RequestProtocolV2 {
    class GameRequestObserverV2(
        private val requestTag: String?,
        private val requestUrl: String?
    ) : BaseSimpleObserver<Response<String>>() {

        override fun onComplete() {
        }

        /**
         * Stream errors get a "-999_" prefix, so the message "timeout" becomes the info
         * "-999_timeout".
         */
        override fun onError(e: Throwable) {
            notifyError(
                Throwable(
                    "-999_" + e.message
                )
            )
        }

        override fun onNext(response: Response<String>) {
            try {
                val body: String? = response.body()
                if (TextUtils.isEmpty(body)) {
                    notifyError(Throwable("empty data"))
                    return
                }
                val data: String = body!!
                // When the request tag is empty, the body is dropped and neither the result
                // callback nor the error callback runs.
                if (TextUtils.isEmpty(requestTag)) {
                    return
                }
                KidsThreadUtil.runOnMainThread {
                    baobaotaoRequestResult(
                        data,
                        mutableListOf()
                    )
                }
            } catch (e: Throwable) {
                // Uses the exception's toString, not its message, after the "-995_" prefix.
                notifyError(Throwable("-995_$e"))
            }
        }

        private fun notifyError(throwable: Throwable) {
            try {
                val json = JSONObject()
                // Errors reach errorBodyV2 as {"status":"-1","info":message}. If building the JSON
                // throws, only a stack trace is printed.
                json.put("status", "-1")
                json.put("info", throwable.message)
                KidsThreadUtil.runOnMainThread {
                    errorBodyV2(
                        json
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
