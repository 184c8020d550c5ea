/*
 * Refreshes GlobalApplication.bNetworkStatus from NetworkUtil each time a broadcast arrives, so
 * readers of that flag see current connectivity.
 */
package com.si.junagadhtourism.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This receiver sets status flag of network connection
 *
 */
public class NetworkStatusIndicator extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean status= NetworkUtil.getConnectivityStatusString(context);
        GlobalApplication.bNetworkStatus=status;
    }

}
