/*
 * Robolectric tests of the cash-out screens, run against the standin GameServer. Each test
 * registers through launchSettled and can change the returned user's bonus, coins or withdrawals,
 * which changes what the server answers. openCashOut goes the same way the game does: it takes the
 * intent that UnityTool.openCashActivity starts, checks that a LoadingDialog is shown while the
 * config loads, and waits until that dialog closes. The tests then click slots and buttons and
 * check the texts, dialogs and next started activities. The @After hook stops the cash-out screen
 * so that it stops receiving EventBus posts in later tests.
 */
package com.bridarel.knifehit.bounty.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.ui.listener.ViewCallbacks;
import app.dialog.NoReachDialog;
import app.update.UpdateRecord;
import cashout.viewmodel.CashOutViewModel;
import list.adapter.CashHistoryAdapter;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.ad.common.activity.BundleConst;
import com.bridarel.knifehit.bounty.base.ad.common.activity.CashAccountActivity;
import com.bridarel.knifehit.bounty.base.ad.common.activity.CashOutActivity;
import com.bridarel.knifehit.bounty.base.ad.common.activity.CashOutHistoryActivity;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.knifehit.cash.bounty.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;

public class CashOutScreensTest extends AppTestBase {
    /**
     * The server-side record of the registered user; changing it before a screen loads changes the
     * amounts the server sends.
     */
    GameServer.User user;
    /**
     * Kept so that closeCashOut can pause and stop the screen; it stays null in tests that never
     * open cash-out.
     */
    ActivityController<CashOutActivity> controller;

    @Before
    public void registered() {
        user = launchSettled();
    }

    /**
     * The screen listens on the process-wide EventBus until it stops.
     */
    @After
    public void closeCashOut() {
        if (controller != null) {
            controller.pause().stop();
        }
    }

