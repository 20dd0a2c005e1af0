/*
 * Formats reward amounts for the panel country stored in PreferencesUtil, using the best-matching
 * CurrencyCode from Constants.CURRENCY_CODES. Amounts use the currency's pattern with US symbols,
 * optionally followed by its label. getFormattedLabel builds a bold span for project credits. The
 * span is static and created by the first constructor call, so DisplayMetrics passed to later
 * instances are ignored.
 */
package com.cylaren.android.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cylaren.android.Constants;
import com.cylaren.android.model.CurrencyCode;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.network.model.PanelInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

public class CurrencyFormatHelper {
    public static final String TAG = CurrencyFormatHelper.class.getSimpleName();

    private static final float CURRENCY_TEXT_SIZE = 11;

    @Inject PreferencesUtil mPreferencesUtil;
    private static TextAppearanceSpan sCurrencyBoldTextAppearanceSpan;

    @Inject
    public CurrencyFormatHelper(DisplayMetrics displayMetrics) {
        if (sCurrencyBoldTextAppearanceSpan == null) {
            // Converts 11dp to pixels and truncates the result to int. For example, at density 2.0
            // this gives 22px.
            sCurrencyBoldTextAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CURRENCY_TEXT_SIZE, displayMetrics), null, null);
        }
    }

    public final String formatNoLabel(double rewardAmount) {
        return formatCurrency(rewardAmount, false);
    }

    public final String formatWithLabel(double rewardAmount) {
        return formatCurrency(rewardAmount, true);
    }

    private String formatCurrency(double rewardAmount, boolean doLabel) {
        // The currency is resolved on every call, so a change of panel country in the preferences
        // applies to the next format.
        final CurrencyCode currency = getCurrencyCode();

        NumberFormat numberFormat;
        try {
            // US symbols give '.' as the decimal separator and ',' for grouping whatever the
            // device locale is. The pattern itself comes from the currency.
            final DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US);
            numberFormat = new DecimalFormat(currency.getFormat(), decimalFormatSymbols);
        } catch (NullPointerException npe) {
            // Fall back to the default number format
            LogHelper.logError(TAG, "Couldn't use currency format:", npe);
            // Only NullPointerException falls back to the device's default NumberFormat; any other
            // failure in building the format propagates to the caller.
            numberFormat = NumberFormat.getInstance();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(numberFormat.format(rewardAmount));

        // The label is appended only when it is requested and non-null, after a single space. For
        // example, 1.5 with a pattern of "0.00" and the label "USD" gives "1.50 USD".
        if (doLabel && currency.getLabel() != null) {
            sb.append(" ");
            sb.append(currency.getLabel());
        }

        return sb.toString();
    }

    public final String getLabel() {
        // getLabel and getCurrencyCode reach the same matcher, one through the PanelInfo overload
        // and one with the country string, so both pick the same currency.
        final CurrencyCode currency = getBestMatchingCurrencyCode(mPreferencesUtil.getPanelInfo());
        return currency.getLabel();
    }

    public final CurrencyCode getCurrencyCode() {
        return getBestMatchingCurrencyCode(mPreferencesUtil.getPanelInfo().getCountryCode());
    }

    private final CurrencyCode getBestMatchingCurrencyCode(PanelInfo panelInfo) {
        return getBestMatchingCurrencyCode(panelInfo.getCountryCode());
    }

    private final CurrencyCode getBestMatchingCurrencyCode(String panelCountry) {
        // A single configured currency is always used; otherwise search for a matching country
        if (Constants.CURRENCY_CODES.size() == 1) {
            // With exactly one configured currency, the panel country is never checked.
            return Constants.CURRENCY_CODES.get(0);
        } else {
            for (CurrencyCode currencyCode : Constants.CURRENCY_CODES) {
                // Countries are matched with exact, case-sensitive equals, and the first match in
                // list order wins.
                if (currencyCode.getCountry().equals(panelCountry)) {
                    return currencyCode;
                }
            }
        }

        // No match: fall back to a points currency code
        return new CurrencyCode(null, null, "POINTS");
    }

    public final CharSequence getFormattedLabel(ProjectDetail projectDetail) {
        CharSequence formattedReward = "";
        Float credit = projectDetail.getCredit();
        // Only show a reward when credit is present and positive
        if (credit != null && credit > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(formatNoLabel(credit));
            // The bold span covers only the number. The label appended later lies outside its
            // EXCLUSIVE_EXCLUSIVE range and keeps the default style.
            ssb.setSpan(sCurrencyBoldTextAppearanceSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharSequence currencyLabel = getLabel();
            if (currencyLabel != null) {
                ssb.append(" ").append(currencyLabel);
            }
            formattedReward = ssb;
        }

        // Null, zero or negative credit returns the empty string.
        return formattedReward;
    }

}
