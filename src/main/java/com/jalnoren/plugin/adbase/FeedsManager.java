package com.jalnoren.plugin.adbase;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.FeedAdProduceEvent;
import com.jalnoren.service.coloring.api.ad.interfaces.ShowFeedsIntent;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;

import kotlin.jvm.functions.Function1;

/**
 * The colour lists' feed ads: one native ad of the list-feed placement (26) at a time, loaded through
 * the native strategy. The colour ad holders wait for {@link FeedAdProduceEvent} when none is ready.
 */
public final class FeedsManager {
    static final int PLACEMENT = 26;
    private static BNative feeds;

    private FeedsManager() {
    }

    public static boolean isEnabled() {
        return AdManager2.INSTANCE.canShowAd(PLACEMENT);
    }

    /** Starts a load unless feeds are off or one is loading, loaded or showing. */
    public static void load() {
        BNative current = feeds;
        if (!isEnabled() || (current != null && (current.isLoading() || current.isLoaded() || current.isShowing()))) {
            return;
        }
        BNative ad = new BNative();
        ad.setParam(new AdParam.Native());
        ad.setAdPlacementId(String.valueOf(PLACEMENT));
        ad.setListener(new BBaseListener() {
            @Override
            public void onLoad(BAdInfo adInfo) {
                KidsRxBus.post(new FeedAdProduceEvent(), null);
            }
        });
        feeds = ad;
        ad.load(null);
    }

    /** Whether a loaded ad waits; if not, a load starts. */
    public static boolean hasAvailable() {
        BNative current = feeds;
        if (current != null && current.isLoaded()) {
            return true;
        }
        load();
        return false;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void show(Activity activity, ViewGroup parent, Function1 addAction) {
        BNative current = feeds;
        boolean shown = current != null && activity != null && parent != null && current.show(activity, parent);
        if (addAction != null) {
            addAction.invoke(shown ? new ShowFeedsIntent.Success(null) : new ShowFeedsIntent.Failed());
        }
    }

    /** Closes the shown ad; the next holder's ask loads another. */
    public static void close(Activity activity) {
        BNative current = feeds;
        if (current != null && current.isShowing()) {
            current.close(activity);
            feeds = null;
        }
    }

    public static void pause(Activity activity) {
        if (feeds != null) {
            feeds.pause(activity);
        }
    }

    public static void resume(Activity activity) {
        if (feeds != null) {
            feeds.resume(activity);
        }
    }
}
