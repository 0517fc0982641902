package com.jalnoren.android.magicimageview.glidex.core

import android.util.Log
import com.bumptech.glide.load.Option
import java.io.IOException
import java.io.InputStream

// What the glidex SVGA decoder and transcoder share: a debug log, the model's alias option, and stream/zip checks.

/** The model's name (path or url) given to a load, so a decoder can tell an ".svga" file by its name. */
val cacheAliasOption: Option<String> = Option.memory("com.jalnoren.android.magicimageview.glidex.cacheAlias")

/** The message is built only when debug logging is on for the "glidex" tag. */
inline fun log(message: () -> String) {
    if (Log.isLoggable("glidex", Log.DEBUG)) Log.d("glidex", message())
}

/** All bytes left in the stream, or null when it cannot be read. */
fun InputStream.readAll(): ByteArray? = try {
    readBytes()
} catch (e: IOException) {
    null
}

/** True when the bytes start with a zip local-file header ("PK\u0003\u0004"). */
fun ByteArray?.isZipFormat(): Boolean = this != null && size >= 4 &&
        this[0] == 0x50.toByte() && this[1] == 0x4B.toByte() && this[2] == 3.toByte() && this[3] == 4.toByte()
