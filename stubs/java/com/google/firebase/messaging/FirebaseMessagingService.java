// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging is not
// served here): the service the app extends to hear of new registration tokens.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when a new registration token is issued. */
    public void onNewToken(String token) {
    }
}
