/*
 * Decides whether to show the rate-guide dialog. The checks run in this order: a stored opt-out
 * flag, the stored show count, four hours since the last showing, network access and an installed
 * Google Play store. On the first failing check, the callback gets false and the method returns
 * false. When every check passes, the dialog is shown with the callback, and the method returns
 * true without calling it.
 */
package rate.prompt;

import android.content.Context;

import app.callback.BoolCallback;
import app.dialog.RateGuideDialog;

import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.Machine;
import com.bridarel.knifehit.bounty.base.stat.util.PackageUtil;

public class RatePromptHelper {
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours.
     */
    private static final long RATE_PROMPT_INTERVAL = 4 * 60 * 60 * 1000;
    private static final int MAX_RATE_PROMPT_TIMES = 2;

    public static boolean showRatePrompt(Context activity, BoolCallback callback) {
        if (!SharedPreferencesDataManager.getInstance().getBoolean("key_rate_should_show", true)) {
            if (callback != null) callback.onResult(false);
            return false;
        }
        int rateDialogShowTimes = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        // The strict comparison lets stored counts 0, 1 and 2 pass, and rejects 3 and above.
        if (rateDialogShowTimes > MAX_RATE_PROMPT_TIMES) {
            if (callback != null) callback.onResult(false);
            return false;
        }
        long preRateDialogShowTime = SharedPreferencesDataManager.getInstance().getLong("key_rate_pre_show_time", 0);
        // With no stored time the default is 0, so the interval is the whole current epoch time
        // and passes. A prompt shown three hours ago gives 10,800,000, which is under the limit,
        // so false is returned.
        long interval = System.currentTimeMillis() - preRateDialogShowTime;
        if (interval < (RATE_PROMPT_INTERVAL)) {
            if (callback != null) callback.onResult(false);
            return false;
        }
        if (!Machine.isNetworkOK(KnifeApp.getAppContext())) {
            if (callback != null) callback.onResult(false);
            return false;
        }

        if (!PackageUtil.isExistGoogleMarket(KnifeApp.getAppContext())) {
            if (callback != null) callback.onResult(false);
            return false;
        }
        RateGuideDialog dialog = new RateGuideDialog(activity, callback);
        dialog.show();
        return true;

    }

}
