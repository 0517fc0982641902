/*
 * Keeps local copies of published creations and the like counts that the community screens show,
 * backed by the creation table behind CreationDao, an image folder and a network response cache.
 * The list flows emit a loading state, then any first-page cached data, then the network result.
 * Network pages are merged into the database through syncDataToLocal, and like counts are mirrored
 * into two in-memory maps that the UI reads back through the getters. Almost every database call
 * catches and logs its exception and returns a fallback such as null, 0 or false instead of
 * throwing; shareCreation is the exception and lets errors reach its caller.
 */
package com.ralbetec.jalnoren.color.manager

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.api.resp.MyPaintsResp
import com.ralbetec.jalnoren.color.dao.ColorDatabase
import com.ralbetec.jalnoren.color.dao.CreationDao
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.data.state.CreationDetailState
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PaintEmptyState
import com.ralbetec.jalnoren.color.data.state.PaintsListUiState
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.repository.NetCacheSource
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.util.safeRecycle
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 作品数据零散内容管理类
 *
 */
object CreationManager : ILog {

    /**
     * Stores and loads whole responses by cache key; getUserCreationList writes the first page
     * here and cleanUserCreationApiCache deletes it.
     */
    private val netCache = NetCacheSource()

    /** 作品本地数据存放路径 */
    private val creationsDir: File by lazy {
        // Resolved lazily, so the theme creation path is read only when the first image is copied.
        File(ThemePathHelper.getThemeCreationDir())
    }

    /** 作品数据库操作对象 */
    private val creationDao: CreationDao
        get() = ColorDatabase.get().creationDao()

    /** 我的社区作品点赞数据缓存，key:作品id,value:点赞数值 */
    private val communityLikeNums = ConcurrentHashMap<String, Long>()

    /** 用户社区作品点赞数据缓存，key:作品id,value:点赞数值 */
    private val userLikeNums = ConcurrentHashMap<String, Long>()

    override fun mainTag() = KidsLogTag.Community

    override fun subTag() = "作品"

    override fun appendBracket() = true

    /**
     * 复制作品图片到指定目录（用于长期存储）
     */
    private fun copyToCreationsDir(path: String): String? {
        // Each copy gets a freshly generated UUID file name, so saving the same source twice
        // produces two separate files rather than overwriting one.
        val file = File(creationsDir, BitmapUtil.generateUUIDFilename())
        // Copy failures are logged and turned into null, so callers still save the entity, just
        // without a local image path.
        return try {
            FileUtils.copyFile(path, file.absolutePath)
            file.absolutePath
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            null
        }
    }

