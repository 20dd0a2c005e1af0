/*
 * Finishes enrollment, with the OK button alternating between showing the blur dialog and starting
 * a chain of confirmation dialogs. The chain marks the terms as shown and then asks about push
 * notifications, then geolocation. It then checks GPS, offering location settings if GPS is off,
 * and finally starts MainActivity. Each step is a Runnable handed to DialogUtil as the action of
 * the dialog before it, so control moves forward only through those dialogs.
 */
package com.cylaren.android.ui.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.DialogUtil;
import com.cylaren.android.util.GpsUtil;

/**
 * Confirms the user's enrollment and walks through the push notification,
 * geolocation and GPS confirmation dialogs.
 */
public class EnrollConfirmFragment extends BaseFragment {

    // Logcat
    public static final String TAG = EnrollConfirmFragment.class.getSimpleName();
    /**
     * Package-private so the view injector in the same package can assign it directly.
     */
    @InjectView(R.id.ok_button)
    Button okButton;

    // Boolean to track if the dialog should be shown or not
    private boolean showDialog = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        okButton.setOnClickListener(new EnrollConfirmOnClickListener());
    }

    private class EnrollConfirmOnClickListener implements View.OnClickListener {

        /**
         * The flag is flipped before it is tested, and it starts at true. The first click flips it
         * to false and runs the enrollment chain, the second flips it back to true and shows the
         * blur dialog, and the third runs the chain again.
         */
        @Override
        public void onClick(View v) {

            // Toggle boolean value
            showDialog = !showDialog;

            // Show the dialog every other click
            if (showDialog) {
                new EnrollBlurDialog(getActivity()).show();
            }
            else {
                // Mark the terms and conditions as shown
                mPreferencesUtil.setTermsAndConditionsShown(true);

                // Callback that starts the main activity
                final Runnable startMainAction = new Runnable() {
                    @Override
                    public void run() {
                        // FLAG_ACTIVITY_NO_USER_ACTION keeps the outgoing activity's
                        // onUserLeaveHint from being called for this launch.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                    }
                };

                // Callback that starts the main activity and opens the location settings over it
                final Runnable launchGpsAction = new Runnable() {
                    @Override
                    public void run() {
                        // MainActivity is started before location settings, so the settings screen
                        // is launched last and sits above it.
                        startMainAction.run();
                        GpsUtil.launchLocationSettings(getActivity());
                    }
                };

                // Callback that asks here to enable gps if it is off, then starts the main activity
                final Runnable checkGpsAction = new Runnable() {
                    @Override
                    public void run() {
                        if (!GpsUtil.isGpsEnabled(getActivity())) {
                            // This form receives two Runnables, launchGpsAction and
                            // startMainAction, so whichever one DialogUtil runs, MainActivity is
                            // started; only launchGpsAction also opens location settings.
                            DialogUtil.showConfirmationDialog(getActivity(),
                                    R.string.enroll_gps_disabled,
                                    R.string.terms_and_conditions_message_short,
                                    R.string.enroll_accept,
                                    R.string.enroll_decline,
                                    launchGpsAction, startMainAction);
                        } else {
                            startMainAction.run();
                        }
                    }
                };

                // Callback that shows the geolocation dialog
                final Runnable geoLocationAction = new Runnable() {
                    @Override
                    public void run() {
                        // The runnables are declared in reverse of the order they run. An
                        // anonymous class can only capture final locals that are already declared,
                        // so checkGpsAction must exist before it is passed here.
                        DialogUtil.showConfirmationDialog(getActivity(),
                                R.string.enroll_geolocation,
                                R.string.terms_and_conditions_message_short,
                                R.string.enroll_accept,
                                R.string.enroll_decline,
                                checkGpsAction);
                    }
                };

                // Show the dialog for enabling push notifications
                DialogUtil.showConfirmationDialog(getActivity(),
                        R.string.enroll_push_notifications,
                        R.string.terms_and_conditions_message_short,
                        R.string.enroll_accept,
                        R.string.enroll_decline,
                        geoLocationAction);
            }

        }
    }
}
