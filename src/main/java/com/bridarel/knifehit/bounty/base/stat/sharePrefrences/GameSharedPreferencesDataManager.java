package com.bridarel.knifehit.bounty.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarel.knifehit.bounty.KnifeApp;

/**
 * 封装 SharedPreferences 的操作
 */

public class GameSharedPreferencesDataManager {

    /**
     * Created lazily by getInstance. The constructor is public, so other instances over the same
     * file can also exist.
     */
    public static GameSharedPreferencesDataManager sInstance;  //本类实例
    public SharedPreferences mPreference;
    public Context mContext;
    /**
     * This is a different file from SharedPreferencesDataManager's, so keys stored here are never
     * seen there.
     */
    public static final String SHAREDPREFERENCES_FILE_NAME = "com.bridarel.knifehit.bounty.v2.playerprefs";

    public static synchronized GameSharedPreferencesDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameSharedPreferencesDataManager();
        }
        return sInstance;
    }


    /**
     * Opens the file in private mode once. Every later read and write goes through this one
     * SharedPreferences object.
     */
    public GameSharedPreferencesDataManager(){
        mContext = KnifeApp.getContext();

        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences()
    {
        return mPreference;
    }

     /**
     * 保存 int 类型数据
     * @param 	key
     * @param 	value
     * @return	void
     */
    public void putInt(String key, int value) {
        // A null key is ignored. apply() makes the value visible to reads at once and writes it to
        // disk asynchronously.
        if (key == null) {
            return;
        }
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
        // The default is an int widened to long, so a default outside int range cannot be given.
        if (key == null) {
            return defValue;
        }
        return mPreference.getLong(key, defValue);
    }

    /**
     * 保存 String 类型数据
     * @param 	key
     * @param 	value
     * @return	void
     */
    public void putString(String key, String value) {
        // A null value is dropped, which leaves any stored string unchanged instead of removing
        // it.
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

    public static final String CURRENT_MONEY = "CurrentMoney";

    /**
     * Reads through the singleton, not this instance. Returns 0 when nothing is stored under
     * CURRENT_MONEY.
     */
    public float getCurrCount() {
        return GameSharedPreferencesDataManager.getInstance().getFloat(CURRENT_MONEY, 0f);
    }
}
