/*
 * Builds and posts one notification from a push message's key/value data. The
 * "recommendation_type" value picks the screen that a tap opens. "mother" and "child" each open a
 * follow-up list screen carrying "isFromNotification", "followup_id" and "id" extras. Any other
 * value, including a missing key, opens the leave screen. A fresh ID from NotificationID serves
 * both as the PendingIntent request code and as the notification ID. Because of that, each message
 * appears as its own notification with its own intent rather than replacing an earlier one.
 */
package com.drarovo.mansi.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.HighRiskChildFollowUpListActivity;
import com.drarovo.mansi.activities.LeaveActivity;
import com.drarovo.mansi.activities.MotherFollowUpListActivity;

import java.util.Map;

public class NotificationUtils {


    public static void showBigGeneralNotification(Context context, Map<String, String> dataObject) {


        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.notification);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        Intent appintent;
        // Calling equals on the constant means a missing key gives false, not a
        // NullPointerException, and falls through to the default branch.
        if("mother".equals(dataObject.get("recommendation_type"))){
            appintent = new Intent(context, MotherFollowUpListActivity.class);
            appintent.putExtra("isFromNotification", "true");
            appintent.putExtra("followup_id", dataObject.get("followup_id"));
            appintent.putExtra("id", dataObject.get("id"));
            appintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }else if("child".equals(dataObject.get("recommendation_type"))){
            appintent = new Intent(context, HighRiskChildFollowUpListActivity.class);
            appintent.putExtra("isFromNotification", "true");
            appintent.putExtra("followup_id", dataObject.get("followup_id"));
            appintent.putExtra("id", dataObject.get("id"));
            appintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else {
            // The fallback screen gets no extras, so it opens as it would normally.
            appintent = new Intent(context, LeaveActivity.class);
            appintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Creates the PendingIntent
        int id = NotificationID.getID(context);
        // A distinct request code per call stops FLAG_UPDATE_CURRENT from overwriting the extras
        // of intents held by notifications still showing.
        PendingIntent notifyIntent =
                PendingIntent.getActivity(
                        context,
                        id,
                        appintent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once it is tapped. BigTextStyle lets a long body
        // expand, while setContentText gives the collapsed one-line text.
        Notification notification = mBuilder
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setContentTitle(dataObject.get("title"))
                .setContentIntent(notifyIntent)
                .setSound(notificationSoundURI)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(dataObject.get("body")))
                .setContentText(dataObject.get("body")).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the same id used for the request code ties this notification to its own
        // PendingIntent.
        notificationManager.notify(id, notification);

    }


}
