/*
 * Data holder for an ad's campaign: type, package name, distribution type and the link opened on
 * click. Gson fills it from JSON, mapping package_name and distribution_type through
 * @SerializedName and the other fields by their own names. The no-argument constructor gives Gson
 * a way to create an empty instance.
 */
package com.cucumber.ads.model;

import com.google.gson.annotations.SerializedName;

public class Campaign {
    private String type;
    @SerializedName("package_name") private String packageName;
    @SerializedName("distribution_type") private String distributionType;
    /**
     * Read by the banner and native views as the URL opened in the browser when the ad is tapped.
     */
    private String link;

    public Campaign() {

    }

    public Campaign(String type, String packageName, String distributionType, String link) {
        this.type = type;
        this.packageName = packageName;
        this.distributionType = distributionType;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
