package com.cylaren.android.ui.settings.accounthistory;

import android.webkit.WebViewClient;

/**
 * Keeps the account history pages inside the fragment's web view.
 */
public class AccountHistoryWebViewClient extends WebViewClient {
}
