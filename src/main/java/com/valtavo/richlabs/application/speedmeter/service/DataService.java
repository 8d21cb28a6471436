/*
 * Once a second while it runs, adds the growth in the device's total received plus sent bytes to a
 * preference keyed by year and month, which monthTotal reads back. isRunning is true from create
 * to destroy.
 */
package com.valtavo.richlabs.application.speedmeter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.Date;

public class DataService extends Service implements Runnable {

    public static boolean isRunning;
    private final Handler handler = new Handler();
    private long last = traffic();

    private static String month() {
        return String.format("%tY-%<tm", new Date());
    }

    public static long monthTotal(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(month(), 0);
    }

    private static long traffic() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    @Override
    public void onCreate() {
        isRunning = true;
        run();
    }

    @Override
    public void run() {
        long now = traffic();
        // The baseline comes from construction, and a drop adds nothing but still resets it: 1000,
        // then 3000, 500 and 800 stores 2000 + 0 + 300 = 2300.
        if (now > last) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(month(), monthTotal(this) + now - last).apply();
        }
        last = now;
        // Repeats every second on the looper of the thread that built the service, until onDestroy
        // removes this callback.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
