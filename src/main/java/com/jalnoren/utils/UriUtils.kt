/*
 * Small string helpers for appending a query parameter to a URL and checking a URI path for a GIF
 * extension.
 */
package com.jalnoren.utils

import android.net.Uri
import android.text.TextUtils

class UriUtils {
    companion object {
        /**
         * Values are appended without encoding. "a.com/p" with k and v gives "a.com/p?k=v", and
         * "a.com/p?x=1" gives "a.com/p?x=1&k=v".
         */
        fun urlAppendPara(url: String, key: String?, value: String?): String? {
            var url = url
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return url
            }
            val sb = StringBuilder()
            sb.append(url)
            if (url.contains("?")) {
                sb.append("&")
            } else {
                sb.append("?")
            }
            url = sb.append(key).append("=").append(value).toString()
            return url
        }

        fun isPathEndWithGif(uri: String?): Boolean {
            if (uri == null || TextUtils.isEmpty(uri)) {
                return false
            }
            var clearPath = Uri.parse(uri).path
            if (clearPath == null) {
                clearPath = ""
            }
            if (TextUtils.isEmpty(clearPath)) {
                return false
            }
            return clearPath.endsWith(".gif")
        }
    }
}
