/*
 * Keeps one ad tool per entrance string in four static maps, for reward, interstitial, full-screen
 * video and express tools. The init methods create a tool only if its entrance has no entry yet,
 * so they can be called again safely. The show and load methods look the tool up and do nothing if
 * it is missing, so an entrance must be initialised before it is shown. A separate single
 * ttInterTool instance, with its own load and show methods, sits outside the maps.
 */
package com.bridarel.knifehit.bounty.base.tt;

import android.app.Activity;

import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.RewardAdCloseListener;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdCloseListener;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdLoadedListener;
import com.bridarel.knifehit.bounty.base.tt.tool.TTADConstant;
import com.bridarel.knifehit.bounty.base.tt.tool.TTADEntrance;
import com.bridarel.knifehit.bounty.base.tt.tool.TTExpressTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTFullVedioTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTInterTool;
import com.bridarel.knifehit.bounty.base.tt.tool.TTRewardTool;

import java.util.HashMap;

public class TTAdUtil {
    /**
     * Entrance string to tool; entries are added by the init methods and never removed here.
     */
    public static HashMap<String,TTInterTool> interToolHashMap= new HashMap<>();
    public static HashMap<String,TTRewardTool> rewardToolHashMap= new HashMap<>();
    public static HashMap<String,TTFullVedioTool> fullVedioToolHashMap= new HashMap<>();
    public static HashMap<String,TTExpressTool> expressToolHashMap= new HashMap<>();


    /**
     * Single instances that do not depend on an entrance. ttInterTool is created by initInterAd
     * and used by showInterAd1 and showInterAd2.
     */
    public static TTInterTool ttInterTool;
    public static TTRewardTool ttRewardTool;

    /**
     * Goes through the three reward entrances that initAllReward registers and skips any that have
     * no tool yet.
     */
    public static void checkAllRewardLoaded(Activity activity) {
        String[] allRewardAdEntrances = new String[]{TTADEntrance.DOUBLE_POINT_REWARD_ID,
                TTADEntrance.EARN_TASK_REWARD_ID, TTADEntrance.STEP_REWARD_ID};


        for(String entrance:allRewardAdEntrances){
            TTRewardTool ttRewardTool = rewardToolHashMap.get(entrance);
            if(ttRewardTool!=null){
                ttRewardTool.isRewardLoaded();

            }
        }
    }

    public static void initAllExpress(Activity activity) {
    }


    /**
     * Registers the three full-screen video entrances; each pairs an entrance key with its id from
     * TTADConstant.
     */
    public static void initAllFullVedio(Activity activity) {
        initFullVedio(activity, TTADEntrance.EARN_EXIT_FULL_SCREEN_VEDIO_ID,
                TTADConstant.EARN_EXIT_FULL_SCREEN_VEDIO_ID, null);

        initFullVedio(activity, TTADEntrance.TRAIN_FINISH_VEDIO_ID,
                TTADConstant.TRAIN_FINISH_VEDIO_ID, null);

        initFullVedio(activity, TTADEntrance.TRAIN_EXIT_DIALOG_EXIT_VEDIO_ID,
                TTADConstant.TRAIN_EXIT_DIALOG_EXIT_VEDIO_ID, null);
    }

    public static void initAllInter(Activity activity) {
        initInter(activity, TTADEntrance.TRAIN_EXIT_DIALOG_EXIT_INTER_ID,
                TTADConstant.TRAIN_EXIT_DIALOG_EXIT_INTER_ID, null);
    }

    public static void initAllReward(Activity activity) {
        initRewardAd(activity, TTADEntrance.DOUBLE_POINT_REWARD_ID,
                TTADConstant.DOUBLE_POINT_REWARD_ID, null);

        initRewardAd(activity, TTADEntrance.EARN_TASK_REWARD_ID,
                TTADConstant.EARN_TASK_REWARD_ID, null);


        initRewardAd(activity, TTADEntrance.STEP_REWARD_ID,
                TTADConstant.STEP_REWARD_ID, null);
    }


    public static void initExpress(Activity activity, String adEntrance, String id, TTAdLoadedListener ttAdLoadedListener) {
    }


    /**
     * Only the first call for an entrance builds a tool, so that tool keeps the activity and id
     * from that call; later calls change nothing. initInter and initRewardAd follow the same
     * pattern.
     */
    public static void initFullVedio(Activity activity, String adEntrance, String id, TTAdLoadedListener ttAdLoadedListener) {
        TTFullVedioTool fullVedioTool = fullVedioToolHashMap.get(adEntrance);
        if (fullVedioTool == null) {
            fullVedioTool = new TTFullVedioTool(activity, id, adEntrance, null);
            fullVedioToolHashMap.put(adEntrance, fullVedioTool);
        }
    }

    public static void initInter(Activity activity, String adEntrance, String id, TTAdLoadedListener ttAdLoadedListener) {
        TTInterTool interTool = interToolHashMap.get(adEntrance);
        if (interTool == null) {
            interTool = new TTInterTool(activity, id, adEntrance, null);
            interToolHashMap.put(adEntrance, interTool);
        }
    }


    /**
     * The tool is built only once, but loadExpressAd runs on every call, so calling again starts a
     * new load on the existing instance.
     */
    public static void initInterAd(Activity activity,String adEntrance, String id, TTAdLoadedListener ttAdLoadedListener) {
        if(ttInterTool==null)
        ttInterTool = new TTInterTool(activity, id, adEntrance, null);
        ttInterTool.loadExpressAd();

    }


    public static void initRewardAd(Activity activity, String adEntrance, String id, TTAdLoadedListener ttAdLoadedListener) {
        TTRewardTool rewardTool = rewardToolHashMap.get(adEntrance);
        if (rewardTool == null) {
            rewardTool = new TTRewardTool(activity, id, adEntrance, null);
            rewardToolHashMap.put(adEntrance, rewardTool);
        }
    }


    /**
     * Does nothing when no express tool has been put under this entrance.
     */
    public static void loadExpressAd(Activity activity, String entrance) {
        TTExpressTool ttExpressTool = expressToolHashMap.get(entrance);
        if(ttExpressTool!=null) {
                ttExpressTool.loadExpressAd();
        }
    }

    /**
     * Does nothing when initFullVedio has not registered this entrance, so the close listener is
     * not called.
     */
    public static void showFullVedio(Activity act, String adEntrance, AdCloseListener ttAdCloseListener) {

        TTFullVedioTool fullVedioTool = fullVedioToolHashMap.get(adEntrance);
        if(fullVedioTool !=null) {
                fullVedioTool.showFullVedioAd(act, ttAdCloseListener);
        }
    }

    public static void showInter(Activity act, String adEntrance, TTAdCloseListener closeListener) {
        TTInterTool interTool = interToolHashMap.get(adEntrance);
        if(interTool!=null) {
            interTool.showInterAd(act, closeListener);
        }
    }

    /**
     * Both numbered variants do nothing until initInterAd has created ttInterTool.
     */
    public static void showInterAd1(Activity act) {
        if(ttInterTool!=null) {
            ttInterTool.showAd1(act);
        }
    }

    public static void showInterAd2(Activity act) {
        if(ttInterTool!=null) {
            ttInterTool.showAd2(act);
        }
    }


    /**
     * The from value and the listener are passed unchanged to the registered tool; an entrance
     * that is not registered gets no call.
     */
    public static void showRewardAd(Activity act, String adEntrance,String from,RewardAdCloseListener rewardListener) {
        TTRewardTool rewardTool = rewardToolHashMap.get(adEntrance);
        if(rewardTool!=null) {
                rewardTool.showRewardAd(act, from,rewardListener);
        }
    }


}
