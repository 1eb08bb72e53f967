/*
 * Hands out increasing notification IDs and stores the last one in the default shared preferences,
 * so numbering continues after the app restarts.
 */
package com.drarovo.mansi.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationID {

    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";


    public static int getID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A first call finds no stored value, so it returns 1; a stored 5 yields 6.
        int nextId = preferences.getInt(PREFERENCE_LAST_NOTIF_ID , 0) + 1;
        // Reaching Integer.MAX_VALUE resets to 0, so the next call returns 1 and the counter never
        // overflows.
        if (nextId == Integer.MAX_VALUE) {
            nextId = 0;
        }
        preferences.edit().putInt(PREFERENCE_LAST_NOTIF_ID, nextId).apply();
        return nextId;
    }
}
