package com.cucumber.ads.model;

/**
 * Gson model of a house ad, read from the "data" of an ad-request answer. Field names match the
 * JSON keys.
 */
public class AdItem {
    private String adId;
    private String title;
    private String subtitle;
    private String description;
    private String icon;
    private String banner;
    private Button button;
    private Campaign campaign;

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public Button getButton() {
        return button;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    /**
     * The call-to-action button; its label is the button text.
     */
    public static class Button {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
