/*
 * Tests of the switch rules read by AdConfigManager.isConfigOpen and
 * ShotManager.getBonusShow/getAmountLimit. Each test puts hand-written rules straight into the
 * managers' maps and sets the user's channel in SharedPreferences under "shot_ms". The json helper
 * turns single quotes into double quotes, so the rule strings can be written inside Java string
 * literals.
 */
package com.bridarel.knifehit.bounty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigDTO;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.netConfig.UserBeanShot;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

public class SwitchRulesTest extends AppTestBase {

    private static <T> T json(String text, TypeToken<T> type) {
        return new Gson().fromJson(text.replace('\'', '"'), type.getType());
    }

    @Test
    public void adSwitchIncludeAndExcludeRules() {
        launchSettled();
        AdConfigManager manager = AdConfigManager.getInstance();
        // Rule 1 is off for every channel except organic, rule 2 is off for FB, and rule 3 is on
        // for every channel.
        manager.mAdConfigs = json("{'e': ["
                + "{'action': 'off', 'all_medium_activated': true, 'exclude_medium_activated': ['organic']},"
                + "{'action': 'off', 'include_medium_activated': ['FB']},"
                + "{'action': 'on', 'all_medium_activated': true}]}",
                new TypeToken<HashMap<String, List<AdConfigDTO>>>() {});
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        prefs.putString("shot_ms", "Organic");
        // "Organic" is excluded from rule 1, even though its case differs, and it is not FB, so
        // only the final on rule applies.
        assertTrue(manager.isConfigOpen("e"));
        prefs.putString("shot_ms", "fb");
        // "fb" is matched by rule 1 and also by rule 2, whose channel is written "FB", so the
        // entrance is closed.
        assertFalse(manager.isConfigOpen("e"));
        prefs.putString("shot_ms", "tiktok");
        assertFalse(manager.isConfigOpen("e"));
        // An entrance with no rules is treated as open.
        assertTrue(manager.isConfigOpen("unknown_entrance"));
    }

    @Test
    public void bonusSwitchChannelRules() {
        launchSettled();
        ShotManager shot = ShotManager.getInstance();
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        shot.mShotData = new HashMap<>();
        // With no shot data, the bonus is shown.
        assertTrue(shot.getBonusShow());
        shot.mShotData.put(UserBeanShot.BONUS_SWITCH, json("[{'user_channel': 'fb', 'action': 'OFF'},"
                + "{'user_channel': 'organic', 'action': 'on'}]", new TypeToken<List<UserBeanShot>>() {}));
        prefs.putString("shot_ms", "FB");
        // Both the channel and the action are compared without regard to case: "FB" matches 'fb'
        // and 'OFF' turns the bonus off.
        assertFalse(shot.getBonusShow());
        prefs.putString("shot_ms", "Organic");
        assertTrue(shot.getBonusShow());
        prefs.putString("shot_ms", "");
        // An empty channel matches no rule, so the bonus stays shown.
        assertTrue(shot.getBonusShow());
        shot.mShotData.get(UserBeanShot.BONUS_SWITCH).addAll(json("[{'user_channel': 'all', 'action': 'off'}]",
                new TypeToken<List<UserBeanShot>>() {}));
        prefs.putString("shot_ms", "Organic");
        // An 'all' off rule added later hides the bonus for Organic, even though an earlier rule
        // turns it on for organic.
        assertFalse(shot.getBonusShow());
    }

    @Test
    public void amountLimitParsing() {
        launchSettled();
        ShotManager shot = ShotManager.getInstance();
        shot.mShotData = new HashMap<>();
        // With no limit data, the default of 14.99 is returned.
        assertEquals(14.99f, shot.getAmountLimit(), 1e-4);
        shot.mShotData.put(UserBeanShot.CASH_OUT_LIMIT, json("[{'action': '4.5'}]", new TypeToken<List<UserBeanShot>>() {}));
        assertEquals(4.5f, shot.getAmountLimit(), 1e-4);
        shot.mShotData.put(UserBeanShot.CASH_OUT_LIMIT, json("[{'action': 'abc'}]", new TypeToken<List<UserBeanShot>>() {}));
        // An action that is not a number leaves the last parsed value (4.5) in place instead of
        // going back to 14.99.
        assertEquals(4.5f, shot.getAmountLimit(), 1e-4);
    }
}
