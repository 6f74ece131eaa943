/*
 * Receives Firebase Cloud Messaging callbacks and writes what arrives to the debug log under one
 * tag. For each incoming message it logs the sender. If the message has a data map, it also dumps
 * all of the message's fields through logRemoteMessage. It then logs the notification body when
 * one is present. A newly issued registration token is logged and passed to sendTokenToServer.
 * Nothing here stores the message or shows it to the user.
 */
package com.bridarel.knifehit.bounty.base.firebase;

import app.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String tag = "FireBasePushService";
        Logger.debug(tag, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.debug(tag, "received data Message: " + remoteMessage.getData());
            // The full field dump runs only for messages with a non-empty data map, so
            // notification-only messages skip it.
            logRemoteMessage(remoteMessage);
        }

        // Check if message contains a notification payload.
        // 显示文字的
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // getNotification returns null for data-only messages, so the body is read only after this
        // check.
        if (notification != null) {
            Logger.debug(tag, "Message Notification Body: " + notification.getBody());
        }
    }

    /**
     * Reads each property the RemoteMessage exposes and logs it under the same tag as
     * onMessageReceived, without changing the message.
     */
    public final void logRemoteMessage(RemoteMessage remoteMessage) {
        String tag = "FireBasePushService";
        Logger.debug(tag, "Short lived task is done.");
        // 可获取发件人和消息的其他属性，如下所示。
        Logger.debug(tag, "remoteMessage getCollapseKey: " + remoteMessage.getCollapseKey());
        Logger.debug(tag, "remoteMessage getFrom: " + remoteMessage.getFrom());
        Logger.debug(tag, "remoteMessage getMessageId: " + remoteMessage.getMessageId());
        Logger.debug(tag, "remoteMessage getMessageType: " + remoteMessage.getMessageType());
        Logger.debug(tag, "remoteMessage getTo: " + remoteMessage.getTo());

        // 也可以获取消息有效负载。
        Logger.debug(tag, "remoteMessage getData: " + remoteMessage.getData());
        Logger.debug(tag, "remoteMessage getNotification: " + remoteMessage.getNotification());

        Logger.debug(tag, "remoteMessage getOriginalPriority: " + remoteMessage.getOriginalPriority());
        Logger.debug(tag, "remoteMessage getPriority: " + remoteMessage.getPriority());
        Logger.debug(tag, "remoteMessage getSentTime: " + remoteMessage.getSentTime());
        Logger.debug(tag, "remoteMessage getTtl: " + remoteMessage.getTtl());
    }

    /**
     * Firebase calls this when the device's registration token is issued or refreshed, and the
     * token is passed on unchanged.
     */
    @Override
    public void onNewToken(String token) {
        String tag = "FireBasePushService";
        Logger.debug(tag, "Refreshed token: " + token);

        sendTokenToServer(token);
    }

    /**
     * Receives every token that onNewToken logs.
     */
    public final void sendTokenToServer(String token) {
    }
}
