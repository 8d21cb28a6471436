/*
 * Minimal browser built in code, with a single-line address field stacked above a WebView.
 * Submitting the field loads a guessed URL, and Back walks the WebView history before leaving for
 * home_controller.
 */
package com.valtavo.richlabs.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.richlabs.application.homeManager.home_controller;

public class MainActivity extends AppCompatActivity {

    public EditText address;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        address = new EditText(this);
        address.setSingleLine();
        address.setOnEditorActionListener((v, actionId, event) -> {
            webView.loadUrl(URLUtil.guessUrl(address.getText().toString()));
            return true;
        });
        webView = new WebView(this);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        layout.addView(address);
        layout.addView(webView);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, it opens home_controller and finishes this page.
            startActivity(new Intent(this, home_controller.class));
            finish();
        }
    }
}
