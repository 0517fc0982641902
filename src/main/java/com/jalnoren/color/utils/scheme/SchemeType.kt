package com.jalnoren.color.utils.scheme

/** The link kinds a scheme link can have, told apart by the start of the link. */
enum class SchemeType(val scheme: String) {
    JalnoRen("jalnoren://"),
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
