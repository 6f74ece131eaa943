/*
 * Event record that extends the shared device fields with attribution, install and event details.
 * Setters box their primitive arguments, and toString puts deviceFields followed by these fields
 * inside Stat{...}.
 */
package com.bridarel.knifehit.bounty.base.stat.bean;

/**
 * One statistics event with the device fields, posted as the body of stat/collect.
 */
public class Stat extends DeviceInfo {
    public String adCampaignId;
    public String adCreativeId;
    public String adSet;
    public String agentCode;
    /**
     * Boxed, so an unset flag stays null rather than false.
     */
    public Boolean firstInstall;
    public Long firstDate;
    public Long logTime;
    public String event;
    public String entrance;
    public String location;
    public String remark;
    public String remark2;
    public String plan;
    public Integer operationType;

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     * Takes a primitive, so once set, firstInstall can only be true or false, never null again.
     */
    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    /**
     * Like firstDate, this is a boxed Long, so an unset time is null, not 0.
     */
    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Unlike the other setters, this one takes a boxed Integer, so a caller can clear
     * operationType back to null.
     */
    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    @Override
    public String toString() {
        // The device fields come first, e.g. Stat{appVersion=..., ..., operationType=null} when
        // operationType was never set.
        return "Stat{" + deviceFields()
                + ", adCampaignId='" + adCampaignId + '\''
                + ", adCreativeId='" + adCreativeId + '\''
                + ", adSet='" + adSet + '\''
                + ", agentCode='" + agentCode + '\''
                + ", firstInstall=" + firstInstall
                + ", firstDate=" + firstDate
                + ", logTime=" + logTime
                + ", event='" + event + '\''
                + ", entrance='" + entrance + '\''
                + ", location='" + location + '\''
                + ", remark='" + remark + '\''
                + ", remark2='" + remark2 + '\''
                + ", plan='" + plan + '\''
                + ", operationType=" + operationType
                + '}';
    }
}
