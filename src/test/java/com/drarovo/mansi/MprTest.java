/*
 * Drives MPRActivity and the MPR list screen under Robolectric, checking what each submit sends to
 * the Backend that AppRun serves and what that backend then holds. The header must go first:
 * submitHeader saves it and waits for the master list to be read again, which reveals the detail
 * section and stores the MPR id in Prefs that later detail rows carry. List tests seed backend
 * rows with held(), filter them for March 2019, and then edit through the list, checking that the
 * held row is changed rather than a second one added. The download test writes CSV sheets to
 * external storage and checks the view intent that the screen starts.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.answered;
import static com.drarovo.mansi.AppRun.backend;
import static com.drarovo.mansi.AppRun.message;
import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.MPRActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Monthly progress report: header, per-Sahiyya MPR, outcome indicators, narratives; list, edit, download. */
@RunWith(RobolectricTestRunner.class)
public class MprTest {

    @Test
    public void headerIsCheckedSubmittedAndEditedInPlace() throws Exception {
        MPRActivity mpr = openMpr();
        assertEquals(View.VISIBLE, mpr.findViewById(R.id.lin_common_part).getVisibility());
        // An empty header is refused at its first missing field before any request is sent.
        mpr.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter total villages", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("mpr/add-mpr").isEmpty());

        submitHeader(mpr);
        Map<String, Object> header = backend.table("mpr_headers").get(0);
        // The id under which the backend holds the header is the one the app saves as the MPR id.
        assertEquals(header.get("id"), new Prefs(mpr).getMPRId());
        // Month and year are sent as their labels, not spinner positions.
        assertEquals("March", header.get("reporting_month"));
        assertEquals("2019", header.get("reporting_year"));
        // After saving, the header turns into read-only text prefixed by ": ", and the detail
        // section appears.
        assertEquals(View.VISIBLE, mpr.findViewById(R.id.lin_add_detail).getVisibility());
        assertEquals(": 12", text(mpr, R.id.tv_total_village));
        assertEquals(": Block Coordinator", text(mpr, R.id.tv_designation_show));

        // The edit icon loads the saved values back into the fields.
        mpr.findViewById(R.id.iv_edit_mpr).performClick();
        assertEquals("12", text(mpr, R.id.et_total_villages));
        AppRun.type(mpr, R.id.et_reported_villages, "11");
        mpr.findViewById(R.id.tv_submit).performClick();
        // Third master-list read: one when the screen opens, one after the first submit, and one
        // after this edit.
        answered("mpr/mpr-master-list", 3);
        assertEquals(1, backend.table("mpr_headers").size());
        // header is the map fetched before the edit, so this passes only if the held row itself
        // changed; the size check rules out a second row.
        assertEquals("11", header.get("reported_village"));
        assertEquals(": 11", text(mpr, R.id.tv_reported_village));
    }

    @Test
    public void sahiyyaMprIsSentForTheChosenVolunteerAndCleared() throws Exception {
        MPRActivity mpr = openMpr();
        submitHeader(mpr);
        // The chosen Sahiyya goes out as volunteer id "102".
        select(mpr, R.id.spinner_volunteer, "Rinki Kumari");
        AppRun.type(mpr, R.id.et_pregnant_woman_registered, "7");
        AppRun.type(mpr, R.id.et_no_live_birth, "5");
        mpr.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/add-mpr-details", 1);
        Map<String, Object> row = backend.table("mpr_details").get(0);
        assertEquals(String.valueOf(new Prefs(mpr).getMPRId()), row.get("mpr_id"));
        assertEquals("102", row.get("volunteer_id"));
        assertEquals("March", row.get("reporting_month"));
        assertEquals("7", row.get("total_pregnant_women"));
        assertEquals("5", row.get("live_birth"));
        // The still-birth field was left blank and is sent as "0".
        assertEquals("0", row.get("still_birth"));
        // A successful save clears the fields and shows a message, ready for the next Sahiyya's
        // entry.
        assertEquals("", text(mpr, R.id.et_pregnant_woman_registered));
        assertEquals("MPR of the Sahiyya saved successfully", message());
    }

