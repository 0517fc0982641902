/*
 * Shows a game cover with a play button and a cancel button, and turns into a download-progress
 * view when the game must be fetched first. Tapping the cover or play either opens the game, if it
 * is installed, up to date, available and unlocked, or starts a download whose progress comes back
 * through the KidsRxBus GAME_DOWNLOAD_INFO subscription made in initPopup. handleDownloadInfo
 * swaps the buttons for a wave progress view and a spinning icon, and opens the game once the
 * download reaches 100 and the game checks as installed and up to date. Every user choice is
 * reported to the optional AppExitListener as "game", "play", "no" or "back".
 */
package com.jalnoren.plugin.xpopup.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.RoundCornerPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import app.widget.PopupLifecycle;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

/**
 * Description：游戏退屏组件
 */
public class AppExitPopup extends RoundCornerPopup {

    public static final String TAG = "AppExitPopup";
    /** 游戏信息 */
    private GameAndVideoBean game;
    /** 封面图 */
    private KidsImageView coverImage;
    /** 确认文本按钮 */
    private TextView confirmText;
    /** 取消文本按钮 */
    private TextView cancelText;
    /** 按钮布局 */
    private ViewGroup buttonLayout;
    /** 波浪图 */
    private WorldMainWaveView waveView;
    /** 下载中布局 */
    private ViewGroup downloadingLayout;
    /** 下载中动画 */
    private ImageView downloadingIcon;
    //免费标记
    private TextView freeTag;

    /** 旋转动画 */
    private ObjectAnimator rotateAnimator;
    /**
     * Optional; every click path checks it for null before use.
     */
    private AppExitListener listener;
    /**
     * Optional; runs only after a cancel click.
     */
    private Runnable exitCallback;

    /**
     * The back key can close the popup, but a touch outside cannot.
     */
    public AppExitPopup(Context context, GameAndVideoBean game) {
        super(context);
        this.game = game;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Receives every download broadcast, so it drops events that arrive while the popup is hidden,
     * null events, and events whose ident belongs to another game. The views it touches are only
     * set in initPopup.
     */
    private void handleDownloadInfo(GameDownloadInfo info) {
        if (!isShowing()) {
            return;
        }

        if (null == info || null == game) {
            return;
        }

        if (!TextUtils.equals(info.getIdent(), game.getIdent())) {
            return;
        }

        // States 3, 1, 0 and 4 are treated as in progress, per the inline comment. Any other state
        // puts the wave back to 100, hides it and restores the buttons.
        int state = info.state;
        if (state == 3 ||
                state == 1 ||
                state == 0 ||
                state == 4) {
            // 下载中
            waveView.setProgress(info.getProgress());
            setDownloadingVisible(true);
            // openGame also dismisses the popup, so a finished download closes it without a tap.
            if (info.getProgress() == 100 &&
                    WorldGameManager.getInstance().isInstall(game.getIdent()) &&
                    WorldGameManager.getInstance().isUpToDate(game.getIdent())) {
                // 下载完成
                openGame();
            }
        } else {
            // 非下载状态
            waveView.setProgress(100);
            waveView.setVisibility(View.INVISIBLE);
            setDownloadingVisible(false);
        }
    }

    /**
     * Can be called on every progress event, so the animator is built only while it is null.
     * Repeated calls then keep one spin running instead of restarting it.
     */
    private void setDownloadingVisible(boolean isDownloading) {
        if (isDownloading) {
            // 下载中
            waveView.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
            if (rotateAnimator == null) {
                // Turns from 0 to 359 degrees once per second, linearly, with no end, so the icon
                // spins smoothly until cancelled.
                rotateAnimator = ObjectAnimator.ofFloat(downloadingIcon, "rotation", 0f, 359f);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setDuration(1000);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.start();
            }
        } else {
            // 准备下载
            waveView.setVisibility(View.INVISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            // Nulling the animator after cancel lets the next download build a fresh one.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            downloadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports "no", then dismisses. The exit callback is started 150 ms later through a post on
     * cancelText, so it runs after the dismissal has begun.
     */
    private void onCancelClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onClick("no");
        }
        dismiss();
        if (exitCallback != null) {
            cancelText.postDelayed(this::postExitCallback, 150);
        }
    }

    /**
     * clickPosition tells the listener which control was tapped: "game" for the cover and "play"
     * for the confirm text. The download is always tagged "remainpop", whichever control was
     * tapped.
     */
    private void onGameButtonClick(String clickPosition) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onClick(clickPosition);
        }

        String ident = game.getIdent();
        if (WorldGameManager.getInstance().isInstall(ident) &&
                WorldGameManager.getInstance().isUpToDate(ident) &&
                WorldGameManager.getInstance().isAvailable(ident) &&
                WorldGameManager.getInstance().isUnLock(game)) {
            openGame();
        } else {
            // The download result does not return here; it arrives later as a GAME_DOWNLOAD_INFO
            // event handled by handleDownloadInfo.
            ResDownInfoParam.Builder builder =
                    new ResDownInfoParam.Builder(game, game.getClassifyId(), 0)
                            .setClickPosition("remainpop");
            ResDownUtil.startDown(builder.create());
        }
    }

