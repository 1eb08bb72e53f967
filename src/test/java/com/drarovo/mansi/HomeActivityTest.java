/*
 * Drives HomeActivity under Robolectric through AppRun and checks what the app stores, starts and
 * shows. Most tests start from AppRun.downloadedHome and act through clicks, dialog buttons and
 * delivered activity results. They read the outcome back through the Table classes, Prefs, shadows
 * of started intents, toasts, alert messages and the request bodies that AppRun.backend recorded
 * for each path. Uploads, downloads and loading indicators end after the click that starts them,
 * so tests wait on a condition with AppRun.waitFor. The private helpers bundle the menu, password
 * form, profile upload and PDF viewer steps that several tests share.
 */
package com.drarovo.mansi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.activities.ActivityReportActivity;
import com.drarovo.mansi.activities.AttendanceActivity;
import com.drarovo.mansi.activities.BirthDetailsActivity;
import com.drarovo.mansi.activities.CaseManagementFragmentActivity;
import com.drarovo.mansi.activities.DeathDetailsActivity;
import com.drarovo.mansi.activities.DocumentationActivity;
import com.drarovo.mansi.activities.HighRiskChildFollowUpListActivity;
import com.drarovo.mansi.activities.HomeActivity;
import com.drarovo.mansi.activities.LeaveActivity;
import com.drarovo.mansi.activities.LoginActivity;
import com.drarovo.mansi.activities.MPRActivity;
import com.drarovo.mansi.activities.MotherFollowUpListActivity;
import com.drarovo.mansi.activities.SynchronizationActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.database.DBHelper;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.notification.MyFirebaseMessagingService;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildObject;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListObject;
import com.drarovo.mansi.util.Prefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

