/*
 * Base for login screens: it wires the login button, help button, progress bar and version label,
 * and leaves credential handling to subclasses. A login click checks the network first, then
 * disables the controls and asks the subclass to validate. Valid credentials show progress and go
 * to the host activity's loginUser; invalid ones go to onInvalidCredentials. The host activity
 * must implement LoginCallback, which onAttach enforces with a cast. validateCredentials,
 * onInvalidCredentials, getCredentials, enableControls and disableControls throw unless a subclass
 * overrides them.
 */
package com.cylaren.android.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.LoginHelper;
import com.cylaren.sdk.util.NetworkUtil;

import javax.inject.Inject;

public class BaseLoginFragment extends BaseFragment {

    // Fields
    public static final String TAG = BaseLoginFragment.class.getSimpleName();
    @Inject protected NetworkUtil mNetworkUtil;
    @Inject protected LoginHelper mLoginHelper;
    /**
     * The host activity, set in onAttach; the click listeners send login and help actions to it.
     */
    protected LoginCallback mCallback;
    /**
     * These four are filled from the layout by BaseLoginFragment$$ViewInjector and set to null
     * again by its reset.
     */
    @InjectView(R.id.progress) protected ProgressBar mProgressBar;
    @InjectView(R.id.login_button) protected Button mLoginButton;
    @InjectView(R.id.login_help_button) protected Button mGetAnswersButton;
    @InjectView(R.id.version_info) protected TextView mVersionInfo;

    // Inner Interfaces/Classes
    public static enum ValidationResult {
        /**
         * VALID is the only value that lets LoginClickListener send the login; every other value
         * goes to onInvalidCredentials.
         */
        VALID,
        MISSING_UNSPECIFIED,
        MISSING_USERNAME,
        MISSING_PASSWORD,
        BAD_USERNAME,
        BAD_PASSWORD;
    }

    /**
     * Callback interface that must be implemented by the {@link Activity} containing
     * the {@link LoginFragment}.
     */
    public interface LoginCallback extends BaseLoginCallback{

        public void getAnswersClicked();
    }
    public BaseLoginFragment() {
        // Required empty public constructor
    }

    // Fragment LifeCycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement LoginCallback fails here, at attach time, rather than
            // on the first click.
            mCallback = (LoginCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() +
                    " must implement " + BaseLoginCallback.class.getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hideProgress also enables the login button, so a new view starts ready for input.
        hideProgress();
        mLoginButton.setOnClickListener(new LoginClickListener());
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mGetAnswersButton.setOnClickListener(new AnswersOnClickListener());
        mVersionInfo.setText(CylaRenApplication.getVersionInfo());
    }

    // Protected Methods

    protected void hideProgress() {
        // The button's enabled state follows the progress bar: hidden progress means the button is
        // clickable.
        mLoginButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    protected void showProgress() {
        mLoginButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void setVersionInfo() {
        mVersionInfo.setText(CylaRenApplication.getVersionInfo());
    }

    protected ValidationResult validateCredentials() {
        // A runtime AbstractMethodError takes the place of an abstract method, so the class can
        // still be built through its no-arg constructor, as the inject adapter's get does.
        throw new AbstractMethodError("This method must be overridden by child classes");
    }

    protected void onInvalidCredentials(ValidationResult validationResult) {
        throw new AbstractMethodError("This method must be overridden by child classes");
    }

    protected LoginCredentials getCredentials() {
        throw new AbstractMethodError("This method must be overridden by child classes");
    }

    protected void enableControls() {
        throw new AbstractMethodError("This method must be overridden by child classes");
    }
    protected void disableControls() {
        throw new AbstractMethodError("This method must be overridden by child classes");
    }
    /**
     * An empty default, so subclasses only override it when they need to.
     */
    protected void populateDebugCredential() {
    }

    private void onNoNetworkConnection() {
        Toast.makeText(getActivity(),
                getActivity().getString(R.string.general_check_network_connection),
                Toast.LENGTH_LONG).show();
    }

    // Private Classes

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The network is checked before anything else, so with no connection the controls stay
            // enabled and nothing is validated.
            boolean hasNetwork = mNetworkUtil.isNetworkConnected(getActivity());

            if (!hasNetwork)
            {
                onNoNetworkConnection();
                return;
            }

            // Disabled before validation; on an invalid result nothing here re-enables them, so
            // onInvalidCredentials has to.
            disableControls();

            // error checking
            ValidationResult validationResult = validateCredentials();
            if (validationResult == ValidationResult.VALID)
            {
                showProgress();
                // From here the activity's loginUser takes over, and its callbacks hide the
                // progress and re-enable the controls.
                mCallback.loginUser(getCredentials());
            }
            else
            {
                onInvalidCredentials(validationResult);
            }
        }
    }

    private class AnswersOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The help button does nothing itself; it only forwards the click to the host
            // activity.
            mCallback.getAnswersClicked();
        }
    }
}
