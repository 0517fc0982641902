/*
 * Copies a bitmap's pixels into a cache file and maps that file read-only, so single pixel colours
 * can be read later without the Bitmap. All I/O happens during construction. Any failure is logged
 * and leaves buffer null, which available reports and readPixels returns as null.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import android.graphics.Bitmap
import android.graphics.Color

import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.log.KidsLogUtil

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

import okhttp3.internal.and

class CompBitmapMapper(
    val name: String,
    bitmap: Bitmap,
) {
    private val width = bitmap.width
    private val buffer = runCatching {
        val height = bitmap.height
        val tmpDir = File(KidsFileUtils.cachePath("mmap"))
        if (!tmpDir.exists()) {
            tmpDir.mkdirs()
        }
        // The file is named after name, so two mappers with the same name write the same file.
        val file = File(tmpDir, name)
        // 32比特(bit)组成的颜色值，一个像素点占4byte
        val bitmapByteSize = width * height * 4
        RandomAccessFile(file, "rw").use { raf ->
            val channel = raf.channel
            val bitmapBuffer = ByteBuffer.allocate(bitmapByteSize)
            bitmap.copyPixelsToBuffer(bitmapBuffer)
            // flip sets the limit to the bytes copied and the position back to 0, so write sends
            // exactly the pixel data.
            bitmapBuffer.flip()
            channel.write(bitmapBuffer)
            // The mapping stays valid after use closes the file, so buffer outlives the
            // RandomAccessFile.
            channel.map(FileChannel.MapMode.READ_ONLY, 0, bitmapBuffer.array().size.toLong()).apply {
                order(ByteOrder.BIG_ENDIAN)
            }.apply {
                position(0)
            }
        }
    }.onFailure {
        KidsLogUtil.printException(it)
    }.getOrNull()

    val available get() = buffer != null

    fun readPixels(x: Int, y: Int): Int? {
        // Example: width 100, x 3, y 2 gives (2*100+3)*4 = 812, the first of that pixel's four
        // bytes.
        val pixelFileOffset = (y * width + x) * 4
        val buffer = buffer ?: return null
        // 像素按 R、G、B、A 顺序存放
        val red = buffer.get(pixelFileOffset) and 0xFF
        val green = buffer.get(pixelFileOffset + 1) and 0xFF
        val blue = buffer.get(pixelFileOffset + 2) and 0xFF
        val alpha = buffer.get(pixelFileOffset + 3) and 0xFF
        return Color.argb(alpha, red, green, blue)
    }
}
