/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service, and returns false whenever that service cannot be obtained.
 */
package com.quamevik.iknowwho.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

    public static boolean isConnected(Context context) {
    	boolean connected = false;
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
        } catch (Exception e) {
            return connected;
        }
        // A null NetworkInfo means there is no active network, so it counts as disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        connected = networkInfo != null && networkInfo.isConnected();
        return connected;
    }
}
