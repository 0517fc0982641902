/*
 * Reads the pending launch link on a background dispatcher and checks that it is the open-main
 * link. It then finds the linked theme in the supplied list, reports the push click, scrolls the
 * main list to that theme on the main thread and, after a pause, opens the theme editor if the
 * screen is still resumed. A failed check logs a message and ends the call without touching the
 * UI. It must be called from a coroutine, and the index passed to onScroll refers to positions in
 * themeBeanList.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.scheme.SchemeLink
import com.jalnoren.color.utils.scheme.SchemeLinkManager
import com.jalnoren.color.utils.scheme.SchemeType
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MainDumpThemeHelper {

    /**
     * 启动APP，打开指定主题
     */
    suspend fun openTheme(
        mainActivity: Activity,
        lifecycle: Lifecycle,
        themeBeanList: List<ColorThemeItem>,
        onScroll: (Int) -> Unit
    ) {
        withContext(Dispatchers.Default) {
            // If the refresh throws, the code continues with SchemeLink.EMPTY and runs the same
            // checks, so the exception does not cancel the coroutine.
            val schemeLink = try {
                SchemeLinkManager.instance.refreshSchemeLink()
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                SchemeLink.EMPTY
            }
            val schemeType = schemeLink.schemeType
            if (schemeType != SchemeType.Unknown) {
                KidsLogUtil.log(Log.DEBUG,
                    KidsLogTag.Scheme,
                    "解析链接，scheme = %s",
                    schemeLink
                )
            } else {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "解析链接，不可用")
            }
            val param = schemeLink.param
            // The expected path is the open-main link with the scheme prefix stripped
            if (schemeType == SchemeType.Unknown || "colorapp://princess/openMain".replace(schemeType.scheme, "") != schemeLink.path) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "检查模板链接失败")
                return@withContext
            }

            val schemeLinkWrapper = SchemeLinkManager.instance.getSchemeLinkWrapper()
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Scheme, "release: %s", schemeLinkWrapper)

            // Only a String value counts; a missing key or a value of another type becomes "",
            // which ends the call below.
            val themeId = try {
                (param["themeId"] as? String) ?: ""
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                ""
            }

            if (themeId.isEmpty()) {
                // A click is still recorded here, with a null theme id, before returning.
                AioClickPoint.commonPush(null, false)
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "检查链接失败，themeId为空")
                return@withContext
            }

            // Unlike themeId, an empty drawId does not stop the flow and is passed to the editor
            // as "".
            val drawId = try {
                (param["drawId"] as? String) ?: ""
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                ""
            }

            var themeIndex = -1
            // The first match wins, so with duplicate ids, e.g. [a, b, b] and themeId b, the index
            // is 1.
            for (i in 0 until themeBeanList.size) {
                if (themeBeanList[i].themeId == themeId) {
                    themeIndex = i
                    break
                }
            }

            if (-1 == themeIndex) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "主题定位检查失败，分类下未找到对应主题 themeId = %s", themeId)
                return@withContext
            }

            val from = try {
                param["from"] as? String
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                null
            }
            // The flag is true only when from equals this exact string; null or any other value
            // gives false.
            AioClickPoint.commonPush(themeId, from == "本地推送")

            // The scroll is skipped when the screen is not resumed, but the flow continues to the
            // delay and the second check.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                withContext(Dispatchers.Main) {
                    onScroll(themeIndex)
                }
            }
            // The state is checked again after the 600 ms pause because the screen may have left
            // RESUMED meanwhile; then neither the editor opens nor the id is recorded.
            delay(600)
            if (lifecycle.currentState != Lifecycle.State.RESUMED) return@withContext

            KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "打开主题 themeId = %s, drawId = %s", themeId, drawId)
            withContext(Dispatchers.Main) {
                // Editors started from this path are always tagged with the "首页" tab.
                ThemeHelper.startThemeEdit(
                    mainActivity,
                    EditPageOpenParam.Builder()
                        .setThemeId(themeId)
                        .setDrawId(drawId)
                        .setTab("首页")
                        .build()
                )
            }
            // This runs back on Dispatchers.Default after the main-thread launch returns, so only
            // themes that reached the editor are recorded.
            DrawRecordManager.getInstance().appendPushThemeId(themeId)
        }
    }
}
