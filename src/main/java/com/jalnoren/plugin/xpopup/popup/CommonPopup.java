/*
 * Builds a general confirm/cancel dialog from stored settings. Chainable setters and the as*
 * presets only fill fields. initPopup reads them once and applies them to the layout's image,
 * title, content, buttons and close icon. Each button asks its optional PopupButtonListener
 * whether to close, and with no listener it just dismisses.
 */
package com.jalnoren.plugin.xpopup.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.ClickUtils;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class CommonPopup extends BaseXPopup {

    /** 图标 */
    protected ImageView imageView;
    /**
     * 0 means unset, and the layout's own image is kept.
     */
    protected int imageRes;
    /** 标题 */
    protected TextView titleTextView;
    /**
     * Null or empty hides the title view.
     */
    protected CharSequence titleText;
    /** 消息 */
    protected TextView contentTextView;
    protected CharSequence contentText;
    /** 确认文本按钮 */
    protected TextView confirmButton;
    /**
     * A color of 0 is treated as unset for every color field, so the layout's own color stays.
     */
    protected int confirmBackgroundColor;
    protected CharSequence confirmText;
    protected int confirmTextColor;
    /** 取消文本按钮 */
    protected TextView cancelButton;
    /**
     * This holds the cancel text colour set by setCancelTextColor.
     */
    protected int cancelTextColor;
    protected int cancelBackgroundColor;
    /**
     * Three cases: null leaves the cancel button as the layout defines it, empty hides it and
     * centres the confirm button, and any other text replaces its label.
     */
    protected CharSequence cancelText;
    /** 关闭按钮 */
    protected ImageView closeIcon;
    /**
     * Only turns the close icon on; false leaves the layout's default visibility.
     */
    protected boolean showClose;

    /**
     * The listener's return value decides whether the popup closes; with no listener, a tap always
     * closes it.
     */
    protected PopupButtonListener confirmListener;
    protected PopupButtonListener cancelListener;

    public CommonPopup(Context context) {
        super(context);
    }

    /**
     * 退出登录确认
     */
    public CommonPopup asLogoutConfirm() {
        setImageRes(R.mipmap.popup_common_img_logout);
        setTitle(null);
        setContent(context.getString(R.string.account_logout_confirm));
        setConfirmText(context.getString(R.string.bb_confirm));
        setCancelText(context.getString(R.string.bb_cancel));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * 网络异常
     */
    public CommonPopup asNetworkError() {
        setImageRes(R.mipmap.popup_common_img_network_error);
        setTitle(null);
        setContent(context.getString(R.string.account_no_network));
        setConfirmText(context.getString(R.string.bb_confirm));
        // The empty cancel text leaves a single, centred confirm button.
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 修改成功
     */
    public CommonPopup asResetComplete() {
        setImageRes(R.mipmap.popup_common_img_password_modify_success);
        setTitle(null);
        setContent(context.getString(R.string.account_reset_complete));
        setConfirmText(context.getString(R.string.world_clean_dialog_confirm));
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 订阅失败
     */
    public CommonPopup asPurchaseFailed() {
        setImageRes(R.mipmap.popup_common_img_subscribe_error);
        setTitle(null);
        setContent(context.getString(R.string.subs_purchase_failed));
        setConfirmText(context.getString(R.string.bb_no_net_retry));
        // Cannot be cancelled by back or by touching outside, so the close icon and the retry
        // button are the only ways out.
        setShowClose(true);
        setCancelText("");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 商品为空
     */
    public CommonPopup asProductEmpty() {
        setImageRes(R.mipmap.popup_common_img_subscribe_error);
        setTitle(null);
        setContent(context.getString(R.string.subscribe_product_empty));
        setConfirmText(context.getString(R.string.bb_confirm));
        setCancelText("");
        // Cannot be cancelled and has no close icon, so only the confirm button closes it, and
        // only when no confirmListener is set or it returns true.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 订阅错误
     */
    public CommonPopup asSubscribeError(String content) {
        setImageRes(R.mipmap.popup_common_img_subscribe_error);
        setTitle(null);
        setContent(content);
        setConfirmText(context.getString(R.string.world_clean_dialog_confirm));
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 退出游戏提示
     */
    public CommonPopup asGameExit() {
        setImageRes(R.mipmap.popup_common_img_error);
        setTitle(context.getString(R.string.game_exit_tip));
        setContent(null);
        // The labels are swapped: the cancel button shows the confirm string and the confirm
        // button shows the cancel string. So cancelListener handles the confirming action.
        setCancelText(context.getString(R.string.bb_confirm));
        setConfirmText(context.getString(R.string.bb_cancel));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 未绑定
     */
    public CommonPopup asBindNotFound(boolean isBind) {
        setImageRes(R.mipmap.popup_common_img_error);
        setTitle(null);
        setContent(context.getString(R.string.account_bind_not_found));
        // With isBind true, the confirm button shows the plain confirm label and there is no close
        // icon. With false, it shows the subscribe label and a close icon.
        setConfirmText(context.getString(isBind ? R.string.world_clean_dialog_confirm : R.string.account_to_subscribe));
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setShowClose(!isBind);
        return this;
    }

    /**
     * 谷歌服务连接失败
     */
    public CommonPopup asGoogleConnectError() {
        setImageRes(R.mipmap.popup_common_img_network_error);
        setTitle(null);
        setContent(context.getString(R.string.subscribe_google_connect_error));
        setConfirmText(context.getString(R.string.bb_confirm));
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * 订单绑定失败
     */
    public CommonPopup asOrderBindError(String error) {
        setImageRes(R.mipmap.popup_common_img_order_bind_error);
        setTitle(null);
        setContent(error);
        setConfirmText(context.getString(R.string.bb_confirm));
        setCancelText("");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_common;
    }

    @Override
    public void initPopup(PopupWrapper helper) {
        imageView = getView(R.id.img_iv);
        titleTextView = getView(R.id.title_tv);
        contentTextView = getView(R.id.content_tv);
        confirmButton = getView(R.id.confirm_tv);
        cancelButton = getView(R.id.cancel_tv);
        closeIcon = getView(R.id.close_iv);

        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }

        if (TextUtils.isEmpty(titleText)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleText);
        }

        if (TextUtils.isEmpty(contentText)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(contentText);
        }

        if (cancelTextColor != 0) {
            cancelButton.setTextColor(cancelTextColor);
        }
        if (cancelBackgroundColor != 0) {
            cancelButton.setBackgroundColor(cancelBackgroundColor);
        }
        // The null check comes first so that null keeps the layout's cancel button, while empty
        // text removes it.
        if (cancelText != null) {
            if (TextUtils.isEmpty(cancelText)) {
                cancelButton.setVisibility(View.GONE);
                // The cast assumes the confirm button sits in a RelativeLayout. It is moved from
                // the end edge to the centre and widened to 612 scaled units, for example 306 px
                // when AutoLayoutScale.getScale() is 0.5.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.width = (int) (612 * AutoLayoutScale.getScale());
                confirmButton.setLayoutParams(params);
            } else {
                cancelButton.setText(cancelText);
            }
        }
        if (confirmTextColor != 0) {
            confirmButton.setTextColor(confirmTextColor);
        }
        if (confirmBackgroundColor != 0) {
            confirmButton.setBackgroundColor(confirmBackgroundColor);
        }

        // An empty or null confirmText keeps the layout's label.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        confirmButton.setOnClickListener(v -> {
            // Fast repeat taps are ignored, so the listener is not called twice for one action.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            if (confirmListener != null) {
                if (confirmListener.onButtonClick(this)) {
                    dismiss();
                }
                return;
            }

            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            if (cancelListener != null) {
                if (cancelListener.onButtonClick(this)) {
                    dismiss();
                }
                return;
            }

            dismiss();
        });

        if (showClose) {
            closeIcon.setVisibility(View.VISIBLE);
            // The close icon dismisses directly and bypasses both button listeners.
            closeIcon.setOnClickListener(v -> dismiss());
        }
    }

    public CommonPopup setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public CommonPopup setTitle(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommonPopup setContent(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommonPopup setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonPopup setConfirmBackgroundColor(int confirmBackgroundColor) {
        this.confirmBackgroundColor = confirmBackgroundColor;
        return this;
    }

    public CommonPopup setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public CommonPopup setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonPopup setCancelBackgroundColor(int cancelBackgroundColor) {
        this.cancelBackgroundColor = cancelBackgroundColor;
        return this;
    }

    public CommonPopup setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public CommonPopup setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public CommonPopup setConfirmListener(PopupButtonListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonPopup setCancelListener(PopupButtonListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Returning true closes the popup; returning false keeps it open, for example to retry.
     */
    public interface PopupButtonListener {
        /**
         * 点击按钮
         *
         * @param popup 当前对象
         * @return 是否关闭窗口
         */
        boolean onButtonClick(CommonPopup popup);
    }

}
