/*
 * Update prompt whose confirm button counts down once per second and calls onConfirmClick with
 * true when the count ends. initPopup fills the views from stored settings and starts the
 * countdown. Every button stops the countdown first and then only reports to GameUpdateListener;
 * none of them dismisses the popup, so the listener must close it. onDismiss stops any pending
 * tick.
 */
package com.jalnoren.plugin.xpopup.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.RoundCornerPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;

/**
 * Description：游戏更新弹窗
 */
public class GameUpdatePopup extends RoundCornerPopup {

    private String iconUrl;
    private String content;
    private String confirmText;
    private String cancelText;

    /**
     * Decremented in place by each tick and never reset, so the countdown resumes from what is
     * left. With 10000 the label shows (10) down to (1), and the confirm callback fires on the
     * next tick, about 10 s after the start.
     */
    private int countdownMillis = 10 * 1000;

    private boolean showCancel = true;
    private boolean showClose = true;
    private GameUpdateListener listener;

    private ConstraintLayout contentLayout;
    private ImageView iconView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private ImageView closeIcon;

    public GameUpdatePopup(Context context) {
        super(context);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        stopCountdown();
    }

    /**
     * Runs the first tick at once; each tick then schedules the next on confirmView.
     */
    public void startCountdown() {
        if (confirmView != null && isShowing()) {
            countdownTask.run();
        }
    }

    /**
     * Removes the pending tick, which ends the countdown.
     */
    public void stopCountdown() {
        if (confirmView != null) {
            confirmView.removeCallbacks(countdownTask);
        }
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (confirmView == null || !isShowing()) {
                return;
            }

            // At zero or below, the task reports the timeout and does not repost. With 2500 the
            // label shows (2), (1) and (0), and the callback fires about 3 s after the start.
            if (countdownMillis <= 0) {
                // 倒计时结束，触发确认回调
                if (listener != null) {
                    listener.onConfirmClick(GameUpdatePopup.this, true);
                }
                return;
            }

            // Integer division drops partial seconds, so 1500 ms shows as (1).
            confirmView.setText(confirmText + "(" + (countdownMillis / 1000) + ")");
            countdownMillis -= 1000;
            confirmView.postDelayed(this, 1000);
        }
    };

    @Override
    public void initPopup(PopupWrapper helper) {
        super.initPopup(helper);

        contentLayout = getView(R.id.popup_content_layout);
        iconView = getView(R.id.icon_iv);
        contentView = getView(R.id.content_tv);
        confirmView = getView(R.id.confirm_tv);
        cancelView = getView(R.id.cancel_tv);
        closeIcon = getView(R.id.close_iv);

        this.helper.loadImage(R.id.icon_iv, iconUrl, R.drawable.replaceable_default_icon_bg);
        contentView.setText(content);

        if (confirmText != null) {
            confirmView.setText(confirmText);
        } else {
            // Without a preset label, the layout's label is kept as the base text for the
            // countdown suffix.
            confirmText = confirmView.getText().toString();
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }

        confirmView.setOnClickListener(v -> {
            stopCountdown();
            if (listener != null) {
                listener.onConfirmClick(GameUpdatePopup.this, false);
            }
        });

        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(v -> {
                stopCountdown();
                if (listener != null) {
                    listener.onCancelClick(this);
                }
            });
        } else {
            // Hiding the cancel button changes the confirm button's aspect ratio through a cloned
            // ConstraintSet applied back to the layout.
            cancelView.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(contentLayout);
            // 取消按钮不显示时，调整确定按钮的宽高比
            constraintSet.setDimensionRatio(R.id.confirm_tv, "5.6666");
            constraintSet.applyTo(contentLayout);
        }

        if (showClose) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(v -> {
                stopCountdown();
                if (listener != null) {
                    listener.onCloseClick(this);
                }
            });
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        // 启动倒计时
        startCountdown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_game_update;
    }

    public void setOnButtonListener(GameUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the countdown starts, since the value is consumed as it ticks.
     */
    public void setCountdownMillis(int countdownMillis) {
        this.countdownMillis = countdownMillis;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public interface GameUpdateListener {

        /**
         * isCountdownTimeUp is true when the countdown ran out and false when the user tapped
         * confirm.
         */
        void onConfirmClick(GameUpdatePopup popup, boolean isCountdownTimeUp);

        void onCancelClick(GameUpdatePopup popup);

        void onCloseClick(GameUpdatePopup popup);

    }

}
