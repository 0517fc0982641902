/*
 * Listens for connectivity broadcasts and tells registered listeners the current network class:
 * Wi-Fi, mobile data or none. register installs a single NetworkChang receiver on the application
 * context. Each broadcast logs the state, refreshes NetUtil's active-network state, computes
 * getNetType and hands that value to every listener. getNetType decides whether any usable network
 * exists from the active network's capabilities. isWiFiActive then separates Wi-Fi from mobile
 * data using the per-type NetworkInfo.
 */
package com.ralbetec.jalnoren.base.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetChangeManager {

    public static final NetChangeManager instance = new NetChangeManager();
    public final CopyOnWriteArrayList<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until register runs and reset to null by unRegister; the null check keeps register from
     * adding a second receiver.
     */
    public NetworkChang netReceiver;

    public static NetChangeManager getInstance() {
        return instance;
    }

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int netType);
    }

    public class NetworkChang extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // One try block covers the whole loop, so an exception from one listener skips the
            // listeners after it.
            CopyOnWriteArrayList<NetWorkChangeListener> listeners = NetChangeManager.this.listeners;
            try {
                // getNetString calls getNetType itself, so the type is computed twice per
                // broadcast: once for the log and once for listeners.
                LogUtil.d("BBHelper", "网络发送变化：" + getNetString());
                NetUtil.refreshNetActiveState();
                int netType = getNetType();
                if (listeners != null && listeners.size() > 0) {
                    for (NetWorkChangeListener listener : listeners) {
                        listener.onNetChange(context, intent, netType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 没有网络 */
    public static final int NET_TYPE_NONE = 3;

    /** 移动数据 */
    public static final int NET_TYPE_TRAFFIC = 2;

    /** wifi网络 */
    public static final int NET_TYPE_WIFI = 1;

    /**
     * 获取当前的网络状态 3：没有网络 1：WIFI网络 2：移动数据
     *
     * @return int
     */
    public final int getNetType() {
        // NET_TYPE_NONE is the result whenever a service or capability object is missing, or when
        // anything throws.
        int netType = NET_TYPE_NONE;
        try {
            Context context = BBHelper.getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return netType;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) {
                return netType;
            }
            // A network counts as connected straight away only if it has internet capability and
            // the system has validated it.
            boolean connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // An unvalidated network still counts if it uses a Wi-Fi, VPN, cellular or Ethernet
            // transport. The capabilities are fetched a second time for this check.
            if (!connected) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return netType;
                }
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                if (capabilities == null) {
                    return netType;
                }
                boolean transport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                if (!transport) {
                    return netType;
                }
            }
            // Any connected network that isWiFiActive does not report as Wi-Fi is classed as
            // mobile data. This includes an Ethernet or VPN network.
            if (isWiFiActive()){
                return NET_TYPE_WIFI;
            }
            return NET_TYPE_TRAFFIC;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;

    }
    public String getNetString(){
        String netString = "无网络";
        int type = getNetType();
        if (type == NET_TYPE_WIFI){
            netString = "WIFI";
        }else if (type == NET_TYPE_TRAFFIC){
            netString = "数据网络";
        }
        return netString;
    }

    /**
     * 判定WiFi网络是否连接
     *
     * @return boolean false:没有连接wifi, true：已连接wifi
     */
    @SuppressLint("MissingPermission")
    public boolean isWiFiActive() {
        try {
            Context context = BBHelper.getAppContext();
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (service == null) {
                return false;
            }
            ConnectivityManager manager = (ConnectivityManager) service;
            // If getNetworkInfo returns null, getState throws, and the catch below turns that into
            // false.
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = networkInfo.getState();
            // A Wi-Fi link that is still connecting already counts as active.
            if (wifiState == NetworkInfo.State.CONNECTING || wifiState == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void addListener(NetWorkChangeListener listener) {
        // Null listeners and listeners already in the list are ignored, so each listener is
        // notified once per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetWorkChangeListener listener) {
        listeners.remove(listener);
    }

    public void register() {
        if (netReceiver == null) {
            // Register network-change receiver
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netReceiver = new NetworkChang();
            try {
                BBHelper.getAppContext().registerReceiver(netReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    public void unRegister() {
        if (netReceiver != null) {
            // Unregisters from the same application context used by register, then clears the
            // field so register can install a fresh receiver.
            BBHelper.getAppContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }
}
