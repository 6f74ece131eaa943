/*
 * Ad code ID strings, one public static field per placement, of the kind the tools here take as
 * adId and pass to AdSlot.Builder.setCodeId. The fields are not final, so any code may reassign
 * them before a tool is built.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

public class TTADConstant {
    public static String DOUBLE_POINT_REWARD_ID = "YOUR_DOUBLE_POINT_REWARD_CODE_ID"; //双倍金币
    public static String STEP_REWARD_ID = "YOUR_STEP_REWARD_CODE_ID"; //步步赚金币
    public static String TRAIN_EXIT_DIALOG_EXIT_VEDIO_ID = "YOUR_TRAIN_EXIT_DIALOG_EXIT_VEDIO_CODE_ID"; //插屏退出，视频
    public static String TRAIN_EXIT_DIALOG_EXIT_INTER_ID = "YOUR_TRAIN_EXIT_DIALOG_EXIT_INTER_CODE_ID"; //插屏退出，视频
    public static String TRAIN_FINISH_VEDIO_ID = "YOUR_TRAIN_FINISH_VEDIO_CODE_ID"; //训练结束，视频
    public static String EARN_EXIT_FULL_SCREEN_VEDIO_ID = "YOUR_EARN_EXIT_FULL_SCREEN_VEDIO_CODE_ID"; //赚金币全屏视频
    public static String EARN_TASK_REWARD_ID = "YOUR_EARN_TASK_REWARD_CODE_ID";//新手任务领取奖励广告
    public static String COIN_POINT_DIALOG_EXPRESS_ID = "YOUR_COIN_POINT_DIALOG_EXPRESS_CODE_ID";//金币弹窗广告Expres
}
