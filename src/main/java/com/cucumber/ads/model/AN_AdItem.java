/*
 * Holds one app entry as plain fields with getters and no setters. Gson fills the fields, and a
 * key missing from the JSON leaves its field null.
 */
package com.cucumber.ads.model;

/**
 * Gson model of one app of the offer-wall answer's "apps". Field names match the JSON keys.
 */
public class AN_AdItem {
    private String androidPackage;
    private String title;
    private String desc;
    private String icon;
    private String banner;
    private String storeDownloads;
    /**
     * Reuses the house ad's Button type, so this entry's call-to-action label is also read with
     * getLabel.
     */
    private AdItem.Button button;
    private Campaign campaign;

    public String getAndroidPackage() {
        return androidPackage;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getStoreDownloads() {
        return storeDownloads;
    }

    public AdItem.Button getButton() {
        return button;
    }

    public Campaign getCampaign() {
        return campaign;
    }
}
