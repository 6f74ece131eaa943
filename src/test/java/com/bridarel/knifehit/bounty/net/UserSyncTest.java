/*
 * Exercises user registration and reward-record syncing against the game server that AppTestBase
 * runs for tests. The first test submits coin records through UserManager and expects them to stay
 * both in memory and in shared preferences until a fifth record arrives. After that the server
 * credits them and both queues empty. The second test checks that the reward config is fetched,
 * stored per level, rebuilt from preferences once the cached bean is cleared, and that a response
 * with no readable content gives null.
 */
package com.bridarel.knifehit.bounty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardConfigBean;
import com.google.gson.Gson;

import org.junit.Test;

import standin.GameServer;

public class UserSyncTest extends AppTestBase {

    /**
     * Builds count level-3 coin records worth goldCoin each, calling UserManager.getRequestId()
     * once per record, and submits them one at a time.
     */
    static void queue(int count, int goldCoin) {
        for (int i = 0; i < count; i++) {
            UserManager.submitRewardRecord(new RewardConfigBean(3, 0f, goldCoin, 5, UserManager.getRequestId(), 1).convertToRewardRecord());
        }
    }

    /**
     * The pending upload queue is kept as a string under this key; the tests treat an empty string
     * as nothing left to send.
     */
    static String storedQueue() {
        return SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");
    }

    @Test
    public void registrationThenRecordsAreConfirmedAndLeaveTheQueue() {
        GameServer.User user = registeredUser();
        assertEquals(user.id, SharedPreferencesDataManager.getInstance().getUserId());
        assertEquals(user.mobileId, SharedPreferencesDataManager.getInstance().getString("key_mobile_id", ""));

        queue(4, 10);
        assertEquals(4, UserManager.mRewardRecordList.size());
        assertTrue(storedQueue().contains("request_id"));
        // Four records are not enough to send the batch, so the server balance is still 0.
        assertEquals(0, user.goldCoin);

        queue(1, 10);
        // The fifth record sends the batch: 5 records × 10 coins gives the 50 the server holds
        // once the in-memory list is empty.
        waitFor("queue confirmed", () -> UserManager.mRewardRecordList.isEmpty());
        assertEquals(50, user.goldCoin);
        assertEquals("", storedQueue());
    }

    @Test
    public void rewardConfigIsLoadedPersistedAndReadBack() {
        registeredUser();
        waitFor("reward config", () -> UserManager.getUserRewardConfig() != null);
        assertEquals(server().seed.getAsJsonArray("reward_levels").size(), UserManager.getUserRewardConfig().size());
        // The seed allows 10 level-1 rewards a day, and that count is stored per level once the
        // config loads.
        assertEquals(10, SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_1", 0));

        // Clearing the cached bean makes getLocalRewardConfigBean rebuild it from what was
        // persisted rather than returning the copy in memory.
        UserManager.mUserRewardConfigBean = null;
        UserRewardConfigBean local = UserManager.getLocalRewardConfigBean();
        assertNotNull(local);
        assertEquals(3, local.getSceneList().size());
        assertEquals("merge", UserManager.getRewardSceneConfig().get(1).getForScene());

        // A response whose content is empty cannot become a config, so null is expected rather
        // than an exception.
        ResponseDTO unreadable = new Gson().fromJson("{\"code\": 20000, \"content\": \"\"}", ResponseDTO.class);
        assertNull(ResponseUtil.getRewardConfigBean(unreadable));
    }
}
