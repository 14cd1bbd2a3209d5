package com.eb.worker.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * Shows an HTML fragment scaled to the screen width; images are shrunk to fit.
     */
    public static void getHtmlStr(String html, WebView webView) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /**
     * Loads the page at url. Links open inside the same view instead of a browser.
     */
    public static void getHtml(String url, WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
