/*
 * Builds the list of game packages and their combined size, then hands both to the
 * SonPackageCallback given in the constructor. Each game from WorldGameManager is wrapped in a
 * SonPackageBean, filtered, and given a display string before it is collected. The total is sent
 * to the view first, then the list.
 */
package com.jalnoren.plugin.worldparentcenter.ui.presenter

import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.bean.BaseGameInfo
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter
import com.jalnoren.plugin.worldparentcenter.bean.SonPackageBean
import com.jalnoren.utils.SdUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil
import app.parentcenter.SonPackageCallback
import app.support.TabUtils

class DownloadManagerPresenter(private val view: SonPackageCallback) :
    BasePresenter<SonPackageCallback>() {

    fun initSonPackageData() {
        val packageList: MutableList<SonPackageBean> = ArrayList<SonPackageBean>()
        // Only entries that pass both filters are summed, and installed and uninstalled packages
        // both count; for example, sizes 0, 1024 and 2048 give 3072 bytes and two list rows.
        var allPackBytes: Long = 0
        val allGameInfos = WorldGameManager.getInstance().allGameInfo
        for (game in allGameInfos) {

            //跳过类型为 5 的条目
            if (game.gameAndVideoBean != null) {
                val gameBean = game.gameAndVideoBean
                if (gameBean.type == 5) {
                    continue
                }
            }

            val sonPck = SonPackageBean(game)
            // Zero-size packages are left out of both the list and the total.
            if (sonPck.getPackSize() == 0L) {
                //如果大小为0则跳过
                continue
            }
            allPackBytes += sonPck.getPackSize()

            // Installed packages show their size and formatted timestamp, separated by four
            // spaces; other packages show their size and the uninstalled string.
            if (WorldGameManager.getInstance().isInstall(game.ident)) {
                sonPck.setDescribe(
                    SdUtil.getFormatSize(sonPck.getPackSize()) + "    " + TabUtils.formatDate(
                        sonPck.getTimestamp(),
                    ),
                )
            } else {
                sonPck.setDescribe(
                    SdUtil.getFormatSize(sonPck.getPackSize()) + "    " + UIUtil.getString(R.string.pc_download_resource_uninstall),
                )
            }
            if (!ProjectUtil.isInternationalApp()) {
                sonPck.setDescribe("大小: " + sonPck.getDescribe())
            }
            packageList.add(sonPck)
        }

        view.initPackSize(SdUtil.getFormatSize(allPackBytes))
        view.initPackList(packageList)
    }
}
