/*
 * Keeps app-wide values in one private SharedPreferences file through a lazily created singleton,
 * with typed get/put helpers that ignore a null key. Generic puts write with apply, while the
 * version-code setters write with commit. Coins and currency are kept as separate local and server
 * counters that getNewBonus and getNewGoldCoin reconcile. Static timestamps debounce rapid
 * increments, and initFirstData records first-open data and sends start-up stat events through
 * StatisticsManager.
 */
package com.bridarel.knifehit.bounty.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.util.StatAppUtil;

/**
 * 封装 SharedPreferences 的操作
 */

public class SharedPreferencesDataManager {
	
	public SharedPreferences	mPreference;
	/**
	 * Created on the first getInstance call; the public constructor can still make more instances,
	 * which all read the same file.
	 */
	public static SharedPreferencesDataManager sInstance = null;
	public Context mContext;
	public static final String CURRENT_COUNT = "current_count";
	public static final String CURRENT_COUNT_FROM_LOCAL = "current_count_from_local";//本地数据
	public static final String CURRENT_COUNT_FROM_SERVER = "current_count_from_server";//服务器奖励数
	public static final String COIN_COUNT_FROM_LOCAL = "coin_count_from_local";//本地金币数
	public static final String COIN_COUNT_FROM_SERVER = "coin_count_from_server";//服务器金币数
	public static final String TRANS_COUNT = "trans_count";
	public static final String WITH_LIMIT = "with_limit";
	public static final String SHOT_MS = "shot_ms";
	public static final String SHOT_CP = "shot_cp";
	public static final String SHOT_AGENT_CODE = "shot_agent_code";

	public static final String SHOT_AD_CAMPAIGN_ID = "shot_ad_campaign_id";
	public static final String SHOT_AD_SET_ID = "shot_ad_set_id";
	public static final String SHOT_AD_CREAVIVE_ID = "shot_ad_creavive_id";
	public static final String SHOT_AD_IS_FIRST_INSTALL = "shot_ad_is_first_install";

	public static final String SHOT_ADC = "shot_adc";
	public static final String SHOT_BONUS_SHOW = "shot_bonus_show";
	/**
	 * Times in milliseconds of the last accepted increment, kept only in memory, so each debounce
	 * starts fresh when the process restarts.
	 */
	public static long sLastAddInterAdTimes = 0;

	public static long sLastGoinCoinClickTime = 0;
	public static long sLastCurrencyClickTime = 0;
	public static final String KEY_VERSION_CODE = "key_version_code";

	public static final String KEY_IS_USER_AGREE = "key_is_user_agree";


	public static final String KEY_FIRST_INSTALL_CODE="key_first_install_code";
	public static final String	SHAREDPREFERENCES_FILE_NAME	= "sharedpreferences_file_name";		// SharedPreferences的文件名
	public static final String KEY_GDPR_AGREE="key_gdpr_agree";
	public static final String KEY_LAST_ABTEST_SERVER_ID = "key_last_abtest_server_id";
	public static final String KEY_MOBILE_ID = "key_mobile_id";
	public static final String KEY_USER_TOKEN = "key_user_token";
	public static final String KEY_USER_ID = "key_user_id";
	public static final String KEY_MAIN_SHOWN = "key_main_shown";
	public static final String KEY_BUY_CHANNEL_CONFIRM = "key_buy_channel_confirm";

	public static final String KEY_FIRST_OPEN = "key_first_open";
	public static final String KEY_FIRST_OPEN_TIME = "key_first_open_time";

	public static final String KEY_RATE_SHOW_TIMES = "key_rate_show_times";
	public static final String KEY_RATE_SHOULD_SHOW = "key_rate_should_show";
	public static final String KEY_RATE_PRE_SHOW_TIME = "key_rate_pre_show_time";
	public static final String KEY_INTER_AD_SHOW_TIMES = "key_inter_ad_show_times";

	public static final String KEY_REWARD_DAY_REMAIN_TIME_BY_LEVEL_ = "key_reward_day_remain_time_by_level_";
	public static final String KEY_LUCKY_REWARD_ALL_TIME_BY_LEVEL_ = "key_lucky_reward_all_time_by_level_";
	public static final String KEY_LUCKY_REWARD_DAY_TIME_BY_LEVEL_ = "key_lucky_reward_day_time_by_level_";

