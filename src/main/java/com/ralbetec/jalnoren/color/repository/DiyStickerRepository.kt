package com.ralbetec.jalnoren.color.repository

import androidx.annotation.WorkerThread
import com.jalnoren.color.net.ServerException
import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.ColorMainApiService
import com.ralbetec.jalnoren.color.api.resp.DiyPageDataResp
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.bean.diy.DiyStickerDataBean
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.StickerDataUIState
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintItem
import com.ralbetec.jalnoren.color.util.ModelConfigDataConvertHelper
import com.ralbetec.jalnoren.network.BBNetwork
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 *  des：贴纸数据仓库
 */
object DiyStickerRepository : ILog{

    // 数据源
    private val cacheSource = NetCacheSource()
    private val remoteSource by lazy {
        BBNetwork.getInstance().create(ColorMainApiService::class.java)
    }

    /**
     * Filled by convert and read by getNewItem on another thread. A duplicate paintId keeps the
     * last bean.
     */
    private val beanMap = ConcurrentHashMap<String, DiyStickerDataBean>()

    override fun mainTag(): KidsLogTag {
        return KidsLogTag.Diy
    }

    override fun subTag(): String {
        return ""
    }

    override fun appendBracket(): Boolean {
        return true
    }

    /**
     * Emits LoadingState, then the cached page if one exists, then the remote result. When a cache
     * was emitted, a failed request ends the flow silently so the cached list stays on screen.
     */
    fun requestPageData(): Flow<PageUiState> {
        return flow<PageUiState> {
            emit(LoadingState)
            var hasCache = false
            loadCacheData()?.let {
                hasCache = true
                emit(StickerDataUIState(convert(it)))
            }
            // The no-network error is shown only when nothing is cached. With a cache, the request
            // is still tried.
            if (!KidsNetUtil.isConnected() && !hasCache) {
                emit(ErrorState(BBModuleManager.getAppContext().getString(R.string.model_download_no_net)))
                return@flow
            }
            try {

                emit(requestRemoteData())

            }catch (e:Exception){
                KidsLogUtil.logException(e)
                if (hasCache) {
                    return@flow
                }
                emit(ErrorState.ofException(e))

            }
        }.flowOn(Dispatchers.IO)
    }

    // 读取缓存数据
    private suspend fun loadCacheData(): DiyPageDataResp? {
        // Must build the same key as requestRemoteData, or cached pages are never found.
        val cacheKey = RequestKeyBuilder().apply {
            url = "PageCenter/PageData"
            addParam("routeCode", "Sticker")
        }.buildCacheKey()
        val token: Type = object : TypeToken<DiyPageDataResp>() {}.type
        return cacheSource.loadCache<DiyPageDataResp>(cacheKey, token).getOrNull()
    }

    // 请求远程数据
    private suspend fun requestRemoteData(): PageUiState {
        //请求接口
        val response = remoteSource.getRouteData("Sticker", 0, 100)
        // A failed or empty response becomes an exception so requestPageData handles it in one
        // catch.
        if (!response.isSuccess || response.data == null) {
            throw ServerException(response.code, response.msg)
        }
        val cacheKey = RequestKeyBuilder().apply {
            url = "PageCenter/PageData"
            addParam("routeCode", "Sticker")
        }.buildCacheKey()
        // Saved before conversion, so an empty list is still cached. A later cache read then emits
        // StickerDataUIState with no items rather than EmptyState.
        cacheSource.saveCache(cacheKey, response.data)
        val list = convert(response.data)
        return if (list.isEmpty()) {
            EmptyState
        } else {
            StickerDataUIState(list)
        }
    }

    /**
     * Also refreshes beanMap, which getNewItem depends on.
     */
    fun convert(resp: DiyPageDataResp): ArrayList<DiyStickerPaintItem> {
        return ModelConfigDataConvertHelper.convert(resp).run {
            ArrayList<DiyStickerPaintItem>(size).apply {
                this@run.forEach {
                    beanMap[it.paintId] = it
                    add(toPaintItem(it))
                }
            }
        }
    }

    /**
     * 转换 PaintItem
     */
    private fun toPaintItem(
        bean: DiyStickerDataBean
    ): DiyStickerPaintItem {
        val lastPreviewRecord =
            DrawRecordManager.getInstance().getLastStickerPreviewRecord(bean.paintId)
        val download =
            ThemePathHelper.isStickerDownload(bean.paintId, bean.fileMd5Value)
        return DiyStickerPaintItem(
            bean,
            lastPreviewRecord?.previewPath,
            download
        )
    }

    /**
     * Returns null until some convert call has seen this paintId. Preview path and download state
     * are re-read on each call.
     */
    @WorkerThread
    fun getNewItem(paintId: String) : DiyStickerPaintItem?{
        return beanMap[paintId]?.let {
            toPaintItem(it)
        }
    }


}
