// Stand-in for Firebase's FirebaseInstanceIdService, which the served Firebase versions (20+) no
// longer have and no reachable registry serves for the support library.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
