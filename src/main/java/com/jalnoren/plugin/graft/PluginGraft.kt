/*
 * Implements the routed IGraft service, which maps package idents to graft types (groups) through
 * GraftResourceManager and answers install, update, download and size queries from each type's
 * GraftResource and GraftDownloadManager task. openPackage either queues a download, behind a
 * traffic check on mobile networks, or, for an installed and current "GRAFT_PRINCESS" type,
 * launches it with its resource bundle. deletePackageFile uninstalls, removes files and then
 * refreshes the GraftResource so later queries see the removal. permissionAgreedInit must run for
 * VIP changes to reach BBGraftManagerImpl.
 */
package com.jalnoren.plugin.graft

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.analytics.point.sharjah.SharjahGamePoint
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.gamecore.bean.LocalGameInfo
import com.jalnoren.gamecore.download.GameDownloadUtil
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.plugins.interfaces.IGraft
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGraft
import com.jalnoren.plugin.graft.bean.GraftDownloadList
import com.jalnoren.plugin.graft.core.GraftApp
import com.jalnoren.plugin.graft.core.GraftResourceManager
import com.jalnoren.plugin.graft.download.GraftDownloadManager
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.business.base.util.GameInfoUtil
import com.jalnoren.world.business.base.util.activity.IPageJava
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.android.util.FileUtils
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.ralbetec.jalnoren.graft.BBGraftManagerImpl
import java.io.File
import java.util.ArrayList

/**
 * Description：接枝
 */
@Route(path = "/Plugin_Graft/Graft")
class PluginGraft : IGraft {

    companion object {
        /**
         * 账号 VIP 状态变化事件
         */
        private fun handleAccountVip(event: AccountVipEvent) {
            // Event bus callback registered in permissionAgreedInit; it only asks the graft
            // manager singleton to re-read the VIP state.
            BBGraftManagerImpl.getInstance().refreshVipState()
        }

        /**
         * 发起接枝包下载
         */
        private fun startPackageDownload(packageIdent: String, graftType: String, gameOpenParam: GameOpenParam, downloadScene: Int) {
            // Callback for the traffic verify dialog in openPackage; it queues the same request
            // that openPackage issues directly when no check is needed.
            GraftDownloadManager.requestGraftDownload(packageIdent, graftType, gameOpenParam)
        }
    }

    /**
     * Collects every installed group and requests file info for them; on memory-limited devices
     * with a network, it also records a current-language resource entry in each group's local game
     * info.
     */
    override fun checkPackageUpdate() {
        val installGroups = ArrayList<String>()
        // Iterates a copy of the key set, so changes to the map during the loop do not touch the
        // iteration.
        for (groupKey in ArrayList(GraftResourceManager.rootPackageByGroup.keys)) {
            if (GraftResourceManager.getResource(groupKey).installed) {
                installGroups.add(groupKey)

                if (UIUtil.isMemoryLimited()) {
                    if (KidsNetUtil.isConnected(true)) {
                        // Each continue skips only the language bookkeeping; the group was already
                        // added to installGroups above.
                        val packageIdent = GraftResourceManager.getPackageByGroup(groupKey) ?: continue
                        val recentGameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(packageIdent) ?: continue
                        val resourceInfoMap = recentGameInfo.resourceInfoMap
                        if (null != resourceInfoMap) {
                            //如果当前语言已经下载过，则不需要添加进入最近下载队列
                            if (resourceInfoMap.containsKey(UIUtil.getLanguage())) {
                                continue
                            }
                        }
                        // The current game info is the source for the new ResourceInfo stored
                        // under the current language.
                        val firstGame = WorldDataManager.getInstance().getGameInfo(packageIdent) ?: continue
                        val resourceInfo = LocalGameInfo.ResourceInfo(firstGame)
                        // Creates the map when absent so the non-null assertion on the next line
                        // cannot fail.
                        if (resourceInfoMap == null) recentGameInfo.resourceInfoMap = HashMap()
                        recentGameInfo.resourceInfoMap!![UIUtil.getLanguage()] = resourceInfo
                        WorldDataManager.getInstance().updateFastFollowBundleGameInfo(recentGameInfo)
                    }
                }
            }
        }
        // Called even when installGroups is empty.
        GraftDownloadManager.requestPackageFileInfo(installGroups, null)
    }

    /**
     * Does nothing for idents with no graft type; the final refresh recomputes installed and
     * needsUpdate after the files are gone.
     */
    override fun deletePackageFile(ident: String) {
        if (isGraftPackage(ident)) {
            val graftType = getGraftType(ident) ?: return
            BBGraftManagerImpl.getInstance().unInstall(graftType)
            val graftDir = GraftDownloadManager.getGraftResourceDir(graftType)
            val graftDirFile = File(graftDir)
            if (graftDirFile.exists()) {
                FileUtils.delete(graftDirFile)
            }
            // An empty group's installed flag comes only from the GraftInstall preference (see
            // GraftResource.refresh), so it must be cleared here or refresh would still report it
            // installed.
            if (GraftResourceManager.isEmptyGroup(graftType)) {
                KidsSpUtil.putValueWithSuffix(SpKeyGraft.GraftInstall, graftType, false)
            }
            GraftResourceManager.getResource(graftType).refresh()
        }
    }

