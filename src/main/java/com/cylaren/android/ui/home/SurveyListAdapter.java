/*
 * Shows a list of survey projects as rows, each with a scrolling title, a formatted credit value,
 * a time string and colours chosen by the project's state. The constructor wraps the given array
 * and requests field injection from the shared graph, so the currency formatter is set before any
 * row is bound. getView picks one of three looks. Expired rows get the expired palette, a hidden
 * arrow and a dimmed icon. Rows tethered to a geofence get the priority palette, and the rest get
 * the active icon and default colours. isEnabled applies the same expiry test, so expired rows
 * cannot be clicked.
 */
package com.cylaren.android.ui.home;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.android.R;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.ProjectUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SurveyListAdapter extends BaseAdapter {

    // Fields
    public static final String TAG = SurveyListAdapter.class.getSimpleName();
    /**
     * Set by the GraphHolder injection in the constructor; getView reads it only for projects with
     * a positive credit.
     */
    @Inject protected CurrencyFormatHelper mCurrencyFormatHelper;
    private Context mContext;
    private List<ProjectDetail> mProjectDetails;

    // Constructor
    public SurveyListAdapter(Context context, ProjectDetail[] surveyProjects) {
        mContext = context;

        if (surveyProjects != null) {
            // Arrays.asList returns a fixed-size view backed by the caller's array, so changes to
            // that array show in the list and add or remove calls would throw.
            mProjectDetails = Arrays.asList(surveyProjects);
        }
        else {
            // A null array becomes an empty list, so getCount returns 0 and isEmpty returns true
            // instead of throwing.
            mProjectDetails = new ArrayList<ProjectDetail>(0);
        }

        // Without this injection mCurrencyFormatHelper stays null, and getView would throw on the
        // first project with a positive credit.
        GraphHolder.getInstance().inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating against the parent without attaching takes layout params from the parent
            // and leaves adding the row to the list view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey, parent, false);
        }

        // The views are looked up on every bind, including recycled rows, since no holder is kept
        // on the row.
        TextView surveyValue = (TextView) convertView.findViewById(R.id.survey_value_textview);
        TextView surveyTitle = (TextView) convertView.findViewById(R.id.survey_title);
        TextView surveyTime = (TextView) convertView.findViewById(R.id.survey_time);
        ImageView surveyIcon = (ImageView) convertView.findViewById(R.id.survey_icon);
        ImageView surveyArrow = (ImageView) convertView.findViewById(R.id.survey_arrow);
        LinearLayout surveyLayout = (LinearLayout) convertView.findViewById(R.id.item_survey_main_layout);

        ProjectDetail projectDetail = (ProjectDetail) getItem(position);

        // color values
        int backgroundColor = mContext.getResources().getColor(R.color.app_color_id_h);
        int foregroundColor = mContext.getResources().getColor(R.color.app_color_id_e);

        // survey title
        surveyTitle.setText(projectDetail.getTitle());
        // A single line with marquee ellipsizing scrolls long titles, and setSelected(true) is
        // needed because a marquee only runs on a selected view.
        surveyTitle.setSingleLine();
        surveyTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        surveyTitle.setMarqueeRepeatLimit(-1); // forever
        surveyTitle.setSelected(true);

        // credit value
        if (projectDetail.getCredit() > 0.0f) {
            surveyValue.setText(mCurrencyFormatHelper.getFormattedLabel(projectDetail));
        }

        // time
        surveyTime.setText(ProjectUtility.getProjectTimeString(mContext, projectDetail));

        // Expiry is tested first, so a project that is both expired and tethered to a geofence is
        // shown as expired.
        if (ProjectUtility.isExpired(projectDetail)) {
            backgroundColor = mContext.getResources().getColor(R.color.app_color_id_g);
            foregroundColor = mContext.getResources().getColor(R.color.app_color_id_f);
            surveyArrow.setVisibility(View.GONE);
            surveyIcon.setImageResource(R.drawable.ic_survey_expired);
            surveyIcon.setAlpha(0.5f);
        } else if (isHighPriority(projectDetail)) {
            backgroundColor = mContext.getResources().getColor(R.color.app_color_id_c);
            foregroundColor = mContext.getResources().getColor(R.color.app_color_id_d);
            surveyIcon.setImageResource(R.drawable.ic_survey_priority);
        } else {
            surveyIcon.setImageResource(R.drawable.ic_survey_active);
        }

        // Apply colors
        surveyLayout.setBackgroundColor(backgroundColor);
        surveyTime.setTextColor(foregroundColor);
        surveyTitle.setTextColor(foregroundColor);
        surveyValue.setTextColor(foregroundColor);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type, so any recycled convertView comes from the item_survey layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, e.g. the third row has id 2.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps rows out of the list view's recycle pool.
        return IGNORE_ITEM_VIEW_TYPE;
    }


    @Override
    public int getCount() {
        return mProjectDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mProjectDetails.get(position);
    }

    @Override
    public boolean isEmpty() {
        return mProjectDetails.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false; // items are disabled if item is expired
    }

    @Override
    public boolean isEnabled(int position) {
        ProjectDetail projectDetail = (ProjectDetail) getItem(position);
        // Uses the same expiry test that picks the expired styling, so expired rows stay visible
        // but cannot be selected or clicked.
        return !ProjectUtility.isExpired(projectDetail);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * A project counts as high priority whenever it has any tethered geofence id; the id's value
     * is never checked.
     */
    private boolean isHighPriority(ProjectDetail projectDetail) {
        Long tetheredGeoFenceId = projectDetail.getTetheredGeoFenceId();
        return tetheredGeoFenceId != null;
    }
}
