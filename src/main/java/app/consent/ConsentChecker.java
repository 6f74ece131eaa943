/*
 * Reports consent from a stored boolean flag; a missing flag reads as false, so a user counts as
 * not agreed until the flag is written as true.
 */
package app.consent;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

/**
 * 用户同意检查工具类
 */
public class ConsentChecker {

    /**
     * 检查用户是否已同意用户政策
     *
     * @return true=用户未同意，false=用户已同意
     */
    public static boolean isUserNotAgreed() {
        return !SharedPreferencesDataManager.getInstance()
                .getBoolean("key_is_user_agree", false);
    }
}