    /**
     * Sum of the manager's total size and the bytes on disk under the resource directory, e.g. 10
     * MB plus 5 MB gives 15 MB; 0 for a non-graft ident.
     */
    override fun getGraftPackageSize(ident: String): Long {
        val graftType = getGraftType(ident) ?: return 0L
        return BBGraftManagerImpl.getInstance().getTotalSize(graftType) + GameDownloadUtil.getFileSize(GraftDownloadManager.getGraftResourceDir(graftType))
    }

    override fun getGraftType(ident: String): String? {
        return GraftResourceManager.getGroupByPackage(ident)
    }

    override fun getIdent(graftType: String): String? {
        return GraftResourceManager.getPackageByGroup(graftType)
    }

    /**
     * True only when the ident maps to a type, is installed and has a task in STATE_DOWNLOADING;
     * with no task the safe call yields null and the comparison is false.
     */
    override fun isDownloading(ident: String): Boolean {
        val type = getGraftType(ident)
        if (type != null && isInstall(ident)) {
            return GraftDownloadManager.downloadTasks[type]?.state == GraftDownloadList.STATE_DOWNLOADING
        }
        return false
    }

    /**
     * Any non-null, non-empty group name counts as a graft package.
     */
    override fun isGraftPackage(ident: String): Boolean {
        return !TextUtils.isEmpty(getGraftType(ident))
    }

    override fun isInstall(ident: String): Boolean {
        val type = getGraftType(ident) ?: return false
        return GraftResourceManager.getResource(type).installed
    }


    /**
     * An uninstalled package never reports an update, whatever needsUpdate holds.
     */
    override fun isUpdate(ident: String): Boolean {
        val type = getGraftType(ident) ?: return false
        return isInstall(ident) && GraftResourceManager.getResource(type).needsUpdate
    }

    /**
     * Returns true when a download was queued or the package was opened; false for a null param or
     * ident, a non-graft ident, or a graft type other than "GRAFT_PRINCESS".
     */
    override fun openPackage(context: Context, param: GameOpenParam?): Boolean {
        if (param == null) {
            return false
        }
        val ident = param.packageIdent ?: return false
        val graftType = getGraftType(ident) ?: return false
        //接枝包未安装或有更新
        if (!isInstall(ident) || isUpdate(ident)) {
            //如果不允许在移动网络下载，则弹出流量提示弹窗
            if (KidsNetUtil.isMobileNetwork() && UserManager.shouldTrafficVerify()) {
                // On mobile data with verification required, the download waits for the dialog
                // callback with scene 1; nothing is queued if it never fires.
                VerifyPao.showVerifyForScene(1) { startPackageDownload(ident, graftType, param, it) }
            } else {
                GraftDownloadManager.requestGraftDownload(ident, graftType, param)
            }
            // True here means the request was handled, not that anything was opened.
            return true
        }
        val bundle = GraftResourceManager.getResource(graftType).bundle
        if (bundle == null) {
            //获取不到接枝 bundle 包含的信息，添加进下载队列
            GraftDownloadManager.requestGraftDownload(ident, graftType, param)
            return true
        }
        // The open is recorded before the type check, so it is also recorded for types that return
        // false.
        GameInfoUtil.recordGameOpen(ident)
        val result: Boolean
        when (graftType) {
            "GRAFT_PRINCESS" -> {
                bundle.putBoolean("KEY_COLORING_GRAFT_SKIP_GIFT", true)

                // Analytics points bracket the launch: one before any setup and one after
                // openPrincess returns.
                SharjahGamePoint.packageStart(param.packageIdent!!, "开始加载")

                //如果未初始化，需要初始化
                if (!GraftApp.enabled) {
                    // The flag is set before initCallBack, so later opens skip initialisation.
                    GraftApp.enabled = true
                    GraftApp.initCallBack()
                }
                val activity = ActivityManager.getCurrentActivity()
                // A loading view is shown only when the current activity implements FunLoading.
                if (activity != null && activity is IPageJava.FunLoading) {
                    activity.showLoading(null)
                }
                // GamePao is marked launched and started before the open call.
                GamePao.setLaunched(true)
                GamePao.setStarted(true)
                BBGraftManager.openPrincess(context, bundle)
                result = true
                SharjahGamePoint.packageStart(param.packageIdent!!, "加载成功")
            }

            else -> {
                result = false
            }
        }
        return result
    }

    override fun permissionAgreedInit() {
        super.permissionAgreedInit()
        // The listener exists only after this method has run, after the super implementation.
        KidsEventBus.register(this, AccountVipEvent::class.java) { handleAccountVip(it as AccountVipEvent) }
    }

}
