/*
 * Defines only public static final String constants that pair an upper-case Java name with a
 * lower-case snake_case event name, grouped by screen or flow (home, movement, fitness rest and
 * exit dialogs, GDPR consent, user surveys, ads, rating, cash-out, attribution, training results).
 * The class has no state or methods, so other code gets these names only by referring to the
 * constants directly.
 */
package com.bridarel.knifehit.bounty.base.stat.bean;

public class StatEvent {
    // 应用打开
    public static final String APP_START = "app_start";
    /**
     * Home-prize events: one click on the prize and two close paths, a back press and a close tap,
     * going by the constant names.
     */
    public static final String HOME_PRIZE_CLICK = "home_prize_click";
    public static final String HOME_PRIZE_CLOSE_BACK = "home_prize_close_back";
    public static final String HOME_PRIZE_CLOSE_CLICK = "home_prize_close_click";

    //任务界面展示
    public static final String HOME_SHOW = "home_show";
    //music关闭点击
    public static final String MUSIC_CLOSE_CLICK = "music_close_click";
    /**
     * Next-click counterpart to MOVEMENT_PRE_CLICK below; the shared movement_ prefix groups it
     * with the feedback and feedback-reason clicks.
     */
    public static final String MOVEMENT_NEXT_CLICK = "movement_next_click";
    //返回上一个点击
    public static final String MOVEMENT_PRE_CLICK = "movement_pre_click";
    //反馈点击
    public static final String MOVEMENT_FEEDBACK_CLICK = "movement_feedback_click";
    //反馈原因点击
    public static final String MOVEMENT_FEEDBACK_REASON_CLICK = "movement_feedback_reason_click";
    //退出按钮点击
    public static final String PAUSE_CLICK = "pause_click";

    //动作教学详情-叉叉点击
    public static final String FITNESS_MOVEMENT_DETAIL_CLOSE_CLICK = "fitness_movement_detail_close_click";
    //休息提示-skip点击
    public static final String FITNESS_REST_SKIP_CLICK = "fitness_rest_skip_click";
    //休息提示-再加20s点击
    public static final String FITNESS_REST_20_MORE_CLICK = "fitness_rest_20_more_click";

    /**
     * Quit and continue choices of the same movement exit dialog whose appear and system-back
     * events are FITNESS_MOVEMENT_EXIT_DIALOG_APPEAR and
     * FITNESS_MOVEMENT_EXIT_DIALOG_SYS_BACK_CLICK further down.
     */
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_QUIT_CLICK = "fitness_movement_exit_dialog_quit_click";
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_CONTINUE_CLICK = "fitness_movement_exit_dialog_continue_click";

    //我的参与记录-设置-weekly goal点击
    public static final String WEEK_GOAL_EDIT_CLICK = "week_goal_edit_click";

    /**
     * Exit-survey group, all with the exit_survey_ prefix: the page appearing, its close tap, and
     * a tap on one of the exit reasons.
     */
    public static final String EXIT_SURVEY_PAGE_APPEAR = "exit_survey_page_appear";
    public static final String EXIT_SURVEY_PAGE_CLOSE_CLICK = "exit_survey_page_close_click";
    public static final String EXIT_SURVEY_EXIT_REASON_CLICK = "exit_survey_exit_reason_click";

