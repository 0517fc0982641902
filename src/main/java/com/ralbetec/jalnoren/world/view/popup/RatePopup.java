/*
 * Shows a two-page rating dialog: a row of five tappable stars, and a free-text advice page with a
 * submit button. initPopup binds the views and wires up the star adapter, the close buttons and
 * two text watchers. It then applies the optional operations-config text and audio and picks the
 * starting page from isAdvicePage. A star tap is accepted once; after a short delay, 1–3 stars
 * reopen the dialog on the advice page, 4 closes it, and 5 opens the store or a routed rating
 * provider. Submitting sends the trimmed text as feedback, and every dismissal releases the config
 * audio.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.inithelper.config.OverseasRatePopConfigBean;
import com.jalnoren.managers.OnlineSoundManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.interfaces.rate.IObdeTro;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.WorldRateUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import com.lxj.xpopup.enums.PopupAnimation;
import app.router.ARouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评分/建议弹窗
 */
public class RatePopup extends BaseXPopup {

    /**
     * Star page container; it is hidden when the dialog opens straight on the advice page.
     */
    private View rateLayout;
    private View rateCloseIv;
    private RecyclerView rateStarRv;

    /**
     * Advice page container, shown instead of rateLayout when isAdvicePage is set.
     */
    private View adviceLayout;
    private View adviceCloseIv;
    private EditText adviceEt;
    private TextView adviceSubmitTv;

    /**
     * Only goes into the show analytics event in initPopup; only the three-argument constructor
     * sets it.
     */
    private String from = "";
    /**
     * Must be set before show(), because initPopup reads it once to choose the page; showAdvice is
     * its only setter.
     */
    private boolean isAdvicePage = false; //记录当前是否评分弹窗展示文本框页面
    /**
     * Read only when the user picks 5 stars, and set only by showGoogle.
     */
    private boolean isGoogleApi = false; //是否调用Google评分

    /*运营配置*/
    private OverseasRatePopConfigBean configBean;

