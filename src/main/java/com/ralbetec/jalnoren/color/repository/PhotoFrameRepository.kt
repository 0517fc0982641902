/*
 * Builds the photo-frame list for a sticker-style picker. The "Frame" route is requested from the
 * server; a good response is saved to the network cache and parsed into frameCache, and on any
 * failure the last saved response is parsed instead. Frame beans from the local palette
 * configuration are matched by name to each server entry's title, adding local data to it.
 * getFrameData reads frameCache when it is filled; otherwise it requests first, and if frameCache
 * is still empty it builds the list from local beans alone.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.net.KidsNetwork
import com.jalnoren.color.net.ServerException
import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.createGsonType
import com.ralbetec.jalnoren.color.api.ColorMainApiService
import com.ralbetec.jalnoren.color.api.field.PhotoFrameExtraFieldData
import com.ralbetec.jalnoren.color.api.resp.RoutePageDataResp
import com.ralbetec.jalnoren.color.core.manager.PaletteManager
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameBean
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.data.item.StickerClassifyItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.network.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description：画框数据仓库
 *
 * 画框服务器接口 → 成功：缓存 frameCache → 返回项目分类；失败：NetCache(JSON) 兜底
 */
object PhotoFrameRepository {

    /** IO 协程作用域 */
    val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Created on first use, so the network instance is only touched once a request runs.
     */
    private val apiService by lazy {
        KidsNetwork.getInstance().create(ColorMainApiService::class.java)
    }

    /**
     * The key is computed once, and both saving and loading in request use it.
     */
    private val cacheSource = NetCacheSource()

    /** 缓存 Key */
    private val cacheKey = RequestKeyBuilder().apply {
        url = "PageCenter/PageData"
        addParam("routeCode", "Frame")
    }.buildCacheKey()

    /** 内存缓存：服务器（或缓存兜底）返回的画框 */
    @Suppress("ObjectPropertyName", "VariableNaming")
    private var frameCache: List<PhotoFrameItem> = emptyList()

    /** 缺省"无"画框，内存缓存中没有时放在首位 */
    private val defaultFrame = PhotoFrameItem(
        "frame_none", KidsPathHelper.toAssetUrl("frames/frame_none.png")!!
    )

    /**
     * 后台请求画框数据并刷新内存缓存。
     */
    @JvmStatic
    fun requestData() {
        ioScope.launch {
            val paletteBeanList = PaletteManager.getInstance().getPhotoFramePaletteBeanList()
            // Frames from every palette bean are flattened and keyed by name; when names repeat,
            // associateBy keeps the last bean.
            val pbMap = paletteBeanList.asSequence()
                .flatMap { it.frames }
                .associateBy { it.name }
            request(pbMap)
        }
    }

    /**
     * 请求画框接口，成功时写入缓存并刷新 frameCache；失败时读取 NetCache 兜底。
     */
    suspend fun request(pbMap: Map<String, PhotoFrameBean>) {
        try {
            // A failure status or null data is turned into a ServerException, so it takes the same
            // fallback path as a network error.
            val resp = apiService.getCommonRouteData("Frame", 0, 200)
            if (!resp.isSuccess || resp.data == null) {
                throw ServerException(resp.code, resp.msg)
            }
            cacheSource.saveCache(cacheKey, resp)
            // On success frameCache is replaced even when parsing yields no items, while the
            // fallback below only replaces it with a non-empty list.
            frameCache = ArrayList(buildFrameItems(resp.data!!, pbMap))
        } catch (e: Exception) {
            e.printStackTrace()
            FirebasePao.logException(IllegalArgumentException("请求画框接口异常", e))
            // If loading fails, data is null or no items are built, frameCache keeps its previous
            // contents.
            cacheSource.loadCache<BaseResponse<RoutePageDataResp>>(
                cacheKey, createGsonType<BaseResponse<RoutePageDataResp>>()
            )
                .getOrNull()
                ?.data
                ?.let { data ->
                    buildFrameItems(data, pbMap).takeIf { it.isNotEmpty() }
                        ?.let { items -> frameCache = ArrayList(items) }
                }
        }
    }

    /** 内存缓存为空时：读取本地画框配置并请求服务器 */
    private suspend fun requestFrameData(): List<StickerClassifyItem> {
        val paletteBeanList = PaletteManager.getInstance().getPhotoFramePaletteBeanList()
        val pbMap = paletteBeanList.asSequence()
            .flatMap { it.frames }
            .associateBy { it.name }
        // After this call frameCache may hold server data or cached fallback data.
        request(pbMap)
        if (frameCache.isNotEmpty()) {
            return getFrameDataByMemCache()
        }
        // 服务器和缓存都没有数据时，使用本地画框配置
        val items = ArrayList<StickerItem>()
        // associateBy keeps insertion order, so local frames follow palette order; no default
        // "none" frame is added on this path.
        for ((_, bean) in pbMap) {
            if (!bean.name.isNullOrEmpty()) {
                items.add(StickerItem(PhotoFrameItem.from(bean)))
            }
        }
        return listOf(StickerClassifyItem("frame", items, false))
    }

    /** 从内存缓存 frameCache 构建画框分类 */
    private fun getFrameDataByMemCache(): List<StickerClassifyItem> {
        // 服务器数据可能已包含"无"画框，没有时才补一个
        val hasDefault = frameCache.any { it.name == "frame_none" }

        val items = ArrayList<StickerItem>()
        for (item in frameCache) {
            items.add(StickerItem(item))
        }
        // Example: frameCache [a, b] without "frame_none" gives [none, a, b].
        if (!hasDefault) {
            // 默认"无"放在第一个
            items.add(0, StickerItem(defaultFrame))
        }
        return listOf(StickerClassifyItem("frame", items, false))
    }

    /**
     * 解析画框数据
     */
    private fun buildFrameItems(resp: RoutePageDataResp, pbMap: Map<String, PhotoFrameBean>): ArrayList<PhotoFrameItem> {
        val items = ArrayList<PhotoFrameItem>()
        for (area in resp.areaData) {
            for (areaData in area.data) {
                // Entries missing a title or frame extension data are skipped.
                val title = areaData.title ?: continue
                val extData = areaData.fieldData.getExtFieldBean(PhotoFrameExtraFieldData::class.java)
                    ?: continue
                // Example: title "x" with no matching bean is still added, built from the title
                // and extension data; a matching bean with an empty name drops the entry.
                val pb = pbMap[title]
                if (pb != null) {
                    // name 非空才进列表
                    if (!pb.name.isNullOrEmpty()) {
                        items.add(PhotoFrameItem.from(pb, extData))
                    }
                } else {
                    items.add(PhotoFrameItem.from(title, extData))
                }
            }
        }
        return items
    }

    /** 获取画框数据（suspend，返回项目分类），内存缓存为空时先请求 */
    suspend fun getFrameData(): List<StickerClassifyItem> = withContext(Dispatchers.IO) {
        // The check and the fallback request both run on the IO dispatcher.
        if (frameCache.isNotEmpty()) {
            getFrameDataByMemCache()
        } else {
            requestFrameData()
        }
    }
}
