/*
 * Carries one server feature switch: the function module it controls, the user channel it targets,
 * a country and an action value. ShotManager groups these switches by function_module and reads
 * action either as an on/off switch or, for cash_out_limit, as a number.
 */
package com.bridarel.knifehit.bounty.base.netConfig;

public class UserBeanShot {
    public String function_module;
    public String user_channel;
    public String action;
    public String country;

    /**
     * These constants hold the same text as the field names.
     */
    public static final String COUNTRY        =  "country";//国家
    public static final String USER_CHANNEL         =  "user_channel";
    public static final String FUNCTION_MODULE      =  "function_module";
    public static final String ACTION          =  "action";

    /**
     * Values that can appear in function_module; ShotManager looks up CASH_OUT_LIMIT and
     * BONUS_SWITCH.
     */
    public static final String SUBSCRIPTION_STYLE      =  "subscription_style";
    public static final String CASH_OUT_LIMIT      =  "cash_out_limit";
    public static final String FREE_ALL      =  "free_all";
    public static final String COMICS_STYLE      =  "comics_style";
    public static final String BONUS_SWITCH      =  "bonus_switch";

    public String getAction() {
        return action;
    }

    public String getCountry() {
        return country;
    }

    public String getFunction_module() {
        return function_module;
    }

    /**
     * ShotManager upper-cases this value before comparing it with ALL or the user's medium source.
     */
    public String getUser_channel() {
        return user_channel;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFunction_module(String function_module) {
        this.function_module = function_module;
    }

    public void setUser_channel(String user_channel) {
        this.user_channel = user_channel;
    }
}