    private CashOutActivity openCashOut() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityTool.openCashActivity(game);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Only create runs at this point, so the loading dialog can be checked before the config
        // answer can close it.
        controller = Robolectric.buildActivity(CashOutActivity.class, intent).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        controller.start().postCreate(null).resume().visible();
        // The loading dialog closes once the config answer has filled the screen, so its closing
        // is the signal that the data is ready.
        waitFor("config", () -> !loading.isShowing());
        return controller.get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void amountsFillTheSlotsAndPickingLeadsOn() {
        user.bonus = 1.5f;
        user.goldCoin = 2500;
        CashOutActivity cashOut = openCashOut();
        assertEquals("$4.00", text(cashOut.cashOutBonusAll));
        // The coin value is 2500 × 0.001 = $2.50, and the total above is this plus the $1.50 knife
        // bonus: $4.00.
        assertEquals("2500 coins ≈ $2.50", text(cashOut.cashOutCoinBonus));
        assertEquals("$1.50", text(cashOut.cashOutKnifeBonus));
        assertEquals("$5", text(cashOut.tran1.cashAmount));
        assertEquals("$50", text(cashOut.tran4.cashAmount));
        // Only four common slots are filled by the default seed, so tran5 stays invisible.
        assertEquals(View.INVISIBLE, cashOut.tran5.getVisibility());
        assertEquals("$0.3", text(cashOut.tranQuick1.cashAmount));
        // Slot indexes start at 0, so the quick slots carry on after tran1–tran4 (indexes 0–3)
        // with 4 and 5.
        assertEquals(4, cashOut.tranQuick1.getIndex());
        assertEquals(5, cashOut.tranQuick2.getIndex());
        assertTrue(cashOut.tranType1.cashChx.isChecked());

        cashOut.cashOutBtn.performClick();
        // The first press starts no activity.
        assertNull(shadowOf(cashOut).getNextStartedActivity());

        cashOut.tran2.performClick();
        assertTrue(cashOut.tran2.cashChx.isChecked());
        cashOut.tranQuick2.performClick();
        // Choosing a quick slot unchecks the chosen common slot and hides its select mark, so only
        // one amount is chosen across both groups.
        assertFalse(cashOut.tran2.cashChx.isChecked());
        assertEquals(View.GONE, cashOut.tran2.select.getVisibility());
        assertTrue(cashOut.tranQuick2.cashChx.isChecked());

        cashOut.tran1.performClick();
        cashOut.cashOutBtn.performClick();
        // tran1 asks for $5, which is more than the $4.00 balance, so a NoReachDialog appears
        // instead of the account screen.
        NoReachDialog noReach = (NoReachDialog) ShadowDialog.getLatestDialog();
        assertEquals(cashOut.getString(R.string.no_reach_for_money), text(noReach.contentText));
        assertNull(shadowOf(cashOut).getNextStartedActivity());

        cashOut.tranQuick2.performClick();
        cashOut.cashOutBtn.performClick();
        Intent account = shadowOf(cashOut).getNextStartedActivity();
        assertEquals(CashAccountActivity.class.getName(), account.getComponent().getClassName());
        CashOutConfigItemBean picked = account.getExtras().getParcelable(BundleConst.CASH_OUT_BEAN);
        // The chosen quick slot reaches the account screen as a parcelable extra; its winBonus of
        // 1.0 fits within the balance.
        assertEquals(1.0f, picked.getWinBonus(), 1e-6);

        cashOut.btnCashOutHistory.performClick();
        assertEquals(CashOutHistoryActivity.class.getName(), shadowOf(cashOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slotsNumberFastItemsAfterTheCommonOnesShown() {
        // Four more available common items are appended to the seed before the screen loads.
        JsonObject extra = JsonParser.parseString("{\"id\": 9, \"win_bonus\": 30, \"fast_item\": false, \"available\": true, \"limit_stage\": 2}").getAsJsonObject();
        for (int i = 0; i < 4; i++) {
            server().seed.getAsJsonArray("cash_out_items").add(extra.deepCopy());
        }
        CashOutActivity cashOut = openCashOut();
        assertEquals(View.VISIBLE, cashOut.tran6.getVisibility());
        assertEquals(5, cashOut.tran6.getIndex());
        assertEquals(6, cashOut.tranQuick1.getIndex());
        // The quick slots still follow straight after the last common slot shown, which is now
        // tran6 at index 5.
        assertEquals(7, cashOut.tranQuick2.getIndex());
    }

    @Test
    public void aLaunchPushReloadsTheShownConfig() {
        CashOutActivity cashOut = openCashOut();
        assertEquals("$0.00", text(cashOut.cashOutBonusAll));
        user.bonus = 7f;
        EventBus.getDefault().post(new UpdateRecord("other"));
        ShadowLooper.idleMainLooper();
        // An UpdateRecord with another tag does not reload the screen, so the new bonus of 7 is
        // not shown yet.
        assertEquals("$0.00", text(cashOut.cashOutBonusAll));

        UserManager.mRewardRecordList.add(new RewardConfigBean(3, 0f, 1000, 5, UserManager.getRequestId(), 1).convertToRewardRecord());
        UserManager.submitRewardRecordByLaunch();
        // Submitting the queued reward record at launch makes the screen reload, and its new total
        // includes the bonus of 7 set above.
        waitFor("reload", () -> text(cashOut.cashOutBonusAll).equals("$8.00"));
    }

    private CashAccountActivity openAccount(long itemId, float amount) {
        // Builds the item the cash-out screen would pass on, with the given id and amount.
        CashOutConfigItemBean item = new CashOutConfigItemBean(amount, false, 0);
        item.setId(itemId);
        Intent intent = new Intent().putExtra(BundleConst.CASH_OUT_BEAN, item);
        return Robolectric.buildActivity(CashAccountActivity.class, intent).setup().get();
    }

    @Test
    public void accountEntryWithdrawsAndCloses() {
        CashAccountActivity account = openAccount(4, 5f);
        assertEquals("$5.00", text(account.cashOutBonus));
        account.cashOutName.setText("  ");
        account.cashOutAccount.setText("a@pay");
        // The name is only spaces, so pressing the button sends no withdrawal to the server.
        account.cashOutBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(user.withdrawals.isEmpty());

        account.cashOutName.setText("Ann");
        account.cashOutBtn.performClick();
        // The button is disabled while the request is in flight.
        assertFalse(account.cashOutBtn.isEnabled());
        // ViewModelProvider on the activity gives back the model stored for that activity, so the
        // test reads the same LiveData the screen watches.
        CashOutViewModel model = new ViewModelProvider(account).get(CashOutViewModel.class);
        waitFor("refusal", () -> Boolean.FALSE.equals(model.getWithdrawLiveData().getValue()));
        assertFalse(account.isFinishing());
        // A refusal (bonus 0 is below the $5 asked for) keeps the screen open and enables the
        // button again.
        assertTrue(account.cashOutBtn.isEnabled());

        // A bonus equal to the amount asked for is enough for the server to accept.
        user.bonus = 5f;
        account.cashOutBtn.performClick();
        waitFor("withdrawal", account::isFinishing);
        assertEquals(account.getString(R.string.history_cash_apply_succ), ShadowToast.getTextOfLatestToast());
        // Exactly one toast is shown, for the accepted withdrawal, and none for the refusal before
        // it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, user.withdrawals.size());
    }

    @Test
    public void historyListsTheWithdrawals() {
        user.bonus = 20f;
        JsonObject first = JsonParser.parseString("{\"bonus\": 5.0, \"create_time\": \"2026-12-01T10:00:00Z\", \"cash_out_type\": 1}").getAsJsonObject();
        JsonObject second = JsonParser.parseString("{\"bonus\": 10.0, \"create_time\": \"2026-12-02T10:00:00Z\", \"cash_out_type\": 0}").getAsJsonObject();
        user.withdrawals.add(first);
        user.withdrawals.add(second);
        CashOutHistoryActivity history = Robolectric.buildActivity(CashOutHistoryActivity.class).setup().get();
        // The adapter fills once the history answer arrives.
        waitFor("history", () -> history.historyItemAdapter.getItemCount() == 2);
        RecyclerView list = history.historyRecyclerView;
        // The RecyclerView creates no child views until it is measured and laid out, so these
        // calls are needed before getChildAt.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.item_title);
        // The withdrawal with the later create_time is shown first, even though it was added
        // second.
        assertEquals("Cash out $10.0", text(title));
        assertEquals("$5.0", text(list.getChildAt(1).findViewById(R.id.item_amount)));

        final List<String> taps = new ArrayList<>();
        // A separate adapter with its own itemListener checks that item views pass clicks and long
        // clicks on to that listener.
        CashHistoryAdapter adapter = new CashHistoryAdapter();
        adapter.itemListener = new ViewCallbacks() {
            @Override
            public void onViewClick(View view) {
                taps.add("click");
            }

            @Override
            public boolean onViewLongClick(View view) {
                taps.add("long");
                return true;
            }
        };
        View item = adapter.onCreateViewHolder(list, 0).itemView;
        item.performClick();
        // performLongClick returns true here because the listener's onViewLongClick returns true.
        assertTrue(item.performLongClick());
        assertEquals(Arrays.asList("click", "long"), taps);

        user.withdrawals.clear();
        CashOutViewModel model = new ViewModelProvider(history).get(CashOutViewModel.class);
        model.loadHistory();
        waitFor("empty answer", () -> model.getHistoryLiveData().getValue().isEmpty());
        // An empty history answer leaves the two rows that are already shown in the adapter.
        assertEquals(2, history.historyItemAdapter.getItemCount());
    }
}
