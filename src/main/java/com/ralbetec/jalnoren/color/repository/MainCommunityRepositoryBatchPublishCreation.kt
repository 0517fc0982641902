/*
 * Builds a cold Flow that publishes a batch of local drawings to the community. It emits
 * LoadingState, then, for each item, reuses the upload URL cached under CacheUploadImageUrl or
 * uploads the image file, and builds one publish request. A failure in that phase emits an
 * ErrorState carrying an error code, passes the URLs gathered so far to saveCacheUrl, and sends no
 * request. Otherwise one batch request is sent. On success it marks the drafts as published,
 * queues the converted items in the shared uploadUpdateList, posts a BatchCreationPublishEvent and
 * emits SuccessState, and only then reports analytics and cleans local records, files and caches.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.removeBySuffix
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.req.CreationPublishReq
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean
import com.ralbetec.jalnoren.color.data.event.BatchCreationPublishEvent
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.SuccessState
import com.ralbetec.jalnoren.color.exception.UploadException
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import java.io.File
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 批量发布
 *
 * @param creationItems 待发布作品列表
 */
internal fun MainCommunityRepository.batchPublishCreation(creationItems: List<DrawCreationItem>): Flow<PageUiState> {
    // Nothing runs until the flow is collected, and each collection repeats the uploads and the
    // publish request.
    return flow {
        emit(LoadingState)
        // The nickname and avatar are read once and shared by every request. A null nickname makes
        // requireNonNull throw in the loop, which the first catch reports with code 2000.
        val nickname = UserManager.getNickname()
        val avatar = UserManager.getAvatar()

        // 待发布作品列表
        val needPublishList = ArrayList<DrawCreationItem>()
        // 作品发布协议列表
        val publishList = ArrayList<CreationPublishReq>()
        // key: 作品 id, value: 图片 url
        val publishUrlMap: MutableMap<String, String> = mutableMapOf()

        // 收集影响的分类id
        val needSaveCategoryIdList = mutableSetOf<Int>()
        // Category 0 is always included because every published item also gets a home copy with
        // categoryId forced to 0.
        needSaveCategoryIdList.add(0)

        // Maps each uploaded URL to its (drawId, creationPath) pair so that batchSaveCreation can
        // match response paints to local files. If two items share a URL, the later one overwrites
        // the earlier.
        val drawCreationItemInfoMap = mutableMapOf<String, Pair<String, String>>()
        // 开始处理数据
        try {
            // A single failing item aborts the whole batch before any publish request is sent.
            for (item in creationItems) {
                // The model flag is sent as an int: 1 for model paints, 0 otherwise.
                val isModelPaint = if (item.isModelPaint) 1 else 0
                val themeId = item.themeId
                val categoryId = item.categoryId
                val creationPath = item.creationPath
                val paintTime =
                    PaintDrawTimeHelper.getPaintTimeSeconds(themeId, item.drawId)
                // 获取图片宽高信息
                val widthAndHeight = BitmapUtil.getBitmapFileWH(creationPath)

                // An empty string means no cached URL. A stored value that is not a String throws
                // ClassCastException, which the catch reports as code 2000.
                var publishImageUrl = KidsSpUtil.getValueBySuffix(
                    SpKeyColor.CacheUploadImageUrl,
                    item.drawId
                ) as String
                if (publishImageUrl.isNotEmpty()) {
                    log("主题: $themeId，作品: ${item.drawId}，使用缓存地址: $publishImageUrl")
                }
                // The image is uploaded only when no cached URL exists, so items already uploaded
                // by an earlier failed attempt skip the upload.
                if (publishImageUrl.isEmpty()) {
                    // 上传作品图片
                    publishImageUrl = uploadImage(File(creationPath))
                }

                // 填充待更新分类 id 列表
                needSaveCategoryIdList.add(categoryId)

                // 保存待发布作品列表
                needPublishList.add(item)

                // 保存绘画作品地址
                publishUrlMap[item.drawId] = publishImageUrl

                // 记录的存储信息
                drawCreationItemInfoMap[publishImageUrl] = Pair(item.drawId, creationPath)

                // 创建作品发布请求体
                publishList.add(
                    CreationPublishReq(
                        Objects.requireNonNull(nickname),
                        avatar,
                        categoryId,
                        if (item.isModelPaint) "0" else themeId,
                        publishImageUrl,
                        widthAndHeight.first,
                        widthAndHeight.second,
                        paintTime,
                        isModelPaint
                    )
                )
            }
        } catch (e: Exception) {
            // 记录异常信息
            KidsLogUtil.printException(e)
            // Only UploadException supplies its own code. For example, any other exception yields
            // the common server error text followed by "(2000)".
            val errCode: String = if (e is UploadException) {
                e.errCode
            } else {
                "2000"
            }
            emit(
                ErrorState(
                    BBModuleManager.getContext()
                        .getString(com.jalnoren.plugin.color.R.string.common_server_error) + "($errCode)"
                )
            )
            // 记录发布失败的作品缓存
            saveCacheUrl(publishUrlMap)
            // Ends the flow after the error state, so the batch request below is never sent.
            return@flow
        }

        // An exception thrown anywhere after this point, including after SuccessState has been
        // emitted, lands in the catch below.
        try {
            // 发布作品，获取发布响应
            val publishResponse = CommunityRequestManager.batchCreatePublish(publishList)
            // Success requires both the response flag and non-null data.
            val resp = publishResponse.data

            // 判断此次请求是否成功
            if (publishResponse.isSuccess && resp != null) {
                // 发布作品成功，需要更新对应的全局信息
                // 标记当前的绘画作品为已发布
                for (drawId in publishUrlMap.keys) {
                    // Every drawId that got a URL is flagged as published under
                    // ThemePublishDrawId.
                    KidsSpUtil.putValueBySuffix(SpKeyColor.ThemePublishDrawId, drawId, true)
                }

                val paints: List<CommunityPublishPaintBean> = resp.paints
                // 更新首页全局信息
                val updateListForHome: MutableList<ColorCommunityItem> = paints
                    .map {
                        // 首页强制转换为 0
                        val item = with(DataConvertHelper) { it.toCommunityItem() }
                        // Each home copy has its category overwritten with 0, so the item appears
                        // in the home list.
                        item.categoryId = 0
                        item
                    }
                    .toMutableList()

                // Paints already in category 0 are filtered out here. For example, a paint in
                // category 5 yields one home copy with category 0 and one copy with category 5,
                // while a paint in category 0 yields only the home copy.
                val updateListForOthers: List<ColorCommunityItem> = paints
                    .map { with(DataConvertHelper) { it.toCommunityItem() } }
                    .filter { it.categoryId != 0 }

                // The update lists are logged only in debug builds.
                if (KidsAppUtil.isDebug) {
                    log("首页更新列表: %s", updateListForHome)
                    log("其他分类更新列表: %s", updateListForOthers)
                }
                // The lock guards uploadUpdateList because it is repository state shared outside
                // this flow.
                synchronized(uploadUpdateList) {
                    uploadUpdateList.addAll(updateListForHome)
                    uploadUpdateList.addAll(updateListForOthers)
                }

                // 触发全局更新了首页社区列表
                KidsRxBus.register(BatchCreationPublishEvent(needSaveCategoryIdList.toList()))
                // Success is emitted before the cleanup below, so a later exception makes a
                // collector see both SuccessState and an ErrorState.
                emit(SuccessState)

                // 将 responseList 转 Map，key -> paintID、value -> 作品 id
                val paintIdMap: Map<String, String> =
                    paints.associate { it.paintID.toString() to it.id }

                // 遍历作品列表，重置绘画时间并上报埋点
                for (item in creationItems) {
                    // 重置绘画时间
                    PaintDrawTimeHelper.resetPaintTime(item.themeId, item.drawId)

                    // paintIdMap is keyed by paintID but is looked up by themeId, so the reported
                    // id is null when no response paint has a paintID equal to the item's theme
                    // id.
                    MainSharjahPoint.reportCommunityPublish(
                        item.categoryId,
                        item.getPaintingId(),
                        "社区页面",
                        paintIdMap[item.themeId],
                        item.getFunction()
                    )

                }

                // 清除绘画作品相关信息
                DrawRecordManager.getInstance()
                    .batchCleanCreation(needPublishList.map { Pair(it.themeId, it.drawId) })

                // 清除模型绘画作品
                for (item in needPublishList) {
                    // Model paints additionally have their saved creation cleared through
                    // SaveImageHandler.
                    if (item.isModelPaint) {
                        SaveImageHandler.cleanCreation(item.themeId, item.drawId, true)
                    }
                }

                // This must run while the local creation files still exist, because they are
                // deleted in the loop below.
                CreationManager.batchSaveCreation(paints, drawCreationItemInfoMap)

                // 清除本地作品发布缓存
                for (item in needPublishList) {
                    // Each item is guarded separately, so a failed cache removal or file deletion
                    // neither stops the other items nor skips the model publish time below.
                    try {
                        // 清除本地作品发布缓存
                        removeBySuffix(
                            SpKeyColor.CacheUploadImageUrl,
                            item.drawId
                        )
                        // 删除缓存的本地图片
                        FileUtils.deleteFile(item.creationPath)
                    } catch (e: Exception) {
                        // 不需要处理异常
                    }
                    // The publish time of a model paint is stored per themeId, not per drawId.
                    if (item.isModelPaint) {
                        KidsSpUtil.putValueBySuffix(
                            SpKeyColor.ModelPaintPublishTime,
                            item.themeId,
                            System.currentTimeMillis()
                        )
                    }
                }
            } else {
                // 此次发布失败
                emit(ErrorState.ofResponse(publishResponse))
                // 记录发布失败的作品缓存
                saveCacheUrl(publishUrlMap)
            }
        } catch (e: Exception) {
            // Unlike the other failure paths, this one does not call saveCacheUrl.
            KidsLogUtil.printException(e)
            // 记录异常信息
            emit(ErrorState.ofException(e))
        }
    }
}
