/*
 * Turns each connectivity broadcast into a network code, 0 for none or unavailable, 1 for Wi-Fi
 * and 2 for mobile data. It posts that code as a string on the "network_type" LiveEventBus
 * channel. The active network is read from the application context, not from the context passed to
 * onReceive.
 */
package com.branelin.huaxu.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.base.App;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {




  public int getNetworkType() {
    int netType = 0;
    ConnectivityManager connectivityManager =  (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return netType;
    }
    //判断是 wifi 还是 mobile 网络
    if (networkInfo.isAvailable()) {
      // Any other connection type, such as Ethernet, stays at 0.
      if (networkInfo.getType()  ==  ConnectivityManager.TYPE_WIFI) {
        netType = 1;
      }
      if (networkInfo.getType()  ==  ConnectivityManager.TYPE_MOBILE) {
        netType = 2;
      }
    }
    return netType;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    LiveEventBus.get("network_type").post(getNetworkType()+"");
  }
}