    //动作解析-动作视频出现
    public static final String FITNESS_MOVEMENT_DETAIL_APPEAR = "fitness_movement_detail_appear";
    //动作解析-休息页出现
    public static final String FITNESS_REST_PAGE_APPEAR = "fitness_rest_page_appear";
    //gdpr启动页面出现
    public static final String GDPR_START_PAGE_SHOW = "gdpr_start_page_show";
    //gdpr启动页面开启点击
    public static final String GDPR_TART_PAGE_START_CLICK = "gdpr_tart_page_start_click";
    //gdpr授权弹框展示
    public static final String GDPR_PERSUADE_DIALOG_SHOW = "gdpr_persuade_dialog_show";
    //gdpr授权弹框同意点击
    public static final String GDPR_PERSUADE_DIALOG_AGREE_CLICK = "gdpr_persuade_dialog_agree_click";
    //gdpr授权弹框拒绝点击
    public static final String GDPR_PERSUADE_DIALOG_DENY_CLICK = "gdpr_persuade_dialog_deny_click";
    //gdpr授权弹框了解一下点击
    public static final String GDPR_PERSUADE_DIALOG_LEARN_CLICK = "gdpr_persuade_dialog_learn_click";
    //授权页面展示
    public static final String GDPR_PAGE_SHOW = "gdpr_page_show";
    //授权页面同意点击
    public static final String GDPR_PAGE_AGREE_CLICK = "gdpr_page_agree_click";
    //授权页面拒绝点击
    public static final String GDPR_PAGE_DENY_CLICK = "gdpr_page_deny_click";
    //gdpr授权退出弹框展示
    public static final String GDPR_EXIT_DIALOG_SHOW = "gdpr_exit_dialog_show";
    //gdpr授权退出弹框同意点击
    public static final String GDPR_EXIT_DIALOG_AGREE_CLICK = "gdpr_exit_dialog_agree_click";
    //gdpr授权退出弹框拒绝点击
    public static final String GDPR_EXIT_DIALOG_DENY_CLICK = "gdpr_exit_dialog_deny_click";

    /**
     * Each user survey (height, weight, weight goal, goal, experience) has a base name plus _next
     * and _skip variants; only the goal survey's base name carries a _show suffix.
     */
    public static final String USER_HEIGHT_SURVEY = "user_height_survey";
    public static final String USER_HEIGHT_SURVEY_NEXT = "user_height_survey_next";
    public static final String USER_HEIGHT_SURVEY_SKIP = "user_height_survey_skip";

    public static final String USER_WEIGHT_SURVEY = "user_weight_survey";
    public static final String USER_WEIGHT_SURVEY_NEXT = "user_weight_survey_next";
    public static final String USER_WEIGHT_SURVEY_SKIP = "user_weight_survey_skip";

    public static final String USER_WEIGHT_GOAL_SURVEY = "user_weight_goal_survey";
    public static final String USER_WEIGHT_GOAL_SURVEY_NEXT = "user_weight_goal_survey_next";
    public static final String USER_WEIGHT_GOAL_SURVEY_SKIP = "user_weight_goal_survey_skip";

    public static final String USER_GOAL_SURVEY_SHOW = "user_goal_survey_show";
    public static final String USER_GOAL_SURVEY_NEXT = "user_goal_survey_next";
    public static final String USER_GOAL_SURVEY_SKIP = "user_goal_survey_skip";

    public static final String USER_EXPERIENCE_SURVEY = "USER_Experience_SURVEY";
    public static final String USER_EXPERIENCE_SURVEY_NEXT = "user_experience_survey_next";
    public static final String USER_EXPERIENCE_SURVEY_SKIP = "user_experience_survey_skip";

    public static final String USER_DATA_REPORT_SHOW = "user_data_report_show";

    // 广告加载开始
    public static final String AD_START = "ad_start";
    // 广告加载成功
    public static final String AD_LOADED = "ad_loaded";
    // 广告加载失败
    public static final String AD_FAILED = "ad_failed";
    // 广告加载完成
    public static final String AD_COMPLETE = "ad_complete";
    // 广告点击
    public static final String AD_CLICK = "ad_click";
    // 广告显示
    public static final String AD_SHOW = "ad_show";
    // 广告收起
    public static final String AD_COLLAPSED = "ad_collapsed";
    // 广告展开
    public static final String AD_EXPANDED = "ad_expanded";
    // 广告关闭
    public static final String AD_CLOSE = "ad_close";
    // 广告离开应用
    public static final String AD_OPEN = "ad_open";
    // 广告加载错误
    public static final String AD_ERROR = "ad_error";
    /**
     * Last of the ad_ constants, after the load, show, click, collapse, expand, close, leave-app
     * and error steps, and the only one in that group without a comment.
     */
    public static final String AD_OBTAIN_TIME = "ad_obtain_time";

