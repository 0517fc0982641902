/*
 * Publishes a finished painting to the community as a cold Flow of page states, so nothing runs
 * until it is collected. It checks the network and, for model paints, a per-theme publish
 * interval. It then resolves a category, optionally draws a frame onto the bitmap, writes the
 * result to a cache file and uploads it. The returned URL goes into a publish request. On success
 * it updates stored timers, adds items to the shared upload list, posts bus events, emits success,
 * reports analytics and saves the creation. The cache file is deleted on every path once the
 * upload has been tried.
 */
package com.ralbetec.jalnoren.color.repository

import android.graphics.Bitmap
import android.util.Log
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyAccount
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.req.CreationPublishReq
import com.ralbetec.jalnoren.color.data.event.CreationPublishEvent
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.PublishSuccessState
import com.ralbetec.jalnoren.color.exception.UploadException
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.color.util.ifModelPaint
import com.ralbetec.jalnoren.color.util.toTypeString
import com.jalnoren.plugin.color.R
import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 发布作品
 * @param isModelPaint 是否是模板画
 * @param themeId 主题id
 * @param renderBitmap 作品图，宽高取自该图，相框在此基础上添加
 * @param photoFramePath 相框路径,为空不展示相框
 * @param drawId 本地缓存用的id，非作品id
 */
