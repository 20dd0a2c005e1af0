/*
 * Collects a new user's enrollment details, validates them on Next and hands off to the host.
 * Tapping the country field opens a list dialog whose choice fills that field. Tapping Next reads
 * every field and runs a fixed sequence of checks that stops at the first failure and shows a
 * toast. When all checks pass, it writes the details to preferences and calls
 * EnrollCallback.enrollUser.
 */
package com.cylaren.android.ui.enroll;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.model.FauxAccountInfo;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.DevelopmentUtil;
import com.cylaren.android.util.StringUtil;
import com.cylaren.sdk.util.NetworkUtil;

/**
 * Handles enrollment for new users.
 * <p/>
 * Validates data and stores all account info in prefs
 */
public class EnrollFragment extends BaseFragment {

    // Logcat
    public static final String TAG = EnrollFragment.class.getSimpleName();

    /**
     * ********* Views *********************************
     */
    @InjectView(R.id.first_name_edittext) EditText firstNameEdittext;
    /**
     * The view fields are package-private so the injector in this package can set them.
     */
    @InjectView(R.id.last_name_edittext) EditText lastNameEdittext;
    @InjectView(R.id.email_address_edittext) EditText emailAddressEdittext;
    @InjectView(R.id.enroll_password_edittext) EditText passwordEdittext;
    @InjectView(R.id.reenter_password_edittext) EditText passwordConfirmEdittext;
    @InjectView(R.id.phone_number_edittext) EditText phoneEditText;
    @InjectView(R.id.next_button) Button nextButton;
    @InjectView(R.id.country_textview) TextView countryTextView;

    /**
     * ********* Callbacks *****************************
     */

    // Callback for enrollment
    @Callback private EnrollCallback mCallback;

    /**
     * ********* Private Vars *****************************
     */
    private String userCountry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextButton.setOnClickListener(new NextOnClickListener());

        // Grab country names
        final String[] countries = DevelopmentUtil.getExampleCountryNames();

        // Set an onclick listener to show the dialog
        countryTextView.setOnClickListener(new View.OnClickListener() {

            // A new builder and adapter are made on every tap, filled from the same countries
            // array in the same order, so a row index maps straight back into the array.
            @Override
            public void onClick(View v) {
                // Create new dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Array adapter for the list of countries
                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item);

                // Fill the array adapter with the country names
                arrayAdapter.addAll(countries);

                // Configure the dialog
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    // which is the tapped row's position, so tapping the third row gives 2 and
                    // sets the field to countries[2]. The displayed text is what the Next checks
                    // and saveAccountInfoToPrefs later read as the country.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set the text of the textview
                        countryTextView.setText(countries[which]);
                        userCountry = countries[which];
                    }
                });

                // Show the dialog
                builder.show();
            }
        });

    }

    /**
     * Saves all of the entered account info to the prefs
     */
    private void saveAccountInfoToPrefs() {
        // Reads the views again instead of taking the validated locals, so it relies on running
        // right after validation with the fields unchanged; the confirmation password is not
        // stored.
        FauxAccountInfo ai = new FauxAccountInfo();
        ai.setFirstName(firstNameEdittext.getText().toString());
        ai.setLastName(lastNameEdittext.getText().toString());
        ai.setCountryName(countryTextView.getText().toString());
        ai.setPhoneNumber(phoneEditText.getText().toString());
        ai.setEmailAddress(emailAddressEdittext.getText().toString());
        ai.setPassword(passwordEdittext.getText().toString());
        mPreferencesUtil.setAccountInfo(ai);
    }

    /**
     * Validates input and calls the enrollment callback
     */
    private class NextOnClickListener implements View.OnClickListener {
        /**
         * The checks run in a fixed order and only the first failure is reported. For example, an
         * empty phone with a malformed email shows only the missing-field toast, and a mismatch is
         * reported only once the password itself passes isValidPassword.
         */
        @Override
        public void onClick(View v) {
            // Pull data out of textviews
            String firstName = firstNameEdittext.getText().toString();
            String lastName = lastNameEdittext.getText().toString();
            String emailAddress = emailAddressEdittext.getText().toString();
            String password = passwordEdittext.getText().toString();
            String passwordConfirm = passwordConfirmEdittext.getText().toString();
            String country = countryTextView.getText().toString();
            String phone = phoneEditText.getText().toString();

            // Create network util to check for connection
            NetworkUtil networkUtil = new NetworkUtil(Constants.BRAND.toString(), getActivity());

            // Check for emptiness
            if (TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(country)
                    || TextUtils.isEmpty(firstName)
                    || TextUtils.isEmpty(lastName)
                    || TextUtils.isEmpty(emailAddress)
                    || TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(passwordConfirm)) {
                // Every field, including both passwords and the country text, must be non-empty;
                // TextUtils.isEmpty is true for a zero-length string.
                Toast.makeText(getActivity(), getActivity().getString(R.string.general_missing_field_error), Toast.LENGTH_LONG)
                        .show();
            }
            // Check for email validation
            else if (!StringUtil.isValidEmail(emailAddress)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.general_invalid_email_error), Toast.LENGTH_LONG)
                        .show();
            }
            // Check for valid phone number
            else if (!StringUtil.isValidPhoneNumber(phone)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.enroll_invalid_phone_error), Toast.LENGTH_LONG)
                        .show();
            }
            // Check the validity of the password
            else if (!StringUtil.isValidPassword(password)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.enroll_password_hint), Toast.LENGTH_LONG)
                        .show();
            }
            // Check for matching passwords
            else if (!password.equals(passwordConfirm)) {
                // equals compares exactly and is case-sensitive, so "abc" and "abc " count as a
                // mismatch.
                Toast.makeText(getActivity(), getActivity().getString(R.string.enroll_password_mismatch_error), Toast.LENGTH_LONG)
                        .show();
            }
            // Check for network connection
            else if (!networkUtil.isNetworkConnected(getActivity())) {
                // Connectivity is checked last, so an offline user still sees field errors first;
                // the NetworkUtil for this check is built on every tap, even when an earlier check
                // fails.
                Toast.makeText(getActivity(), getActivity().getString(R.string.general_check_network_connection), Toast.LENGTH_LONG)
                        .show();
            }
            // Data is valid, save it and call the enrollment callback
            else {
                // Saving first means the account info is already in preferences when enrollUser
                // runs. This class never assigns mCallback and calls it without a null check, so
                // it must be set by this point.
                saveAccountInfoToPrefs();
                mCallback.enrollUser();
            }
        }
    }

    /**
     * Interface definition for callback to be invoked when the entered enrollment data is valid.
     */
    public interface EnrollCallback {
        /**
         * Called only from the Next listener, after every check passes and the account info has
         * been saved.
         */
        void enrollUser();
    }
}
