package com.cylaren.android.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.Brand;
import com.cylaren.android.Constants;
import com.cylaren.android.model.CurrencyCode;

public class AssetHelper {

    public static final String TAG = AssetHelper.class.getSimpleName();

    /**
     * Returns the full {@code file://} url for the legal file hosted from the assets directory.
     *
     * If you supply an invalid country code the brand's default is used:
     * for eRewards the default is US,
     * for VOP the default is GB,
     * for other brands the given country is kept and an error is logged.
     *
     * Note that both filenames and country codes are case-sensitive.
     *
     * @param country The ISO 3166 country code that supports legal pages in that country.
     * @param filename The name of the file there.
     * @return The full url to the file in the assets directory.
     */
    public String legalFileLocation(String country, String filename) {

        String url;

        // IPINION always gets the placeholder. It ignores both arguments and skips the filename
        // null check.
        if (Constants.BRAND == Brand.IPINION) {
            url = "file:///android_asset/placeholder.html";
        } else {
            if (filename == null) {
                throw new IllegalArgumentException("Filename cannot be null");
            }

            // If the country code is not valid, use the default for the brand.
            if (!validateCountry(country)) {
                if (Constants.BRAND == Brand.EREWARDS) {
                    country = "US";
                } else if (Constants.BRAND == Brand.VOP) {
                    country = "GB";
                }
            }

            url = "file:///android_asset/"+ country +"/"+ filename;
        }

        return url;
    }

    /**
     * Case-sensitive match against the countries of the configured currency codes. Null returns
     * false without logging; any other unmatched value is logged to Crashlytics.
     */
    private boolean validateCountry(String country) {
        boolean valid = false;
        if (country != null) {
            for (CurrencyCode code : Constants.CURRENCY_CODES) {
                if (code.getCountry().equals(country)) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                Crashlytics.log(Log.ERROR, TAG, "Country '"+ country +"' is invalid for brand "+ Constants.BRAND);
            }
        }
        return valid;
    }
}
