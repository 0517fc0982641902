/*
 * Binds subscription offers into a list of cards, each a Google product with offers and pricing
 * phases, a SKU detail entry, or a loading placeholder, and reports card clicks to an
 * OnProductClickListener. convert sends each item down one bind path. Product cards take their
 * title, note, badge and button text from a matching remote package config when it has them, and
 * otherwise fall back to strings chosen by billing period. Price templates carry %price%,
 * %price_day% and %price_month% tokens, which buildPriceText replaces with amounts computed from
 * micros and styled with spans. The row chosen in the constructor gets a pulsing button, whose
 * animation is kept in the button's tag so the attach and detach callbacks can restart or cancel
 * it.
 */
package com.jalnoren.plugin.sydetix.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.SubscribePageConfigBean;
import com.jalnoren.app.inithelper.config.VipPkgExtConfigBean;
import com.jalnoren.bean.GooglePricingPhasesBean;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.plugin.sydetix.bean.ProductItem;
import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Google 内购产品的列表适配器
 */
public class ProductAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {

    /**
     * Receives card clicks. It stays null until setOnProductClickListener is called, and every
     * call site checks it before use.
     */
    private OnProductClickListener listener;
    /**
     * Index of the row whose button pulses and which, for SKU rows, is reported as the default; -1
     * means none. It is assigned only in the constructor.
     */
    private int selectedPosition = -1;
    /**
     * Becomes true on the first SKU row click and is never reset in this class. While it is false,
     * binding the selected SKU row reports that row to the listener.
     */
    private boolean skuClicked = false;

