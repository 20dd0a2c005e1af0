/*
 * Shows an editable form of the saved account details and passes valid edits to the host through a
 * callback. onViewCreated fills the text fields and the country spinner from the stored account
 * info, then wires the save button. A save click reads the whole form into a new FauxAccountInfo
 * and checks that no field is blank; it then either hands the object to the callback or shows a
 * toast. The country spinner's adapter has a hidden empty last item that acts as a select-country
 * hint.
 */
package com.cylaren.android.ui.settings.accountinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.model.FauxAccountInfo;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.DevelopmentUtil;
import com.cylaren.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountInfoFragment extends BaseBackPressFragment {

    public static final String TAG = AccountInfoFragment.class.getSimpleName();

    @Callback
    private AccountInfoCallback mCallback;

    /**
     * The injector writes these fields directly by layout id, which is why they are not private.
     */
    @InjectView(R.id.accountInfo_firstName_editText)
    EditText mFirstNameEditText;
    @InjectView(R.id.accountInfo_lastName_editText)
    EditText mLastNameEditText;
    @InjectView(R.id.accountInfo_country_spinner)
    Spinner mCountrySpinner;
    @InjectView(R.id.accountInfo_phoneNumber_editText)
    EditText mPhoneNumberEditText;
    @InjectView(R.id.accountInfo_emailAddress_editText)
    EditText mEmailAddressEditText;
    @InjectView(R.id.accountInfo_password_editText)
    EditText mPasswordEditText;
    @InjectView(R.id.accountInfo_save_button)
    Button mSaveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FauxAccountInfo accountInfo = mPreferencesUtil.getAccountInfo();
        mFirstNameEditText.setText(accountInfo.getFirstName());
        mLastNameEditText.setText(accountInfo.getLastName());
        mPhoneNumberEditText.setText(accountInfo.getPhoneNumber());
        mEmailAddressEditText.setText(accountInfo.getEmailAddress());
        mPasswordEditText.setText(accountInfo.getPassword());
        CountryAdapter adapter = new CountryAdapter(getActivity());
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // indexFor searches a fresh copy of the item list in the same order as the adapter's, so
        // the index it returns matches adapter positions.
        int index = adapter.indexFor(accountInfo.getCountryName());
        mCountrySpinner.setAdapter(adapter);
        // Both an unknown country (-1) and an empty country, which matches the trailing empty item
        // at getCount(), select position getCount(), the hidden hint row. For example, with 5
        // countries the list holds 6 items and getCount() is 5, so an unknown country selects
        // position 5.
        mCountrySpinner.setSelection((index < 0 || index >= adapter.getCount()) ? adapter.getCount() : index);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAccountInfo();
            }
        });
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        final View customHomeButton = mCallback.getActionBarHomeButton();
        customHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showSettingsFragment();
            }
        });
    }

    private void saveAccountInfo() {
        FauxAccountInfo accountInfo = getAccountInfoFromForm();
        if (isValidInput()) {
            mCallback.saveAccountInfo(accountInfo);
        } else {
            notifyUser();
        }
    }

    private void notifyUser() {
        Toast.makeText(getActivity(), R.string.general_missing_field_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any blank field makes the result false. Blank means null or whitespace as StringUtil judges
     * it. An unchosen country reads as the hint's empty string, so it fails here.
     */
    private boolean isValidInput() {
        boolean isValid = true;
        FauxAccountInfo accountInfo = getAccountInfoFromForm();
        if (StringUtil.isNullOrWhitespace(accountInfo.getFirstName())) {
            isValid = false;
        } else if (StringUtil.isNullOrWhitespace(accountInfo.getLastName())) {
            isValid = false;
        } else if (StringUtil.isNullOrWhitespace(accountInfo.getCountryName())) {
            isValid = false;
        } else if (StringUtil.isNullOrWhitespace(accountInfo.getEmailAddress())) {
            isValid = false;
        } else if (StringUtil.isNullOrWhitespace(accountInfo.getPhoneNumber())) {
            isValid = false;
        } else if (StringUtil.isNullOrWhitespace(accountInfo.getPassword())) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * The country comes from the spinner's selected item, which is the empty hint string when no
     * country was picked.
     */
    private FauxAccountInfo getAccountInfoFromForm() {
        FauxAccountInfo accountInfo = new FauxAccountInfo();
        accountInfo.setFirstName(mFirstNameEditText.getText().toString());
        accountInfo.setLastName(mLastNameEditText.getText().toString());
        accountInfo.setCountryName(mCountrySpinner.getSelectedItem().toString());
        accountInfo.setPhoneNumber(mPhoneNumberEditText.getText().toString());
        accountInfo.setEmailAddress(mEmailAddressEditText.getText().toString());
        accountInfo.setPassword(mPasswordEditText.getText().toString());
        return accountInfo;
    }

    /**
     * The backing list ends in an empty string that getCount() hides. The dropdown lists only real
     * countries, while the spinner can still sit on the extra row and show the hint.
     */
    private static class CountryAdapter extends ArrayAdapter<String> {

        public CountryAdapter(Context context) {
            super(context, android.R.layout.simple_spinner_item, getItems());
        }

        private static List<String> getItems() {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // would reject the add below.
            List<String> list = new ArrayList<>(Arrays.asList(DevelopmentUtil.getExampleCountryNames()));
            list.add("");
            return list;
        }

        public int indexFor(String country) {
            return getItems().indexOf(country);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setTextColor(view.getResources().getColor(R.color.app_color_id_e));

            // Position getCount() is the hidden last row, reached through setSelection. It shows
            // the select-country hint instead of its empty text.
            if (position == getCount()) {
                tv.setText("");
                tv.setHint(view.getResources().getString(R.string.account_information_select_country));
            }

            return view;
        }

        @Override
        public int getCount() {
           return super.getCount() - 1;
        }
    }

    /**
     * saveAccountInfo receives form data in which every field passed the blank check.
     */
    public interface AccountInfoCallback extends MainActivityCallback {

        void saveAccountInfo(FauxAccountInfo accountInfo);

    }


}
