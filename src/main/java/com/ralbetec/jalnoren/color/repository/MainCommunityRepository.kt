/*
 * Keeps community creation lists in memory per category, caches each category's first page on
 * disk, and keeps like state in step across lists, `CreationManager` and the server. Listing goes
 * through `loadInitDataFlow` (memory, then disk, then network), `loadMoreDataFlow` (appends using
 * the last item's score as cursor) and `refreshDataFlow` (replaces). All three reach the network
 * through `requestCommunityPageData` and store `Data` results in `categoryItems`. A like updates
 * local copies first, posts an event, then sends the request on `ioScope`. Liked items are queued
 * in `uploadUpdateList` until `getUploadUpdateList` drains them per category.
 */
package com.ralbetec.jalnoren.color.repository

import android.graphics.Bitmap
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.jalnoren.color.net.KidsNetwork
import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.ralbetec.android.base.BBModuleManager
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.ConfigApiService
import com.ralbetec.jalnoren.color.api.DomainRequestManager
import com.ralbetec.jalnoren.color.api.resp.ColorCommunityPageDataResp
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.CreationDetailState
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import java.io.File
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import com.ralbetec.jalnoren.color.repository.batchPublishCreation as batchPublishCreationBody
import com.ralbetec.jalnoren.color.repository.publishPaintCreation as publishPaintCreationBody
import com.ralbetec.jalnoren.color.repository.getCreateDetail as getCreateDetailBody
import com.ralbetec.jalnoren.color.exception.UploadException
import kotlinx.coroutines.flow.emitAll

/**
 * 社区存储库
 *
 * 负责：
 * - 从网络获取社区数据
 * - 分类管理（内存 + 磁盘缓存）
 * - 点赞状态同步
 * - 创作检测与上传
 *
 */
object MainCommunityRepository : ILog {

    override fun appendBracket(): Boolean = true

    override fun mainTag(): KidsLogTag = KidsLogTag.Community

    override fun subTag(): String = "社区存储库"

    /**
     * `SupervisorJob` keeps one failed launch (for example a like request) from cancelling the
     * others running on this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** 网络缓存数据源 */
    internal val cacheSource = NetCacheSource()

