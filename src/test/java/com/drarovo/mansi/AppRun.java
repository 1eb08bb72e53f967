package com.drarovo.mansi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.drarovo.mansi.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app as its launcher starts it, against the backend stand-in. */
public final class AppRun {

    public static final Backend backend = Backend.start();

    static {
        System.setProperty("mansi.baseUrl", backend.baseUrl());
    }

    private AppRun() {
    }

    /** The MAIN/LAUNCHER activity of the manifest, created, started and resumed. */
    public static Activity launch() throws Exception {
        backend.reset();
        // FileProvider keeps its roots for the life of the JVM, but each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drarovo.mansi"));
    }

    /** The activity an intent names, created, started and resumed. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in on the launcher screen; returns it once it has started an activity or shown a message. */
    public static Activity signIn(String user, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_signIn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return login;
    }

    /** Signs in and opens the screen that sign-in starts. */
    public static Activity home(String user, String password) throws Exception {
        return open(shadowOf(signIn(user, password)).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper, where Volley delivers its answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
