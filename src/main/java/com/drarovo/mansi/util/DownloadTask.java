/*
 * Constructing a DownloadTask is the whole call: the constructor starts a worker thread that
 * resolves the target file and runs download. It then hands the boolean outcome to a Handler on
 * the main looper, so the listener runs on the main thread. Failure is reported the same way
 * whether the HTTP status was wrong or an exception occurred.
 */
package com.drarovo.mansi.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.drarovo.mansi.activities.BaseActivity;
import com.drarovo.mansi.interfaces.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Downloads a document into <external storage>/Mansi Downloads on a background thread as soon as it is created,
 * then reports onDownload("complete", filePath) or onDownload("failed", null) on the main thread.
 * */

public class DownloadTask {

    /**
     * Status values passed as the listener's first argument; listeners compare against these
     * constants.
     */
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_FAILED = "failed";

    public DownloadTask(Context context, final String url, final String documentName, final DownloadTaskListener listener) {
        // Bound to the main looper, not the caller's thread, so the result reaches the listener on
        // the main thread even when the task is built off it.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The directory is the external storage root, a separator and
                // BaseActivity.downloadDirectory; documentName is resolved inside it.
                File directory = new File(Environment.getExternalStorageDirectory() + File.separator + BaseActivity.downloadDirectory);
                final File documentFile = new File(directory, documentName);
                final boolean isDownloaded = download(url, directory, documentFile);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDownloaded) {
                            listener.onDownload(STATUS_COMPLETE, documentFile.getAbsolutePath());
                        } else {
                            listener.onDownload(STATUS_FAILED, null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only when the server answered 200 and the whole body was copied. Any other
     * status returns false before the directory is made or the file opened.
     */
    private static boolean download(String url, File directory, File documentFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The mkdirs result is not checked; if the directory is still missing, the
            // FileOutputStream constructor throws and the catch returns false.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Try-with-resources closes the output stream and then the input stream, even when a
            // read or write throws.
            try (InputStream inputStream = connection.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(documentFile)) {
                byte[] buffer = new byte[4096];
                int count;
                // read returns -1 at end of stream and may fill less than the 4096-byte buffer, so
                // only count bytes are written each time.
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Do not leave a partial file behind (the help manual is only downloaded when missing)
            documentFile.delete();
            return false;
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
