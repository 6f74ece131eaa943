/*
 * Holds one ad-switch rule that Gson parses from server JSON, mapping the snake_case keys through
 * @SerializedName. AdConfigManager groups these rules by entrance and reads them to decide whether
 * an entrance is on for the user's medium source.
 */
package com.bridarel.knifehit.bounty.base.netConfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdConfigDTO {
    /**
     * AdConfigManager compares this with "off", ignoring case; any other value, including null,
     * leaves the entrance on.
     */
    public String action;
    @SerializedName("ad_entrance")
    public String adEntrance;
    /**
     * A wrapper type, so a missing key stays null; only Boolean.TRUE makes the rule match every
     * medium source.
     */
    @SerializedName("all_medium_activated")
    public Boolean allMediumActivated;
    /**
     * Both lists start empty, so a rule whose JSON omits these keys still gives a list to scan.
     */
    @SerializedName("include_medium_activated")
    public List<String> includeMediumActivated = new ArrayList<>();
    @SerializedName("exclude_medium_activated")
    public List<String> excludeMediumActivated = new ArrayList<>();

    public String getAction() {
        return action;
    }

    public String getAdEntrance() {
        return adEntrance;
    }

    public Boolean getAllMediumActivated() {
        return allMediumActivated;
    }

    public List<String> getExcludeMediumActivated() {
        return excludeMediumActivated;
    }

    public List<String> getIncludeMediumActivated() {
        return includeMediumActivated;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdEntrance(String adEntrance) {
        this.adEntrance = adEntrance;
    }

    public void setAllMediumActivated(Boolean allMediumActivated) {
        this.allMediumActivated = allMediumActivated;
    }

    public void setExcludeMediumActivated(List<String> excludeMediumActivated) {
        this.excludeMediumActivated = excludeMediumActivated;
    }

    public void setIncludeMediumActivated(List<String> includeMediumActivated) {
        this.includeMediumActivated = includeMediumActivated;
    }
}
