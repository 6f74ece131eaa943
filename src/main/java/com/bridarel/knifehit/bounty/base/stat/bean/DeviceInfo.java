/*
 * Plain data holder for the device and install description that Mobile and Stat inherit. Every
 * field is a boxed type, so an unset one stays null, and Gson, which encodes Mobile, omits null
 * fields by default. The setters for numbers and booleans take primitives and autobox them.
 * deviceFields renders every field as comma-separated name=value text for the subclasses'
 * toString.
 */
package com.bridarel.knifehit.bounty.base.stat.bean;

/**
 * The device fields that both the mobile parameter and a statistics event carry.
 */
public class DeviceInfo {
    /**
     * Boxed, like every field here, so null means it was never set; deviceFields then prints the
     * text null.
     */
    public Integer appVersion;
    public Integer appRawVersion;
    public String appVersionName;
    public String packageName;
    public String mobileId;
    public String osVersion;
    public String phoneModel;
    public Double screenInch;
    public String screenWH;
    public Integer dpi;
    public Boolean upgradeUser;
    public String country;
    public String lang;
    public String mediaSource;
    public String adCampaign;
    public Integer installDays;
    public String netType;

    /**
     * The numeric and boolean setters take primitives, so once such a field is set, no setter can
     * make it null again; the String setters can still store null.
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppRawVersion(int appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setScreenInch(double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setUpgradeUser(boolean upgradeUser) {
        this.upgradeUser = upgradeUser;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setInstallDays(int installDays) {
        this.installDays = installDays;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * The fields above as toString text, for the toString of each subclass.
     */
    public String deviceFields() {
        // Numbers and booleans print bare and strings print in single quotes, so a null string
        // shows as 'null' and a null number as null. The text starts with appVersion and has no
        // braces; each subclass's toString adds them, e.g. Mobile{appVersion=3, ...}.
        return "appVersion=" + appVersion
                + ", appRawVersion=" + appRawVersion
                + ", appVersionName='" + appVersionName + '\''
                + ", packageName='" + packageName + '\''
                + ", mobileId='" + mobileId + '\''
                + ", osVersion='" + osVersion + '\''
                + ", phoneModel='" + phoneModel + '\''
                + ", screenInch=" + screenInch
                + ", screenWH='" + screenWH + '\''
                + ", dpi=" + dpi
                + ", upgradeUser=" + upgradeUser
                + ", country='" + country + '\''
                + ", lang='" + lang + '\''
                + ", mediaSource='" + mediaSource + '\''
                + ", adCampaign='" + adCampaign + '\''
                + ", installDays=" + installDays
                + ", netType='" + netType + '\'';
    }
}
