/*
 * Tests of how UserManager queues reward records and sends them to the standin GameServer. The add
 * helper appends records, each with a new id from getRequestId. The tests check how the queue is
 * split into batches when sent, storage in SharedPreferences when there is no user token, sending
 * at launch, and removal of records whose request ids the server confirms. server().rewardBatches
 * records the size of each batch the server receives.
 */
package com.bridarel.knifehit.bounty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;

public class UserQueueRulesTest extends AppTestBase {

    private static void add(int count) {
        for (int i = 0; i < count; i++) {
            UserManager.mRewardRecordList.add(new RewardConfigBean(3, 0f, 1, 5, UserManager.getRequestId(), 1).convertToRewardRecord());
        }
    }

    @Test
    public void moreThanOneBatchIsSentInHundreds() {
        GameServer.User user = launchSettled();
        add(150);
        UserManager.submitRewardRecord(null);
        waitFor("queue sent", () -> UserManager.mRewardRecordList.isEmpty());
        // 150 queued records go out as one batch of 100 and one of 50, and the server sees all 150
        // request ids.
        assertEquals(Arrays.asList(100, 50), server().rewardBatches);
        assertEquals(150, user.requestIds.size());
    }

    @Test
    public void withoutRegistrationRecordsAreOnlyStored() {
        launchSettled();
        // An empty token stands for an unregistered user, so nothing is sent.
        SharedPreferencesDataManager.getInstance().putString("key_user_token", "");
        add(10);
        UserManager.submitRewardRecord(new RewardConfigBean(3, 0f, 1, 5, UserManager.getRequestId(), 1).convertToRewardRecord());
        // The submitted record joins the 10 queued ones, which makes 11, and the queue is saved as
        // JSON under key_user_reward_need_update_data.
        assertEquals(11, UserManager.mRewardRecordList.size());
        assertTrue(SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "").contains("request_id"));
        assertTrue(server().rewardBatches.isEmpty());
    }

    @Test
    public void launchPushSendsSmallQueuesAndExactHundreds() {
        launchSettled();
        add(1);
        UserManager.submitRewardRecordByLaunch();
        waitFor("one sent", () -> UserManager.mRewardRecordList.isEmpty());
        add(100);
        UserManager.submitRewardRecordByLaunch();
        waitFor("hundred sent", () -> UserManager.mRewardRecordList.isEmpty());
        // At launch, a queue of 1 and a queue of exactly 100 each go out as a single batch.
        assertEquals(Arrays.asList(1, 100), server().rewardBatches);
    }

    @Test
    public void confirmedIdsRemoveOneRecordEach() {
        launchSettled();
        UserManager.mRewardRecordList.clear();
        for (int id : new int[]{1, 2, 2, 3}) {
            UserManager.mRewardRecordList.add(new RewardConfigBean(3, 0f, 1, 5, id, 1).convertToRewardRecord());
        }
        // Each confirmed id removes one matching record: [1, 2, 2, 3] with confirmed [2, 5] leaves
        // [1, 2, 3], and 5 matches nothing.
        UserManager.handleSuccRequestId(new ArrayList<>(Arrays.asList(2, 5)));
        List<Integer> left = new ArrayList<>();
        UserManager.mRewardRecordList.forEach(r -> left.add(r.getRequestId()));
        assertEquals(Arrays.asList(1, 2, 3), left);
        // The saved copy is rewritten to match and still holds the remaining record with request
        // id 2.
        assertTrue(SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "").contains("\"request_id\":2"));

        UserManager.handleSuccRequestId(new ArrayList<>(Arrays.asList(1, 2, 3)));
        assertTrue(UserManager.mRewardRecordList.isEmpty());
        // Once the queue is empty, the saved value is an empty string, not a missing key; the "x"
        // default would show up if the key were absent.
        assertEquals("", SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "x"));
    }
}