    @Test
    public void outcomeIndicatorsAreSentForTheirMonth() throws Exception {
        MPRActivity mpr = openMpr();
        submitHeader(mpr);
        // fourth switches the form to the outcome-indicator section.
        mpr.findViewById(R.id.fourth).performClick();
        select(mpr, R.id.spinner_month_pregnancy_outcome, "March");
        select(mpr, R.id.spinner_year_pregnancy_outcome, "2019");
        AppRun.type(mpr, R.id.et_pregnant_woman_counselled_this_month, "9");
        AppRun.type(mpr, R.id.et_newborn_high_risk_survived_post_natal_42, "2");
        mpr.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/outcome-indicator", 1);
        Map<String, Object> row = backend.table("mpr_outcomes").get(0);
        assertEquals("March", row.get("reporting_month"));
        assertEquals("2019", row.get("reporting_year"));
        assertEquals("1", row.get("block_id"));
        // Field names differ from view names, e.g. et_pregnant_woman_counselled_this_month is sent
        // as counselled_vhnd_m.
        assertEquals("9", row.get("counselled_vhnd_m"));
        assertEquals("2", row.get("survived_m"));
        assertEquals("", text(mpr, R.id.et_pregnant_woman_counselled_this_month));
        assertEquals("Saved successfully", message());
    }

    @Test
    public void monthlyNarrativeIsSentForItsMonth() throws Exception {
        MPRActivity mpr = openMpr();
        submitHeader(mpr);
        // fifth switches the form to the narrative section.
        mpr.findViewById(R.id.fifth).performClick();
        select(mpr, R.id.spinner_month_narrative, "March");
        select(mpr, R.id.spinner_year_narrative, "2019");
        select(mpr, R.id.spinner_activity_name, "Block Meeting");
        AppRun.type(mpr, R.id.et_number_covered, "25");
        AppRun.type(mpr, R.id.et_going_well, "Good turnout");
        mpr.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/monthly-narrative-report", 1);
        Map<String, Object> row = backend.table("mpr_narratives").get(0);
        assertEquals("March", row.get("reporting_month"));
        // The activity is sent by its label.
        assertEquals("Block Meeting", row.get("name_of_activity"));
        assertEquals("25", row.get("number_covered"));
        assertEquals("Good turnout", row.get("what_going"));
        assertEquals("", text(mpr, R.id.et_number_covered));
        assertEquals("Saved successfully", message());
    }

    @Test
    public void sahiyyaMprIsFilteredShownAndEdited() throws Exception {
        Activity list = openList("MPR");
        // Seeded before filtering, so the filter request has a matching record.
        held("mpr_details", "mpr_id", 1, "volunteer_id", "102", "total_pregnant_women", "7");
        list.findViewById(R.id.tv_submit_mpr_list_details).performClick();
        // Without a Sahiyya the filter is refused locally and sends nothing.
        assertEquals("Please select a sahiyya", message());
        assertTrue(backend.received("mpr/mpr-filter").isEmpty());

        select(list, R.id.spinner_volunteer, "Rinki Kumari");
        list.findViewById(R.id.tv_submit_mpr_list_details).performClick();
        answered("mpr/mpr-filter", 1);
        LinearLayout lin = list.findViewById(R.id.lin_mpr);
        // Child 1 of lin_mpr carries the total pregnant women count.
        assertEquals("7", text(lin.getChildAt(1), R.id.tv_details));

        // The edit icon opens an edit screen filled from the shown record.
        Activity edit = AppRun.tap(list, R.id.iv_edit_mpr);
        assertEquals("7", text(edit, R.id.et_pregnant_woman_registered));
        AppRun.type(edit, R.id.et_pregnant_woman_registered, "8");
        edit.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/edit-mpr-details", 1);
        // The edit screen closes after saving, and the held row is changed in place, so the table
        // still has one row.
        assertTrue(edit.isFinishing());
        assertEquals("8", backend.table("mpr_details").get(0).get("total_pregnant_women"));
        assertEquals(1, backend.table("mpr_details").size());
    }

