/*
 * Launches the app, signs in through AppRun, and checks what sign-in stores in Prefs, what it
 * sends to user/login, and which Home tiles each of the two roles sees. The failure tests check
 * that a wrong password shows the server's message in an alert without saving a user, and that an
 * empty field is refused before any request.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.drarovo.mansi.activities.HomeActivity;
import com.drarovo.mansi.notification.MyFirebaseMessagingService;
import com.drarovo.mansi.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher and signs in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void coordinatorSignsInAndSeesAllTiles() throws Exception {
        Activity login = AppRun.launch();
        // The token is handed to the messaging service before sign-in, so the login request can
        // carry it as device_token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        AppRun.signIn(login, "bc_ranchi", "bc@123");
        assertTrue(login.isFinishing());
        assertEquals("fcm-token-1", AppRun.backend.received("user/login").get(0).get("device_token"));
        Prefs prefs = new Prefs(login);
        assertEquals("1", prefs.getUserId());
        assertEquals("Block Coordinator", prefs.getUserRole());
        // The coordinator's volunteers are kept as one comma-joined string of ids.
        assertEquals("101,102,103,104", prefs.getVolunteers());

        Activity home = AppRun.open(shadowOf(login).getNextStartedActivity());
        assertTrue(home instanceof HomeActivity);
        assertEquals(prefs.getUserName(), text(home, R.id.tv_user_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_mpr).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_death_details).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_high_risk).getVisibility());
        // Waits for one visit/child-view request, so Home's first download has reached that point
        // before the test ends.
        AppRun.answered("visit/child-view", 1);
    }

    @Test
    public void sahiyyaSathiHomeHidesCoordinatorTiles() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        // Only the role differs: the same layout is used, but three tiles are GONE, not INVISIBLE,
        // while case management stays visible.
        assertEquals(View.GONE, home.findViewById(R.id.lin_mpr).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin_death_details).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin_high_risk).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_case_management).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = AppRun.signIn("bc_ranchi", "wrong");
        assertEquals("Invalid username or password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed sign-in saves nothing, so no activity starts and the user id stays empty.
        assertEquals("", new Prefs(login).getUserId());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = AppRun.launch();
        // Only the user name is typed and the password stays empty, so the check must stop the
        // click before any request and keep the screen open.
        AppRun.type(login, R.id.et_userName, "bc_ranchi");
        login.findViewById(R.id.tv_signIn).performClick();
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.backend.received("user/login").isEmpty());
        assertFalse(login.isFinishing());
    }
}
