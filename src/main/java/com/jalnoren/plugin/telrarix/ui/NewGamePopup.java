/*
 * Shows a popup with one or two new games taken from TelraRixManager. It uses a single-game layout
 * when the list has exactly one entry and a two-game layout otherwise. initPopup must run first:
 * it builds the view holders, reads the list, creates the download-completion handler, subscribes
 * to RxBus events and attaches the popup to the activity lifecycle. While the popup is open, bus
 * events and onResume refresh each holder's lock badge, button and progress wave, and game clicks
 * are sent to TelraRixManager. onDismiss undoes every registration and resets the manager, and the
 * gameEntered flag makes the popup close when the activity next resumes or stops.
 */
package com.jalnoren.plugin.telrarix.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldImageUtil;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.plugin.telrarix.R;
import com.jalnoren.plugin.telrarix.core.TelraRixManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

import telrarix.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    新品游戏弹窗
 */
public class NewGamePopup extends BaseXPopup implements LifecycleObserver {
    /**
     * Label passed to TelraRixManager with every forwarded click; the constructor replaces a null
     * or empty value with a fixed default.
     */
    private String source;
    /**
     * Activity whose lifecycle drives onResume, onPause and onStop; the observer is added at the
     * end of initPopup and removed in onDismiss.
     */
    private AppCompatActivity activity;
    /**
     * Set in initPopup from TelraRixManager. handleWaitToDownload, onGameClick and onClose all
     * call size() on it, so they depend on initPopup having run with a non-null list.
     */
    private List<BaseGameInfo> gameList;
    private GameDownloadCompletedDeal downloadCompletedDeal;
    /**
     * Idents of every non-null game in gameList, not only the one or two on screen; the completion
     * handler's isAvailable checks membership here.
     */
    private List<String> gameIdents = new ArrayList<String>();
    /**
     * Set by the GAME_ENTER bus event. Once true, clicks are no longer forwarded, and the next
     * ON_RESUME or ON_STOP dismisses the popup.
     */
    boolean gameEntered = false;
    boolean hasClicked = false;

    public NewGamePopup(AppCompatActivity activity, String source) {
        super(activity);
        this.activity = activity;
        this.source = source;
        // 禁用外部点击关闭弹窗
        setCanceledOnTouchOutside(false);
        // Both null and empty source strings fall back to the default label.
        if (TextUtils.isEmpty(source)) {
            this.source = "新品弹窗";
        }
    }

    /**
     * Handles a pending download saved in WorldGameManager. It looks up the games for the pending
     * key and, if a reward was granted for that key, forwards the first game as a click. The
     * pending info is cleared whenever the lookup returns a non-empty list; an empty or null list
     * leaves it in place.
     */
    private void handleWaitToDownload() {

        String key = WorldGameManager.getInstance().getWaitToDownloadKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        WorldDataManager.getInstance().getGameInfoList(key, new IWorldGameListResult() {

            @Override
            public boolean gameInfoList(List<GameAndVideoBean> list) {
                if (list != null && !list.isEmpty()) {
                    GameAndVideoBean baseGameInfo = list.get(0);
                    if (baseGameInfo != null && !TextUtils.isEmpty(baseGameInfo.getIdent())) {
                        // The click is forwarded only when GameRewardUtil reports a reward for
                        // this key; the pending info is cleared either way.
                        if (GameRewardUtil.isReward(key)) {
                            TelraRixManager.getInstance().onGameItemClick(baseGameInfo, source, gameList.size());
                        }
                        WorldGameManager.getInstance().clearWaitToDownloadInfo();
                    } else {
                        WorldGameManager.getInstance().clearWaitToDownloadInfo();
                    }
                }
                return false;
            }
        });
    }

    // 游戏下载进度
    private void onGameDownloadInfo(GameDownloadInfo downloadInfo) throws Exception {
        // Both holders get every event, and each item compares idents and returns early on a
        // mismatch or a null game, so the hidden layout's holder ignores it.
        singleHolder.updateDownloadProgress(downloadInfo);
        doubleHolder.updateDownload(downloadInfo);
    }

