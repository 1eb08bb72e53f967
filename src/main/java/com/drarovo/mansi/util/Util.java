/*
 * Static helpers shared by screens. The three dialogs all take their title from the
 * first_for_dialog string. The storage permission check and request cover the external-storage
 * writes that saveImage makes. Apart from two constants there is no state: each call works only on
 * the Context, views or bitmap passed in.
 */
package com.drarovo.mansi.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarovo.mansi.R;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.AlertDialogCallBackListener;
import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;

import java.io.File;
import java.io.FileOutputStream;

/*
 * Common static helpers: connectivity, alert dialogs, month names, storage permission, image saving
 * and clearing a form that serves both adding and editing.
 * */

public class Util {

    private static final String IMAGE_DIRECTORY = "Mansi";

    /**
     * Indexed by getMonthName; the order must stay January to December to match 0-based
     * Calendar.MONTH.
     */
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    public static boolean checkConnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which is reported as false instead of being dereferenced.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showMessageWithOk(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.first_for_dialog));
        builder.setMessage(message);
        // OK only dismisses the dialog; it stays cancelable, so back or an outside tap also closes
        // it.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Shows the message; OK closes the calling Activity
    public static void showFinishMessageWithOk(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.first_for_dialog));
        builder.setMessage(message);
        // Not cancelable, so OK is the only way out and the finish below always runs. context must
        // be an Activity, or the cast throws ClassCastException.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        builder.show();
    }

    // Yes/No dialog reporting the choice to the callback
    public static void showDialogWithCallBack(Context context, String message, final AlertDialogCallBackListener callBack) {
        // Delegates to Utils with fixed Yes and No labels; the anonymous listener passes onSubmit
        // and onCancel on to callBack unchanged.
        Utils.showAlertDialogWithCustomButton(context, context.getResources().getString(R.string.first_for_dialog),
                message, "Yes", "No", new AlertDialogWithCustomButtonListener() {
                    @Override
                    public void onSubmit() {
                        callBack.onSubmit();
                    }

                    @Override
                    public void onCancel() {
                        callBack.onCancel();
                    }
                });
    }

    // month is 0-based, as in Calendar.MONTH
    public static String getMonthName(int month) {
        // Valid for 0 to 11, for example 0 gives January and 11 gives December; any other value
        // throws ArrayIndexOutOfBoundsException.
        return MONTH_NAMES[month];
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission that covers the files saveImage
        // writes under external storage.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        // Only asks; the answer arrives later in the activity's onRequestPermissionsResult with
        // this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    // Readies an add/edit form for another record: each photo slot shows its placeholder and can be picked again, each field is emptied
    public static void clearForm(ImageView[] photos, TextView... fields) {
        // photos must not be null, but it may be empty; with no fields given, only the photo slots
        // are reset.
        for (ImageView photo : photos) {
            photo.setImageResource(R.mipmap.placeholder);
            photo.setEnabled(true);
        }
        for (TextView field : fields) {
            field.setText("");
        }
    }

    // Saves the bitmap as a JPEG in <external storage>/Mansi; returns its path, or "" if it could not be written
    public static String saveImage(Bitmap bitmap, String fileName) {
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // A file of the same name in the directory is overwritten.
        File imageFile = new File(directory, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // Quality 100 keeps the most detail. When compress returns false, no path is returned
            // and the method falls through to the empty string, with the stream still closed.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                return imageFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String saveImageFromGallery(Bitmap bitmap) {
        // The name is "Mansi_", then Utils.getCurrentDateNTime for the given pattern, then the
        // epoch milliseconds with no separator, then ".jpg". Two saves in the same second
        // therefore still differ unless they fall in the same millisecond.
        String fileName = "Mansi_" + Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis() + ".jpg";
        return saveImage(bitmap, fileName);
    }
}