    /** 社区缓存目录 */
    internal val cacheDir: File by lazy {
        // Created on first access; `mkdirs` runs only if the folder is missing.
        File(BBModuleManager.getContext().cacheDir, "community_data").apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * Maps a category id to the list shown for it; first-page loads and refreshes replace the
     * whole list, while load-more appends. The map is concurrent, but the lists inside it are not
     * locked.
     */
    internal val categoryItems: ConcurrentHashMap<Int, MutableList<ColorCommunityItem>> = ConcurrentHashMap()
    /**
     * Indexed by creation id; `handleLikeAction` keeps its `isLike` and `likeCount` in step with
     * the category lists.
     */
    internal val creationItems: ConcurrentHashMap<String, ColorCommunityItem> = ConcurrentHashMap()
    internal val itemCache = ConcurrentHashMap<Int, String>()

    /**
     * Only a like queues the item for later sync; an unlike updates state and returns. The queue
     * add runs on `ioScope` under the list's own lock.
     */
    fun handleLikeAction(item: ColorCommunityItem, newLikeState: Boolean, isFromFollow: Boolean = false) {
        handleLikeAction(item.creationId, newLikeState, isFromFollow)
        if (!newLikeState) return
        ioScope.launch {
            synchronized(uploadUpdateList) {
                uploadUpdateList.add(item)
            }
        }
    }

    /**
     * The state is saved first, keyed by creation id. Then every matching item in every category
     * list is updated, since one creation can appear in several categories.
     */
    fun handleLikeAction(creationId: String, newLikeState: Boolean, isFromFollow: Boolean = false) {
        KidsSpUtil.putValueBySuffix(
            SpKeyColor.CommunityLickState,
            creationId,
            newLikeState,
        )
        // Each later source overwrites `count`, so the value sent is the last one found. For
        // example, a list item at 5 and a `CreationManager` total of 9 give 6, then 10 after a
        // like.
        var count = 0L
        categoryItems.values.forEach { list ->
            list.forEach { description ->
                if (description.creationId == creationId) {
                    description.isLike = newLikeState
                    if (newLikeState) description.likeCount += 1 else description.likeCount -= 1
                    count = description.likeCount
                }
            }
        }
        creationItems[creationId]?.apply {
            this.isLike = newLikeState
            if (newLikeState) this.likeCount += 1 else this.likeCount -= 1
            count = this.likeCount
        }
        // -1 marks a creation with no known total, so that source is skipped.
        val allLikeNum = CreationManager.getLikeNumOrElse(creationId, -1L)
        if (allLikeNum != -1L) {
            count = allLikeNum + if (newLikeState) 1 else -1
            CreationManager.tempUpdateLikeNum(creationId, count)
        }
        val userLikeNumOrElse = CreationManager.getUserLikeNumOrElse(creationId, -1L)
        if (userLikeNumOrElse != -1L) {
            count = userLikeNumOrElse + if (newLikeState) 1 else -1
            CreationManager.updateUserCreationLikeNum(creationId, count)
        }
        // A count of 0 or less posts no event, so an unlike that reaches zero is not broadcast.
        if (count > 0) {
            KidsRxBus.register(CommunityLikeEvent(likeNum = count, creationId = creationId, isLike = newLikeState))
        }
        // `count` is read here, at launch time, and then boxed in the `LongRef` passed on.
        ioScope.launch {
            // The request (and its rollback on failure) is requestCreationLike.
            requestCreationLike(creationId, newLikeState, kotlin.jvm.internal.Ref.LongRef().apply { element = count }, isFromFollow)
        }
    }

    /**
     * Every shown access locks on this list itself, because `LinkedList` is not thread-safe.
     */
    internal val uploadUpdateList: LinkedList<ColorCommunityItem> = LinkedList()

    /** 取出并移除指定分类下待同步的条目 */
    internal fun getUploadUpdateList(categoryId: Int): List<ColorCommunityItem> {
        // Returns matches in queue order and removes them, so each item is handed out once. If
        // iteration throws, the error is recorded and the items collected so far are returned.
        val list = ArrayList<ColorCommunityItem>()
        try {
            synchronized(uploadUpdateList) {
                val iterator = uploadUpdateList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.categoryId == categoryId) {
                        list.add(item)
                        iterator.remove()
                    }
                }
            }
            return list
        } catch (e: Exception) {
            FirebasePao.recordException(e)
            return list
        }
    }

    /**
     * Removes every queued entry with this id, not only the first.
     */
    fun removeUpdateByCreationId(creationId: String) {
        synchronized(uploadUpdateList) {
            val iterator = uploadUpdateList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().creationId == creationId) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Each map entry is stored as its own preference under `CacheUploadImageUrl`, keyed by the
     * map's key.
     */
    internal fun saveCacheUrl(urlMap: Map<String, String>) {
        if (urlMap.isNotEmpty()) {
            for ((key, value) in urlMap) {
                KidsSpUtil.putValueBySuffix(
                    SpKeyColor.CacheUploadImageUrl,
                    key,
                    value,
                )
            }
        }
    }

    /**
     * Builds the same key shape the network cache uses for the detail request, so disk lookups can
     * find that response.
     */
    internal fun buildCommunityCacheKey(creationId: String): String {
        val builder = RequestKeyBuilder()
        builder.path = "/BabyColour/Paint/Detail"
        builder.addParam("creationId", creationId)
        return builder.build()
    }

    /** 读取磁盘缓存的创作详情 */
    internal suspend fun getLocalCommunityDetail(cacheKey: String): PageUiState {
        // A failed load or a null body both give `EmptyState`. Otherwise the state is marked as
        // cached, and records whether the creation also exists locally.
        val result = cacheSource.loadCache<CommunityDetailResp>(cacheKey, CommunityDetailResp::class.java)
        if (!result.isSuccess) return EmptyState
        val detail = result.getOrNull() ?: return EmptyState
        val exists = CreationManager.checkCreationExists(detail.id)
        return CreationDetailState(detail, false, exists, isCache = true)
    }

    /** 读取磁盘缓存的分类首页数据 */
    internal suspend fun loadCommunityCachePageData(categoryId: Int): PagerDataState<ColorCommunityItem> {
        val type = object : TypeToken<ColorCommunityPageDataResp>() {}.type
        val result = cacheSource.loadCache<ColorCommunityPageDataResp>("community_first_page_$categoryId", type)
        if (result.isSuccess) {
            val dataList = result.getOrThrow().paintList.map { with(DataConvertHelper) { it.toCommunityItem() } }
            // Cached data is flagged as cache, and a further page is expected when there are at
            // least 12 items.
            return PagerDataState.Data(dataList, true, dataList.size >= 12)
        }
        return PagerDataState.Empty
    }

    // 上传图片：取 STS 临时凭证，传到对象存储（OSS），返回图片地址（domain + folder + 文件名）。
    // Any failure is an upload error (code 2000), which the publish flows show.
    internal suspend fun uploadImage(file: File): String = withContext(Dispatchers.IO) {
        try {
            val sts = KidsNetwork.getInstance().create2(ConfigApiService::class.java).getStsTokenCall(
                DomainRequestManager.getDomainUrl("/BabyColour/Config/StsToken"), "BabyColour"
            ).execute().body()?.data ?: throw UploadException("2000", "no sts token")
            // With folder `a/` and file `b.png`, the key is `a/b.png` and the result is the domain
            // followed by `a/b.png`.
            val key = sts.folder + file.name
            val config = ClientConfiguration().apply { isHttpDnsEnable = false }
            OSSClient(
                BBModuleManager.getContext(), sts.endPoint,
                OSSStsTokenCredentialProvider(sts.accessKeyId, sts.accessKeySecret, sts.securityToken), config
            ).putObject(PutObjectRequest(sts.bucketName, key, file.absolutePath))
            sts.domain + key
        } catch (e: UploadException) {
            throw e
        } catch (e: Exception) {
            throw UploadException("2000", e)
        }
    }

    /**
     * `flowOn` moves the publish work to IO while the caller still collects on its own context.
     */
    fun batchPublishCreation(list: List<DrawCreationItem>): Flow<PageUiState> = batchPublishCreationBody(list)
        .flowOn(Dispatchers.IO)

    fun publishPaintCreation(
        themeId: String,
        drawId: String,
        renderBitmap: Bitmap,
        photoFramePath: String?,
        isModelPaint: Boolean = false,
    ): Flow<PageUiState> = publishPaintCreationBody(isModelPaint, themeId, renderBitmap, photoFramePath, drawId)
        .flowOn(Dispatchers.IO)

    /**
     * The outer `flow` delays the call to `getCreateDetailBody` until collection, so that call
     * also runs on IO.
     */
    fun getCreateDetail(creationId: String, categoryId: Int): Flow<PageUiState> = flow {
        emitAll(getCreateDetailBody(creationId, categoryId))
    }.flowOn(Dispatchers.IO)

    /**
     * A null `data` becomes an `Error` that carries the server message. The first page is cached
     * raw, before conversion and de-duplication.
     */
    suspend fun requestCommunityPageData(
        page: Int, score: String = "0", isFirstPage: Boolean = false,
    ): PagerDataState<ColorCommunityItem> {
        val baseResponse = CommunityRequestManager.getCommunityPageData(page, score)
        val pageData = baseResponse.data
        if (pageData == null) return PagerDataState.Error(IllegalStateException(baseResponse.message))
        if (isFirstPage) cacheSource.saveCache("community_first_page_$page", pageData)
        return if (pageData.paintList.isEmpty()) PagerDataState.Empty
        else {
            // Items with the same creationId keep only the first. The size check uses the raw page
            // size, so 12 raw items with one duplicate still expect a further page.
            val dataList = pageData.paintList.map { with(DataConvertHelper) { it.toCommunityItem() } }.distinctBy { it.creationId }
            // On the first page, the leading item gets `itemType` 1, which sets it apart from the
            // rest.
            if (isFirstPage) dataList.first().itemType = 1
            PagerDataState.Data(dataList, false, pageData.paintList.size >= 12)
        }
    }

    /**
     * A memory hit emits once and ends. Otherwise the disk copy is emitted first (if any), then
     * the network result. A collector can therefore see two emissions, and the second may be an
     * `Error` or `Empty`. Because the category id is passed as `page`, the cache key written here
     * matches the one `loadCommunityCachePageData` reads.
     */
    fun loadInitDataFlow(
        categoryId: Int, memoryCache: Boolean,
    ): Flow<PagerDataState<ColorCommunityItem>> = flow {
        //内存中有数据，返回转换后的数据
        if (memoryCache) {
            val data = categoryItems[categoryId]
            if (!data.isNullOrEmpty()) {
                emit(PagerDataState.Data(data.toList(), false, data.size >= 12))
                return@flow
            }
        }
        val cacheState = loadCommunityCachePageData(categoryId)
        if (cacheState is PagerDataState.Data) emit(cacheState)
        //没有数据，从网络加载
        val loadMoreDataFlow = requestCommunityPageData(categoryId, isFirstPage = true)
        if (loadMoreDataFlow is PagerDataState.Data) {
            categoryItems[categoryId] = loadMoreDataFlow.data.toMutableList()
        }
        emit(loadMoreDataFlow)
    }.flowOn(Dispatchers.IO)

    /**
     * `score` is read when this method is called, not when the flow is collected. It falls back to
     * "0" when the category has no list.
     */
    fun loadMoreDataFlow(categoryId: Int): Flow<PagerDataState<ColorCommunityItem>> {
        val score = categoryItems[categoryId]?.lastOrNull()?.score ?: "0"
        return flow {
            val loadMoreDataFlow = requestCommunityPageData(categoryId, score)
            if (loadMoreDataFlow is PagerDataState.Data) {
                // `computeIfPresent` appends only if the category already has a list; otherwise
                // the page is emitted but not kept in memory.
                categoryItems.computeIfPresent(categoryId) { _, old -> (old + loadMoreDataFlow.data).toMutableList() }
            }
            emit(loadMoreDataFlow)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Linear search of one category's list; returns null if that category has not been loaded.
     */
    fun getCommunityItem(classify: Int, creationId: String): ColorCommunityItem? {
        return categoryItems[classify]?.find { it.creationId == creationId }
    }

    /**
     * Always goes to the network and, on `Data`, replaces the category's list, dropping any pages
     * loaded before.
     */
    fun refreshDataFlow(categoryId: Int, isAutoRefresh: Boolean = false): Flow<PagerDataState<ColorCommunityItem>> = flow {
        val loadMoreDataFlow = requestCommunityPageData(categoryId, isFirstPage = true)
        if (loadMoreDataFlow is PagerDataState.Data) {
            categoryItems[categoryId] = loadMoreDataFlow.data.toMutableList()
        }
        emit(loadMoreDataFlow)
    }.flowOn(Dispatchers.IO)

}
