package com.cylaren.android;

/**
 * Definition of brand specific value ID's.
 * Maps brand-specific panel and brand representation IDs to enums.
 * iPinion doesn't have brand and panel id.
 */
public enum Brand {

    /**
     * Only EREWARDS has a panel ID that differs from its brand ID.
     */
    EREWARDS("EROP", "EROP1", "1"),
    VOP("VOP", "VOP", "2"),
    /**
     * IPINION has empty brand and panel IDs, so callers must not treat them as present.
     */
    IPINION("", "", "3");

    private String mBrandId;
    private String mPanelId;
    private String mApiVersionSuffix;

    /**
     *
     * @param brandId Brand Id string value
     * @param panelId Panel ID string value
     * @param apiVersionSuffix API Version suffix - should be added to the API version to pick the latest of brand
     */
    Brand(String brandId, String panelId, String apiVersionSuffix) {
        this.mBrandId = brandId;
        this.mPanelId = panelId;
        this.mApiVersionSuffix = apiVersionSuffix;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public String getPanelId(){
        return mPanelId;
    }

    public String getApiVersionSuffix() {
        return mApiVersionSuffix;
    }
}
