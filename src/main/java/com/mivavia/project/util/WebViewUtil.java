/*
 * Prepares WebViews and wraps HTML fragments as full pages sized for a phone. formatFont returns a
 * complete document string, and initWebView configures one view's settings and client.
 */
package com.mivavia.project.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置与 HTML 片段排版
 */
public class WebViewUtil {

    /**
     * 给 HTML 片段加上手机宽度和图片自适应
     */
    public static String formatFont(String html) {
        // The viewport meta makes the page device-wide, and the style caps images at the body
        // width so they scale down instead of overflowing.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}body{font-size:15px;word-wrap:break-word}</style></head><body>"
                + html + "</body></html>";
    }

    /**
     * 页面内的链接仍在本 WebView 中打开
     */
    public static void initWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lets pages that declare no viewport start zoomed out
        // to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
