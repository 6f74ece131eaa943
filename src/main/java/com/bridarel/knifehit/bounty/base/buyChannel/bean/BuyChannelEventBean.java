/*
 * Gson-mapped payload carrying four device identifiers plus an event code, with each field bound
 * to a snake_case JSON key through @SerializedName.
 */
package com.bridarel.knifehit.bounty.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

public class BuyChannelEventBean {

    @SerializedName("android_id")
    public String androidId;

    @SerializedName("oaid")
    public String oaid;

    @SerializedName("imei")
    public String imei;

    @SerializedName("mac")
    public String mac;

    /**
     * Defaults to 1 and the constructor leaves it unchanged, so setEvent is the only way to send
     * another code.
     */
    @SerializedName("event")
    public int event = 1;

    public BuyChannelEventBean(String androidId, String oaid, String imei, String mac) {
        this.androidId = androidId;
        this.oaid = oaid;
        this.imei = imei;
        this.mac = mac;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
