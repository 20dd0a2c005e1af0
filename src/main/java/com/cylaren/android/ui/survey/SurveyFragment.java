/*
 * Shows a survey web page in a WebView. It is either a project survey tied to a stored project id
 * or an STS survey with no positive id, as chosen by setSurvey before the view is built.
 * loadSurvey installs a WebViewClient that shows a progress dialog as pages start. The client
 * checks each navigated URL for an exit keyword or for complete, screen-out and over-quota
 * keywords; on a match it deletes the stored project, reports status and switches to the home or
 * end page. A message timer and the client's error callbacks both stop loading and show one shared
 * information dialog that leads home. WebView state is saved in onPause and restored in
 * onActivityCreated, and file chooser results are passed back to the web page through
 * onActivityResult.
 */
package com.cylaren.android.ui.survey;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.ConstDef;
import com.cylaren.android.R;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.SurveyTracking;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.dialog.BlurDialog;
import com.cylaren.android.ui.dialog.InformationDisplayDialog;
import com.cylaren.android.util.DialogUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.ProjectUtility;
import com.cylaren.android.util.WebViewUtility;
import com.cylaren.sdk.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SurveyFragment extends BaseBackPressFragment {
    public static final String TAG = SurveyFragment.class.getSimpleName();

    /**
     * This is the load budget of 15000 ms. It is used both for the delayed timeout message and for
     * the remaining read timeout computed in doInterceptRequest.
     */
    private static final long STS_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    /**
     * The survey URL is lowercased before this keyword is searched for, so a match ignores case. A
     * match ends both project and STS surveys and returns to the home page.
     */
    public static final String STS_EXIT_KEYWORD = "home.do";
    private static LogHelper sLogHelper = new LogHelper(TAG);
    /**
     * This is the what value of the single message queued on mLoadSTSWebUrlTimeOut. onPageFinished
     * and stopLoadingAndShowDialog remove it by this value.
     */
    private static final int ACTION_WEB_URL_LOADING_TIMER = 100;
    @InjectView(R.id.survey_webview) protected WebView mSurveyWebView;

    @com.obtebex.slim.annotation.Callback
    protected MainActivityCallback mCallback;

    @Inject protected ProjectDataAccess mProjectDataAccess;

    /**
     * This holds WebView state from onPause until the next onActivityCreated. When it is null, the
     * survey loads from mSurveyUrl instead.
     */
    private Bundle mWebviewBundle = null;

    private String mSurveyUrl = null;
    /**
     * Only setSurvey sets this to true, when the project id is null or not positive. From then on
     * it hides the logo and changes which analytics events are logged.
     */
    private boolean mIsStsSurvey = false;
    private Long mProjectId = null;

    /**
     * The error dialog and the timeout dialog both use this field. While it is non-null, neither
     * method opens another dialog, so at most one is on screen. Pressing the dialog's go-home
     * action clears it.
     */
    private InformationDisplayDialog mErrorDialog = null;
    /**
     * This is created in onCreateView. The client callbacks, dismissProgressDialog and
     * showErrorDialog post to it, so they rely on the view having been created first.
     */
    private Handler mHandler = null;

    /**
     * SurveyWebChromeClient stores these through the setters below. onActivityResult answers a
     * stored callback at most once and then nulls it.
     */
    private ValueCallback<Uri[]> mFilePathCallbackL = null;
    private ValueCallback<Uri> mFilePathCallbackPL = null;
    private String mCameraPhotoVideoPath = null;
    private Uri mCapturedPhotoVideoURI = null;

    /**
     * A value of 0 means no timed load is running. loadSurvey sets it just before loadUrl, and a
     * finished page or a stop resets it.
     */
    private long mLoadSTSWebUrlStartTime = 0;

    /**
     * The field keeps the client made by loadSurvey, so the restore path in onActivityCreated can
     * reattach it without building a new one.
     */
    private WebViewClient mSurveyWebViewClient = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sLogHelper.log("onCreateView");
        mHandler = new Handler();
        return inflater.inflate(R.layout.fragment_survey, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sLogHelper.log("onActivityCreated, mWebviewBundle = " + mWebviewBundle
                + ", savedInstanceState = " + savedInstanceState
                + ", mSurveyUrl = " + mSurveyUrl
                + ", mProjectId = " + mProjectId);
        // This records the URL and project id as a crash-report key, so a crash in this screen
        // carries the survey it was showing.
        Crashlytics.setString("debug crash mSurveyUrl", mSurveyUrl + ", mProjectId = " + mProjectId);

        // Saved state wins over the URL. The restored page keeps its history, and only the
        // settings, the client and the chrome client are applied again; loadUrl is not called.
        if (mWebviewBundle != null) {
            mSurveyWebView.restoreState(mWebviewBundle);
            configWebView();
            mSurveyWebView.setWebViewClient(mSurveyWebViewClient);
            mSurveyWebView.setWebChromeClient(new SurveyWebChromeClient(this));
        } else if (!StringUtils.isEmpty(mSurveyUrl)) {
            loadSurvey();
        } else {
            // Dismiss progress dialog and display home fragment
            // Do this after rendering
            new Handler().post(new Runnable() {
                public void run() {
                    mCallback.dismissProgressDialog();
                    mCallback.showHomeFragment();
                }
            });
        }

        // The saved bundle is used only once. A later onActivityCreated without a new onPause
        // loads from the URL instead.
        mWebviewBundle = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded())
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause writes into a fresh Bundle, replacing any state that was never restored.
        mWebviewBundle = new Bundle();
        mSurveyWebView.saveState(mWebviewBundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exactly one of the two branches runs. Lollipop and later answer the Uri[] chooser
        // callback; older versions answer the single-Uri callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            onActivityResultLolliPop(requestCode,resultCode,data);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            onActivityResultPreLolliPop(requestCode,resultCode,data);
        }
    }

    @Override
    public void configureActionBar() {
        // Only STS surveys hide the logo; project surveys leave its visibility as it is.
        if (mIsStsSurvey)
            mCallback.getActionBarLogo().setVisibility(View.INVISIBLE);

        // Registering the back listener routes the hardware back key to onBackPressed, which opens
        // the same close dialog as the toolbar close button.
        mOnBackPressedRegistrar.registerOnBackPressedListener(this);

        mCallback.getActionBarActionButton().setVisibility(View.VISIBLE);
        mCallback.getActionBarActionButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_help));
        mCallback.getActionBarActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded() || getActivity().isFinishing())
                    return;

                Runnable submitFeedbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mSurveyWebView.stopLoading();
                        mCallback.showContactUsFragment(mProjectId, mIsStsSurvey);
                    }
                };

                Runnable helpFaqRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mCallback.showFaqFragment();
                    }
                };

                // The analytics key is the project id when one exists, otherwise the survey URL.
                // STS surveys have no project id, so they are logged by URL.
                final String flurryData = mProjectId == null ? mSurveyUrl : mProjectId.toString();
                BlurDialog dialog = new BlurDialog(new BlurDialog.FlurryLogger() {
                    @Override
                    public void logEvents(BlurDialog.FlurryAction action) {
                        if (action == BlurDialog.FlurryAction.TOP_BUTTON) {
                            if (mIsStsSurvey) {
                                mAnalyticsUtil.logStsSurveyHelpFeedback(flurryData);
                            } else {
                                mAnalyticsUtil.logSurveyHelpFeedback(flurryData);
                            }
                        } else if (action == BlurDialog.FlurryAction.BOTTOM_BUTTON) {
                            if (mIsStsSurvey) {
                                mAnalyticsUtil.logStsSurveyHelpFAQ(flurryData);
                            } else {
                                mAnalyticsUtil.logSurveyHelpFAQ(flurryData);
                            }
                        } else if (action == BlurDialog.FlurryAction.CLOSE_BUTTON) {
                            if (mIsStsSurvey) {
                                mAnalyticsUtil.logStsSurveyHelpCancel(flurryData);
                            } else {
                                mAnalyticsUtil.logSurveyHelpCancel(flurryData);
                            }
                        }
                    }
                },getActivity(), R.string.need_help_question, R.string.need_help_info, R.string.submit_feedback, R.string.help_and_faq, submitFeedbackRunnable, helpFaqRunnable, true);

                dialog.show();
            }
        });

        mCallback.getActionBarHomeButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_close));
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackButtonPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBackButtonPressed();
    }

    /**
     * Example: setSurvey(url, 42L) stores 42 as a project survey. setSurvey(url, 0L) or
     * setSurvey(url, null) marks an STS survey and leaves mProjectId as it was. With a null URL
     * only mSurveyUrl changes, and onActivityCreated then returns home.
     */
    public void setSurvey(String surveyUrl, Long projectId) {
        sLogHelper.log("setSurvey, url = " + surveyUrl + ", projectId = " + projectId);
        mSurveyUrl = surveyUrl;
        if (mSurveyUrl != null) {
            if (projectId != null && projectId.longValue() > 0) {
                mProjectId = projectId;
            } else {
                mIsStsSurvey = true;
            }
        }
    }

    /**
     * Returns the file chooser callback used on Lollipop (21) and later.
     */
    protected ValueCallback<Uri[]> getFilePathCallbackL() {
        return mFilePathCallbackL;
    }

    /**
     * Sets the file chooser callback used on Lollipop (21) and later.
     */
    protected void setFilePathCallbackL(ValueCallback<Uri[]> filePathCallback) {
        this.mFilePathCallbackL = filePathCallback;
    }

    /**
     * Returns the file chooser callback used before Lollipop.
     */
    protected ValueCallback<Uri> getFilePathCallbackPL() {
        return mFilePathCallbackPL;
    }

    /**
     * Sets the file chooser callback used before Lollipop.
     */
    protected void setFilePathCallbackPL(ValueCallback<Uri> filePathCallback) {
        this.mFilePathCallbackPL = filePathCallback;
    }

    /**
     * Returns the path of the captured photo or video.
     */
    protected String getCameraPhotoVideoPath() {
        return mCameraPhotoVideoPath;
    }

    /**
     * Sets the path of the captured photo or video.
     */
    protected void setCameraPhotoVideoPath(String cameraPhotoVideoPath) {
        this.mCameraPhotoVideoPath = cameraPhotoVideoPath;
    }

    /**
     * Returns the uri of the captured photo or video.
     */
    protected Uri getCapturedPhotoVideoURI() {
        return mCapturedPhotoVideoURI;
    }

    /**
     * Sets the uri of the captured photo or video.
     */
    protected void setCapturedPhotoVideoURI(Uri uri) {
        this.mCapturedPhotoVideoURI = uri;
    }

    private void configWebView() {
        // The leading space separates the app's version tag from the default user agent when
        // WebViewUtility adds it.
        WebViewUtility.configWebSettings(mSurveyWebView, " " + String.format(getString(R.string.useragent_ext), BuildConfig.VERSION_NAME));
    }

    private void loadSurvey() {
        sLogHelper.log("loadSurvey, mSurveyUrl = " + mSurveyUrl);
        // This counter goes up on every load from the URL, for project and STS surveys alike.
        // Restores from saved state do not count.
        mPreferencesUtil.incrementStsSurveyTapCount();
        final long timeoutInterval;
        timeoutInterval = STS_TIMEOUT_MS;

       configWebView();
       // The client is assigned inside the call so that mSurveyWebViewClient and the WebView
       // always share the same instance.
       mSurveyWebView.setWebViewClient(mSurveyWebViewClient = new WebViewClient() {
           // This belongs to one client instance. After the first stop, any later errors or
           // timeouts from this client show no further dialogs.
           private boolean mStopped = false;
           // The progress dialog is built once per client, when the client is created, and reused
           // for every page start.
           private ProgressDialog mProgressDialog = DialogUtil.getDownloadDialog(getActivity());
           // This list holds every URL passed to onPageStarted, plus any URL that
           // doInterceptRequest found answering with status 400 to 599. onReceivedHttpError
           // reports only URLs in this list.
           private List<String> mUrls = new ArrayList<>();

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               sLogHelper.log("shouldOverrideUrlLoading, url = " + url);
               // Returning true stops the WebView from loading the URL because an exit was
               // handled. Returning false lets navigation continue as usual.
               return isExitConditionFoundAndHandled(url);
           }

           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
               sLogHelper.log("onPageStarted, url = " + url);

               // showProgressDialog is posted and guarded by isAdded, because the fragment may
               // have been detached by the time the posted runnable runs.
               if (!mProgressDialog.isShowing()) {
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           if (isAdded())
                               mCallback.showProgressDialog(mProgressDialog);
                       }
                   });
               }

               mUrls.add(url);
           }
           @Override
           public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
               }

               return null;
           }

           @Override
           @TargetApi(Build.VERSION_CODES.LOLLIPOP)
           public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest resourceRequest) {
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
               }

               return null;
           }

           @Override
           public void onLoadResource(WebView view, String url) {
               super.onLoadResource(view, url);
               sLogHelper.log("onLoadResource, url = " + url);
           }

           @Override
           public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               sLogHelper.log("onPageFinished, url = " + url);
               // Any finished page ends the timed phase: the timer message is removed and the
               // start time is cleared. The timeout therefore covers only the first page that
               // finishes.
               mLoadSTSWebUrlStartTime = 0;
               mLoadSTSWebUrlTimeOut.removeMessages(ACTION_WEB_URL_LOADING_TIMER);
               dismissProgressDialog();
           }

           @Override
           public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               super.onReceivedError(view, errorCode, description, failingUrl);

               String error = "onReceivedError, errorCode = " + errorCode
                       + ", description = " + description
                       + ", failingUrl = " + failingUrl;

               sLogHelper.logError(error);
               Crashlytics.log(Log.ERROR, TAG, error);

               // The numeric error code is sent as a string, so analytics can group sessions by
               // failure type.
               mAnalyticsUtil.logStsSessionError(errorCode + "");

               stopLoadingAndShowDialog(true);
           }

           @Override
           @TargetApi(Build.VERSION_CODES.M)
           public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
               // Only a main-frame failure stops the survey. The deprecated overload is not
               // called, so each failure is reported once.
               if (!request.isForMainFrame()) {
                   return;
               }

               int errorCode = error.getErrorCode();
               String url = request.getUrl().toString();
               String error_message = "onReceivedHttpError, url = " + url + ", errorCode = " + errorCode
                       + ", description = " + error.getDescription();

               sLogHelper.logError(error_message);
               Crashlytics.log(Log.ERROR, TAG, error_message);

               mAnalyticsUtil.logStsSessionError(errorCode + "");

               stopLoadingAndShowDialog(true);
           }

           @Override
           public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
               // The default WebViewClient handling cancels the request that hit the SSL error, so
               // the page does not continue.
               super.onReceivedSslError(view, handler, error);
               String error_message = "onReceivedSslError, error = " + error;

               sLogHelper.logError(error_message);
               Crashlytics.log(Log.ERROR, TAG, error_message);

               // SSL failures have no HTTP status, so they are logged under 500 to keep a numeric
               // code.
               mAnalyticsUtil.logStsSessionError(Integer.toString(HttpURLConnection.HTTP_INTERNAL_ERROR));

               stopLoadingAndShowDialog(true);
           }

           @Override
           @TargetApi(Build.VERSION_CODES.M)
           public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
               super.onReceivedHttpError(view, request, errorResponse);
               int responseCode = errorResponse.getStatusCode();
               String contentType = errorResponse.getMimeType();
               String encoding = errorResponse.getEncoding();
               String url = request.getUrl().toString();

               String error_message = "onReceivedHttpError, url = " + url + ", responseCode = " + responseCode
                       + ", contentType = " + contentType + ", encoding = " + encoding;

               sLogHelper.logError(error_message);

               // Failed sub-resources such as images or scripts are only written to the log. A
               // failure stops the survey only if its URL was a page start or was recorded by
               // doInterceptRequest.
               if (mUrls.contains(url)) {
                   Crashlytics.log(Log.ERROR, TAG, error_message);

                   mAnalyticsUtil.logStsSessionError(Integer.toString(responseCode));

                   stopLoadingAndShowDialog(true);
               }
           }

           // This does nothing unless a timed load is running. It fetches the URL itself, reads
           // the response code, and records URLs that answer with status 400 to 599 in mUrls. When
           // the time budget is spent, it stops the load as a timeout instead.
           private void doInterceptRequest(WebView view, String url, int retryRemaining) {
               if (mLoadSTSWebUrlStartTime != 0) {
                   long timeElapsed = (System.currentTimeMillis() - mLoadSTSWebUrlStartTime);
                   // Example: if loading started 4000 ms ago, the remaining budget is 15000 - 4000
                   // = 11000 ms, and that becomes the read timeout.
                   long timeoutValue = timeoutInterval - timeElapsed;

                   if (timeoutValue > 0) {
                       HttpURLConnection httpConnection = null;

                       try {
                           httpConnection = (HttpURLConnection) new URL(url).openConnection();
                           httpConnection.setReadTimeout((int) timeoutValue);

                           int responseCode = httpConnection.getResponseCode();
                           String contentType = httpConnection.getContentType();
                           String encoding = httpConnection.getContentEncoding();
                           // This drops parameters after the last semicolon. For example,
                           // "text/html; charset=utf-8" becomes "text/html".
                           contentType = StringUtils.substringBeforeLast(contentType, ";");

                           sLogHelper.log("doInterceptRequest, responseCode " + responseCode
                                   + ", contentType = " + contentType + ", encoding = " + encoding + ", url: " + url);

                           if (responseCode == HttpURLConnection.HTTP_NOT_FOUND && url.indexOf('#') >= 0) {
                               String urlWithoutFragment = url.substring(0, url.indexOf('#'));
                               doInterceptRequest(view, urlWithoutFragment, retryRemaining--);
                           } else if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST
                                   && responseCode <= 599) {
                               mUrls.add(url);
                           }

                           httpConnection.disconnect();
                       } catch (Exception e) {
                           sLogHelper.logError("doInterceptRequest", e);

                           if (httpConnection != null) {
                               httpConnection.disconnect();
                           }
                       }
                   } else {
                       // A budget of 0 or less counts as a timeout, not an error, so the no-survey
                       // dialog is shown.
                       stopLoadingAndShowDialog(false);
                   }
               }
           }

            private boolean isExitConditionFoundAndHandled(String url) {
               // The method starts from handled = true and clears it only when neither an exit
               // keyword nor a disposition keyword matched.
               boolean handled = true;
               final String exitKeyword = STS_EXIT_KEYWORD;
               boolean isStsExit = false;
               Integer dispositionType = null;

               // The exit keyword is checked first and applies to every survey. Disposition
               // keywords are checked only for project surveys, in the order complete, screen out,
               // over quota, so the first match wins.
               if (url.toLowerCase().contains(exitKeyword))
                   isStsExit = true;
               else if (!mIsStsSurvey) {
                   // Disposition: 1 = complete, 2 = screen out, 3 = over quota
                   if (ProjectUtility.matchCompleteKeywords(url))
                       dispositionType = SurveyTracking.SURVEY_DISPOSITION_COMPLETE;
                   else if (ProjectUtility.matchScreenOutKeywords(url))
                       dispositionType = SurveyTracking.SURVEY_DISPOSITION_SCREEN_OUT;
                   else if (ProjectUtility.matchOverQuotaKeywords(url))
                       dispositionType = SurveyTracking.SURVEY_DISPOSITION_OVER_QUOTA;
                }

               if (isStsExit || dispositionType != null) {
                   ProjectDetail projectDetail = null;

                   sLogHelper.log("Exit condition found!");

                   // Loading stops before the screen changes, so the exit page itself is never
                   // shown.
                   mSurveyWebView.stopLoading();

                   if (mProjectId != null) {
                       // The project detail is read before the project is deleted, so the end page
                       // still gets it. An exit keyword alone deletes the project but sends no
                       // disposition status.
                       projectDetail = mProjectDataAccess.query(mProjectId);
                       mProjectDataAccess.deleteProject(mProjectId);
                       if (dispositionType != null)
                           ProjectUtility.sendSurveyStatus(mProjectId, dispositionType);
                   }

                   // The exit keyword goes straight home. A disposition shows the end page with
                   // the detail, which is null when there was no project id.
                   if (isStsExit) {
                       mCallback.showHomeFragment();
                   } else {
                       mCallback.showSurveyEndPage(projectDetail, dispositionType);
                   }

                   // Clearing the URL and id means a later onActivityCreated without saved state
                   // returns home instead of reloading the survey.
                   mSurveyUrl = null;
                   mProjectId = null;
               } else {
                   handled = false;
               }

               return handled;
           }

           // Calls from WebView callbacks or from another thread are moved onto the main handler.
           // The flag makes only the first call per client cancel the timer, stop the WebView and
           // choose a dialog: the error dialog when error is true, otherwise the timeout dialog.
           private void stopLoadingAndShowDialog(final boolean error) {
               mHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       if (!mStopped) {
                           sLogHelper.logError("stopLoading on webView, timeTaken = "
                                   + (System.currentTimeMillis() - mLoadSTSWebUrlStartTime));

                           // The timer is cancelled first, so a message already queued cannot open
                           // a second, timeout dialog after this one.
                           mLoadSTSWebUrlTimeOut.removeMessages(ACTION_WEB_URL_LOADING_TIMER);
                           mLoadSTSWebUrlStartTime = 0;

                           mSurveyWebView.stopLoading();
                           mStopped = true;

                           if (error)
                               showErrorDialog();
                           else
                               showUrlSurveyLoadTimeoutDialog();
                       }
                   }
               });
           }
       });

       // Only project surveys send the started status and the start event; STS surveys skip both.
       if (mProjectId != null) {
           // Status 30: survey started
           ProjectUtility.sendSurveyStatus(mProjectId, SurveyTracking.SURVEY_STATUS_STARTED);
           mAnalyticsUtil.logSurveyStart(mProjectId.toString());
       }

       // The chrome client gets this fragment, so file chooser requests can store their callbacks
       // through the setters.
       mSurveyWebView.setWebChromeClient(new SurveyWebChromeClient(this));

       // The start time is set immediately before loadUrl, so the time measured in the logs and in
       // doInterceptRequest begins with this load.
       mLoadSTSWebUrlStartTime = System.currentTimeMillis();
       mSurveyWebView.loadUrl(mSurveyUrl);

        sLogHelper.log("loadSurvey, timeoutInterval = " + timeoutInterval);
        // If no page finishes within 15000 ms, mLoadSTSWebUrlTimeOut receives this message and
        // shows the timeout dialog.
        mLoadSTSWebUrlTimeOut.sendEmptyMessageDelayed(ACTION_WEB_URL_LOADING_TIMER, timeoutInterval);
    }

    private void dismissProgressDialog() {
        // The dismiss is posted so it runs on the main thread after any pending show request from
        // onPageStarted.
        mHandler.post(new Runnable() {
            public void run() {
                mCallback.dismissProgressDialog();
            }
        });
    }

    private void showErrorDialog() {
        // The delay gives pending UI work, such as the progress dialog, time to settle first. The
        // activity is checked again when the runnable runs, because it may have finished by then.
        mHandler.postDelayed(new Runnable() {
            public synchronized void run() {
                if (!isAdded() || getActivity().isFinishing()) {
                    sLogHelper.log("errorDialog is not displayed since getActivity() is null");
                    return;
                }
                String errorOccurred = getResources().getString(R.string.information_error_message);
                // If the timeout dialog is already showing, no error dialog is added on top of it.
                if (mErrorDialog == null) {
                    mErrorDialog = new InformationDisplayDialog(
                            errorOccurred, SurveyFragment.this.getActivity(),
                            new InformationDisplayDialog.InformationDisplayListener() {
                                @Override
                                public void goBackToHomePage() {
                                    // Clearing the field lets a later failure show a dialog again.
                                    mErrorDialog = null;
                                    mCallback.showHomeFragment();
                                }
                            });
                    mErrorDialog.show();
                    dismissProgressDialog();
                }
            }
        }, ConstDef.TIME_INTERVAL_UI_DELAY_MS);
    }

    /**
     * This is called from the timeout handler and from stopLoadingAndShowDialog. The null check on
     * mErrorDialog keeps it to one dialog shared with showErrorDialog.
     */
    private synchronized void showUrlSurveyLoadTimeoutDialog() {
        if (!isAdded() || getActivity().isFinishing()) {
            sLogHelper.log("noSurveyDialog is not displayed since getActivity() is null");
            return;
        }

        String noSurveyAvailable = getResources().getString(R.string.no_survey_available);
        if (mErrorDialog == null) {
            mErrorDialog = new InformationDisplayDialog(noSurveyAvailable,
                    getActivity(),
                    new InformationDisplayDialog.InformationDisplayListener() {
                        @Override
                        public void goBackToHomePage() {
                            mErrorDialog = null;
                            mCallback.showHomeFragment();
                        }
                    });
            // The timeout is logged only when a dialog is actually created, so repeated timeouts
            // while a dialog is showing are not counted twice.
            mAnalyticsUtil.logStsTimeout(mSurveyUrl);
            mErrorDialog.show();
            dismissProgressDialog();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean onActivityResultLolliPop(int requestCode, int resultCode, Intent data) {
        boolean isUploadVideo = false;
        sLogHelper.log("onActivityResult Processing for LOLLIPOP ");
        // Only chooser results with a stored callback are handled here. Every other request goes
        // to the superclass, and the method then returns true.
        if (requestCode == SurveyWebChromeClient.FILE_CHOOSER_REQUEST_CODE && mFilePathCallbackL != null) {
            Uri[] results = null;

            // Check imagecapture
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture returns no Intent data, so the photo or video path stored
                // earlier by the chrome client becomes the single result.
                if (data == null) {
                    // If there is no data, then we may have taken a photo
                    if (mCameraPhotoVideoPath != null) {
                        results = new Uri[] {Uri.parse(mCameraPhotoVideoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // If the Intent has both a ClipData with several items and a data string, the
                    // single data string overwrites the multi-item array.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The callback is answered even on cancel with a null result, then cleared so the next
            // chooser can store a new one.
            mFilePathCallbackL.onReceiveValue(results);
            mFilePathCallbackL = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            isUploadVideo = true;
        }

        return isUploadVideo;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void onActivityResultPreLolliPop(int requestCode, int resultCode, Intent data) {
        sLogHelper.log("onActivityResult Processing for Pre LOLLIPOP ");
        // A chooser result with no stored callback is ignored. Other request codes are not passed
        // on to the superclass here.
        if (requestCode == SurveyWebChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            if (mFilePathCallbackPL == null)
                return;

            Activity activity = getActivity();

            Uri result = null;
            if (resultCode != activity.RESULT_OK) {
                result = null;
            } else {
                if (data == null) {
                    // When there is no Intent data, the URI prepared for the camera capture is
                    // passed back.
                    result = mCapturedPhotoVideoURI;
                } else {
                    result = data.getData();
                }
            }

            mFilePathCallbackPL.onReceiveValue(result);
            mFilePathCallbackPL = null;
        }
    }

    private void handleBackButtonPressed() {
        // The close dialog is not shown after the fragment is detached or while the activity is
        // finishing.
        if (!isAdded() || getActivity().isFinishing())
            return;

        Runnable closeSurveyRunnable = new Runnable() {
            @Override
            public void run() {
                mSurveyWebView.stopLoading();
                mCallback.showHomeFragment();
            }
        };

        // Close and continue are logged only for project surveys; STS surveys log nothing here.
        final String flurryData = mProjectId == null ? mSurveyUrl : mProjectId.toString();
        BlurDialog dialog = new BlurDialog(new BlurDialog.FlurryLogger() {
            @Override
            public void logEvents(BlurDialog.FlurryAction action) {
                if (action == BlurDialog.FlurryAction.TOP_BUTTON) {
                    if (!mIsStsSurvey)
                        mAnalyticsUtil.logSurveyCloseExit(flurryData);
                } else if (action == BlurDialog.FlurryAction.BOTTOM_BUTTON) {
                    if (!mIsStsSurvey)
                        mAnalyticsUtil.logSurveyCloseCancel(flurryData);
                }
            }
        }, getActivity(), R.string.close_survey_question, R.string.close_survey_info, R.string.close_survey, R.string.continue_survey, closeSurveyRunnable, null, false);

        dialog.show();
    }

    /**
     * This handler is created when the fragment is constructed and uses that thread's looper. It
     * handles only the load-timer message, and onPageFinished or stopLoadingAndShowDialog remove
     * that message when loading ends first.
     */
    private final Handler mLoadSTSWebUrlTimeOut = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_WEB_URL_LOADING_TIMER:
                    Logger.log(Log.DEBUG, TAG, "Message received to stop web loading, since it took long time");
                    // Loading is stopped before the dialog opens. If mErrorDialog is already set,
                    // only the stop happens.
                    mSurveyWebView.stopLoading();
                    showUrlSurveyLoadTimeoutDialog();
                    break;
            }
        }
    };
}
