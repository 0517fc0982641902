/*
 * Singleton implementation of the new-game popup provider. It chooses at most two saved games to
 * show, skipping any already shown, unavailable or already played, and nothing at all once the
 * popup has been shown today. A click on a game is debounced and then routed by state: a locked
 * game goes to the subscribe screen, an installed or default game opens or updates, and any other
 * game starts a download that reports progress through PackageDownloadEvents.
 */
package com.jalnoren.plugin.telrarix.core;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.baseservice.R;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.ArrayList;
import java.util.List;

import telrarix.AnalyticsEvents;
import jonathanfinerty.once.KidsOnce;

public class TelraRixManager extends AbstractTelraRix {

    /**
     * volatile keeps double-checked locking in getInstance from handing out a partly built object.
     */
    public static volatile TelraRixManager instance;
    private IGameUpdateLifecycle updateLifecycle;

    public static TelraRixManager getInstance() {
        if (instance == null) {
            synchronized (TelraRixManager.class) {
                if (instance == null) {
                    instance = new TelraRixManager();
                }
            }
        }
        return instance;
    }

    private TelraRixManager() {
    }

    public static void resetInstance() {
        // The next getInstance builds a fresh manager with no cached update lifecycle.
        instance = null;
    }

    @Override
    public boolean isNewPopEnabled() {
        return AppGlobal.commonConfig.newPopSwitch;
    }

    @Override
    public List<String> getPendingGameIds() {
        // 今天已显示,不再展示
        if (isShownToday()) {
            // Returns null here, and when nothing is saved, but can return an empty list once the
            // filters below run.
            return null;
        }
        List<String> ids = loadSavedGameIds();
        if (ids == null || ids.size() == 0) {
            return null;
        }
        List<String> gameIds = new ArrayList<>();
        for (String ident : ids) {
            // 展示过,不再展示
            if (isShown(ident)) {
                continue;
            }
            // 判断游戏可用情况,不可用游戏不能弹新品
            if (!WorldGameManager.getInstance().isAvailable(1, ident)) {
                continue;
            }
            // 游戏已玩过,不再展示
            if (WorldGameManager.getInstance().isPlayed(ident)) {
                continue;
            }
            // 最多只显示两个游戏
            if (gameIds.size() >= 2) {
                break;
            }
            gameIds.add(ident);
        }
        return gameIds;
    }

    @Override
    public void onGameItemClick(BaseGameInfo itemBean, String categoryName, int shapePosition) {
        if (itemBean == null) {
            return;
        }

        // Ignores a click when the tag was marked within the window given by 800L, so rapid repeat
        // taps do nothing.
        if (KidsOnce.beenDone("WorldMain.Item.Click", 800L)) {
            return;
        }

        // Clearing before marking leaves the tag holding only the latest click.
        KidsOnce.clearDone("WorldMain.Item.Click");
        KidsOnce.markDone("WorldMain.Item.Click");

        String pack = itemBean.getIdent();
        if (!WorldGameManager.getInstance().isUnLock(itemBean)) {//如果没有解锁
            // Offline, a locked game only shows a toast, with a failure sound when the main screen
            // is in front. Online, it stores the pending download info and opens the subscribe
            // screen. Both paths return.
            if (!KidsNetUtil.isConnect()) {
                ToastUtil.showToastShort(R.string.net_nonet_try);
                if (KidsAppUtil.isMainOnForeground()) {
                    KidsSoundManager.getInstance().play(SoundType.DownloadFail);// 声音
                }
            } else {
                //如果没有解锁,显示订阅Activity
                AnalyticsEvents.recordPairAndInt(pack, "subvip", shapePosition);

                GameAndVideoBean bean = itemBean.getGameAndVideoBean();
                WorldGameManager.getInstance().setWaitToDownloadInfo(bean, categoryName);
                SubscribeManager.toSubscribeActivity(ActivityManager.getDefault().getCurAct(), categoryName, pack);
            }
            return;
        }

        if (itemBean.isDefault() || WorldGameManager.getInstance().isInstall(itemBean.getIdent())) {//如果是默认内容或者包已经安装
            AnalyticsEvents.recordPairAndInt(pack, "play", shapePosition);
            if (WorldGameManager.getInstance().isUpToDate(itemBean.getIdent())) { // 已安装或无需更新，直接打开
                WorldCommonAnalyticsManager.recordGameStart("newpop");
                GameOpenParam gameOpenParam = new GameOpenParam(itemBean.getIdent(), categoryName, 0);
                gameOpenParam.setFrom("新品弹窗");
                WorldPao.openGame(gameOpenParam);
            } else { // 需要升级
                if (WorldGameManager.getInstance().isDownloading(itemBean.getIdent())) {
                    ToastUtil.showToastShort(UIUtil.getString(com.jalnoren.plugin.telrarix.R.string.download_downloading));
                    KidsSoundManager.getInstance().play(SoundType.Downloading);// 声音
                    return;
                }

                // The update lifecycle is created on first need and reused by later clicks.
                if (updateLifecycle == null) {
                    updateLifecycle = WorldGameUpdateManager.get().create();
                }
                updateLifecycle.show(itemBean, itemBean.getClassifyId(), 0);
            }
        } else {
            AnalyticsEvents.recordPairAndInt(pack, "download", shapePosition);
            GameAndVideoBean item = itemBean.getGameAndVideoBean();
            // The download analytics event is already recorded when a missing bean stops the
            // download here.
            if (item == null) {
                return;
            }
            ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(item, categoryName, 0);
            builder.setClickPosition("newpop");
            // Start, traffic-verify failure and the to-download-page event go to
            // PackageDownloadEvents' start, finish and error hooks. Success only records an event,
            // and failure only logs.
            builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
                @Override
                public void onSuccess(GameAndVideoBean gameAndVideoBean) {
                    AiolosSingleThread.recordEvent("027adc6c-9eb8-413b-b1c3-2003a3507ea2");
                }

                @Override
                public void onFail(GameAndVideoBean gameAndVideoBean, String errorMsg) {
                    KidsLogUtil.e(KidsLogTag.FILE_DOWN, "[新品]" + errorMsg);
                }

                @Override
                public void onStartGetDownUrl(GameAndVideoBean gameAndVideoBean) {
                    PackageDownloadEvents.onPackageDownloadStart(this, gameAndVideoBean);
                }

                @Override
                public void onTrafficVerifyFail(GameAndVideoBean gameAndVideoBean, boolean needSubscribe, boolean needRetry) {
                    PackageDownloadEvents.onPackageDownloadFinish(this, gameAndVideoBean, needSubscribe, needRetry);
                }

                @Override
                public void onToDownloadPage(GameAndVideoBean gameAndVideoBean) {
                    PackageDownloadEvents.onPackageDownloadError(this, gameAndVideoBean);
                }
            });
            ResDownUtil.startDown(builder.create());
        }
    }

}
