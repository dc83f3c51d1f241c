/*
 * WebViewClient that keeps navigation inside the WebView by loading each requested URL itself and
 * returning true; load errors are ignored, and page completion only calls the base implementation.
 */
package com.obtanex.drawerwithswipetabs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

    class ViewPdf$RetrivePDFfromUrl$1 extends WebViewClient {
        ViewPdf$RetrivePDFfromUrl$1() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
