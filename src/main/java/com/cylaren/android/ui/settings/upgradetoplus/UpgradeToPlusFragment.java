/*
 * Lets a member join or leave the plus program. onViewCreated builds two Runnables for the opt-out
 * dialog, wires the upgrade button and calls configureButton, which styles the button and status
 * text from the stored opt-in flag. When the member is opted in, a tap asks for confirmation, and
 * opting out clears the flag, refreshes the button and sends the member settings. When the member
 * is opted out, a tap goes straight to the terms and conditions screen. mCallback supplies
 * navigation on both paths.
 */
package com.cylaren.android.ui.settings.upgradetoplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.async.UpdateMemberSettingsAsync;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.dialog.BlurDialog;

public class UpgradeToPlusFragment extends BaseBackPressFragment
{
    public static final String TAG = UpgradeToPlusFragment.class.getSimpleName();

    @InjectView(R.id.upgrade_optedIn_textView)TextView mOptedInTextView;
    @InjectView(R.id.upgrade_button)Button mUpgradeButton;

    @Callback
    MainActivityCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Analytics
        mAnalyticsUtil.logMenuUpgradePageVisit();

        return inflater.inflate(R.layout.fragment_upgrade_to_plus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The confirm path opts out before returning home, while cancel only returns home; both
        // leave this screen.
        final Runnable optOutRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                optOut();
                mCallback.showHomeFragment();
            }
        };
        final Runnable cancelRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                mCallback.showHomeFragment();
            }
        };
        mUpgradeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // check opt-in status to see if they want to opt-in or opt-out
                // if opted in, show opt out dialog, if opted out, show upgrade page
                if (mPreferencesUtil.getOptInPlus())
                {
                    // The FlurryLogger given to the dialog logs an opt-out event whenever the
                    // dialog reports an action, whichever action it is.
                    BlurDialog dialog = new BlurDialog(new BlurDialog.FlurryLogger()
                    {
                        @Override
                        public void logEvents(BlurDialog.FlurryAction action)
                        {
                            mAnalyticsUtil.logMenuUpgradeOptOut();
                        }
                    }, getActivity(), R.string.opt_out_question, R.string.opt_out_confirm,
                            R.string.general_yes, R.string.general_no, optOutRunnable, cancelRunnable, false);
                    dialog.show();
                }
                else
                {
                    // log analytics
                    mAnalyticsUtil.logMenuUpgradeOptIn();

                    // No preference is changed here; the tap only hands off to the terms screen.
                    continueWithUpgrade();
                }
            }
        });

        configureButton();
    }

    /**
     * Example: after optOut sets getOptInPlus to false, this picks the action-colour background,
     * text colour and opted-out text, then refreshes the status line through setOptedInText.
     */
    private void configureButton()
    {
        // check opt-in status to see what button says and should do
        if (mPreferencesUtil.getOptInPlus())
        {
            // opted-in
            mUpgradeButton.setBackgroundResource(R.drawable.rounded_button_grey);
            mUpgradeButton.setText(R.string.upgrade_button_text_opted_in);
        }
        else
        {
            // opted-out
            mUpgradeButton.setBackgroundResource(R.drawable.rounded_button_action_color);
            mUpgradeButton.setTextColor(getResources().getColor(R.color.app_color_id_v_1));
            mUpgradeButton.setText(R.string.upgrade_button_text_opted_out);
        }

        setOptedInText();
    }

    private void optOut()
    {
        mAnalyticsUtil.logMenuUpgradeOptOut();
        // The flag is cleared before configureButton runs, so the refreshed button and status text
        // show the opted-out state. getMemberSettings is read afterwards, so the settings passed
        // to UpdateMemberSettingsAsync are taken after the change.
        mPreferencesUtil.setOptInPlus(false);
        configureButton();
        new UpdateMemberSettingsAsync().executeInParallel(new RNMemberSettings[]{mPreferencesUtil.getMemberSettings()});
    }

    @Override
    protected void configureActionBar()
    {
        super.configureActionBar();
        // Unlike the other settings screens, the home button is taken from mCallback rather than
        // mActionBarAccessor.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    private void setOptedInText()
    {
        String text;
        // This checks the same flag as configureButton, so the status text agrees with the button
        // styling.
        if (mPreferencesUtil.getOptInPlus())
        {
            // show "member is opted into plus"
            text = getString(R.string.plus_status_opted_in);
        }
        else
        {
            // show "member is not opted into plus"
            text = getString(R.string.plus_status_opted_out);
        }

        mOptedInTextView.setText(text);
    }

    private void continueWithUpgrade()
    {
        // continue with the flow to the terms and conditions screen
        mCallback.showTermsAndConditionsFragment(true, true);
    }
}
