/*
 * Gives device, locale and package facts such as the Android id, the channel from manifest
 * meta-data, the first-open time and install-day count, the process name, the SIM country and the
 * version code and name. Most lookups fall back to a default value when the system call fails. The
 * first-open time is kept in shared preferences, so the day count holds across restarts.
 */
package com.bridarel.knifehit.bounty.base.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.util.List;
import java.util.Locale;

public class StatAppUtil {
    /**
     * A null context gives null, without touching the content resolver.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String getAppChannel(Context context) {
        return getAppChannel(context, "Channel", "200");
    }

    /**
     * Searches the application meta-data for a key equal to channelName and returns that value as
     * a string. The default comes back when there is no meta-data, no matching key, or the package
     * lookup fails.
     */
    public static String getAppChannel(Context context, String channelName, String defaultValue) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null)
                for (String key : appInfo.metaData.keySet()) {
                    if (key.equals(channelName)) {
                        return appInfo.metaData.get(key).toString();
                    }
                }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Holds the value from the most recent getAppFirstInstallTime call; each call reloads it from
     * preferences.
     */
    public static long sAppInstallTime = 0;

    public static long getAppFirstInstallTime() {
        // -1 marks that no time has been stored. The first call saves the current time, and later
        // calls return that same saved value.
        sAppInstallTime = SharedPreferencesDataManager.getInstance().getLong("key_first_open_time", -1);
        if (sAppInstallTime < 0) {
            sAppInstallTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong("key_first_open_time", sAppInstallTime);
        }
        return sAppInstallTime;
    }

    public static String getCountry() {
        Locale locale = Locale.getDefault();
        // Lowercased country of the default locale; this is an empty string when the locale has no
        // country.
        return locale.getCountry().toLowerCase();
    }

    public static int getInstallDays() {
        // Integer division counts whole days since the first open and adds 1. Opened 36 hours ago:
        // 129,600,000 / 86,400,000 = 1, plus 1 gives 2; on the first day the result is 1.
        return (int) ((System.currentTimeMillis() - getAppFirstInstallTime()) / (24 * 60 * 60 * 1000)) + 1;
    }

    /**
     * Finds the running process whose pid matches this one and returns its name; null when the
     * list is unavailable or no entry matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    public static String getSimCountry(Context context) {
        String simcountry = "";
        // Any exception here is swallowed, and simcountry keeps "" so the locale fallback below
        // applies.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simcountry = tm.getSimCountryIso();
        } catch (Exception e) {
        }

        if (null == simcountry || (simcountry.trim().equals(""))) {

            simcountry = getCountry();
        } else {
            // For comma-separated values the first non-blank part wins: "us,ca" gives "us", ",ca"
            // gives "ca", and when both parts are blank the locale country is used.
            if (simcountry.contains(",")) {
                String[] simCountryArr = simcountry.split(",");
                if (null != simCountryArr && simCountryArr.length > 1) {
                    if (null != simCountryArr[0] && (!simCountryArr[0].trim().equals(""))) {
                        return simCountryArr[0];
                    }
                    if (null != simCountryArr[1] && (!simCountryArr[1].trim().equals(""))) {
                        return simCountryArr[1];
                    } else {
                        simcountry = getCountry();
                    }
                }
            }
        }
        return simcountry;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }
}
