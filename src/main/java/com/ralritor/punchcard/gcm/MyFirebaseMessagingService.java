package com.ralritor.punchcard.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralritor.punchcard.application.MyApplication;

/**
 * Receives push messages. The text goes to the registered listener (the running MainActivity), or
 * is kept in MyApplication and shown on the next start.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static PushNotificationListener pushNotifReceivedListener;

    public interface PushNotificationListener {
        void onReceived(String message);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("message");
        if (pushNotifReceivedListener != null) {
            pushNotifReceivedListener.onReceived(message);
        } else {
            ((MyApplication) getApplication()).setNotificationMessage(message);
        }
    }
}
