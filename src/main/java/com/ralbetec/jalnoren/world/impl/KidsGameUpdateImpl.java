/*
 * Decides whether to offer an update popup for a game and then runs that popup. show filters out
 * repeated, null, downloading and rapid calls, stores the game, source and position, and posts
 * showUpdateDialog to the UI thread. A non-null gameInfo marks a popup in progress until the
 * popup's onDismiss clears it. The popup buttons record analytics through AiolosSingleThread and
 * then either start a package download or open the game with the stored source and position. As a
 * lifecycle observer of the current FragmentActivity, the class dismisses the popup when that
 * activity pauses.
 */
package com.ralbetec.jalnoren.world.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.CheckUpdateResponseBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.popup.GameUpdatePopup;
import com.jalnoren.utils.ActivityManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.WorldUtil;

import jonathanfinerty.once.Once;

public class KidsGameUpdateImpl implements IGameUpdateLifecycle, LifecycleObserver {

    /**
     * Also serves as the in-progress flag: show returns early while it is set. Only onDismiss or a
     * missing activity clears it.
     */
    private BaseGameInfo gameInfo;
    private GameUpdatePopup popup;
    /**
     * Every button sets this, so onDismiss records "close" only for a dismissal with no button
     * press, such as a back press or a touch outside.
     */
    private boolean clicked;

    private static final String className = KidsGameUpdateImpl.class.getName();

    private String source;
    private int position;
    /**
     * onDestroy resets this, so the next popup registers with whichever activity is current then.
     */
    private boolean lifecycleRegistered;

    private static final String updateEventId = "EDB226259_25A6_41C6_89A7_14E1AA92702E";
    private static final String showEventId = "E9661C1AB_0891_4999_9378_20906838CC50";
    private static final String clickEventId = "EF5B22669_199F_4AAE_87B0_180692C4C37A";

    private void registerLifecycle() {
        // Registers at most once per activity. If the current activity is not a FragmentActivity,
        // the attempt is logged and made again on the next popup.
        if (!lifecycleRegistered) {
            if (ActivityManager.getDefault().getCurAct() instanceof FragmentActivity) {
                ((FragmentActivity) ActivityManager.getDefault().getCurAct()).getLifecycle().addObserver(this);
                lifecycleRegistered = true;
            } else {
                LogUtil.errorObject("KidsGameUpdateImpl 生命周期注册失败");
            }
        }
    }

    @Override
    public void onNotchUpdate(int l, int t, int r, int b) {
    }

    @Override
    public void show(BaseGameInfo baseGameInfo, String source, int position) {
        if (this.gameInfo != null) {
            //正在弹框中界面不出现
            return;
        }
        if (baseGameInfo == null) {
            return;
        }
        // The in-progress and null checks run before this download lookup, which needs the ident.
        if (WorldGameManager.getInstance().isDownloading(baseGameInfo.getIdent())) {
            //页面正在下载,不出现升级弹框
            return;
        }
        // Ignores calls within 500 ms of the last accepted one. clearDone followed by markDone
        // keeps only the newest mark, so the window always starts from the latest accepted call.
        if (Once.beenDone(500L, className)) {
            //快速点击或这动画中点击的部分，直接不进行处理
            return;
        }
        Once.clearDone(className); Once.markDone(className);
        CheckUpdateResponseBean.PackageInfoListBean updatePackageBean = WorldDataManager.getInstance().getUpdatePackageInfoListBean(baseGameInfo.getIdent());
        // With no package info for the ident, the update is treated as optional.
        boolean forceUpgrade = updatePackageBean != null ? updatePackageBean.isForcedUpdate() : false;

        // The fields are set before posting to the UI thread. A second show that arrives before
        // the popup exists is therefore already blocked by the gameInfo check.
        this.source = source;
        this.position = position;
        this.gameInfo = baseGameInfo;

        //弹框显示
        Utils.runOnUiThread(() -> showUpdateDialog(forceUpgrade));
    }

    /**
     * Example: a local game gives "recently", a non-local game at position 2 gives "other", and a
     * non-local game at position 0 gives "category".
     */
    private String getSourceType(int position, String source) {
        String classifyType;
        if (gameInfo.isLocal()) {
            classifyType = "recently";
        } else if (position == 2) {
            classifyType = "other";
        } else {
            classifyType = "category";
        }
        return classifyType;
    }

