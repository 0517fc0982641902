/*
 * Listens for connectivity broadcasts and classifies the device as disconnected, on mobile only,
 * on Wi-Fi only or on both. It reports the result through setNetState, which forwards only real
 * changes to BBNetWorkChange and records them in the static Constant.networkState. The result goes
 * through StateHandler after a one-second delay, and each new broadcast cancels the previously
 * queued message, so a burst settles on the last state. Message codes are 0, 2, 4 and 5, while the
 * stored states are 0, 2 and 1, with 1 covering both Wi-Fi cases.
 */
package com.ralbetec.android.networkchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;

import java.lang.ref.WeakReference;

import com.ralbetec.android.networkchange.Constant;

public class NetWorkStateChangeReceiver extends BroadcastReceiver {

  private Context context;

  public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equalsIgnoreCase(CONNECTIVITY_ACTION)) {
      this.context = context;
      // The first matching broadcast this receiver instance sees only sets the flag and reports
      // nothing.
      if (!initialized) {
        initialized = true;
        return;
      }

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        //获得网络连接服务ConnectivityManager is responsible for interacting with network connection
        //在AndroidManifest.xml中必须声明相应权限
        ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
          return;
        }
        //获取mInfo连接的状态。在AndroidManifest.xml中必须加入“android.permission.ACCESS_NETWORK_STATE”权限
        NetworkInfo wifiNetInfo = null;
        NetworkInfo mobileNetInfo = null;
        try {
          wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
          mobileNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // If either network's info cannot be read, nothing is posted.
        if (wifiNetInfo == null || mobileNetInfo == null) {
          return;
        } else if (wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
          // The older API path applies the state at once, before the delayed message is queued.
          onBothConnected();
        } else if (wifiNetInfo.isConnected() && !mobileNetInfo.isConnected()) {
          onWifiOnly();
        } else if (!wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
          onMobileOnly();
        } else {
          onDisconnected();
        }

        // Cancels the previously queued code, so only the latest classification survives the
        // one-second wait.
        handler.removeMessages(pendingNetState);
        // Stored state 1 maps back to message code 4. For example, Wi-Fi only sets 1, queues 4,
        // and the handler's onWifiOnly then finds no change.
        pendingNetState = Constant.networkState == 1 ? 4 : Constant.networkState;
        handler.sendEmptyMessageDelayed(pendingNetState, 1000);

      } else {
        //API不低于LOLLIPOP时
        ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
          return;
        }

        Network[] networks = connectivity.getAllNetworks();

        // Stays 0 (disconnected) when there are no networks or none is connected.
        int status = 0;

        if (networks != null) {
          boolean hasWifi = false;
          boolean hasMobile = false;

          // The order of networks does not matter: mobile then Wi-Fi gives 2 then 5, and Wi-Fi
          // then mobile gives 4 then 5.
          for (int i = 0; i < networks.length; i++) {
            NetworkInfo netInfo = connectivity.getNetworkInfo(networks[i]);

            if (netInfo == null) {
              continue;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && netInfo.isConnected()) {
              hasMobile = true;
              if (hasWifi) {
                status = 5;
              } else {
                status = 2;
              }
            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI
                && netInfo.isConnected()) {
              hasWifi = true;
              if (hasMobile) {
                status = 5;
              } else {
                status = 4;
              }
            }
          }
        }

        handler.removeMessages(pendingNetState);
        pendingNetState = status;
        handler.sendEmptyMessageDelayed(pendingNetState, 1000);
      }
    }
  }

  /**
   * Maps delayed message codes to the state callbacks and ignores any other code. It uses the
   * no-argument Handler constructor, so it runs on the looper of the thread that builds the
   * receiver.
   */
  class StateHandler extends Handler {
    WeakReference<NetWorkStateChangeReceiver> receiverRef;

    private StateHandler(NetWorkStateChangeReceiver receiver) {
      this.receiverRef = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // Does nothing once the receiver has been collected.
      if (receiverRef == null) {
        return;
      }

      NetWorkStateChangeReceiver receiver = receiverRef.get();
      if (receiver == null) {
        return;
      }

      switch (msg.what) {
        case 0:
          receiver.onDisconnected();
          break;
        case 2:
          receiver.onMobileOnly();
          break;
        case 4:
          receiver.onWifiOnly();
          break;
        case 5:
          receiver.onBothConnected();
          break;
      }
    }
  }

  /**
   * Posts only real changes, passing the old state before storing the new one.
   * Constant.networkState is static, so every receiver shares it.
   */
  public void setNetState(int state) {
    if (Constant.networkState == state) {
      // 这次状态没有变化
      return;
    }
    BBNetWorkChange.getInstance(ModuleManager.getAppContext()).postNetState(Constant.networkState, state);
    Constant.networkState = state;
  }

  /**
   * Tracked per receiver instance, so each newly created receiver skips its own first broadcast.
   */
  private boolean initialized = false;
  private StateHandler handler = new StateHandler(this);
  /**
   * Starts at 0, so the first removeMessages call targets code 0.
   */
  private int pendingNetState;

  private void onBothConnected() {
    // Both-connected reports the same stored state as Wi-Fi only.
    setNetState(1);
  }

  private void onWifiOnly() {
    setNetState(1);
  }

  private void onDisconnected() {
    setNetState(0);
  }

  private void onMobileOnly() {
    setNetState(2);
  }
}
