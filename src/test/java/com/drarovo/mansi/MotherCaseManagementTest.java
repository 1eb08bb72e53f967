/*
 * Drives the mother case-management screens under Robolectric through AppRun helpers, checking
 * both what the views show and what TableMotherList and TableMotherFollowupList hold afterwards.
 * Every test first signs in, waits for Home's first download and opens Case Management. Small
 * helpers then find list rows by name, pick dates relative to today, tick or untick multi-choice
 * dialogs and read the details dialog into a heading-to-text map. New mothers, edits and
 * follow-ups are checked as local rows marked unsynced. The notification helper also counts
 * requests to the Backend that AppRun serves and later swaps its reply for one the screen cannot
 * read.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.idle;
import static com.drarovo.mansi.AppRun.ok;
import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.MotherFollowUpListActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** Case management, mothers: list, register offline, details, edit, follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class MotherCaseManagementTest {

    /** Signs in, waits for Home's first-run download, opens Case Management from its tile. */
    static Activity caseManagement() throws Exception {
        // downloadedHome returns Home only after its first-run download, and tap clicks the tile
        // and returns the activity it starts, so the mother list is built from the downloaded
        // data.
        return AppRun.tap(AppRun.downloadedHome("bc_ranchi", "bc@123"), R.id.lin_case_management);
    }

    /** The list row whose name (tv_mother_name) is name. */
    static View row(Activity a, int list, String name) {
        // Flushes pending main-looper work so the adapter has bound its rows before they are
        // scanned.
        idle();
        RecyclerView rv = a.findViewById(list);
        // Only rows currently attached as children are searched, so a mother whose row is not laid
        // out is not found; null comes back and callers then fail on it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(text(rv.getChildAt(i), R.id.tv_mother_name))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks a date field and sets its picker to today plus days. */
    static Calendar pickDate(Activity a, int field, int days) {
        Calendar c = Calendar.getInstance();
        // A negative count goes backwards, e.g. -60 gives a date about two months ago; adding to
        // DAY_OF_MONTH rolls over month and year ends.
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based and is handed on unchanged, so the picker is set with the
        // same numbering.
        AppRun.pickDate(a, field, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Returned so the caller can build the expected stored date with day().
        return c;
    }

    /** Clicks a multi-choice field, checks the items at positions, OK. */
    static void choose(Activity a, int field, int... positions) {
        a.findViewById(field).performClick();
        // The choice dialog is taken as the latest dialog shown, so this must run right after the
        // click that opens it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int p : positions) {
            // setItemChecked marks list rows directly; positions index the dialog's item order.
            d.getListView().setItemChecked(p, true);
        }
        // Confirming fills the field's text with the checked labels, e.g. positions 0 and 2 of
        // openDialog give "Severe anaemia,Bleeding during pregnancy".
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Heading -> text of each row the details dialog shows. */
    static Map<String, String> details() {
        LinearLayout ll = ShadowDialog.getLatestDialog().findViewById(R.id.ll_detail);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < ll.getChildCount(); i++) {
            // If a heading appears twice, only its last row's text is kept, since put overwrites.
            rows.put(text(ll.getChildAt(i), R.id.tv_heading), text(ll.getChildAt(i), R.id.tv_details));
        }
        return rows;
    }

    static String day(Calendar c) {
        // Zero-padded year/month/day in Locale.US, the form the stored dates are compared in, so
        // digits stay ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
    }

    static MotherListObject stored(Activity a, String name) {
        // Reads the local mother table directly, bypassing the UI; the first row with exactly that
        // full name wins, and null means none.
        for (MotherListObject m : new TableMotherList(a).getMotherList()) {
            if (name.equals(m.getFullname())) {
                return m;
            }
        }
        return null;
    }

    /** Registers a mother with a name, a husband and a next visit date. */
    static void register(Activity cases, String name) throws Exception {
        Activity add = AppRun.tap(cases, R.id.rel_add_mother);
        // Fills only the name and next visit date, which the form requires before saving, plus a
        // husband name; the success message is left for the caller to read with ok().
        AppRun.type(add, R.id.et_name, name);
        AppRun.type(add, R.id.et_husband_name, "Anil Oraon");
        pickDate(add, R.id.tv_next_visit_date, 7);
        add.findViewById(R.id.tv_add_mother).performClick();
        // Lets the save and its message run before the caller looks at the table.
        idle();
    }

    @Test
    public void mothersTabListsTheDownloadedMothers() throws Exception {
        Activity cases = caseManagement();
        View row = row(cases, R.id.rv_mother_list, "Savitri Devi");
        assertEquals("Ramesh Mahto", text(row, R.id.tv_husband_name));
        assertEquals("High Risk Pregnant Woman", text(row, R.id.tv_mother_type));
        assertEquals("Kumhar Toli", text(row, R.id.tv_village_name));
        // Downloaded rows show the arrow icon but no edit control; only a locally registered row
        // gets lin_edit, as the next test checks.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.lin_edit).getVisibility());
    }

    @Test
    public void registerMotherStoresHerOfflineAndListsHer() throws Exception {
        Activity cases = caseManagement();
        Activity add = AppRun.tap(cases, R.id.rel_add_mother);
        assertEquals("Jharkhand", text(add, R.id.tv_state));
        assertEquals("Ranchi", text(add, R.id.tv_district));
        assertEquals("Kanke", text(add, R.id.tv_block));
        assertEquals(3, ((Spinner) add.findViewById(R.id.spinner_panchayat)).getCount());
        assertEquals(2, ((Spinner) add.findViewById(R.id.spinner_cluster)).getCount());
        assertEquals(4, ((Spinner) add.findViewById(R.id.spinner_volunteer)).getCount());
        assertEquals(4, ((Spinner) add.findViewById(R.id.spinner_caste)).getCount());
        select(add, R.id.spinner_panchayat, 1);
        // The village spinner is read only after a panchayat is chosen, because that choice is
        // what leaves it with 2 entries.
        assertEquals(2, ((Spinner) add.findViewById(R.id.spinner_village)).getCount());
        select(add, R.id.spinner_village, 1);
        select(add, R.id.spinner_cluster, 1);
        select(add, R.id.spinner_volunteer, 2);
        select(add, R.id.spinner_caste, 3);
        // With the default woman type the delivery-date row shows; choosing type 1 swaps it for
        // the expected-delivery row.
        assertEquals(View.VISIBLE, add.findViewById(R.id.lin_dod).getVisibility());
        select(add, R.id.spinner_woman_type, 1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.lin_edd).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.lin_dod).getVisibility());
        AppRun.type(add, R.id.et_name, "Meena Kumari");
        AppRun.type(add, R.id.et_husband_name, "Anil Oraon");
        AppRun.type(add, R.id.et_other_symptoms, "Headache");
        // The LMP is picked 60 days back; the form derives the EDD from it.
        Calendar lmp = pickDate(add, R.id.tv_lmp, -60);
        Calendar next = pickDate(add, R.id.tv_next_visit_date, 7);
        choose(add, R.id.openDialog, 0, 2);
        choose(add, R.id.openDialog1, 1);
        assertEquals("Severe anaemia,Bleeding during pregnancy", text(add, R.id.tv_symptoms));
        add.findViewById(R.id.tv_add_mother).performClick();
        idle();

        MotherListObject m = stored(add, "Meena Kumari");
        // Expected EDD is LMP plus nine months and seven days: an LMP picked 60 days ago gives a
        // due date nine months and seven days after that day, formatted by day().
        lmp.add(Calendar.MONTH, 9);
        lmp.add(Calendar.DAY_OF_MONTH, 7);
        // Spinner choices are stored as ids rather than labels; comparing one list prints all ten
        // fields when any of them differs.
        assertEquals(Arrays.asList("1", "1", "1", "2", "2", "4", "103", "4", "High Risk Pregnant Woman", day(next)),
                Arrays.asList(m.getState(), m.getDistrict(), m.getBlock(), m.getPanchayat(), m.getCluster(),
                        m.getVillage(), m.getVolunteer(), m.getCaste(), m.getWomanType(), m.getNext_visit_date()));
        assertEquals(day(lmp), m.getEdd());
        // Only the EDD is kept for this woman type, so the hidden delivery date is stored empty.
        assertEquals("", m.getDod());
        // Checked items are saved as comma-joined ids ("11,13" for positions 0 and 2), while the
        // screen shows their names.
        assertEquals("11,13", m.getSymptoms());
        assertEquals("11", m.getCorrectiveMeasures());
        assertEquals("Headache", m.getOther_symptoms());
        // The row is marked "not synced" and stamped with today's date, so it was only written
        // locally.
        assertEquals("1", m.getCreatedBy());
        assertEquals("not synced", m.getStatus());
        assertTrue(m.getCreated_at().startsWith(day(Calendar.getInstance())));
        assertEquals("Mother details added successfully", ok());
        assertTrue(add.isFinishing());

        // Reopening from the same Intent rebuilds the list, so it reads the new table row.
        Activity again = AppRun.open(cases.getIntent());
        View row = row(again, R.id.rv_mother_list, "Meena Kumari");
        assertEquals("Gagi", text(row, R.id.tv_village_name));
        // The new local row gets the edit control, while the downloaded mother's row keeps its
        // arrow.
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_edit).getVisibility());
        assertEquals(View.VISIBLE, row(again, R.id.rv_mother_list, "Savitri Devi").findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void registerMotherRefusesMissingRequiredFields() throws Exception {
        Activity cases = caseManagement();
        Activity add = AppRun.tap(cases, R.id.rel_add_mother);
        // The empty form is refused on the name first; once a name is typed, the next visit date
        // check fires.
        add.findViewById(R.id.tv_add_mother).performClick();
        assertEquals("Please enter full name of mother", ShadowToast.getTextOfLatestToast());
        AppRun.type(add, R.id.et_name, "Meena Kumari");
        add.findViewById(R.id.tv_add_mother).performClick();
        assertEquals("Please enter next visit date", ShadowToast.getTextOfLatestToast());
        // Neither refused submit wrote a row or closed the form.
        assertNull(stored(add, "Meena Kumari"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void motherDetailsShowWhatWasStoredAndEditKeepsHerQueued() throws Exception {
        Activity cases = caseManagement();
        MotherListObject tenth = new MotherListObject();
        tenth.setId(10);
        // A row with id 10 is stored first, so the assertion below shows that the new mother takes
        // the next id, 11.
        new TableMotherList(cases).insertMother(List.of(tenth), "not synced");
        register(cases, "Meena Kumari");
        ok();
        int id = stored(cases, "Meena Kumari").getId();
        assertEquals(11, id);
        Activity again = AppRun.open(cases.getIntent());
        // Tapping her row opens the follow-up list screen, whose tv_mother_detail opens the dialog
        // that details() reads.
        Activity visits = AppRun.tap(again, row(again, R.id.rv_mother_list, "Meena Kumari"));
        visits.findViewById(R.id.tv_mother_detail).performClick();
        Map<String, String> shown = details();
        assertEquals("Meena Kumari", shown.get("Name:"));
        assertEquals("Anil Oraon", shown.get("Husband Name:"));
        // Village, Sahiyya and caste were left at the form's defaults by register(), and the
        // dialog shows them as names, not ids.
        assertEquals("Pithoria", shown.get("Village:"));
        assertEquals("Sunita Devi", shown.get("Saiyaan Sathi:"));
        assertEquals("General", shown.get("Caste:"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_edit).getVisibility());

        Activity edit = AppRun.tap(visits, dialog.findViewById(R.id.tv_edit));
        assertEquals("Meena Kumari", text(edit, R.id.et_name));
        // The same form opens filled in, with its button relabelled for an update.
        assertEquals("Update Mother Details", text(edit, R.id.tv_add_mother));
        AppRun.type(edit, R.id.et_name, "Meena Devi");
        select(edit, R.id.spinner_volunteer, 1);
        // Woman type 0 brings back the delivery-date field, which is then set two days back.
        select(edit, R.id.spinner_woman_type, 0);
        Calendar dod = pickDate(edit, R.id.tv_dod, -2);
        edit.findViewById(R.id.tv_add_mother).performClick();
        idle();
        assertEquals("Mother details updated successfully", ok());
        // The edit overwrote the row under the same id instead of adding one, and the status stays
        // "not synced".
        assertNull(stored(edit, "Meena Kumari"));
        MotherListObject m = stored(edit, "Meena Devi");
        assertEquals(id, (int) m.getId());
        assertEquals(Arrays.asList("102", "High Risk Mother", day(dod), "not synced"),
                Arrays.asList(m.getVolunteer(), m.getWomanType(), m.getDod(), m.getStatus()));
    }

    @Test
    public void motherFollowupsAreAddedAndEditedNotSynced() throws Exception {
        Activity cases = caseManagement();
        Activity visits = AppRun.tap(cases, row(cases, R.id.rv_mother_list, "Savitri Devi"));
        // The downloaded mother starts with no stored follow-ups, so the empty-state text shows.
        assertEquals(View.VISIBLE, visits.findViewById(R.id.tv_no_data).getVisibility());
        Activity add = AppRun.tap(visits, R.id.rel_add_followup);
        // First visit and woman type are prefilled from her record; the first visit is shown as dd
        // MMM yyyy but stored as yyyy/MM/dd, as checked below.
        assertEquals("20 Nov 2026", text(add, R.id.tv_first_visit));
        assertEquals("High Risk Pregnant Woman", ((Spinner) add.findViewById(R.id.spinner_woman_type)).getSelectedItem());
        // For a pregnant woman the outcome row shows and the delivery place row stays hidden.
        assertEquals(View.VISIBLE, add.findViewById(R.id.lin_pregnancy_outcome).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.lin_delivery_place).getVisibility());
        select(add, R.id.spinner_volunteer, 1);
        AppRun.type(add, R.id.et_pregnancy_outcome, "Ongoing");
        choose(add, R.id.openDialog, 1);
        choose(add, R.id.openDialog1, 0, 3);
        Calendar next = pickDate(add, R.id.tv_follow_up_date, 14);
        add.findViewById(R.id.tv_add_followup).performClick();
        idle();
        assertEquals("Mother followup details added successfully", ok());
        assertTrue(add.isFinishing());
        // Read for mother id "3", the id under which this follow-up for the tapped mother is
        // stored.
        List<MotherFollowupObject> stored = new TableMotherFollowupList(add).getMotherFollowupList("3");
        assertEquals(1, stored.size());
        MotherFollowupObject f = stored.get(0);
        // A new follow-up is "running", carries the picked next date and is marked "Not Synced",
        // capitalised unlike the mothers' "not synced".
        assertEquals(Arrays.asList("102", "High Risk Pregnant Woman", "Ongoing", "12", "10,13", "running", day(next),
                        "2026/11/20", "Not Synced"),
                Arrays.asList(f.getVolunteer(), f.getWoman_type(), f.getPregnancyOutcome(), f.getSymptoms(),
                        f.getCorrectiveMeasures(), f.getVisitStatus(), f.getNextVisitDate(), f.getFirstVisit(), f.getStatus()));
        assertTrue(f.getCreated_at().startsWith(day(Calendar.getInstance())));

        Activity again = AppRun.open(visits.getIntent());
        idle();
        View item = ((RecyclerView) again.findViewById(R.id.rv_mother_followup)).getChildAt(0);
        // Default-locale day format, the same one the list row uses for both of its dates.
        SimpleDateFormat shownDay = new SimpleDateFormat("dd MMM yyyy");
        assertEquals("Visit Date: " + shownDay.format(new Date()) + "\n\nNext Visit Date: " + shownDay.format(next.getTime()),
                text(item, R.id.tv_date));
        item.findViewById(R.id.tv_details).performClick();
        assertEquals("Rinki Kumari", details().get("Saiyaan Sathi:"));
        assertEquals("Ongoing", details().get("Pregnancy Outcome:"));
        Activity edit = AppRun.tap(again, ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        assertEquals("Ongoing", text(edit, R.id.et_pregnancy_outcome));
        // Visit status position 1, stored as "cured", hides the next follow-up section, so the
        // saved next visit date becomes empty.
        select(edit, R.id.spinner_visit_status, 1);
        assertEquals(View.GONE, edit.findViewById(R.id.lin_next_followup).getVisibility());
        AppRun.type(edit, R.id.et_other, "Delivered safely");
        edit.findViewById(R.id.tv_add_followup).performClick();
        idle();
        assertEquals("Mother followup details updated successfully", ok());
        stored = new TableMotherFollowupList(edit).getMotherFollowupList("3");
        assertEquals(1, stored.size());
        // The edit keeps a single row, keeps the original created_at and leaves the row "Not
        // Synced".
        assertEquals(Arrays.asList("102", "12", "10,13", "cured", "", "Delivered safely", f.getCreated_at(), "Not Synced"),
                Arrays.asList(stored.get(0).getVolunteer(), stored.get(0).getSymptoms(), stored.get(0).getCorrectiveMeasures(),
                        stored.get(0).getVisitStatus(), stored.get(0).getNextVisitDate(), stored.get(0).getOther(),
                        stored.get(0).getCreated_at(), stored.get(0).getStatus()));
    }

    @Test
    public void editMotherStoresClearedChoicesOnceWhenSubmittedAgain() throws Exception {
        Activity cases = caseManagement();
        Activity add = AppRun.tap(cases, R.id.rel_add_mother);
        AppRun.type(add, R.id.et_name, "Meena Kumari");
        pickDate(add, R.id.tv_next_visit_date, 7);
        choose(add, R.id.openDialog, 0, 2);
        choose(add, R.id.openDialog1, 1);
        add.findViewById(R.id.tv_add_mother).performClick();
        idle();
        ok();
        Activity again = AppRun.open(cases.getIntent());
        // Opens the edit form from the row's own edit control rather than through the details
        // dialog.
        Activity edit = AppRun.tap(again, row(again, R.id.rv_mother_list, "Meena Kumari").findViewById(R.id.lin_edit));
        // Clears the symptoms by tapping each checked item.
        unchoose(edit, R.id.openDialog);
        edit.findViewById(R.id.openDialog1).performClick();
        // The corrective-measures dialog is closed with its neutral button; the last assertion
        // expects that field to end up empty.
        AppRun.clickButton(DialogInterface.BUTTON_NEUTRAL);
        for (int i = 0; i < 2; i++) { // the message left with back, then submitted again
            edit.findViewById(R.id.tv_add_mother).performClick();
            idle();
            // Back dismisses the result message without pressing its button, so the form stays
            // open and the second pass submits the same edit again.
            ShadowDialog.getLatestDialog().onBackPressed();
        }
        int meena = 0;
        for (MotherListObject m : new TableMotherList(edit).getMotherList()) {
            // Counting by name makes a second submit that inserted instead of updating show up as
            // 2.
            meena += "Meena Kumari".equals(m.getFullname()) ? 1 : 0;
        }
        assertEquals(1, meena);
        // Both choice fields are stored as empty strings, replacing the earlier "11,13" and "11".
        assertEquals(Arrays.asList("", ""), Arrays.asList(stored(edit, "Meena Kumari").getSymptoms(),
                stored(edit, "Meena Kumari").getCorrectiveMeasures()));
    }

    @Test
    public void followupNotificationShowsItsFollowupOnceAndKeepsUnsyncedOnes() throws Exception {
        Activity cases = caseManagement();
        MotherFollowupObject unsynced = new MotherFollowupObject();
        // An unsynced follow-up of mother 3 is stored first; notified() checks that it survives
        // the notification's refresh.
        unsynced.setId(2);
        unsynced.setMotherId(3);
        new TableMotherFollowupList(cases).insertMotherFollowup(List.of(unsynced), "Not Synced");
        // The lambda counts stored follow-ups for a mother id, which lets notified() check the
        // table.
        notified(cases, MotherFollowUpListActivity.class, "visit/mother-view", "mother_visit_list", "Rest and IFA",
                id -> new TableMotherFollowupList(cases).getMotherFollowupList(id).size());
    }

    /** Clicks a multi-choice field, unchecks each checked item as a user would, OK. */
    static void unchoose(Activity a, int field) {
        a.findViewById(field).performClick();
        // Lets the dialog's list bind its checked state before it is read.
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.isItemChecked(i)) {
                // performItemClick goes through the list's click handling as a tap would, unlike
                // setItemChecked in choose(), so the dialog records each uncheck.
                list.performItemClick(null, i, i);
            }
        }
        AppRun.clickButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Opens the screen as a notification naming follow-up 1 of case 1 does: it shows that follow-up, fetched once,
     * keeps the unsynced follow-up of case 3, and tells of a reply it cannot read, keeping the follow-ups.
     */
    static void notified(Activity cases, Class<? extends Activity> screen, String path, String list,
                         String recommendation, Function<String, Integer> followups) throws Exception {
        // Every extra is passed as a string, including the "true" flag.
        Intent notified = new Intent(cases, screen).putExtra("isFromNotification", "true")
                .putExtra("id", "1").putExtra("followup_id", "1");
        // setup() takes the activity through create, start, resume and visible in one call.
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, notified).setup();
        // The count given to answered is a running total for the path within a test (the MPR tests
        // pass 1, then 2, then 3), so this waits for its second request.
        AppRun.answered(path, 2);
        // The notified follow-up's details dialog opens without a tap.
        assertEquals(recommendation, details().get("Recommendation:"));
        assertEquals(1, (int) followups.apply("3"));
        // Pausing and resuming must not fetch again: the running total for the path stays at 2.
        shown.pause().resume();
        AppRun.answered(path, 2);
        assertEquals(2, AppRun.backend.received(path).size());

        // From here on the path answers with its list field set to "none", which the screen cannot
        // parse.
        AppRun.backend.on(path, body -> Backend.reply(list, "none"));
        // Reopening from the notification intent makes the third request.
        AppRun.open(notified);
        AppRun.answered(path, 3);
        assertEquals(cases.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
        // The follow-up stored for case 1 is kept even though the refresh failed.
        assertEquals(1, (int) followups.apply("1"));
    }
}
