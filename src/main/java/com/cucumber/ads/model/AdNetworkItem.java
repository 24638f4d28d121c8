package com.cucumber.ads.model;

/**
 * Gson model of one ad network entry of the startup list. Field names match the JSON keys.
 */
public class AdNetworkItem {
    private String network;
    private String adsSize;
    private String adsId;
    private String partner;
    private String category;
    private String description;
    /**
     * Weight of this entry in CucumberAd's random pick.
     */
    private int score;

    /**
     * The empty constructor lets Gson build instances and fill fields by reflection.
     */
    public AdNetworkItem() {

    }

    public AdNetworkItem(String network, String adsSize, String adsId, String partner,
                         String category, String description, int score) {
        this.network = network;
        this.adsSize = adsSize;
        this.adsId = adsId;
        this.partner = partner;
        this.category = category;
        this.description = description;
        this.score = score;
    }

    public String getNetwork() {
        return network;
    }

    public String getAdsSize() {
        return adsSize;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getPartner() {
        return partner;
    }

    public String getCategory() {
        return category;
    }

    public int getScore() {
        return score;
    }
}
