/*
 * Runs the login screen: it hosts LoginFragment, serves its login and panel-list requests, and
 * sends the user to MainActivity after a successful login. The fragment calls loginUser through
 * BaseLoginCallback, and loginUser disables the fragment's controls and starts LoginAsync. On
 * success the callback runs the post-authentication strategy, then stores terms acceptance and
 * launches MainActivity. On failure it shows an error toast. Both paths re-enable the controls.
 * mLoginAsync doubles as a flag: onPause cancels and clears it, which suppresses the failure
 * toast. In non-production builds a long press on the action bar opens a dialog for switching the
 * server environment.
 */
package com.cylaren.android.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.async.GetPanelListAsync;
import com.cylaren.android.async.LoginAsync;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Handles logging a user in and transferring them to {@link MainActivity}
 */
public class BaseLoginActivity extends BaseActivity implements BaseLoginCallback {

    // Fields
    public static final String TAG = BaseLoginActivity.class.getSimpleName();
    /**
     * The order matches the rows of the environment dialog, because a tapped row's position
     * indexes this array directly.
     */
    private static final String[] ALL_ENVIRONMENTS = {"INTEGRATION", "UAT", "PRODUCTION"};
    /**
     * Non-null only while a login request is running; onPause and both callback paths set it back
     * to null.
     */
    private LoginAsync mLoginAsync;
    @Inject protected PreferencesUtil mPreferencesUtil;
    private LoginFragment mLoginFragment;

