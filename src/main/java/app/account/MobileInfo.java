/*
 * Produces the DES-encrypted JSON form of the Mobile object returned by StatisticsManager, in two
 * variants. getEncryptedMobile first copies three stored attribution values into that object,
 * while getEncryptedMobileRaw serializes it as it is. Both return an empty string instead of null
 * when encryption yields null.
 */
package app.account;

import com.google.gson.Gson;

import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.bean.Mobile;
import com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt.DESUtils;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

/**
 * 移动端信息工具类。
 */
public class MobileInfo {

    /**
     * One Gson instance is shared by both encryption methods.
     */
    public static Gson gson = new Gson();

    /**
     * 获取 DES 加密后的 Mobile JSON（fillCampaignInfo + gson + DES 加密）。
     * 用于: buyChannel 归因请求。
     */
    public static String getEncryptedMobile() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        fillCampaignInfo(mobile);

        // gson + DES 加密
        String json = gson.toJson(mobile);
        String encryptedInfo = DESUtils.encrypt(json);
        // A null from the encryptor becomes an empty string, so callers always receive a non-null
        // value.
        if (encryptedInfo != null) {
            return encryptedInfo;
        }
        return "";
    }

    /**
     * 获取加密的 MobileInfo（不追加 campaign 字段）。
     * 用于: 账户相关接口。
     */
    public static String getEncryptedMobileRaw() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        // 不调用 fillCampaignInfo，直接序列化
        String json = gson.toJson(mobile);
        String encryptedInfo = DESUtils.encrypt(json);
        if (encryptedInfo != null) {
            return encryptedInfo;
        }
        return "";
    }

    /**
     * 从 SharedPreferences 中读取归因信息，填入 Mobile 对象。
     */
    public static void fillCampaignInfo(Mobile mobile) {
        // Each key defaults to an empty string when missing, so the Mobile fields are overwritten
        // with empty values rather than left as they were.
        String shot_adc = SharedPreferencesDataManager.getInstance().getString("shot_adc", "");
        String shot_ms = SharedPreferencesDataManager.getInstance().getString("shot_ms", "");
        String shot_cp = SharedPreferencesDataManager.getInstance().getString("shot_cp", "");
        mobile.setAdCampaign(shot_adc);
        mobile.setMediaSource(shot_ms);
        mobile.setCpiPrice(shot_cp);
    }

}