    private void showUpdateDialog(boolean forceUpdate) {
        Activity curAct = ActivityManager.getDefault().getCurAct();
        // Clearing gameInfo here keeps a failed show from blocking every later one.
        if (curAct == null) {
            gameInfo = null;
            return;
        }
        AiolosSingleThread.recordEvent(showEventId,
                getSourceType(this.position, this.source),
                this.gameInfo.getIdent());

        // Paired with setShowing(false) in onDismiss.
        WorldGameUpdateManager.get().setShowing(true);
        registerLifecycle();
        clicked = false;
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        this.popup = new GameUpdatePopup(curAct);
        if (this.gameInfo != null) {
            this.popup.setIconUrl(this.gameInfo.getLogo());
        }
        this.popup.setContent(curAct.getString(R.string.world_update_txt_update_tips));
        this.popup.setConfirmText(curAct.getString(R.string.world_update_txt_update));
        this.popup.setCancelText(curAct.getString(R.string.world_update_txt_continue));
        // For a forced update the cancel button is hidden, which leaves confirm and close.
        this.popup.setShowCancel(!forceUpdate);
        this.popup.setCountdownMillis(5000);
        this.popup.setCancelable(true);
        this.popup.setCanceledOnTouchOutside(true);
        this.popup.setCallBack(new PopupCallback<GameUpdatePopup>() {
            @Override
            public void onShow(GameUpdatePopup popup) {

            }

            // Runs on every dismissal, including those started by the button handlers. It resets
            // gameInfo, popup and the manager's showing flag.
            @Override
            public void onDismiss(GameUpdatePopup popup) {
                if (!clicked) {
                    recordAction("close");
                }
                gameInfo = null;
                KidsGameUpdateImpl.this.popup = null;
                WorldGameUpdateManager.get().setShowing(false);
            }

        });
        this.popup.setOnButtonListener(new GameUpdatePopup.GameUpdateListener() {

            @Override
            public void onCloseClick(GameUpdatePopup popup) {
                // clicked is set before the throttle check, so even an ignored rapid tap stops
                // onDismiss from recording another "close".
                clicked = true;
                if (Once.beenDone(500L, className + "_Close")) {
                    //快速点击，或者动画的时候点击，不进行响应
                    return;
                }
                Once.clearDone(className + "_Close"); Once.markDone(className + "_Close");
                recordAction("close");
                popup.dismiss();
            }

            @Override
            public void onCancelClick(GameUpdatePopup popup) {
                clicked = true;
                if (Once.beenDone(500L, className + "_Cancel")) {
                    //快速点击，或者动画的时候点击，不进行响应
                    return;
                }
                Once.clearDone(className + "_Cancel"); Once.markDone(className + "_Cancel");
                //如果是强制更新，则确认按钮表示更新，取消按钮表示关闭
                //非强制更新，取消按钮表示继续
                if (!forceUpdate) {
                    // For an optional update, "continue" opens the game without updating. openGame
                    // runs before dismiss because onDismiss clears gameInfo, which openGame needs.
                    recordAction("continue");

                    //点击继续，进行启动游戏
                    if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getIdent())) {
                        AiolosSingleThread.recordEvent(clickEventId,
                                "click",
                                gameInfo.getIdent());
                    }
                    openGame();
                } else {
                    recordAction("close");
                }
                popup.dismiss();
            }

            @Override
            public void onConfirmClick(GameUpdatePopup popup, boolean isAuto) {
                clicked = true;
                if (Once.beenDone(500L, className + "_Confirm")) {
                    //快速点击或这动画中点击的部分，直接不进行处理
                    return;
                }
                Once.clearDone(className + "_Confirm"); Once.markDone(className + "_Confirm");
                // An automatic confirm is recorded under the update event as "autoUpdate"; a tap
                // goes through recordAction as "update".
                if (isAuto) {
                    if (gameInfo != null) {
                        AiolosSingleThread.recordEvent(updateEventId,
                                "autoUpdate",
                                gameInfo.getIdent());
                    }
                } else {
                    recordAction("update");
                }
                //点击更新，进行下载操作
                startUpdate();
                // The dismiss must come after startUpdate, because onDismiss nulls gameInfo, which
                // startUpdate reads.
                popup.dismiss();
            }
        });


        this.popup.show();
    }

    private void recordAction(String name) {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getIdent())) {
            AiolosSingleThread.recordEvent(updateEventId,
                    name,
                    gameInfo.getIdent());
        }
    }

    /**
     * Downloads when a locally available entry with a GameAndVideoBean exists for the ident;
     * otherwise it falls back to opening the game.
     */
    private void startUpdate() {
        if (gameInfo != null) {
            LocalGameInfo info = WorldDataManager.getInstance().getLocalGameAvailableInfo(gameInfo.getIdent());
            if (info != null && info.getGameAndVideoBean() != null) {
                startDownload(info.getGameAndVideoBean());
            } else {
                openGame();
            }
        }
    }

    private void startDownload(GameAndVideoBean bean) {
        // Only beans of type 1 are downloaded; any other type does nothing.
        if (bean != null && bean.getType() == 1) {
            // The builder carries the stored source and position, with "pop" as the click
            // position.
            ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(bean, source, position);
            builder.setClickPosition("pop");
            // On success nothing happens, and a failure is only logged. The other three callbacks
            // forward to PackageDownloadEvents with the callback object as the first argument.
            builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
                @Override
                public void onSuccess(GameAndVideoBean gameInfo) {

                }

                @Override
                public void onFail(GameAndVideoBean info, String msg) {
                    LogUtil.error(className, msg);
                }

                @Override
                public void onStartGetDownUrl(GameAndVideoBean info) {
                    PackageDownloadEvents.onPackageDownloadStart(this, info);
                }

                @Override
                public void onToDownloadPage(GameAndVideoBean gameInfo) {
                    PackageDownloadEvents.onPackageDownloadError(this, gameInfo);
                }

                @Override
                public void onTrafficVerifyFail(GameAndVideoBean gameInfo, boolean success, boolean is2G3G) {
                    PackageDownloadEvents.onPackageDownloadFinish(this, gameInfo, success, is2G3G);
                }
            });
            ResDownUtil.startDown(builder.create());
        }
    }

    private void openGame() {
        if (this.gameInfo != null) {
            WorldUtil.openGame(new GameOpenParam(this.gameInfo.getIdent(), source, position));
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Stops the popup's countdown and then dismisses it. onDismiss then resets the shared
        // state and, since no button was pressed, records "close".
        if (this.popup != null) {
            this.popup.stopCountdown();
            this.popup.dismiss();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clearing the flag lets registerLifecycle attach to the next activity that shows a popup.
        lifecycleRegistered = false;
    }

}
