/*
 * Main page activity that hands its view and lifecycle to the WorldMainImpl singleton. It also
 * owns a loading popup that is dismissed on every resume. Back presses first try the exit popup
 * and fall back to exiting through ShutdownManager when the popup does not show.
 */
package com.ralbetec.jalnoren.world.activity;

import android.os.Bundle;

import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.ShutdownManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseMainActivity;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.world.impl.WorldMainImpl;
import com.ralbetec.jalnoren.world.manager.ExitPopupManager;

import popup.PopupHelper;

/**
 * Description：应用主页
 */
public class WorldMainActivity extends BaseMainActivity implements IPageStatus {

    /**
     * A shared singleton, so every instance of this activity and its subclass Main forwards calls
     * to the same object.
     */
    private final WorldMainImpl mainImpl = WorldMainImpl.getInstance();

    private final PopupHelper loadingPopup = new PopupHelper();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The notch height update is skipped on low-end devices.
        if (!UIUtil.isLowDevice()) {
            NotchScreenUtil.updateCutModeHeight(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When the popup is shown, exiting waits for its callback through AppUtil. When it is not
        // shown (false), ShutdownManager exits at once.
        if (!ExitPopupManager.getInstance()
                .showExitPopup(() -> {
                    AppUtil.getDefault()
                                .exit();
                })) {

            ShutdownManager.get()
                    .exit();
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is cleared before super.onCreate so that the page opens with no
        // animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // The content view comes from the impl, and it is set before the impl's onCreate runs.
        setContentView(mainImpl.getView(this));
        mainImpl.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        // The impl is torn down before the base class's destroy steps.
        mainImpl.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onNotchUpdate(int notchHeightType, int screenType, int left, int right) {
        super.onNotchUpdate(notchHeightType, screenType, left, right);

        mainImpl.onNotchUpdate(notchHeightType, screenType, left, right);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mainImpl.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 开启此页面，结束开机视频
        AioNewUserPoint.splashMvEndPlay();

        // Any loading popup left showing, for example from before leaving the page, is closed on
        // each return.
        hidePageLoadingView();
        mainImpl.onResume();
    }

    @Override
    public void showPageLoadingView(String content) {
        loadingPopup.setMessage(content);
        loadingPopup.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        loadingPopup.dismiss();
    }

    /**
     * The answer comes from the shared impl, not from this instance's own state.
     */
    public boolean isActivityForeground() {
        return mainImpl.isMainActivityOnForeground();
    }
}
