/*
 * Holds at most one pending deep-link URL taken from an incoming intent and routes it.
 * handleIntent stores the intent's data string only when nothing is pending, and routes it at once
 * only if the current activity is the top activity; otherwise handlePendingScheme must be called
 * later to route and clear it.
 */
package com.jalnoren.plugin.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.KidsUrlUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;

import java.util.Map;

import app.route.RouteLinkClient;
import timber.log.Timber;

public class SchemeManager {

    /**
     * Volatile plus the double null check make lazy creation thread-safe.
     */
    public static volatile SchemeManager instance;
    public String pendingUrl;

    public static SchemeManager getInstance() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A new link is ignored while another is still pending.
        if (!TextUtils.isEmpty(pendingUrl)) {
            return;
        }
        String dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            return;
        }
        if (TextUtils.isEmpty(pendingUrl)) {
            pendingUrl = dataString;
            Activity activity = ActivityManager.currentActivity;
            if (activity != null && activity == ActivityManager.getTopActivity()) {
                handlePendingScheme();
            }
        }
    }


    public final void handlePendingScheme() {
        if (TextUtils.isEmpty(pendingUrl)) {
            return;
        }
        Timber.Forest.d("处理Scheme:" + pendingUrl);
        try {
            if (!TextUtils.isEmpty(pendingUrl)) {
                Map<?, ?> map = KidsUrlUtil.parseQueryParams(pendingUrl);
                // Routes the URL-decoded "protocol" query parameter; a failure is only logged, and
                // pendingUrl is cleared anyway, so a bad link is not retried.
                String decode = Uri.decode((String) map.get("protocol"));
                new RouteLinkClient("Scheme").withUrl(decode).execute(); // the app's route table answers the link
            }
        } catch (Exception e) {
            KidsLog.e(e, false);
        }
        pendingUrl = null;
    }
}