    /**
     * The dialog can be cancelled with back but not by touching outside it. Every other field
     * keeps its default, so the star page, the layout's titles and the store fallback are used.
     */
    public RatePopup(Context context) {
        super(context);
        setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 运营配置显示评分
     *
     * @param context
     * @param bean
     */
    public RatePopup(Context context, @Nullable OverseasRatePopConfigBean bean, String from) {
        // A null bean gives the same dialog as the plain constructor; only the analytics label and
        // the from value differ.
        this(context);
        this.configBean = bean;
        this.from = from;
    }

    /**
     * 默认文案显示评分
     *
     * @param context
     */
    public static void showGoogle(Context context) {
        RatePopup p = new RatePopup(context);
        // With this flag, a 5-star choice goes through the routed rating provider when one is
        // registered.
        p.isGoogleApi = true;
        p.show();
    }

    public static void showAdvice(Context context) {
        RatePopup p = new RatePopup(context);
        // Opens directly on the advice page; StarAdapter.onStar also uses this to reopen the
        // dialog after a low rating.
        p.isAdvicePage = true;
        p.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.world_popup_rate;
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        rateLayout = getView(R.id.rate_layout);
        rateCloseIv = getView(R.id.rate_close_iv);
        rateStarRv = (RecyclerView) getView(R.id.rate_star_rv);
        adviceLayout = getView(R.id.advice_layout);
        adviceCloseIv = getView(R.id.advice_close_iv);
        adviceEt = (EditText) getView(R.id.advice_et);
        adviceSubmitTv = (TextView) getView(R.id.advice_submit_tv);

        adviceEt.setBackground(KidsDrawableUtil.newBuilder()
                .color(0xFFF2F5F7)
                .corners(AutoLayoutScale.getScale() * 32f)
                .build());

        //设置5颗星
        rateStarRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The items are the indices 0–4. convert uses only the holder position, so the values
        // themselves are never read.
        BaseQuickAdapter<Integer, BaseViewHolder> starAdapter = new StarAdapter();
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(i);
        }
        starAdapter.setNewData(data);
        rateStarRv.setAdapter(starAdapter);
        // With no item animator, notifyDataSetChanged repaints the stars without change
        // animations.
        rateStarRv.setItemAnimator(null);
        rateStarRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Each star gets this many scaled pixels on both sides, so adjacent stars end up 24
            // scaled units apart.
            final int size = (int) (AutoLayoutScale.getScale() * 12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = outRect.right = size;
            }
        });
        // Sets the enabled state from the text. The AdviceSubmitStateWatcher added below also
        // restyles the button, and both use the same trimmed-non-empty rule, so they agree.
        adviceEt.addTextChangedListener(new AdviceEnableWatcher(this));
        rateCloseIv.setOnClickListener(v -> {
            // Drops a quick repeat tap on the same view, so the close sound and event fire once.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            KidsSoundManager.getInstance().playClose();
            AiolosSingleThread.recordEvent("0f48a08b-7eca-45cc-b622-3aa6bdfdc48d");
            dismiss();
        });

        adviceCloseIv.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            KidsSoundManager.getInstance().playClose();
            AiolosSingleThread.recordEvent("EF8D6E4C7_4A8E_43A7_B125_D2994F0E6E26");
            dismiss();
        });
        // submit re-checks the trimmed text and the network itself, so it does not rely on the
        // button state alone.
        adviceSubmitTv.setOnClickListener(v -> submit());
        adviceEt.addTextChangedListener(new AdviceSubmitStateWatcher(this));
        boolean hasSubTitle = false;
        // Without a config bean, the layout's default title and subtitle stay and no audio plays.
        if (configBean != null) {
            //设置文本
            if (!TextUtils.isEmpty(configBean.getTitle())) {
                helper.setText(R.id.rate_title_tv, configBean.getTitle());
            }
            if (!TextUtils.isEmpty(configBean.getSubTitle())) {
                helper.setText(R.id.rate_subtitle_tv, configBean.getSubTitle());
                hasSubTitle = true;
            }
            //播放音频
            OnlineSoundManager.get().play(configBean.getTipsAudioUrl());
        }
        // Only the star row moves when no config subtitle was set: its top margin becomes 575
        // scaled pixels.
        if (!hasSubTitle) {
            ((ViewGroup.MarginLayoutParams) rateStarRv.getLayoutParams()).topMargin = (int) (AutoLayoutScale.getScale() * 575);
            rateStarRv.requestLayout();
        }
        //直接打开评价建议
        if (isAdvicePage) {
            // Returning here skips the show event and the page-view record, which belong to the
            // star page only.
            rateLayout.setVisibility(View.GONE);
            adviceLayout.setVisibility(View.VISIBLE);
            return;
        }
        AiolosSingleThread.recordEvent("E190631C4_00F9_423F_8523_BB39CD7EDC1C", configBean == null ? "默认" : "运营配置", from);
        AiolosSingleThread.viewActivating("评价弹窗");
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Frees the tips audio started in initPopup, whichever way the dialog closes.
        OnlineSoundManager.get().release();
    }

    // 供 AdviceEnableWatcher 回调
    public static void onAdviceTextChanged(RatePopup popup, Editable editable) {
        // These static entry points let the separate watcher classes reach the private checks.
        popup.checkAdviceText(editable);
    }

    // 供 AdviceSubmitStateWatcher 回调
    public static void onAdviceTextUpdated(RatePopup popup, Editable editable) {
        popup.updateSubmitEnable();
    }

    /**
     * Null text leaves the button unchanged. "a b" enables it; "   " disables it because trim
     * leaves nothing.
     */
    private void checkAdviceText(Editable s) {
        if (s == null) {
            return;
        }
        int length = s.length();
        String string = s.toString();
        if (length > 0 && !TextUtils.isEmpty(string) && !TextUtils.isEmpty(string.trim())) {
            adviceSubmitTv.setEnabled(true);
        } else {
            adviceSubmitTv.setEnabled(false);
        }
    }

    private void updateSubmitEnable() {
        // Reads adviceEt directly rather than the Editable. Enabled uses the active background and
        // a coloured label; blank input uses the disabled background and white text.
        boolean enable = !TextUtils.isEmpty(adviceEt.getText().toString().trim());
        adviceSubmitTv.setTextColor(enable ? 0xFFBA6609 : 0xFFFFFFFF);
        adviceSubmitTv.setBackgroundResource(enable ? R.drawable.world_popup_rate_btn_submit : R.drawable.world_popup_rate_btn_submit_disable);
        adviceSubmitTv.setEnabled(enable);
    }

    /**
     * Blank text returns silently. With no network, a toast shows and the dialog stays open with
     * the text kept. Otherwise the feedback is sent with "0" as its first argument, then the
     * dialog closes and a thank-you toast shows.
     */
    private void submit() {
        String text = adviceEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.toastShort(R.string.net_nonet_try);
            return;
        }
        AiolosSingleThread.recordEvent("E18D5CE31_E19F_4EB2_A2BF_78D7A2B5CEE1");
        WorldRateUtil.submitFeedback("0", text);
        dismiss();
        ToastUtil.toastLong(R.string.rate_thx);
    }

    /**
     * A non-static inner adapter, so it can read configBean and isGoogleApi and dismiss the
     * enclosing popup.
     */
    class StarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        /**
         * The chosen rating, 1–5, or 0 before any tap; once it is set, further taps are ignored.
         */
        private int star = 0;

        public StarAdapter() {
            super(R.layout.world_popup_rate_item);
            setOnItemClickListener((adapter, view, position) -> {
                if (star > 0) {
                    return;
                }
                // Position 2 gives 3 stars. Repainting first lets the filled stars show during the
                // 300 ms wait before onStar acts.
                star = position + 1;
                notifyDataSetChanged();
                KidsThreadUtil.executeMainDelay(this::onStar, 300);
                AiolosSingleThread.recordEvent("E2F805EFD_2982_494F_AEF9_E653D443AE95", configBean == null ? "默认" : "运营配置", star + "星");
            });
        }

        private void onStar() {
            if (star <= 3) {
                //1~3星出吐槽弹窗
                RatePopup.this.dismiss();
                AiolosSingleThread.recordEvent("E2F90A5ED_0BCD_458D_9E13_B325803DFDFC");
                // The 200 ms delay lets this dialog dismiss before a new advice-page instance is
                // shown with the same context.
                KidsThreadUtil.executeMainDelay(() -> RatePopup.showAdvice(RatePopup.this.getContext()), 200);
                return;
            }
            // 4 stars just closes the dialog with no further action.
            if (star == 4) {
                RatePopup.this.dismiss();
                return;
            }
            //5星跳转商店
            if (isGoogleApi) {
                // The provider is null when none is registered at that route; the store page for
                // this app's package then opens instead. Calling show needs the popup's context to
                // be an Activity.
                IObdeTro obdeTro = (IObdeTro) ARouterManager.getInstance().getProvider("/Plugin_ObdeTro/ObdeTro");
                if (obdeTro == null) {
                    BusinessMarketUtil.openDownloadMarket(BBModuleManager.getContext().getPackageName());
                } else {
                    obdeTro.show((Activity) RatePopup.this.getContext());
                }
            } else {
                BusinessMarketUtil.openDownloadMarket(BBModuleManager.getContext().getPackageName());
            }
            // Runs for both 5-star branches, after the store or provider has been launched.
            RatePopup.this.dismiss();
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer integer) {
            // With star = 3, positions 0, 1 and 2 get the active image and 3 and 4 the plain one;
            // star = 0 draws all plain.
            int position = holder.getAdapterPosition();
            if (position < star) {
                holder.setImageResource(R.id.item_star_iv, R.drawable.world_popup_rate_star_active);
            } else {
                holder.setImageResource(R.id.item_star_iv, R.drawable.world_popup_rate_star);
            }
        }

    }
}
