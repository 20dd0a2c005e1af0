/*
 * Drives the home screen, which combines a survey list, a message tile, an account-balance header
 * in a sliding panel and a find-survey panel. Each onResume shows the spinner, refreshes the
 * balance and the action button, may prompt for consent and location, and then
 * updateDynamicContents starts three independent loads. The project query runs on a pool thread
 * and stores its result in mProjectDetails; the list is then rebuilt on the main looper, which
 * also registers a receiver whose ready/expire broadcasts start further queries and schedules a
 * periodic list redraw. Message-center results reach MessageCallbackHandler, and balance results
 * reach the GetBalanceAsync callback. onPause unregisters the receiver and cancels the redraw;
 * panel expansion and collapse hide and restore the find-survey panel and filler image through
 * ShiftableLayoutCorrector.
 */
package com.cylaren.android.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.obtebex.slim.annotation.Callback;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.cylaren.android.Brand;
import com.cylaren.android.ConstDef;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.async.GetBalanceAsync;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.BalanceRecord;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.service.GeoLocation.GeoProjectManager;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.ui.map.DebugMapActivity;
import com.cylaren.android.ui.message.MessageUiHelper;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.PullToRefreshHelper;
import com.cylaren.android.util.UserMetaDataHelper;
import com.cylaren.android.util.titan.ConsentDialogHelper;
import com.cylaren.android.util.titan.NotificationUtility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is the project count at which the filler image stays hidden. showRefreshableContent
     * lowers it by one while the message tile is visible, so 2 projects plus a tile reach the
     * lowered threshold of 2.
     */
    private static final int FILLER_IMAGE_THRESHOLD = 3;

    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * These flags are static, so every HomeFragment instance shares them through the static
     * accessors below. The location dialog's buttons reset the first one to false.
     */
    private static boolean bIsLocationEnableDialogShowing = false;
    private static boolean bIsGooglePlayUpdateDialogShowing = false;

    private static LogHelper sLogHelper = new LogHelper(TAG);
    private static final int GP_REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Host callback used for action-bar access and navigation. getFindSurveyUrl casts it to
     * MainActivity, so that cast fails under any other host activity.
     */
    @Callback
    private MainActivityCallback mCallback;

    /**
     * The injected fields are filled by HomeFragment$$InjectAdapter.injectMembers and are
     * non-private so that class, in the same package, can assign them. They are null until
     * injection has run.
     */
    @Inject protected ProjectDataAccess mProjectDataAccess;

    @Inject protected ConsentDialogHelper mConsentDialogHelper;
    @Inject
    protected UserMetaDataHelper mUserMetaDataHelper;
    @Inject protected GmsUtil mGmsUtil;
    @Inject CurrencyFormatHelper mCurrencyFormatHelper;

    /**
     * The view fields are assigned by HomeFragment$$ViewInjector.inject and nulled by its reset.
     * They are package-visible for that reason and valid only between those two calls.
     */
    @InjectView(R.id.main_layout)                       FrameLayout mMainLayout;
    @InjectView(R.id.survey_list)                       ListView mSurveyListView;
    @InjectView(R.id.filler_image)                      ImageView mFillerImageView;
    @InjectView(R.id.progress)                          ProgressBar mProgressBar;
    @InjectView(R.id.parent_sliding_layout)             SlidingUpPanelLayout mSlidingUpPanelLayout;
    @InjectView(R.id.accountBalance_layout)             LinearLayout mAccountBalanceLayout;
    @InjectView(R.id.refreshable_content_container)     SwipeRefreshLayout mRefreshableContentContainer;
    @InjectView(R.id.message_tile_container)            ViewGroup mMessageTileContainer;
    @InjectView(R.id.message_tile_separator)            View mMessageTileSeparator;
    @InjectView(R.id.accountBalance_text)               TextView mAccountBalanceTextView;
    @InjectView(R.id.accountBalance_value)              TextView mAccountBalanceView;
    @InjectView(R.id.reward_webView)                    WebView mRewardsWebView;
    @InjectView(R.id.rewards_empty_textView)            TextView mRewardsEmptyTextView;
    @InjectView(R.id.stsFindSurvey)                     LinearLayout mStsFindSurvey;
    @InjectView(R.id.sts_survey_btn)                    Button mStsSurveyButton;

    /**
     * A new adapter is built on each project result. The auto-update runnable reattaches the
     * current one to the list.
     */
    private SwingRightInAnimationAdapter mListViewAdapter;
    /**
     * Set only for the brand handled in onViewCreated, where it toggles the sliding panel from the
     * balance header.
     */
    private View.OnClickListener mLayoutListener = null;
    /**
     * One instance both listens for global layouts and holds the saved visibilities used while the
     * panel is expanded.
     */
    private ShiftableLayoutCorrector mShiftableLayoutCorrector = new ShiftableLayoutCorrector();
    /**
     * Passed to each new list adapter, so setAnimateListView affects only adapters created after
     * the call.
     */
    private boolean mAnimateListView = true;
    /**
     * A single handler per fragment is passed to MessageCenter on every sync, so its
     * MessageUiHelper is created once and then reused.
     */
    private MessageCallbackHandler mMessageCallbackHandler = new MessageCallbackHandler();
    /**
     * Empty until the first project query finishes; the message callback may read its length
     * before that.
     */
    private ProjectDetail[] mProjectDetails = new ProjectDetail[0];
    /**
     * Non-null exactly while the receiver is registered: its constructor registers it in
     * displaySurveyListOnHomeScreen, and onPause unregisters it and sets the field back to null.
     */
    private BroadcastReceiver mProjectEventReceiver = null;
    /**
     * Non-null while a project query is running, and updateProjectDetailsAsync starts no other
     * query until onPostExecute clears it. While a broadcast-started query is waiting in
     * waitForNotify, full refreshes from resume or pull-to-refresh are therefore skipped too.
     */
    private GetProjectDetailsAsync mGetProjectDetailsAsync = null;
    /**
     * Per instance, so the consent check runs at most once for each fragment object, on the first
     * resume that has no pending location dialog.
     */
    private boolean mConsentDialogShown = false;
    /**
     * Set when the location prompt is shown. The next onResume dismisses it and skips both prompts
     * for that resume.
     */
    private AlertDialog mLocationServiceDialog = null;
    /**
     * Posts the periodic list redraw. Being a single Handler lets removeCallbacks cancel that
     * redraw reliably.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SlideListener slideListener = new SlideListener();
        // A transparent covered-fade color keeps the content under the expanded panel from being
        // dimmed.
        mSlidingUpPanelLayout.setCoveredFadeColor(getActivity().getResources().getColor(android.R.color.transparent));
        mSlidingUpPanelLayout.setPanelSlideListener(slideListener);
        // For one brand the sliding panel is disabled entirely.
        mSlidingUpPanelLayout.setEnabled(!(Constants.BRAND == Brand.IPINION));

        // Only for this brand, the rewards web view loads the catalog page and replaces the
        // empty-state text, and tapping the balance header toggles the panel.
        if (Constants.BRAND == Brand.EREWARDS) {
            mRewardsWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading every link in the same WebView and returning true keeps navigation
                    // inside the panel, rather than handing URLs off to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            mRewardsWebView.getSettings().setJavaScriptEnabled(true);
            mRewardsWebView.loadUrl("https://www.survey-portal.example/catalog.do");
            mRewardsWebView.setVisibility(View.VISIBLE);
            mRewardsEmptyTextView.setVisibility(View.GONE);
            mLayoutListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sliding is re-enabled before collapsing, because onPanelExpanded turns
                    // dragging off for most brands.
                    if ( mSlidingUpPanelLayout.isPanelExpanded() ) {
                        mSlidingUpPanelLayout.setSlidingEnabled(true);
                        mSlidingUpPanelLayout.collapsePanel();
                    } else {
                        mSlidingUpPanelLayout.expandPanel();
                    }
                }
            };
            mAccountBalanceLayout.setOnClickListener(mLayoutListener);
        }

        // The listener records the main layout's first measured height and pins the layout to it
        // on later passes; see ShiftableLayoutCorrector.
        mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mShiftableLayoutCorrector);
        mSurveyListView.setOnScrollListener(new PullToRefreshHelper(mRefreshableContentContainer));
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnalyticsUtil.logHomePageVisit();
        // The refresh listener is set on every resume. Pull-to-refresh then runs the same update
        // path that resume does.
        mRefreshableContentContainer.setOnRefreshListener(this);
        // The spinner stays up and the content stays hidden until the project path calls
        // showRefreshableContent(true).
        showProgress();
        toggleSTSFindSurveyImage();
        showAccountBalanceValue();

        Crashlytics.setString("debug crash Homefragment onResume():","true");

        // A leftover location dialog means this resume follows that prompt. It is dismissed and
        // both the consent and location checks are skipped, but dynamic content still refreshes
        // below.
        if(mLocationServiceDialog != null) {
            mLocationServiceDialog.dismiss();
            mLocationServiceDialog = null;
        }
        else {
            if(!mConsentDialogShown) {
                mConsentDialogHelper.showConsentDialogIfNeeded(getActivity());
                mConsentDialogShown = true;
            }

            // Only prompt the user to turn on location services if they have logged in already
            // and they have opted-in to geo features.
            if (!mUserMetaDataHelper.isFirstLogin() && mPreferencesUtil.getOptInGeoLocation())
            {
                // When Play services are available, the asynchronous check chooses between the
                // enable-location dialog and a permission request. Otherwise
                // installGPServiceIfError only records the Play services status.
                if (mGmsUtil.areGooglePlayServicesAvailable()) {

                    LocationManager.checkIfEnabled(
                            new LocationManager.LocationCheckerCallback() {
                        @Override
                        public void onResult(boolean locationServiceEnabled) {

                            // The result can arrive after the fragment has detached or while the
                            // activity is finishing, when a dialog cannot be shown. isAdded is
                            // tested first, so getActivity is not dereferenced while detached.
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            Activity activity = getActivity();

                            if (!locationServiceEnabled) {
                                // The dialog is stored so the next onResume can dismiss it.
                                mLocationServiceDialog = getEnableLocationServicesDialog(activity);
                                mLocationServiceDialog.show();
                            }
                            else {
                                if (!LocationManager.checkIfPermitted(activity)) {
                                    mCallback.requestLocationPermission();
                                }
                            }
                        }
                    });
                }
                else{
                    installGPServiceIfError();
                }
            }
        }
        // Runs on every resume, whichever prompt branch was taken above.
        updateDynamicContents();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the isResumed check before registration, so the receiver
        // is only registered while the fragment is resumed.
        if (mProjectEventReceiver != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mProjectEventReceiver);
            mProjectEventReceiver = null;
        }
        // Cancels the self-rescheduling list redraw. It restarts only when a later project result
        // arrives while the fragment is resumed.
        mHandler.removeCallbacks(mListViewAutoUpdateRunnable);
        super.onPause();
    }

    @Override
    public void onStop() {
        mUserMetaDataHelper.persistUserMetaData();
        super.onStop();
    }

    @Override
    protected void configureActionBar() {
        // The action button's click handling and visibility are set separately by
        // toggleSTSFindSurveyImage.
        mCallback.getActionBarActionButton().setImageDrawable(getResources().getDrawable(R.drawable.sts));
        mCallback.getActionBarHomeButton().setImageResource(R.drawable.nav_menu);
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showSettingsFragment();
            }
        });
        mCallback.getActionBarLogo().setVisibility(View.VISIBLE);

        // The long-press shortcut to the debug map is attached only in non-production builds, and
        // it opens only when Play services are available.
        if (!CylaRenApplication.isProductionBuild()) {
            mCallback.getActionBarLogo().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    GmsUtil gps = new GmsUtil(getActivity());
                    if (gps.areGooglePlayServicesAvailable()) {
                        v.getContext().startActivity(new Intent(v.getContext(), DebugMapActivity.class));
                    }else{
                        sLogHelper.logError("GooglePlayServices not available for DebugMapActivity");
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void updateOnSettingChange() {
        // Re-evaluates the find-survey panel and the action button after a settings change. The
        // isAdded guard is needed because both touch views and the activity.
        if (isAdded()) {
            toggleSTSFindSurveyDialog();
            toggleSTSFindSurveyImage();
        }
    }

    @Override
    public void onRefresh() {
        LogHelper.log(TAG, "onRefresh()");
        MessageCenter.forceRefreshOnNextSync();
        updateDynamicContents();
    }

    public static boolean isLocationEnableDialogShowing() {
        return bIsLocationEnableDialogShowing;
    }

    public static void setLocationEnableDialogShowing(boolean isLocationEnableDialogShowing) {
        bIsLocationEnableDialogShowing = isLocationEnableDialogShowing;
    }

    public static boolean isGooglePlayUpdateDialogShowing() {
        return bIsGooglePlayUpdateDialogShowing;
    }

    public static void setGooglePlayUpdateDialogShowing(boolean isGooglePlayUpdateDialogShowing) {
        bIsGooglePlayUpdateDialogShowing = isGooglePlayUpdateDialogShowing;
    }

    /**
     * Builds the dialog without showing it. Both buttons clear the shared location-dialog flag,
     * and the positive button opens the system location settings through the given context.
     */
    public static AlertDialog getEnableLocationServicesDialog(final Context context) {
        // create an alert dialog builder
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Prepare the alert dialog
        final String brandName = context.getString(R.string.brand_name);
        // The message resource is a format string that takes the brand name as its only argument.
        final String message = String.format(context.getString(R.string.enable_location_message), brandName);
        builder.setTitle(context.getString(R.string.enable_location_title))
                .setMessage(message)
                .setNegativeButton(
                        context.getString(R.string.enable_location_negative_button_label),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sLogHelper.log("********* Warning: User cancelled the location service turn on option, geo surveys will not work");
                                setLocationEnableDialogShowing(false);
                            }
                        }
                )
                .setPositiveButton(
                        context.getString(R.string.enable_location_positive_button_label),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                setLocationEnableDialogShowing(false);
                                Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(myIntent);
                            }
                        }
                );

        // Create the alert dialog
        return builder.create();
    }

    /**
     * Takes effect on the next adapter built in displaySurveyListOnHomeScreen.
     */
    public void setAnimateListView(boolean animateListView) {
        mAnimateListView = animateListView;
    }

    /**
     * Only records the Play services status. SUCCESS does nothing, a recoverable status is logged
     * to analytics as needing an install or update, and an unrecoverable one is also written to
     * the error log with its error string.
     */
    private void installGPServiceIfError(){
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        String errorMsg = GooglePlayServicesUtil.getErrorString(status);

        if (status != ConnectionResult.SUCCESS) {
            // Any exception thrown while recording is caught and logged, so this call cannot break
            // onResume.
            try {
                if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                    mAnalyticsUtil.logGooglePlayServiceUpdateOrInstallationRequired(status);
                }
                else{
                    mAnalyticsUtil.logGooglePlayServiceUserUnrecoverableError(status);

                    String msg = "GooglePlay Service User Unrecoverable error actual GP status: " + status + "(" + errorMsg + ")";
                    sLogHelper.logError(msg);
                }
            }
            catch (Exception ex){
                String msg = "installGPServiceIfError: Unable to complete GooglePlay Service installation request: " + ex.getMessage();
                sLogHelper.logError(msg);
            }
        }
    }

    /**
     * Starts three independent loads: a full project refresh, a message-center sync and an
     * auto-retrying balance fetch. Each one updates its own part of the screen when it finishes,
     * in whatever order they complete.
     */
    private void updateDynamicContents() {
        updateProjectDetailsAsync(true);
        doMemberCenterSync();

        GetBalanceAsync.autoRetryGetBalance(new GetBalanceAsync.Callback() {
            @Override
            public void onBalanceReturned(BalanceRecord balanceRecord, PreferencesUtil preferencesUtil) {
                // The returned record is not read here; the displayed value is reread from
                // preferences.
                showAccountBalanceValue();
            }

            @Override
            public void onBalanceRequestFailed(RetrofitError error) {
                sLogHelper.logError("Unable to get account balance:", error);
                hideAccountBalanceValue();
            }
        });
    }

    /**
     * The pool executor keeps this query from queuing behind other AsyncTasks. It also keeps a
     * query blocked in waitForNotify from stalling tasks on the serial executor.
     */
    private void updateProjectDetailsAsync(boolean fullRefresh){
        if (isAdded() && mGetProjectDetailsAsync == null){
            mGetProjectDetailsAsync = new GetProjectDetailsAsync(fullRefresh);
            mGetProjectDetailsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

    private void hideAccountBalanceValue() {
        mAccountBalanceView.setVisibility(View.GONE);
    }

    private void showAccountBalanceValue() {
        // A null stored balance hides the value view instead of showing a placeholder.
        if (mPreferencesUtil.getBalanceAmount() != null) {
            mAccountBalanceView.setText(mCurrencyFormatHelper.formatNoLabel(mPreferencesUtil.getBalanceAmount().doubleValue()));
            mAccountBalanceView.setVisibility(View.VISIBLE);
        } else {
            hideAccountBalanceValue();
        }
    }

    private boolean isEligibleForSTS(){
        // A null, empty or whitespace-only find-survey URL counts as not eligible.
        return StringUtils.isNotBlank(getFindSurveyUrl());
    }

    private String getFindSurveyUrl() {
        return ((MainActivity)mCallback).getPreferencesUtil().getFindSurveyUrl();
    }

    private void displaySurveyListOnHomeScreen(){
        // Posting to the main looper defers the rebuild until after the current message, even when
        // this is called from onPostExecute on the main thread.
        Looper mainLooper = getActivity().getMainLooper();
        if (mainLooper != null) {
            Handler handler = new Handler(mainLooper);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked again when the runnable executes, because the fragment can detach
                    // between posting and running.
                    if (isAdded()) {
                        // The adapter wraps the array that is current at this moment. A later
                        // query replaces mProjectDetails and builds a new adapter instead of
                        // changing this one.
                        mListViewAdapter = new SwingRightInAnimationAdapter(
                                new SurveyListAdapter(getActivity(), mProjectDetails),
                                getResources().getInteger(R.integer.listview_animation_delay),
                                getResources().getInteger(R.integer.listview_animation_duration));
                        mListViewAdapter.setAbsListView(mSurveyListView);
                        mListViewAdapter.setShouldAnimate(mAnimateListView);
                        mSurveyListView.setAdapter(mListViewAdapter);

                        // Creating the receiver also registers it. The null check prevents a
                        // second registration; a paused screen registers on its next display.
                        if (mProjectEventReceiver == null && isResumed()){
                            mProjectEventReceiver = new ProjectEventReceiver(getActivity());
                        }
                        // Ready and expire events are rescheduled after each list rebuild. Their
                        // broadcasts come back through ProjectEventReceiver as non-full queries.
                        GeoProjectManager.scheduleNextReadyEvent(getActivity());
                        GeoProjectManager.scheduleNextExpireEvent(getActivity());

                        mSurveyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes mProjectDetails directly, so rows must map
                                // one-to-one onto the array.
                                ProjectDetail projectDetail = mProjectDetails[position];
                                mCallback.showSurveyFragment(projectDetail.getUrl(), projectDetail.getProjectId());
                            }
                        });

                        // The panel and the action button are re-evaluated after every query,
                        // because the panel depends on whether any project exists.
                        toggleSTSFindSurveyDialog();
                        toggleSTSFindSurveyImage();
                        showRefreshableContent(true);
                        // With no projects, or while paused, no periodic update is scheduled.
                        if ( mProjectDetails.length > 0 && isResumed() ) {
                            autoUpdateListView();
                        }
                    }
                }
            };

            handler.post(runnable);
        }
    }

    private void toggleSTSFindSurveyDialog() {
        // The panel state depends only on whether the project array is empty. For example, 0
        // projects plus an eligible URL within the threshold shows the panel, 0 projects otherwise
        // shows the filler, and 1 or more hides the panel only.
        boolean bNoneScheduledSurvey = false;

        if (mProjectDetails.length == 0){
            bNoneScheduledSurvey = true;
        }
        if (bNoneScheduledSurvey && isEligibleForSTS() && mPreferencesUtil.isStsFindSurveyDisplayWithinThreshold()) {
            mFillerImageView.setVisibility(View.INVISIBLE);
            fadeInStsFindSurveyDialog();
            mAnalyticsUtil.logStsPanelShown();
            // Replaced on each call, so the button always opens the URL read at click time.
            mStsSurveyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnalyticsUtil.logClickedFindSurveyPanel();
                    mCallback.showSurveyFragment(getFindSurveyUrl());
                }
            });
        } else {
            mStsFindSurvey.setVisibility(View.INVISIBLE);
            if(bNoneScheduledSurvey) {
                fadeInFillerImageView();
            }
            mAnalyticsUtil.logFindSurveyPanelSuppressed();
        }
    }

    private void toggleSTSFindSurveyImage() {
        // The threshold check and the URL check are independent. The button is dimmed to half
        // alpha with no click listener outside the threshold, and removed from layout when no URL
        // is stored, so a visible button can still be dimmed.
        if (mPreferencesUtil.isStsFindSurveyDisplayWithinThreshold()) {
            mCallback.getActionBarActionButton().setAlpha(1.0f);
            mCallback.getActionBarActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stsSurveyURL = getFindSurveyUrl();
                    mAnalyticsUtil.logClickedFindSurveyNav(stsSurveyURL);
                    mCallback.showStsSurveyLandingFragment(stsSurveyURL);
                }
            });
        } else {
            mCallback.getActionBarActionButton().setAlpha(0.5f);
            mCallback.getActionBarActionButton().setOnClickListener(null);
        }

        if(isEligibleForSTS()) {
            mCallback.getActionBarActionButton().setVisibility(View.VISIBLE);
        }
        else{
            mCallback.getActionBarActionButton().setVisibility(View.GONE);
        }
    }

    private void autoUpdateListView(){
        // Removing first guarantees a single pending redraw. Repeated calls restart the delay
        // instead of stacking runnables.
        mHandler.removeCallbacks(mListViewAutoUpdateRunnable);
        mHandler.postDelayed(mListViewAutoUpdateRunnable, ConstDef.TIME_INTERVAL_UI_AUTO_UPDATE);
    }

    /**
     * Setting the same adapter again makes the ListView recreate its rows, so they redraw each
     * interval without a new query. The runnable reschedules itself only while the fragment is
     * attached and an adapter exists.
     */
    private Runnable mListViewAutoUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && mListViewAdapter != null){
                mSurveyListView.setAdapter(mListViewAdapter);

                // self schedule
                autoUpdateListView();
            }
        }
    };

    /**
     * Hides everything except the spinner, including the message tile, which returns only when
     * MessageCallbackHandler.onSuccess finds messages.
     */
    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRefreshableContentContainer.setVisibility(View.INVISIBLE);
        mMessageTileContainer.setVisibility(View.GONE);
        mMessageTileSeparator.setVisibility(View.GONE);
        mSurveyListView.setVisibility(View.GONE);
        mStsFindSurvey.setVisibility(View.INVISIBLE);
        mFillerImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * calledWhenSurveyReady is true on the project path and false on the message path. Only the
     * project path hides the spinner and can fade in the filler image.
     */
    private void showRefreshableContent(boolean calledWhenSurveyReady) {
        if (calledWhenSurveyReady) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        mRefreshableContentContainer.setVisibility(View.VISIBLE);
        mSurveyListView.setVisibility(View.VISIBLE);

        // With the base of 3 and a visible tile, the threshold becomes 2, so 2 projects hide the
        // filler image; without a tile, 2 projects fall below 3.
        int fillerImageThreshold = FILLER_IMAGE_THRESHOLD;
        if (mMessageTileContainer.getVisibility() == View.VISIBLE) {
            fillerImageThreshold--;
        }

        if (mProjectDetails.length >= fillerImageThreshold) {
            mFillerImageView.setVisibility(View.INVISIBLE);
        } else {
            // The filler image is not faded in while the find-survey panel is visible, so this
            // path never shows both.
            if(calledWhenSurveyReady && mStsFindSurvey.getVisibility() != View.VISIBLE) {
                fadeInFillerImageView();
            }
        }

        // Ends any pull-to-refresh spinner, whichever path called this method.
        mRefreshableContentContainer.setRefreshing(false);
    }

    private void fadeInBalanceLayout() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        // The duration comes from a shared integer resource, so all the fade animations here stay
        // in step.
        fadeIn.setDuration(getActivity().getResources().getInteger(R.integer.view_fade_animation_duration));

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        // One AnimationSet is attached to both the layout and the label. setAnimation only
        // attaches it to the views; it does not call start.
        mAccountBalanceLayout.setAnimation(animation);
        mAccountBalanceTextView.setAnimation(animation);

        mAccountBalanceTextView.setVisibility(View.VISIBLE);
        mAccountBalanceView.setVisibility(View.VISIBLE);
    }

    private void fadeOutBalanceLayout() {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(getActivity().getResources().getInteger(R.integer.view_fade_animation_duration));

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeOut);
        mAccountBalanceLayout.setAnimation(animation);
        mAccountBalanceTextView.setAnimation(animation);

        // INVISIBLE rather than GONE keeps the header's space reserved while the panel is
        // expanded.
        mAccountBalanceTextView.setVisibility(View.INVISIBLE);
        mAccountBalanceView.setVisibility(View.INVISIBLE);
    }

    private void fadeInStsFindSurveyDialog() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        AnimationSet animation = new AnimationSet(false);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(getActivity().getResources().getInteger(R.integer.view_fade_animation_duration));
        animation.addAnimation(fadeIn);
        mStsFindSurvey.setAnimation(animation);
        // Visibility is set after attaching the animation, so the panel fades in from transparent
        // instead of appearing at once.
        mStsFindSurvey.setVisibility(View.VISIBLE);
    }

    private void fadeInFillerImageView(){
        Animation fadeIn = new AlphaAnimation(0, 1);
        AnimationSet animation = new AnimationSet(false);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(getActivity().getResources().getInteger(R.integer.view_fade_animation_duration));
        animation.addAnimation(fadeIn);
        mFillerImageView.setAnimation(animation);
        // Same fade as the find-survey panel, applied to the filler image.
        mFillerImageView.setVisibility(View.VISIBLE);
    }

    private void doMemberCenterSync(){
        // MessageCenter is given this fragment's handler and preferences before every sync, so
        // results are delivered to MessageCallbackHandler.onSuccess.
        MessageCenter.instantiate(mMessageCallbackHandler, mPreferencesUtil);
        MessageCenter.performSync();
    }

    /************************************************** Inner classes ***********************************************/

    private class ShiftableLayoutCorrector implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The first global layout pass stores the main layout's measured height. Later passes
         * force layoutParams.height back to that value, so the main layout keeps its first height.
         */
        private Integer mHeight = null;
        /**
         * The two saved visibilities are null when nothing is stored.
         */
        private Integer mStsFindSurveyVisibility;
        private Integer mFillerImageViewVisibility;

        @Override
        public void onGlobalLayout() {
            if (mHeight != null) {
                ViewGroup.LayoutParams layoutParams = mMainLayout.getLayoutParams();
                // The params are rewritten only when they differ, because setLayoutParams requests
                // another layout pass, which calls this listener again.
                if (layoutParams != null && layoutParams.height != mHeight) {
                    sLogHelper.log("overriding mMainLayout height");
                    layoutParams.height = mHeight;
                    mMainLayout.setLayoutParams(layoutParams);
                }
            }
            else {
                mHeight = mMainLayout.getHeight();
            }
        }

        /**
         * Called on panel expansion. It saves whether each item was showing and then hides it.
         */
        private synchronized void hideAndPreserveItemsVisibility(){
            mStsFindSurveyVisibility = mStsFindSurvey.getVisibility();
            mStsFindSurvey.setVisibility(View.INVISIBLE);

            mFillerImageViewVisibility = mFillerImageView.getVisibility();
            mFillerImageView.setVisibility(View.INVISIBLE);
        }

        private synchronized void showOriginalVisibleItems(){
            // Only items that were visible before the expansion fade back in. The saved values are
            // then cleared, so a second collapse without an expand restores nothing.
            if (mStsFindSurveyVisibility != null && mStsFindSurveyVisibility == View.VISIBLE) {
                fadeInStsFindSurveyDialog();
            }

            if (mFillerImageViewVisibility != null && mFillerImageViewVisibility == View.VISIBLE){
                fadeInFillerImageView();
            }
            mStsFindSurveyVisibility = null;
            mFillerImageViewVisibility = null;
        }
    }

    private class SlideListener implements SlidingUpPanelLayout.PanelSlideListener {

        @Override
        public void onPanelSlide(View view, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View view) {
            // For every brand except one, collapsing fades the balance header in and re-enables
            // dragging.
            if (Constants.BRAND != Brand.VOP) {
                fadeInBalanceLayout();
                mSlidingUpPanelLayout.setSlidingEnabled(true);
            }
            // Runs for every brand, restoring whatever the expansion hid.
            mShiftableLayoutCorrector.showOriginalVisibleItems();
        }

        @Override
        public void onPanelExpanded(View view) {
            mAnalyticsUtil.logAccountBalanceSelection();
            // Expanding fades the header out and turns dragging off, so the panel then closes only
            // through collapsePanel, such as from the header tap listener.
            if (Constants.BRAND != Brand.VOP) {
                fadeOutBalanceLayout();
                mSlidingUpPanelLayout.setSlidingEnabled(false);
            }
            // Runs for every brand, so the find-survey panel and the filler image are hidden under
            // the expanded panel.
            mShiftableLayoutCorrector.hideAndPreserveItemsVisibility();
        }

        @Override
        public void onPanelAnchored(View view) {
        }

        @Override
        public void onPanelHidden(View view) {
        }
    }

    class MessageCallbackHandler implements MessageCenter.Callback, MessageUiHelper.MessageUiCallback {
        private MessageUiHelper mMessageUiHelper = null;

        MessageCallbackHandler() {
        }

        @Override
        public void onSuccess() {
            sLogHelper.log("MessageCenterCallback.onSuccess(), getActivity = " + getActivity());

            // The refresh spinner is stopped before the attachment check, so it also ends when the
            // fragment has detached.
            mRefreshableContentContainer.setRefreshing(false);
            if (!isAdded()){
                return;
            }

            if (mMessageUiHelper == null) {
                // The helper is built from the application context on the first attached success
                // and reused on later ones.
                mMessageUiHelper = new MessageUiHelper(getActivity().getApplicationContext(), this, mAnalyticsUtil);
            }

            // The container is cleared first, so each sync shows exactly one tile or none.
            mMessageTileContainer.removeAllViews();
            int totalCount = MessageCenter.getTotalCount();
            int unreadCount = MessageCenter.getUnreadCount();
            if(totalCount > 0) {
                View tileView;
                // A single message is shown as a summary, using it as the unread message when it
                // is unread and as messages[0] otherwise. Two or more messages show a tile with
                // the unread count.
                if (totalCount == 1) {
                    Message message;
                    if (unreadCount == 1) {
                        message = MessageCenter.getFirstUnreadMessage();
                    } else {
                        message = MessageCenter.getMessages()[0];
                    }
                    tileView = mMessageUiHelper.createMessageSummary(message);
                } else {
                    tileView = mMessageUiHelper.createMessageTile(unreadCount);
                }
                mMessageTileContainer.addView(tileView);
                mMessageTileContainer.setVisibility(View.VISIBLE);
                mMessageTileSeparator.setVisibility(View.VISIBLE);
                // Passing false reapplies the filler threshold for the now-visible tile without
                // hiding the spinner or fading in the filler image.
                showRefreshableContent(false);
            }
            else{
                mMessageTileContainer.setVisibility(View.GONE);
                mMessageTileSeparator.setVisibility(View.GONE);
            }
        }

        @Override
        public void showMessageDetail(Message message) {
            mCallback.showMessageDetail(message);
        }

        @Override
        public void showMessageList() {
            mCallback.showMessageList();
        }
    }

    private class GetProjectDetailsAsync extends AsyncTask<Void, Void, ProjectDetail[]> {
        private boolean mOnFullRefresh = true;

        private GetProjectDetailsAsync(boolean onFullRefresh){
            mOnFullRefresh = onFullRefresh;
            sLogHelper.log("GetProjectDetailsAsync, onFullRefresh = " + mOnFullRefresh);
        }

        @Override
        protected ProjectDetail[] doInBackground(Void... params) {
            // A full refresh deletes expired projects first. A non-full refresh, started by a
            // ready or expire broadcast, blocks this pool thread in waitForNotify until it is
            // notified, and then queries.
            if (mOnFullRefresh){
                mProjectDataAccess.deleteAllExpired();
            }
            else{
                sLogHelper.log("GetProjectDetailsAsync, suspend for waitForNotify...");

                // block until notified before re-querying the projects
                NotificationUtility.waitForNotify();

                sLogHelper.log("GetProjectDetailsAsync, ... resume from waitForNotify");
            }

            return mProjectDataAccess.query(true);
        }

        @Override
        protected void onPostExecute(ProjectDetail[] projectDetails) {
            // Runs on the main thread, so the array swap and the running-query reset happen even
            // when the fragment is detached. The list is rebuilt only when attached.
            mProjectDetails = projectDetails;
            // Clearing the field before the list rebuild lets the next broadcast or refresh start
            // a new query.
            mGetProjectDetailsAsync = null;

            mProjectDataAccess.logDump();
            sLogHelper.log("GetProjectDetailsAsync, onPostExecute, project Count = " + mProjectDetails.length);

            if (isAdded()) {
                displaySurveyListOnHomeScreen();
            }
        }
    }

    private class ProjectEventReceiver extends BroadcastReceiver {
        /**
         * Creating the receiver registers it, so the creator must keep the reference for onPause
         * to unregister it.
         */
        private ProjectEventReceiver(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(GeoProjectManager.ACTION_PROJECT_READY);
            intentFilter.addAction(GeoProjectManager.ACTION_PROJECT_EXPIRE);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            sLogHelper.log("ProjectEventReceiver.onReceive, action = " + action);
            // Each ready or expire broadcast starts a non-full query, or is dropped when a query
            // is already running.
            updateProjectDetailsAsync(false);
        }
    }

}
