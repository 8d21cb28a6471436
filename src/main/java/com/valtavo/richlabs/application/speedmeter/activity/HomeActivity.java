/*
 * Shows one line with the byte count DataService stored for the current month, read once at
 * creation; formatFileSize renders 2300 bytes as "2.30 kB".
 */
package com.valtavo.richlabs.application.speedmeter.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.richlabs.application.speedmeter.service.DataService;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("This month: " + Formatter.formatFileSize(this, DataService.monthTotal(this)));
        setContentView(text);
    }
}
