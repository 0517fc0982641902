/*
 * Copies Google Play Billing library objects (ProductDetails, Purchase, PurchaseHistoryRecord,
 * SkuDetails) into the app's own bean types, using static methods that share no state and need no
 * call order. toProductBean walks each subscription offer and its pricing phases. It keeps only
 * offers that have at least one phase, and returns null when none remain. The two purchase
 * converters copy fields one for one, while toSkuDetail also parses the raw JSON to pick a display
 * name. The private constructor means the class is only used through these static methods.
 */
package billing.convert;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.bean.GooglePricingPhasesBean;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：订阅转换bean
 */
public class BillingConverter {

    private BillingConverter() {

    }

    /**
     * ProductDetails转为GoogleProductBean
     *
     * @param productDetails 谷歌对象
     * @return GoogleProductBean
     */
    @Nullable
    public static GoogleProductBean toProductBean(ProductDetails productDetails) {
        // The plain product fields are copied first, but this bean is only returned if at least
        // one usable offer is collected below; otherwise it is discarded.
        GoogleProductBean productBean = new GoogleProductBean();
        productBean.setId(productDetails.getProductId());
        productBean.setType(productDetails.getProductType());
        productBean.setName(productDetails.getName());
        productBean.setDescription(productDetails.getDescription());
        productBean.setTitle(productDetails.getTitle());
        List<SydeTixOfferBean> offerBeans = new ArrayList<>();
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        // When the offer list is null, nothing is collected, so the empty-offer branch below
        // returns null for the product.
        if (subscriptionOfferDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
                SydeTixOfferBean offerBean = new SydeTixOfferBean();
                offerBean.setToken(subscriptionOfferDetails.getOfferToken());
                offerBean.setTagList(subscriptionOfferDetails.getOfferTags());
                List<GooglePricingPhasesBean> pricingPhasesBeans = new ArrayList<>();
                // Phases are copied in list order, so the bean list keeps the order the library
                // reports; priceAmountMicros is the price times one million, for example 4990000
                // for 4.99.
                List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    GooglePricingPhasesBean pricingPhasesBean = new GooglePricingPhasesBean();
                    pricingPhasesBean.setBillingCycleCount(pricingPhase.getBillingCycleCount());
                    pricingPhasesBean.setBillingPeriod(pricingPhase.getBillingPeriod());
                    pricingPhasesBean.setFormattedPrice(pricingPhase.getFormattedPrice());
                    pricingPhasesBean.setPriceAmountMicros(pricingPhase.getPriceAmountMicros());
                    pricingPhasesBean.setPriceCurrencyCode(pricingPhase.getPriceCurrencyCode());
                    pricingPhasesBean.setRecurrenceMode(pricingPhase.getRecurrenceMode());
                    pricingPhasesBeans.add(pricingPhasesBean);
                }
                // An offer with no pricing phases is dropped rather than stored empty. For
                // example, if there are two offers and one has zero phases, only the other one
                // reaches offerBeans.
                if (!pricingPhasesBeans.isEmpty()) {
                    offerBean.setPricingPhasesList(pricingPhasesBeans);
                    offerBeans.add(offerBean);
                }
            }
        }
        // If every offer was dropped or none existed, the product is treated as unusable.
        // AioSubscribePoint.productError receives the product id and the details' toString(), and
        // the caller gets null, as the @Nullable annotation signals.
        if (!offerBeans.isEmpty()) {
            productBean.setOfferList(offerBeans);
        } else {
            AioSubscribePoint.productError(productDetails.getProductId(), productDetails.toString());
            return null;
        }
        return productBean;
    }

    /**
     * PurchaseHistoryRecord转为GooglePurchaseBean
     *
     * @param purchaseHistoryRecord 谷歌对象
     * @return GooglePurchaseBean
     */
    public static GooglePurchaseBean fromPurchaseHistoryRecord(PurchaseHistoryRecord purchaseHistoryRecord) {
        // Only the fields copied here are set from a history record. Order id, package name,
        // purchase state and the auto-renewing flag are not filled, so beans built this way should
        // not be relied on for them.
        GooglePurchaseBean googlePurchaseBean = new GooglePurchaseBean();
        googlePurchaseBean.setQuantity(purchaseHistoryRecord.getQuantity());
        googlePurchaseBean.setPurchaseToken(purchaseHistoryRecord.getPurchaseToken());
        googlePurchaseBean.setSignature(purchaseHistoryRecord.getSignature());
        googlePurchaseBean.setPurchaseTime(purchaseHistoryRecord.getPurchaseTime());
        googlePurchaseBean.setProducts(purchaseHistoryRecord.getProducts());
        googlePurchaseBean.setDeveloperPayload(purchaseHistoryRecord.getDeveloperPayload());
        googlePurchaseBean.setOriginalJson(purchaseHistoryRecord.getOriginalJson());
        return googlePurchaseBean;
    }

    /**
     * Purchase转为GooglePurchaseBean
     *
     * @param purchase 谷歌对象
     * @return GooglePurchaseBean
     */
    public static GooglePurchaseBean fromPurchase(Purchase purchase) {
        // Copies every field the history converter copies, plus the order id, package name,
        // purchase state and auto-renewing flag.
        GooglePurchaseBean googlePurchaseBean = new GooglePurchaseBean();
        googlePurchaseBean.setOrderId(purchase.getOrderId());
        googlePurchaseBean.setPackageName(purchase.getPackageName());
        googlePurchaseBean.setQuantity(purchase.getQuantity());
        googlePurchaseBean.setPurchaseState(purchase.getPurchaseState());
        googlePurchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        googlePurchaseBean.setSignature(purchase.getSignature());
        googlePurchaseBean.setPurchaseTime(purchase.getPurchaseTime());
        googlePurchaseBean.setProducts(purchase.getProducts());
        googlePurchaseBean.setAutoRenewing(purchase.isAutoRenewing());
        googlePurchaseBean.setDeveloperPayload(purchase.getDeveloperPayload());
        googlePurchaseBean.setOriginalJson(purchase.getOriginalJson());
        return googlePurchaseBean;
    }

    /**
     * SkuDetails转为GoogleSkuDetail
     *
     * @param skuDetails 谷歌对象
     * @return GoogleSkuDetail
     */
    public static GoogleSkuDetail toSkuDetail(SkuDetails skuDetails) {
        GoogleSkuDetail skuDetail = new GoogleSkuDetail();
        skuDetail.setSku(skuDetails.getSku());
        skuDetail.setDescription(skuDetails.getDescription());
        skuDetail.setOriginalPrice(skuDetails.getOriginalPrice());
        skuDetail.setPrice(skuDetails.getPrice());
        skuDetail.setTitle(skuDetails.getTitle());
        skuDetail.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
        skuDetail.setType(skuDetails.getType());
        skuDetail.setSubscribePeriod(skuDetails.getSubscriptionPeriod());
        try {
            // optString returns an empty string when the raw JSON has no "name" key, so a missing
            // name and an empty name both fall back to the title below.
            String name = new JSONObject(skuDetails.getOriginalJson()).optString("name");
            if (TextUtils.isEmpty(name)) {
                skuDetail.setName(skuDetails.getTitle());
            } else {
                skuDetail.setName(name);
            }
        } catch (JSONException e) {
            // A JSONException from malformed original JSON is rethrown unchecked, so it reaches
            // the caller instead of yielding a partly filled detail.
            throw new RuntimeException(e);
        }
        return skuDetail;
    }

}