    // Activity Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After a restore the fragment manager
        // brings it back, and mLoginFragment is looked up by its tag.
        if (savedInstanceState == null) {
            mLoginFragment = new LoginFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, mLoginFragment, LoginFragment.TAG);
            fragmentTransaction.commit();
        } else {
            // This may be null if the fragment was not restored; resetLoginControls and loginUser
            // check for null before using it.
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        }
        // An enter animation of 0 means the activity appears without one.
        overridePendingTransition(0, R.anim.exit_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the launch intent when no newer intent was delivered; the intent is
        // handled once per resume and then cleared.
        if (mNewIntent == null) {
            mNewIntent = getLaunchIntent();
        }
        String action = mNewIntent.getAction();
        LogHelper.log(TAG, "onResume, launchIntent action = " + action + ", data = " + mNewIntent.getDataString());
        // The redirect is logged only when the intent matches a universal link and
        // launchUrlInExternalBrowser returns true; for other intents the browser launch is never
        // tried.
        if (matchUniversalLink (mNewIntent) && launchUrlInExternalBrowser(mNewIntent.getDataString())) {
            mAnalyticsUtil.logUniversalLinkRedirected(AnalyticsUtil.REASON_NOT_LOGGED_IN);
        }
        removeUrlFromLaunchIntent();
        mNewIntent = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLoginAsync != null) {
            // Cancelling and clearing the field here is what makes onLoginFailed skip its toast
            // for a request the user left.
            mLoginAsync.cancel(true);
            mLoginAsync = null;
        }
    }

    @Override
    protected void initCustomActionBar() {
        super.initCustomActionBar();

        // Called after the base class sets up the action bar, because the long-press listener is
        // attached to the R.id.actionbar view.
        showEnvironmentChangeDialog();
        mActionBarHomeButton.setVisibility(View.INVISIBLE);
    }

    // LoginCallback Interface

    @Override
    public void getPanelsList(GetPanelListAsync.Callback callback) {
        new GetPanelListAsync(callback).executeInParallel();
    }

    @Override
    public void loginUser(LoginCredentials credentials) {

        final LoginAsync.Callback callback = new LoginAsync.Callback() {
            @Override
            public void onLoginSuccess(final LoginResponse result) {

                // The terms are stored and MainActivity started only when the strategy reports
                // onPostAuthFinished.
                new CommonPostAuthenticationStrategy(new PostAuthenticationStrategy.Callback() {
                    @Override
                    public void onPostAuthFinished() {

                        // A null terms value leaves the stored agreement as it was.
                        if (result.getTermsAccepted() != null) {
                            mPreferencesUtil.setLegalAgreed(result.getTermsAccepted());
                        }
                        startActivityAfterLogin();
                    }

                }).onPostAuthentication(BaseLoginActivity.this, result);

                // Controls are reset and the task cleared as soon as onPostAuthentication returns,
                // whenever onPostAuthFinished is later called.
                resetLoginControls();
                mLoginAsync = null;
            }

            @Override
            public void onLoginFailed(RetrofitError error) {

                if (mLoginAsync != null) // don't show toast if the activity was paused while async was running
                {
                    int msgResId;

                    // When there is an HTTP response, 401 shows the incorrect-credentials message
                    // and any other status, e.g. 500, shows the general one; with no response the
                    // general message is shown.
                    if (error.getResponse() != null) {
                        switch (error.getResponse().getStatus()) {
                            case 401:
                                msgResId = R.string.login_incorrect_credentials;
                                break;
                            default:
                                msgResId = R.string.login_error_message;
                                break;
                        }

                        Toast.makeText(BaseLoginActivity.this, msgResId, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(BaseLoginActivity.this,
                                R.string.login_error_message,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs even when the toast was suppressed, so the fragment's controls come back
                // after a cancelled login.
                resetLoginControls();
                mLoginAsync = null;
            }
        };

        if (mLoginFragment != null) {
            // The controls stay disabled until a callback path calls resetLoginControls.
            mLoginFragment.disableControls();
        }
        mLoginAsync = new LoginAsync(callback);
        mLoginAsync.executeInParallel(credentials);
    }

    // Private Methods

    private void showEnvironmentChangeDialog() {

        // Production builds never attach the listener, so the environment dialog cannot be opened
        // there.
        if (!CylaRenApplication.isProductionBuild()) {
            //define the long press listener
            final BaseLoginActivity activity = this;
            View.OnLongClickListener listener = new View.OnLongClickListener() {

                public boolean onLongClick(View v) {


                    final Context context = v.getContext();
                    final Dialog dialog = new Dialog(context);
                    dialog.setTitle("Current Env: " + CylaRenApplication.getCurrentEnvironment() );
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    // Inflated with no parent, so the root's XML layout params are dropped and
                    // setContentView supplies the dialog's own.
                    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout container = (LinearLayout) inflater.inflate(R.layout.env_change_dialog, null);

                    final ListView listViewEnv = (ListView) container.findViewById(R.id.envListView);
                    ArrayAdapter<String> envList = new ArrayAdapter<String>(activity,
                            R.layout.env_list_item, ALL_ENVIRONMENTS);
                    listViewEnv.setAdapter(envList);

                    dialog.setContentView(container);

                    listViewEnv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String newEnv = ALL_ENVIRONMENTS[position];
                            // The comparison ignores case, e.g. a current env of "uat" and a tap
                            // on "UAT" only closes the dialog.
                            if (!newEnv.toLowerCase().equals(CylaRenApplication.getCurrentEnvironment().toLowerCase())) {
                                // The new environment is set on the application, saved to
                                // preferences, shown in the fragment's version label, and then
                                // ApiUrlCollection is re-instantiated, in that order.
                                CylaRenApplication.setCurrentEnvironment(newEnv);
                                mPreferencesUtil.setCurrentEnvironment(newEnv);
                                // update version info
                                mLoginFragment.setVersionInfo();
                                ApiUrlCollection.instantiate();
                            }
                            dialog.dismiss();
                        }
                    });

                    // Cancel closes the dialog without a change, as do the back key and a touch
                    // outside, since the dialog is cancelable.
                    container.findViewById( R.id.changeEnvCancel )
                            .setOnClickListener( new View.OnClickListener() {

                                public void onClick( View v ) {
                                    dialog.dismiss();
                                }
                            });

                    dialog.show();
                    return true;
                }

            };

            //add the long press listener to the action bar
            findViewById(R.id.actionbar).setOnLongClickListener(listener);
        }
    }

    private void resetLoginControls() {
        if (mLoginFragment != null) {
            mLoginFragment.hideProgress();
            mLoginFragment.enableControls();
        }
    }

    private void startActivityAfterLogin() {
        Intent intent = new Intent();
        intent.setClass(BaseLoginActivity.this, MainActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION suppresses onUserLeaveHint on this activity as MainActivity
        // comes forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        // finish takes the login screen off the back stack, and the transition call that follows
        // replaces the default animation.
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
