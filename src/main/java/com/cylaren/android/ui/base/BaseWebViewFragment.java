package com.cylaren.android.ui.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.cylaren.android.R;

/**
 * A back-press fragment showing a web view. The action bar's home button acts as back unless a
 * subclass sets its own listener.
 */
public class BaseWebViewFragment extends BaseBackPressFragment {

    @InjectView(R.id.webview)
    protected WebView mWebView;

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        mActionBarAccessor.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
