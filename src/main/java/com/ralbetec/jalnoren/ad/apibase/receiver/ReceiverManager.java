/*
 * Keeps one download-broadcast receiver per registered Context in a process-wide singleton, so
 * that the same Context can later unregister it. registerReceiver builds a key from the Context's
 * class name and hash code. It then registers a new SystemDownloadReceiver for download-complete
 * and notification-click broadcasts and stores it under that key. unregisterReceiver rebuilds the
 * same key to find that receiver and unregister it. Both calls catch and print any exception, so a
 * failure never reaches the caller.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiverManager {
    /**
     * Keyed by "<class name>-<hashCode>" of the Context; each list holds the receivers registered
     * for that Context.
     */
    private Map<String, List<BroadcastReceiver>> receiverMap = new HashMap<>();

    public static ReceiverManager getDefault() {
        return SingletonHolder.getInstance();
    }

    public void registerReceiver(Context context) {
        try {
            String key = context.getClass().getName() + "-" + context.hashCode();
            LogUtil.e("BbAd", () -> registrationText(key));
            SystemDownloadReceiver systemDownloadReceiver = new SystemDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            context.registerReceiver(systemDownloadReceiver, intentFilter);
            List<BroadcastReceiver> list = new ArrayList<>();
            list.add(systemDownloadReceiver);
            // put replaces any earlier list under the same key, so after two calls with one
            // Context only the newer receiver is tracked here.
            receiverMap.put(key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String registrationText(String key) {
        return "注册广播: " + key;
    }

    public void unregisterReceiver(Context context) {
        try {
            String key = context.getClass().getName() + "-" + context.hashCode();
            boolean remove = false;
            List<BroadcastReceiver> receivers = receiverMap.get(key);
            if (receivers != null) {
                Iterator<BroadcastReceiver> it = receivers.iterator();
                while (it.hasNext()) {
                    BroadcastReceiver receiver = it.next();
                    // Only receivers of these two types are unregistered, and the map entry is
                    // dropped only when at least one of them was removed.
                    if (receiver instanceof SystemDownloadReceiver || receiver instanceof SystemPackageReceiver) {
                        context.unregisterReceiver(receiver);
                        it.remove();
                        remove = true;
                    }
                }
                if (remove) {
                    receiverMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final ReceiverManager instance = new ReceiverManager();

        private SingletonHolder() {
        }

        public static ReceiverManager getInstance() {
            return instance;
        }
    }
}
