/*
 * Shows the upgrade prompt in two forms: a hard one that only offers upgrading, and a soft one
 * that also lets the user continue. Each resume reads the pending intent, or the launch intent
 * when none is pending, for its action, data and optional universal link, then strips the link
 * from the activity's intent. Yes opens the data string in a viewer and closes the screen. In the
 * soft form, No goes to the main screen, carrying the link, when an auth token exists; otherwise
 * it goes to login.
 */
package com.cylaren.android.ui.appupgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.UiHelper;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.login.LoginActivity;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class AppUpgradeActivity extends BaseActivity {

    public static final String TAG = AppUpgradeActivity.class.getSimpleName();
    public static final String ACTION_HARD_UPGRADE = AppUpgradeActivity.class.getName() + ".hard_upgrade";
    public static final String ACTION_SOFT_UPGRADE = AppUpgradeActivity.class.getName() + ".soft_upgrade";
    public static final String EXTRA_UNIVERSAL_LINK_URL = "universal_link_url";

    private static LogHelper sLogHelper = new LogHelper(TAG);

    @InjectView(R.id.appupgrade_image)
    protected ImageView mImageView;
    @InjectView(R.id.appupgrade_body)
    protected TextView mBodyText;
    @InjectView(R.id.appupgrade_yes)
    protected Button mYesButton;
    @InjectView(R.id.appupgrade_no)
    protected TextView mNoButton;

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLogHelper.log("onCreate");
        setContentView(R.layout.layout_appupgrade);
        ButterKnife.inject(this);
        // The views are only usable after ButterKnife.inject has filled them.
        UiHelper.tintImageView(mImageView, getResources().getColor(R.color.icon_generic));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When mNewIntent is null, the launch intent is used instead.
        if (mNewIntent == null) {
            mNewIntent = getLaunchIntent();
        }
        final String action = mNewIntent.getAction();
        final String data = mNewIntent.getDataString();
        final String universalLinkUrl = mNewIntent.getStringExtra(EXTRA_UNIVERSAL_LINK_URL);
        sLogHelper.log("onResume, launchIntent action = " + action + ", data = " + data + ", universalLinkUrl = " + universalLinkUrl);
        // The link was already copied into universalLinkUrl, so this resume still uses it.
        // Removing it, and clearing mNewIntent, only affects later resumes that read the
        // activity's intent again.
        removeUrlFromLaunchIntent();
        mNewIntent = null;

        // Any action other than the hard-upgrade one, including the soft one, gets the soft form.
        if (action.equals(ACTION_HARD_UPGRADE)) {
            mBodyText.setText(getString(R.string.appupgrade_body_hard));
            // INVISIBLE rather than GONE keeps the control's space, so the layout matches the soft
            // form.
            mNoButton.setVisibility(View.INVISIBLE);

            // && short-circuits, so the browser is only tried for a matching link, and the event
            // is logged only when that launch returns true.
            if (matchUniversalLink(universalLinkUrl) && launchUrlInExternalBrowser(universalLinkUrl)) {
                // log redirection event
                mAnalyticsUtil.logUniversalLinkRedirected(AnalyticsUtil.REASON_FORCE_UPGRADE);
            }
        } else {
            mBodyText.setText(getString(R.string.appupgrade_body_soft));
            mNoButton.setVisibility(View.VISIBLE);
            // Setting the listener on each resume replaces the previous one and captures this
            // resume's universalLinkUrl.
            mNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If user is already logged in, send them to the main activity - otherwise
                    // send them to the login activity
                    Intent intent;
                    if (mPreferencesUtil.getAuthToken() != null) {
                        intent = new Intent(AppUpgradeActivity.this, MainActivity.class);
                        if (!StringUtils.isBlank(universalLinkUrl)) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(universalLinkUrl));
                        }
                        // This flag stops this screen from getting onUserLeaveHint for a switch
                        // the user did not start.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    } else {
                        intent = new Intent(AppUpgradeActivity.this, LoginActivity.class);
                    }

                    startActivity(intent);
                    // Finishing keeps Back from returning to the prompt.
                    finish();
                }
            });

            // if user is not logged in, handle the universal link by launching it in an external browser
            if (mPreferencesUtil.getAuthToken() == null && matchUniversalLink(universalLinkUrl) && launchUrlInExternalBrowser(universalLinkUrl)) {
                // log redirection event
                mAnalyticsUtil.logUniversalLinkRedirected(AnalyticsUtil.REASON_NOT_LOGGED_IN);
            }
        }

        // Both forms share this listener, which uses the data string captured at this resume.
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initCustomActionBar() {
        getActionBar().hide();
    }

    @Override
    protected Intent removeUrlFromLaunchIntent() {
        Intent intent = getIntent();
        intent.removeExtra(EXTRA_UNIVERSAL_LINK_URL);
        setIntent(intent);
        return intent;
    }
}
