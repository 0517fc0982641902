package com.ralbetec.jalnoren.color.util

import android.graphics.Bitmap

/** A cached bitmap that is still usable: not null and not recycled. */
fun Bitmap?.isNotRecycled(): Boolean = this != null && !isRecycled
