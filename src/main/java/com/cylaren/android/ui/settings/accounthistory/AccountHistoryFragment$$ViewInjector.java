/*
 * Binds AccountHistoryFragment's four view fields to the views with matching ids in the given
 * source, and clears them again in reset.
 */
package com.cylaren.android.ui.settings.accounthistory;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * AccountHistoryFragment View injection
 */
public class AccountHistoryFragment$$ViewInjector<T extends AccountHistoryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;


        // Each view is looked up as required, so a missing id fails here with the field name in
        // the message; it is then cast to the field's type, which fails the same way on a
        // mismatched widget.
        view = (View) finder.findRequiredView(source, R.id.accountHistory_webView, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.accountHistory_webView, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.accountHistory_listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.accountHistory_listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.accountHistory_empty_textView, "field 'mEmptyTextView'");
        target.mEmptyTextView = (TextView) finder.castView(view, R.id.accountHistory_empty_textView, "field 'mEmptyTextView'");
        view = (View) finder.findRequiredView(source, R.id.accountHistory_progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.accountHistory_progressBar, "field 'mProgressBar'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the fragment's references to the old views, and any use of them
        // before the next inject sees null.
        target.mWebView = null;
        target.mListView = null;
        target.mEmptyTextView = null;
        target.mProgressBar = null;
    }
}
