/*
 * Singleton handler for purchase-history query responses. On OK it converts each record to a
 * GooglePurchaseBean through BillingConverter. It stores the whole list under the history key and
 * posts a success event that carries the same list. On any other code it only logs and posts a
 * failure event with a null list, leaving the stored history as it was. Subscribers must therefore
 * check the success flag before reading the list.
 */
package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseHistoryListEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;

import java.util.ArrayList;
import java.util.List;

import billing.convert.BillingConverter;

public class PurchaseHistoryListener implements PurchaseHistoryResponseListener {

    private static volatile PurchaseHistoryListener instance;

    public static PurchaseHistoryListener getInstance() {
        if (instance == null) {
            synchronized (PurchaseHistoryListener.class) {
                if (instance == null) {
                    instance = new PurchaseHistoryListener();
                }
            }
        }
        return instance;
    }

    private PurchaseHistoryListener() {
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                          @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null record list is logged as "无"; otherwise the log shows the record count.
            KidsLogUtil.d(KidsLogTag.Google_Billing, "查询订阅历史成功：" + (purchaseHistoryRecords == null ? "无" : (purchaseHistoryRecords.size() + "个")));

            // A null record list still yields an empty list, which overwrites any previously
            // stored history.
            List<GooglePurchaseBean> list = new ArrayList<>();
            if (purchaseHistoryRecords != null) {
                for (PurchaseHistoryRecord record : purchaseHistoryRecords) {
                    list.add(BillingConverter.fromPurchaseHistoryRecord(record));
                }
            }
            // Stored before posting, so a subscriber that reads the store when the event arrives
            // sees the new list.
            KidsSpUtil.set(SpKeyGoogle.GooglePayPurchaseHistoryList, list);
            KidsRxBus.post(new GooglePayPurchaseHistoryListEvent(true, list));
        } else {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "查询订阅历史失败：" + billingResult);
            KidsRxBus.post(new GooglePayPurchaseHistoryListEvent(false, null));
        }
    }
}
