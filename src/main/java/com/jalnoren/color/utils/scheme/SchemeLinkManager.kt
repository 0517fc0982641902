package com.jalnoren.color.utils.scheme

import android.util.Log
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @desc 处理scheme跳转超链接
 */
class SchemeLinkManager {


  val scope = CoroutineScope(Dispatchers.IO)

  private var schemeLink: SchemeLink? = null


  companion object {
    val instance: SchemeLinkManager by lazy { SchemeLinkManager() }
  }

  /**
   * The link waiting to be handled, or EMPTY when none came in.
   */
  fun refreshSchemeLink(): SchemeLink = schemeLink ?: SchemeLink.EMPTY

  /**
   * The waiting link's text, for the log.
   */
  fun getSchemeLinkWrapper(): String = schemeLink?.originLink ?: ""

  /**
   * 处理scheme
   */
  fun handleSchemeAsync() {
    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "handleSchemeAsync: %s", schemeLink)
    scope.launch(exceptionHandler) {
      // Read when the coroutine runs, not when it was launched; with no link stored there is
      // nothing to route.
      val link = schemeLink ?: return@launch
      val path = link.path
      val params = link.param
      val newLink = when (link.schemeType) {
        SchemeType.Http, SchemeType.Https -> {
          // query parameters are appended directly after "?"
          var query = "?"
          for ((key, value) in params) {
            query = query + key + "=" + value
          }
          "${link.schemeType.scheme}$path$query"
        }

        // JalnoRen links carry every param as one JSON string after "?".
        SchemeType.JalnoRen -> {
          "${link.schemeType.scheme}$path?${KidsGsonUtil.toJson(params)}"
        }

        else -> link.originLink
      }
      val handlers = KidsRouteUtil.handlers
      KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "Route Dispatch: %s", newLink)
      // Iterates a copy, so handlers added or removed during dispatch cannot break the loop.
      for (handler in ArrayList(handlers)) {
        // The first handler that matches and returns true consumes the link; later handlers are
        // skipped.
        if (handler.matches(newLink) && handler.handle(newLink)) {
          KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "release: %s", schemeLink)
          return@launch
        }
      }

      KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "处理scheme: %s", schemeLink)
    }
  }

}
