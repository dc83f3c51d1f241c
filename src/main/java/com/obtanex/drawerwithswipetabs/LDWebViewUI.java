package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Web page screen LDMenus opens with the "url" and "activity" extras. Written from LDMenus' calls only: it shows the page of the "url" extra.
 */
public class LDWebViewUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ld_web_view_ui);
        WebView webView = findViewById(R.id.web_ld_web_view_ui);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
