/*
 * Carries a panel id and country code between three forms: Gson JSON, a database row read from a
 * Cursor, and ContentValues for writing. The Cursor constructor and toContentValues use the same
 * two PanelTable columns, so a stored row reads back into the same pair of values.
 */
package com.cylaren.android.network.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.cache.table.PanelTable;
import com.cylaren.android.model.CacheableModel;

public class PanelInfo extends CacheableModel {

    @SerializedName("panel_id")
    private String mPanelId;

    @SerializedName("country_code")
    private String mCountryCode;

    public PanelInfo(){
        super();
    }


    /**
     * Reads the cursor's current row through the inherited getString and does not move the cursor,
     * so the caller must position it first.
     */
    public PanelInfo(Cursor c){
        super();

        setPanelId(getString(c, PanelTable.PANEL_ID));
        setCountryCode(getString(c, PanelTable.COUNTRY_CODE));
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put(PanelTable.PANEL_ID, mPanelId);
        values.put(PanelTable.COUNTRY_CODE, mCountryCode);

        return values;
    }


    @Override
    public String toString() {
        return "PanelInfo{" +
                "mPanelId='" + mPanelId + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                '}';
    }

    public String getPanelId() {
        return mPanelId;
    }

    public void setPanelId(String panelId) {
        mPanelId = panelId;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String country) {
        mCountryCode = country;
    }

}
