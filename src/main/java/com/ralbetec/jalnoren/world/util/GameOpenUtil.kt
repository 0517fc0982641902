/*
 * Starts a game package in stages: openGameFlow asks WorldDataManager for the package's game info,
 * then calls startGame, which runs in the app coroutine scope. startGame first calls
 * prepareStartGame, which picks a GameConfig source (graft package, installed package with
 * available local info, or default game) and hands the config to the GamePao provider before any
 * launch. Only then are reward rights consumed, the package marked clicked, and the launch passed
 * to GraftPao or GamePao. createGameConfig fills the config from local info, saved preferences and
 * related subpackages.
 */
package com.ralbetec.jalnoren.world.util

import android.text.TextUtils
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.gamecore.bean.LocalGameInfo
import com.jalnoren.gamecore.download.GameDownloadUtil
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.plugins.pao.GraftPao
import com.jalnoren.plugin.base.utils.GameRewardRightsUtil
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.business.base.util.GameInfoUtil
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.debounce.Debounce
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

/**
 * 描述：启动游戏工具类
 */
object GameOpenUtil {
    var gameStarted: Boolean = false

    /**
     * Set by startGame to the param it is handling; the non-graft launch reads the ident back from
     * here instead of from its argument.
     */
    private var currentParam: GameOpenParam? = null

    /**
     * Joins the two paths with one separator and reports whether the result is an existing
     * directory; both arguments are force-unwrapped, so a null throws. Example: parent "/s/" and
     * child "/en" give "/s/en"; a blank child leaves "/s/", trimmed to "/s", so the parent itself
     * is checked.
     */
    fun isCombinedDirectory(
        parentPath: String?,
        childPath: String?,
    ): Boolean {
        val arr = arrayOf(parentPath, childPath)
        val builder = StringBuilder()
        val parent = arr[0]!!
        builder.append(parent)
        val sep = File.separator
        if (!parent.endsWith(sep)) builder.append(sep)
        var child = arr[1]!!
        if (!TextUtils.isEmpty(child.trim())) {
            if (child.startsWith(sep)) child = child.replaceFirst(sep, "")
            builder.append(child)
        }
        var path = builder.toString()
        // A trailing separator is removed before File is built; this happens when the child is
        // blank or itself ends with one.
        if (path.endsWith(sep)) {
            Timber.d("Home JoJoPathsUtil.getCombinedPath  end =%s", path)
            path = path.substring(0, path.length - 1)
        }
        val childFile = File(path)
        return childFile.exists() && childFile.isDirectory
    }


    /**
     * 根据 packageIdent 字符串拼装游戏启动参数列表
     */
    @JvmStatic
    fun openGameFlow(openParam: GameOpenParam?) {
        // Silently does nothing when there is no param or the package ident is null or empty.
        if (openParam == null) return
        if (openParam.packageIdent.isNullOrEmpty()) return
        val ident = openParam.packageIdent!!
        KidsEventBus.unregisterAll(this)
        // Graft packages start as soon as the info-list callback runs; other packages start only
        // if their local info then reports isAvailable as true, otherwise the flow ends without
        // feedback.
        if (GraftPao.isGraftPackage(ident)) {
            //移植包服务器查询接口，传参：包idents
            WorldDataManager.getInstance().getGameInfoList(ident) {
                startGame(openParam)
                false
            }
        } else {
            WorldDataManager.getInstance().getGameInfoList(ident) {
                if (WorldDataManager.getInstance().getLocalGameAvailableInfo(ident)?.isAvailable == true) {
                    startGame(openParam)
                }
                false
            }
        }
    }

    @Debounce(2000)
    @JvmStatic
    fun startGame(openParam: GameOpenParam) {
        // The work runs asynchronously in the app scope, so the caller returns before the game is
        // prepared; the ident is rechecked because startGame is public and can be reached without
        // openGameFlow.
        appScope.launch {
            if (openParam.packageIdent.isNullOrEmpty()) return@launch
            currentParam = openParam
            // A failed preparation stops here, before reward rights are consumed or the package is
            // marked clicked.
            if (!prepareStartGame(openParam)) return@launch
            //消耗奖励权益
            GameRewardRightsUtil.consumeRewardRights(openParam.packageIdent)
            //记录包 已点击包装tag为true
            SpKeyCache.PackagePagClicked.set(openParam.packageIdent, true)
            if (GraftPao.isGraftPackage(openParam.packageIdent)) {
                //启动服务
                GraftPao.openPackage(ActivityManager.getTopActivity(), openParam)
            } else {
                currentParam?.packageIdent?.let { GamePao.instance.getT()?.startGame(it) }
            }
        }
    }