    // 刷新广告状态
    private void onRewardVideoLoad(AdRewardVideoLoadEvent event) throws Exception {
        // VIP users never see the reward-lock variant, so their buttons are not refreshed.
        if (AccountPao.isVip()) {
            return;
        }
        // Only a successful load triggers a refresh. This lets the lock badge switch to the reward
        // icon once AdBasePao reports a cached video.
        if (event.success) {
            singleHolder.refreshButton();
            doubleHolder.refresh();
        }
    }

    /**
     * Forwards the clicked game only while no game has been entered, and logs a two-minute
     * new-user click point with the game's ident.
     */
    private void onGameClick(BaseGameInfo gameInfo) {
        if (hasClicked) {
            return;
        }

        if (!this.gameEntered) {
            TelraRixManager.getInstance().onGameItemClick(gameInfo, source, gameList.size());
            // 2分钟按钮点击记录
            AioNewUserPoint.newUserIn2Mins("新品弹窗点击", gameInfo.getIdent());
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        GameDownloadCompletedDeal.sIsShowingPopDialog = false;
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
        }
        if (downloadCompletedDeal != null) {
            downloadCompletedDeal.unRegisterGameDownload();
        }
        KidsRxBus.unregisterAll(this);
        TelraRixManager.resetInstance();
        isPopupShowing = false;
    }

