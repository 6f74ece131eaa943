/*
 * Creates, caches and shows ads for named placements, and links game calls to reward dialogs, coin
 * and bonus bookkeeping, the banner container and the cash-out screen. Placement keys map to tool
 * objects held in three static maps: the init methods create one tool per key and skip keys that
 * already have one, and the show and ready methods look tools up by key. Show paths move to the
 * main thread through ThreadUtils and tell the listener when nothing was shown. Shared static
 * state links the calls: currenTime and isStatics for load timing, mNewRewardConfigBean from
 * getMoneyRewardValue to consumeMoneyReward, and the two load sets read by getOrderEntrance.
 * Methods marked @Keep are not stripped when the build is minified.
 */
package com.bridarel.knifehit.bounty.base.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Keep;

import app.callback.BoolCallback;
import app.dialog.CoinDoubleDialog;
import app.dialog.DiamondRewardDialog;
import app.reward.lucky.LuckyRewardManager;
import sdk.game.core.app.base.util.DialogGuard;
import app.util.Logger;
import app.util.ThreadUtils;
import rate.prompt.RatePromptHelper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.ad.common.activity.CashOutActivity;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.BannerAdsListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.ExpressAdLoadedListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.RewardAdCloseListener;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.EmailManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.StatAppUtil;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdLoadedListener;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdViewLoadedListener;
import com.bridarel.knifehit.bounty.base.tt.tool.TTBannerTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTExpressTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTFullVedioTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTRewardTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardSceneConst;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityTool {

    /**
     * Full-video placement keys. Each string is both the key into interMap and the name passed to
     * AdConfigManager.isConfigOpen, so renaming one changes both the lookup and the config switch.
     */
    public static final String INTER_TYPE_FAIL_PERSUADE = "inter_type_fail_persuade";
    public static final String INTER_TYPE_GAME_HOME_READY = "inter_type_game_home_ready";
    public static final String INTER_TYPE_FAIL_PAGE = "inter_type_fail_page";
    public static final String INTER_TYPE_LAUNCH_FINISH = "inter_type_launch_finish";
    public static final String INTER_TYPE_EXIT_CASHOUT = "inter_type_exit_cash_out";
    public static final String INTER_TYPE_CASH_LEVEL_FINISH = "inter_type_cash_level_finish";
    public static final String INTER_TYPE_CASH_PAGE_NEXT_LEVEL = "inter_type_cash_page_next_level";

    /**
     * Reward placement keys, used as rewardMap keys and as config names in the same way as the
     * full-video keys.
     */
    public static final String REWARD_TYPE_STORE_APPLE_FIFTY = "reward_type_store_apple_fifty";
    public static final String REWARD_TYPE_MISSION_COMP = "reward_type_mission_comp";
    public static final String REWARD_TYPE_FAIL_PERSUADE = "reward_type_fail_persuade";
    public static final String REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY = "reward_type_fail_account_apple_fifty";

    /**
     * These two keys get no tool of their own; transEntrance sends both to the
     * REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY tool.
     */
    public static final String REWARD_TYPE_FREE_DIAMOND = "reward_type_free_diamond";
    public static final String REWARD_TYPE_DOUBLE_SPEED = "reward_type_double_speed";

    /**
     * 1 * 60 * 1000 = 60000 ms, the minimum gap isInterShowByDelay enforces between passes for
     * entrances in delayOneMinEntrances.
     */
    public static final int DELAY_SHOW_TIME = 1 * 60 * 1000;

    /**
     * One TTFullVedioTool per full-video key, filled by initFullVedio and read by showInterAD and
     * isInterReady.
     */
    public static HashMap<String, TTFullVedioTool> interMap = new HashMap<>();

    /**
     * One TTRewardTool per reward key, filled by initRewardAd; lookups go through transEntrance
     * first.
     */
    public static HashMap<String, TTRewardTool> rewardMap = new HashMap<>();

    public static HashMap<String, TTExpressTool> expressToolHashMap = new HashMap<>();

    /**
     * Stays null until the runnable posted by initBannerAd runs; until then isBannerAdsReady
     * returns false and showBannerAds does nothing.
     */
    public static TTBannerTool bannerTool;

    public static final int MAX_INTER_SHOW_TIMES = 25;

    /**
     * Synchronized and insertion-ordered. getOrderEntrance picks from it, removes names whose
     * config is closed, and uses insertion order for its fallback pick.
     */
    public static Set<String> interLoadSet = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static Set<String> rewardLoadSet = Collections.synchronizedSet(new LinkedHashSet<String>());

    /**
     * Set once, by the first initAdUnit call; staticsRewardInitTime measures elapsed time from it.
     */
    public static long currenTime = 0;

    /**
     * Makes staticsRewardInitTime report at most once per process.
     */
    public static boolean isStatics = false;

    public static boolean isFirstAd = true;
    /**
     * Last config found by getMoneyRewardValue. consumeMoneyReward updates and submits it, so
     * without an earlier getMoneyRewardValue call consumeMoneyReward only adds currency.
     */
    public static RewardConfigBean mNewRewardConfigBean = null;

    /**
     * Membership lists behind isRewardEntrance and isInterEntrance.
     */
    public static List<String> rewardEntrances = Arrays.asList(REWARD_TYPE_STORE_APPLE_FIFTY,
            REWARD_TYPE_MISSION_COMP, REWARD_TYPE_FAIL_PERSUADE,
            REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY,
            REWARD_TYPE_FREE_DIAMOND, REWARD_TYPE_DOUBLE_SPEED);
    public static List<String> interEntrances = Arrays.asList(INTER_TYPE_FAIL_PERSUADE,
            INTER_TYPE_GAME_HOME_READY, INTER_TYPE_FAIL_PAGE, INTER_TYPE_LAUNCH_FINISH,
            INTER_TYPE_EXIT_CASHOUT, INTER_TYPE_CASH_LEVEL_FINISH,
            INTER_TYPE_CASH_PAGE_NEXT_LEVEL);

    /**
     * Checked first by getOrderEntrance, in list order, against both load sets.
     */
    public static List<String> priorEntrances1 = Arrays
            .asList(INTER_TYPE_LAUNCH_FINISH, INTER_TYPE_CASH_LEVEL_FINISH);
    /**
     * Second priority tier; it mixes reward and full-video keys, and each name is looked for in
     * both sets.
     */
    public static List<String> priorEntrances2 = Arrays
            .asList(REWARD_TYPE_FAIL_PERSUADE, REWARD_TYPE_MISSION_COMP, INTER_TYPE_FAIL_PERSUADE);

    /**
     * Entrances held to one pass per DELAY_SHOW_TIME by isInterShowByDelay.
     */
    public static List<String> delayOneMinEntrances = Arrays
            .asList(INTER_TYPE_CASH_LEVEL_FINISH);

    /**
     * The only key initAllExpress registers in expressToolHashMap.
     */
    public static final String EXPRESS_TYPE = "express_type";

    /**
     * Builds tools for four of the six reward keys; the other two reach the
     * REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY tool through transEntrance. Keys that already have a
     * tool are left as they are.
     */
    public static void initAllReward(Activity activity) {
        initRewardAd(activity, REWARD_TYPE_STORE_APPLE_FIFTY,
                "939885264", null);

        initRewardAd(activity, REWARD_TYPE_MISSION_COMP,
                "939885285", null);

        initRewardAd(activity, UnityTool.REWARD_TYPE_FAIL_PERSUADE,
                "939885764", null);

        initRewardAd(activity, UnityTool.REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY,
                "939885303", null);
    }

    /**
     * Registers six of the seven full-video keys; a key not registered here takes the no-tool path
     * in showInterAD and reports false from isInterReady.
     */
    public static void initAllFullVedio(Activity activity) {
        initFullVedio(activity, UnityTool.INTER_TYPE_FAIL_PERSUADE,
                "939885831", null);

        initFullVedio(activity, UnityTool.INTER_TYPE_GAME_HOME_READY,
                "939885788", null);

        initFullVedio(activity, UnityTool.INTER_TYPE_FAIL_PAGE,
                "939885135", null);

        initFullVedio(activity, UnityTool.INTER_TYPE_LAUNCH_FINISH,
                "939885780", null);

        initFullVedio(activity, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH,
                "939885087", null);
        initFullVedio(activity, UnityTool.INTER_TYPE_CASH_PAGE_NEXT_LEVEL,
                "939885885", null);
    }

    @Keep
    public static void initBannerAd(final Activity context,final BannerAdsListener adsListener) {
        // The tool is built 1500 ms later on the main thread, so a readiness check made right
        // after this call still sees a null bannerTool.
        ThreadUtils.postToMainDelayed(new Runnable() {
            @Override public void run() {
                bannerTool = new TTBannerTool(context,
                        "939885724","banner",
                        null);
            }
        },1500);

    }

    public static void initAllExpress(Activity activity) {
        initExpress(activity, UnityTool.EXPRESS_TYPE,
                "945132755");
    }

    @Keep
    public static void initAdUnit(Activity activity, boolean isForce,
                                  String isReload) {
        // Only the first call records the time, so repeated inits do not restart the load-time
        // measurement.
        if (currenTime == 0) {
            currenTime = System.currentTimeMillis();
        }

        // Any non-null value triggers the permission request; showInterAD passes the placement key
        // here, so its re-init path always requests.
        if (isReload != null) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(
                    activity);
        }

        // Each init skips keys that already have a tool, so calling this again only fills in
        // missing tools.
        initAllReward(activity);
        initAllFullVedio(activity);
        initAllExpress(activity);
    }

    @Keep
    public static void showInterAD(final Activity activity,
                                   final String whichAd, final boolean isForce,
                                   final AdCloseListener controller) {
        // The checks and the show run later on the main thread; the caller returns before the
        // listener hears anything.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // When the config is closed, controller hears at once that nothing was shown.
                if (!AdConfigManager.getInstance().isConfigOpen(whichAd)) {
                    if (controller != null) {
                        controller.adClose(false);
                    }
                    return;
                }

                if (interMap != null) {
                    TTFullVedioTool mCurrentTool = interMap.get(whichAd);
                    // With no tool for the key, initAdUnit builds the missing tools and the
                    // listener is told false at once; nothing is shown on this call, so the caller
                    // has to try again later.
                    if (mCurrentTool == null) {
                        initAdUnit(activity, false, whichAd);
                        if (controller != null) {
                            controller.adClose(false);
                        }
                    } else {
                        mCurrentTool.showFullVedioAd(activity, controller);
                    }
                }
            }
        });

    }

    /**
     * Ignores isForce and whichAd and builds every reward tool from initAllReward.
     */
    @Keep
    public static void initRewardAd(Activity activity,
                                    boolean isForce, String whichAd) {
        initAllReward(activity);
    }

    @Keep
    public static void showRewardAD(final Activity activity,
                                    final String whichAd, final boolean isForce,
                                    final RewardAdCloseListener mController) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // The config is checked under the untranslated name, so REWARD_TYPE_FREE_DIAMOND
                // has its own switch even though it shares a tool with another key.
                if (!AdConfigManager.getInstance().isConfigOpen(whichAd)) {
                    if (mController != null) {
                        mController.adClose(false, 0);
                    }
                    return;
                }


                if (rewardMap != null) {
                    // For example, REWARD_TYPE_DOUBLE_SPEED becomes
                    // REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY here; every other key passes through
                    // unchanged.
                    String transEntrance = transEntrance(whichAd);
                    Logger.error("tt_reward", "showRewardAD1: " + transEntrance);
                    TTRewardTool mRewardTool = rewardMap
                            .get(transEntrance);
                    // A missing tool triggers a build of all reward tools and reports
                    // adClose(false, 0), so no reward is granted on this call.
                    if (mRewardTool == null) {
                        initRewardAd(activity, false,
                                transEntrance);
                        if (mController != null) {
                            mController.adClose(false, 0);
                        }
                    } else {
                        mRewardTool.showRewardAd(activity, transEntrance,
                                mController);
                    }
                }
            }
        });

    }

    @Keep
    public static void showRateDialog(Context context,
                                      final BoolCallback mBoolCallback) {
        RatePromptHelper.showRatePrompt(context, mBoolCallback);
    }

    /**
     * Reports only for REWARD_TYPE_FAIL_PERSUADE and only once. For example, with currenTime =
     * 1000 and a current time of 4500 it sends "3500"; if initAdUnit never ran, currenTime is 0
     * and the raw clock value is sent.
     */
    public static void staticsRewardInitTime(String whichAd) {
        if (REWARD_TYPE_FAIL_PERSUADE.equalsIgnoreCase(whichAd) && !isStatics) {
            long times = System.currentTimeMillis() - currenTime;
            isStatics = true;
            StatisticsManager.getInstance().setStatWithInfo("ad_obtain_time",
                    times + "");
            Logger.error("ad_obtain_time",
                    times + "");
        }
    }

    @Keep
    public static boolean isInterReady(Activity activity, boolean isForce,
                                       String whichAd) {
        // Checks run in this order: the stored show flag, then the delay gate, then the config,
        // then the tool. An early false skips the later steps.
        if (!SharedPreferencesDataManager.isShouldShowInter()) {
            return false;
        }

        // The delay gate stores a new timestamp whenever it passes, so the one-minute window is
        // used up even if this method then returns false because no ad is loaded.
        if (!isInterShowByDelay(whichAd)) {
            return false;
        }

        // A closed config reports ready; showInterAD then reports adClose(false) for the same key
        // without showing anything.
        if (!AdConfigManager.getInstance().isConfigOpen(whichAd)) {
            return true;
        }

        boolean isInterReady = false;
        if (interMap != null) {
            TTFullVedioTool mCurrentTool = interMap.get(whichAd);
            // Ready means a tool exists and its loaded ad object is non-null.
            isInterReady = mCurrentTool != null && mCurrentTool.mttFullVideoAd != null;

        }
        Logger.error("tt_full_vedio", "isInterReady : " + isInterReady
                + " " + whichAd);

        // When not ready, a load is started so that a later poll can succeed; this call still
        // returns false.
        if (!isInterReady) {
            if (interMap != null) {
                Logger.error("tt_full_vedio", "loadInter: " + whichAd);
                TTFullVedioTool mCurrentTool = interMap.get(whichAd);
                if (mCurrentTool != null) {
                    mCurrentTool
                            .loadFullVedioAd(false);
                }
            }
        }
        return isInterReady;
    }

    /**
     * Always passes for entrances outside delayOneMinEntrances. For example, with a stored time of
     * 100000, a call at 130000 gives a gap of 30000 and fails, while a call at 170000 gives 70000,
     * passes and stores 170000.
     */
    public static boolean isInterShowByDelay(String entrance) {
        if (!delayOneMinEntrances.contains(entrance)) {
            return true;
        }

        // The default of 0 makes the first check pass, because the gap then equals the current
        // clock value.
        long key = SharedPreferencesDataManager.getInstance().getLong("key_ad_deday_time_" + entrance, 0);
        long currentTime = System.currentTimeMillis();
        long delayTime = currentTime - key;
        if (delayTime >= DELAY_SHOW_TIME) {
            // The timestamp is written only on a pass, so failed checks do not push the window
            // back.
            SharedPreferencesDataManager.getInstance().putLong("key_ad_deday_time_" + entrance, currentTime);
            return true;
        }

        return false;
    }

    @Keep
    public static boolean isRewardReady(Activity activity, boolean isForce,
                                        String whichAd) {
        // A closed config reports ready, as in isInterReady; showRewardAD then returns
        // adClose(false, 0) for that key.
        if (!AdConfigManager.getInstance().isConfigOpen(whichAd)) {
            return true;
        }

        if (rewardMap != null) {
            Logger.error("tt_reward", "isRewardReady: " + whichAd);
            // The key is translated before the lookup so that the shared-tool keys find their
            // tool; the result is whether that tool reports a loaded ad.
            String transEntrance = transEntrance(whichAd);
            TTRewardTool mRewardTool = rewardMap
                    .get(transEntrance);
            if (mRewardTool != null) {
                return mRewardTool.isRewardLoaded();
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public static boolean isInterEntrance(String entrance) {
        return interEntrances.contains(entrance);
    }

    public static boolean isRewardEntrance(String entrance) {
        return rewardEntrances.contains(entrance);
    }

    /**
     * Has a side effect: a name whose config is closed is removed from the given set, so later
     * calls to getOrderEntrance no longer consider it.
     */
    public static boolean checkEntranceByAdConfig(AdConfigManager adConfigManager,
                                                  Set<String> entranceSet, String entrance) {
        if (adConfigManager.isConfigOpen(entrance)) {
            Logger.error("entrance_config", entrance + " true");
            return true;
        } else {
            Logger.error("entrance_config", entrance + " false");
            entranceSet.remove(entrance);
            return false;
        }
    }

    /**
     * Reverse of getInterId, matching the id while ignoring case; an unmatched id yields
     * INTER_TYPE_FAIL_PERSUADE.
     */
    public static String getInterEntranceFromId(String id) {
        String entrance = INTER_TYPE_FAIL_PERSUADE;
        if (id.equalsIgnoreCase("939885831")) {
            entrance = INTER_TYPE_FAIL_PERSUADE;
        } else if (id.equalsIgnoreCase("939885788")) {
            entrance = INTER_TYPE_GAME_HOME_READY;
        } else if (id.equalsIgnoreCase("939885135")) {
            entrance = INTER_TYPE_FAIL_PAGE;
        } else if (id.equalsIgnoreCase("939885780")) {
            entrance = INTER_TYPE_LAUNCH_FINISH;
        } else if (id.equalsIgnoreCase("939885263")) {
            entrance = INTER_TYPE_EXIT_CASHOUT;
        } else if (id.equalsIgnoreCase("939885087")) {
            entrance = INTER_TYPE_CASH_LEVEL_FINISH;
        } else if (id.equalsIgnoreCase("939885885")) {
            entrance = INTER_TYPE_CASH_PAGE_NEXT_LEVEL;
        }


        return entrance;
    }

    /**
     * Matching ignores case, and any unmatched entrance yields the INTER_TYPE_FAIL_PERSUADE id.
     */
    public static String getInterId(String entrance) {
        String id = "939885831";
        if (entrance.equalsIgnoreCase(INTER_TYPE_FAIL_PERSUADE)) {
            id = "939885831";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_GAME_HOME_READY)) {
            id = "939885788";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_FAIL_PAGE)) {
            id = "939885135";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_LAUNCH_FINISH)) {
            id = "939885780";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_EXIT_CASHOUT)) {
            id = "939885263";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_CASH_LEVEL_FINISH)) {
            id = "939885087";
        } else if (entrance.equalsIgnoreCase(INTER_TYPE_CASH_PAGE_NEXT_LEVEL)) {
            id = "939885885";
        }
        return id;
    }

    /**
     * The first matching branch wins, so the id shared by three reward keys resolves to
     * REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY; an unmatched id yields REWARD_TYPE_STORE_APPLE_FIFTY.
     */
    public static String getRewardEntranceFromId(String id) {
        String entrance = REWARD_TYPE_STORE_APPLE_FIFTY;
        if (id.equalsIgnoreCase("939885264")) {
            entrance = REWARD_TYPE_STORE_APPLE_FIFTY;
        } else if (id.equalsIgnoreCase("939885285")) {
            entrance = REWARD_TYPE_MISSION_COMP;
        } else if (id.equalsIgnoreCase("939885764")) {
            entrance = REWARD_TYPE_FAIL_PERSUADE;
        } else if (id.equalsIgnoreCase("939885303")) {
            entrance = REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY;
        } else if (id.equalsIgnoreCase("939885303")) {
            entrance = REWARD_TYPE_FREE_DIAMOND;
        } else if (id.equalsIgnoreCase("939885303")) {
            entrance = REWARD_TYPE_DOUBLE_SPEED;
        }

        return entrance;
    }

    /**
     * The last three entrances share one id, which matches transEntrance sending them to a single
     * tool. An unmatched entrance yields the REWARD_TYPE_STORE_APPLE_FIFTY id.
     */
    public static String getRewardId(String entrance) {
        String id = "939885264";
        if (entrance.equalsIgnoreCase(REWARD_TYPE_STORE_APPLE_FIFTY)) {
            id = "939885264";
        } else if (entrance.equalsIgnoreCase(REWARD_TYPE_MISSION_COMP)) {
            id = "939885285";
        } else if (entrance.equalsIgnoreCase(REWARD_TYPE_FAIL_PERSUADE)) {
            id = "939885764";
        } else if (entrance.equalsIgnoreCase(REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY)) {
            id = "939885303";
        } else if (entrance.equalsIgnoreCase(REWARD_TYPE_FREE_DIAMOND)) {
            id = "939885303";
        } else if (entrance.equalsIgnoreCase(REWARD_TYPE_DOUBLE_SPEED)) {
            id = "939885303";
        }
        return id;
    }

    /**
     * Picks the next entrance in three stages: priorEntrances1, then priorEntrances2, then the
     * oldest entry of each set. For example, with interLoadSet holding GAME_HOME_READY and
     * CASH_LEVEL_FINISH, LAUNCH_FINISH is absent, so CASH_LEVEL_FINISH is checked next; if its
     * config is open it is returned, and if closed it is removed and the search goes on.
     */
    public static String getOrderEntrance() {
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        for (String entrance1 : priorEntrances1) {
            if (interLoadSet.contains(entrance1)) {
                if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance1)) {
                    return entrance1;
                }
            }
            if (rewardLoadSet.contains(entrance1)) {
                if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance1)) {
                    return entrance1;
                }
            }
        }

        for (String entrance2 : priorEntrances2) {
            if (interLoadSet.contains(entrance2)) {
                if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance2)) {
                    return entrance2;
                }
            }
            if (rewardLoadSet.contains(entrance2)) {
                if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance2)) {
                    return entrance2;
                }
            }
        }

        // The fallback tries only the first element of each set. If that element's config is
        // closed, it is removed and null can come back while other entries remain; the next call
        // then tries the next entry.
        if (interLoadSet.size() > 0) {
            String entrance = interLoadSet.toArray()[0].toString();
            if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance)) {
                return entrance;
            }
        }

        if (rewardLoadSet.size() > 0) {
            String entrance = rewardLoadSet.toArray()[0].toString();
            if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance)) {
                return entrance;
            }
        }

        return null;
    }

    /**
     * The two keys with no tool of their own map to REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY; every
     * other string is returned as given.
     */
    public static String transEntrance(String entrance) {
        if (entrance.equalsIgnoreCase(REWARD_TYPE_DOUBLE_SPEED) || entrance.equalsIgnoreCase(REWARD_TYPE_FREE_DIAMOND)) {
            return REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY;
        } else {
            return entrance;
        }
    }

    /**
     * Creates a tool only when the key has none, so repeated calls keep the first tool and the
     * first id.
     */
    public static void initExpress(Activity activity, String whichAd, final String id) {
        TTExpressTool expressTool = expressToolHashMap.get(whichAd);
        if (expressTool == null) {
            TTExpressTool tool = new TTExpressTool(activity, id, whichAd);
            expressToolHashMap.put(whichAd, tool);
        }
    }

    /**
     * Creates a tool only when the key has none, so repeated calls keep the first tool and the
     * first id.
     */
    public static void initFullVedio(Activity activity, String whichAd, String id, TTAdLoadedListener listener) {
        TTFullVedioTool fullVedioTool = interMap.get(whichAd);
        if (fullVedioTool == null) {
            TTFullVedioTool tool = new TTFullVedioTool(activity, id, whichAd, null);
            interMap.put(whichAd, tool);
        }
    }

    /**
     * Creates a tool only when the key has none, so repeated calls keep the first tool and the
     * first id.
     */
    public static void initRewardAd(Activity activity, String whichAd, String id, TTAdLoadedListener listener) {
        TTRewardTool rewardTool = rewardMap.get(whichAd);
        if (rewardTool == null) {
            TTRewardTool tool = new TTRewardTool(activity, id, whichAd, null);
            rewardMap.put(whichAd, tool);
        }
    }

    /**
     * Does nothing when the key has no tool, for example before initAllExpress has run.
     */
    public static void loadExpressAd(String whichAd) {
        TTExpressTool expressTool = expressToolHashMap.get(whichAd);
        if (expressTool != null) {
            expressTool.loadExpressAd();
        }
    }

    public static TTExpressTool getExpressTool(Activity activity, String whichAd) {
        return expressToolHashMap.get(whichAd);
    }

    /**
     * Returns null when no tool is registered under whichAd; otherwise the tool produces the ad.
     */
    public static TTNativeExpressAd getExpressAd(Activity activity, String whichAd, String adId, ExpressAdLoadedListener expressAdLoadedListener, AdCloseListener adCloseListener) {
        TTExpressTool expressTool = expressToolHashMap.get(whichAd);
        if (expressTool != null) {
            return expressTool.getExpressAd(activity, adId, expressAdLoadedListener, adCloseListener);
        }

        return null;
    }

    public static void showCoinDialog(final Activity context, final int level, final RewardAdCloseListener rewardAdCloseListener) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // While the guard blocks, nothing is shown and the listener is never called.
                if (DialogGuard.isBlocked()) return;
                // The reward is chosen by the MERGE scene and the given level, together with the
                // current bonus flag.
                RewardConfigBean configBean = LuckyRewardManager.getInstance().findRewardByStage(
                        isBonusShow(),
                        RewardSceneConst.MERGE,level);
                // The dialog appears only for a config with a positive gold coin amount; otherwise
                // the call ends quietly without calling the listener.
                if (configBean != null && configBean.getGoldCoin() > 0) {
                    final Dialog dialog = new CoinDoubleDialog(context,configBean,rewardAdCloseListener);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    public static float getCashLimit() {
        return ShotManager.getInstance().getAmountLimit();
    }

    /**
     * Reads the flag from ShotManager on every call; the reward lookups in showCoinDialog and
     * getMoneyRewardValue depend on it.
     */
    @Keep
    public static boolean isBonusShow() {

        boolean isBonusShow = ShotManager.getInstance().getBonusShow();
        Logger.error("isBonusShow","isBonusShow:"+isBonusShow);
        return isBonusShow;
    }

    /**
     * Upper-cases the SIM country code.
     */
    public static String getCountry() {
        return StatAppUtil.getSimCountry(KnifeApp.getAppContext()).toUpperCase();
    }

    @Keep
    public static void email(String title, EmailManager.EmailResponseListener listener) {
        EmailManager.getInstance().email(title, listener);
    }

    public static float getMoneyRewardValue() {
        RewardConfigBean config = LuckyRewardManager.getInstance()
                .findReward(
                        isBonusShow(),
                        RewardSceneConst.PassLevel);

        if (config != null) {
            try {
                // The config is stored before the bonus check, so consumeMoneyReward uses it even
                // when this method returns 0.
                mNewRewardConfigBean = config;
                if (config.getBonus() > 0) {

                    float value = config.getBonus();
                    // rounded to two decimals
                    float bonus = Math.round(value * 100) / 100.0f;
                    Logger.error("getMoneyRewardValue", "bonus:" + value);
                    return bonus;
                }

            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * Returns without any change for a null config or a non-positive gold coin amount.
     */
    public static void incCoinReward(RewardConfigBean config) {
        if (config == null) {
            return;
        }

        if (config.getGoldCoin() <= 0) {
            return;
        }

        if (config != null) {
            // Decrements a per-level counter whose default is 0, so a level never stored before is
            // written as -1; a stored 3 becomes 2.
            int remainTime = SharedPreferencesDataManager.getInstance()
                    .getInt(
                            "key_reward_day_remain_time_by_level_"
                                    + config.getRewardLevel(), 0) - 1;

            SharedPreferencesDataManager.getInstance().putInt(
                    "key_reward_day_remain_time_by_level_"
                            + config.getRewardLevel(), remainTime);
            // The reward record is submitted before the coins are added to the local balance.
            UserManager.submitRewardRecord(config.convertToRewardRecord());
        }
        SharedPreferencesDataManager.getInstance().addLocalGoldCoin(
                config.getGoldCoin());
    }


    public static int currentCoin() {
        return SharedPreferencesDataManager.getInstance().getNewGoldCoin();
    }

    public static float currentMoney() {
        return SharedPreferencesDataManager.getInstance().getNewBonus();
    }

    public static void consumeMoneyReward(float money) {
        // Amounts of zero or less are ignored.
        if (money <= 0) {
            return;
        }

        if (mNewRewardConfigBean != null) {
            // Uses the same per-level counter as incCoinReward; the level comes from the config
            // stored by getMoneyRewardValue.
            int remainTime = SharedPreferencesDataManager.getInstance()
                    .getInt(
                            "key_reward_day_remain_time_by_level_"
                                    + mNewRewardConfigBean.getRewardLevel(), 0) - 1;

            SharedPreferencesDataManager.getInstance().putInt(
                    "key_reward_day_remain_time_by_level_"
                            + mNewRewardConfigBean.getRewardLevel(), remainTime);

            // The stored bonus is overwritten with the amount actually passed in before
            // conversion, so the submitted record carries that amount.
            mNewRewardConfigBean.setBonus(money);
            UserManager.submitRewardRecord(mNewRewardConfigBean.convertToRewardRecord());
        }

        // The currency is added even when no config has been stored.
        SharedPreferencesDataManager.getInstance().addLocalCurrency(money);
    }

    public static void consumeCoinReward(int money) {
        // Requests larger than the current coin balance are ignored; an equal amount is allowed.
        if (money > currentCoin()) {
            return;
        }
        // The amount is passed in negated.
        LuckyRewardManager.consumeGold(-money);
    }

    /**
     * The activity is cast to UnityPlayerActivity on the main thread, so any other activity type
     * raises a ClassCastException there.
     */
    @Keep
    public static void hideBannerAds(final Activity currentActivity) {
        Logger.error("tt_banner","hideBannerAds");
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                ((UnityPlayerActivity) currentActivity).getBannerContainer()
                        .removeAllViews();
            }
        });
    }

    /**
     * Reports false until initBannerAd's delayed runnable has built the tool, and after that
     * whatever the tool reports as loaded.
     */
    @Keep
    public static boolean isBannerAdsReady(Context context) {
        Logger.error("tt_banner","isBannerAdsReady");
        if (bannerTool != null) {
            Logger.error("tt_banner","isBannerAdsReady:" + bannerTool.isAdLoaded());
            return bannerTool.isAdLoaded();
        } else {
            Logger.error("tt_banner","isBannerAdsReady:" + false);
            return false;
        }

    }

    @Keep
    public static void showBannerAds(final Activity currentActivity) {
        Logger.error("tt_banner","showBannerAds");
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                Logger.error("tt_banner","showBannerAds run");
                // Same cast requirement as hideBannerAds; nothing happens if bannerTool is still
                // null.
                final UnityPlayerActivity playerActivity = (UnityPlayerActivity) currentActivity;
                if (bannerTool != null) {
                    Logger.error("tt_banner","showBannerAds bannerTool != null");
                    bannerTool.showBannerAd(currentActivity, new TTAdViewLoadedListener() {
                        @Override
                        public void adViewLoaded(boolean fromAd, final View view) {
                            // The container is cleared before the view is added, so at most one
                            // banner view sits in it; a callback without a view leaves the
                            // container untouched.
                            if (fromAd && view != null) {
                                Logger.error("tt_banner","showBannerAds fromAd && view != null");
                                playerActivity.getBannerContainer()
                                        .removeAllViews();
                                playerActivity.getBannerContainer()
                                        .addView(view);
                            } else {
                                Logger.error("tt_banner","showBannerAds fromAd && view == null");
                            }
                        }
                    });

                }
            }
        });
    }

    public static void openCashActivity(final Activity context) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // The date reset check runs on the main thread just before the cash-out activity
                // is started.
                LuckyRewardManager.checkDateReset();
                context.startActivity(
                        new Intent(context, CashOutActivity.class));

            }
        });

    }

    public static void showDiamondDialog(final Activity context, final String diamondNum, final RewardAdCloseListener rewardAdCloseListener) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // While the guard blocks, no dialog is shown and the listener is not called.
                if (DialogGuard.isBlocked()) return;
                final Dialog dialog = new DiamondRewardDialog(context, diamondNum,rewardAdCloseListener);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Only writes the three values to the log.
     */
    @Keep
    public static void RecordMoney(float priceInDollar, String country, float localCurrency) {
        Logger.info("RecordMoney", "dollars = " + priceInDollar + ", countryCode = " + country + ", localMoney = " + localCurrency);
    }

    /**
     * Calls the activity's onPause directly when it is a UnityPlayerActivity; any other activity
     * is ignored.
     */
    public static void checkLoadingPause(Activity currentActivity) {
        if (currentActivity instanceof UnityPlayerActivity) {
            ((UnityPlayerActivity) currentActivity).onPause();
        }
    }

    /**
     * Calls onResume directly on a UnityPlayerActivity; exceptions thrown by it do not reach the
     * caller.
     */
    public static void checkLoadingResume(Activity currentActivity) {
        if (currentActivity instanceof UnityPlayerActivity) {
            try {
                ((UnityPlayerActivity) currentActivity).onResume();
            } catch (Exception e) {
                // resume failures are ignored
            }
        }
    }
}
