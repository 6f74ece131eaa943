/*
 * Feeds MyFirebaseMessagingService a data message, a notification message and a new token, and
 * checks what it writes to the log under its tag. Debug logging is switched on for the test and
 * off afterwards, and the log is cleared between cases so each assertion sees only its own lines.
 */
package com.bridarel.knifehit.bounty.start;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.util.Logger;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class PushTest extends AppTestBase {

    @After
    public void quiet() {
        // Turning debug logging back off keeps it from leaking into other tests.
        Logger.debugEnabled = false;
    }

    /**
     * Log messages under the service's tag, oldest first.
     */
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FireBasePushService")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void dataNotificationAndTokenAreHandled() {
        // Debug logging is switched on so the service's messages reach ShadowLog.
        Logger.debugEnabled = true;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("from", "sender-1");
        data.putString("google.message_id", "m-1");
        data.putString("level", "3");
        // The sender and message-id entries are not part of the data map, so the data line shows
        // only level=3.
        service.onMessageReceived(new RemoteMessage(data));
        List<String> lines = logged();
        assertEquals("received data Message: {level=3}", lines.get(1));
        assertEquals(true, lines.contains("remoteMessage getMessageId: m-1"));

        ShadowLog.clear();
        Bundle notification = new Bundle();
        notification.putString("from", "sender-1");
        notification.putString("gcm.notification.body", "A new level is out");
        service.onMessageReceived(new RemoteMessage(notification));
        // A message with only a notification body logs exactly the sender and the body, and
        // nothing about data.
        assertEquals(List.of("From: sender-1", "Message Notification Body: A new level is out"), logged());

        ShadowLog.clear();
        service.onNewToken("token-1");
        assertEquals(List.of("Refreshed token: token-1"), logged());
    }
}
