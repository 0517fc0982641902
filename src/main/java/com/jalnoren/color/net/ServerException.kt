package com.jalnoren.color.net

/** A colour server answer that is not a success: its code and message. */
class ServerException(val code: String, val msg: String?, cause: Throwable? = null) : RuntimeException("code=$code, msg=$msg", cause)
