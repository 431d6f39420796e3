/*
 * Full-screen WebView that takes its title and page address from the webTITLE and webURL extras,
 * which Utils.openWebView sets.
 */
package com.jaltanex.harsimrankaur.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at extra webURL, titled by extra webTITLE.
 */
public class WebLinkActivity extends RazrActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a client, tapping a link would hand it to another app instead of loading it
        // here.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("webTITLE"));
        webView.loadUrl(getIntent().getStringExtra("webURL"));
    }
}
