/*
 * Binds subscription products into a RecyclerView. Each ProductItem is shown from its ruProduct
 * when present, otherwise from its googleProduct, first offer and first pricing phase.
 * selectedPosition drives the row colours. pendingClickPosition makes the default row report a
 * click to clickListener once, when it is first bound. Taps move the selection and repaint the old
 * row through a PAYLOAD_REFRESH partial bind, which onBindViewHolder turns into a colour update
 * only. setNewData resets the default selection. The static formatPriceText fills the price
 * placeholders in the annotation and per-day texts.
 */
package com.jalnoren.plugin.subscribe.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.plugin.subscribe.R;
import com.jalnoren.plugin.subscribe.bean.ProductItem;
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePricingPhasesBean;
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.jalnoren.world.business.base.module.googlepay.bean.SydeTixOfferBean;
import com.jalnoren.world.business.base.module.rupay.bean.RuProductBean;
import com.jalnoren.world.business.base.module.rupay.bean.RuSubscriptionPeriod;
import com.jalnoren.world.business.base.module.subscribe.bean.Product;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

/**
 * 描述 套餐适配器
 */
public class ProductAdapter extends BaseQuickAdapter {

    /** 选中的位置 */
    public int      selectedPosition;
    /** 待点击的位置 */
    public int      pendingClickPosition;

    // 自定义局部刷新标记
    public static final Object PAYLOAD_REFRESH = new Object();

    /** 套餐点击回调 */
    public OnProductClickListener clickListener;

    /**
     * The data list must hold ProductItem objects, because convert and initDefaultSelection cast
     * to that type.
     */
    public ProductAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * onRuProductClick fires for rows bound from ruProduct, and onGoogleProductClick for rows
     * bound from a Google product with its first offer.
     */
    public interface OnProductClickListener {
        void onRuProductClick(ProductItem productItem, RuProductBean ruProductBean);
        void onGoogleProductClick(ProductItem productItem, GoogleProductBean googleProductBean,
                                   SydeTixOfferBean subscribeOfferBean);
    }

    public void setOnProductClickListener(OnProductClickListener l) {
        this.clickListener = l;
    }

    /** 初始化默认选中项 */
    public final void initDefaultSelection() {
        // The raw list from the base adapter is taken as ProductItem with no check, so an element
        // of another type fails when it is read below.
        List<ProductItem> data = getData();
        if (data.isEmpty()) {
            return;
        }

        // 查找默认选中项
        for (int i = 0; i < data.size(); i++) {
            ProductItem item = data.get(i);
            if (item.product != null && item.product.getIsDefault() == 1) {
                selectedPosition = i;
                break;
            }
        }

        // 否则选中第一项
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }

