package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's balance in the currency the server names.
 */
public class BalanceRecord {

    @SerializedName("amount")
    private double mAmount;

    @SerializedName("currency_code")
    private String mCurrencyCode;

    public double getAmount() {
        return mAmount;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }
}
