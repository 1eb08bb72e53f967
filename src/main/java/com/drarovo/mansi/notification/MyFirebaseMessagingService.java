/*
 * Handles Firebase Cloud Messaging events for the app. A new registration token is written under
 * "regId" in the private "prefs" file. A message with a non-empty data payload is logged and then
 * passed whole to NotificationUtils, which shows a notification. Messages without data are ignored
 * here.
 */
package com.drarovo.mansi.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Each new token overwrites the stored one, so only the latest is kept; apply() writes in
        // the background without blocking.
        getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).edit().putString("regId", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.i("Mansi---------->", "Push test " +  remoteMessage.getData().get("title") + " " + remoteMessage.getData().get("body"));

            // Show Big notification
            NotificationUtils.showBigGeneralNotification(this, remoteMessage.getData());
        }


    }
}
