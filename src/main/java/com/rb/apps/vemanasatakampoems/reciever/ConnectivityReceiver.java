package com.rb.apps.vemanasatakampoems.reciever;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, asked of the system ConnectivityManager
 * through the application context that FaceActivity hands in.
 */
public class ConnectivityReceiver {
    public static Context context;

    public static boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
