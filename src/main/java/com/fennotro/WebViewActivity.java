/*
 * Shows a web page in a WebView inside an activity with an up button. The action-bar title and the
 * address come from the "Title" and "Url" intent extras, and both must be present for anything to
 * load. The back key walks the WebView's history before leaving the activity.
 */
package com.fennotro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import web.CustomWebViewClient;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.webview);
        // JavaScript is enabled for every loaded page, and navigation is routed through
        // CustomWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new CustomWebViewClient(this));

        Intent intent = getIntent();
        // If either extra is absent, the view stays blank and the action bar keeps its default
        // title.
        if (intent.hasExtra("Title") && intent.hasExtra("Url")) {
            String title = intent.getStringExtra("Title");
            String url = intent.getStringExtra("Url");

            getSupportActionBar().setTitle(title);
            webView.loadUrl(url);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back here, so it also leaves the activity rather than walking page
        // history.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back in the page history. Only when there is none does the activity
        // handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
