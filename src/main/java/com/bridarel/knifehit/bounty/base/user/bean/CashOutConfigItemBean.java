/*
 * Describes one cash-out option: an id, the win bonus, available and fast_item flags, an icon
 * string and a stage limit. Gson fills it from JSON, and compareTo lets lists of options be sorted
 * by bonus. The Parcelable methods write an instance into an Android Parcel and rebuild it field
 * by field through CREATOR.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CashOutConfigItemBean implements Comparable<CashOutConfigItemBean>, Parcelable {

    @SerializedName("id")
    public long id;
    @SerializedName("win_bonus")
    public Float winBonus;
    /**
     * available and fastItem default to false and limitStage to 0 through field initializers. This
     * class has no no-argument constructor, so Gson builds instances without running any
     * constructor, which also skips these initializers. A key absent from the JSON can therefore
     * still leave null.
     */
    @SerializedName("available")
    public Boolean available = false;
    @SerializedName("icon")
    public String icon;
    @SerializedName("fast_item")
    public Boolean fastItem = false;
    @SerializedName("limit_stage")
    public Integer limitStage = 0;

    /**
     * Sets only winBonus, fastItem and limitStage. id stays 0 and icon stays null, and available
     * keeps its false initializer.
     */
    public CashOutConfigItemBean(Float winBonus, Boolean fastItem, Integer limitStage) {
        this.winBonus = winBonus;
        this.fastItem = fastItem;
        this.limitStage = limitStage;
    }

    public Boolean getAvailable() {
        return available;
    }

    public Boolean getFastItem() {
        return fastItem;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public Integer getLimitStage() {
        return limitStage;
    }

    public Float getWinBonus() {
        return winBonus;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setFastItem(Boolean fastItem) {
        this.fastItem = fastItem;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitStage(Integer limitStage) {
        this.limitStage = limitStage;
    }

    public void setWinBonus(Float winBonus) {
        this.winBonus = winBonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeValue(this.winBonus);
        dest.writeValue(this.available);
        dest.writeString(this.icon);
        dest.writeValue(this.fastItem);
        dest.writeValue(this.limitStage);
    }

    @Override
    public int compareTo(CashOutConfigItemBean o) {
        // Orders by ascending winBonus. Both values are unboxed, so neither may be null. For
        // example, 2.0 against 5.0 gives -3.0, which returns -1; equal values give 0.
        float v = this.winBonus - o.winBonus;
        if (v > 0) {
            return 1;
        } else if (v < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each readValue result is
     * cast back to its boxed type and may be null.
     */
    public CashOutConfigItemBean(Parcel in) {
        this.id = in.readLong();
        this.winBonus = (Float) in.readValue(Float.class.getClassLoader());
        this.available = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.icon = in.readString();
        this.fastItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limitStage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field. It rebuilds single
     * instances through the Parcel constructor and allocates typed arrays of the requested size.
     */
    public static final Parcelable.Creator<CashOutConfigItemBean> CREATOR = new Parcelable.Creator<CashOutConfigItemBean>() {
        @Override
        public CashOutConfigItemBean createFromParcel(Parcel source) {
            return new CashOutConfigItemBean(source);
        }

        @Override
        public CashOutConfigItemBean[] newArray(int size) {
            return new CashOutConfigItemBean[size];
        }
    };
}
