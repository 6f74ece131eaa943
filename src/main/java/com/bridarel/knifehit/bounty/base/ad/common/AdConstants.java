/*
 * Holds the AdMob application id as a string constant.
 */
package com.bridarel.knifehit.bounty.base.ad.common;

public class AdConstants {

    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
}
