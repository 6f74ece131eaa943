/*
 * Holds the same four device identifiers as BuyChannelEventBean, minus the event field, with Gson
 * key mappings, accessors and a readable toString. transBuyChannelBean copies them into a new
 * event bean, whose event code then starts at 1.
 */
package com.bridarel.knifehit.bounty.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

public class BuyChannelIdentityBean {

    @SerializedName("android_id")
    public String androidId;

    @SerializedName("oaid")
    public String oaid;

    @SerializedName("imei")
    public String imei;

    @SerializedName("mac")
    public String mac;

    public BuyChannelIdentityBean(String androidId, String oaid, String imei, String mac) {
        this.androidId = androidId;
        this.oaid = oaid;
        this.imei = imei;
        this.mac = mac;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * String concatenation prints a null identifier as the text null inside quotes, e.g.
     * oaid='null'.
     */
    @Override
    public String toString() {
        return "BuyChannelIdentityBean{" +
                "androidId='" + androidId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    /**
     * Arguments go in the order androidId, oaid, imei, mac to match the event bean constructor;
     * since all four are strings, swapping two would compile and silently mislabel them.
     */
    public BuyChannelEventBean transBuyChannelBean() {
        return new BuyChannelEventBean(getAndroidId(),getOaid(),getImei(),getMac());
    }
}
