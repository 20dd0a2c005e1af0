/*
 * Shows one URL in the base fragment's WebView, in a plain mode or in a survey mode set with
 * setIsSurvey. Callers set the URL and the mode before the view is created, because onViewCreated
 * loads mUrl. Both values go into the instance state bundle and are restored in onCreate, so a
 * recreated fragment reloads the same page. In survey mode a custom client watches redirects for
 * an exit keyword, and back presses close the whole activity. In plain mode back walks the WebView
 * history first.
 */
package com.cylaren.android.ui.webview;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.ui.ActionBarAccessor;
import com.cylaren.android.ui.OnBackPressedRegistrar;
import com.cylaren.android.ui.base.BaseWebViewFragment;
import com.cylaren.android.ui.survey.SurveyFragment;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.WebViewUtility;

import org.apache.commons.lang.StringUtils;

public class LocalWebViewFragment extends BaseWebViewFragment {
    public static final String TAG = LocalWebViewFragment.class.getSimpleName();

    public interface LocalWebViewCallback extends ActionBarAccessor, OnBackPressedRegistrar {}

    @Callback
    protected LocalWebViewCallback mCallback;

    private String mUrl;
    private boolean mIsSurvey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String savedUrl = savedInstanceState.getString("url");
            // Restored values are taken only when the saved URL is non-blank, so a bundle without
            // a URL keeps whatever setUrl and setIsSurvey already set.
            if (!StringUtils.isBlank(savedUrl)) {
                mUrl = savedUrl;
                mIsSurvey = savedInstanceState.getBoolean("survey");
                LogHelper.logError(TAG, "savedUrl = " + mUrl + ", isSurvey = " + mIsSurvey);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIsSurvey) {
            // Only survey mode replaces the WebViewClient; plain mode keeps the one the base class
            // set up.
            WebViewUtility.configWebSettings(mWebView, null);
            // Make sure the survey url redirect will finish this activity
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogHelper.log(TAG, "shouldOverrideUrlLoading, url = " + url);
                    boolean shouldOverride = false;
                    // The URL is lowercased before matching, so the keyword can only match if it
                    // is written in lowercase.
                    if (url.toLowerCase().contains(SurveyFragment.STS_EXIT_KEYWORD)) {
                        mWebView.stopLoading();
                        // The back action is posted to the main looper, so it runs after this
                        // callback returns. The isAdded check skips it if the fragment was
                        // detached in the meantime.
                        new Handler().post(new Runnable() {
                            public void run() {
                                if (LocalWebViewFragment.this.isAdded()) {
                                    LocalWebViewFragment.this.onBackPressed();
                                }
                            }
                        });
                        shouldOverride = true;
                    }
                    // Every URL that lacks the keyword returns false and loads in the WebView as
                    // usual.
                    return shouldOverride;
                }
            });
        }

        // mUrl comes either from setUrl or from the bundle restored in onCreate.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mUrl);
        outState.putBoolean("survey", mIsSurvey);
    }

    @Override
    public void onBackPressed() {
        if (mIsSurvey) {
            // In survey mode the hosting activity finishes instead of moving back, so the survey's
            // page history is never walked.
            getActivity().finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        // The back-press listener is registered again on every action bar configuration.
        mOnBackPressedRegistrar.registerOnBackPressedListener(this);
            if (mIsSurvey) {
                // Survey mode hides the logo and shows a close icon on the home button but adds no
                // click listener here. Plain mode shows a back arrow wired to onBackPressed.
                mCallback.getActionBarLogo().setVisibility(View.INVISIBLE);
                mCallback.getActionBarHomeButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_close));
            } else {
                mCallback.getActionBarHomeButton().setVisibility(View.VISIBLE);
                mCallback.getActionBarHomeButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_back_arrow));
                mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
    }

    /**
     * This takes effect on the first load only if it is called before onViewCreated.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setIsSurvey(boolean isSurvey) {
        mIsSurvey = isSurvey;
    }
}
