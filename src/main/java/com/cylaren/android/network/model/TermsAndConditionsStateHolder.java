/*
 * Gson body sending the terms-accepted choice under the key accepted. The boxed value may be null,
 * which is different from false.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class TermsAndConditionsStateHolder {


    public static final String TAG = TermsAndConditionsStateHolder.class.getSimpleName();

    @SerializedName("accepted")
    private Boolean mAccepted;

    public TermsAndConditionsStateHolder(Boolean value) {
        super();

        mAccepted = value;
    }

    public Boolean getAccepted() {
        return mAccepted;
    }


    public void setAccepted(Boolean accepted) {
        mAccepted = accepted;
    }

}
