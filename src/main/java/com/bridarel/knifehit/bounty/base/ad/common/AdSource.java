/*
 * String keys that name ad sources, grouped by network prefix as they stand: TT, Admob and mobpub.
 * Each group has one key per ad format, such as reward, banner, screen, splash, express or full
 * video. The classes shown here declare these keys but give them no behavior, so each is a plain
 * lowercase identifier.
 */
package com.bridarel.knifehit.bounty.base.ad.common;

public class AdSource {

    /******************* TT 定义 start********************/
    public static final String TT_SPLASH = "tt_splash";
    public static final String TT_REWARD = "tt_reward";
    public static final String TT_BANNER = "tt_banner";
    public static final String TT_EXPRESS = "tt_express";
    public static final String TT_FULL_VEDIO = "tt_full_vedio";
    /******************* TT 定义 end********************/

    /******************* Admob 定义 start********************/
    public static final String ADMOB_REWARD = "admob_reward";
    public static final String ADMOB_BANNER = "admob_banner";
    public static final String ADMOB_SCREEN = "admob_screen";
    /******************* Admob 定义 end********************/

    /******************* mobpub 定义 start********************/
    public static final String MOBPUB_MEDIA_REWARD = "mobpub_media_reward";
    public static final String MOBPUB_MEDIA_BANNER = "mobpub_media_banner";
    public static final String MOBPUB_MEDIA_SCREEN = "mobpub_media_screen";
    /******************* mobpub 定义 end********************/
}
