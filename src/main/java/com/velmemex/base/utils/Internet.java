/*
 * Answers whether the device's active network is a connected Wi-Fi or mobile network, through one
 * shared instance.
 */
package com.velmemex.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络: whether the connected network is Wi-Fi or mobile data.
 */
public class Internet {
    private static final Internet instance = new Internet();

    public static Internet getInstance() {
        return instance;
    }

    public boolean isWIFI(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobile(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false, and only the active network is
        // checked, so a type that is not active counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }
}
