/*
 * Shows the password-reset screen and reacts to its one button. onCreateView inflates the layout,
 * and onViewCreated gives the button its listener after the superclass call. A tap checks the
 * typed email and then shows either a short error toast or a dialog with the sent-confirmation
 * title and a close button.
 */
package com.cylaren.android.ui.password;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.DialogUtil;
import com.cylaren.android.util.StringUtil;

public class ForgotPasswordFragment extends BaseFragment {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @Callback
    private ForgotPasswordCallback mCallback;

    @InjectView(R.id.email_address_edittext)
    EditText emailEditText;

    @InjectView(R.id.resend_button)
    Button resendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resendButton.setOnClickListener(new ResendPasswordOnClickListener());
    }

    private class ResendPasswordOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Strings come from the host activity's resources, so the fragment must still be
            // attached when the tap arrives.
            Resources res = getActivity().getResources();

            String title;
            String msg;
            String buttonText;

            // An empty field is rejected before the format check. Both failures share one toast,
            // and no dialog appears.
            if (TextUtils.isEmpty(emailEditText.getText().toString()) || !StringUtil.isValidEmail(emailEditText.getText().toString())) {
                Toast.makeText(getActivity(), res.getString(R.string.general_invalid_email_error), Toast.LENGTH_SHORT).show();
            } else {
                title = res.getString(R.string.password_sent);
                msg = res.getString(R.string.terms_and_conditions_message_short);
                buttonText = res.getString(R.string.close);
                // The message text is taken from a different string resource than the title, and
                // it is shown as the resource holds it.
                DialogUtil.showDialog(getActivity(), title, msg, buttonText);
            }
        }
    }

    public interface ForgotPasswordCallback {

    }
}
