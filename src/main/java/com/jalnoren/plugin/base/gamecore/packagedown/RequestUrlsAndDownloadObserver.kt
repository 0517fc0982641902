/*
 * Handles the response to a request for a main package's related sub-package addresses. Entries
 * without an ident, and those whose local record is available and up to date, are dropped. Each
 * remaining entry gets its packType and id mapping saved and is turned into a GameAndVideoBean
 * built from its first file URL. If any bean cannot be built, onFail runs; if nothing needs
 * downloading, onReady runs. Otherwise a Session is registered in RelatePackageDownloadHelper, the
 * main package is marked as downloading in WorldDownloadManager, 200 ms progress polling starts,
 * and the helper is asked to start the first sub-package.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import android.text.TextUtils
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataResp
import com.jalnoren.plugin.base.gamecore.bean.AudioBean
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.Flowable
import io.reactivex.internal.subscribers.LambdaSubscriber
import java.util.concurrent.TimeUnit
import unnamed.DownloadFallback

/**
 * 关联子包地址请求结果
 *
 * 过滤出需要下载的关联子包并构建下载 Bean，
 * 创建 [RelatePackageDownloadHelper.Session]、启动进度轮询并开始串行下载。
 */
class RequestUrlsAndDownloadObserver(
    private val mainIdent: String,
    private val onFail: DownloadFallback,
    private val mainGameBean: GameAndVideoBean,
    private val source: String,
    private val onReady: DownloadFallback,
) : BaseObserver<GetPackageFileInfoDataResp?>() {
    override fun onData(data: BaseResponse<GetPackageFileInfoDataResp?>) {
        // A null body or null list leads to onFail below, the same as an empty list.
        val resultList = data.data?.getPackageFileResultList()

        // 响应为空或无子包，回调失败
        if (resultList.isNullOrEmpty()) {
            RelatePackageDownloadHelper.logD("主包[%s]关联子包地址响应为空", mainIdent)
            onFail.invoke()
            return
        }

        RelatePackageDownloadHelper.logD(
            "主包[%s]关联子包地址响应成功, 返回%d条: %s",
            mainIdent, resultList.size, resultList.map { "${it.packageIdent ?: "?"}(id=${it.packageID})" }
        )

        if (resultList.isEmpty()) {
            RelatePackageDownloadHelper.logE(
                "主包[%s]关联子包响应中全部缺少packageIdent, 返回列表: %s",
                mainIdent, resultList.map { "id=${it.packageID}" }
            )
            onReady.invoke()
            return
        }

        // 过滤出本地未下载的子包：本地不可用，或有新版本需要下载
        val needDownloadList = resultList.filter {
            // An entry with no packageIdent is dropped here, so it also counts toward the skipped
            // total and shows as null in the list logged below.
            val packageIdent = it.packageIdent ?: return@filter false

            val gameInfo = WorldDataManager.getInstance().getGame(packageIdent)
            // The checks run in order: no record, then not available, then out of date. Any one of
            // them means the package is downloaded; a record that passes all three is skipped.
            when {
                gameInfo == null -> {
                    RelatePackageDownloadHelper.logD("关联子包[%s]本地无记录，需下载", packageIdent)
                    true
                }
                !gameInfo.isAvailable -> {
                    RelatePackageDownloadHelper.logD("关联子包[%s]不可用(isAvailable=false)，需下载", packageIdent)
                    true
                }
                !gameInfo.isUpToDate -> {
                    RelatePackageDownloadHelper.logD("关联子包[%s]版本过期，需下载", packageIdent)
                    true
                }
                else -> false
            }
        }

        val filterCount = resultList.size - needDownloadList.size
        if (filterCount > 0) {
            val installedIdents = resultList
                .filterNot { it in needDownloadList }
                .map { it.packageIdent }
            RelatePackageDownloadHelper.logD("主包[%s]关联子包已跳过%d个已安装的: %s", mainIdent, filterCount, installedIdents)
        }

        // 保存待下载关联子包的 packageId 映射和 packType
        for (bean in needDownloadList) {
            val packageIdent = bean.packageIdent ?: continue

            // 保存 packType（从 packageFileInfo 读取，默认0）
            val packType = bean.packageFileInfo?.packType ?: 0
            KidsSpUtil.putValueWithSuffix(SpKeyGame.GamePackType, packageIdent, packType)

            // 保存 packageId 映射
            WorldDataManager.getInstance().savePackageId(bean.packageID, packageIdent)

            RelatePackageDownloadHelper.logD("主包[%s]保存关联子包[%s] packType=%d", mainIdent, packageIdent, packType)
        }

        // 没有需要下载的，直接回调
        if (needDownloadList.isEmpty()) {
            RelatePackageDownloadHelper.logD("主包[%s]关联子包全部已安装", mainIdent)
            onReady.invoke()
            return
        }

        val allIdents = needDownloadList.mapNotNull { it.packageIdent }
        RelatePackageDownloadHelper.logD("主包[%s]待下载关联子包: %s", mainIdent, allIdents.toSet())

        val relateList = needDownloadList.mapNotNull { bean ->
            val packageFileInfoBean = bean.packageFileInfo
            // Only the first URL entry is used; a missing packageFileInfo, empty URL list or
            // missing ident makes this entry null.
            val packageUrl = packageFileInfoBean?.fileUrlData?.firstOrNull()?.fileUrl
            val relateBean = if (bean.packageIdent != null && packageUrl != null) {
                // 此时使用伪造的GameAndVideoBean
                val gameBean = GameAndVideoBean()
                gameBean.ident = bean.packageIdent
                // The bean is built from the response alone: its id is the numeric packageID as
                // text and its name is the ident.
                gameBean.id = bean.packageID.toString()
                gameBean.name = bean.packageIdent
                gameBean.url = packageUrl
                gameBean.md5Hash = packageFileInfoBean.fileMD5
                gameBean.fileSize = packageFileInfoBean.fileSize

                val langFileInfoBean = bean.langFileInfo
                // Audio is set only when the language file has at least one URL entry; otherwise
                // the bean keeps its default audio.
                if (langFileInfoBean != null) {
                    // 存在多语言包时，才更新多语言包信息
                    val langFileData = langFileInfoBean.fileUrlData?.firstOrNull()
                    if (langFileData != null) {
                        gameBean.audio = listOf(
                            AudioBean().apply {
                                this.downloadUrl = langFileData.fileUrl
                                this.md5Hash = langFileInfoBean.fileMD5
                                this.audioName = langFileInfoBean.lang
                                this.fileSize = langFileInfoBean.fileSize
                            }
                        )
                    }
                }
                gameBean
            } else {
                RelatePackageDownloadHelper.logE("关联子包[%s]Bean构建失败", bean.packageIdent ?: "packageID=" + bean.packageID)
                null
            }
            if (relateBean == null) {
                RelatePackageDownloadHelper.logE("主包[%s]关联子包[%s] Bean构建失败，停止所有关联子包和主包下载", mainIdent, bean.packageIdent)
            }
            relateBean
        }

        // 有任何一个 Bean 构建失败，直接终止
        if (relateList.size < needDownloadList.size) {
            onFail.invoke()
            return
        }

        // 构建 ident -> fileSize 映射（用于聚合计算）
        val relateSizeMap = LinkedHashMap<String, Int>(maxOf(relateList.size, 16))
        for (bean in relateList) {
            relateSizeMap[bean.ident] = bean.fileSize
        }
        val session = RelatePackageDownloadHelper.Session(
            pendingIdents = LinkedHashSet(allIdents),
            onReady = onReady,
            onFail = onFail,
            mainGameBean = mainGameBean,
            source = source,
            relateSizeMap = relateSizeMap,
            pendingBeans = ArrayList(relateList)
        )
        // Storing under mainIdent replaces any session already there for the same main package.
        synchronized(RelatePackageDownloadHelper.lock) {
            RelatePackageDownloadHelper.sessions[mainIdent] = session
        }

        // 将主包状态设置为下载中
        val downloadInfo = GameDownloadInfo(mainGameBean, null)
        downloadInfo.openNotice = true
        downloadInfo.state = 1

        // 通过 runningTasks 保持状态
        val manager = WorldDownloadManager
        // With an empty key, no placeholder is stored, so nothing marks the main package as
        // downloading in the manager.
        if (!TextUtils.isEmpty(downloadInfo.key)) {
            manager.runningTasks[downloadInfo.key] = downloadInfo
            manager.downloadInfos[downloadInfo.key] = downloadInfo
        }

        // The session is read again because another thread may already have removed or replaced it
        // since it was stored.
        val lambdaSession = synchronized(RelatePackageDownloadHelper.lock) {
            RelatePackageDownloadHelper.sessions[mainIdent]
        }
        if (lambdaSession != null) {
            // 启动定时轮询，每200ms上报一次聚合进度
            RelatePackageDownloadHelper.updateMainProgress(lambdaSession)
            val subscriber = Flowable.interval(200L, 200L, TimeUnit.MILLISECONDS)
                .subscribe(ResourceReadyTask(lambdaSession, mainIdent))
            synchronized(RelatePackageDownloadHelper.lock) {
                // The subscriber is kept only if this session is still the registered one;
                // otherwise it is disposed at once so polling does not outlive the session.
                if (RelatePackageDownloadHelper.sessions[mainIdent] === lambdaSession) {
                    lambdaSession.progressDisposable = subscriber as LambdaSubscriber<*>
                } else {
                    // session 已被移除，直接停止轮询
                    subscriber.dispose()
                }
            }
        }

        // 开始下载第一个子包
        RelatePackageDownloadHelper.downloadNextRelate(session, mainIdent)
    }

    override fun onError(errorEntity: ErrorEntity) {
        // A failed address request fails the whole main download through onFail.
        RelatePackageDownloadHelper.logE("主包[%s]关联子包地址请求失败: %s，下载失败", mainIdent, errorEntity.errMsg)
        onFail.invoke()
    }

    override fun onAfter() {
    }

}