    /**
     * Records the start under "remainpop", opens the game through WorldPao, then closes the popup.
     */
    private void openGame() {
        WorldCommonAnalyticsManager.recordGameStart("remainpop");
        GameOpenParam param = new GameOpenParam(game.getIdent(), game.getClassifyId(), 0);
        param.setFrom("挽回弹窗");
        WorldPao.openGame(param);
        dismiss();
    }

    @Override
    public boolean show() {
        // With no game there is nothing to show, so the popup returns false before onShow is
        // reported.
        if (game == null) {
            return false;
        }

        if (listener != null) {
            listener.onShow();
        }

        return super.show();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Unregistering here stops download events from reaching a closed popup. The spinner is
        // stopped too, so it does not keep animating detached views.
        KidsRxBus.unregisterAll(this);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void initPopup(PopupWrapper helper) {
        super.initPopup(helper);

        coverImage = getView(R.id.cover_iv);
        confirmText = getView(R.id.confirm_tv);
        cancelText = getView(R.id.cancel_tv);
        buttonLayout = getView(R.id.btn_layout);
        downloadingIcon = getView(R.id.downloading_iv);
        downloadingLayout = getView(R.id.downloading_layout);
        waveView = getView(R.id.waveView);
        freeTag = getView(R.id.free_tv);

        // Tablets get a separate background image for the free tag.
        if (PhoneOrPadCheckUtils.isPad()) {
            freeTag.setBackgroundResource(R.mipmap.popup_app_exit_free_tag_pad);
        }

        KidsGlideImageLoader.get().loadImage(coverImage, game.getLandscapeImage(), game.getLandscapeImage_gif(), R.drawable.replaceable_default_icon_bg);
        // Subscribes to download broadcasts for this popup's lifetime; onDismiss removes the
        // subscription.
        KidsRxBus.register(this, KidsEvent.GAME_DOWNLOAD_INFO, this::onDownloadEvent);

        coverImage.setOnClickListener(v -> onGameButtonClick("game"));
        confirmText.setOnClickListener(v -> onGameButtonClick("play"));
        cancelText.setOnClickListener(this::onCancelClick);
        setXPopupCallback(new PopupLifecycle() {
            @Override
            public void onStart() {

            }

            @Override
            public void onShow() {

            }

            // Each back press reaches the listener as "back" before returning false.
            @Override
            public boolean interceptBack() {
                if (listener != null) {
                    listener.onClick("back");
                }
                return false;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Adapts the RxBus handler, which may throw Exception, to the private handler.
     */
    private void onDownloadEvent(GameDownloadInfo info) throws Exception {
        handleDownloadInfo(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_app_exit;
    }

    private void postExitCallback() {
        // Passes the exit callback to KidsThreadUtil.executeMore under the name "AppExit" instead
        // of running it on the posting thread.
        KidsThreadUtil.executeMore(this::runExitCallback, "AppExit");
    }

    private void runExitCallback() {
        exitCallback.run();
    }

    public void setListener(AppExitListener listener) {
        this.listener = listener;
    }

    public void setExitCallback(Runnable exitCallback) {
        this.exitCallback = exitCallback;
    }

    public interface AppExitListener {
        void onShow();

        void onClick(String clickPosition);
    }

}
