/*
 * Shows a non-cancelable game loading dialog with a logo and a progress view. Construction starts
 * a 45-second timer and pauses MagicHelper playback; onDismiss disposes the timer and resumes
 * playback, so that flag comes back only through a dismissal. If the timer fires while the dialog
 * is showing, a back button appears that starts the game activity with true and closes the dialog.
 * A visibility listener records the launch time on a nonzero report and dismisses the dialog on
 * the next report of 0.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.xpopup.core.RoundCornerPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.GameLaunchHelper;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingView;

import com.lxj.xpopup.enums.PopupAnimation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：游戏loading弹窗
 */
public class WorldGameLoadingPopup extends RoundCornerPopup {

    private GameLoadingView loadingView;
    private final String logoUrl;
    private Disposable timeoutDisposable;
    private boolean dismissAfterAttach = false;

    /**
     * The timer runs from construction, not from show, and is observed on the main thread so it
     * can touch views.
     */
    public WorldGameLoadingPopup(Context context, String logoUrl) {
        super(context);
        this.logoUrl = logoUrl;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setPopupAnimation(PopupAnimation.NoAnimation);
        //45秒超时出现返回按钮
        timeoutDisposable = Observable.timer(45, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A timer that fires while the dialog is hidden, or finds no back_iv view,
                    // does nothing.
                    if (!isShowing()) {
                        return;
                    }
                    ImageView imageView = (ImageView) getView(R.id.back_iv);
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(v -> {
                        GameLaunchHelper.getInstance().startGameActivity(true);
                        dismiss();
                    });
                });
        MagicHelper.getInstance().setPlayEnable(false);
    }

    @Override
    public int getRoundCorner() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.world_popup_game_loading;
    }

    /**
     * Returns 0 until initPopup has bound the loading view.
     */
    public int getLoadingProgress() {
        if (loadingView != null) {
            return loadingView.getProgress();
        }
        return 0;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Disposing stops a pending timer from showing the back button after the dialog is gone.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        MagicHelper.getInstance().setPlayEnable(true);
    }

    /**
     * Does nothing before initPopup has bound the loading view.
     */
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        super.initPopup(popupWrapper);
        loadingView = (GameLoadingView) getView(R.id.loadingView);
        loadingView.setLogoUrl(logoUrl);
        // The stored launch time is cast to Long and unboxed, so the preference must hold a
        // non-null Long.
        loadingView.setProgress(80, ((Long) KidsSpUtil.get(SpKeyGame.GameLaunchTime)).longValue());

        // The flag lets a 0 report dismiss only after a nonzero report has been seen. It is
        // cleared before dismiss, so a repeated 0 does not dismiss twice.
        setOnPopupVisibilityListener((visible) -> {
            if (visible == 0) {
                if (dismissAfterAttach) {
                    dismissAfterAttach = false;
                    dismiss();
                }
            } else {
                GameLaunchHelper.getInstance().recordTime();
                dismissAfterAttach = true;
            }
        });
    }
}
