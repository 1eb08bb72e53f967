package com.drarovo.mansi.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationID {

    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";


    public static int getID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int randNum = preferences.getInt(PREFERENCE_LAST_NOTIF_ID , 0) + 1;
        if (randNum == Integer.MAX_VALUE) {
            randNum = 0;
        }
        preferences.edit().putInt(PREFERENCE_LAST_NOTIF_ID, randNum).apply();
        return randNum;
    }
}
