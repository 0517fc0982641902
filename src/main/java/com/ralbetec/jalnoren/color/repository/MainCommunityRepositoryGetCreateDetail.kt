/*
 * Builds a flow of page states for one creation's detail. It emits loading first, then any cached
 * detail, then the freshly requested detail, so a collector may receive two CreationDetailState
 * values. After the request, the new like count is pushed into the list items held by
 * MainCommunityRepository and into CreationManager. A local cover image is preferred over the
 * server's, and the raw response is saved as the new cache. A failure emits ErrorState only when
 * no cached detail was shown.
 */
package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.data.state.CreationDetailState
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 获取创作详情
 */
internal suspend fun getCreateDetail(creationId: String, categoryId: Int): Flow<PageUiState> = flow {
    // 发射加载状态
    emit(LoadingState)
    // Set once a cached detail is emitted, so that a later request failure leaves the cached page
    // on screen instead of replacing it with an error.
    var emitLocal = false
    try {
        // 1. 先从本地获取缓存
        val cacheKey = MainCommunityRepository.buildCommunityCacheKey(creationId)
        val cacheDetail = MainCommunityRepository.getLocalCommunityDetail(cacheKey)
        if (cacheDetail is CreationDetailState) {
            // 本地缓存命中了
            emit(cacheDetail)
            emitLocal = true
        }
        // 2. 获取创作详情
        val resp = CommunityRequestManager.creationDetail(creationId)
        // 3. 更新列表上相同创作的点赞数量
        var hasUpdateCategoryItem = false
        // Flattens every category's list into one list, because the same creation can appear in
        // several categories, and each copy gets the new count.
        val allItems = MainCommunityRepository.categoryItems.entries.flatMap { (_, value) -> value }
        allItems.filter { item ->
            item.creationId == creationId
        }.forEach {
            // Updates the shared list item in place; no new list is emitted.
            it.likeCount = resp.likeNum
            hasUpdateCategoryItem = true
        }
        // 4. 查询本地创作数据
        var detail = resp
        val isAuthor = resp.userID == UserManager.getUserId()
        val cacheItem = CreationManager.getCreationLocalImage(resp.id)
        if (cacheItem != null) {
            // A non-null but empty local image keeps the server cover, and the like count is still
            // synced.
            if (cacheItem.isNotEmpty()) detail = detail.copy(coverUrl = cacheItem)
            CreationManager.updateCreationLikeNum(resp.id, resp.likeNum)
        }
        // 5. 是否可以绘图
        val themeItem = ThemeDataHelper.getThemeItem(resp.paintID ?: "")
        // Painting is allowed only when a theme item exists for paintID; a null paintID is looked
        // up as an empty id.
        val canPaint = themeItem != null
        // 6. 发射成功状态（带作者标识）
        emit(CreationDetailState(detail, isAuthor, canPaint))
        // 7. 加入缓存
        MainCommunityRepository.cacheSource.saveCache(cacheKey, resp)
        // 8. 列表中未更新到该创作时，更新一下
        if (!hasUpdateCategoryItem) {
            // Reached only when no category list held this creation; the item is stored under
            // resp.id, converted with the caller's categoryId.
            MainCommunityRepository.creationItems[resp.id] = with(DataConvertHelper) { resp.toCommunityItem(categoryId) }
        }
        // 9. 头像挂件相关
        if (resp.userID == UserManager.getUserId() && resp.pendantID != UserManager.getAvatarWidget()) {
            // 当前用户的头像挂件有变化
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "\u3010\u5934\u50cf\u6302\u4ef6\u3011\u5f53\u524d\u7528\u6237\u7684\u5934\u50cf\u6302\u4ef6\u53d8\u5316\uff0c\u5237\u65b0 = ${resp.pendantID}")
            // The avatar widget is set on the main dispatcher, while the rest of the flow runs on
            // the collector's context.
            withContext(Dispatchers.Main) {
                UserManager.setAvatarWidget(resp.pendantID)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (!emitLocal) {
            emit(ErrorState.ofException(e))
        }
    }
}
