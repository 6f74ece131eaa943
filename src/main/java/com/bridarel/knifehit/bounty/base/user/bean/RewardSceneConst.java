/*
 * Holds three scene-name strings as public static fields that are not final, so any code can
 * reassign them.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

public class RewardSceneConst {

    public static String PassLevel = "pass_level";
    public static String CostGoldCoin = "cost_gold_coin";
    public static String MERGE = "merge";
}