    /**
     * 创建游戏配置
     */
    fun createGameConfig(ident: String?, localGameInfo: LocalGameInfo?, classifyId: String?): GameConfig? {

        val gameConfig = GameConfig()
        gameConfig.id = "${WorldDataManager.getSavedPackageId(ident)}"
        if (localGameInfo != null) {
            gameConfig.md5 = localGameInfo.md5
            gameConfig.ident = localGameInfo.key
            // 资源路径
            gameConfig.subpkgPath = localGameInfo.resourcePath
            // 配音路径
            gameConfig.subsoundPath = localGameInfo.soundPath
            // 音频
            val language =
                KidsSpUtil.getValueOrDefault(
                    SpKeyGame.GameAudioLanguage,
                    gameConfig.ident
                ) as String?

            val savedPackType = KidsSpUtil.getValueOrDefault(
                SpKeyGame.GamePackType,
                gameConfig.ident
            ) as Int
            // Saved pack types 2 and 3 resolve an audio-language folder under soundPath, only when
            // soundPath is set and the saved language differs from the UI language; a folder for
            // the UI language leaves language unset. Otherwise the saved language's folder is
            // tried, then the first subfolder named with under four characters. Example: UI "fr",
            // saved "en", no "fr" or "en" folder, children "zh-Hans" and "de" give "de".
            if (savedPackType == 2 ||
                savedPackType == 3
            ) {
                //短视频容器
                val soundPath = gameConfig.subsoundPath
                if (!TextUtils.isEmpty(
                        soundPath
                    ) && !TextUtils.equals(language, UIUtil.getLanguage())
                ) {
                    if (!isCombinedDirectory(soundPath, UIUtil.getLanguage())) {
                        //如果匹配不上，选择内部第一个，并且该文件夹语言小于4位
                        if (!TextUtils.isEmpty(language) && isCombinedDirectory(soundPath, language)
                        ) {
                            gameConfig.language = language
                        } else {
                            val soundFile = File(soundPath)
                            if (soundFile.exists()) {
                                val languageDirs = soundFile.listFiles()
                                if (languageDirs != null) {
                                    // listFiles gives no guaranteed order, so with several short
                                    // folder names the chosen one can vary.
                                    for (file in languageDirs) {
                                        if (file.isDirectory && file.name.length < 4) {
                                            gameConfig.language = file.name
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Other pack types pass the saved language through unchanged.
                gameConfig.language = language
            }
            // 场景
            gameConfig.scene = localGameInfo.scene
            // 首次运行
            gameConfig.first = if (localGameInfo.openTime == 0L) 1 else 0
            // 上一次更新时间
            gameConfig.resourceLastModify = localGameInfo.resourceLastModifyTime
            gameConfig.logoUrl = localGameInfo.logo

            // 按下载类型设置游戏类型
            when (localGameInfo.downloadType) {
                0 -> gameConfig.type = 0
                1 -> gameConfig.type = 2
            }
            // 分数存储路径
            gameConfig.gameDataPath = localGameInfo.gameDataPath
            gameConfig.gameRecordDataPath = localGameInfo.gameRecordDataPath
        }
        // Ad defaults are banner off and interstitial on; the banner may be switched on below by
        // the bean, and default games reset both in prepareStartGame.
        gameConfig.needBanner = "0"
        gameConfig.needInterstitial = "1"
        gameConfig.adEnable = true

        // 处理包标题的问题
        val bean =
            if (localGameInfo == null) WorldDataManager.getInstance().getGameInfo(ident) else localGameInfo.gameAndVideoBean
        if (bean != null && !TextUtils.isEmpty(bean.needBanner)) {
            gameConfig.needBanner = bean.needBanner
        }
        if (bean != null) {
            gameConfig.title = bean.name
            gameConfig.desc = bean.description
            gameConfig.packageType = bean.packageType
        }

        gameConfig.classifyId = classifyId

        //从配置文件中读取开启动画类型
        gameConfig.packType = when (KidsSpUtil.getValueOrDefault(
            SpKeyGame.GamePackType,
            gameConfig.ident
        ) as Int) {
            2 -> {
                3
            }

            3 -> {
                2
            }

            else -> {
                1
            }
        }

        // 处理关联子包
        val relatePackageIdents = localGameInfo?.relatePackageIdents
        // Every related subpackage must be locally available; the first one that is not is logged,
        // the list becomes null and the whole method returns null, which makes prepareStartGame
        // fail. Example: related [a, b] with b unavailable gives null even though a was already
        // added.
        if (!relatePackageIdents.isNullOrEmpty()) {
            var list: ArrayList<GameConfig.PkgPath>? = ArrayList(relatePackageIdents.size)
            for (relateIdent in relatePackageIdents) {
                val gameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(relateIdent)
                if (gameInfo == null || !gameInfo.isAvailable) {
                    KidsLogTag.GamePackage.e("关联子包[%s]不可用，启动失败", relateIdent)
                    list = null
                    break
                }
                list?.add(GameConfig.PkgPath().apply {
                    this.ident = relateIdent
                    this.pkgPath = gameInfo.resourcePath
                    this.soundPath = gameInfo.soundPath
                })
            }
            gameConfig.pkgPaths = list
            if (list.isNullOrEmpty()) return null
        }
        return gameConfig
    }

    /**
     * 开启游戏准备工作
     */
    fun prepareStartGame(openParam: GameOpenParam): Boolean {
        val ident = openParam.packageIdent
        // A graft package uses its local info even when that is null, leaving createGameConfig to
        // take the bean from WorldDataManager's game info; an installed package needs available
        // local info, with a toast in debug builds when it is unavailable; anything else yields
        // null.
        var gameConfig: GameConfig? = if (GraftPao.isGraftPackage(ident)) {
            //判断是否是移植包
            createGameConfig(ident, WorldDataManager.getInstance().getLocalGameAvailableInfo(ident), openParam.classifyId)
        } else if (WorldGameManager.getInstance().isInstall(ident)) {
            val localGameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(ident)
            if (localGameInfo == null) {
                null
            } else if (!localGameInfo.isAvailable) {
                val msg = "子包不可用：" + localGameInfo.ident
                if (KidsUtil.isDebug) {
                    ToastUtil.showToast("debug:$msg")
                }
                null
            } else {
                createGameConfig(ident, localGameInfo, openParam.classifyId)
            }
        } else {
            null
        }

        // 适配：默认游戏启动
        if (gameConfig == null) {
            if (WorldDataManager.getInstance().isDefaultGame(ident)) {
                // 适配：游戏启动List
                gameConfig = GameConfig()
                // ID
                gameConfig.ident = ident
                // 启动标识
                gameConfig.first = if (GameInfoUtil.getOpenTime(ident) == 0L) 1 else 0
                // 分类标识
                gameConfig.classifyId = "0"
                // 置默认游戏标识
                gameConfig.isDefault = true
                // 加载场景
                gameConfig.scene = "select"

                gameConfig.gameDataPath = GameDownloadUtil.getGameDataPath(ident)
                gameConfig.gameRecordDataPath = GameDownloadUtil.getRecordDataPath(ident)
                val localGameInfo = WorldDataManager.getInstance().getDefaultGameInfo(ident)
                // 补充logo信息
                if (localGameInfo != null) {
                    gameConfig.logoUrl = localGameInfo.logo
                }
            }
        }

        // 开启Banner广告
        if (gameConfig != null && WorldDataManager.getInstance().isDefaultGame(ident)) {
            gameConfig.needBanner =
                if (ConfigInitHelper.getInstance().developConfigBean.isDefaultBannerShow) "1" else "0"
            gameConfig.needInterstitial = "1"
        }
        if (gameConfig == null) return false
        gameConfig.isPush = openParam.isPush
        // Returns true after handing over the config even when the provider is absent, so
        // startGame still goes on to its launch step.
        GamePao.instance.getT()?.setGameConfig(gameConfig)
        return true
    }
}
