/*
 * Runs one download test per creation: it shows "Testing", reads the configured URL to its end on
 * a background thread, then shows the rate or a failure text. Any exception, even mid-download,
 * skips the write, so only successes are prepended with their date to "results".
 */
package com.valtavo.richlabs.application.speedmeter.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lekamix.vpn.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class SpeedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Testing");
        setContentView(text);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        new Thread(() -> {
            String result = "Speed test failed";
            try (InputStream in = new URL(getString(R.string.speed_test_url)).openStream()) {
                // Timing starts after the stream opens, so connection setup is not counted.
                long start = System.nanoTime(), bits = 0;
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0; ) bits += n * 8;
                // Bits times 1e3 over nanoseconds is megabits per second: 33,554,432 bits in
                // 500,000,000 ns gives "67.11 Mbps", with the default locale's decimal mark.
                result = String.format("%.2f Mbps", bits * 1e3 / (System.nanoTime() - start));
                prefs.edit().putString("results", new Date() + "  " + result + "\n" + prefs.getString("results", "")).apply();
            } catch (Exception ignored) {
            }
            String shown = result;
            runOnUiThread(() -> text.setText(shown));
        }).start();
    }
}
