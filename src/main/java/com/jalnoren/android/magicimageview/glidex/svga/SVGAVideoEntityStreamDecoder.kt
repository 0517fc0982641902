/*
 * Decodes SVGA animation bytes for Glide into an SVGAVideoEntity, choosing one of two paths from
 * the data's header. handles accepts data that starts with a zlib header, or zip data whose
 * cacheAliasOption name ends in .svga. decode then buffers the whole stream and sends zip data
 * through decodeFromZip and all other data through decodeNormal. The zip path extracts the archive
 * into an SVGACache directory keyed by the name, under a class-wide lock and the unzipping flag,
 * then builds the entity from movie.binary or movie.spec found there. The zlib path inflates in
 * memory and parses the protobuf MovieEntity directly, and failed extraction or parsing removes
 * the cache directory through clearDir.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import com.jalnoren.android.magicimageview.glidex.core.cacheAliasOption
import com.jalnoren.android.magicimageview.glidex.core.isZipFormat
import com.jalnoren.android.magicimageview.glidex.core.log
import com.jalnoren.android.magicimageview.glidex.core.readAll
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.proto.MovieEntity
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

/**
 * sourceFile is used only by the zlib path, as the directory handed to SVGAVideoEntity; the zip
 * path passes the cache directory instead.
 */
class SVGAVideoEntityStreamDecoder(private val sourceFile: File) : ResourceDecoder<InputStream, SVGAVideoEntity> {

    /**
     * True while this instance extracts an archive, so decodeFromZip still takes the lock even
     * though the directory already exists, because unzip creates the directory before writing its
     * files. Volatile so other threads see the change without holding the lock.
     */
    @Volatile
    private var unzipping = false

