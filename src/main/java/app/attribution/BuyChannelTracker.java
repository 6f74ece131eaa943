/*
 * Requests the install's buy-channel attribution from the backend and then confirms it, with
 * delayed retries. initBuyChannel resets the shared retry counter and sends the first request with
 * an encrypted Mobile string and an identity built from Android ID and MAC address. A non-200
 * response, an unsuccessful result or a network failure schedules another request after a delay
 * that grows with retryCount. Once the counter passes maxRetryCount, further requests are dropped.
 * A stored media source or a successful result leads to a confirmation call, which is skipped once
 * its success flag is stored.
 */
package app.attribution;

import android.content.Context;
import android.text.TextUtils;

import app.account.MobileInfo;
import app.util.Logger;
import app.util.ThreadUtils;

import com.bridarel.knifehit.bounty.base.buyChannel.bean.BuyChannelIdentityBean;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.Machine;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买渠道归因追踪
 * 负责：后端重试归因请求 + 归因确认
 */
public class BuyChannelTracker {
    /**
     * Shared by all requests and reset only by initBuyChannel; it counts scheduled retries, not
     * requests sent.
     */
    public static int retryCount;
    public static int maxRetryCount = 10;

    /**
     * 延迟后重试归因请求
     */
    public static void attributeWithRetry(String mobileInfo, BuyChannelIdentityBean buyChannelIdentityBean) {
        scheduleRetry(mobileInfo, buyChannelIdentityBean);
    }

    public static void scheduleRetry(String mobileInfo, BuyChannelIdentityBean buyChannelIdentityBean) {
        Logger.error("attr", "getBuyChannel tryGetAttributeDelay");
        // Incremented before the delay is computed, so the first retry uses count 1 and waits 3000
        // ms.
        retryCount++;
        int delayMillis = retryDelay(retryCount);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                fetchBuyChannel(mobileInfo, buyChannelIdentityBean);
            }
        }, delayMillis);
    }

    public static void fetchBuyChannel(String mobileInfo, BuyChannelIdentityBean buyChannelIdentityBean) {
        requestBuyChannel(mobileInfo, buyChannelIdentityBean);
    }

    /**
     * 根据重试次数返回延迟时间（毫秒）
     */
    public static int retryDelay(int count) {
        // Counts 1, 2 and 3 map to 3, 5 and 7 seconds, and 4 and 5 map to 15 seconds. Every other
        // count, including 0 or negative values, maps to 30 seconds; for example, count 4 fails
        // the first three checks and returns 15000.
        if (count == 1) {
            return 3000;
        } else if (count == 2) {
            return 5000;
        } else if (count == 3) {
            return 7000;
        } else if (count < 6) {
            return 15000;
        }
        return 30000;
    }

    /**
     * 请求后端归因
     */
    public static void requestBuyChannel(final String mInfo, final BuyChannelIdentityBean buyChannelIdentityBean) {
        Logger.error("attr", "getBuyChannel");
        // 已有媒体来源记录时不再请求后台归因，只做确认
        if (!TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""))) {
            if (!SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_confirm", false)) {
                confirmBuyChannel(buyChannelIdentityBean);
            }
            return;
        }
        // With maxRetryCount 10, the request is still sent when retryCount is 10, so at most ten
        // retries follow the initial request; the retry scheduled with count 11 returns here after
        // its 30-second wait.
        if (retryCount > maxRetryCount) {
            return;
        }
        Call<ResponseDTO> call = StatisticsManager.getmStatService().userBuyChannel(mInfo, buyChannelIdentityBean);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    attributeWithRetry(mInfo, buyChannelIdentityBean);
                    return;
                }
                ResponseDTO responseDTO = response.body();
                if (responseDTO.isSuccess()) {
                    ResponseUtil.getUserBuyChannel(responseDTO);
                    confirmAttribution(buyChannelIdentityBean);
                    Logger.error("attr", " userBuyChannel isSuccess");
                } else {
                    Logger.error("attr", "userBuyChannel isSuccess retry");
                    attributeWithRetry(mInfo, buyChannelIdentityBean);
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                attributeWithRetry(mInfo, buyChannelIdentityBean);
                Logger.error("attr", "userBuyChannel onFailure");
            }
        });
    }

    /**
     * 确认归因
     */
    public static void confirmAttribution(final BuyChannelIdentityBean userAttributionBean) {
        confirmBuyChannel(userAttributionBean);
    }

    /**
     * 向后台确认归因，成功后记录已确认
     */
    public static void confirmBuyChannel(final BuyChannelIdentityBean userAttributionBean) {
        // Nothing is sent for a null identity or when an earlier confirmation already succeeded.
        if (userAttributionBean == null) {
            return;
        }
        if (SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_confirm", false)) {
            return;
        }
        Logger.error("attr", "userAttributionBean:" + userAttributionBean.toString());
        // Confirmation uses the variant that first fills in the stored campaign fields, unlike the
        // account calls.
        String encryptedMobile = MobileInfo.getEncryptedMobile();
        Call<ResponseDTO> call = StatisticsManager.getmStatService().confirmBuyChannel(encryptedMobile, userAttributionBean.transBuyChannelBean());
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Only a 200 response with a successful result sets the flag. Other outcomes,
                // including failures, are dropped without retry, so a later call to
                // confirmBuyChannel tries again.
                if (response.code() != 200) {
                    return;
                }
                ResponseDTO res = response.body();
                if (res.isSuccess()) {
                    SharedPreferencesDataManager.getInstance().putBoolean("key_buy_channel_confirm", true);
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
            }
        });
    }

    /**
     * Attribution init.
     */
    public static void initBuyChannel(Context context) {
        // Resetting the counter gives a fresh start the full set of retries and the 3-second first
        // delay.
        retryCount = 0;
        String encryptedMobile = MobileInfo.getEncryptedMobile();
        String macAddress = Machine.getMacAddress();
        String rawAndroidId = Machine.getRawAndroidId(context);
        BuyChannelIdentityBean buyChannelIdentityBean = new BuyChannelIdentityBean(rawAndroidId, null, null, macAddress);
        requestBuyChannel(encryptedMobile, buyChannelIdentityBean);
    }
}
