/*
 * Shows the member's account history, choosing its source from the build's brand constant. One
 * brand loads a web page in a WebView, another shows only the empty text, and every other brand
 * fetches recent activity in the background and lists it. Four views share the screen, and the
 * show helpers make one of them visible at a time. The background task is kept in a field while it
 * runs.
 */
package com.cylaren.android.ui.settings.accounthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.Brand;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.async.RecentMemberActivityAsync;
import com.cylaren.android.network.model.RecentActivityResponse;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class AccountHistoryFragment extends BaseBackPressFragment {

    public static final String TAG = AccountHistoryFragment.class.getSimpleName();

    @InjectView(R.id.accountHistory_webView)
    WebView mWebView;
    @InjectView(R.id.accountHistory_listView)
    ListView mListView;
    @InjectView(R.id.accountHistory_empty_textView)
    TextView mEmptyTextView;
    @InjectView(R.id.accountHistory_progressBar)
    ProgressBar mProgressBar;

    @Inject
    PreferencesUtil mPreferencesUtil;

    @Callback
    MainActivityCallback mCallback;

    /**
     * Null except while a fetch started in onViewCreated has not yet reported back or been
     * cancelled.
     */
    private RecentMemberActivityAsync mRecentMemberActivityAsync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a page visit each time the view is created, so a fragment whose view is rebuilt
        // logs again.
        mAnalyticsUtil.logMenuAccountHistoryPageVisit();

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_history, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a fetch still running when the view goes. Both callbacks clear the field
        // first, so a request that has already finished is never cancelled here.
        if(mRecentMemberActivityAsync != null){
            mRecentMemberActivityAsync.cancel(true);
            mRecentMemberActivityAsync = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        if(Constants.BRAND == Brand.EREWARDS){
            showWebView();

            // JavaScript is switched on and the custom client is set before loadUrl, so both apply
            // to the first page load.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new AccountHistoryWebViewClient());

            // Expects a language_country string: for example "en_US" splits into "en" and "US",
            // which fill the ln and cc query parameters; a string with no underscore yields one
            // part, and indexing the second part throws.
            String[] localeParts = mPreferencesUtil.getLocaleStr().split("_");

            String url = "https://www.member-portal.example/reviewaccount.do?ln=" + localeParts[0] + "&cc=" + localeParts[1];
            mWebView.loadUrl(url);
        }
        else if(Constants.BRAND == Brand.IPINION){
            showEmptyText();
        }
        else {
            // The progress bar stays up until one of the callbacks swaps it for the list or the
            // empty text.
            showProgress();

            mRecentMemberActivityAsync = new RecentMemberActivityAsync(new RecentMemberActivityAsync.Callback() {
                @Override
                public void onActivitiesReturned(RecentActivityResponse response) {
                    // Cleared first so a later onDestroyView does not cancel a task that has already
                    // delivered its result.
                    mRecentMemberActivityAsync = null;
                    // A null response, a null list or an empty list all count as no history.
                    if(response == null || response.getActivities() == null || response.getActivities().size() <= 0){
                        showEmptyText();
                    }
                    else {
                        // The adapter keeps the response's own list rather than a copy.
                        AccountHistoryListAdapter accountHistoryListAdapter = new AccountHistoryListAdapter(response.getActivities());
                        mListView.setAdapter(accountHistoryListAdapter);

                        showListView();
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    // A network failure shows the same empty text as having no history, so the
                    // screen gives no separate error state.
                    mRecentMemberActivityAsync = null;
                    showEmptyText();
                }
            });

            mRecentMemberActivityAsync.executeInParallel();
        }

    }

    /**
     * Each of the four show helpers sets all four views and leaves exactly one visible, so calling
     * them in any order never leaves two shown.
     */
    private void showProgress(){
        mWebView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void showListView(){
        mWebView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showWebView(){
        mWebView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showEmptyText(){
        mWebView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        // The action bar home button acts as back for this screen by routing clicks to
        // onBackPressed.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountHistoryFragment.this.onBackPressed();
            }
        });
    }
}
