/*
 * Watches network connectivity and passes each state change on to registered page objects.
 * initModule seeds Constant.networkState, then registers a ConnectivityManager callback built by
 * NetWorkCallBackReceiver: the default-network callback on API 26 and up, and a request-based
 * callback below that. Pages register through registerPageNetWorkChangeListener, which reads the
 * @NetWorkMonitor filter from their netWorkStateChangeCallback method and stores it in the
 * listeners map, keyed by the page object. postNetState walks that map and calls each listener
 * whose filter holds the incoming state code. destroyModule unregisters the callback and nulls the
 * map, after which registering and posting do nothing.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.bean.NetWorkStateReceiverBean;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;
import com.ralbetec.android.networkchange.receiver.NetWorkCallBackReceiver;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetWorkChangeImpl implements IBBNetWorkChange {

    public NetWorkCallBackReceiver callbackReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Keyed by the page object itself, so its equals/hashCode decide what counts as a duplicate.
     * The ConcurrentHashMap lets postNetState iterate without ConcurrentModificationException
     * while entries are added or removed.
     */
    public ConcurrentHashMap<Object, NetWorkStateReceiverBean> listeners = new ConcurrentHashMap<>();

    /**
     * Once listeners is nulled here, every other method skips its map work. initModule never
     * recreates the map, so after a re-init no page listener can be registered or notified.
     */
    @Override
    public final void destroyModule() {
        if (callbackReceiver!= null) {
            callbackReceiver = null;
        }
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Any callback left from an earlier call is unregistered before a new one is built, so
     * repeated calls keep only one callback registered with ConnectivityManager.
     */
    @Override
    public final void initModule() {
        Constant.networkState = NetWorkStateUtil.getNetStateCode();
        final Context mContext = BBModuleManager.getContext();
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (networkCallback != null) {
                try {
                    cm.unregisterNetworkCallback(networkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                networkCallback = null;
            }
            //8.0(API26)及以上注册默认网络回调，低版本按网络请求注册回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callbackReceiver = new NetWorkCallBackReceiver();
                networkCallback = callbackReceiver.createNetworkCallback();
                try {
                    //注册网络监听回调
                    cm.registerDefaultNetworkCallback(networkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callbackReceiver = new NetWorkCallBackReceiver();
                networkCallback = callbackReceiver.createNetworkCallback();
                // The request is built with no extra criteria, so the builder's defaults decide
                // which networks the callback hears about.
                NetworkRequest request = new NetworkRequest.Builder().build();
                try {
                    //注册网络监听回调
                    cm.registerNetworkCallback(request, networkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //记录异常情况
            ErrorLogger.logError("BBNetWorkChange#initMonitor#mContext is null");
        }
    }

    /**
     * A listener is called at most once per post, even if its filter lists the code twice, because
     * of the break. For example, with the default filter {2, 1, 0}, stateCode 1 reaches the
     * listener and stateCode 3 does not.
     */
    @Override
    public final void postNetState(int netType, final int stateCode) {
        if (listeners != null) {
            Set<Object> keys = listeners.keySet();
            if (keys != null) {
                Iterator<Object> keysIt = keys.iterator();
                while (keysIt.hasNext()) {
                    final Object curKey = keysIt.next();
                    // listeners is read once into a local because destroyModule can set it to null
                    // while this loop runs.
                    final ConcurrentHashMap<Object, NetWorkStateReceiverBean> curListeners = listeners;
                    if (curKey != null && curListeners != null) {
                        final NetWorkStateReceiverBean bean = curListeners.get(curKey);
                        if (bean != null) {
                            int[] codeArray = bean.codes;
                            for (int code : codeArray) {
                                if (code == stateCode) {
                                    final INetWorkStateChangeListener listener = bean.listener;
                                    if (listener != null) {
                                        listener.netWorkStateChangeCallback(netType, stateCode);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An object already in the map is ignored, so the filter from its first registration stays
     * until it is unregistered.
     */
    @Override
    public final void registerPageNetWorkChangeListener(Object object) {
        if (object != null && listeners != null && !listeners.containsKey(object)) {
            INetWorkStateChangeListener netWorkChangeListener = null;
            try {
                // If the object does not implement INetWorkStateChangeListener, the
                // ClassCastException is caught and the listener stays null. The bean can still be
                // stored, but postNetState then never calls it.
                netWorkChangeListener = (INetWorkStateChangeListener) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class clzz = object.getClass();
            Method superMethod = null;
            // Only the direct superclass is searched. getDeclaredMethod finds non-public methods
            // but not inherited ones, so a callback declared higher up the hierarchy is not found.
            if (clzz.getSuperclass() != null) {
                try {
                    superMethod = clzz.getSuperclass().getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            Method method = null;

            try {
                method = clzz.getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            NetWorkStateReceiverBean bean = null;
            //优先使用子类自身声明的方法
            if (method != null || superMethod != null) {
                // The subclass's own declaration wins, so its @NetWorkMonitor filter replaces the
                // superclass's. If only the superclass declares the method, the superclass's
                // annotation is used.
                if (method != null) {
                    superMethod = method;
                }
                if (superMethod != null) {
                    NetWorkMonitor netWorkMonitor = superMethod.getAnnotation(NetWorkMonitor.class);
                    bean = new NetWorkStateReceiverBean();
                    //设置默认过滤状态
                    bean.codes = new int[]{2, 1, 0};
                    if (netWorkMonitor != null) {
                        int[] states = netWorkMonitor.monitorFilter();
                        bean.codes = states;
                    }
                    bean.extra = object;
                    bean.listener = netWorkChangeListener;
                }
            }

            // bean stays null only when neither the class nor its direct superclass declares
            // netWorkStateChangeCallback(int, int). In that case the object is never registered.
            if (bean != null) {
                listeners.put(object, bean);
            }
        }
    }

    /**
     * Removing an unknown object changes nothing, and after destroyModule the call does nothing at
     * all.
     */
    @Override
    public final void unregisterPageNetWorkChangeListener(Object object) {
        if (object != null && listeners != null) {
            if (listeners.containsKey(object)) {
                listeners.remove(object);
            }
        }
    }
}
