package com.jalnoren.color.utils.scheme

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLDecoder

/**
 * @desc 处理scheme跳转超链接
 */
class SchemeLinkManager {


  val scope = CoroutineScope(Dispatchers.IO)

  private var schemeLink: SchemeLink? = null


  companion object {
    val instance: SchemeLinkManager by lazy { SchemeLinkManager() }
  }

  /** The text of the link the colour part was opened with, until a handler takes it. */
  private var schemeLinkWrapper: String? = null

  /**
   * Keeps the link of the intent that opened the colour part (its data; a local push hands it
   * URL-encoded). An intent without one leaves the waiting link.
   */
  @Synchronized
  fun handleIntent(intent: Intent?) {
    val text = intent?.dataString
    if (!text.isNullOrEmpty()) schemeLinkWrapper = text
  }

  /**
   * Parses the waiting link: `scheme://path?{json}`, or `?k=v&…` for http(s). EMPTY when none
   * waits; a broken query throws.
   */
  fun refreshSchemeLink(): SchemeLink {
    var text = schemeLinkWrapper ?: return SchemeLink.EMPTY
    if (!text.contains("://")) text = URLDecoder.decode(text, "UTF-8")
    val type = SchemeType.typeOf(text)
    val rest = text.substring(type.scheme.length)
    val query = rest.substringAfter('?', "")
    val param = LinkedHashMap<String, String>()
    if (type == SchemeType.Http || type == SchemeType.Https) {
      val uri = Uri.parse(text)
      for (key in uri.queryParameterNames) param[key] = uri.getQueryParameter(key) ?: ""
    } else if (query.isNotEmpty()) {
      val json = JSONObject(Uri.decode(query))
      for (key in json.keys()) param[key] = json.optString(key)
    }
    return SchemeLink(type, param, rest.substringBefore('?'), text).also { schemeLink = it }
  }

  /**
   * Hands over the waiting link's text and releases it, so a link is taken once.
   */
  @Synchronized
  fun getSchemeLinkWrapper(): String {
    val text = schemeLinkWrapper ?: ""
    schemeLinkWrapper = null
    schemeLink = null
    return text
  }

  @Synchronized
  private fun releaseIfSame(taken: String?): String {
    if (schemeLinkWrapper != taken) return ""
    return getSchemeLinkWrapper()
  }

  /**
   * 处理scheme
   */
  fun handleSchemeAsync() {
    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "handleSchemeAsync: %s", schemeLink)
    scope.launch(exceptionHandler) {
      // Read when the coroutine runs, not when it was launched; with no link waiting there is
      // nothing to route.
      val (taken, link) = synchronized(this@SchemeLinkManager) { schemeLinkWrapper to refreshSchemeLink() }
      if (link.schemeType == SchemeType.Unknown) return@launch
      val path = link.path
      val params = link.param
      val newLink = when (link.schemeType) {
        SchemeType.Http, SchemeType.Https -> {
          // query parameters are encoded and joined with "&" after "?"
          var query = "?"
          for ((key, value) in params) {
            query = query + (if (query.length > 1) "&" else "") + Uri.encode(key) + "=" + Uri.encode(value)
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
          KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "release: %s", releaseIfSame(taken))
          return@launch
        }
      }

      KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "处理scheme: %s", schemeLink)
    }
  }

}