internal fun publishPaintCreation(
    isModelPaint: Boolean,
    themeId: String,
    renderBitmap: Bitmap,
    photoFramePath: String?,
    drawId: String
): Flow<PageUiState> = flow {
    // Without a connection only an ErrorState is emitted; LoadingState is never sent.
    if (!KidsNetUtil.isConnected()) {
        emit(ErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error)))
        return@flow
    }
    emit(LoadingState)
    // The elapsed time since the stored publish time for this theme, minus the configured limit,
    // must not be negative. Example: last publish 30 s ago with a 60 s limit gives 30 s − 60 s =
    // −30 s, so the publish is rejected.
    if (isModelPaint && (System.currentTimeMillis() - (KidsSpUtil.getValueBySuffix(
            SpKeyColor.ModelPaintPublishTime,
            themeId
        ) as Number).toLong()).milliseconds - ConfigInitHelper.getInstance().developConfig.limitModelPublishSeconds.seconds < Duration.ZERO
    ) {
        //距离上次发布的时间间隔未达到限制，不能重复发布
        emit(ErrorState(BBModuleManager.getContext().getString(R.string.color_community_publish_limit)))
        return@flow
    }
    val nickName = UserManager.getNickname()
    val avatarId = UserManager.getAvatar()
    // A category id of 0 means no open category; the first category containing the theme is used
    // instead, or 0 if there is none.
    var categoryId = ThemeHelper.getOpenThemeCategoryId()
    if (categoryId == 0) {
        categoryId = ThemeDataHelper
            .getThemeInCategories(themeId)
            .firstOrNull() ?: 0
        KidsLogUtil.log(Log.DEBUG,
            KidsLogTag.Community,
            "首页发布的作品，查找其他分类的分类id = %s",
            categoryId
        )
    }
    // Dimensions are read before framing, so the request always carries the size of renderBitmap.
    val width = renderBitmap.width
    val height = renderBitmap.height
    // cacheFile is assigned inside the try and cannot be read in the catch, so this nullable copy
    // tells the catch whether a file was created.
    var uploadFile: File? = null
    val cacheFile: File
    val imageUrl: String
    try {
        val finalBitmap = if (photoFramePath.isNullOrEmpty()) {
            renderBitmap
        } else {
            // 相框路径不为空，则使用相框
            BitmapUtil.offscreenRenderThemeWithFrame(renderBitmap, photoFramePath)
        }
        //保存图片，用于上传
        cacheFile =
            File(MainCommunityRepository.cacheDir, BitmapUtil.generateUUIDFilename()).also {
                uploadFile = it
            }
        BitmapUtil.saveToFile(finalBitmap, cacheFile.absolutePath)
        //上传图片
        imageUrl = MainCommunityRepository.uploadImage(cacheFile)
    } catch (e: Exception) {
        // Removes a partly written or already uploaded cache file when saving or uploading fails.
        uploadFile?.let {
            FileUtils.deleteFile(it.absolutePath)
        }
        // Upload errors keep their own code; any other exception uses "2000", which is shown as
        // the server error text followed by "(2000)".
        val errCode: String
        if (e is UploadException) {
            errCode = e.errCode
        } else {
            errCode = "2000"
        }
        FirebasePao.logException(e)
        KidsLogUtil.printException(e)
        emit(
            ErrorState(
                "${BBModuleManager.getContext().getString(R.string.common_server_error)}($errCode)"
            )
        )
        return@flow
    }
    try {
        // Model paints send "0" as the theme id and type flag 1, but draw time is still looked up
        // with the real themeId.
        val realThemeId = if (isModelPaint) "0" else themeId
        val req = CreationPublishReq(
            nickName,
            avatarId,
            categoryId,
            realThemeId,
            imageUrl,
            width,
            height,
            PaintDrawTimeHelper.getPaintTimeSeconds(themeId, drawId),
            if (isModelPaint) 1 else 0
        )
        val result = CommunityRequestManager.creationPublish(req)
        val backendBean = result.data
        // A failed result or missing data is reported from the response; the finally block still
        // deletes the cache file.
        if (!result.isSuccess || backendBean == null) {
            emit(ErrorState.ofResponse(result))
            return@flow
        }
        //将计时时间重置
        PaintDrawTimeHelper.resetPaintTime(themeId, drawId)
        // The drawId is stored only after the backend accepts the publish.
        KidsSpUtil.putValueBySuffix(SpKeyColor.ThemePublishDrawId, drawId, true)
        // This timestamp, keyed by themeId, is what the interval check at the top reads.
        if (isModelPaint) {
            //如果上传了模板画，则更新最后一次上传模板画的时间
            KidsSpUtil.putValueBySuffix(
                SpKeyColor.ModelPaintPublishTime,
                themeId,
                System.currentTimeMillis()
            )
        }
        // The cached account value counts as VIP only when it equals 1.
        val isVip = (SpCacheUtils.getCached(SpKeyAccount.isAppRight) as Int) == 1
        val mainItem = with(DataConvertHelper) { backendBean.toCommunityItem() }.apply {
            avatarWidgetId = UserManager.getAvatarWidget()
            this.isAppRight = isVip
        }
        // Converting twice yields two separate objects, so changing mainItem's category does not
        // affect targetItem.
        val targetItem = with(DataConvertHelper) { backendBean.toCommunityItem() }.apply {
            avatarWidgetId = UserManager.getAvatarWidget()
            this.isAppRight = isVip
        }
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "发布作品，加入到主页 %s %s %s", isVip, mainItem, targetItem)
        //加入发布列表
        mainItem.categoryId = 0
        // The upload list is shared state, so additions are made under its lock.
        synchronized(MainCommunityRepository.uploadUpdateList) {
            if (targetItem.categoryId != 0) {
                MainCommunityRepository.uploadUpdateList.add(mainItem)
            }
            MainCommunityRepository.uploadUpdateList.add(targetItem)
        }
        KidsRxBus.register(CreationPublishEvent(categoryId))
        //弹出弹窗的通知
        KidsRxBus.post(KidsEvent.SHOW_MESSAGE_NEW_POPUP, backendBean.id)
        // Success is emitted before analytics and saving, so a later exception emits an ErrorState
        // after PublishSuccessState.
        emit(PublishSuccessState(targetItem))
        //上传埋点
        MainSharjahPoint.reportCommunityPublish(
            categoryId,
            realThemeId.ifModelPaint(isModelPaint),
            "完成页面",
            targetItem.creationId,
            realThemeId.toTypeString(isModelPaint)
        )
        //保存数据
        CreationManager.saveCreation(backendBean, drawId, cacheFile.absolutePath)
    } catch (e: Exception) {
        // Failures in the publish step are logged and mapped through ErrorState.ofException;
        // unlike upload failures, they are not sent to FirebasePao.
        KidsLogUtil.printException(e)
        emit(ErrorState.ofException(e))
    } finally {
        // Runs after saveCreation has been given this path, so the file is gone once the flow
        // finishes.
        FileUtils.deleteFile(cacheFile.absolutePath)
    }
}
