/*
 * Singleton that decides how to open a game by its package id. openGame loads the game info, and
 * onGameInfoLoaded checks the lock, install and update state. From there it opens the game, shows
 * the update lifecycle, or fetches the info again and starts a sub-package download. A successful
 * download reopens the game only if the same activity is still in front. A locked game goes to a
 * reward or subscription page, and the bus listeners reopen it after a successful purchase
 * followed by page exit.
 */
package com.ralbetec.jalnoren.world.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analytics.point.app.AioPushPoint;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.plugin.base.utils.event.SubscribePageEvent;
import com.ralbetec.jalnoren.world.activity.GameDownloadActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 游戏打开辅助类
 * <p>
 * 负责处理游戏打开前的各种操作，包括：
 * - 游戏打开参数配置
 * - 游戏状态检查
 * - 游戏打开流程控制
 */
public class GameOpenHelper {

    /**
     * Set by a notified successful purchase and consumed when the subscription page exits.
     */
    private boolean pendingOpenAfterPurchase;
    /**
     * Created once in the constructor. It handles installed games that are not up to date.
     */
    private final IGameUpdateLifecycle lifecycle;

    /**
     * 单例模式 - 使用volatile确保多线程安全
     */
    private static volatile GameOpenHelper instance;

    /**
     * 获取单例实例
     *
     * @return GameOpenHelper实例
     */
    public static GameOpenHelper getInstance() {
        if (instance == null) {
            synchronized (GameOpenHelper.class) {
                if (instance == null) {
                    instance = new GameOpenHelper();
                }
            }
        }
        return instance;
    }

    private GameOpenHelper() {
        lifecycle = WorldGameUpdateManager.get().create();
    }


