/*
 * Shows the whole "results" preference written by SpeedTestActivity, one dated line per successful
 * test with the newest first, or a placeholder when nothing is stored.
 */
package com.valtavo.richlabs.application.speedmeter.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SpeedTestResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("results", "No speed tests yet"));
        setContentView(text);
    }
}
