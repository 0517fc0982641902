/*
 * Gives Glide connectivity monitors driven by the app's RxBus. build makes a new monitor on each
 * call. The monitor subscribes to the NET_WIFI event in onStart and unregisters in onStop; the
 * registered flag turns repeated starts or stops into no-ops. On each event, the
 * NetworkChangeListener reports KidsNetUtil.connected to Glide's listener.
 */
package com.jalnoren.color.utils.https;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

import io.reactivex.functions.Consumer;

public class KidsConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    public final ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        return new KidsConnectivityMonitorFactory.KidsConnectivityMonitor(context, listener);
    }

    public class KidsConnectivityMonitor implements ConnectivityMonitor {

        /**
         * True between a subscribing onStart and the next onStop, which keeps the subscribe and
         * unregister calls paired.
         */
        public boolean registered;
        public final ConnectivityListener listener;

        public KidsConnectivityMonitor(@NonNull Context context, @NonNull ConnectivityListener listener) {
            context.getApplicationContext();
            this.listener = listener;
        }

        @Override
        public final void onDestroy() {
        }

        @Override
        public final void onStart() {
            if (registered) {
                return;
            }
            // The monitor itself is the subscription key; onStop passes the same object to
            // unregister.
            KidsRxBus.observeEvent(KidsConnectivityMonitor.this, KidsEvent.NET_WIFI, new NetworkChangeListener(KidsConnectivityMonitor.this));
            registered = true;
        }

        @Override
        public final void onStop() {
            if (!registered) {
                return;
            }
            // Drops every RxBus subscription keyed by this monitor.
            KidsRxBus.unregister(KidsConnectivityMonitor.this);
            registered = false;
        }
    }

    /** On a network change event, tells Glide's listener whether the network is connected now. */
    public static class NetworkChangeListener implements Consumer<Object> {
        public final KidsConnectivityMonitor monitor;

        public NetworkChangeListener(KidsConnectivityMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void accept(Object event) {
            // The event payload is ignored; the shared connected flag is read when the event
            // arrives.
            monitor.listener.onConnectivityChanged(KidsNetUtil.connected);
        }
    }
}
