/*
 * Static helpers for the Android layer: formatting the current time, converting date strings
 * between patterns, checking and requesting storage and camera permissions, and showing a
 * two-button alert on the UI thread. Both permission methods use the same test for which of the
 * two permissions is still missing. The check only returns a result, while the request asks the
 * system for just the missing ones.
 */
package com.drarovo.mansi.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* This class contains all common utils that are useful to the entire project.
* */

public class Utils {
    /**
     * Formats the current moment with android.text.format.DateFormat, which takes a pattern such
     * as Consts.DT_FORMAT2 and returns it filled in as text.
     */
    public static String getCurrentDateNTime(String dateFormat) {
        CharSequence dt = DateFormat.format(dateFormat, new Date().getTime());
        return dt.toString();
    }

    // Reformats a date string from the input format to the output format; returns "" if parsing fails
    public static String changeDateNTimeFormat(String dateStr, String inputFormat, String outputFormat) {
        String strDate = "";
        try {
            // Both formatters use the default locale, so month names in DT_FORMAT4 output depend
            // on the device; any failure, including null or unparseable input, lands in the catch
            // and leaves strDate empty.
            SimpleDateFormat formatter = new SimpleDateFormat(inputFormat);
            Date date = formatter.parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat(outputFormat);
            strDate = format.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strDate;

    }

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted; a single missing
     * permission makes the list non-empty and the result false.
     */
    public static boolean isAllPermissionsGranted(Context context) {
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        return listPermissionsNeeded.isEmpty();
    }

    /**
     * The context must be an Activity because of the cast below; when both permissions are already
     * granted, no request is made.
     */
    public static void requestAllPermissions(Context context) {

        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The activity's onRequestPermissionsResult receives request code 101 for this
            // request.
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
        }
    }

    /**
     * Method to show Alert dialog
     */
    public static void showAlertDialogWithCustomButton(final Context context, final String title,
                                                     final String message, final String positiveBtnText,
                                                     final String negativeBtnText, final AlertDialogWithCustomButtonListener callBack) {

        ((Activity) context).runOnUiThread(new Runnable() {
            // The dialog is built inside runOnUiThread, so callers on background threads can use
            // this method, provided the context is an Activity.
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                // The dialog is not cancelable, so back presses and outside touches do not close
                // it; it ends only through a button, and each button invokes exactly one callback
                // method.
                builder.setCancelable(false);
                builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callBack.onCancel();
                    }
                });
                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callBack.onSubmit();

                    }
                });

                builder.show();

            }
        });

    }

}
