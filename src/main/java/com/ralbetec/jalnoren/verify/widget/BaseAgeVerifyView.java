/*
 * Base FrameLayout for the age-check views. It stores the age limit, the close-button flag and the
 * state callback, inflates the subclass layout, and reports outcomes to the callback as ints. The
 * constructor calls init, which inflates getLayoutId(), records the current year and calls
 * initViews, so subclass overrides run before subclass constructors finish. In the subclasses
 * shown, a pass reports 1, handleError reports 2 after resetInput, and the close corner reports
 * -1.
 */
package com.ralbetec.jalnoren.verify.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.Calendar;

/**
 * 防沉迷基类 view
 ***/
public abstract class BaseAgeVerifyView extends FrameLayout implements View.OnClickListener {

    public int limitAge;
    public boolean showClose;
    @NonNull
    protected IVerifyForm.VerifyViewCallback callback;
    protected int currentYear;

    public BaseAgeVerifyView(@NonNull Context context) {
        // The defaults are a limit of 16, the close button shown, and ignoreState, which discards
        // every reported state.
        this(context, 16, true, BaseAgeVerifyView::ignoreState);
    }

    /**
     * 构造器
     *
     * @param context   上下文
     * @param age       防沉迷限制年龄
     * @param showClose 是否显示关闭按钮
     */
    public BaseAgeVerifyView(@NonNull Context context, int age, boolean showClose, @NonNull IVerifyForm.VerifyViewCallback callback) {
        super(context);
        this.limitAge = age;
        this.showClose = showClose;
        this.callback = callback;
        // init runs inside the constructor. Subclass overrides of getLayoutId and initViews
        // therefore run while subclass fields still hold default values, and subclass field
        // initializers run after init returns.
        init();
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        initDefaults();
        styleTips();
        View viewTips = findViewById(R.id.iv_close);
        if (viewTips != null) {
            viewTips.setOnClickListener(this);
            viewTips.setVisibility(showClose ? VISIBLE : GONE);
        }
    }

    /**
     * 验证不通过,即输入错误
     */
    protected void handleError() {
        // The input is cleared before state 2 is reported, so the view is already reset when the
        // callback reacts.
        resetInput();
        callback.onVerifyState(2);
    }

    /**
     * 初始化布局
     */
    protected void init() {
        inflate(getContext(), getLayoutId(), this);
        // currentYear is set before initViews so subclasses can compute years from it while
        // building their views.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        initViews();
    }

    /**
     * 初始化 默认配置
     */
    private void initDefaults() {
    }

    /**
     * 角标关闭
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the close corner is handled here; subclasses call super.onClick and handle their
        // own views.
        if (id == R.id.iv_close) {
            callback.onVerifyState(-1);
        }
    }

    /**
     * 增加提示
     */
    protected void styleTips() {
        // Any failure, such as a layout without tv_tips, is caught and printed, and the tip text
        // stays unchanged.
        try {
            TextView tv_tipsLink = findViewById(R.id.tv_tips);
            CharSequence textStr = tv_tipsLink.getText();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString("*");
            // The red span covers only the "*", which is placed before the existing tip text.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F96464")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            builder.append(textStr);
            tv_tipsLink.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 布局需要限制显示多少行
     */
    protected abstract int getAllowMaxLine();

    private static void ignoreState(int state) {
    }

    /**
     * 重置输入
     */
    protected abstract void resetInput();

    /**
     * 对行间距
     */
    private void setLineSpacingScaled(int lineSpacingPadding, TextView textView) {
        // Example: with scale 0.5 and padding 60, the scaled spacing is 30. With a font line
        // height of 24, the code adds 6 of extra spacing at multiplier 1. Equal values leave the
        // spacing untouched.
        int scaledSpacing = (int) (AutoLayoutScale.getScale() * lineSpacingPadding);
        int origin = textView.getPaint().getFontMetricsInt(null);
        if (scaledSpacing != origin) {
            textView.setLineSpacing(scaledSpacing - origin, 1);
        }
    }

    /**
     * 子类实现
     */
    protected abstract int getLayoutId();
}
