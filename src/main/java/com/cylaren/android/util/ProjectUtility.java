/*
 * Classifies survey-page URLs by outcome, and formats and reports project status. Three static
 * keyword lists, filled once in the static block, are searched by plain substring: a URL counts as
 * complete, screen-out or over-quota when it contains any keyword of that list. The other helpers
 * turn a ProjectDetail's time-to-take and expiration into display text, test expiry against the
 * current clock, and pass a survey's disposition with the last known location to an async task.
 */
package com.cylaren.android.util;

import android.content.Context;

import com.cylaren.android.ConstDef;
import com.cylaren.android.R;
import com.cylaren.android.async.titan.BaseRetryRestAsyncTask;
import com.cylaren.android.async.titan.SurveyTrackingAsync;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.SurveyTracking;
import com.cylaren.android.service.GeoLocation.LocationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A utility for sending data to the TitanAPI about the status of a survey.
 */
public class ProjectUtility
{
    /**
     * These lists are filled only by the static block below and never changed afterwards.
     */
    private static List<String> sCompleteKeywords = new ArrayList<String>();
    private static List<String> sScreenOutKeywords = new ArrayList<String>();
    private static List<String> sOverQuotaKeywords = new ArrayList<String>();



    static
    {

        sCompleteKeywords.add("comp.asp");
        sScreenOutKeywords.add("screen.asp");
        sOverQuotaKeywords.add("qfail.asp");

        sCompleteKeywords.add("complete.do");
        sScreenOutKeywords.add("terminate.do");
        sOverQuotaKeywords.add("overquota.do");

        sCompleteKeywords.add("thankyou.html");
        sScreenOutKeywords.add("thanks.html");
        sOverQuotaKeywords.add("overquota.html");

        // These query-parameter keys are matched as substrings, so disp=1 also matches a URL
        // containing disp=12.
        sCompleteKeywords.add("disp=1");
        sScreenOutKeywords.add("disp=2");
        sOverQuotaKeywords.add("disp=3");

        sCompleteKeywords.add("status=1");
        sScreenOutKeywords.add("status=2");
        sOverQuotaKeywords.add("status=3");
    }

    /**
     * The match is case-sensitive. A URL may match more than one outcome because each list is
     * checked on its own, and a null url throws NullPointerException at contains.
     */
    public static boolean matchCompleteKeywords(final String url)
    {
        boolean match = false;
        for (String key : sCompleteKeywords)
        {
            if (url.contains(key))
            {
                match = true;
                break;
            }
        }

        return match;
    }

    public static boolean matchScreenOutKeywords(final String url)
    {
        boolean match = false;
        for (String key : sScreenOutKeywords)
        {
            if (url.contains(key))
            {
                match = true;
                break;
            }
        }

        return match;
    }

    public static boolean matchOverQuotaKeywords(final String url)
    {
        boolean match = false;
        for (String key : sOverQuotaKeywords)
        {
            if (url.contains(key))
            {
                match = true;
                break;
            }
        }

        return match;
    }


    /**
     * Make a pretty time + expiration string to display for TTT + Expiration.
     * @param context
     * @param projectDetail
     * @return
     */
    public static String getProjectTimeString(final Context context, ProjectDetail projectDetail)
    {
        String ttt = getTimeToTakeString(context, projectDetail.getTimeToTake());
        String expires = getExpirationString(context, projectDetail.getExpirationTime());

        // The separator is added only when there is expiration text, so a project with no
        // expiration date yields just the time-to-take string.
        return ttt + (StringUtils.isEmpty(expires) ? "" : " | ") + expires;
    }

    /**
     * @return boolean true if the project has expired.
     */
    public static boolean isExpired(final ProjectDetail projectDetail)
    {
        Date expirationTime = projectDetail.getExpirationTime();
        // A null expiration means the project never counts as expired.
        return expirationTime != null && expirationTime.getTime() < System.currentTimeMillis();
    }

    /**
     * Send the current location and survey status to the Titan API.
     * Requires the survey id and also the disposition type (complete, screenout, oq).
     * @param surveyId
     * @param dispositionType
     */
    public static void sendSurveyStatus(final long surveyId, final int dispositionType)
    {
        SurveyTrackingAsync surveyTrackingAsync = new SurveyTrackingAsync(null);
        surveyTrackingAsync.setRetryConfiguration(new BaseRetryRestAsyncTask.RetryConfiguration(ConstDef.DEFAULT_RETRY_ATTEMPT, ConstDef.DEFAULT_RETRY_TIMEOUT));
        // The location is whatever LocationManager holds at the moment this is called.
        SurveyTracking survey = new SurveyTracking(surveyId, dispositionType, LocationManager.getLastLocation());
        surveyTrackingAsync.executeInParallel(survey);
    }

    private static String getTimeToTakeString(final Context context, final int timeToTake){
        // Integer division truncates: 150 seconds gives 2 minutes, and anything under 60 gives 0.
        int minutes = timeToTake / 60;  //Convert sec to minutes
        // minutes serves both as the quantity that picks the plural form and as the format
        // argument.
        return context.getResources().getQuantityString(R.plurals.history_min, minutes, minutes);
    }

    private static String getExpirationString(Context context, Date expires) {
        String expireString = "";
        if(expires != null) {

            long expiresDuration = expires.getTime() - System.currentTimeMillis();
            // Zero remaining counts as expired here, while isExpired requires the time to be
            // strictly past.
            boolean expired = expiresDuration <= 0;

            if (expired) {
                // For an expiration 90,000 ms in the past the difference is -90000; the absolute
                // value 90000 keeps the duration text positive, and the ago suffix marks it as
                // past.
                expiresDuration = Math.abs(expiresDuration);
            }

            expireString = expired ? context.getString(R.string.survey_expired) : context.getString(R.string.survey_expires);
            expireString += " " + ValueConversionUtility.durationMillisToString(context, expiresDuration);

            if (expired) {
                expireString += " " + context.getString(R.string.survey_ago);
            }
        }

        return expireString;
    }


}
