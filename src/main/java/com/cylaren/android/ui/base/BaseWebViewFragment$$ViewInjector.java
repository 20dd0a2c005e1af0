package com.cylaren.android.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * Binds mWebView to R.id.webview; subclass injectors call this first.
 */
public class BaseWebViewFragment$$ViewInjector<T extends com.cylaren.android.ui.base.BaseWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
  }
}