    /**
     * 移除指定的作品缓存
     */
    suspend fun cleanUserCreationApiCache(deviceId: String, accountID: String?) {
        // The key must match the one getUserCreationList builds for page 1, with the same URL,
        // page index "1", page size "50" and accountID, or the first-page cache would not be the
        // entry removed.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/Paint/UserPaints"
            param("deviceId", deviceId)
            param("pageIndex", "1")
            param("pageSize", "50")
            param("accountID", accountID)
        }.buildCacheKey()
        netCache.clearCache(cacheKey)
    }

    /**
     * 作品总数量
     * 本地作品总数量
     */
    suspend fun getCreationCount(): Int {
        // A failed count query reads as 0 creations rather than throwing.
        return try {
            creationDao.getTotalCount()
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            0
        }
    }

    /**
     * 作品本地缓存数据
     */
    suspend fun getCreationEntity(creationId: String) = try {
        creationDao.getOne(creationId)
    } catch (e: Exception) {
        KidsLogUtil.printException(e)
        null
    }

    /**
     * 作品本地缓存图片
     */
    suspend fun getCreationLocalImage(creationId: String) = try {
        // The stored path is returned only while the file still exists on disk; a path to a
        // deleted image yields null, so callers can fall back to another source.
        creationDao.getLocalImage(creationId)
            .takeIf { FileUtils.fileExists(it) }
    } catch (e: Exception) {
        KidsLogUtil.printException(e)
        null
    }

    /**
     * 用户社区作品，内存缓存的指定作品点赞数据
     */
    fun getUserLikeNumOrElse(creationId: String, elseValue: Long) =
        userLikeNums[creationId] ?: elseValue

    /**
     * 社区作品，内存缓存的指定作品点赞数据
     */
    fun getLikeNumOrElse(creationId: String, elseValue: Long) =
        communityLikeNums[creationId] ?: elseValue

    /**
     *
     * @param page 页码，从1开始
     * @return 获取合并数据（先读取本地缓存，再进行网络请求）
     */
    @Deprecated("")
    fun getMergeCreationList(
        page: Int,
    ): Flow<ListUiState<MyPublishedCreationItem>> = flow {
        emit(ListLoadingState)
        // Pages are 1-based, 50 rows each; for example page 3 gives offset 100, while the API is
        // sent page - 1 as a 0-based index.
        val offset = (page - 1) * 50
        var hasLocal = false
        // 第一页，优先从本地缓存数据中获取数据
        if (page == 1) {
            try {
                // Only page 1 reads the database first, so that page can show stored rows before
                // the network answers.
                val localCreationList = creationDao.getPage(
                    50,
                    offset
                ) ?: emptyList()
                if (localCreationList.isNotEmpty()) {
                    hasLocal = true
                    val localCreationItemList = localCreationList
                        .map { with(DataConvertHelper) { it.toCreationItem() } }
                    // hasMore is true only when a full 50 rows came back; hasCache marks this as
                    // the provisional emission.
                    emit(ListDataState(localCreationItemList, localCreationList.size == 50, hasCache = true))
                    // 记录自身点赞数据
                    cacheSelfLikeNums(localCreationItemList)
                    if (KidsAppUtil.isDebug) {
                        log("本地缓存作品数据 => %s", localCreationList.associate { it.creationId to it.likeNum })
                    }
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
        }
        // An offline error is shown only when nothing local was emitted; otherwise the stored rows
        // stay on screen and the flow goes on to try the request.
        if (!KidsNetUtil.isConnected() && !hasLocal) {
            emit(ListErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error)))
            return@flow
        }
        // 需要判断是否从接口获取到了数据，如果没有获取到，就不需要重新从数据库获取了
        val needSyncLocal = try {
            // An empty response with no local rows emits the empty state, but the sync still runs;
            // it returns false for an empty map, which ends the flow below.
            val resp = CommunityRequestManager.requestMyPaints(page - 1, 50)
            if (resp.paints.isEmpty() && !hasLocal) {
                emit(ListEmptyState)
            }
            // 接口数据，将新增或者更新到本地
            syncDataToLocal(resp.paints.associateBy { it.id })
        } catch (e: Exception) {
            // A request failure shows an error only if no local data was shown, and yields false
            // so the database is not re-read.
            KidsLogUtil.printException(e)
            if (!hasLocal) {
                emit(ListErrorState(e.message ?: "error"))
            }
            false
        }
        if (!needSyncLocal) {
            log("不需要同步数据到本地，结束")
            return@flow
        }
        try {
            // 重新从数据库获取本地数据返回
            val localCreationList = creationDao.getPage(
                50,
                offset
            ) ?: emptyList()
            if (localCreationList.isEmpty()) {
                emit(ListEmptyState)
                return@flow
            }
            if (KidsAppUtil.isDebug) {
                log("重新获取本地缓存作品数据 => %s", localCreationList.associate { it.creationId to it.likeNum })
            }
            val hasMore = localCreationList.size == 50
            val localCreationItemList = localCreationList.map { with(DataConvertHelper) { it.toCreationItem() } }
            // 记录自身点赞数据
            cacheSelfLikeNums(localCreationItemList)
            // In debug builds with that override set to true, each item gets a random 1..999 added
            // to its like count; this happens only after cacheSelfLikeNums has stored the real
            // counts.
            if (KidsAppUtil.isDebug && (AppGlobal.overrides[AppGlobal.Keys.defaultFlag] ?: false) as Boolean) {
                val randomNumList = localCreationItemList.map { res ->
                    val randomNum = Random.nextInt(1, 1000).toLong()
                    res.copy(likeNum = res.likeNum + randomNum)
                }
                emit(ListDataState(randomNumList, hasMore))
            } else {
                emit(ListDataState(localCreationItemList, hasMore))
            }
        } catch (e: Exception) {
            if (!hasLocal) {
                emit(ListErrorState(e.message ?: "error"))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取用户的作品列表（先读取本地缓存，再网络请求）
     * @param deviceId 用户唯一标识号
     * @param page 页码，从1开始
     * @param accountID 账号唯一标识号
     * @return Flow<ListUiState<MyPublishedCreationItem>>
     */
    fun getUserCreationList(
        deviceId: String,
        page: Int,
        isSelfCreation: Boolean = false,
        accountID: String? = null,
    ): Flow<ListUiState<MyPublishedCreationItem>> = flow {
        emit(ListLoadingState)
        // The cache key includes the page, but only page 1 is ever loaded from or saved to this
        // cache.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/Paint/UserPaints"
            param("deviceId", deviceId)
            param("pageIndex", page.toString())
            param("pageSize", "50")
            param("accountID", accountID)
        }.buildCacheKey()

        var hasLocal = false
        // 第一页，优先从缓存数据中获取数据
        if (page == 1) {
            try {
                // A missing or unreadable cache entry gives null through getOrNull and is skipped
                // silently.
                val localData = netCache.loadCache<MyPaintsResp>(cacheKey, MyPaintsResp::class.java).getOrNull()
                if (localData != null) {
                    val allDataList = with(DataConvertHelper) { localData.paints.map { it.toMyPublishedCreationItem() } }
                    // 记录当前用户作品点赞数据
                    cacheUserLikeNums(allDataList)
                    // An empty cached list emits the empty profile state and leaves hasLocal
                    // false, so a network failure after it can still emit an error.
                    if (allDataList.isEmpty()) {
                        // 本地缓存没有作品数据
                        emit(
                            PaintEmptyState(
                                userInfo = localData.userInfo,
                                hasFollow = localData.hasFollow,
                                likeCount = localData.totalLike,
                                followCount = localData.followCount,
                                fansCount = localData.fansCount,
                            )
                        )
                    } else {
                        // Cached pages always claim hasMoreData = true, because the real value is
                        // recomputed when the network response arrives.
                        emit(
                            PaintsListUiState(
                                totalLike = localData.totalLike,
                                paintCount = localData.paintCount,
                                userInfo = localData.userInfo,
                                data = allDataList,
                                followCount = localData.followCount,
                                fansCount = localData.fansCount,
                                hasFollow = localData.hasFollow,
                                hasCache = true,
                                hasMoreData = true,
                            )
                        )
                        hasLocal = true
                    }
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
        }
        // Same offline rule as the merge list: an error appears only when no cached page was
        // shown.
        if (!KidsNetUtil.isConnected() && !hasLocal) {
            emit(ListErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error)))
            return@flow
        }
        try {
            val response = CommunityRequestManager.requestUserPaints(
                deviceId,
                page - 1,
                50,
                accountID
            )
            var totalLike = response.totalLike
            var fansCount = response.fansCount
            val dataList = with(DataConvertHelper) { response.paints.map { it.toMyPublishedCreationItem() } }
            // 记录当前用户作品点赞数据
            cacheUserLikeNums(dataList)
            // Only the displayed totalLike and fansCount are inflated in debug; the cache saved
            // below keeps the original response values.
            if (KidsAppUtil.isDebug && (AppGlobal.overrides[AppGlobal.Keys.defaultFlag] ?: false) as Boolean) {
                totalLike += Random.nextInt(1, 1000).toLong()
                fansCount += Random.nextInt(1, 1000).toLong()
            }
            // An empty page after the first one is still emitted as a list state with no items and
            // hasMoreData false, not as the empty profile state.
            if (page == 1 && dataList.isEmpty()) {
                // 空页面
                emit(
                    PaintEmptyState(
                        userInfo = response.userInfo,
                        hasFollow = response.hasFollow,
                        likeCount = totalLike,
                        followCount = response.followCount,
                        fansCount = fansCount,
                    )
                )
            } else {
                emit(
                    PaintsListUiState(
                        totalLike = totalLike,
                        paintCount = response.paintCount,
                        userInfo = response.userInfo,
                        data = dataList,
                        followCount = response.followCount,
                        fansCount = fansCount,
                        hasFollow = response.hasFollow,
                        hasCache = false,
                        hasMoreData = response.paints.size == 50
                    )
                )
            }
            // Only the first page is cached, which keeps the key that cleanUserCreationApiCache
            // removes in step with the one saved here.
            if (page == 1) {
                netCache.saveCache(cacheKey, response)
            }
            // 如果当前作品是属于自己的，则同步到本地缓存（点赞数）
            if (isSelfCreation) {
                log("请求用户作品，当前为自身用户，将数据同步到本地缓存")
                syncDataToLocal(response.paints.associateBy { it.id })
            }
        } catch (e: Exception) {
            // With a cached page already shown, a failed refresh is swallowed and that page stays
            // visible.
            if (!hasLocal) {
                emit(ListErrorState(ApiExceptionHandler.toErrorMessage(e)))
            }
        }
    }.flowOn(Dispatchers.IO)

    /** 批量保存作品 */
    suspend fun batchSaveCreation(
        creationList: List<CommunityPublishPaintBean>,
        // key:作品封面地址，value:(drawId, 作品图片本地路径)
        urlFileMap: Map<String, Pair<String, String>>
    ) {
        try {
            // Creations whose cover URL has no entry in urlFileMap are skipped; the pair supplies
            // the draw id (first) and the source image path (second).
            val entityList = creationList.mapNotNull { creation ->
                urlFileMap[creation.coverUrl]?.let {
                    val imagePath = copyToCreationsDir(it.second)
                    with(DataConvertHelper) { creation.toCreationEntity(it.first, imagePath) }
                }
            }
            // A conversion or insert failure drops the whole batch, although image files already
            // copied stay on disk.
            creationDao.batchInsert(entityList)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /** 保存作品
     * @param creation 作品解析对象
     * @param drawId 作品对应的绘画id
     * @param creationPath 作品图片路径
     */
    suspend fun saveCreation(
        creation: CommunityPublishPaintBean,
        drawId: String,
        creationPath: String,
    ) {
        try {
            // The caller's file is copied, so the entity points at the copy in the creation
            // folder, or at null if the copy failed.
            val imagePath = copyToCreationsDir(creationPath)
            creationDao.insert(with(DataConvertHelper) { creation.toCreationEntity(drawId, imagePath) })
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /** 更新作品数据对应的点赞数 */
    suspend fun updateCreationLikeNum(creationId: String, likeNum: Long): Boolean {
        // The change event is posted only for ids already held in communityLikeNums whose value
        // actually changes; the database update runs either way.
        var exists = false
        if (communityLikeNums.containsKey(creationId)) {
            val oldLikeNum = communityLikeNums[creationId]
            communityLikeNums[creationId] = likeNum
            if (oldLikeNum == null || oldLikeNum != likeNum) {
                KidsRxBus.post(KidsEvent.COMMUNITY_ITEM_LIKE_CHANGED, creationId)
            }
            exists = true
        }
        try {
            creationDao.updateLikeNum(creationId, likeNum)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        // The return value says whether the id was in the in-memory map, not whether the database
        // row exists or the update worked.
        return exists
    }

    /** 临时更新内存中的点赞数据 */
    fun tempUpdateLikeNum(creationId: String, likeNum: Long) {
        // Changes memory only, with no event and no database write; a later updateCreationLikeNum
        // with the same value will not post an event, because the old and new values match.
        communityLikeNums[creationId] = likeNum
    }

    suspend fun checkCreationExists(creationId: String): Boolean {
        return try {
            // A query failure counts as "not present".
            creationDao.getOne(creationId) != null
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            false
        }
    }

    /**
     * 更新当前我的作品列表的点赞信息
     */
    fun updateUserCreationLikeNum(creationId: String, likeNum: Long) {
        // Only userLikeNums changes, so getLikeNumOrElse keeps returning the community value.
        userLikeNums[creationId] = likeNum
    }

    /** 删除作品 */
    suspend fun deleteCreation(creationId: String) {
        try {
            creationDao.delete(creationId)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /** 社区我的作品内存缓存 */
    private fun cacheSelfLikeNums(creations: List<MyPublishedCreationItem>) {
        // Existing entries are overwritten; ids that are missing from the given list keep their
        // old counts.
        communityLikeNums.putAll(creations.associate { it.creationId to it.likeNum })
    }

    /**
     * Fills the map that getUserLikeNumOrElse reads; it is filled for any user whose list is
     * loaded, not only the current user.
     */
    private fun cacheUserLikeNums(creations: List<MyPublishedCreationItem>) {
        userLikeNums.putAll(creations.associate { it.creationId to it.likeNum })
    }

    /** 更新作品数据 */
    suspend fun updateCreationEntity(creationEntity: PublishedCreationEntity) {
        try {
            creationDao.update(creationEntity)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /**
     * 处理本地缓存数据
     */
    private suspend fun syncDataToLocal(dataMap: Map<String, CommunityPublishPaintBean>): Boolean {
        // An empty map returns false before any query, which is how getMergeCreationList decides
        // there is nothing to re-read.
        if (dataMap.isEmpty()) return false
        try {
            // 将传递的 CommunityPublishPaintBean 数据与当前本地缓存数据进行比对，进行如下处理：
            // - 有些数据本地缓存有，且参数发生变更，更新数据
            val networkKeys = dataMap.keys
            // One keyed query loads all stored rows for the network ids.
            val localData = creationDao.getListByKeys(networkKeys)
            // The ids already present in the database; only used to work out which ids are new.
            val localDataKeys = localData.map { it.creationId }.toSet()
            // - 有些数据是新增数据，网络有，本地没有，new 成实体类再更新
            val newDataKeys = networkKeys.minus(localDataKeys)
            val updateData = arrayListOf<PublishedCreationEntity>()
            localData.forEach { res ->
                dataMap[res.creationId]?.let {
                    // A stored row is rewritten only when remainTime or likeNum differs; all other
                    // stored fields, such as the image path, are kept.
                    if (res.remainTime != it.remainTime || res.likeNum != it.likeNum) {
                        updateData.add(res.copy(likeNum = it.likeNum, remainTime = it.remainTime))
                    }
                }
            }
            val addData = arrayListOf<PublishedCreationEntity>()
            newDataKeys.forEach { res ->
                dataMap[res]?.let {
                    // New rows are created with a null draw id and a null image path, because no
                    // local drawing or image copy exists for them.
                    addData.add(
                        with(DataConvertHelper) { it.toCreationEntity(null, null) }
                    )
                }
            }
            if (updateData.isNotEmpty()) {
                if (KidsAppUtil.isDebug) {
                    log("作品数据同步到本地，需要更新的数据 => %s", updateData.associate { it.creationId to it.likeNum })
                }
                creationDao.batchUpdate(updateData)
            }
            if (addData.isNotEmpty()) {
                if (KidsAppUtil.isDebug) {
                    log("作品数据同步到本地，需要新增的数据 => %s", addData.associate { it.creationId to it.likeNum })
                }
                creationDao.batchInsert(addData)
            }
            // true means the comparison finished, even when nothing needed to be written.
            return true
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            return false
        }
    }


    /** 作品详情请求结果：isOk 时 data 为详情 */
    class CreationDetailResultInfo(val isOk: Boolean, private val detail: CommunityDetailResp?) {
        /**
         * Read data only after confirming isOk; a failed request with no usable cache leaves
         * detail null.
         */
        val data: CommunityDetailResp
            get() = detail!!
    }

    /**
     * 作品详情：请求服务端；失败且 useCache 时读磁盘缓存的详情
     */
    suspend fun getCreationDetailResultInfo(useCache: Boolean, creationId: String): CreationDetailResultInfo {
        return try {
            // Only when the live request throws is the cached copy considered.
            CreationDetailResultInfo(true, CommunityRequestManager.creationDetail(creationId))
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            // With useCache false, cached stays null and the result is returned with isOk false.
            val cached = if (useCache) {
                MainCommunityRepository.getLocalCommunityDetail(MainCommunityRepository.buildCommunityCacheKey(creationId))
            } else null
            // Any cached state other than CreationDetailState counts as a failure with no data.
            CreationDetailResultInfo(cached is CreationDetailState, (cached as? CreationDetailState)?.data)
        }
    }

    /**
     * 分享作品：本地作品图，没有则用作品详情的封面图
     */
    suspend fun shareCreation(activity: FragmentActivity, creationId: String) = withContext(Dispatchers.IO) {
        // The local image is preferred; without it a detail request runs, and its exceptions, like
        // those from the image load, reach the caller.
        val path = getCreationLocalImage(creationId) ?: CommunityRequestManager.creationDetail(creationId).coverUrl
        val target = Glide.with(activity).asBitmap().load(path).submit()
        try {
            // get() blocks until Glide decodes the bitmap, which is acceptable because the whole
            // body runs on the IO dispatcher.
            val bitmap = target.get()
            PaintHelper.share(activity, bitmap, null)
        } finally {
            // The Glide target is cleared even when sharing throws, so the request it holds is
            // released.
            Glide.with(activity).clear(target)
        }
    }
}
