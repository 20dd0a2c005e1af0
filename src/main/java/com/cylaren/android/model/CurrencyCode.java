/*
 * Immutable holder for three strings, a country, a format and a label, set once in the constructor
 * and exposed only through getters.
 */
package com.cylaren.android.model;

public class CurrencyCode {
    private final String mCountry;
    private final String mFormat;
    private final String mLabel;

    public CurrencyCode(String country, String format, String label) {
        this.mCountry = country;
        this.mFormat = format;
        this.mLabel = label;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getFormat() {
        return mFormat;
    }

    public String getLabel() {
        return mLabel;
    }
}
