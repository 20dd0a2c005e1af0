/*
 * Shows a feedback form with a reason spinner and a text field, and sends a completed form as a
 * ContactUsFeedback. A submit click checks that a reason was picked and the text isn't empty. It
 * then maps the reason label to a numeric code and picks a source and survey id from flags set by
 * the host. Finally it starts the send and shows a confirmation dialog whose OK button dismisses
 * the dialog and runs back-press handling. setProjectId and setSTS set fields read only at submit,
 * so they count only if called before the user submits.
 */
package com.cylaren.android.ui.settings.contactus;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.async.SendContactUsFeedbackAsync;
import com.cylaren.android.network.ContactUsFeedback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.DeviceUtil;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactUsFragment extends BaseBackPressFragment {
    public static final String EXTRA_FEEDBACK_SURVEY = "extra_feedback_survey";
    public static final String TAG = ContactUsFragment.class.getSimpleName();

    /**
     * Source tags sent with the feedback; which one applies is decided at submit.
     */
    private static final String SOURCE_NON_SURVEY = "NON-SURVEY";
    private static final String SOURCE_SURVEY = "SURVEY";
    private static final String SOURCE_STS = "STS";

    /**
     * Numeric reason codes sent in place of the localized reason label.
     */
    private static final int REASON_APP_ISSUE = 1;
    private static final int REASON_SURVEY_ISSUE = 2;
    private static final int REASON_MISCELLANEOUS = 3;

    @InjectView(R.id.contactUs_reason_spinner)
    Spinner mReasonSpinner;
    @InjectView(R.id.contactUs_feedback_editText)
    EditText mFeedbackEditText;

    @InjectView(R.id.contactUs_submit_container)
    View mSubmitClickableView;

    @InjectView(R.id.version_info)
    TextView mVersionInfo;

    /**
     * Keyed by the localized label strings from resources and filled in onViewCreated.
     */
    private Map<String, Integer> mReasonMap;

    /**
     * Null means the feedback isn't tied to a project; mIsSTS takes precedence over it when true.
     */
    private Long mProjectId = null;
    private boolean mIsSTS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAnalyticsUtil.logMenuContactUsPageVisit();
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pans the window instead of resizing it when the keyboard opens, so the layout keeps its
        // size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mVersionInfo.setText(CylaRenApplication.getVersionInfo());

        mReasonSpinner.setAdapter(getReasonsArrayAdapter(getActivity()));
        // Selects the hidden empty last item so the spinner starts on the subject hint.
        mReasonSpinner.setSelection(mReasonSpinner.getCount());
        mReasonMap = new HashMap<>(3);
        mReasonMap.put(getString(R.string.reason_app_issue), REASON_APP_ISSUE);
        mReasonMap.put(getString(R.string.reason_survey_issue), REASON_SURVEY_ISSUE);
        mReasonMap.put(getString(R.string.reason_miscellaneous), REASON_MISCELLANEOUS);

        mSubmitClickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The feedback is trimmed, so whitespace-only text counts as empty. The reason is
                // the selected label, which is empty while the hint row is selected.
                String feedback = mFeedbackEditText.getText().toString().trim();
                String reason = mReasonSpinner.getSelectedItem().toString();

                // The reason is checked before the body, so when both are missing only the subject
                // error shows.
                if (reason.length() == 0) {
                    Toast.makeText(getActivity(), R.string.contact_us_error_no_subject,
                            Toast.LENGTH_SHORT).show();
                } else if (feedback.length() == 0) {
                    Toast.makeText(getActivity(), R.string.contact_us_error_no_body,
                            Toast.LENGTH_SHORT).show();
                } else {
                    mAnalyticsUtil.logMenuContactUsSubmitReason(reason, feedback);

                    ContactUsFeedback contactUsFeedback = new ContactUsFeedback();
                    contactUsFeedback.setComment(feedback);
                    contactUsFeedback.setReason(mReasonMap.get(reason));
                    contactUsFeedback.setAppLanguage(Locale.getDefault().toString());

                    // STS wins over a project id. STS sends survey id 0, a set project id is sent
                    // under SURVEY, and otherwise NON-SURVEY is sent with -1. For example, mIsSTS
                    // false and mProjectId 42 gives SURVEY with id 42.
                    if (mIsSTS) {
                        contactUsFeedback.setSource(SOURCE_STS);
                        contactUsFeedback.setSurveyId(0L);
                    } else if (mProjectId != null) {
                        contactUsFeedback.setSource(SOURCE_SURVEY);
                        contactUsFeedback.setSurveyId(mProjectId);
                    } else {
                        contactUsFeedback.setSource(SOURCE_NON_SURVEY);
                        contactUsFeedback.setSurveyId(-1L);
                    }
                    LogHelper.log(TAG, "Survey source = " + contactUsFeedback.getSource()
                            + ", id = " + contactUsFeedback.getSurveyId());

                    // The send is started and the dialog built right after; nothing here waits for
                    // or checks the send's result.
                    new SendContactUsFeedbackAsync().executeInParallel(contactUsFeedback);

                    DeviceUtil.hideKeyboardAnyway(view);

                    // The dialog is created before its content so the OK listener can capture it
                    // for dismiss; its content view is attached before show.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    final AlertDialog dialog = builder.create();
                    View contentView = LayoutInflater.from(view.getContext())
                            .inflate(R.layout.dialog_feedback_submitted, null);
                    Button okButton = (Button) contentView.findViewById(R.id.ok_button);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                    Window window = dialog.getWindow();
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                    dialog.setView(contentView);
                    dialog.show();
                }
            }

        });
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        // Takes over the action bar back button for this screen.
        View backButton = mActionBarAccessor.getActionBarHomeButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the field non-editable and unfocusable, then hides the keyboard through
                // both DeviceUtil and the InputMethodManager. The keyboard is closed and can't
                // reopen through the field before back-press handling runs.
                mFeedbackEditText.setInputType(InputType.TYPE_NULL);
                DeviceUtil.hideKeyboard(mFeedbackEditText);
                mFeedbackEditText.setCursorVisible(false);
                mFeedbackEditText.setFocusable(false);
                mFeedbackEditText.setFocusableInTouchMode(false);
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mFeedbackEditText.getWindowToken(), 0);
                onBackPressed();
            }
        });
    }

    /**
     * Create the adapter for the reasons spinner, with an empty hint item appended.
     *
     * @return the created adapter
     */
    public SpinnerWithHintAdapter getReasonsArrayAdapter(Context context) {
        // The resource array is copied into an ArrayList because addHintTextTo appends to the
        // list, which a fixed-size Arrays.asList list would reject.
        SpinnerWithHintAdapter adapter = new SpinnerWithHintAdapter(context,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(
                        R.array.contact_us_reasons))));
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        return adapter;
    }

    /**
     * Uses the same hint scheme as the account country spinner. The backing list ends in an empty
     * string that getCount() hides, and the row at getCount() shows the subject hint in its own
     * hint color.
     */
    private class SpinnerWithHintAdapter extends ArrayAdapter<String> {

        public SpinnerWithHintAdapter(Context context, List<String> list) {
            super(context, android.R.layout.simple_spinner_item, addHintTextTo(list));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setTextColor(view.getContext().getResources().getColor(R.color.app_color_id_e));

            if (position == getCount()) {
                tv.setText("");

                tv.setHintTextColor(view.getContext().getResources()
                        .getColor(R.color.app_color_id_f));
                tv.setHint(R.string.contact_us_subject);
            }

            return view;
        }

        @Override
        public int getCount() {
            return super.getCount() - 1;
        }
    }

    /**
     * Appends the empty hint entry to the given list in place and returns that same list, so the
     * list must allow adds.
     */
    public List<String> addHintTextTo(List<String> list) {
        list.add("");
        return list;
    }

    /**
     * Read only when submit is clicked; null leaves the feedback untied to a project unless STS is
     * set.
     */
    public void setProjectId(Long projectId) {
        mProjectId = projectId;
    }

    public void setSTS(boolean isSTS) {
        mIsSTS = isSTS;
    }
}
