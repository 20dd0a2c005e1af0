/*
 * Shows a splash layout with a progress bar while startup work runs. onCreate binds the views,
 * starts a background API version check, and goes straight to the home screen when a stored auth
 * token exists. Without a token the screen stays up, and every resume hands control to the base
 * class's showLoginScreenWhenReady. Both navigation overrides hide the progress bar before they
 * delegate.
 */
package com.cylaren.android.ui.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.async.GetApiVersionAsync;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.LogHelper;

/**
 * Activity to display the app logo while app is loading/processing.
 */
public class SplashActivity extends BaseActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    @InjectView(R.id.progress)
    protected ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Must come after setContentView, because the progress view is looked up in the inflated
        // layout and a missing view makes the bind fail.
        ButterKnife.inject(this);

        checkApiVersion();

        String authToken = getPreferencesUtil().getAuthToken();
        int versionCode = getPreferencesUtil().getCurrentAppVersionCode();
        LogHelper.log(TAG, "AuthToken present = " + (authToken != null) + ", appVersionCode = " + versionCode);

        if (authToken != null) {
            hideProgress();
            showHomeScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showLoginScreenWhenReady();
    }

    @Override
    protected void initCustomActionBar() {
        getActionBar().hide();
    }

    @Override
    protected void showLoginScreen() {
        hideProgress();

        // Sets the slide-in-from-right transition before the base class does the navigation.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        super.showLoginScreen();
    }

    @Override
    protected void showHomeScreen() {
        hideProgress();

        super.showHomeScreen();
    }

    private void checkApiVersion() {
        new GetApiVersionAsync().executeInParallel();
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

}
