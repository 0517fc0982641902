/*
 * Builds a general popup with an optional title, optional content and yes/no image buttons.
 * Callers set the text and listeners with the chaining setters before initPopup binds the views.
 * Empty text hides its view instead of leaving a blank line. Each button asks its listener whether
 * to close, and a true answer schedules dismissal after resultDelay milliseconds. Touching outside
 * does not close it.
 */
package com.ralbetec.jalnoren.color.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.plugin.color.R;

/**
 * <b>Pakage:</b> com.ralbetec.jalnoren.color.ui.popup <br>
 * <b>Description:</b> 通用弹窗 <br>
 */
public class CommonPopup extends BaseXPopup {
    public TextView titleView;
    public TextView contentView;
    public ImageView yesView;
    public ImageView noView;

    /**
     * Read only in initPopup, so setting the text after the views are bound does not update what
     * is shown.
     */
    public CharSequence titleText;
    public CharSequence contentText;

    public OnButtonListener confirmListener;
    public OnButtonListener cancelListener;

    /** Milliseconds between a button's true result and the popup closing. */
    public long resultDelay;

    public CommonPopup(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_common;
    }

    @Override
    public void initPopup(BaseXPopupView popup) {
        titleView = getView(R.id.title_tv);
        contentView = getView(R.id.content_tv);
        yesView=getView(R.id.yes_iv);
        noView=getView(R.id.no_iv);
        // TextUtils.isEmpty covers both null and zero length, so a title that was never set hides
        // the view.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }

        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }


        // The listener decides: false keeps the popup open, true closes it after resultDelay
        // milliseconds, which stays 0 unless a caller sets it.
        yesView.setOnClickListener(view -> {
            boolean autoDismiss = confirmListener.onClick(this);
            if (autoDismiss) {
                delayDismiss(resultDelay);
            }
        });
        noView.setOnClickListener(view -> {
            boolean autoDismiss = cancelListener.onClick(this);
            if (autoDismiss) {
                delayDismiss(resultDelay);
            }
        });
    }

    /**
     * Dismissal is handed to KidsThreadUtil.postToMainDelayed with the given delay rather than
     * called directly.
     */
    private void delayDismiss(long delay) {
        KidsThreadUtil.postToMainDelayed(delay, this::dismiss);
    }

    /**
     * 设置标题
     */
    public CommonPopup setTitleText(CharSequence text) {
        this.titleText = text;
        return this;
    }

    /**
     * 设置内容
     */
    public CommonPopup setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    /**
     * 设置确定监听
     */
    public CommonPopup setOnConfirmListener(OnButtonListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * 设置取消监听
     */
    public CommonPopup setOnCancelListener(OnButtonListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public interface OnButtonListener {
        /**
         * 按钮点击
         *
         * @return 返回false，不执行默认的取消逻辑，返回true，执行默认的取消逻辑
         */
        boolean onClick(CommonPopup popup);
    }
}
