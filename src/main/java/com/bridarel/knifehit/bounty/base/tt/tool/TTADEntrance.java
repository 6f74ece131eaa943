/*
 * Entrance labels, one public static field per placement, of the kind the tools take as entrance
 * and attach to every statistics event and log line. They are labels, not code IDs. Some fields
 * have no TTADConstant counterpart of the same name, such as MINE_BOTTOM_EXPRESS_ID. The fields
 * are not final.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

public class TTADEntrance {
    public static String DOUBLE_POINT_REWARD_ID = "double_point_reward_id"; //双倍金币
    public static String STEP_REWARD_ID = "step_reward_id"; //步步赚金币
    public static String TRAIN_EXIT_DIALOG_EXIT_VEDIO_ID = "TRAIN_EXIT_DIALOG_EXIT_VEDIO_ID"; //插屏退出，视频
    public static String TRAIN_EXIT_DIALOG_EXIT_INTER_ID = "train_exit_dialog_exit_inter_id"; //插屏退出，视频
    public static String TRAIN_FINISH_VEDIO_ID = "train_finish_vedio_id"; //训练结束，视频
    public static String EARN_EXIT_FULL_SCREEN_VEDIO_ID = "earn_exit_full_screen_vedio_id"; //赚金币全屏视频
    public static String EARN_TASK_REWARD_ID = "earn_task_reward_id";//新手任务领取奖励广告
    public static String MINE_BOTTOM_EXPRESS_ID = "mine_bottom_express_id";//我的界面底部的广告
    public static String TASK_COIN_POINT_DIALOG_EXPRESS_ID = "task_coin_point_dialog_express_id";//新手任务金币弹窗广告Express
    public static String SIGN_COIN_POINT_DIALOG_EXPRESS_ID = "sign_coin_point_dialog_express_id";//签到金币弹窗广告Express
}
