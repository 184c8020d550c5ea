package com.si.junagadhtourism.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * It is used for finding out whether the device is connected to a network
 */
public class NetworkUtil {

    public static boolean getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when there is an active network and it is connected. With no active network it
        // is false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
