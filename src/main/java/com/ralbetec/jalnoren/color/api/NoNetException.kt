/*
 * An unchecked exception for a missing network connection, with the four standard RuntimeException
 * constructors.
 */
package com.ralbetec.jalnoren.color.api

class NoNetException : java.lang.RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
