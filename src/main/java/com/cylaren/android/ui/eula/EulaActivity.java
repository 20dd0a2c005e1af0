/*
 * Hosts the terms screen: it adds an EulaFragment on a fresh start, marks the terms as shown, and
 * reacts to the fragment's accept or reject callbacks. Acceptance records the agreement and then
 * routes to the home screen or to enrollment confirmation. Links from the legal page open in a
 * LocalWebViewFragment pushed onto the back stack. Back presses go to at most one registered
 * listener before falling back to the default behaviour.
 */
package com.cylaren.android.ui.eula;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.cylaren.android.R;
import com.cylaren.android.async.UpdateTermsAndConditionsAsync;
import com.cylaren.android.ui.OnBackPressedListener;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.ui.enroll.EnrollConfirmActivity;
import com.cylaren.android.ui.webview.LocalWebViewFragment;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

public class EulaActivity extends BaseActivity implements EulaFragment.EulaCallback,
        LocalWebViewFragment.LocalWebViewCallback {

    public static final String TAG = EulaActivity.class.getSimpleName();

    /**
     * Boolean intent extra; when true, acceptance opens the home screen instead of enrollment
     * confirmation.
     */
    public static final String EXTRA_SHOW_MAIN_ACTIVITY = "extra_show_main_activity";

    private static LogHelper sLogHelper = new LogHelper(TAG);

    private boolean mToShowMainActivity = false;
    @Inject protected PreferencesUtil mPreferencesUtil;
    private OnBackPressedListener mOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity);

        // On re-creation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids stacking a second EulaFragment.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.main_content, new EulaFragment(), EulaFragment.TAG);
            fragmentTransaction.commit();
        }
        getPreferencesUtil().setTermsAndConditionsShown(true);

        // With no extras, or with the key absent, mToShowMainActivity stays false, so acceptance
        // goes to enrollment confirmation.
        if (getIntent().getExtras() != null) {
            mToShowMainActivity = getIntent().getExtras().getBoolean(EXTRA_SHOW_MAIN_ACTIVITY);
        }

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over completely; it can call superOnBackPressed to get the
        // default behaviour without re-entering this check.
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.exit_to_left);
        }
    }

    @Override
    public void eulaAccepted() {
        // Read before clearing, so the enrollment screen receives the value from before this
        // acceptance; reading it after the next line would pass the cleared value.
        boolean isFirstLogin = mPreferencesUtil.getIsFirstLogin();
        mPreferencesUtil.setIsFirstLoginFalse();

        // Started asynchronously; the local agreement flag below is set without waiting for its
        // result.
        new UpdateTermsAndConditionsAsync().executeInParallel(new Boolean[]{true});
        mPreferencesUtil.setLegalAgreed(true);

        if (mToShowMainActivity) {
            showHomeScreen();
        } else {
            Intent intent = new Intent(this, EnrollConfirmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("EXTRA_IS_FIRST_LOGIN", isFirstLogin);
            startActivity(intent);
            // Finishing removes the terms screen, so pressing back from enrollment does not return
            // to it.
            finish();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void eulaRejected() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setIndeterminate(true);
        pd.setCancelable(false);
        pd.setMessage("Logging Out");
        pd.show();
        logoutUser();
    }

    @Override
    public void handleUrl(String url) {
        LocalWebViewFragment fragment = (LocalWebViewFragment)
                getSupportFragmentManager().findFragmentByTag(LocalWebViewFragment.TAG);
        // Reusing the fragment found by tag means repeated links update one instance instead of
        // creating new ones.
        if (fragment == null) {
            fragment = new LocalWebViewFragment();
        }

        fragment.setUrl(url);

        BaseFragment currentFragment =
                (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);

        // Example: while the EulaFragment is showing, the web view fragment replaces it and is
        // pushed on the back stack; if a LocalWebViewFragment already shows, only setUrl runs and
        // no transaction is made.
        if (currentFragment == null || !currentFragment.getClass().equals(fragment.getClass())) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
            ft.replace(R.id.main_content, fragment, LocalWebViewFragment.TAG);
            ft.addToBackStack(LocalWebViewFragment.TAG);
            ft.commit();
        }
    }

    @Override
    public void sendIntent(Intent intent) {
        // resolveActivity returns null when no installed activity can take the intent; starting it
        // anyway would throw ActivityNotFoundException, so the intent is only logged.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            sLogHelper.logError("Cannot handle intent: " + intent);
        }
    }

    @Override
    public void registerOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    @Override
    public void unregisterAllOnBackPressedListeners() {
        mOnBackPressedListener = null;
    }

    @Override
    public void superOnBackPressed() {
        // Skips the listener branch of onBackPressed, so a listener can fall through to default
        // handling without recursion.
        super.onBackPressed();
    }

    @Override
    public ImageView getActionBarHomeButton() {
        return mActionBarHomeButton;
    }

    @Override
    public ImageView getActionBarActionButton() {
        return mActionBarActionButton;
    }

    @Override
    public ImageView getActionBarLogo() {
        return mActionBarLogo;
    }
}
