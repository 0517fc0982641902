/*
 * Builds a flow of pager states for a category's first community page. With memoryCache set, it
 * copies the in-memory list, slots pending uploads in after the first item, emits None or
 * MemoryData, stores the result and stops. Otherwise it emits Loading, then the locally cached
 * page if one loads, then the network page merged with pending uploads. The per-category
 * categoryItems map is updated at each stage, and loadMoreDataFlow later reads it to filter
 * duplicates. An Error is emitted only when no cached page was shown first.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.api.NoNetException
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 创建社区初始数据流程
 *
 * 策略：
 * 1. 如果有内存缓存，直接返回
 * 2. 如果本地缓存存在，依次派发：1. 缓存数据、2.网络数据。
 *  1. 如果网络数据返回，缓存有用户上传作品，则合并到结果中返回
 * 3. 如果本地缓存不存在，网络同步请求初始化数据。
 *
 * @param memoryCache 是否加载内存缓存
 */
fun MainCommunityRepository.loadInitDataFlow(
    categoryId: Int,
    memoryCache: Boolean,
): Flow<PagerDataState<ColorCommunityItem>> = flow {
    if (memoryCache) {
        val cached = categoryItems[categoryId]
        val initValue = if (cached != null) {
            // Copying means the insertion below works on a new list rather than on the stored one.
            ArrayList(cached)
        } else {
            ArrayList()
        }
        // 发现有新上传的作品
        val uploadList = getUploadUpdateList(categoryId)
        if (uploadList.isNotEmpty()) {
            // 第一个位置为发布按钮
            if (initValue.size > 1) {
                // Inserting at index 1 keeps the first item in place: [P, a] plus [u] gives [P, u,
                // a], while [P] gives [P, u] and an empty list gives [u].
                initValue.addAll(1, uploadList)
            } else {
                initValue.addAll(uploadList)
            }
        }
        if (initValue.isEmpty()) {
            emit(PagerDataState.None)
        } else {
            emit(PagerDataState.MemoryData(initValue))
        }
        // The merged copy is stored so that later reads of this category, including the paging
        // filter, see the uploads.
        categoryItems[categoryId] = initValue
        return@flow
    }
    // 加载中
    emit(PagerDataState.Loading)

    var cacheSucceed = false
    try {
        val cacheState = loadCommunityCachePageData(categoryId)
        if (cacheState is PagerDataState.Data) {
            // toMutableList makes a shallow copy, so the itemType change below also reaches the
            // stored elements.
            categoryItems[categoryId] = cacheState.data.toMutableList()
            // 设置第一个位置为发布按钮
            cacheState.data.firstOrNull()?.itemType = 1
            emit(cacheState)
            // This flag decides whether later failures are reported or only logged.
            cacheSucceed = true
        }
    } catch (exception: Exception) {
        KidsLogUtil.printException(exception)
    }
    // When offline but the cache loaded, the network request is still attempted.
    if (!KidsNetUtil.isConnected() && !cacheSucceed) {
        emit(
            PagerDataState.Error(
                e = NoNetException(),
                hasNet = KidsNetUtil.isConnected()
            )
        )
        return@flow
    }
    try {
        var state = requestCommunityPageData(categoryId)
        if (state is PagerDataState.Data) {
            val uploadCreationList = getUploadUpdateList(categoryId).toMutableList()
            if (uploadCreationList.isNotEmpty()) {
                val newList = ArrayList(state.data)
                val iterator = newList.iterator()
                // Each network item that matches an upload by creationId is removed from its
                // network position and replaces the local upload entry. For example, network [P,
                // x, u1] with uploads [u1', u2] becomes [P, u1, u2, x].
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // 网络数据中已包含的上传作品，用网络数据替换本地数据
                    for (index in uploadCreationList.indices) {
                        if (item.creationId == uploadCreationList[index].creationId) {
                            iterator.remove()
                            uploadCreationList[index] = item
                            break
                        }
                    }
                }
                if (newList.size > 1) {
                    newList.addAll(1, uploadCreationList)
                } else {
                    newList.addAll(uploadCreationList)
                }
                state = state.copy(data = newList)
            }
            categoryItems[categoryId] = state.data.toMutableList()
        }
        // Non-Data states are emitted unchanged and leave categoryItems untouched.
        emit(state)
    } catch (exception: Exception) {
        KidsLogUtil.printException(exception)
        // If a cached page was already emitted, a network failure is only logged, so the cached
        // page stays on screen.
        if (!cacheSucceed) {
            emit(PagerDataState.Error(exception, KidsNetUtil.isConnected()))
        }
    }
}
