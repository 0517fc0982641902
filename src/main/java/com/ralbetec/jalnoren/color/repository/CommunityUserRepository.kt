/*
 * Exposes four paged user-list flows (own fans, own follows, another user's fans, another user's
 * follows), and each runs the same sequence: emit Loading, optionally emit a cached first page,
 * check connectivity, fetch from the network, then emit the page or Empty/Error. All four share
 * one cache source, and entries stay apart because each key is built from the request path plus
 * its parameters. Only page 1 is ever read from or written to the cache. Every flow runs its body
 * on the IO dispatcher, so collectors get results on their own context.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.NoNetException
import com.ralbetec.jalnoren.color.api.resp.FollowUserListResp
import com.ralbetec.jalnoren.color.api.resp.UserFansListResp
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.data.state.CommunityUserDataState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.network.exception.NoDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 社区用户相关数据仓库：
 * - 我的粉丝/关注列表
 * - 其他人的粉丝/关注列表
 */
class CommunityUserRepository {
    /**
     * Shared by all four methods; the distinct path and parameters in each cache key keep their
     * entries from colliding.
     */
    private val cacheSource = NetCacheSource()

    /**
     * 我的粉丝列表
     */
    fun getMyFans(
        pageIndex: Int,
        useCache: Boolean = true
    ): Flow<PagerDataState<CommunityUserItem>> = flow {
        // pageSize is fixed at "100" here and must stay in step with the 100 threshold used for
        // hasMoreData below.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/UserFollow/MyFans"
            addParam("pageIndex", pageIndex.toString())
            addParam("pageSize", "100")
        }.buildCacheKey()
        // Loading always comes first, before any cache read or request.
        emit(PagerDataState.Loading)
        var isCacheEq = false
        // Cache is consulted only for the first page and only when the caller allows it; later
        // pages are never stored, so there is nothing to load for them.
        if (pageIndex == 1 && useCache) {
            val cache = cacheSource.loadCache<UserFansListResp>(cacheKey, UserFansListResp::class.java)
            // A failed or missing load gives null from getOrNull, and an empty list is treated the
            // same way; either case shows no cached state.
            if (cache.getOrNull()?.dataList?.isNotEmpty() == true) {
                val dataList =
                    cache.getOrNull()!!.dataList.map { CommunityUserItem.of(it) }
                // Cached data carries count 0 and hasMoreData false, so the UI cannot page from
                // it; the network result that follows supplies the real total.
                emit(
                    CommunityUserDataState(
                        data = dataList,
                        count = 0,
                        isCache = true,
                        hasMoreData = false
                    )
                )
                // Marks that the user already sees data, which changes how the offline case below
                // is handled.
                isCacheEq = true
            }
        }
        // Without a network and without shown cache, emit the error and end the flow; with cache
        // shown, the request is still attempted and any failure arrives as Error after the cached
        // list.
        if (!KidsNetUtil.isConnected() && !isCacheEq) {
            return@flow emit(PagerDataState.Error(NoNetException(), KidsNetUtil.isConnected()))
        }
        try {
            // The API takes a zero-based page while callers pass one-based, so pageIndex 1
            // requests page 0.
            val resp = CommunityRequestManager.myFans(pageIndex - 1)
            // Only a successful first page refreshes the cache, overwriting what was emitted
            // above.
            if (pageIndex == 1) cacheSource.saveCache(cacheKey, resp)
            val dataList = resp.dataList.map { CommunityUserItem.of(it) }
            // A full page signals more may exist: 100 items gives hasMoreData true, 37 gives
            // false.
            emit(
                CommunityUserDataState(
                    data = dataList,
                    count = resp.total,
                    isCache = false,
                    hasMoreData = dataList.size >= 100
                )
            )
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            // NoDataException means the list is empty on the server, so the cached entry for this
            // key is dropped and no stale list is shown next time.
            if (e is NoDataException) {
                emit(PagerDataState.Empty)
                cacheSource.clearCache(cacheKey)
            } else {
                // Connectivity is read again at this moment, so the state reflects whether the
                // failure happened while offline.
                emit(PagerDataState.Error(e, KidsNetUtil.isConnected()))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 我的关注列表
     */
    fun getMyFollows(
        pageIndex: Int,
        useCache: Boolean = true
    ): Flow<PagerDataState<CommunityUserItem>> = flow {
        // Same flow as getMyFans, but it reads and writes FollowUserListResp under the follows
        // path.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/UserFollow/MyFollows"
            addParam("pageIndex", pageIndex.toString())
            addParam("pageSize", "100")
        }.buildCacheKey()
        emit(PagerDataState.Loading)
        var isCacheEq = false
        if (pageIndex == 1 && useCache) {
            val cache = cacheSource.loadCache<FollowUserListResp>(cacheKey, FollowUserListResp::class.java)
            if (cache.getOrNull()?.dataList?.isNotEmpty() == true) {
                val dataList =
                    cache.getOrNull()!!.dataList.map { CommunityUserItem.of(it) }
                emit(
                    CommunityUserDataState(
                        data = dataList,
                        count = 0,
                        isCache = true,
                        hasMoreData = false
                    )
                )
                isCacheEq = true
            }
        }
        if (!KidsNetUtil.isConnected() && !isCacheEq) {
            return@flow emit(PagerDataState.Error(NoNetException(), KidsNetUtil.isConnected()))
        }
        try {
            // Zero-based page for the API, the same as in getMyFans.
            val resp = CommunityRequestManager.myFollows(pageIndex - 1)
            if (pageIndex == 1) cacheSource.saveCache(cacheKey, resp)
            val dataList = resp.dataList.map { CommunityUserItem.of(it) }
            emit(
                CommunityUserDataState(
                    data = dataList,
                    count = resp.total,
                    isCache = false,
                    hasMoreData = dataList.size >= 100
                )
            )
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            if (e is NoDataException) {
                emit(PagerDataState.Empty)
                cacheSource.clearCache(cacheKey)
            } else {
                emit(PagerDataState.Error(e, KidsNetUtil.isConnected()))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 其他用户的粉丝列表
     * @param userId 目标用户id
     */
    fun getUserFans(
        userId: Int,
        pageIndex: Int,
        useCache: Boolean = true
    ): Flow<PagerDataState<CommunityUserItem>> = flow {
        // Same flow as getMyFans, but the target user's id is part of the key, so each user's fans
        // are cached separately.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/UserFollow/OtherFans"
            // Without userId in the key, different users' first pages would share one cache entry.
            addParam("userId", userId.toString())
            addParam("pageIndex", pageIndex.toString())
            addParam("pageSize", "100")
        }.buildCacheKey()
        emit(PagerDataState.Loading)
        var isCacheEq = false
        if (pageIndex == 1 && useCache) {
            val cache = cacheSource.loadCache<UserFansListResp>(cacheKey, UserFansListResp::class.java)
            if (cache.getOrNull()?.dataList?.isNotEmpty() == true) {
                val dataList =
                    cache.getOrNull()!!.dataList.map { CommunityUserItem.of(it) }
                emit(
                    CommunityUserDataState(
                        data = dataList,
                        count = 0,
                        isCache = true,
                        hasMoreData = false
                    )
                )
                isCacheEq = true
            }
        }
        if (!KidsNetUtil.isConnected() && !isCacheEq) {
            return@flow emit(PagerDataState.Error(NoNetException(), KidsNetUtil.isConnected()))
        }
        try {
            // userId goes to the request together with the zero-based page.
            val resp = CommunityRequestManager.getUserFans(userId, pageIndex - 1)
            if (pageIndex == 1) cacheSource.saveCache(cacheKey, resp)
            val dataList = resp.dataList.map { CommunityUserItem.of(it) }
            emit(
                CommunityUserDataState(
                    data = dataList,
                    count = resp.total,
                    isCache = false,
                    hasMoreData = dataList.size >= 100
                )
            )
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            // Clears only this user's first-page entry when it is empty on the server.
            if (e is NoDataException) {
                emit(PagerDataState.Empty)
                cacheSource.clearCache(cacheKey)
            } else {
                emit(PagerDataState.Error(e, KidsNetUtil.isConnected()))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 其他用户的关注列表
     * @param userId 目标用户id
     */
    fun getUserFollows(
        userId: Int,
        pageIndex: Int,
        useCache: Boolean = true
    ): Flow<PagerDataState<CommunityUserItem>> = flow {
        // Same flow as getUserFans, but it uses FollowUserListResp and the follows path, keyed by
        // userId.
        val cacheKey = RequestKeyBuilder().apply {
            url = "/BabyColour/UserFollow/OtherFollows"
            addParam("userId", userId.toString())
            addParam("pageIndex", pageIndex.toString())
            addParam("pageSize", "100")
        }.buildCacheKey()
        emit(PagerDataState.Loading)
        var isCacheEq = false
        if (pageIndex == 1 && useCache) {
            // Cached and fresh responses must share one type, because saveCache stores the
            // response that loadCache later parses with this class.
            val cache = cacheSource.loadCache<FollowUserListResp>(cacheKey, FollowUserListResp::class.java)
            if (cache.getOrNull()?.dataList?.isNotEmpty() == true) {
                val dataList =
                    cache.getOrNull()!!.dataList.map { CommunityUserItem.of(it) }
                emit(
                    CommunityUserDataState(
                        data = dataList,
                        count = 0,
                        isCache = true,
                        hasMoreData = false
                    )
                )
                isCacheEq = true
            }
        }
        if (!KidsNetUtil.isConnected() && !isCacheEq) {
            return@flow emit(PagerDataState.Error(NoNetException(), KidsNetUtil.isConnected()))
        }
        try {
            // userId plus the zero-based page, as in getUserFans.
            val resp = CommunityRequestManager.getUserFollows(userId, pageIndex - 1)
            if (pageIndex == 1) cacheSource.saveCache(cacheKey, resp)
            val dataList = resp.dataList.map { CommunityUserItem.of(it) }
            emit(
                CommunityUserDataState(
                    data = dataList,
                    count = resp.total,
                    isCache = false,
                    hasMoreData = dataList.size >= 100
                )
            )
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            // Empty replaces any cached list emitted earlier, and the stored entry is removed.
            if (e is NoDataException) {
                emit(PagerDataState.Empty)
                cacheSource.clearCache(cacheKey)
            } else {
                emit(PagerDataState.Error(e, KidsNetUtil.isConnected()))
            }
        }
    }.flowOn(Dispatchers.IO)
}
