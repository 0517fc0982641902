package callback;

import com.jalnoren.interfaces.OrderBindCheckCallBack;

/**
 * The default bodies of OrderBindCheckCallBack's onLogin and onApplyDelete, which implementations
 * that have nothing to add hand their call to: neither does anything.
 */
public final class AdDataRefreshRequestDsl {

    public static void onLogin(OrderBindCheckCallBack callBack, String message) {
    }

    public static void onApplyDelete(OrderBindCheckCallBack callBack, String message) {
    }
}
