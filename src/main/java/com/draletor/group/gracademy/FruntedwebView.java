/*
 * Shows one web page in a WebView. onCreate sets up the view and loads whatever pageUrl returns,
 * so a subclass changes only the address by overriding pageUrl.
 */
package com.draletor.group.gracademy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a front-end page in a WebView: "baseURL" with a relative "url", or an absolute "url"
 * alone.
 */
public class FruntedwebView extends AppCompatActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruntedweb_view);
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are enabled for the loaded pages. The plain WebViewClient
        // keeps link taps inside this WebView instead of handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(pageUrl());
    }

    protected String pageUrl() {
        String baseURL = getIntent().getStringExtra("baseURL");
        String url = getIntent().getStringExtra("url");
        // Without a "baseURL" extra, the "url" extra is used as it is. With one, the two are
        // joined, e.g. "site/" and "page" give "site/page".
        if (baseURL != null) {
            url = baseURL + url;
        }
        return url;
    }
}
