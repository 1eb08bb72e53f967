/*
 * Robolectric tests for the documentation screen, where trainings, visits and success stories are
 * listed, added through an in-page form, viewed in a detail dialog and edited. Each test logs in
 * and downloads through AppRun.downloadedHome, opens the screen from Home, and waits until
 * AppRun.loading() is false. click() repeats that wait after every tap, so requests are answered
 * before anything is asserted. What the app sent is read back per path from
 * AppRun.backend.received, which holds one map of form fields per request. Rows already on the
 * server side are seeded with backend.insert before the relevant tab is opened. The row helpers
 * give the RecyclerView a fixed size and layout so its rows exist before they are read or tapped.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.pickDate;
import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static com.drarovo.mansi.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.HomeActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.fragment.SuccessStoryFragment;
import com.drarovo.mansi.fragment.TrainingFragment;
import com.drarovo.mansi.fragment.VisitFragment;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Documentation: trainings, visits and success stories against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentationActivityTest {

    @Test
    public void trainingTabComesFirstAndTabsSwapFragments() throws Exception {
        // Every tab shows its fragment in the same container, so each click replaces the one shown
        // before.
        FragmentActivity doc = documentation();
        assertTrue(shown(doc) instanceof TrainingFragment);
        click(doc, R.id.rl_visit);
        assertTrue(shown(doc) instanceof VisitFragment);
        click(doc, R.id.rl_story);
        assertTrue(shown(doc) instanceof SuccessStoryFragment);
        click(doc, R.id.rl_training);
        assertTrue(shown(doc) instanceof TrainingFragment);
    }

    @Test
    public void trainingIsAddedViewedAndEdited() throws Exception {
        FragmentActivity doc = documentation();
        // The downloaded account has no trainings yet.
        assertEquals(View.VISIBLE, doc.findViewById(R.id.tv_no_data).getVisibility());

        click(doc, R.id.rel_add_training);
        AppRun.type(doc, R.id.et_training_name, "HBNC refresher");
        AppRun.type(doc, R.id.et_trainees, "Sahiyyas");
        AppRun.type(doc, R.id.et_participant, "24");
        AppRun.type(doc, R.id.et_venue, "Kanke CHC");
        AppRun.type(doc, R.id.et_guest_name, "MOIC");
        // The month argument is zero-based as in Calendar: 2 is March. It is sent as "2024/03/05"
        // and shown in the detail dialog as "05 Mar 2024".
        pickDate(doc, R.id.tv_start_date, 2024, 2, 5);
        pickDate(doc, R.id.tv_end_date, 2024, 2, 7);
        click(doc, R.id.tv_submit);
        Map<String, String> sent = AppRun.backend.received("documents/add-training").get(0);
        assertEquals("2024/03/05", sent.get("start_date"));
        assertEquals("1", sent.get("created_by"));
        // A row's summary joins two labelled values with a blank line between them.
        assertEquals("Name of training: HBNC refresher\n\nVenue: Kanke CHC", rowText(doc, R.id.rv_training_list, 0));

        openRow(doc, R.id.rv_training_list, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(texts(detail.findViewById(R.id.ll_detail)).containsAll(List.of("05 Mar 2024", "07 Mar 2024", "24", "MOIC")));
        detail.findViewById(R.id.tv_edit).performClick();
        // Edit closes the dialog and shows the same form as add, filled from the record.
        assertEquals(View.VISIBLE, doc.findViewById(R.id.sv_body).getVisibility());
        assertEquals("Kanke CHC", text(doc, R.id.et_venue));
        AppRun.type(doc, R.id.et_training_name, "HBNC refresher 2");
        click(doc, R.id.tv_submit);
        // The edit request carries the id of the first stored training, "1".
        assertEquals("1", AppRun.backend.received("documents/edit-training").get(0).get("id"));
        assertEquals("Name of training: HBNC refresher 2\n\nVenue: Kanke CHC", rowText(doc, R.id.rv_training_list, 0));
        // The edited training replaces its row, so the count stays at one.
        assertEquals(1, ((RecyclerView) doc.findViewById(R.id.rv_training_list)).getAdapter().getItemCount());

        click(doc, R.id.rel_add_training);
        AppRun.type(doc, R.id.et_training_name, "ANC update");
        click(doc, R.id.tv_submit);
        // A second training with only its name filled is accepted and sent as a new add, giving
        // two rows.
        assertEquals(2, AppRun.backend.received("documents/add-training").size());
        assertEquals(2, ((RecyclerView) doc.findViewById(R.id.rv_training_list)).getAdapter().getItemCount());
    }

    @Test
    public void visitIsAddedViewedAndEdited() throws Exception {
        FragmentActivity doc = documentation();
        click(doc, R.id.rl_visit);
        click(doc, R.id.rel_add_visit);
        AppRun.type(doc, R.id.et_visit_place, "Pithoria");
        AppRun.type(doc, R.id.et_visit_purpose, "VHND review");
        AppRun.type(doc, R.id.et_visitor_name, "DPM Ranchi");
        AppRun.type(doc, R.id.et_visitor_feedback, "Good turnout");
        pickDate(doc, R.id.tv_visit_date, 2024, 5, 12);
        click(doc, R.id.tv_submit);
        // Month 5 is June. The request uses "2024/06/12", while the list row shows "2024-06-12".
        assertEquals("2024/06/12", AppRun.backend.received("documents/add-visits").get(0).get("date_of_visit"));
        assertEquals("Date of visit: 2024-06-12\n\nPlace of visit: Pithoria", rowText(doc, R.id.rv_visit_list, 0));

        openRow(doc, R.id.rv_visit_list, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(texts(detail.findViewById(R.id.ll_detail)).containsAll(List.of("VHND review", "DPM Ranchi", "Good turnout")));
        detail.findViewById(R.id.tv_edit).performClick();
        assertEquals("Good turnout", text(doc, R.id.et_visitor_feedback));
        AppRun.type(doc, R.id.et_visit_place, "Sukurhutu");
        click(doc, R.id.tv_submit);
        // The edited visit keeps its id and its list position.
        assertEquals("1", AppRun.backend.received("documents/edit-visits").get(0).get("id"));
        assertEquals("Date of visit: 2024-06-12\n\nPlace of visit: Sukurhutu", rowText(doc, R.id.rv_visit_list, 0));
    }

    @Test
    public void successStoryTakesItsPlaceFromTheSpinnersAndIsEdited() throws Exception {
        FragmentActivity doc = documentation();
        // The seeded story is built from two maps because Map.of takes at most ten pairs.
        Map<String, Object> held = new HashMap<>(Map.of("created_by", "1", "mother_name", "Asha Devi",
                "father_name", "Mahesh Munda", "date_of_birth", "2023-01-15", "case_detail", "Anaemia treated",
                "state", "1", "district", "1", "block", "1", "panchayat", "3", "cluster", "1"));
        held.putAll(Map.of("village", "6", "volunteer", "104", "thumb_image1", "", "thumb_image2", "", "thumb_image3", ""));
        AppRun.backend.insert("document_success_stories", held);
        // This story belongs to created_by "2", and the list shows only the seeded story of user
        // "1", so the count is one.
        AppRun.backend.insert("document_success_stories", Map.of("created_by", "2", "mother_name", "Not mine"));
        click(doc, R.id.rl_story);
        assertEquals(1, ((RecyclerView) doc.findViewById(R.id.rv_success_list)).getAdapter().getItemCount());

        click(doc, R.id.rel_add_success);
        AppRun.type(doc, R.id.et_mother_name, "Sumitra Devi");
        AppRun.type(doc, R.id.et_husband_name, "Ramesh Oraon");
        AppRun.type(doc, R.id.et_case_detail, "LBW baby gained weight with KMC");
        pickDate(doc, R.id.tv_birth_date, 2023, 10, 2);
        // Position 1 of each spinner gives panchayat "2", cluster "2", village "4" and volunteer
        // "102". Birth month 10 is November, sent as "2023/11/02".
        select(doc, R.id.spinner_panchayat, 1);
        select(doc, R.id.spinner_village, 1);
        select(doc, R.id.spinner_cluster, 1);
        select(doc, R.id.spinner_volunteer, 1);
        click(doc, R.id.tv_submit);
        Map<String, String> sent = AppRun.backend.received("documents/add-success").get(0);
        assertEquals(List.of("1", "1", "1", "2", "2", "4", "102", "2023/11/02"), List.of(sent.get("state"),
                sent.get("district"), sent.get("block"), sent.get("panchayat"), sent.get("cluster"),
                sent.get("village"), sent.get("volunteer"), sent.get("date_of_birth")));
        // The new story is listed first, which pushes the seeded story to row 1.
        assertEquals("Mother/ Child Name: Sumitra Devi\n\nHusband/ Father Name: Ramesh Oraon",
                rowText(doc, R.id.rv_success_list, 0));

        openRow(doc, R.id.rv_success_list, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        // The dialog shows names for the stored ids, for example panchayat "3" as Hochar, village
        // "6" as Chandwe and volunteer "104" as Sushila Munda, and shows the birth date as stored.
        assertTrue(texts(detail.findViewById(R.id.ll_detail)).containsAll(List.of("2023-01-15", "Jharkhand", "Ranchi",
                "Kanke", "Hochar", "Pithoria Cluster", "Chandwe", "Sushila Munda")));
        detail.findViewById(R.id.tv_edit).performClick();
        // Typing and submitting waits until the village spinner holds the stored village at
        // position 1. The edit request then carries the seeded place ids and birth date unchanged.
        AppRun.waitFor(() -> ((Spinner) doc.findViewById(R.id.spinner_village)).getSelectedItemPosition() == 1);
        AppRun.type(doc, R.id.et_mother_name, "Asha Kumari");
        click(doc, R.id.tv_submit);
        sent = AppRun.backend.received("documents/edit-success").get(0);
        assertEquals(List.of("1", "3", "1", "6", "104", "2023-01-15"), List.of(sent.get("id"), sent.get("panchayat"),
                sent.get("cluster"), sent.get("village"), sent.get("volunteer"), sent.get("date_of_birth")));
        assertEquals("Mother/ Child Name: Asha Kumari\n\nHusband/ Father Name: Mahesh Munda",
                rowText(doc, R.id.rv_success_list, 1));
    }

    @Test
    public void photosFromCameraAndGalleryAreSentCompressedAndShownFromTheListedThumbs() throws Exception {
        // Both permissions are granted up front, so the photo slots go straight to the Camera or
        // Gallery choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity doc = documentation();
        click(doc, R.id.rl_visit);
        click(doc, R.id.rel_add_visit);
        AppRun.type(doc, R.id.et_visit_place, "Gagi");

        // The positive button is Camera. The test writes a 2000x1500 JPEG where EXTRA_OUTPUT
        // points, under Mansi/ in external storage, then returns RESULT_OK with no data intent, as
        // a camera does when it writes to EXTRA_OUTPUT.
        Intent camera = choose(doc, R.id.iv_one, DialogInterface.BUTTON_POSITIVE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = new File(Environment.getExternalStorageDirectory(), "Mansi/" + output.getLastPathSegment());
        AppRun.jpeg(taken, 2000, 1500);
        shadowOf(doc).receiveResult(camera, Activity.RESULT_OK, null);

        // The negative button is Gallery. Its result carries a URI from AppRun.Gallery.pick for a
        // 400x300 file.
        Intent gallery = choose(doc, R.id.iv_two, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        AppRun.jpeg(picked, 400, 300);
        shadowOf(doc).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(AppRun.Gallery.pick(picked.getPath())));
        click(doc, R.id.tv_submit);

        Map<String, String> sent = AppRun.backend.received("documents/add-visits").get(0);
        // The 2000x1500 camera photo is sent at half size, 1000x750, while the 400x300 gallery
        // photo keeps its size. The unused third slot is sent as "".
        assertEquals("1000x750", size(sent.get("image1")));
        assertEquals("400x300", size(sent.get("image2")));
        assertEquals("", sent.get("image3"));
        openRow(doc, R.id.rv_visit_list, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        ImageView one = detail.findViewById(R.id.iv_one);
        ImageView two = detail.findViewById(R.id.iv_two);
        // Thumbnails load asynchronously through Universal Image Loader, so the test waits until
        // both slots show a RoundedDrawable. The empty third slot never gets one.
        AppRun.waitFor(() -> one.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable
                && two.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertFalse(((ImageView) detail.findViewById(R.id.iv_three)).getDrawable()
                instanceof RoundedBitmapDisplayer.RoundedDrawable);

        // After the dialog closes, a new add must send empty image fields, so photos from the
        // earlier form are not carried over.
        detail.findViewById(R.id.iv_cross).performClick();
        click(doc, R.id.rel_add_visit);
        click(doc, R.id.tv_submit);
        sent = AppRun.backend.received("documents/add-visits").get(1);
        assertEquals("", sent.get("image1") + sent.get("image2"));
    }

    @Test
    public void withoutNetworkTheFormSaysSoAndSendsNothing() throws Exception {
        FragmentActivity doc = documentation();
        click(doc, R.id.rel_add_training);
        AppRun.type(doc, R.id.et_training_name, "HBNC refresher");
        // The network is removed only after the lists have loaded, so only the submit meets the
        // missing connection.
        shadowOf(doc.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(doc, R.id.tv_submit);
        assertEquals(doc.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is sent, and the form stays visible with the user's input.
        assertTrue(AppRun.backend.received("documents/add-training").isEmpty());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.sv_body).getVisibility());
    }

    @Test
    public void aListReplyThatDoesNotReadIsSaidSoOnEachTab() throws Exception {
        HomeActivity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        // Each list path answers with "none" under its list key, which the app cannot read as a
        // list. Each of the three tabs then shows the parse_error toast once, three toasts in all.
        AppRun.backend.on("documents/training-list", body -> Backend.reply("document_training", "none"));
        AppRun.backend.on("documents/visit-list", body -> Backend.reply("document_visit", "none"));
        AppRun.backend.on("documents/success-list", body -> Backend.reply("document_success_story", "none"));
        FragmentActivity doc = (FragmentActivity) AppRun.tap(home, R.id.lin_documentation);
        AppRun.waitFor(() -> !AppRun.loading());
        click(doc, R.id.rl_visit);
        click(doc, R.id.rl_story);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(doc.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAfterEditingARecordWithAPhotoStartsFromAnEmptyFormWhosePhotoSlotsCanBePicked() throws Exception {
        FragmentActivity doc = documentation();
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "held.jpg");
        AppRun.jpeg(jpg, 40, 30);
        // backend.image stores the Base64 JPEG and returns the value used as thumb_image1 for all
        // three seeded records.
        String photo = AppRun.backend.image("held.jpg", java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(jpg.toPath())));
        Map<String, Object> story = new HashMap<>(Map.of("created_by", "1", "mother_name", "Asha Devi", "state", "1",
                "district", "1", "block", "1", "panchayat", "3", "cluster", "1", "village", "6", "volunteer", "104"));
        story.putAll(Map.of("thumb_image1", photo, "thumb_image2", "", "thumb_image3", ""));
        AppRun.backend.insert("document_success_stories", story);
        AppRun.backend.insert("document_visits", Map.of("created_by", "1", "place_of_visit", "Gagi",
                "thumb_image1", photo, "thumb_image2", "", "thumb_image3", ""));
        AppRun.backend.insert("document_trainings", Map.of("created_by", "1", "name", "HBNC refresher", "start_date", "",
                "end_date", "", "thumb_image1", photo, "thumb_image2", "", "thumb_image3", ""));
        // Each row holds a tab button, its list, its add button and the form's first text field.
        int[][] tabs = {{R.id.rl_visit, R.id.rv_visit_list, R.id.rel_add_visit, R.id.et_visit_place},
                {R.id.rl_story, R.id.rv_success_list, R.id.rel_add_success, R.id.et_mother_name},
                {R.id.rl_training, R.id.rv_training_list, R.id.rel_add_training, R.id.et_training_name}};
        for (int[] tab : tabs) {
            click(doc, tab[0]);
            openRow(doc, tab[1], 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
            // While a record with a held photo is being edited, the first photo slot is disabled.
            assertFalse(doc.findViewById(R.id.iv_one).isEnabled());
            click(doc, R.id.tv_cancel);
            click(doc, tab[2]);
            // Cancel and then add must re-enable the slot and clear the text left from the edited
            // record.
            assertTrue(doc.findViewById(R.id.iv_one).isEnabled());
            assertEquals("", text(doc, tab[3]));
        }
    }

    @Test
    public void recordsAreStampedWhenSavedOnTheTwentyFourHourClock() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is afternoon now, so that a 12-hour stamp would be twelve hours off
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.max(0, 13 - LocalTime.now(ZoneOffset.UTC).getHour()))));
        try {
            FragmentActivity doc = documentation();
            for (int[] tab : new int[][]{{R.id.rl_visit, R.id.rel_add_visit}, {R.id.rl_story, R.id.rel_add_success},
                    {R.id.rl_training, R.id.rel_add_training}}) {
                click(doc, tab[0]);
                click(doc, tab[1]);
                click(doc, R.id.tv_submit);
            }
            // Editing the training covers updated_at as well as the three created_at stamps.
            openRow(doc, R.id.rv_training_list, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
            click(doc, R.id.tv_submit);
            // HH is the 24-hour field, and the pattern is parsed in the default zone set above,
            // the same zone the app stamped in.
            SimpleDateFormat stamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            for (String sent : List.of(AppRun.backend.received("documents/add-visits").get(0).get("created_at"),
                    AppRun.backend.received("documents/add-success").get(0).get("created_at"),
                    AppRun.backend.received("documents/add-training").get(0).get("created_at"),
                    AppRun.backend.received("documents/edit-training").get(0).get("updated_at"))) {
                // Each stamp must be within one minute of now. A stamp written with a 12-hour hour
                // would be twelve hours off and fail.
                assertTrue(sent, Math.abs(stamp.parse(sent).getTime() - new Date().getTime()) < 60000);
            }
        } finally {
            // The default zone is restored even on failure, because it is JVM-wide and would leak
            // into other tests.
            TimeZone.setDefault(zone);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static FragmentActivity documentation() throws Exception {
        // Logs in as the block user and opens Documentation from Home.
        FragmentActivity doc = (FragmentActivity) AppRun.tap(AppRun.downloadedHome("bc_ranchi", "bc@123"),
                R.id.lin_documentation);
        AppRun.waitFor(() -> !AppRun.loading());
        return doc;
    }

    /** Clicks a view and waits for the requests it starts to be answered. */
    private static void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // Returns once every request started by the click has been answered.
        AppRun.waitFor(() -> !AppRun.loading());
    }

    private static Object shown(FragmentActivity a) {
        // Returns whatever fragment currently fills the container, or null if there is none.
        return a.getSupportFragmentManager().findFragmentById(R.id.lin_fragment_container);
    }

    private static View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        // With no window there is no layout pass, so the list is measured and laid out at
        // 1000x2000 to create its row views. Only rows that fit in that height exist, and i counts
        // laid-out children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(i);
    }

    private static String rowText(Activity a, int listId, int i) {
        // tv_date holds the row's two-line summary, not just a date.
        return text(row(a, listId, i), R.id.tv_date);
    }

    private static void openRow(Activity a, int listId, int i) {
        // rel_item is the tappable area of a row and opens the detail dialog.
        row(a, listId, i).findViewById(R.id.rel_item).performClick();
    }

    /** Clicks a photo slot, picks Camera or Gallery, and returns the intent the fragment started. */
    private static Intent choose(FragmentActivity a, int slot, int button) {
        a.findViewById(slot).performClick();
        AppRun.clickButton(button);
        // The started intent is only peeked, not removed, so receiveResult can still match it when
        // the result is delivered.
        return shadowOf(a).peekNextStartedActivityForResult().intent;
    }

    /** Width x height of a Base64 JPEG. */
    private static String size(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker; otherwise "not a
        // JPEG" is returned instead of the size. The Bitmap is decoded before the check, and its
        // dimensions are used only for a JPEG.
        return (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? b.getWidth() + "x" + b.getHeight() : "not a JPEG";
    }
}
