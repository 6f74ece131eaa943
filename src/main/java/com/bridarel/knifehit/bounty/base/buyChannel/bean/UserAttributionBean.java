/*
 * Gson-mapped record of where a user came from: media source, campaign name and id, creative id
 * and ad set, each a string under a snake_case JSON key. Plain getters and setters expose the
 * fields, and toString lists them in one line for logging.
 */
package com.bridarel.knifehit.bounty.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

public class UserAttributionBean {

    @SerializedName("ad_campaign")
    public String adCampaign;
    @SerializedName("ad_campaign_id")
    public String adCampaignId;
    @SerializedName("ad_creative_id")
    public String adCreativeId;
    @SerializedName("ad_set")
    public String adSet;
    @SerializedName("media_source")
    public String mediaSource;

    /**
     * Parameter order starts with mediaSource, then campaign, campaign id, creative id and ad set,
     * which differs from the field declaration order; all five are strings, so a misordered call
     * still compiles.
     */
    public UserAttributionBean(String mediaSource, String adCampaign, String adCampaignId, String adCreativeId, String adSet) {
        this.mediaSource = mediaSource;
        this.adCampaign = adCampaign;
        this.adCampaignId = adCampaignId;
        this.adCreativeId = adCreativeId;
        this.adSet = adSet;
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * Concatenation renders a null field as the word null inside quotes, e.g. mediaSource='null',
     * which looks the same as a field holding that literal text.
     */
    @Override
    public String toString() {
        return "UserAttributionBean{" +
                "mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adSet='" + adSet + '\'' +
                '}';
    }
}
