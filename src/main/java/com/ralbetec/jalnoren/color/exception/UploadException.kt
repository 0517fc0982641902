/*
 * Exception carrying a string error code, "2000" unless a constructor supplies one, alongside
 * either a message or a cause.
 */
package com.ralbetec.jalnoren.color.exception

class UploadException : Exception {
    var errCode = "2000"

    constructor() : super()
    constructor(errCode: String, message: String?) : super(message) {
        this.errCode = errCode
    }

    constructor(errCode: String, cause: Throwable?) : super(cause) {
        this.errCode = errCode
    }
}
