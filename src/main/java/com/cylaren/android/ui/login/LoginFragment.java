/*
 * Login form fragment for a username, a password and a country. When the activity is created, it
 * asks the host callback to download the panel list and retries up to a fixed number of attempts.
 * On success it reads the panel table and keeps only panels whose id appears in the panel_codes
 * resource array. Each kept panel gets the country_names entry at the same index as its label, and
 * the first label becomes the default. getCredentials maps the chosen label back to its PanelInfo.
 * The validation and enable/disable methods are hooks that the base class calls during login.
 */
package com.cylaren.android.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.R;
import com.cylaren.android.async.GetPanelListAsync;
import com.cylaren.android.cache.CylaRenDbHelper;
import com.cylaren.android.cache.table.PanelTable;
import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.network.model.PanelInfo;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends BaseLoginFragment {

    public static final String TAG = LoginFragment.class.getSimpleName();

    private static LogHelper sLogHelper = new LogHelper(TAG);

    /**
     * This counts the first request too, because the retry counter starts at 1.
     */
    public static final int MAX_PANELS_DOWNLOAD_ATTEMPTS = 3;

    @Inject
    protected CylaRenDbHelper mDbHelper;

    @InjectView(R.id.username_edittext)
    protected EditText mUsernameEditText;

    @InjectView(R.id.password_edittext)
    protected EditText mPasswordEditText;

    @InjectView(R.id.country_textview)
    protected TextView mCountryTextView;

    @InjectView(R.id.country_progress)
    protected ProgressBar mPanelsDownloadProgress;

    /**
     * The list keeps the cursor's row order, and the dialog's item positions index straight into
     * it.
     */
    private List<String> mCountryDisplayStrings;

    /**
     * Keyed by display label; if two panels map to the same label, the later one replaces the
     * earlier one here while the list holds the label twice.
     */
    private HashMap<String, PanelInfo> mDisplayToPanelMap;

    public LoginFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout has to contain the four ids that the view binder requires.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A single anonymous callback is passed again for every retry, so its attempts counter
        // carries over between attempts.
        mCallback.getPanelsList(new GetPanelListAsync.Callback() {

            private int attempts = 1;

            @Override
            public void onSuccess() {
                hideProgress();
                prepareCountrySelection();
            }

            @Override
            public void onFailure() {
                sLogHelper.logError("Panels download attempt " + attempts + " failed");
                // Once the fragment is detached, a failure is only logged, with no retry and no
                // toast.
                if (isAdded()) {
                    // Worked through: attempt 1 fails and the counter becomes 2 with a retry,
                    // attempt 2 fails and it becomes 3 with a retry, and attempt 3 fails and the
                    // error path runs, giving three requests in total.
                    if (attempts < MAX_PANELS_DOWNLOAD_ATTEMPTS) {
                        attempts++;
                        mCallback.getPanelsList(this);
                        sLogHelper.logError("Retrying panels download, attempt " + attempts);
                    } else {
                        sLogHelper.logError("Couldn't retrieve Panels list");
                        Crashlytics.log(Log.ERROR, TAG, "Retrieving panels list failed " + attempts +
                                " consecutive attempts.  User will not be able to log in.");
                        Toast.makeText(getActivity(), R.string.general_generic_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            private void hideProgress() {
                mPanelsDownloadProgress.setVisibility(View.GONE);
                mCountryTextView.setVisibility(View.VISIBLE);
            }

            private void prepareCountrySelection() {
                if (isAdded()) {
                    Crashlytics.setBool("Debug - LoginFragment already added to activity", isAdded());
                    // Both collections are rebuilt on each success, so no entries from an earlier
                    // download survive.
                    mCountryDisplayStrings = new ArrayList<>();
                    mDisplayToPanelMap = new HashMap<>();
                    boolean hasValidPanels = false;

                    // The server will send us all available panel ids.  The app will only allow the customer
                    // to select from a subset of these panel ids, those that are in the app resources, panel_codes and country_names.

                    Cursor cursor = mDbHelper.query(PanelTable.TABLE_NAME, null, null);
                    // A null or empty cursor takes the else branch, which leaves hasValidPanels
                    // false, so no default label or click listener is set.
                    if (cursor != null && cursor.moveToFirst()) {
                        // The two arrays are parallel: a panel id found at index i of panel_codes
                        // is shown as index i of country_names.
                        ArrayList<String>  constantPanelCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.panel_codes)));
                        ArrayList<String>  constantCountryNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.country_names)));
                        do {
                            PanelInfo panel = new PanelInfo(cursor);
                            String displayString = null;
                            //Only show the panelId as an option if it is in the constant list
                            if (constantPanelCodes.contains(panel.getPanelId())) {
                                // indexOf returns the first match, so a code listed twice always
                                // takes the first name.
                                displayString = constantCountryNames.get(constantPanelCodes.indexOf(panel.getPanelId()));
                            }
                            // Only allow panels that we have specific country names for.
                            if (displayString != null) {
                                hasValidPanels = true;
                                // Create a map of country names to panel info.
                                mDisplayToPanelMap.put(displayString, panel);
                                // Get the display strings of each panel and put them in a list for later selection.
                                mCountryDisplayStrings.add(displayString);
                            }
                        } while (cursor.moveToNext());
                    } else {
                        // This error entry never becomes the default, because hasValidPanels stays
                        // false on this path.
                        mCountryDisplayStrings.add(getString(R.string.general_generic_error));
                    }

                    // The cursor is closed after either branch, once all rows have been read.
                    CylaRenDbHelper.closeCursor(cursor);

                    // If rows exist but none of them match a known code, the text view is left
                    // unchanged and cannot be clicked.
                    if (hasValidPanels) {
                        // Default is first item in the list.
                        mCountryTextView.setText(mCountryDisplayStrings.get(0));
                        populateDebugCredential();

                        // The listener is attached only here, so the country cannot be picked
                        // until a successful download has produced at least one valid panel.
                        mCountryTextView.setOnClickListener(new CountryClickListener());
                    }
                }
            }
        });
    }


    // Shows a dialog for choosing the country from the available panels.
    private class CountryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new adapter is built from the current list on every click, so it reflects the
            // latest download.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item );
            arrayAdapter.addAll(mCountryDisplayStrings);
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is a position in the adapter filled from mCountryDisplayStrings, so it
                    // indexes the same list.
                    mCountryTextView.setText(mCountryDisplayStrings.get(which));
                    populateDebugCredential();
                }
            });
            builder.show();
        }
    }


    @Override
    protected ValidationResult validateCredentials() {
        // The username is trimmed while the password is kept exactly as typed.
        String username = mUsernameEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        String country = mCountryTextView.getText().toString();

        // The checks run in priority order and only the first failure is returned; for example, an
        // empty username together with an empty password gives MISSING_USERNAME.
        ValidationResult result = ValidationResult.VALID;

        if (StringUtil.isNullOrWhitespace(username)) {
            result = ValidationResult.MISSING_USERNAME;
        } else if (StringUtil.isNullOrWhitespace(password)) {
            result = ValidationResult.MISSING_PASSWORD;
        } else if (StringUtil.isNullOrWhitespace(country)) {
            result = ValidationResult.MISSING_UNSPECIFIED;
        } else if (!StringUtil.isValidEmail(username)) {
            result = ValidationResult.BAD_USERNAME;
        }
        return result;
    }

    @Override
    protected void onInvalidCredentials(ValidationResult validationResult) {
        int msgResId;
        // The default branch covers VALID and any other value by showing the incorrect-credentials
        // message.
        switch (validationResult) {
            case MISSING_USERNAME:
                msgResId = R.string.missing_username;
                break;
            case MISSING_PASSWORD:
                msgResId = R.string.missing_password;
                break;
            case MISSING_UNSPECIFIED :
                msgResId = R.string.general_missing_field_error;
                break;
            case BAD_USERNAME:
                msgResId = R.string.general_invalid_email_error;
                break;
            default:
                msgResId = R.string.login_incorrect_credentials;
                break;
        }
        Toast.makeText(getActivity(), getString(msgResId), Toast.LENGTH_SHORT).show();
        // The controls are re-enabled so the user can fix the input and try again.
        enableControls();
    }

    @Override
    protected LoginCredentials getCredentials() {
        String username = mUsernameEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        String country = mCountryTextView.getText().toString();

        // The lookup uses the text shown in the country view, so that text has to be one of the
        // map's keys.
        PanelInfo selectedPanel = mDisplayToPanelMap.get(country);

        return mLoginHelper.getCredentials(username, password, selectedPanel.getPanelId());
    }

    /**
     * This is an empty hook here; it still runs whenever a country is set.
     */
    @Override
    protected void populateDebugCredential() {}

    /**
     * This touches the same five controls as disableControls; the login and answers buttons come
     * from the base class.
     */
    @Override
    protected void enableControls() {
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoginButton.setEnabled(true);
        mGetAnswersButton.setEnabled(true);
        mCountryTextView.setEnabled(true);
    }


    @Override
    protected void disableControls() {
        mUsernameEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mLoginButton.setEnabled(false);
        mGetAnswersButton.setEnabled(false);
        mCountryTextView.setEnabled(false);
    }
}
