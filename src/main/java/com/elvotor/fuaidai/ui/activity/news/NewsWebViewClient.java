/*
 * Keeps every link followed in the WebView loading inside that same WebView rather than handing it
 * to another app.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsWebViewClient extends WebViewClient {

    NewsWebViewClient(NewsWebActivity dummy) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // 返回false，链接交由当前WebView自己加载
        return false;
    }

}
