package com.cylaren.android.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LegalWebViewClient extends WebViewClient {
    public static final String TAG = LegalWebViewClient.class.getSimpleName();

    public interface UrlHandler {
        void handleUrl(String urlString);
        void sendIntent(Intent intent);
    }

    private final UrlHandler mUrlHandler;

    public LegalWebViewClient(UrlHandler urlHandler) {
        if (urlHandler != null) {
            mUrlHandler = urlHandler;
        } else {
            throw new IllegalArgumentException("Must provide a valid UrlHandler");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        if (urlString.contains("file:///")) {
            mUrlHandler.handleUrl(urlString);
        } else {
            Uri webpage = Uri.parse(urlString);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            mUrlHandler.sendIntent(webIntent);
        }
        // Returning true in both branches keeps the WebView on its current page, so the handler
        // alone decides what happens.
        return true;
    }
}
