package com.cylaren.android;

import com.cylaren.android.model.CurrencyCode;

import java.util.ArrayList;
import java.util.Locale;

/**
 * App-wide Miscellaneous Constant Definition
 */
public class Constants {

    /**
     * Matches the "vop" brand flavor in BuildConfig.
     */
    public static final Brand BRAND = Brand.VOP;

    public final static Locale DEFAULT_LOCALE = Locale.UK;

    public final static String CONTENT_PROVIDER_AUTHORITY = "com.cylaren.vop.provider";

    /**
     * Needs at least one digit and one letter, and six or more characters in total. "abc123"
     * matches, but "abcdef" does not.
     */
    public final static String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-zA-Z]).{6,})";

    /**
     * Currency display formats per country code
     */
    public final static ArrayList<CurrencyCode> CURRENCY_CODES = new ArrayList<>();

    static {
        // The third argument is a unit label. CA and FR show "points"; the other entries put the
        // currency symbol in the pattern and pass null.
        CURRENCY_CODES.add(new CurrencyCode("AU", "$0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("NZ", "$0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("CA", "#,##0", "points"));
        CURRENCY_CODES.add(new CurrencyCode("FR", "0.00", "points"));
        CURRENCY_CODES.add(new CurrencyCode("DE", "€0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("IT", "€0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("NL", "€0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("ES", "€0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("GB", "£0.00", null));
        CURRENCY_CODES.add(new CurrencyCode("US", "$0.00", null));
    }

}
