/*
 * Mutable holder for one reward's display data: description, retailer and points as ready-made
 * text, an icon URL, an icon resource id and a progress pair. The setters store values as given,
 * so keeping the current progress between zero and the maximum is left to callers.
 */
package com.cylaren.android.model;

public class Reward {
    private String descriptionText;
    private String retailerText;
    private String pointsText;
    private String iconUrl;
    /**
     * An int field defaults to 0 when it is never set, as do both progress values.
     */
    private int iconResourceId;
    private int maxProgress;
    private int currentProgress;

    public String getRetailerText() {
        return retailerText;
    }

    public void setRetailerText(String retailerText) {
        this.retailerText = retailerText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }
    
    public String getPointsText() {
        return pointsText;
    }

    public void setPointsText(String pointsText) {
        this.pointsText = pointsText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