/** Home's first-run download and tiles, the profile photo, the top-bar menu and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void firstRunDownloadStoresMasterDataAndTheUsersListsAsSynced() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        // The mother list request must carry the signed-in user's id as created_by, the same id
        // "1" that logout later sends.
        assertEquals("1", AppRun.backend.received("mother/view").get(0).get("created_by"));
        assertEquals("Jharkhand", new TableStates(home).getStateName("1"));
        // get(1) takes the second district of state "1", so this check depends on the order in
        // which the table returns rows.
        assertEquals("Seraikela-Kharsawan", new TableDistricts(home).getDistricts("1").get(1).getName());
        assertEquals("Kanke", only(new TableBlocks(home).getBlocks("1")).getName());
        assertEquals("Sunita Devi", new TableVolunteer(home).getVolunteerName("101"));
        // Each downloaded mother and child must be stored with status "synced"; these loops pass
        // on an empty list, which is why the sizes are asserted just after.
        for (MotherListObject mother : new TableMotherList(home).getMotherList()) {
            assertEquals("synced", mother.getStatus());
        }
        for (ChildObject child : new TableChildList(home).getChildList()) {
            assertEquals("synced", child.getStatus());
        }
        assertEquals(2, new TableMotherList(home).getMotherList().size());
        assertEquals(2, new TableChildList(home).getChildList().size());
        // Twin status is read by two query paths, from the whole list and by id "1", so both must
        // map the stored column.
        assertEquals("no", new TableChildList(home).getChildList().get(0).getTwinStatus());
        assertEquals("no", new TableChildList(home).getChildListObject("1").getTwinStatus());
        // The mother visit links by an Integer mother id, while the child visit holds its child as
        // a String.
        MotherFollowupObject motherVisit = only(new TableMotherFollowupList(home).getAllMotherFollowupList());
        assertEquals(Integer.valueOf(1), motherVisit.getMotherId());
        assertEquals("synced", motherVisit.getStatus());
        ChildFollowupObject childVisit = only(new TableChildFollowupList(home).getAllChildFollowupList());
        assertEquals("1", childVisit.getChild());
        assertEquals("synced", childVisit.getStatus());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        // Each row holds a view id, the activity that tile must start, and the string resource
        // expected in the header_name extra, or null where no such extra is sent.
        Object[][] tiles = {
                {R.id.lin_case_management, CaseManagementFragmentActivity.class, R.string.case_management},
                {R.id.lin_activity_report, ActivityReportActivity.class, null},
                {R.id.lin_mpr, MPRActivity.class, null},
                {R.id.lin_documentation, DocumentationActivity.class, R.string.documentation},
                {R.id.lin_attendance, AttendanceActivity.class, R.string.attendance},
                {R.id.lin_leave, LeaveActivity.class, R.string.leave_form},
                {R.id.lin_sync, SynchronizationActivity.class, null},
                {R.id.lin_death_details, DeathDetailsActivity.class, null},
                {R.id.lin_high_risk, BirthDetailsActivity.class, null}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity consumes the intent, so each click is matched with its own
            // intent and never with an earlier tile's.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            assertEquals(tile[2] == null ? null : home.getString((Integer) tile[2]), intent.getStringExtra("header_name"));
            // The started screen is really created, and once loading ends it must not have
            // finished itself.
            Activity screen = AppRun.open(intent);
            AppRun.waitFor(() -> !AppRun.loading());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void cameraOrGalleryPictureIsUploadedStoredAndShown() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        // Camera and storage permissions are granted before the edit click; in the choice dialog
        // the positive button is Camera and the negative is Gallery.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_edit).performClick();
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE); // Camera
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes its picture where it was asked to (provider path "external_files" is external storage)
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.drarovo.mansi.provider", output.getAuthority());
        // Removing the "/external_files/" prefix from the Uri path gives the file's place under
        // external storage; for example "/external_files/Pictures/x.jpg" becomes Pictures/x.jpg
        // there. A 64x48 JPEG is written there before the result is delivered.
        AppRun.jpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files/".length())), 64, 48);
        // The result has no data intent, so the activity must read the picture from the Uri it
        // passed in EXTRA_OUTPUT.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        // The width 64 marks the camera shot, so it can be told apart from the 32-pixel gallery
        // picture that follows.
        assertUploadedAndShown(home, 1, 64);

        home.findViewById(R.id.iv_edit).performClick();
        AppRun.clickButton(DialogInterface.BUTTON_NEGATIVE); // Gallery
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image's content Uri is resolved to its file through the media provider
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                AppRun.Gallery.pick(AppRun.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg"), 32, 24))));
        // Second upload, n = 2, with a 32-wide image, so the shown bitmap proves the newer picture
        // replaced the first.
        assertUploadedAndShown(home, 2, 32);
    }

    @Test
    public void logoutClearsPrefsAndTablesAndOpensLogin() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        menu(home).findViewById(R.id.lin_logout).performClick();
        // Positive confirms logout; peekNextStartedActivity waits without consuming, which leaves
        // the intent for the next line to take.
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppRun.backend.received("user/logout").get(0).get("id"));
        // After logout Prefs reads back an empty user id, the same value that a failed sign-in
        // leaves.
        assertEquals("", new Prefs(home).getUserId());
        assertTrue(new TableStates(home).getStates().isEmpty());
        assertTrue(new TableMotherList(home).getMotherList().isEmpty());
        assertTrue(new TableChildList(home).getChildList().isEmpty());
    }

    @Test
    public void changePasswordChecksLocallyThenOnTheServerAndSignInTakesOnlyTheNewOne() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        Activity change = AppRun.tap(home, menu(home).findViewById(R.id.lin_change_password));

        // A mismatched confirmation is refused locally with a toast and no request, so
        // changePassword returns null here.
        changePassword(change, "bc@123", "new@456", "new@457");
        assertEquals("New password and confirm password must be same", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.backend.received("user/change-password").isEmpty());

        // A wrong current password reaches the server as the first recorded request, and the
        // server's refusal is the returned message.
        assertEquals("Current password is incorrect", changePassword(change, "bc@999", "new@456", "new@456"));
        assertEquals("Password changed successfully", changePassword(change, "bc@123", "new@456", "new@456"));
        // Index 1 is the second request, the successful one, because the mismatched attempt sent
        // nothing.
        assertEquals("1", AppRun.backend.received("user/change-password").get(1).get("id"));

        // signInWithoutReset keeps the backend's data, so the old password now starts no activity
        // (null), while the new one leads to HomeActivity.
        assertNull(signInWithoutReset("bc_ranchi", "bc@123"));
        assertEquals(HomeActivity.class.getName(), signInWithoutReset("bc_ranchi", "new@456").getComponent().getClassName());
    }

    @Test
    public void emergencyContactsAreListedAndANumberIsCalled() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        Activity contacts = AppRun.tap(home, menu(home).findViewById(R.id.lin_contact));
        LinearLayout list = contacts.findViewById(R.id.lin_add_contact);
        // The list is checked by its count, by the first row's details text, and by the second
        // row's name and number views.
        assertEquals(28, list.getChildCount());
        assertEquals("MOIC", AppRun.text(list.getChildAt(0), R.id.tv_details));
        TextView number = list.getChildAt(1).findViewById(R.id.tv_contact);
        assertEquals("Dr. Contact Person 1", AppRun.text(list.getChildAt(1), R.id.tv_name));

        // CALL_PHONE is granted before the tap, and the tap must start ACTION_CALL with the number
        // as a tel: Uri.
        shadowOf(contacts.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5550100001"), call.getData());
    }

    @Test
    public void helpManualIsDownloadedOnceThenOpened() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(home).findViewById(R.id.lin_help_tab).performClick();
        // The download finishes in the background; the wait ends when the alert reports
        // completion, and then the saved bytes must equal stubs/HelpManual.pdf.
        AppRun.waitFor(() -> "Download Complete. Click ok to open document".equals(AppRun.message()));
        File saved = new File(Environment.getExternalStorageDirectory(), "Mansi Downloads/HelpManual.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/HelpManual.pdf")), Files.readAllBytes(saved.toPath()));

        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
        assertPdfViewerOpens(home, saved);
        // A second menu tap must open the saved file again, and the count below proves that
        // mpr/help was requested only once across both taps.
        menu(home).findViewById(R.id.lin_help_tab).performClick();
        assertPdfViewerOpens(home, saved);
        assertEquals(1, AppRun.backend.received("mpr/help").size());
    }

    @Test
    public void pushMessageOpensTheScreenOfItsRecommendationType() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each case pairs a recommendation_type with the activity its notification must open;
        // mother and child must pass isFromNotification, followup_id and id through, and leave
        // must carry none of them.
        Object[][] cases = {
                {"mother", MotherFollowUpListActivity.class},
                {"child", HighRiskChildFollowUpListActivity.class},
                {"leave", LeaveActivity.class}};
        for (Object[] c : cases) {
            Bundle data = new Bundle();
            data.putString("title", "Follow-up due");
            data.putString("body", "Visit " + c[0]);
            data.putString("recommendation_type", (String) c[0]);
            data.putString("followup_id", "7");
            data.putString("id", "3");
            service.onMessageReceived(new RemoteMessage(data));

            // The last notification posted is this message's; getSavedIntent reads the intent held
            // inside its PendingIntent.
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            Notification notification = posted.get(posted.size() - 1);
            assertEquals("Visit " + c[0], notification.extras.getString(Notification.EXTRA_TEXT));
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            boolean followup = !"leave".equals(c[0]);
            assertEquals(followup ? "true" : null, intent.getStringExtra("isFromNotification"));
            assertEquals(followup ? "7" : null, intent.getStringExtra("followup_id"));
            assertEquals(followup ? "3" : null, intent.getStringExtra("id"));
        }
        // A fourth message, a mother one with id "4", must not change the first mother
        // notification (index 1), whose id stays "3"; the total of 4 shows that each message got a
        // notification of its own.
        Bundle second = new Bundle();
        second.putString("recommendation_type", "mother");
        second.putString("id", "4");
        service.onMessageReceived(new RemoteMessage(second));
        assertEquals("3", shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals(4, shadowOf(manager).size());
    }

    @Test
    public void downloadWhoseInsertFailsStillCommitsWhatFollowsIt() throws Exception {
        Activity login = AppRun.launch();
        // A user with no mothers yet: the answer leaves the list out, and storing it fails inside its transaction
        AppRun.backend.on("mother/view", body -> Backend.reply("status", 1));
        // Opening the Home screen that sign-in started runs its first download while the mother
        // list is missing.
        HomeActivity home = (HomeActivity) AppRun.open(shadowOf(AppRun.signIn(login, "bc_ranchi", "bc@123")).getNextStartedActivity());
        // Waits for the one child follow-up request, which the test name expects after the failing
        // insert.
        AppRun.answered("visit/child-view", 1);
        // What a restart reads: the file as committed, through a connection of its own
        try (SQLiteDatabase disk = SQLiteDatabase.openDatabase(home.getDatabasePath(DBHelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(1, DatabaseUtils.queryNumEntries(disk, TableChildFollowupList.tbl_child_followup_list));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the top-bar menu; returns its popup's view. */
    private static View menu(HomeActivity home) {
        // The iv_menu click must come first; right after it, popupWindow is read from the
        // activity, and its content view holds rows such as lin_logout.
        home.findViewById(R.id.iv_menu).performClick();
        return home.popupWindow.getContentView();
    }

    /** Fills and sends the change-password form; returns the message shown once an answer arrives. */
    private static String changePassword(Activity change, String old, String fresh, String confirm) throws Exception {
        // The request count taken before the click tells a locally refused form apart from one
        // that reached the server: if the count is unchanged and nothing is loading, the helper
        // returns null.
        int sent = AppRun.backend.received("user/change-password").size();
        AppRun.type(change, R.id.et_current_password, old);
        AppRun.type(change, R.id.et_new_password, fresh);
        AppRun.type(change, R.id.et_confirm_password, confirm);
        change.findViewById(R.id.tv_change_password).performClick();
        if (AppRun.backend.received("user/change-password").size() == sent && !AppRun.loading()) {
            return null;
        }
        // Otherwise it waits until an alert is showing and loading has ended, then returns that
        // alert's message.
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && !AppRun.loading());
        return AppRun.message();
    }

    /** Signs in on a new launcher screen, keeping the stand-in's data; returns the activity it starts, or null. */
    private static Intent signInWithoutReset(String user, String password) throws Exception {
        // relaunch opens a fresh launcher activity, and getNextStartedActivity yields null when
        // sign-in started nothing.
        return shadowOf(AppRun.signIn(AppRun.relaunch(), user, password)).getNextStartedActivity();
    }

    /** Waits for the nth upload; the stand-in serves the sent image at the URL stored in Prefs, and Home shows it. */
    private static void assertUploadedAndShown(HomeActivity home, int n, int width) throws Exception {
        // The URL saved before the upload is kept, so the wait ends only when the nth request is
        // recorded and Prefs holds a different URL.
        String before = new Prefs(home).getUserImage();
        AppRun.waitFor(() -> AppRun.backend.received("user/profile-picture").size() == n
                && !new Prefs(home).getUserImage().equals(before));
        // The MIME decoder accepts Base64 that contains line breaks; the decoded bytes must match,
        // byte for byte, what the stored URL serves.
        byte[] sent = Base64.getMimeDecoder().decode(AppRun.backend.received("user/profile-picture").get(n - 1).get("image"));
        try (InputStream served = new URL(new Prefs(home).getUserImage()).openStream()) {
            assertArrayEquals(sent, served.readAllBytes());
        }
        ImageView shown = home.findViewById(R.id.iv_user_rounded);
        // The bitmap width shows which picture Home displays: 64 for the camera shot, 32 for the
        // gallery pick.
        assertEquals(width, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    private static void assertPdfViewerOpens(Activity activity, File file) {
        // The PDF is offered through a chooser that wraps an ACTION_VIEW intent, and that inner
        // intent must name application/pdf and a file Uri of the saved copy.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    private static <T> T only(List<T> rows) {
        // Fails unless exactly one row came back, so callers can take row 0 without checking the
        // size themselves.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void aFailedOrUnreadableAnswerLeavesHomeWorking() throws Exception {
        Activity login = AppRun.signIn("bc_ranchi", "bc@123");
        Intent toHome = shadowOf(login).getNextStartedActivity();
        // When master-data throws, the app must show the server_error toast and still allow a
        // later profile upload.
        AppRun.backend.on("master-data", body -> {
            throw new IllegalStateException("down");
        });
        HomeActivity home = (HomeActivity) AppRun.open(toHome);
        AppRun.waitFor(() -> home.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture(home);
        // the failed master-data request's flag does not take the upload's answer
        AppRun.waitFor(() -> "Profile picture updated successfully".equals(AppRun.message()));
        // The stored URL must contain "/files/profile_1_", which shows that the upload's answer
        // was applied.
        assertTrue(new Prefs(home).getUserImage().contains("/files/profile_1_"));

        String unreadable = home.getString(R.string.parse_error);
        // A master-data reply with castes set to "none" must end in the parse_error toast.
        AppRun.backend.on("master-data", body -> Backend.reply("castes", "none"));
        HomeActivity again = (HomeActivity) AppRun.open(toHome);
        AppRun.waitFor(() -> unreadable.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts means the next wait can pass only on a new parse_error toast raised by
        // the upload.
        ShadowToast.reset();
        // The upload answer now carries only a status and no image URL, and it too must be
        // reported as unreadable.
        AppRun.backend.on("user/profile-picture", body -> Backend.reply("status", "ok"));
        pickPicture(again);
        AppRun.waitFor(() -> unreadable.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutWarnsOfUnsyncedChildFollowUps() throws Exception {
        HomeActivity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        ChildFollowupObject visit = new ChildFollowupObject();
        visit.setId(1);
        visit.setChildId("1");
        visit.setCreatedAt("2024/05/07 11:30:00");
        // A child follow-up saved as "Not Synced" must make the logout tap show a warning; the
        // message is also passed as the failure text, so a wrong dialog shows what appeared.
        new TableChildFollowupList(home).insertChildFollowup(List.of(visit), "Not Synced");
        menu(home).findViewById(R.id.lin_logout).performClick();
        assertTrue(AppRun.message(), AppRun.message().startsWith("You have some saved data which is not synced"));
    }

    /** Picks a picture from the gallery for the profile. */
    private static void pickPicture(HomeActivity home) throws Exception {
        home.findViewById(R.id.iv_edit).performClick();
        AppRun.clickButton(DialogInterface.BUTTON_NEGATIVE); // Gallery
        // The file goes to DCIM/p.jpg, apart from the DCIM/picked.jpg that the camera/gallery test
        // writes.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .setData(AppRun.Gallery.pick(AppRun.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg"), 32, 24))));
    }
}