	public static final String KEY_AD_DEDAY_TIME_INTER_TYPE_CASH_LEVEL_FINISH = "key_ad_deday_time_inter_type_cash_level_finish";

	public static final String KEY_FIRST_TIME_FROM_VERSION_CODE = "key_first_time_from_version_code";

	public static final String KEY_REWARD_GET_NEWEST_DATE = "key_reward_get_newest_date";
	public static final String KEY_ADMOB_REWARD_AMOUNT = "key_admob_reward_amount";
	public static final String KEY_USER_DATA = "key_user_data";
	public static final String KEY_USER_REWARD_NEED_UPDATE_DATA = "key_user_reward_need_update_data";
	public static final String KEY_USER_REWARD_AUTO_INC_REQUEST_ID = "key_user_reward_auto_inc_request_id";
	public static final String KEY_USER_REWARD_CONFIG_DATA = "key_user_reward_config_data";

	/**
	 * The first call stores the first-open flag, time and install version code and sends
	 * first_open_self; later calls find the flag set and skip that block.
	 */
	private void checkFirstOpen() {
		if (!getInstance().getBoolean(KEY_FIRST_OPEN, false)) {
			getInstance().putBoolean(KEY_FIRST_OPEN, true);
			getInstance().putLong(KEY_FIRST_OPEN_TIME, System.currentTimeMillis());

			getInstance().putInt(KEY_FIRST_INSTALL_CODE,StatAppUtil.getVersionCode(mContext));

			StatisticsManager.setStatWithInfo("first_open_self", null, null, null);
		}
		// app_start and install_days are sent on every call, not only the first.
		StatisticsManager.setStatWithInfo("app_start", null, null, null);
		StatisticsManager.setStatWithInfo("install_days", null, null, StatAppUtil.getInstallDays() + "");
	}

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized SharedPreferencesDataManager getInstance() {
		if(sInstance==null) {
			sInstance = new SharedPreferencesDataManager();
		}		
		return sInstance;
	}

	/**
	 * Compares the stored first-install code with the current version code; with nothing stored
	 * the getter falls back to the current code, so the result is false.
	 */
	public boolean	 isUpdateUser(){

		if(getKeyFirstVersionCode()==0){
			return false;
		}
		if(getKeyFirstVersionCode()!= StatAppUtil.getVersionCode(mContext)){
			return true;
		}
		return false;
	}
	
	/**
	 * Needs KnifeApp.getContext() to return a context by the time the first instance is built.
	 */
	public SharedPreferencesDataManager(){
		mContext = KnifeApp.getContext();

		mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
	}		
	
	public SharedPreferences getSharedPreferences()	{
		return mPreference;
	}
	
	/**
	 * 保存 int 类型数据
	 * @param 	key
	 * @param 	value
	 * @return	void
	 */
	public void putInt(String key, int value) {
		if (key == null) {
			return;
		}
		// apply updates the in-memory map at once and writes to disk in the background, so a later
		// get sees the new value at once.
		mPreference.edit().putInt(key, value).apply();
	}

	/**
	 * 获取 int 类型数据
	 * @param 	key
	 * @param 	defValue	默认值
	 * @return	int
	 */
	public int getInt(String key, int defValue) {
		if (key == null) {
			return defValue;
		}
		return mPreference.getInt(key, defValue);
	}

	/**
	 * 保存 float 类型数据
	 * @param 	key
	 * @param 	value
	 * @return	void
	 */
	public void putFloat(String key, float value) {
		if (key == null) {
			return;
		}
		mPreference.edit().putFloat(key, value).apply();
	}

	/**
	 * 获取 float 类型数据
	 * @param 	key
	 * @param 	defValue 默认值
	 * @return	float
	 */
	public float getFloat(String key, float defValue) {
		if (key == null) {
			return defValue;
		}
		return mPreference.getFloat(key, defValue);
	}

	/**
	 * 保存 long 类型数据
	 * @param 	key
	 * @param 	value
	 * @return	void
	 */
	public void putLong(String key, long value) {
		if (key == null) {
			return;
		}
		mPreference.edit().putLong(key, value).apply();
	}

	/**
	 * 获取 long 类型数据
	 * @param 	key
	 * @param 	defValue 默认值
	 * @return	long
	 */
	public long getLong(String key, int defValue) {
		if (key == null) {
			return defValue;
		}
		// The int default is widened to long, so no default above the int range can be given.
		return mPreference.getLong(key, defValue);
	}

