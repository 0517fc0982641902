package com.jalnoren.net;

import android.text.TextUtils;

import com.jalnoren.utils.UrlUtil;

import java.util.Collections;
import java.util.List;

/**
 * Host of the home-page request (Package/KidsRecommend) and the backup hosts tried in turn when a
 * request to the current one fails. Only the world API host is known, so there is no backup.
 */
public class KidsHostTester {
    private static volatile KidsHostTester instance;

    private final List<String> hosts = Collections.singletonList(UrlUtil.getWorldApiHost());
    private volatile int index;

    public static KidsHostTester getInstance() {
        if (instance == null) {
            synchronized (KidsHostTester.class) {
                if (instance == null) {
                    instance = new KidsHostTester();
                }
            }
        }
        return instance;
    }

    public String getHost() {
        return hosts.get(index);
    }

    /** True when url goes to the current host and a backup host is left. */
    public boolean canRetry(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(getHost()) && index + 1 < hosts.size();
    }

    /** Moves to the next backup host and returns it, or null when none is left. */
    public synchronized String getRetryHost(String url) {
        if (!canRetry(url)) {
            return null;
        }
        index++;
        return getHost();
    }
}
