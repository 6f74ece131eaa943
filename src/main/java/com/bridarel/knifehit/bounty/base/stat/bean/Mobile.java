package com.bridarel.knifehit.bounty.base.stat.bean;

/**
 * Device and user description sent, Gson-encoded and DES-encrypted, as the mobile parameter
 * of every server call.
 */
public class Mobile extends DeviceInfo {
    public String userToken;
    public Long userId;
    public String cpiPrice;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    @Override
    public String toString() {
        return "Mobile{" + deviceFields()
                + ", userToken='" + userToken + '\''
                + ", userId=" + userId
                + ", cpiPrice='" + cpiPrice + '\''
                + '}';
    }
}