	/**
	 * 保存 String 类型数据
	 * @param 	key
	 * @param 	value
	 * @return	void
	 */
	public void putString(String key, String value) {
        // A null value is skipped rather than removing the key, so the earlier value stays.
        if (key == null || value == null) {
            return;
        }
        mPreference.edit().putString(key, value).apply();
    }

	/**
	 * 获取 String 类型数据
	 * @param 	key
	 * @param 	defValue 默认值
	 * @return	String
	 */
	public String getString(String key, String defValue) {
		if (key == null) {
			return defValue;
		}
		return mPreference.getString(key, defValue);
	}

	/**
	 * 保存 Boolean 类型数据
	 * @param 	key
	 * @param 	value
	 * @return	void
	 */
	public void putBoolean(String key, boolean value) {
		if (key == null) {
			return;
		}
		mPreference.edit().putBoolean(key, value).apply();
	}

	/**
	 * 获取 Boolean 类型数据
	 * @param 	key
	 * @param 	defValue 默认值
	 * @return	boolean
	 */
	public boolean getBoolean(String key, boolean defValue) {
		if (key == null) {
			return defValue;
		}
		return mPreference.getBoolean(key, defValue);
    }

	/**
	 * Reads the preference directly and returns 0 when no user id has been stored.
	 */
	public long getUserId() {
		return mPreference.getLong(KEY_USER_ID, 0);
	}

    public String getUserToken() {
	    return mPreference.getString(KEY_USER_TOKEN, "");
    }


