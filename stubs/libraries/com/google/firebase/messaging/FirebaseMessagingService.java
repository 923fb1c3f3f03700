// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the served Firebase versions
// need AndroidX and no reachable registry serves one for the support library. No push service
// calls it; a run hands onMessageReceived a RemoteMessage as the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
