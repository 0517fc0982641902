package com.jalnoren.color.utils.scheme

/** The link kinds a scheme link can have, told apart by the start of the link. */
enum class SchemeType(val scheme: String) {
    JalnoRen("jalnoren://"),
    /** The colour part's own links (a local push opens a theme with `colorapp://princess/openMain`). */
    ColorApp("colorapp://"),
    Http("http://"),
    Https("https://"),
    Unknown("");

    companion object {
        @JvmStatic
        fun typeOf(url: String?): SchemeType {
            if (url.isNullOrEmpty()) return Unknown
            return entries.firstOrNull { it != Unknown && url.startsWith(it.scheme, ignoreCase = true) } ?: Unknown
        }
    }
}