	/**
	 * Debounced at 300 ms: calls at 1000, 1200 and 1400 ms store the first and the third, because
	 * the third is 400 ms after the last accepted one.
	 */
	public void addLocalGoldCoin(int count) {
		if (!isFastDoubleGoldCoinAdd()) {
			int currCount = getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0);
			getInstance().putInt(COIN_COUNT_FROM_LOCAL, currCount + count);
		}
	}

	/**
	 * Shares the gold-coin debounce timer with addLocalGoldCoin, so an add followed by this call
	 * within 300 ms drops this call. The stored value becomes local plus count.
	 */
	public void decLocalGoldCoin(int count) {
		if (!isFastDoubleGoldCoinAdd()) {
			int currCount = getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0)+count;
			getInstance().putInt(COIN_COUNT_FROM_LOCAL, currCount);
			//小于服务器时，覆盖服务器
			if(currCount<getInstance().getInt(COIN_COUNT_FROM_SERVER, 0)){
				getInstance().putInt(COIN_COUNT_FROM_SERVER,currCount);
			}
		}
	}

    /**
     * Uses its own 300 ms timer, separate from the gold-coin one.
     */
    public void addLocalCurrency(float count) {
        if (!isFastDoubleCurrencyAdd()) {
            float currCount = getInstance().getFloat(CURRENT_COUNT_FROM_LOCAL, 0f);
            getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL, count + currCount);
        }
    }

	/**
	 * If server is above local, local is raised to it. Otherwise the pending-update string
	 * decides: local 5.0 and server 3.0 return 3.0 and store it when that string is empty, and
	 * return 5.0 when it is not.
	 */
	public float getNewBonus() {
		float localCurrency=getInstance().getFloat(CURRENT_COUNT_FROM_LOCAL, 0f);
		float serverCurrency= getInstance().getFloat(CURRENT_COUNT_FROM_SERVER, 0f);

		if (serverCurrency>localCurrency){
			getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL,serverCurrency);
			return serverCurrency;
		}else {
			if (TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA,""))) {
				getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL,serverCurrency);
				return serverCurrency;
			}else {
				return localCurrency;
			}
		}
	}

	/**
	 * Same reconciliation as getNewBonus, on the int coin counters.
	 */
	public int getNewGoldCoin() {
		int localCurrency=getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0);
		int serverCurrency= getInstance().getInt(COIN_COUNT_FROM_SERVER, 0);

		if (serverCurrency>localCurrency){
			getInstance().putInt(COIN_COUNT_FROM_LOCAL,serverCurrency);
			return serverCurrency;
		}else {
			if (TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA,""))) {
				getInstance().putInt(COIN_COUNT_FROM_LOCAL,serverCurrency);
				return serverCurrency;
			}else {
				return localCurrency;
			}
		}
	}


	public String getTranCount() {
		return getInstance().getString(TRANS_COUNT, "");
	}
	/**
	 * Because getKeyFirstVersionCode falls back to the current version code, this branch runs only
	 * when that lookup gives 0.
	 */
	public void initFirstData() {
		if (getKeyFirstVersionCode() == 0) {
			setKeyFirstVersionCode(StatAppUtil.getVersionCode(mContext));
		}
		checkFirstOpen();
	}

	/**
	 * The key gets the version as a suffix: version 12 gives key_first_time_from_version_code_12.
	 */
	public void setKeyFirstTimeFromVersionCode(int keyFirstTimeFromVersionCode,long time){
		String key=KEY_FIRST_TIME_FROM_VERSION_CODE+"_"+keyFirstTimeFromVersionCode;

		// commit writes synchronously, so the value is on disk before this method returns.
		mPreference.edit().putLong(key, time).commit();

	}

	public long getKeyFirstTimeFromVersionCode(int keyFirstTimeFromVersionCode){

		String key=KEY_FIRST_TIME_FROM_VERSION_CODE+"_"+keyFirstTimeFromVersionCode;

		return mPreference.getLong(key, 0);
	}

	public void setKeyFirstVersionCode(int keyFirstVersionCode){
		mPreference.edit().putInt(KEY_FIRST_INSTALL_CODE, keyFirstVersionCode).commit();
	}

	/**
	 * Defaults to the current version code, so until something is stored this matches the
	 * installed version.
	 */
	public int getKeyFirstVersionCode(){
		return mPreference.getInt(KEY_FIRST_INSTALL_CODE, StatAppUtil.getVersionCode(mContext));
	}

	public void setVersionCode(int versionCode) {
		mPreference.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
	}

	public int getVersionCode() {
		return mPreference.getInt(KEY_VERSION_CODE, 0);
	}

	public boolean isGDPRAgree() {
		return getInstance().getBoolean(KEY_GDPR_AGREE, false);
	}

	public void setGDPRAgree() {
		getInstance().putBoolean(KEY_GDPR_AGREE, true);
	}

	/**
	 * Stores only the adc, ms and cp values, through putString, which skips nulls.
	 */
	public void setShot(String mAdc, String mMs, long mBonusShow, String mAgentCode, String campaignId, String cp) {
		getInstance().putString(SHOT_ADC, mAdc);
		getInstance().putString(SHOT_MS, mMs);
		getInstance().putString(SHOT_CP, cp);
	}

	/**
	 * Debounced at 1000 ms, so only the first of several calls within a second is counted.
	 */
	public static void incInterADTimes() {
		if (!isFastDoubleInterTimesAdd()) {
			int times = getInstance().getInt(KEY_INTER_AD_SHOW_TIMES, 0);
			getInstance().putInt(KEY_INTER_AD_SHOW_TIMES, times + 1);
		}
	}


	public static boolean isFastDoubleInterTimesAdd() {
		long curTime = System.currentTimeMillis();
		// Only an elapsed time strictly between 0 and the window counts as too fast. A zero or
		// negative gap, for example after the clock moves back, is accepted and resets the
		// timestamp.
		if (0 < (curTime - sLastAddInterAdTimes) && (curTime - sLastAddInterAdTimes) < 1000) {
			return true;
		}
		sLastAddInterAdTimes = curTime;
		return false;
	}

	public static boolean isFastDoubleCurrencyAdd() {
		long curTime = System.currentTimeMillis();
		if (0 < (curTime - sLastCurrencyClickTime) && (curTime - sLastCurrencyClickTime) < 300) {
			return true;
		}
		sLastCurrencyClickTime = curTime;
		return false;
	}


	public static boolean isFastDoubleGoldCoinAdd() {
		long curTime = System.currentTimeMillis();
		if (0 < (curTime - sLastGoinCoinClickTime) && (curTime - sLastGoinCoinClickTime) < 300) {
			return true;
		}
		sLastGoinCoinClickTime = curTime;
		return false;
	}

	/**
	 * True while the count is 25 or less, so the 26th counted increment makes it false.
	 */
	public static boolean isShouldShowInter() {
		return getInstance().getInt(KEY_INTER_AD_SHOW_TIMES, 0) <= 25;
	}
}
