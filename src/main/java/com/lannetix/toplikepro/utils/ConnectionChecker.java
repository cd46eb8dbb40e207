/*
 * Reports whether the device is online by asking the connectivity system service about the active
 * network.
 */
package com.lannetix.toplikepro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {

    private Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnected() {
        // Asked again on every call, so the result follows network changes.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) and a network that exists but is not connected both count as
        // offline.
        return info != null && info.isConnected();
    }
}
