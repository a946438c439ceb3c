/*
 * Forwards every broadcast it receives to a single NetworkListener, ignoring the intent's action
 * and extras; which broadcasts arrive depends on how the receiver is registered.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver{

    private NetworkListener listener;

    public interface NetworkListener{
        void onNetWorkStateChange();
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are dropped while no listener is set.
        if(listener != null) listener.onNetWorkStateChange();
    }
}