    override fun handles(source: InputStream, options: Options): Boolean {
        val pathName = options.get(cacheAliasOption)
        log { "isSVGAFormat check by model name" }
        // A missing option gives false; the name is lowercased first, so "Anim.SVGA" also matches.
        val isSVGAModel = pathName?.lowercase(Locale.getDefault())?.endsWith(".svga") ?: false
        val inputBytes = source.readAll()
        val isZipFormat = inputBytes.isZipFormat()
        log { "isSVGAFormat check by header bytes" }
        // zlib header of a compressed svga file
        val isSVGAFormat = inputBytes != null && inputBytes.size >= 2 && inputBytes.copyOfRange(0, 2).contentEquals(byteArrayOf(0x78, 0x9C.toByte()))
        log { "SVGAVideoEntityStreamDecoder#handles isSVGAFormat=$isSVGAFormat, isSVGAModel=$isSVGAModel, isZipFormat=$isZipFormat" }
        // && binds tighter than ||: bytes starting 0x78 0x9C are accepted whatever the name, zip
        // bytes need a .svga name, and zip bytes named "a.png" or any other bytes are rejected.
        return isSVGAFormat || isSVGAModel && isZipFormat
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVGAVideoEntity>? {
        log { "SVGAVideoEntityStreamDecoder#decode width=$width, height=$height, options=$options" }
        val arrayBuffer = ByteArrayOutputStream().use { output ->
            val buffer = ByteArray(2048)
            var size: Int
            // The loop stops when read returns -1 at end of stream, and also on a read of 0.
            while (source.read(buffer, 0, 2048).also { size = it } > 0) {
                output.write(buffer, 0, size)
            }
            return@use output.toByteArray()
        }
        val byteArray = arrayBuffer
        return if (byteArray.isZipFormat()) {
            // Process ZIP format data
            decodeFromZip(byteArray, options.get(cacheAliasOption) ?: "")
        } else {
            // Decompress and process data
            decodeNormal(byteArray, options)
        }
    }

    private fun decodeFromZip(byteArray: ByteArray, pathName: String): Resource<SVGAVideoEntity>? {
        val cacheKey = SVGACache.buildCacheKey(pathName)
        // Fast path: the lock is skipped when the directory exists and this instance is not
        // extracting.
        if (!SVGACache.buildCacheDir(cacheKey).exists() || unzipping) {
            synchronized(SVGAVideoEntityStreamDecoder::class.java) {
                // Checked again under the lock, so a thread that waited while another extracted
                // finds the directory and goes straight to decoding instead of extracting the same
                // archive again.
                if (!SVGACache.buildCacheDir(cacheKey).exists()) {
                    unzipping = true
                    log { "SVGAVideoEntityStreamDecoder#decodeFromZip no cached, prepare to unzip" }
                    ByteArrayInputStream(byteArray).use {
                        unzip(it, cacheKey)
                        unzipping = false
                        log { "SVGAVideoEntityStreamDecoder#decodeFromZip unzip success" }
                    }
                }
            }
        }
        // Runs whether or not this call extracted; returns null when neither cached file could be
        // parsed.
        return decodeFromCacheKey(cacheKey, pathName)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun unzip(source: ByteArrayInputStream, cacheKey: String) {
        log { "SVGAVideoEntityStreamDecoder#unzip ================ unzip prepare ================" }
        val cacheDir = SVGACache.buildCacheDir(cacheKey)
        cacheDir.mkdirs()
        try {
            BufferedInputStream(source).use { bufferedStream ->
                ZipInputStream(bufferedStream).use { inputStream ->
                    while (true) {
                        val zipItem = inputStream.nextEntry ?: break
                        // Directory entries carry no data and are skipped.
                        if (zipItem.name.endsWith("../") || zipItem.name.endsWith("/")) {
                            continue
                        }
                        val file = File(cacheDir, zipItem.name)
                        val canonicalPath1 = File(cacheDir.absolutePath).canonicalPath
                        val canonicalPath2 = file.canonicalPath
                        // The separator suffix matters: with cacheDir /c/abc, entry "../x"
                        // resolves to /c/x and "a/../../abc2/x" to /c/abc2/x; neither starts with
                        // "/c/abc/", so both throw.
                        if (!canonicalPath2.startsWith(canonicalPath1 + File.separator)) {
                            throw IOException("Found Zip Path Traversal Vulnerability with ${canonicalPath1}")
                        }
                        file.outputStream().use { outputStream ->
                            val buff = ByteArray(2048)
                            var len: Int
                            // Reads only the current entry; read returns -1 at that entry's end.
                            while (inputStream.read(buff).also { len = it } > 0) {
                                outputStream.write(buff, 0, len)
                            }
                        }
                        log { "SVGAVideoEntityStreamDecoder#unzip ================ unzip complete ================" }
                        inputStream.closeEntry()
                    }
                }
            }
        } catch (e: Exception) {
            log { "SVGAVideoEntityStreamDecoder#unzip ================ unzip error ================" }
            log { "SVGAVideoEntityStreamDecoder#unzip error: $e" }
            // Partial output is removed before rethrowing, so the existence checks in
            // decodeFromZip do not treat it as a finished extraction.
            clearDir(cacheDir.absolutePath)
            cacheDir.delete()
            throw e
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun decodeFromCacheKey(cacheKey: String, pathName: String): Resource<SVGAVideoEntity>? {
        log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey ================ decode $pathName from cache ================" }
        log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey called with cacheKey : $cacheKey " }
        var entityResource: SVGAVideoEntity? = null
        try {
            val cacheDir = SVGACache.buildCacheDir(cacheKey)
            // movie.binary holds the protobuf form, whose view box gives the entity's width and
            // height.
            File(cacheDir, "movie.binary").takeIf { it.isFile }?.let { binaryFile ->
                try {
                    log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey binary change to entity" }
                    FileInputStream(binaryFile).use { input ->
                        log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey binary change to entity success" }
                        MovieEntity.ADAPTER.decode(input)
                    }.let { movieEntity ->
                        val viewWidth = movieEntity.params.viewBoxWidth.toInt()
                        val viewHeight = movieEntity.params.viewBoxHeight.toInt()
                        log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey viewBoxWidth=$viewWidth, viewBoxHeight=$viewHeight" }
                        entityResource = SVGAVideoEntity(movieEntity, cacheDir, viewWidth, viewHeight)
                    }
                } catch (e: Exception) {
                    log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey binary change to entity fail, $e" }
                    // Binary entity parsing failed, deleting this file
                    clearDir(cacheDir.absolutePath)
                    cacheDir.delete()
                    binaryFile.delete()
                    // Rethrowing also skips the movie.spec attempt; the outer catch prints the
                    // error and the method returns null.
                    throw e
                }
            }
            // Checked after movie.binary, so when both files parse, the spec entity replaces the
            // binary one.
            File(cacheDir, "movie.spec").takeIf { it.isFile }?.let { specFile ->
                try {
                    log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey spec change to entity" }
                    FileInputStream(specFile).use { inputStream ->
                        ByteArrayOutputStream().use { outputStream ->
                            var line: Int
                            val buffer = ByteArray(2048)
                            while (inputStream.read(buffer, 0, 2048).also { line = it } != -1) {
                                outputStream.write(buffer, 0, line)
                            }
                            outputStream.toString()
                        }.let { jsonString ->
                            JSONObject(jsonString).let {
                                log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey spec change to entity success" }
                                // Entities built from a JSON spec get 0 for width and height.
                                entityResource = SVGAVideoEntity(it, cacheDir, 0, 0)
                            }
                        }
                    }
                } catch (e: Exception) {
                    log { "SVGAVideoEntityStreamDecoder#decodeFromCacheKey $pathName movie.spec change to entity fail, $e" }
                    // Spec entity parsing failed, deleting this file
                    clearDir(cacheDir.absolutePath)
                    cacheDir.delete()
                    specFile.delete()
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (entityResource != null) {
            SimpleResource(entityResource!!)
        } else null
    }

    /**
     * Directly decompresses the data and decodes it
     */
    private fun decodeNormal(source: ByteArray, options: Options): Resource<SVGAVideoEntity> {
        val inflater = Inflater()
        inflater.setInput(source, 0, source.size)
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(2048)
        var count: Int
        try {
            // inflate returns 0 when the data is finished, needs more input or needs a dictionary;
            // since all bytes were supplied up front, any of these ends the output.
            while (inflater.inflate(buffer, 0, buffer.size).also { count = it } > 0) {
                output.write(buffer, 0, count)
            }
        } finally {
            // end frees the Inflater's native memory even when inflate throws on malformed data.
            inflater.end()
        }
        // Parse errors here are not caught and propagate to the caller of decode.
        MovieEntity.ADAPTER.decode(output.toByteArray()).let { movieEntity ->
            val viewWidth = movieEntity.params.viewBoxWidth.toInt()
            val viewHeight = movieEntity.params.viewBoxHeight.toInt()
            log { "SVGAVideoEntityStreamDecoder#decodeNormal viewBoxWidth=$viewWidth, viewBoxHeight=$viewHeight, options=$options" }
            return SimpleResource(SVGAVideoEntity(movieEntity, sourceFile, viewWidth, viewHeight))
        }
    }

    /**
     * Deletes everything inside dir, children before their parent so each directory is empty when
     * deleted; dir itself is kept, which is why callers delete cacheDir afterwards. Any failure is
     * only logged.
     */
    fun clearDir(dir: String) {
        try {
            // A missing dir or a null listing does nothing.
            File(dir).takeIf { it.exists() }?.listFiles()?.forEach {
                if (it.exists()) {
                    if (it.isDirectory) {
                        clearDir(it.absolutePath)
                    }
                    it.delete()
                }
            }
        } catch (e: Exception) {
            log { "SVGAVideoEntityStreamDecoder#clearDir Clear svga cache path: $dir fail, $e" }
        }
    }
}
