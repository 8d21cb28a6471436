/*
 * Service that stops any running tunnel through VpnController when the app's task is removed from
 * recents, then stops itself; binding is not supported.
 */
package com.valtavo.richlabs.application.helperManager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import core.vpn.client.app.tunnel.VpnController;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        VpnController.INSTANCE.stop();
        stopSelf();
    }
}
