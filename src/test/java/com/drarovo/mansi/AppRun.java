package com.drarovo.mansi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.drarovo.mansi.activities.HomeActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.objects.VolunteerObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Runs the app as its launcher starts it, against the backend stand-in. */
public final class AppRun {

    /**
     * One backend serves every test in the JVM; launch() empties it so data does not carry over.
     */
    public static final Backend backend = Backend.start();

    static {
        // The field above is initialised first, so the URL exists here. It must be set before any
        // activity is created, or the app would not send its requests to this backend.
        System.setProperty("mansi.baseUrl", backend.baseUrl());
    }

    private AppRun() {
    }

    /** The MAIN/LAUNCHER activity of the manifest, created, started and resumed. */
    public static Activity launch() throws Exception {
        // This resets the backend; relaunch() skips the reset so stored data survives a restart.
        backend.reset();
        // FileProvider keeps its roots for the life of the JVM, but each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is read with a null receiver once made
        // accessible.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return relaunch();
    }

    /** The launcher activity again, keeping the stand-in's data. */
    public static Activity relaunch() throws Exception {
        // The package must match the app's id. If no launcher intent is found, open() fails on the
        // null intent.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drarovo.mansi"));
    }

    /** The activity an intent names, created, started and resumed. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly. One that does not, or that names a class
        // that is not an Activity, throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() creates, starts and resumes the activity and makes it visible, so its views can
        // be clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in on the launcher screen; returns it once it has started an activity or shown a message. */
    public static Activity signIn(String user, String password) throws Exception {
        return signIn(launch(), user, password);
    }

    /** Signs in on that launcher screen; returns it once it has started an activity or shown a message. */
    public static Activity signIn(Activity login, String user, String password) throws Exception {
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_signIn).performClick();
        // peekNextStartedActivity leaves the intent queued for home() to take. A null latest
        // dialog also passes the second test, so the wait ends at once if no dialog was ever
        // shown.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return login;
    }

    /** Signs in and opens the screen that sign-in starts. */
    public static Activity home(String user, String password) throws Exception {
        // getNextStartedActivity removes the intent. If sign-in showed a message instead, it
        // returns null and open() throws.
        return open(shadowOf(signIn(user, password)).getNextStartedActivity());
    }

    /** Signs in and waits until Home's first-run download (master data, then the four lists) has ended. */
    public static HomeActivity downloadedHome(String user, String password) throws Exception {
        HomeActivity home = (HomeActivity) home(user, password);
        // The first-run chain counts as ended once visit/child-view has been received and no
        // progress dialog shows.
        answered("visit/child-view", 1);
        return home;
    }

    /** A request is in flight: the latest dialog is a showing progress dialog. */
    public static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed progress dialog stays the latest dialog, so isShowing is what tells a
        // finished request.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** Waits until the stand-in has been sent n requests on path and no progress dialog shows. */
    public static void answered(String path, int n) throws InterruptedException {
        // The request can arrive before its answer is delivered, so the progress dialog is checked
        // too. Using ">=" means extra requests do not stall the wait.
        waitFor(() -> backend.received(path).size() >= n && !loading());
    }

    /** Clicks a view of the activity and opens the activity it starts. */
    public static Activity tap(Activity from, int id) throws Exception {
        return tap(from, from.findViewById(id));
    }

    /** Clicks a view (of the activity, or of a dialog or popup it shows) and opens the activity it starts. */
    public static Activity tap(Activity from, View view) throws Exception {
        view.performClick();
        // If the click starts no activity, the intent is null and open() throws.
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        // Searching from the decor view also finds views outside the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews in a view tree, in order. */
    public static List<String> texts(View view) {
        return views(view, TextView.class).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    /** The views of a type in a view tree, in order, not looking inside those found. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // A match is returned without searching its children, so views(v, View.class) yields only
        // the root.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            // Depth-first in child index order, which sets the order texts() returns.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Selects a spinner's item and lets it tell its listener. */
    public static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // The selection listener runs from the main looper, so it has not run until the looper
        // idles.
        idle();
    }

    /** Selects the spinner's item that is, or is the volunteer named, item; lets it tell its listener. */
    public static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object value = spinner.getItemAtPosition(i);
            // Volunteer spinners are matched by name, other spinners by equals(). An item of
            // another type, such as an Integer, never equals the String.
            if (item.equals(value instanceof VolunteerObject ? ((VolunteerObject) value).getName() : value)) {
                select(activity, id, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Clicks a date field and sets the picker it opens to that date (month from 0). */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        // The month is counted from 0: 2 means March.
        activity.findViewById(id).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        // The picker's listener receives the date only when the positive button is clicked.
        clickButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Clicks a button of the latest dialog; the dialog runs its listener from the main looper. */
    public static void clickButton(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The message the screen shows; null while it shows none or a progress dialog. */
    public static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog, so it must be excluded here. A null message comes back
        // as the string "null".
        return dialog == null || dialog instanceof ProgressDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Clicks the OK of the message the screen shows; returns the message. */
    public static String ok() {
        String message = message();
        // With no alert dialog at all, this throws.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        return message;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where Volley delivers its answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall-clock time. The condition is always checked after at least
        // one idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The pause gives Volley's network threads time between idles.
            Thread.sleep(20);
        }
    }

    /** Writes a blank JPEG of that size, as a camera or the gallery would leave it; returns its path. */
    public static String jpeg(File file, int width, int height) throws Exception {
        // The result of mkdirs is ignored; an existing parent directory is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The gallery: a MediaStore-like provider whose DATA column gives the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Robolectric creates the provider itself, so pick() passes the path through a static
         * field.
         */
        private static String path;

        /** Registers the gallery and returns the content Uri of the picked file. */
        public static Uri pick(String file) {
            path = file;
            // The authority "media" must match the Uri returned below. Each pick registers the
            // provider again.
            Robolectric.setupContentProvider(Gallery.class, "media");
            return Uri.parse("content://media/external/images/media/7");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri, projection, selection and order are ignored: every query returns one row
            // with the picked path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
