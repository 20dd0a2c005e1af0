/*
 * Adapts a list of survey activities to rows that show each activity's name, its formatted reward
 * and how long ago it was submitted. The constructor stores the list and injects the currency
 * helper through the global graph. getView then reuses or inflates a row and fills its three text
 * views from the item at that position.
 */
package com.cylaren.android.ui.settings.accounthistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaren.android.R;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.SurveyActivity;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.ValueConversionUtility;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountHistoryListAdapter extends BaseAdapter {

    public static final String TAG = AccountHistoryListAdapter.class.getSimpleName();

    /**
     * This is the caller's list itself, not a copy; getCount and getItem read it directly, so a
     * null list throws on first use.
     */
    private List<SurveyActivity> mAccountHistoryItems;

    @Inject
    protected CurrencyFormatHelper mCurrencyFormatHelper;

    public AccountHistoryListAdapter(ArrayList<SurveyActivity> accountHistoryItems){
        this.mAccountHistoryItems = accountHistoryItems;
        // Injecting here means mCurrencyFormatHelper is set before the list can call getView.
        GraphHolder.getInstance().inject(this);
    }

    @Override
    public int getCount() {
        return mAccountHistoryItems.size();
    }

    @Override
    public SurveyActivity getItem(int position) {
        return mAccountHistoryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Allow ListView to recycle views
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_account_history, parent, false);
        }

        TextView description = (TextView) convertView.findViewById(R.id.accountHistoryItem_description);
        TextView value = (TextView) convertView.findViewById(R.id.accountHistoryItem_value);
        TextView ago = (TextView) convertView.findViewById(R.id.accountHistoryItem_ago);


        SurveyActivity surveyActivity = getItem(position);
        // Elapsed time since submission: a submission 90000 ms before now gives 90000, which
        // durationMillisToString turns into text for the history_ago format; a null submission
        // date throws here.
        long ageInMillis = System.currentTimeMillis() - surveyActivity.getSubmissionDate().getTime();

        // The value text is the reward formatted without a label, or empty when there is none.
        if(surveyActivity.getReward() != null){
            value.setText(mCurrencyFormatHelper.formatNoLabel(surveyActivity.getReward().doubleValue()));
        } else {
            value.setText("");
        }
        description.setText(surveyActivity.getExternalName());


        ago.setText(String.format(parent.getContext().getString(R.string.history_ago),
            ValueConversionUtility.durationMillisToString(parent.getContext(), ageInMillis)));

        return convertView;
    }
}