    @Test
    public void outcomeIndicatorsAreListedShownAndEdited() throws Exception {
        Activity list = openList("Outcome Indicator");
        // created_at is given as yyyy-MM-dd HH:mm:ss, and the list shows only its day as "20 Mar
        // 2019".
        held("mpr_outcomes", "created_at", "2019-03-20 10:15:00", "counselled_vhnd_m", "4");
        list.findViewById(R.id.tv_submit_mpr_list_details).performClick();
        answered("mpr/outcome-indicator-view", 1);
        View item = item(list);
        assertEquals("20 Mar 2019", text(item, R.id.tv_date));

        // Tapping the item opens a details dialog, whose first row is the counselled count.
        item.findViewById(R.id.rel_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout details = dialog.findViewById(R.id.ll_detail);
        assertEquals("4", text(details.getChildAt(0), R.id.tv_details));
        Activity edit = AppRun.tap(list, dialog.findViewById(R.id.tv_edit));
        assertEquals("4", text(edit, R.id.et_pregnant_woman_counselled_this_month));
        AppRun.type(edit, R.id.et_pregnant_woman_counselled_this_month, "6");
        edit.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/edit-outcome-indicator", 1);
        assertTrue(edit.isFinishing());
        Map<String, Object> row = backend.table("mpr_outcomes").get(0);
        assertEquals("6", row.get("counselled_vhnd_m"));
        // Fields that were not edited, such as the month, are still held.
        assertEquals("March", row.get("reporting_month"));
    }

    @Test
    public void narrativesAreListedAndEdited() throws Exception {
        Activity list = openList("Monthly Narrative");
        held("mpr_narratives", "name_of_activity", "Block Meeting", "number_covered", "25", "what_going", "Good turnout");
        list.findViewById(R.id.tv_submit_mpr_list_details).performClick();
        answered("mpr/monthly-narrative-report-view", 1);
        View item = item(list);
        assertEquals("Block Meeting", text(item, R.id.tv_name_of_activity));
        assertEquals("Good turnout", text(item, R.id.tv_going_well));

        // Narrative items carry their edit control on the row itself rather than in a dialog.
        Activity edit = AppRun.tap(list, item.findViewById(R.id.tv_edit));
        assertEquals("25", text(edit, R.id.et_number_covered));
        AppRun.type(edit, R.id.et_number_covered, "30");
        edit.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/edit-monthly-narrative-report", 1);
        assertTrue(edit.isFinishing());
        Map<String, Object> row = backend.table("mpr_narratives").get(0);
        assertEquals("30", row.get("number_covered"));
        assertEquals("Block Meeting", row.get("name_of_activity"));
    }

    @Test
    public void sheetsAreMadeFromHeldRecordsDownloadedAndOpened() throws Exception {
        Activity list = openList("MPR");
        // Storage permissions are granted first, so the download can write without a prompt.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        held("mpr_details", "mpr_id", 1, "volunteer_id", "102", "total_pregnant_women", "7");
        held("mpr_outcomes", "created_at", "2019-03-20 10:15:00", "counselled_vhnd_m", "4");
        held("mpr_narratives", "name_of_activity", "Block Meeting", "what_going", "Good turnout");

        // This Sahiyya has no held record, so the first download reports "No document found".
        select(list, R.id.spinner_volunteer, "Phulmani Oraon");
        list.findViewById(R.id.tv_download).performClick();
        answered("mpr/file", 1);
        assertEquals("No document found", message());

        select(list, R.id.spinner_volunteer, "Rinki Kumari");
        // Each entry gives the list type, the file endpoint, the expected file name and a value
        // the CSV must contain; names carry month and year, and the MPR sheet adds volunteer id
        // 102.
        String[][] sheets = {{"MPR", "mpr/file", "MPR_March_2019_102.csv", "\"7\""},
                {"Outcome Indicator", "mpr/outcome-indicator-file", "Outcome_Indicator_March_2019.csv", "\"4\""},
                {"Monthly Narrative", "mpr/monthly-narrative-report-file", "Monthly_Narrative_March_2019.csv", "Good turnout"}};
        for (String[] sheet : sheets) {
            select(list, R.id.spinner_list_type, sheet[0]);
            list.findViewById(R.id.tv_download).performClick();
            // Keeps checking until the completion message appears, then confirms it to open the
            // file.
            AppRun.waitFor(() -> "Download Complete. Click ok to open document".equals(message()));
            AppRun.clickButton(AlertDialog.BUTTON_POSITIVE);
            AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
            // The started intent carries the view intent as EXTRA_INTENT, wrapping it as a chooser
            // does.
            Intent view = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            File file = new File(new File(Environment.getExternalStorageDirectory(), "Mansi Downloads"), sheet[2]);
            assertEquals(Uri.fromFile(file), view.getData());
            assertEquals("application/xls", view.getType());
            String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Values are written quoted, so the quotes in the expected text check both the value
            // and its quoting; the CSV itself is the failure message.
            assertTrue(csv, csv.contains(sheet[3]) && csv.contains("\"March\""));
        }
        // Index 1 is the second mpr/file request, made for the chosen Sahiyya after the empty
        // attempt.
        assertEquals("102", backend.received("mpr/file").get(1).get("volunteer_id"));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in as the Block Coordinator, waits for Home's first download, opens MPR from its tile. */
    private static MPRActivity openMpr() throws Exception {
        MPRActivity mpr = (MPRActivity) AppRun.tap(AppRun.downloadedHome("bc_ranchi", "bc@123"), R.id.lin_mpr);
        // Waits for the first master-list read so the header form is ready to use.
        answered("mpr/mpr-master-list", 1);
        return mpr;
    }

    /** Opens the MPR list from MPR's list icon, for March 2019 and the list type given. */
    private static Activity openList(String type) throws Exception {
        MPRActivity mpr = openMpr();
        Activity list = AppRun.tap(mpr, R.id.iv_list);
        select(list, R.id.spinner_month_mpr_list, "March");
        select(list, R.id.spinner_year_mpr_list, "2019");
        select(list, R.id.spinner_list_type, type);
        return list;
    }

    /** A record the stand-in holds for block 1, March 2019 (as it stores what the app sends). */
    private static void held(String table, Object... pairs) {
        // Backend.reply turns alternating keys and values into a map.
        Map<String, Object> row = Backend.reply(pairs);
        // The defaults are added after the pairs, so they win on any shared key; e.g.
        // held("mpr_details", "mpr_id", 1, ...) yields mpr_id 1 plus user 1, block 1, March and
        // 2019, matching openList's filter.
        row.putAll(Backend.reply("user_id", "1", "block_id", "1", "reporting_month", "March", "reporting_year", "2019"));
        backend.insert(table, row);
    }

    /** The first row of the list's RecyclerView, laid out. */
    private static View item(Activity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.mpr_list);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create its child
        // views, without which getChildAt(0) could return null.
        int exactly = View.MeasureSpec.EXACTLY;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    /** Fills the header for March 2019 and submits it; waits for the master list to be read again. */
    private static void submitHeader(MPRActivity mpr) throws Exception {
        select(mpr, R.id.spinner_month, "March");
        select(mpr, R.id.spinner_year, "2019");
        AppRun.type(mpr, R.id.et_total_villages, "12");
        AppRun.type(mpr, R.id.et_reported_villages, "10");
        AppRun.type(mpr, R.id.et_total_sahiyya, "4");
        AppRun.type(mpr, R.id.et_sahiyyan_reported, "3");
        mpr.findViewById(R.id.tv_submit).performClick();
        // Second master-list read, triggered by this submit after the first one in openMpr.
        answered("mpr/mpr-master-list", 2);
    }

    @Test
    public void sahiyyaMprWithAnUnreadableReplyIsKept() throws Exception {
        MPRActivity mpr = openMpr();
        submitHeader(mpr);
        // A reply with only a status field cannot be read as a detail-save result.
        backend.on("mpr/add-mpr-details", body -> Backend.reply("status", "ok"));
        AppRun.type(mpr, R.id.et_pregnant_woman_registered, "7");
        mpr.findViewById(R.id.tv_submit_mpr).performClick();
        answered("mpr/add-mpr-details", 1);
        assertEquals(mpr.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
        // Unlike a successful save, the typed value is kept, so it can be sent again.
        assertEquals("7", text(mpr, R.id.et_pregnant_woman_registered));
    }
}