    /**
     * Static and shared by every instance. It is set to true at the end of initPopup and back to
     * false in onDismiss.
     */
    public static boolean isPopupShowing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_pop;
    }

    private SingleItemHolder singleHolder;
    private DoubleItemHolder doubleHolder;
    private View doubleLayout;
    private View singleLayout;

    /**
     * One cell of the two-game layout. DoubleItemHolder assigns its views before calling
     * bindClickListeners, so every view field is set before any click or refresh.
     */
    private class GameItemHolder {
        BaseGameInfo gameInfo;
        KidsImageView gameIcon;
        TextView nameText, buttonText;
        WorldMainWaveView waveView;
        AutoFrameLayout lockLayout;
        View buttonLayout;
        ImageView downloadIcon, lockIcon;
        /**
         * While true, refreshButton stops after the lock badge, so the downloading text, dimmed
         * background and wave set by updateDownloadProgress are not overwritten.
         */
        boolean isDownloading = false;
        /**
         * A null value means no animation is running. It is created on the first in-progress
         * update, then stopped and cleared when the download finishes or leaves the active states.
         */
        AnimationDrawable downloadAnimation;

        private void bindGame(BaseGameInfo gameInfo) {
            this.gameInfo = gameInfo;
            // A null game is still stored, so later refreshes and progress updates for this cell
            // return at their null checks.
            if (gameInfo == null) {
                return;
            }
            WorldImageUtil.loadLogo(gameIcon, gameInfo, R.drawable.replaceable_default_icon_bg);
            nameText.setText(gameInfo.getName());
            refreshButton();
        }

        public void updateDownloadProgress(GameDownloadInfo downloadInfo) {
            // Ignores events for other games, matched by comparing the game's ident with
            // downloadInfo.key.
            if (downloadInfo == null || gameInfo == null || !gameInfo.getIdent().equals(downloadInfo.key)) {
                return;
            }
            int state = downloadInfo.state;
            // States 0, 1, 3 and 4 count as active. Any other state, for example 2, resets the
            // cell to idle and re-evaluates the button from the lock and install status.
            if (state != 3 && state != 1 && state != 0 && state != 4) {
                buttonLayout.getBackground().setAlpha(255);
                waveView.setProgress(100);
                waveView.setVisibility(View.INVISIBLE);
                if (downloadAnimation != null) {
                    downloadAnimation.stop();
                    downloadAnimation = null;
                }
                isDownloading = false;
                refreshButton();
            } else {
                waveView.setProgress(downloadInfo.getProgress());
                // An active state that reports progress 100 is treated the same as a finished
                // download.
                if (downloadInfo.getProgress() != 100) {
                    isDownloading = true;
                    buttonText.setText(R.string.newpop_downloading);
                    waveView.setVisibility(View.VISIBLE);
                    // Alpha 230 dims the button while downloading; every idle path restores it to
                    // 255.
                    buttonLayout.getBackground().setAlpha(230);
                    try {
                        //首次绑定才刷新动画
                        if (downloadAnimation == null) {
                            downloadIcon.setImageResource(R.drawable.stat_newpop_download);
                            // The cast expects the downloading drawable to be an
                            // AnimationDrawable. If the cast fails, the exception is caught and
                            // printed, the icon stays set, and no animation runs.
                            downloadAnimation = (AnimationDrawable) downloadIcon.getDrawable();
                            if (downloadAnimation != null) {
                                downloadAnimation.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    waveView.setProgress(100);
                    waveView.setVisibility(View.INVISIBLE);
                    buttonLayout.getBackground().setAlpha(255);
                    if (downloadAnimation != null) {
                        downloadAnimation.stop();
                        downloadAnimation = null;
                    }
                    isDownloading = false;
                    refreshButton();
                }
            }
            // Runs after every branch above, so an installed game shows play even if a progress
            // event arrives.
            if (WorldGameManager.getInstance().isInstall(this.gameInfo.getIdent())) {
                buttonLayout.setBackgroundResource(R.drawable.new_pop_btn_play);
                downloadIcon.setImageResource(R.drawable.new_pop_icon_play);
                buttonText.setText(R.string.newpop_play);
            }
        }

        /**
         * Works in three stages: the lock badge, then the button face (skipped while downloading),
         * then re-applying any recorded download status for this ident.
         */
        public void refreshButton() {
            if (gameInfo == null) {
                return;
            }
            if (ProjectUtil.isInternationalApp() && !WorldGameManager.getInstance().isUnLock(gameInfo)) {
                lockLayout.setVisibility(View.VISIBLE);
                // The reward-lock icon is used only when the game is not VIP, a reward video is
                // cached and the game's type is 1; every other case gets the plain lock icon.
                int resId = gameInfo.isVip() || !AdBasePao.Companion.isRewordVideoLoadedCache()||gameInfo.getType()!=1 ? R.drawable.ic_game_status_tag_lock : R.drawable.ic_game_status_tag_lock_reward;
                lockIcon.setImageResource(resId);
            } else {
                lockLayout.setVisibility(View.GONE);
            }

            if (isDownloading) {
                return;
            }
            // Play or download is shown only for an international app with the game unlocked.
            // Every other case, including non-international apps, shows the subscribe button.
            if (ProjectUtil.isInternationalApp()
                    && WorldGameManager.getInstance().isUnLock(gameInfo)) {
                lockLayout.setVisibility(View.GONE);
                if (WorldGameManager.getInstance().isInstall(this.gameInfo.getIdent())) {
                    buttonLayout.setBackgroundResource(R.drawable.new_pop_btn_play);
                    downloadIcon.setImageResource(R.drawable.new_pop_icon_play);
                    buttonText.setText(R.string.newpop_play);
                } else {
                    buttonLayout.setBackgroundResource(R.drawable.new_pop_btn_download);
                    downloadIcon.setImageResource(R.drawable.stat_newpop_download_8);
                    buttonText.setText(R.string.bb_download);
                }
            } else {
                buttonLayout.setBackgroundResource(R.drawable.new_pop_btn_buy);
                downloadIcon.setImageResource(R.drawable.new_pop_icon_buy);
                buttonText.setText(R.string.newpop_subs);
            }

            // A recorded download with openNotice goes through updateDownloadProgress. One without
            // it just fills the wave. With no record, the wave is set to 0 only while a package
            // URL is being requested.
            GameDownloadInfo downloadingInfo = WorldGameManager.getInstance().getDownloadingInfo(gameInfo.getIdent());
            if (downloadingInfo != null) {
                if (downloadingInfo.openNotice) {
                    updateDownloadProgress(downloadingInfo);
                } else {
                    waveView.setProgress(100);
                }
            } else {
                if (gameInfo != null && ResDownUtil.isRequestingPackageUrl(gameInfo.getIdent())) {
                    waveView.setProgress(0);
                }
            }
        }

        /**
         * Both the icon and the button go through onGameClick, so the two tap targets in a cell
         * act the same way.
         */
        public void bindClickListeners() {
            buttonLayout.setOnClickListener(this::onButtonClick);
            gameIcon.setOnClickListener(this::onIconClick);
        }

        private void onIconClick(View view) {
            onGameClick(gameInfo);
        }

        private void onButtonClick(View view) {
            onGameClick(gameInfo);
        }
    }

    /**
     * Holder for the single-game layout. It looks up its views in the constructor, makes the close
     * button visible and attaches all four click handlers before bindGame is called.
     */
    private class SingleItemHolder {
        AnimationDrawable downloadAnimation;
        boolean isDownloading = false;
        KidsImageView landscapeImage;
        KidsImageView gameIcon;
        WorldMainWaveView waveView;
        TextView nameText;
        TextView downloadText;
        TextView titleText;
        BaseGameInfo gameInfo;
        AutoFrameLayout lockLayout;
        ImageView lockIcon;
        View downloadLayout;
        View closeButton;
        ImageView downloadIcon;

        public SingleItemHolder(View view) {
            titleText = view.findViewById(R.id.new_game_title);
            landscapeImage = view.findViewById(R.id.img_landscape);
            gameIcon = view.findViewById(R.id.gameIcon);
            waveView = view.findViewById(R.id.wave);
            nameText = view.findViewById(R.id.name);
            lockLayout = view.findViewById(R.id.item_lock_layout1);
            lockIcon = view.findViewById(R.id.item1_lock);
            downloadLayout = view.findViewById(R.id.download_layout);
            downloadIcon = view.findViewById(R.id.icon_download);
            downloadText = view.findViewById(R.id.downloadTxt);
            closeButton = view.findViewById(R.id.close1);
            // The close button is made visible here in code, so the single layout's close control
            // is shown whenever this holder is built.
            closeButton.setVisibility(View.VISIBLE);
            bindClickListeners();
        }

        public void updateDownloadProgress(GameDownloadInfo downloadInfo) {
            if (downloadInfo == null || gameInfo == null || !gameInfo.getIdent().equals(downloadInfo.key)) {
                return;
            }

            int state = downloadInfo.state;
            if (state != 3 && state != 1 && state != 0 && state != 4) {
                downloadLayout.getBackground().setAlpha(255);
                waveView.setProgress(100);
                waveView.setVisibility(View.INVISIBLE);
                if (downloadAnimation != null) {
                    downloadAnimation.stop();
                    downloadAnimation = null;
                }
                isDownloading = false;
                refreshButton();
            } else {
                waveView.setProgress(downloadInfo.getProgress());
                if (downloadInfo.getProgress() != 100) {
                    isDownloading = true;
                    downloadText.setText(R.string.newpop_downloading);
                    downloadLayout.getBackground().setAlpha(230);
                    waveView.setVisibility(View.VISIBLE);
                    try {
                        //首次绑定才刷新动画
                        if (downloadAnimation == null) {
                            downloadIcon.setImageResource(R.drawable.stat_newpop_download);
                            downloadAnimation = (AnimationDrawable) downloadIcon.getDrawable();
                            if (downloadAnimation != null) {
                                downloadAnimation.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This text is provisional. refreshButton runs right after with isDownloading
                    // false and sets the final face from the lock and install status.
                    downloadText.setText(R.string.newpop_play);
                    downloadLayout.getBackground().setAlpha(255);
                    waveView.setProgress(100);
                    if (downloadAnimation != null) {
                        downloadAnimation.stop();
                        downloadAnimation = null;
                    }
                    isDownloading = false;
                    refreshButton();
                }
            }
            if (WorldGameManager.getInstance().isInstall(this.gameInfo.getIdent())) {
                downloadLayout.setBackgroundResource(R.drawable.new_pop_btn_play);
                downloadIcon.setImageResource(R.drawable.new_pop_icon_play);
                downloadText.setText(R.string.newpop_play);
            }
        }

        public void refreshButton() {
            if (gameInfo == null) {
                return;
            }
            if (ProjectUtil.isInternationalApp() && !WorldGameManager.getInstance().isUnLock(gameInfo)) {
                lockLayout.setVisibility(View.VISIBLE);
                // The reward-lock icon needs four conditions: the game is not VIP, AppGlobal
                // enables the temporary lock, a reward video is cached, and the game's type is 1.
                // Failing any one gives the plain lock icon.
                int resId = gameInfo.isVip() || !AppGlobal.isEnableTemporaryLock() ||!AdBasePao.Companion.isRewordVideoLoadedCache()|| gameInfo.getType()!=1? R.drawable.ic_game_status_tag_lock : R.drawable.ic_game_status_tag_lock_reward;
                lockIcon.setImageResource(resId);
            } else {
                lockLayout.setVisibility(View.GONE);
            }

            if (isDownloading) {
                return;
            }
            // A locked game in an international app shows subscribe. Otherwise, including in
            // non-international apps, the button shows play if the game is installed and download
            // if it is not.
            if (ProjectUtil.isInternationalApp() && !WorldGameManager.getInstance().isUnLock(gameInfo)) {
                downloadLayout.setBackgroundResource(R.drawable.new_pop_btn_buy);
                downloadIcon.setImageResource(R.drawable.new_pop_icon_buy);
                downloadText.setText(R.string.newpop_subs);
            } else {
                if (WorldGameManager.getInstance().isInstall(this.gameInfo.getIdent())) {
                    downloadLayout.setBackgroundResource(R.drawable.new_pop_btn_play);
                    downloadIcon.setImageResource(R.drawable.new_pop_icon_play);
                    downloadText.setText(R.string.newpop_play);
                } else {
                    downloadLayout.setBackgroundResource(R.drawable.new_pop_btn_download);
                    downloadIcon.setImageResource(R.drawable.stat_newpop_download_8);
                    downloadText.setText(R.string.bb_download);
                }
            }

            // Same status re-apply as in GameItemHolder. An openNotice record can call back into
            // refreshButton through updateDownloadProgress's idle branch.
            GameDownloadInfo downloadingInfo = WorldGameManager.getInstance().getDownloadingInfo(gameInfo.getIdent());
            if (downloadingInfo != null) {
                if (downloadingInfo.openNotice) {
                    updateDownloadProgress(downloadingInfo);
                } else {
                    waveView.setProgress(100);
                }
            } else {
                if (gameInfo != null && ResDownUtil.isRequestingPackageUrl(gameInfo.getIdent())) {
                    waveView.setProgress(0);
                }
            }
        }

        /**
         * Unlike the two-game cells, this loads a landscape image as well as the logo.
         */
        public void bindGame(BaseGameInfo gameInfo) {
            this.gameInfo = gameInfo;
            if (gameInfo == null) {
                return;
            }
            WorldImageUtil.loadLandscape(landscapeImage, gameInfo);
            WorldImageUtil.loadLogo(gameIcon, gameInfo);
            nameText.setText(gameInfo.getName());
            refreshButton();
        }

        public void bindClickListeners() {
            landscapeImage.setOnClickListener(this::onLandscapeClick);
            gameIcon.setOnClickListener(this::onGameIconClick);
            downloadLayout.setOnClickListener(this::onDownloadClick);
            // The landscape, icon and download button all forward the bound game, and the close
            // button takes the shared close path.
            closeButton.setOnClickListener(this::onCloseClick);
        }

        private void onCloseClick(View view) {
            onClose();
        }

        private void onLandscapeClick(View view) {
            onGameClick(gameInfo);
        }

        private void onGameIconClick(View view) {
            onGameClick(gameInfo);
        }

        private void onDownloadClick(View view) {
            onGameClick(gameInfo);
        }
    }

    /**
     * Pairs two GameItemHolder cells with one close button and passes refresh, bind and download
     * calls to both.
     */
    private class DoubleItemHolder {
        GameItemHolder item1 = new GameItemHolder();
        GameItemHolder item2 = new GameItemHolder();
        View closeButton;

        public DoubleItemHolder(View view) {
            closeButton = view.findViewById(R.id.close2);
            bindItem1(view);
            bindItem2(view);

            closeButton.setOnClickListener(this::onCloseClick);
        }

        /**
         * The view ids are looked up under the two-game root, so the lock ids shared with the
         * single layout resolve to this layout's own views.
         */
        private void bindItem2(View view) {
            item2.gameIcon = view.findViewById(R.id.item2_gameIcon);
            item2.waveView = view.findViewById(R.id.item2_wave);
            item2.nameText = view.findViewById(R.id.item2_name);
            item2.lockLayout = view.findViewById(R.id.item_lock_layout2);
            item2.lockIcon = view.findViewById(R.id.item2_lock);
            item2.buttonLayout = view.findViewById(R.id.item2_btn_layout);
            item2.downloadIcon = view.findViewById(R.id.item2_btn_icon_download);
            item2.buttonText = view.findViewById(R.id.item2_btn_txt);
            item2.bindClickListeners();
        }

        private void bindItem1(View view) {
            item1.gameIcon = view.findViewById(R.id.item1_gameIcon);
            item1.waveView = view.findViewById(R.id.item1_wave);
            item1.nameText = view.findViewById(R.id.item1_name);
            item1.lockLayout = view.findViewById(R.id.item_lock_layout1);
            item1.lockIcon = view.findViewById(R.id.item1_lock);
            item1.buttonLayout = view.findViewById(R.id.item1_btn_layout);
            item1.downloadIcon = view.findViewById(R.id.item1_btn_icon_download);
            item1.buttonText = view.findViewById(R.id.item1_btn_txt);
            item1.bindClickListeners();
        }

        private void onCloseClick(View view) {
            onClose();
        }

        public void refresh() {
            item1.refreshButton();
            item2.refreshButton();
        }

        /**
         * A null second game leaves item2 with no game bound, so its later refreshes and updates
         * do nothing.
         */
        public void bindGames(BaseGameInfo gameInfo1, BaseGameInfo gameInfo2) {
            item1.bindGame(gameInfo1);
            item2.bindGame(gameInfo2);
        }

        /**
         * Each item checks the event's ident against its own game, so at most the matching cell
         * changes.
         */
        public void updateDownload(GameDownloadInfo downloadInfo) {
            item1.updateDownloadProgress(downloadInfo);
            item2.updateDownloadProgress(downloadInfo);
        }
    }

    /**
     * Used by both layouts' close buttons. It records the list size, plays the close sound, logs a
     * click point with no ident, then dismisses, which triggers onDismiss cleanup.
     */
    private void onClose() {
        AnalyticsEvents.recordInt(gameList.size());
        KidsSoundManager.getInstance().playClose();
        // 2分钟点击记录
        AioNewUserPoint.newUserIn2Mins("新品弹窗点击", null);
        NewGamePopup.this.dismiss();
    }

    @Override
    public void initPopup(PopupWrapper wrapper) {

        // Shared flag. It is cleared in onDismiss, or earlier by onGameStart when one of this
        // popup's games starts.
        GameDownloadCompletedDeal.sIsShowingPopDialog = true;

        singleLayout = getView(R.id.content_root_layout_single);
        doubleLayout = getView(R.id.content_root_layout_double);
        // Both holders are always built; only one layout is made visible below.
        singleHolder = new SingleItemHolder(singleLayout);
        doubleHolder = new DoubleItemHolder(doubleLayout);

        gameList = TelraRixManager.getInstance().getNewGameInfos();

        // 整理游戏 ident
        if (gameList != null && gameList.size() > 0) {
            for (BaseGameInfo v1GameInfo : gameList) {
                if (v1GameInfo != null) {
                    gameIdents.add(v1GameInfo.getIdent());
                }
            }
        }

        // 初始化 GameDownloadCompletedDeal
        if (this.downloadCompletedDeal == null) {
            this.downloadCompletedDeal = new GameDownloadCompletedDeal() {
                @Override
                protected void onGameStart(GameDownloadInfo downloadInfo) {
                    // Only a start event for one of this popup's idents clears the flag.
                    if (isAvailable(downloadInfo)) {
                        GameDownloadCompletedDeal.sIsShowingPopDialog = false;
                    }
                }

                @Override
                public String getOwnerActivityName() {
                    return NewGamePopup.class.getSimpleName();
                }

                @Override
                public boolean isAvailable(GameDownloadInfo downloadInfo) {
                    // Counts any game in the list, so with three games a download of the third
                    // still matches even though it is not shown.
                    return gameIdents.contains(downloadInfo.key);
                }

                @Override
                public boolean needStartAnim() {
                    return false;
                }
            };
        }

        // An empty or null list dismisses at once. With one game the single layout is used. Two or
        // more use the double layout with entries 0 and 1 only: for three games, games 0 and 1 are
        // shown and marked shown, and game 2 is neither.
        if (gameList == null || gameList.size() == 0) {
            dismiss();

        } else {
            if (gameList.size() == 1) {
                singleLayout.setVisibility(View.VISIBLE);
                singleHolder.bindGame(gameList.get(0));
                TelraRixManager.getInstance().markShown(gameList.get(0).getIdent());
            } else {
                doubleLayout.setVisibility(View.VISIBLE);
                doubleHolder.bindGames(gameList.get(0), gameList.get(1));
                TelraRixManager.getInstance().markShown(gameList.get(0).getIdent(), gameList.get(1).getIdent());
            }
        }
        NewGamePopup that = this;
        // Subscriptions run on the main thread and are removed together by unregisterAll in
        // onDismiss.
        KidsRxBus.registerMain(this, KidsEvent.GAME_ENTER, (s) -> that.onGameEnter(s));
        KidsRxBus.registerMain(this, KidsEvent.GAME_DOWNLOAD_INFO, (GameDownloadInfo downloadInfo) -> onGameDownloadInfo(downloadInfo));
        KidsRxBus.registerMain(this, AdRewardVideoLoadEvent.class, event -> onRewardVideoLoad(event));

        if (activity != null) {
            // androidx dispatches catch-up events when an observer is added, so if the activity is
            // already resumed, onResume runs right away.
            activity.getLifecycle().addObserver(this);
        }

        isPopupShowing = true;
    }

    /**
     * The event payload is ignored; only the fact that a game was entered matters.
     */
    private void onGameEnter(Object s) throws Exception {
        this.gameEntered = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // 取消下载状态监听
        downloadCompletedDeal.unRegisterGameDownload();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Coming back from a game closes the popup instead of refreshing it.
        if (this.gameEntered) {
            this.dismiss();
            return;
        }
        singleHolder.refreshButton();
        doubleHolder.refresh();
        // Runs after the buttons are refreshed, so a forwarded pending game uses the current
        // button state.
        handleWaitToDownload();
        // Logs one analytics pair per game. The checks run in order: locked gets the membership
        // label, then installed gets play, and anything else gets download.
        if (gameList != null && gameList.size() > 0) {
            for (BaseGameInfo v1GameInfo : gameList) {
                if (v1GameInfo != null) {
                    if (!WorldGameManager.getInstance().isUnLock(v1GameInfo)) {
                        // 未解锁
                        AnalyticsEvents.recordPair(v1GameInfo.getIdent(), "购买会员");
                    } else if (WorldGameManager.getInstance().isInstall(v1GameInfo.getIdent())) {
                        // 已安装
                        AnalyticsEvents.recordPair(v1GameInfo.getIdent(), "游玩");
                    } else {
                        // 未安装
                        AnalyticsEvents.recordPair(v1GameInfo.getIdent(), "下载");
                    }
                }
            }
            // Receives the list size modulo 3: 1 gives 1, 2 gives 2, 3 gives 0 and 4 gives 1.
            AnalyticsEvents.recordIntOrFallback(gameList.size() % 3);
        }
        // 设置完成后跳转游戏
        downloadCompletedDeal.setStartGameAfterActivityFinish(true);
        // 注册游戏下载完成后，手动触发去游戏
        downloadCompletedDeal.registerGameDownload();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Covers the case where a game starts and the activity stops without resuming again.
        if (this.gameEntered) {
            this.dismiss();
        }
    }

}