        // 默认选中也要捕获点击
        pendingClickPosition = selectedPosition;
    }

    /** 更新Item的选中状态 */
    public final void updateItemSelection(BaseViewHolder helper, int position) {
        // The same method serves full binds, PAYLOAD_REFRESH partial binds and the click handlers,
        // so the row colours depend only on selectedPosition and the position passed in.
        ViewGroup contentLayout = helper.getView(R.id.content_layout);
        View contentBg = helper.getView(R.id.content_bg_iv);

        // 通过比较position设置选择状态
        boolean selected = (selectedPosition == position);

        contentLayout.setBackgroundColor(selected ? 0xFFFF644D : 0xFFF7E39B);
        contentBg.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFFFF6D9);
    }


    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        // Any exception while binding is reported through KidsLog and not rethrown, so one bad
        // item does not stop the list from binding.
        ProductItem item = (ProductItem) o;
        try {
            // 设置选中状态
            int position = helper.getAdapterPosition();
            updateItemSelection(helper, position);
            // A selected (loading) item gets its progress bar shown and its click cleared, then
            // returns before bindItem, so none of its texts are set in this pass.
            if (item.selected) {//加载中
                helper.itemView.setVisibility(View.VISIBLE);
                // 禁用选中项点击
                helper.getView(R.id.content_layout).setOnClickListener(null);
                //需要加载动画
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            bindItem(helper, item);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
    }

    /**
     * Hides the progress bar, then fills title, corner mark, price, annotation and per-day price,
     * and sets the click handler. An item without ruProduct falls to the Google branch, which
     * hides the row if the Google product, its first offer or that offer's first pricing phase is
     * missing.
     */
    public final void bindItem(BaseViewHolder helper, ProductItem item) {
        //隐藏加载图
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        RuProductBean ruProductBean = item.ruProduct;
        Product product = item.product;
        if (ruProductBean != null) {//俄罗斯
            helper.itemView.setVisibility(View.VISIBLE);
            int position = helper.getAdapterPosition();
            //标题
            TextView titleTv = helper.getView(R.id.title_tv);
            titleTv.setText(ruProductBean.getTitle());
            //角标
            ViewGroup markLayout = helper.getView(R.id.mark_layout);
            TextView markTv = helper.getView(R.id.mark_tv);
            if (product != null && !TextUtils.isEmpty(product.getMarkText())) {
                markTv.setText(product.getMarkText());
                markLayout.setVisibility(View.VISIBLE);
            } else {
                markLayout.setVisibility(View.GONE);
            }
            //订阅周期
            String subscriptionPeriod = "";
            // Only the largest non-zero unit is kept: 1 year gives "P1Y", 3 months gives "P3M",
            // and 1 year plus 6 months still gives "P1Y". A null or all-zero period leaves it
            // empty.
            RuSubscriptionPeriod period = ruProductBean.getSubscriptionPeriod();
            if (period != null) {
                if (period.getYears() > 0) {
                    subscriptionPeriod = "P" + period.getYears() + "Y";
                } else if (period.getMonths() > 0) {
                    subscriptionPeriod = "P" + period.getMonths() + "M";
                } else if (period.getDays() > 0) {
                    subscriptionPeriod = "P" + period.getDays() + "D";
                }
            }
            //试用期
            RuSubscriptionPeriod trialPeriod = ruProductBean.getFreeTrialPeriod();
            // Trial length is approximated in days: 1 month and 7 days gives 30 + 7 = 37. Only
            // whether it is above zero is used.
            int dayPeriod = 0;
            if (trialPeriod != null) {
                dayPeriod += trialPeriod.getYears() * 365;
                dayPeriod += trialPeriod.getMonths() * 30;
                dayPeriod += trialPeriod.getDays();
            }
            boolean hasFreeTrial = dayPeriod > 0;
            //是否首单优惠
            boolean isFirstOffer = !TextUtils.isEmpty(ruProductBean.getIntroductoryPrice());
            TextView priceTv = helper.getView(R.id.price_tv);
            if (isFirstOffer) {
                priceTv.setText(ruProductBean.getIntroductoryPrice());
            } else {
                priceTv.setText(ruProductBean.getPriceLabel());
            }
            // formatPriceText divides this by 1,000,000, so getPrice() 29900 becomes 299,000,000
            // here and 299.00 there.
            long totalPrice = ruProductBean.getPrice() * 10000L;
            TextView annotationTv = helper.getView(R.id.annotation_tv);
            // The string is chosen by period: a "Y" picks the year text, a "1M" picks the month
            // text, and anything else, including empty, "P3M" or "P7D", picks the quarter text.
            // The "%price%" format argument keeps that placeholder literally in the result for
            // formatPriceText to replace.
            if (hasFreeTrial) {//有试用期
                String text = annotationTv.getResources().getString(
                        (TextUtils.isEmpty(subscriptionPeriod) ? false : subscriptionPeriod.contains("Y"))
                                ? com.jalnoren.plugin.base.R.string.subs_price_free_trial_year
                                : (TextUtils.isEmpty(subscriptionPeriod) ? false : subscriptionPeriod.contains("1M"))
                                ? com.jalnoren.plugin.base.R.string.subs_price_free_trial_month
                                : com.jalnoren.plugin.base.R.string.subs_price_free_trial_quarter, "%price%");
                // The regular price label fills %price%, and the fixed "руб." suffix serves as the
                // price code for any per-day or per-month value.
                CharSequence formatString = formatPriceText(text, ruProductBean.getPriceLabel(),
                        "руб.", subscriptionPeriod, totalPrice, null);
                annotationTv.setText(formatString);
            } else if (isFirstOffer) {//首次优惠
                String text = annotationTv.getResources().getString(
                        (TextUtils.isEmpty(subscriptionPeriod)
                                ? false
                                : subscriptionPeriod.contains("Y"))
                                ? com.jalnoren.plugin.base.R.string.subs_price_first_offer_year
                                :
                                (TextUtils.isEmpty(subscriptionPeriod)
                                        ? false
                                        : subscriptionPeriod.contains("1M"))
                                        ? com.jalnoren.plugin.base.R.string.subs_price_first_offer_month
                                        : com.jalnoren.plugin.base.R.string.subs_price_first_offer_quarter,
                        "%price%", "%price_origin%");
                // For an introductory offer, %price% gets the introductory price and
                // %price_origin% gets the regular price label.
                CharSequence formatString = formatPriceText(text,
                        ruProductBean.getIntroductoryPrice(),
                        "руб.", subscriptionPeriod, totalPrice, ruProductBean.getPriceLabel());
                annotationTv.setText(formatString);
            } else {
                // With neither a trial nor an introductory price, the annotation is cleared.
                annotationTv.setText("");
            }

            TextView dayPriceTv = helper.getView(R.id.day_price_tv);
            String dayPriceText = annotationTv.getResources()
                    .getString(com.jalnoren.plugin.base.R.string.subs_price_day, "%price_day%");
            // The per-day price always uses the regular price label and totalPrice with the
            // subscription period; "P1Y" and 299.00 give 299 / 365, shown as "руб. 0.82".
            CharSequence formatDayPriceString = formatPriceText(dayPriceText, ruProductBean.getPriceLabel(),
                    "руб.", subscriptionPeriod, totalPrice, null);
            dayPriceTv.setText(formatDayPriceString);

            // position is captured at bind time. A tap on another row moves selectedPosition
            // there and repaints the old row as unselected.
            helper.setOnClickListener(R.id.content_layout, v -> {
                if (selectedPosition == position) {
                    // 已选中状态下保持点击
                } else {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPosition, PAYLOAD_REFRESH);
                    updateItemSelection(helper, position);
                }
                // The listener fires on every tap, including a tap on the row that is already
                // selected.
                if (clickListener != null) {
                    clickListener.onRuProductClick(item, ruProductBean);
                }
            });
            // This is the one-time click for the default row set by initDefaultSelection. Clearing
            // the marker stops later rebinds of the row from firing it again.
            if (pendingClickPosition == position) {
                pendingClickPosition = -1; // 清除标记
                if (clickListener != null) {
                    clickListener.onRuProductClick(item, ruProductBean);
                }
            }
        } else {
            GoogleProductBean googleProductBean = item.googleProduct;
            if (googleProductBean == null) {
                helper.itemView.setVisibility(View.GONE);
                return;
            }
            SydeTixOfferBean offer = googleProductBean.getFirstOfferBean();
            if (offer == null) {
                helper.itemView.setVisibility(View.GONE);
                return;
            }
            GooglePricingPhasesBean pricingPhasesBean = offer.getFirstPricingPhasesBean();
            if (pricingPhasesBean == null) {
                helper.itemView.setVisibility(View.GONE);
            } else {
                helper.itemView.setVisibility(View.VISIBLE);
                // Logs the product id and the offer's tag list as JSON through
                // KidsGsonUtil.toJsonIfDebug.
                KidsLog.logInfo(KidsLogTag.Pay, "【订阅】套餐ID：" + googleProductBean.getId());
                KidsLog.logInfo(KidsLogTag.Pay, "【订阅】标签列表：" + KidsGsonUtil.toJsonIfDebug(offer.getTagList()));
                int position = helper.getAdapterPosition();
                //标题
                TextView titleTv = helper.getView(R.id.title_tv);
                titleTv.setText(googleProductBean.getName());
                //注解
                GooglePricingPhasesBean originPricingPhasesBean = offer.getOriginPricePhasesBean();
                String text = "";
                TextView annotationTv = helper.getView(R.id.annotation_tv);
                // A first offer takes precedence over a free trial. When neither applies, text
                // stays empty and formatPriceText returns an empty annotation.
                if (offer.isFirstOffer()) {
                    text = annotationTv.getResources().getString(
                            (TextUtils.isEmpty(pricingPhasesBean.getBillingPeriod())
                                    ? false
                                    : pricingPhasesBean.getBillingPeriod().contains("Y"))
                                    ? com.jalnoren.plugin.base.R.string.subs_price_first_offer_year
                                    :
                                    (TextUtils.isEmpty(pricingPhasesBean.getBillingPeriod())
                                            ? false
                                            : pricingPhasesBean.getBillingPeriod().contains("1M"))
                                            ? com.jalnoren.plugin.base.R.string.subs_price_first_offer_month
                                            : com.jalnoren.plugin.base.R.string.subs_price_first_offer_quarter,
                            "%price%", "%price_origin%");
                } else if (offer.isFreeTrial()) {
                    text = annotationTv.getResources().getString(
                            (TextUtils.isEmpty(pricingPhasesBean.getBillingPeriod())
                                    ? false
                                    : pricingPhasesBean.getBillingPeriod().contains("Y"))
                                    ? com.jalnoren.plugin.base.R.string.subs_price_free_trial_year
                                    :
                                    (TextUtils.isEmpty(pricingPhasesBean.getBillingPeriod())
                                            ? false
                                            : pricingPhasesBean.getBillingPeriod().contains("1M"))
                                            ? com.jalnoren.plugin.base.R.string.subs_price_free_trial_month
                                            : com.jalnoren.plugin.base.R.string.subs_price_free_trial_quarter,
                            "%price%");
                }
                // The first pricing phase supplies the displayed price, currency code, billing
                // period and micros amount, so the annotation and the per-day price below use the
                // same phase.
                CharSequence formatString = formatPriceText(text, pricingPhasesBean.getFormattedPrice(),
                        pricingPhasesBean.getFormattedPriceCode(), pricingPhasesBean.getBillingPeriod(),
                        pricingPhasesBean.getPriceAmountMicros(), originPricingPhasesBean == null ? null : originPricingPhasesBean.getFormattedPrice());
                annotationTv.setText(formatString);

                //角标
                ViewGroup markLayout = helper.getView(R.id.mark_layout);
                TextView markTv = helper.getView(R.id.mark_tv);
                if (product != null) {
                    if (TextUtils.isEmpty(product.getMarkText())) {
                        markLayout.setVisibility(View.GONE);
                    } else {
                        markTv.setText(product.getMarkText());
                        markLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    markLayout.setVisibility(View.GONE);
                }
                //价格
                TextView priceTv = helper.getView(R.id.price_tv);
                priceTv.setText(pricingPhasesBean.getFormattedPrice());

                //分日价格
                TextView dayPriceTv = helper.getView(R.id.day_price_tv);
                String dayPriceText = annotationTv.getResources()
                        .getString(com.jalnoren.plugin.base.R.string.subs_price_day, "%price_day%");
                // The per-day price divides the first phase's micros by the days in its billing
                // period, such as 365 for "P1Y" or 30 for "P1M".
                CharSequence formatDayPriceString = formatPriceText(dayPriceText, pricingPhasesBean.getFormattedPrice(),
                        pricingPhasesBean.getFormattedPriceCode(),
                        pricingPhasesBean.getBillingPeriod(), pricingPhasesBean.getPriceAmountMicros(), null);
                dayPriceTv.setText(formatDayPriceString);

                // This handler works like the ruProduct one above. The position it compares is
                // captured when the row is bound.
                helper.setOnClickListener(R.id.content_layout, v -> {
                    if (selectedPosition == position) {
                        // 已选中状态下保持点击
                    } else {
                        int oldPosition = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(oldPosition, PAYLOAD_REFRESH);
                        updateItemSelection(helper, position);
                    }
                    if (clickListener != null) {
                        clickListener.onGoogleProductClick(item, googleProductBean, offer);
                    }
                });
                if (pendingClickPosition == position) {
                    pendingClickPosition = -1; // 清除标记
                    if (clickListener != null) {
                        clickListener.onGoogleProductClick(item, googleProductBean, offer);
                    }
                }
            }
        }
    }


    /**
     * Replaces only the first occurrence of placeholder, in place, and returns the same builder. A
     * missing placeholder returns the input unchanged. A null input, or a replace that throws
     * (reported through KidsLog), returns null, and each later call in formatPriceText then passes
     * that null through.
     */
    public static SpannableStringBuilder replacePlaceholder(SpannableStringBuilder textView, String placeholder,
                                                            String content) {
        if (textView == null) {
            return null;
        }
        String orginalText = textView.toString();
        int index = orginalText.indexOf(placeholder);
        if (index >= 0) {
            try {
                return textView.replace(index, index + placeholder.length(), content);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
            return null;
        }
        return textView;
    }

    /**
     * Values under 10000 keep two decimals rounded half-up, so 24.916 becomes "24.92". Values of
     * 10000 and more are cut to whole units, so 12345.67 becomes "12345".
     */
    public static String formatAmount(BigDecimal originalAmount) {
        BigDecimal roundedDown = originalAmount.setScale(0, RoundingMode.DOWN);
        if (roundedDown.doubleValue() < 10000) {
            return originalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        if (roundedDown.signum() == 0) {
            return (new BigDecimal(BigInteger.ZERO, 0)).toPlainString();
        }
        return roundedDown.stripTrailingZeros().toPlainString();
    }

    /**
     * Fills %price%, %price_origin%, %price_day% and %price_month% in text. A zero total blanks
     * any text that has a price placeholder and leaves other text as it is, and an empty text
     * always gives an empty result.
     */
    public static SpannableStringBuilder formatPriceText(String text, String priceText, String priceCode,
                                                         String period, long totalAmountMicros, String oPriceText) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        if (totalAmountMicros == 0) {
            if (text.contains("%price%") || text.contains("%price_day%") || text.contains("%price_month%")) {
                return new SpannableStringBuilder("");
            } else {
                return new SpannableStringBuilder(text);
            }
        }
        SpannableStringBuilder longSpan = new SpannableStringBuilder(text);
        longSpan = replacePlaceholder(longSpan, "%price%", priceText);
        // A null oPriceText leaves any %price_origin% placeholder in the output literally.
        if (oPriceText != null) {
            longSpan = replacePlaceholder(longSpan, "%price_origin%", oPriceText);
        }
        // The presence checks read the original text, not longSpan, so they still run after an
        // earlier replacement has returned null.
        if (text.indexOf("%price_day%") >= 0) {
            int days = 0;
            try {
                // Strips "P" and converts the period to days: "P1Y" is 365, "P3M" is 90, "P2W" is
                // 14 and "P5D" is 5. A null period throws here and is caught, leaving days at 0.
                String formatPeriod = period.replace("P", "");
                if (formatPeriod.contains("Y")) {
                    days = IntegerUtil.parseInt(formatPeriod.replace("Y", "")) * 365;
                } else if (formatPeriod.contains("M")) {
                    days = IntegerUtil.parseInt(formatPeriod.replace("M", "")) * 30;
                } else if (formatPeriod.contains("W")) {
                    days = IntegerUtil.parseInt(formatPeriod.replace("W", "")) * 7;
                } else if (formatPeriod.contains("D")) {
                    days = IntegerUtil.parseInt(formatPeriod.replace("D", ""));
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
            // Without a usable day count, the method returns with %price_day% still in the text.
            if (days <= 0) {
                return longSpan;
            }
            BigDecimal dayPriceDecimal;
            if (days == 0) {
                dayPriceDecimal = (new BigDecimal(totalAmountMicros));
            } else {
                // Converts micros to whole currency, divides by days and rounds half-up to 2
                // decimals: 299,000,000 micros over 365 days gives 0.8191…, which becomes 0.82.
                dayPriceDecimal = new BigDecimal((totalAmountMicros / (double) (1000 * 1000)) / days).setScale(2,
                        BigDecimal.ROUND_HALF_UP);
            }

            BigDecimal dayPriceKopecks = dayPriceDecimal.setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            String priceDay =
                    priceCode + " " + formatAmount(dayPriceKopecks);
            longSpan = replacePlaceholder(longSpan, "%price_day%", priceDay);
        }

        if (text.indexOf("%price_month%") >= 0) {
            // The monthly price is always the total divided by 12, whatever the period: 299.00
            // gives 24.9166…, shown as 24.92.
            BigDecimal monthPriceDecimal = (new BigDecimal((totalAmountMicros / (double) (1000 * 1000)) / 12));
            BigDecimal monthPriceKopecks = monthPriceDecimal.setScale(2,
                    BigDecimal.ROUND_HALF_UP).setScale(2, RoundingMode.HALF_UP);
            String priceMonth =
                    priceCode + " " +  formatAmount(monthPriceKopecks);
            longSpan = replacePlaceholder(longSpan, "%price_month%", priceMonth);
        }

        return longSpan;
    }

    /**
     * RecyclerView may merge several notifyItemChanged payloads into one list. Only a list made up
     * entirely of PAYLOAD_REFRESH takes the colour-only path; an empty list or any other payload
     * runs the full bind through convert.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position,
                                       List payloads) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // 如果只有局部刷新要求则只更新选中状态
        if (!payloads.isEmpty()) {
            boolean onlyRefresh = true;
            for (Object payload : payloads) {
                if (payload != PAYLOAD_REFRESH) {
                    onlyRefresh = false;
                    break;
                }
            }
            if (onlyRefresh) {
                // This uses the bind position directly, so only the row colours change; texts,
                // progress bar and click handler stay as the last full bind set them.
                updateItemSelection(viewHolder, position);
                return;
            }
        }
        // 否则执行常规绑定
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public final void setNewData(List data) {
        super.setNewData(data);
        // Runs after super.setNewData so that getData returns the new list, and resets the pending
        // one-time click for its default row.
        initDefaultSelection();
    }
}