    /**
     * Only the first bean is downloaded, and an empty list, a null bean or a started download all
     * return false.
     */
    private boolean startDownloadForBean(GameOpenParam param,
                                         WeakReference currentActivityWeak,
                                         List<GameAndVideoBean> gameAndVideoBeanList) {
        if (gameAndVideoBeanList != null && !gameAndVideoBeanList.isEmpty()) {
            GameAndVideoBean bean = gameAndVideoBeanList.get(0);
            if (bean == null) {
                return false;
            }
            // 开始下载
            final ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(bean, param.getClassifyId(), param.getWorldModelType());
            builder.setClickPosition(bean.getClassifyId());
            builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
                @Override
                public void onToDownloadPage(GameAndVideoBean bean) {
                    // The download page opens only when the caller asked for it.
                    if (param.isOpenDownloadActivity()) {
                        GameDownloadActivity.start(param);
                    }
                }

                @Override
                public void onFail(GameAndVideoBean bean, String tipStr) {

                }

                @Override
                public void onStartGetDownUrl(GameAndVideoBean bean) {
                    // Here this is the callback object, not the helper.
                    PackageDownloadEvents.onPackageDownloadStart(this, bean);
                }

                @Override
                public void onSuccess(GameAndVideoBean bean) {
                    // The weak reference does not keep the activity alive. The game opens only if
                    // the activity captured at request time is still current, so leaving it during
                    // the download suppresses the auto-open.
                    Activity currentActivity = (Activity) currentActivityWeak.get();
                    Activity curActivity = ActivityManager.getDefault().getCurAct();
                    if(currentActivity != null && currentActivity == curActivity) {
                        WorldUtil.openGame(param);
                    }
                }

                @Override
                public void onTrafficVerifyFail(GameAndVideoBean bean, boolean isFreePlayFlow, boolean isWifiNetwork) {
                    PackageDownloadEvents.onPackageDownloadFinish(this, bean, isFreePlayFlow, isWifiNetwork);
                }
            });
            ResDownUtil.startDown(builder.create());
        }
        return false;
    }

    /**
     * 监听购买结果
     */
    private void onPurchaseResult(GooglePayPurchaseResultEvent bean) throws Exception {
        // Only a successful purchase that carries a notification arms the reopen.
        if (bean.isNotify() && bean.getAction() == GooglePayPurchaseResultEvent.Action.Success) {
            pendingOpenAfterPurchase = true;
        }
    }

    /**
     * 监听订阅界面的关闭
     */
    private void onSubscribePageEvent(GameOpenParam param, SubscribePageEvent bean) throws Exception {
        if (bean.getAction() == SubscribePageEvent.Action.PageExit) {
            // Reopens at most once per armed purchase. Exiting the page without a purchase just
            // drops the listeners.
            if (pendingOpenAfterPurchase) {
                pendingOpenAfterPurchase = false;
                openGame(param);
            }
            // Runs after openGame, which also unregisters. Both paths leave no listener behind.
            KidsRxBus.unregisterAll(this);
        }
    }

    /**
     * 处理游戏信息加载成功后的逻辑
     */
    private boolean onGameInfoLoaded(GameOpenParam param, String gameId, List<GameAndVideoBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            GameAndVideoBean gameAndVideoBean = beans.get(0);
            // Lock state is judged from the first bean only.
            if (!WorldGameManager.getInstance().isUnLock(gameAndVideoBean)) {
                // 子包被锁定，弹出订阅窗
                if (param.isPush()) {
                    // Push-started opens only report the failure and never show a subscription UI.
                    AioPushPoint.onGameStart(false, "子包未解锁");
                    return false;
                }
                // The reward page is tried first, and the subscription page opens only when it was
                // not shown.
                if (!SubscribeManager.toRewardActivity(ActivityManager.getDefault().getCurAct(), gameAndVideoBean, "点击锁定子包")) {
                    SubscribeManager.toSubscribeActivity(ActivityManager.getDefault().getCurAct(), "游戏", gameId);
                }
                KidsRxBus.register(this, GooglePayPurchaseResultEvent.class, this::onPurchaseResult);
                // The lambda captures param, so a page exit reopens this same game.
                KidsRxBus.register(this, SubscribePageEvent.class, bean -> onSubscribePageEvent(param, bean));
                return false;
            }

            //检查本地是否有对应的包
            if (WorldGameManager.getInstance().isInstall(gameId)) {
                // An installed, current package opens directly. An outdated one goes to the update
                // lifecycle with the same classify and model values.
                if (WorldGameManager.getInstance().isUpToDate(gameId)) {
                    WorldUtil.openGame(param);
                } else {
                    lifecycle.show(gameAndVideoBean, param.getClassifyId(),param.getWorldModelType());
                }
            } else {
                // 获取游戏信息并下载子包
                requestGameInfoAndDownload(param);
            }
        }
        // Always returns false; the result of the callback is not used for any decision.
        return false;
    }


    private void requestGameInfoAndDownload(GameOpenParam param) {
        if (param == null || TextUtils.isEmpty(param.getPackageIdent())) {
            return;
        }
        // The activity that is current now is compared later in onSuccess.
        final WeakReference<Activity> currentActivityWeak = new WeakReference(ActivityManager.getDefault().getCurAct());
        WorldDataManager.getInstance().getGameInfoList(param.getPackageIdent(), gameAndVideoBeanList -> startDownloadForBean(param, currentActivityWeak, gameAndVideoBeanList));
    }

    /**
     * 打开游戏
     *
     * @param param 游戏打开参数
     */
    public void openGame(GameOpenParam param) {
        if (param == null || TextUtils.isEmpty(param.getPackageIdent())) {
            return;
        }
        String gameId = param.getPackageIdent();
        // Drops listeners left by an earlier locked attempt, so an older param is never reopened
        // after a purchase.
        KidsRxBus.unregisterAll(this);
        // 获取游戏信息
        WorldDataManager.getInstance().getGameInfoList(gameId, gameAndVideoBeanList -> onGameInfoLoaded(param, gameId, gameAndVideoBeanList));
    }

}