    /**
     * Rating dialog events: the dialog showing, a low-rating click, and the high-rating view
     * showing.
     */
    public static final String RATE_DIALOG_SHOW = "rate_dialog_show";
    public static final String RATE_LOW_CLICK = "rate_low_click";
    public static final String RATE_HIGH_SHOW = "rate_high_show";

    /**
     * The only constant with the fu_dialog_ prefix, for a reward-ad button click in that dialog.
     */
    public static final String FU_DIALOG_REWARD_AD_BTN_CLICK = "fu_dialog_reward_ad_btn_click";

    /**
     * Cash-out flow: the account page showing, its account button, the cash-out button, and a tips
     * dialog shown when the cash-out threshold is not reached, going by the names.
     */
    public static final String ALI_CASH_ACCONT_PAGE_SHOW = "ali_cash_accont_page_show";
    public static final String ALI_CASH_ACCOUNT_BTN_CLICK = "ali_cash_account_btn_click";
    public static final String CASH_OUT_BTN_CLICK = "cash_out_btn_click";
    public static final String CASH_NO_REACH_TIPS_DIALOG_SHOW = "cash_no_reach_tips_dialog_show";

    //归因用户维度收集 install_days + buy_channel_all
    public static final String ATTRIBUTION_COLLECTION = "attribution_collection";
    /**
     * These values match the install_days and buy_channel_all dimensions listed in the comment on
     * ATTRIBUTION_COLLECTION above.
     */
    public static final String INSTALL_DAYS = "install_days";
    public static final String BUY_CHANNEL_ALL = "buy_channel_all";

    /**
     * 首次使用key
     */
    public static final String FIRST_OPEN = "first_open_self";
    public static final String ONE_DAY_INTER_KEEP = "one_day_inter_keep";

    /**
     * Training list page showing and a tap on one of its projects.
     */
    public static final String SEVEN_FOUR_TRAIN_PAGE_SHOW = "seven_four_train_page_show";
    public static final String SEVEN_FOUR_TRAIN_PROJECT_CLICK = "seven_four_train_project_click";

    /**
     * Training detail page showing and its start button.
     */
    public static final String TRAIN_DETAIL_PAGE_SHIOW="train_detail_page_shiow";
    public static final String TRAIN_DETAIL_PAGE_START_CLICK="train_detail_page_start_click";

    /**
     * Fitness result page showing, plus its save, share and close taps.
     */
    public static final String FIT_RESULT_PAGE_SHOW="fit_result_page_show";
    public static final String FIT_RESULT_PAGE_SAVE_CLICK="fit_result_page_save_click";
    public static final String FIT_RESULT_PAGE_SHARE_CLICK="fit_result_page_share_click";
    public static final String FIT_RESULT_PAGE_CLOSE_CLICK="fit_result_page_close_click";

    /**
     * Appear and system-back events for the movement exit dialog, completing the quit and continue
     * clicks defined earlier.
     */
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_APPEAR="fitness_movement_exit_dialog_appear";
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_SYS_BACK_CLICK="fitness_movement_exit_dialog_sys_back_click";


    /**
     * Rating feedback dialog: shown, then closed by back, confirm or cancel.
     */
    public static final String RATE_FEEDBACK_DIALOG_SHOW="rate_feedback_dialog_show";
    public static final String RATE_FEEDBACK_DIALOG_BACK="rate_feedback_dialog_back";
    public static final String RATE_FEEDBACK_DIALOG_SURE="rate_feedback_dialog_sure";
    public static final String RATE_FEEDBACK_DIALOG_CANCEL="rate_feedback_dialog_cancel";

}