    public ProductAdapter(@Nullable List<ProductItem> data, SubscribePageConfigBean configBean) {
        super(R.layout.gp_item_product, data);
        //默认选择指定套餐
        if (CollectionUtil.isNoEmpty(data) && configBean != null && !TextUtils.isEmpty(configBean.getDefaultPackageSku())) {
            // Preselects the first row that matches the configured default package SKU. With an
            // empty list, no config or a blank default, selectedPosition stays -1.
            for (int i = 0; i < data.size(); i++) {
                ProductItem item = data.get(i);
                GoogleProductBean productBean = item.getProductBean();
                // A row with a product bean is matched only by its product id. The SKU detail is
                // checked only when there is no product bean.
                if (productBean != null) {
                    if (TextUtils.equals(productBean.getId(), configBean.getDefaultPackageSku())) {
                        selectedPosition = i;
                        break;
                    }
                } else {
                    GoogleSkuDetail skuDetail = item.getSkuDetail();
                    if (skuDetail != null && TextUtils.equals(skuDetail.getSku(), configBean.getDefaultPackageSku())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 转为字符串，大于等于10000的金额就不要小数点了
     */
    private String formatAmount(BigDecimal amount) {
        // Truncates toward zero only to test the size. For example, 12345.678 becomes 12345 and
        // prints as "12345", while 99.995 keeps two places with HALF_UP and prints "100.00". A
        // value such as 9999.999 truncates to 9999, so it takes the two-decimal branch and prints
        // "10000.00".
        BigDecimal integerAmount = amount.setScale(0, RoundingMode.DOWN);
        if (integerAmount.doubleValue() >= 10000) {
            // stripTrailingZeros turns 12000 into 1.2E+4, and toPlainString prints it back as
            // "12000".
            return integerAmount.stripTrailingZeros().toPlainString();
        } else {
            return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
    }

    /**
     * 进行内购产品信息的显示
     */
    private void bindProductItem(BaseViewHolder helper, GoogleProductBean bean) {
        // A card with no first offer, or no first pricing phase for that offer, has nothing to
        // price, so it is hidden rather than removed.
        SydeTixOfferBean offerBean = bean.getFirstOfferBean();
        if (offerBean == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        GooglePricingPhasesBean pricingPhasesBean = offerBean.getFirstPricingPhasesBean();
        if (pricingPhasesBean == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a recycled holder may have been hidden by an
        // earlier bind.
        helper.itemView.setVisibility(View.VISIBLE);
        //判断是否是年付款
        boolean isYear = isYearly(pricingPhasesBean.getBillingPeriod());

        // The lookup uses the offer's tags, so a config entry aimed at one of this offer's
        // discount tags wins over the plain entry for the SKU.
        VipPkgExtConfigBean vipPkgExtConfigBean = findVipPkgConfig(bean.getId(), offerBean.getTagList());
        KidsLogUtil.d(KidsLogTag.Google_Billing, "【订阅】套餐ID：" + bean.getId());
        KidsLogUtil.d(KidsLogTag.Google_Billing, "【订阅】标签列表：" + KidsGsonUtil.toJsonInLog(offerBean.getTagList()));
        KidsLogUtil.d(KidsLogTag.Google_Billing, "【订阅】配置：" + KidsGsonUtil.toJsonInLog(vipPkgExtConfigBean));

        //外层点击监听
        final int position = helper.getAdapterPosition();
        ViewGroup content = helper.getView(R.id.content_layout);
        // Yearly cards use the year background, and every other period, including quarterly, uses
        // the month one.
        helper.setBackgroundRes(R.id.content_layout, isYear ? R.drawable.gp_bg_product_year : R.drawable.gp_bg_product_month);

        TextView titleTv = helper.getView(R.id.title_tv);
        // A configured title goes through buildPriceText, so it may embed price tokens. With a
        // zero price and a token, the title becomes empty text.
        if (vipPkgExtConfigBean != null && !TextUtils.isEmpty(vipPkgExtConfigBean.getTitle())) {
            titleTv.setText(buildPriceText(
                    vipPkgExtConfigBean.getTitle(),
                    pricingPhasesBean.getFormattedPriceCode(),
                    pricingPhasesBean.getPriceAmountMicros(),
                    pricingPhasesBean.getBillingPeriod(),
                    false,
                    true));
        } else {
            //标题
            if (isYear) {
                //默认标题
                titleTv.setText(R.string.subscribe_product_title_default_year);
            } else if (isQuarterly(pricingPhasesBean.getBillingPeriod())) {
                //默认标题
                titleTv.setText(R.string.subscribe_product_title_default_quarterly);
            } else if (isMonthly(pricingPhasesBean.getBillingPeriod())) {
                //默认标题
                titleTv.setText(R.string.subscribe_product_title_default_month);
            } else {
                //使用Google的套餐名称
                titleTv.setText(bean.getName());
            }
        }

        // The configured annotation counts only when its built text is non-empty. An empty
        // template, or one whose tokens cannot be filled, falls through to the default note below.
        boolean hasAnnotation = false;
        TextView annotationTv = helper.getView(R.id.annotation_tv);
        if (vipPkgExtConfigBean != null) {
            Spannable annotationSpannable = buildPriceText(
                    vipPkgExtConfigBean.getAnnotationText(),
                    pricingPhasesBean.getFormattedPriceCode(),
                    pricingPhasesBean.getPriceAmountMicros(),
                    pricingPhasesBean.getBillingPeriod(),
                    false,
                    true);
            if (annotationSpannable.length() > 0) {
                hasAnnotation = true;
                annotationTv.setText(annotationSpannable);
            }
        }
        if (!hasAnnotation) {
            // A first-time offer shows the original, undiscounted price in the note. Periods that
            // are neither yearly nor monthly, such as "P3M", get an empty note.
            if (offerBean.isFirstOffer()) {
                GooglePricingPhasesBean firstOriginPhasesBean = offerBean.getOriginPricePhasesBean();
                if (firstOriginPhasesBean != null) {
                    String price = firstOriginPhasesBean.getFormattedPrice();
                    if (isYear) {
                        annotationTv.setText(annotationTv.getResources().getString(R.string.subscribe_product_mark_offer_year, price));
                    } else if (isMonthly(pricingPhasesBean.getBillingPeriod())) {
                        annotationTv.setText(annotationTv.getResources().getString(R.string.subscribe_product_mark_offer_month, price));
                    } else {
                        annotationTv.setText("");
                    }
                } else {
                    // Every branch sets some text, even an empty string, so a recycled holder
                    // never keeps the note of another product.
                    annotationTv.setText("");
                }
            } else {
                // Plans that are not first-time offers use this phase's own formatted price. A
                // free trial quotes that price through the trial strings; otherwise fixed year or
                // month strings without a price are shown.
                String price = pricingPhasesBean.getFormattedPrice();
                if (offerBean.isFreeTrial()) {
                    if (isYear) {
                        annotationTv.setText(annotationTv.getResources().getString(R.string.subscribe_product_mark_free_trial_year, price));
                    } else if (isMonthly(pricingPhasesBean.getBillingPeriod())) {
                        annotationTv.setText(annotationTv.getResources().getString(R.string.subscribe_product_mark_free_trial_month, price));
                    } else {
                        annotationTv.setText("");
                    }
                } else {
                    if (isYear) {
                        annotationTv.setText(R.string.subscribe_product_mark_year);
                    } else if (isMonthly(pricingPhasesBean.getBillingPeriod())) {
                        annotationTv.setText(R.string.subscribe_product_mark_month);
                    } else {
                        annotationTv.setText("");
                    }
                }
            }
        }

        TextView markTv = helper.getView(R.id.mark_tv);
        // The badge uses the config text when there is one. Otherwise yearly cards show the
        // computed saving, such as "-50%", and all other cards hide it.
        if (vipPkgExtConfigBean != null && !TextUtils.isEmpty(vipPkgExtConfigBean.getMarkText())) {
            markTv.setText(vipPkgExtConfigBean.getMarkText());
            markTv.setVisibility(View.VISIBLE);
            markTv.setBackgroundResource(isYear ? R.drawable.gp_ic_product_mark_year : R.drawable.gp_ic_product_mark_month);
        } else {
            if (isYear) {
                // computeYearlySavingText scans the whole data list, so the badge depends on which
                // monthly and yearly products are present.
                String saveText = computeYearlySavingText();
                if (TextUtils.isEmpty(saveText)) {
                    markTv.setVisibility(View.GONE);
                } else {
                    markTv.setVisibility(View.VISIBLE);
                    markTv.setText(saveText);
                    markTv.setBackgroundResource(R.drawable.gp_ic_product_mark_year);
                }
            } else {
                markTv.setVisibility(View.GONE);
            }
        }
        TextView priceTv = helper.getView(R.id.price_tv);
        String subscribeText;
        if (isYear) {
            // The literal "%price%" is passed as the format argument so the resource text keeps a
            // token. buildPriceText then replaces that token with the styled price.
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_year, "%price%");
        } else if (isQuarterly(pricingPhasesBean.getBillingPeriod())) {
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_quarter, "%price%");
        } else {
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_month, "%price%");
        }
        // isRealTime enlarges and bolds only the number, not the currency code, and hasColor
        // colours both.
        priceTv.setText(buildPriceText(subscribeText,
                pricingPhasesBean.getFormattedPriceCode(),
                pricingPhasesBean.getPriceAmountMicros(),
                pricingPhasesBean.getBillingPeriod(),
                true,
                true));

        TextView oldPriceTv = helper.getView(R.id.old_price_tv);
        // The struck-through original price appears only for first-time offers that have an
        // original-price phase. In every other case the view is cleared so recycled text does not
        // linger.
        if (offerBean.isFirstOffer()) {
            GooglePricingPhasesBean firstOriginPhasesBean = offerBean.getOriginPricePhasesBean();
            if (firstOriginPhasesBean != null) {
                if (isYear) {
                    subscribeText = priceTv.getResources().getString(R.string.subscribe_product_year, "%price%");
                } else if (isQuarterly(pricingPhasesBean.getBillingPeriod())) {
                    subscribeText = priceTv.getResources().getString(R.string.subscribe_product_quarter, "%price%");
                } else {
                    subscribeText = priceTv.getResources().getString(R.string.subscribe_product_month, "%price%");
                }
                // hasColor is false here, so the accent colour does not compete with the muted
                // colour and strikethrough laid over the whole text just below. The enlarged bold
                // number is kept.
                Spannable oldSpannable = buildPriceText(subscribeText,
                        firstOriginPhasesBean.getFormattedPriceCode(),
                        firstOriginPhasesBean.getPriceAmountMicros(),
                        firstOriginPhasesBean.getBillingPeriod(),
                        true,
                        false);
                // Both spans run from 0 to the length, so the currency code, the number and the
                // period text are all muted and struck through.
                oldSpannable.setSpan(new ForegroundColorSpan(0x99124461), 0, oldSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                oldSpannable.setSpan(new StrikethroughSpan(), 0, oldSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                oldPriceTv.setText(oldSpannable);
            } else {
                oldPriceTv.setText("");
            }
        } else {
            oldPriceTv.setText("");
        }

        // The resolved button text is written onto the config object returned by ConfigInitHelper.
        // The same object is handed to the listener on click, so it already carries that text.
        if (vipPkgExtConfigBean != null) {
            vipPkgExtConfigBean.setBtnFormattedText(buildPriceText(
                    vipPkgExtConfigBean.getBtnText(),
                    pricingPhasesBean.getFormattedPriceCode(),
                    pricingPhasesBean.getPriceAmountMicros(),
                    pricingPhasesBean.getBillingPeriod(),
                    false,
                    true).toString());
        }

        //格式化按钮文本
        TextView button = helper.getView(R.id.btn_tv);
        // A config button template that resolves to empty text falls back to the defaults below,
        // for example when the price is zero and the template has a token.
        if (vipPkgExtConfigBean != null && !TextUtils.isEmpty(vipPkgExtConfigBean.getBtnFormattedText())) {
            button.setText(vipPkgExtConfigBean.getBtnFormattedText());
        } else {
            // A free trial takes precedence over a first-time offer when both flags are set. The
            // day count is turned into a string for the format argument.
            if (offerBean.isFreeTrial()) {
                int days = offerBean.getFreeTrailDay();
                button.setText(button.getContext().getString(R.string.subscribe_product_free_trial, days + ""));
            } else if (offerBean.isFirstOffer()) {
                button.setText(R.string.subscribe_product_go_offer);
            } else {
                button.setText(R.string.newpop_subs);
            }
        }
        button.setBackgroundResource(isYear ? R.drawable.gp_bg_product_year_btn : R.drawable.gp_bg_product_month_btn);
        // The lambda captures the adapter position read at bind time and the beans resolved above.
        // The listener therefore gets the same values this card displayed.
        content.setOnClickListener(view -> onProductClicked(position,
                bean,
                offerBean,
                pricingPhasesBean,
                vipPkgExtConfigBean,
                view));

        // The animation and tag are cleared first so that a recycled holder that no longer shows
        // the selected row neither pulses nor restarts on attach.
        button.clearAnimation();
        button.setTag(null);
        if (selectedPosition == position) {
            // Scales between 90% and 105% around the centre every 500 ms and reverses forever,
            // until it is cleared on rebind or cancelled on detach.
            ScaleAnimation anim = new ScaleAnimation(0.9f,
                    1.05f,
                    0.9f,
                    1.05f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            anim.setDuration(500);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            button.startAnimation(anim);
            // The tag is how onViewAttachedToWindow and onViewDetachedFromWindow find this
            // animation again.
            button.setTag(anim);
        }
    }

    /**
     * 查找对应的配置
     */
    @Nullable
    private VipPkgExtConfigBean findVipPkgConfig(String sku, @NonNull List<String> tags) {
        // Walks every config entry for this SKU. An entry whose discount tag is among the offer's
        // tags ends the loop and is returned; otherwise the first entry with an empty discount tag
        // is kept as the result. For example, with entries tagged "" and then "t1" and offer tags
        // ["t1"], the untagged entry is stored first and then replaced by the tagged one. With no
        // match, or no list from ConfigInitHelper, the result is null.
        List<VipPkgExtConfigBean> configBeanList = ConfigInitHelper.getInstance().getVipPkgExtConfigBeanList();
        VipPkgExtConfigBean resultBean = null;
        if (configBeanList != null) {
            for (VipPkgExtConfigBean configBean : configBeanList) {
                if (TextUtils.equals(configBean.getPackageSku(), sku)) {
                    if (tags.contains(configBean.getDiscountTag())) {
                        resultBean = configBean;
                        break;
                    } else if (resultBean == null) {
                        if (TextUtils.isEmpty(configBean.getDiscountTag())) {
                            resultBean = configBean;
                        }
                    }
                }
            }
        }
        return resultBean;
    }

    /**
     * 构建套餐介绍文本
     */
    @NonNull
    private SpannableStringBuilder buildPriceText(String sourceText,
                                                  String priceCode,
                                                  long priceAmount,
                                                  String billingPeriod,
                                                  boolean isRealTime,
                                                  boolean hasColor) {
        // Empty or null templates yield empty text, which the callers treat as having no config
        // text.
        if (TextUtils.isEmpty(sourceText)) {
            return new SpannableStringBuilder("");
        }
        // A zero price cannot fill a token, so any template that contains one collapses to empty
        // text. Text without tokens is returned unchanged.
        if (priceAmount == 0) {
            if (sourceText.contains("%price%") || sourceText.contains("%price_day%") || sourceText.contains("%price_month%")) {
                return new SpannableStringBuilder("");
            } else {
                return new SpannableStringBuilder(sourceText);
            }
        }
        SpannableStringBuilder resultSpannable = new SpannableStringBuilder(sourceText);
        // Each token is replaced only at its first occurrence. replacePriceToken leaves the text
        // unchanged when the token is absent.
        resultSpannable = replacePriceToken(resultSpannable,
                "%price%",
                priceCode,
                formatAmount(divideMicros(priceAmount, 1)),
                isRealTime,
                hasColor);
        // The per-day price divides by the period in days. For example, 29,990,000 micros over
        // "P1Y" gives 29.99 / 365 = 0.082..., which rounds to 0.08, so "%price_day%" becomes the
        // currency code followed by "0.08".
        if (sourceText.indexOf("%price_day%") >= 0) {
            int billingPeriodDays = parseBillingPeriodDays(billingPeriod);
            // A period that cannot be parsed returns here, before %price_month% is handled, so
            // such tokens stay in the text as written.
            if (billingPeriodDays <= 0) {
                return resultSpannable;
            }
            BigDecimal dayPrice = divideMicros(priceAmount, billingPeriodDays).setScale(2, RoundingMode.HALF_UP);
            resultSpannable = replacePriceToken(resultSpannable,
                    "%price_day%",
                    priceCode,
                    formatAmount(dayPrice),
                    isRealTime,
                    hasColor);
        }
        if (sourceText.indexOf("%price_month%") >= 0) {
            // Divides by 12 whatever the billing period. For example, 29,990,000 micros gives
            // 29.99 / 12 = 2.499..., which rounds HALF_UP to 2.50.
            BigDecimal dayPrice = divideMicros(priceAmount, 12).setScale(2, RoundingMode.HALF_UP);
            resultSpannable = replacePriceToken(resultSpannable,
                    "%price_month%",
                    priceCode,
                    formatAmount(dayPrice),
                    isRealTime,
                    hasColor);
        }
        return resultSpannable;
    }

    /**
     * 解析订阅周期的天数
     */
    private int parseBillingPeriodDays(String billingPeriod) {
        // Reads an ISO 8601 style period by dropping "P" and taking the number before the unit,
        // counting 365-day years and 30-day months. "P1Y" gives 365, "P3M" gives 90, "P2W" gives
        // 14 and "P7D" gives 7.
        try {
            String number = billingPeriod.replace("P", "");
            if (number.contains("Y")) {
                return IntegerUtil.str2Int(number.replace("Y", "")) * 365;
            } else if (number.contains("M")) {
                return IntegerUtil.str2Int(number.replace("M", "")) * 30;
            } else if (number.contains("W")) {
                return IntegerUtil.str2Int(number.replace("W", "")) * 7;
            } else if (number.contains("D")) {
                return IntegerUtil.str2Int(number.replace("D", ""));
            }
        } catch (Exception e) {
            // A null period throws NullPointerException at replace and lands here. Such failures
            // give 0, as does a string containing none of Y, M, W or D.
            KidsLogUtil.printStackTrace(e);
        }
        return 0;
    }

    /**
     * 进行SkuDetail信息的显示
     */
    private void bindSkuDetail(BaseViewHolder helper, GoogleSkuDetail bean) {
        // A row with neither a product bean nor a SKU detail reaches this method with null and is
        // hidden.
        if (bean == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        // With an empty tag list no discount tag can ever be contained, so only config entries
        // with an empty discount tag can match.
        VipPkgExtConfigBean vipPkgExtConfigBean = findVipPkgConfig(bean.getSku(), new ArrayList<>());
        //外层点击监听
        final int position = helper.getAdapterPosition();
        ViewGroup content = helper.getView(R.id.content_layout);
        // SKU rows use the yearly background and the accent price colour whatever their period.
        helper.setBackgroundRes(R.id.content_layout, R.drawable.gp_bg_product_year);

        TextView titleTv = helper.getView(R.id.title_tv);
        titleTv.setText(bean.getName());

        TextView priceTv = helper.getView(R.id.price_tv);
        priceTv.setTextColor(0xffdd4706);
        // The store's preformatted price string goes straight into the template, so SKU rows get
        // no token replacement and no span styling.
        String priceStr = bean.getPrice();
        String subscribeText;
        if (isYearly(bean.getSubscribePeriod())) {
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_year, priceStr);
        } else if (isQuarterly(bean.getSubscribePeriod())) {
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_quarter, priceStr);
        } else {
            subscribeText = priceTv.getResources().getString(R.string.subscribe_product_month, priceStr);
        }
        priceTv.setText(subscribeText);

        TextView markTv = helper.getView(R.id.mark_tv);
        if (vipPkgExtConfigBean != null && !TextUtils.isEmpty(vipPkgExtConfigBean.getMarkText())) {
            markTv.setText(vipPkgExtConfigBean.getMarkText());
            markTv.setVisibility(View.VISIBLE);
            // The badge background here depends on whether the row is first, not on the billing
            // period.
            markTv.setBackgroundResource(helper.getAdapterPosition() == 0 ? R.drawable.gp_ic_product_mark_year : R.drawable.gp_ic_product_mark_month);
        } else {
            markTv.setVisibility(View.GONE);
        }

        // The lambda captures the adapter position read at bind time.
        content.setOnClickListener(view -> onSkuClicked(position, bean, vipPkgExtConfigBean, view));
        // Reports the default SKU to the listener every time this row is bound, until the user
        // clicks a SKU row. The listener can therefore receive it more than once.
        if (selectedPosition == position && listener != null && !skuClicked) {
            listener.onSkuClick(position, bean, vipPkgExtConfigBean);
        }
    }

    /**
     * 进行价格的替换
     */
    private SpannableStringBuilder replacePriceToken(SpannableStringBuilder sourceSpannable,
                                                     String token,
                                                     String priceCode,
                                                     String priceStr,
                                                     boolean isRealTime,
                                                     boolean hasColor) {
        if (sourceSpannable == null) {
            return null;
        }
        // Only the first occurrence of the token is found and replaced; any second copy stays as
        // plain text.
        int tokenIndex = sourceSpannable.toString().indexOf(token);
        if (tokenIndex >= 0) {
            try {
                // For example, "%price%/yr" with code "US$" and price "29.99" becomes
                // "US$29.99/yr". With tokenIndex 0, the size and bold spans cover 3 to 8, the
                // number only, and the colour span covers 0 to 8, code included.
                sourceSpannable = sourceSpannable.replace(tokenIndex, tokenIndex + token.length(), priceCode + priceStr);
                if (isRealTime) {
                    // The spans are set after replace so that their offsets refer to the new text.
                    sourceSpannable.setSpan(new RelativeSizeSpan(1.666f), tokenIndex + priceCode.length(), tokenIndex + (priceCode + priceStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sourceSpannable.setSpan(new StyleSpan(Typeface.BOLD), tokenIndex + priceCode.length(), tokenIndex + (priceCode + priceStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (hasColor) {
                    sourceSpannable.setSpan(new ForegroundColorSpan(0xffdd4706), tokenIndex, tokenIndex + (priceCode + priceStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Any failure while replacing or styling is logged and makes the result null.
                KidsLogUtil.printStackTrace(e);
                return null;
            }
        }
        return sourceSpannable;
    }

    /**
     * 订阅金额除以一个数字
     */
    private BigDecimal divideMicros(long priceAmount, int count) {
        // A zero count returns the micros value itself as a BigDecimal, without dividing. The
        // callers shown pass 1, 12 or a positive day count.
        if (count == 0) {
            return new BigDecimal(priceAmount);
        }
        // Converts micros to currency units in double arithmetic, then rounds to two places
        // HALF_UP. For example, 9,990,000 micros with count 1 gives 9.99.
        return new BigDecimal(priceAmount / 1000000.0 / count).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Google商品信息的点击事件
     */
    private void onProductClicked(int position,
                                  GoogleProductBean productBean,
                                  SydeTixOfferBean offerBean,
                                  GooglePricingPhasesBean pricingPhasesBean,
                                  VipPkgExtConfigBean configBean,
                                  View view) {
        // Plays the click sound, notifies the listener, then rebinds every row so all cards
        // redraw.
        KidsSoundManager.getInstance().play(SoundType.OptionClick);
        if (listener != null) {
            listener.onProductClick(position, productBean, offerBean, pricingPhasesBean, configBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Sku信息的点击事件
     */
    private void onSkuClicked(int position, GoogleSkuDetail bean, VipPkgExtConfigBean configBean, View view) {
        KidsSoundManager.getInstance().play(SoundType.OptionClick);
        // Set before the listener call and the rebind, so rebinding the selected SKU row does not
        // report the default again.
        skuClicked = true;
        if (listener != null) {
            listener.onSkuClick(position, bean, configBean);
        }
        notifyDataSetChanged();
    }

    /**
     * 正在加载的对象显示
     */
    private void bindLoading(BaseViewHolder helper, ProductItem bean) {
        // Placeholders are forced visible because the holder may have been hidden by a product
        // bind. Its click listener is also removed so a recycled card cannot fire a stale product
        // click.
        helper.itemView.setVisibility(View.VISIBLE);
        //取消事件的点击
        helper.getView(R.id.content_layout).setOnClickListener(null);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // The first placeholder gets the yearly background and the rest the monthly one, chosen by
        // position rather than by product.
        helper.setBackgroundRes(R.id.content_layout, helper.getAdapterPosition() == 0 ? R.drawable.gp_bg_product_year : R.drawable.gp_bg_product_month);
    }

    /**
     * 判断是否是月付款
     */
    private boolean isMonthly(String billingPeriod) {
        // Matches any period containing "1M", so "P1M" counts as monthly while "P3M" does not.
        if (TextUtils.isEmpty(billingPeriod)) {
            return false;
        }
        return billingPeriod.contains("1M");
    }

    /**
     * 计算年的节约百分比
     */
    @Nullable
    private String computeYearlySavingText() {
        // Scans all rows. When several yearly or monthly products exist, the last one of each kind
        // wins.
        List<ProductItem> data = getData();
        if (data.isEmpty()) {
            return null;
        }
        long monthPriceMicro = 0;
        long yearPriceMicro = 0;
        for (ProductItem item : data) {
            GoogleProductBean productBean = item.getProductBean();
            if (productBean == null) {
                continue;
            }
            if (productBean.getFirstOfferBean() == null) {
                continue;
            }
            if (productBean.getFirstOfferBean().getFirstPricingPhasesBean() == null) {
                continue;
            }
            GooglePricingPhasesBean pricingPhasesBean = productBean.getFirstOfferBean().getFirstPricingPhasesBean();
            if (isYearly(pricingPhasesBean.getBillingPeriod())) {
                yearPriceMicro = pricingPhasesBean.getPriceAmountMicros();
            } else if (isMonthly(pricingPhasesBean.getBillingPeriod())) {
                monthPriceMicro = pricingPhasesBean.getPriceAmountMicros();
            }
        }
        // If either price is missing or zero there is no badge, which also avoids dividing by a
        // zero monthly price.
        if (yearPriceMicro == 0 || monthPriceMicro == 0) {
            return null;
        }
        //根据年的总金额算出每月价格，与月付价格比较得出百分比
        float yearPrice = yearPriceMicro / 12.0f;
        // For example, monthly 4,990,000 and yearly 29,990,000 micros give a per-month yearly cost
        // of 2,499,166.7. The saving is (4,990,000 − 2,499,166.7) / 4,990,000 × 100 ≈ 49.9, which
        // rounds HALF_UP to 50.
        float savePercent = (monthPriceMicro - yearPrice) / monthPriceMicro * 100;
        BigDecimal decimal = new BigDecimal(savePercent).setScale(0, RoundingMode.HALF_UP);
        // stripTrailingZeros can turn 50 into 5E+1, and toPlainString prints it back as "50",
        // giving "-50%".
        return "-" + decimal.stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * 判断是否是季度付款
     */
    private boolean isQuarterly(String billingPeriod) {
        // Matches any period containing "3M", such as "P3M".
        if (TextUtils.isEmpty(billingPeriod)) {
            return false;
        }
        return billingPeriod.contains("3M");
    }

    /**
     * 实际的内容显示
     */
    private void bindContent(BaseViewHolder helper, ProductItem item) {
        // The progress bar is hidden first because the holder may last have shown a loading
        // placeholder. A product bean takes precedence over a SKU detail.
        helper.getView(R.id.progressBar).setVisibility(View.GONE);
        if (item.getProductBean() != null) {
            bindProductItem(helper, item.getProductBean());
        } else {
            bindSkuDetail(helper, item.getSkuDetail());
        }
    }

    /**
     * 判断是否是年付款
     */
    private boolean isYearly(String billingPeriod) {
        // Any period containing "Y", such as "P1Y", counts as yearly. Wherever the period tests
        // are chained, isYearly is checked before the quarterly and monthly tests.
        if (TextUtils.isEmpty(billingPeriod)) {
            return false;
        }
        return billingPeriod.contains("Y");
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItem item) {
        try {
            // Placeholders and real content share one layout, so each bind path sets its own
            // visibility, click handling and background.
            if (item.isLoading()) {
                bindLoading(helper, item);
            } else {
                bindContent(helper, item);
            }
        } catch (Exception e) {
            // An exception while binding a row is logged and its message passed to
            // FirebasePao.crashLog instead of propagating out of the bind.
            KidsLogUtil.printStackTrace(e);
            FirebasePao.crashLog(e.getMessage());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Cancels the pulse kept in the button tag when the row leaves the window. The tag is
            // left in place, so reattaching can restart it.
            TextView btnTv = holder.getView(R.id.btn_tv);
            if (btnTv != null) {
                Object tag = btnTv.getTag();
                if (tag instanceof ScaleAnimation) {
                    ScaleAnimation anim = (ScaleAnimation) tag;
                    anim.cancel();
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            // Restarts the stored pulse for a reattached row. Rows whose last bind cleared the tag
            // stay still.
            TextView btnTv = holder.getView(R.id.btn_tv);
            if (btnTv != null) {
                Object tag = btnTv.getTag();
                if (tag instanceof ScaleAnimation) {
                    ScaleAnimation anim = (ScaleAnimation) tag;
                    btnTv.startAnimation(anim);
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * onSkuClick is also called without a click, while the selected SKU row is bound and no SKU
     * row has been clicked yet.
     */
    public interface OnProductClickListener {
        void onSkuClick(int position, GoogleSkuDetail skuDetail, VipPkgExtConfigBean configBean);

        void onProductClick(int position,
                            GoogleProductBean productBean,
                            SydeTixOfferBean offerBean,
                            GooglePricingPhasesBean pricingPhasesBean,
                            VipPkgExtConfigBean configBean);
    }
}
