/*
 * Robolectric tests for the children's side of case management: listing children, registering one
 * offline, viewing and editing it, and adding and editing its follow-ups. Each test reaches the
 * children list through children(), which reuses the navigation helpers of
 * MotherCaseManagementTest. It fills forms with AppRun helpers and then reads the local tables
 * back through TableChildList and TableChildFollowupList to check exactly what was written.
 * Success dialogs are read and dismissed with ok(). A child registered here is looked up later by
 * its mother's name, so each registering test uses a mother name that the downloaded children do
 * not have.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.idle;
import static com.drarovo.mansi.AppRun.ok;
import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static com.drarovo.mansi.MotherCaseManagementTest.caseManagement;
import static com.drarovo.mansi.MotherCaseManagementTest.choose;
import static com.drarovo.mansi.MotherCaseManagementTest.day;
import static com.drarovo.mansi.MotherCaseManagementTest.details;
import static com.drarovo.mansi.MotherCaseManagementTest.notified;
import static com.drarovo.mansi.MotherCaseManagementTest.pickDate;
import static com.drarovo.mansi.MotherCaseManagementTest.row;
import static com.drarovo.mansi.MotherCaseManagementTest.unchoose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.HighRiskChildFollowUpListActivity;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Case management, high-risk children: list, register offline, details, edit, follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class ChildCaseManagementTest {

    /** Case Management from Home, on its children's tab. */
    static Activity children() throws Exception {
        // On this screen tv_add_child is the tab button that shows the children list, while on the
        // registration form below the same id is the submit button. idle() lets pending work
        // finish so callers can find rows right away.
        Activity cases = caseManagement();
        cases.findViewById(R.id.tv_add_child).performClick();
        idle();
        return cases;
    }

    /**
     * Linear scan of every stored child, returning the first whose mother name equals motherName,
     * or null if none matches. equals is called on the argument, so stored children with a null
     * mother are skipped rather than causing a failure, and the match is case-sensitive.
     */
    static ChildObject stored(Activity a, String motherName) {
        for (ChildObject c : new TableChildList(a).getChildList()) {
            if (motherName.equals(c.getMother())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void childrensTabListsTheDownloadedChildren() throws Exception {
        Activity cases = children();
        View row = row(cases, R.id.rv_child_list, "Baby of Kiran");
        assertEquals("Kiran Devi", text(row, R.id.tv_husband_name));
        assertEquals("Low Birth Weight", text(row, R.id.tv_mother_type));
        assertEquals("Sukurhutu", text(row, R.id.tv_village_name));
        // A downloaded child shows the arrow but not the edit control. A child registered on the
        // device shows lin_edit instead, as checked at the end of the next test.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.lin_edit).getVisibility());
    }

    @Test
    public void registerChildStoresItOfflineAndListsIt() throws Exception {
        Activity cases = children();
        Activity add = AppRun.tap(cases, R.id.rel_add_child);
        assertEquals("Kanke", text(add, R.id.tv_block));
        // These counts come from the downloaded category and volunteer lists and fix the positions
        // chosen below.
        assertEquals(3, ((Spinner) add.findViewById(R.id.spinner_categories)).getCount());
        assertEquals(4, ((Spinner) add.findViewById(R.id.spinner_volunteer)).getCount());
        select(add, R.id.spinner_panchayat, 2);
        select(add, R.id.spinner_village, 1);
        select(add, R.id.spinner_cluster, 1);
        select(add, R.id.spinner_volunteer, 3);
        select(add, R.id.spinner_place, 1);
        select(add, R.id.spinner_categories, 1);
        AppRun.type(add, R.id.et_baby_name, "Baby of Asha");
        AppRun.type(add, R.id.et_mother_name, "Asha Devi");
        AppRun.type(add, R.id.et_father_name, "Raju Munda");
        AppRun.type(add, R.id.et_weight, "2.1");
        AppRun.type(add, R.id.et_place_of_birth, "Kanke CHC");
        AppRun.type(add, R.id.et_other, "Cries weakly");
        add.findViewById(R.id.rb_male).performClick();
        add.findViewById(R.id.rb_pre_term_no).performClick();
        // pickDate returns the Calendar it set, so the expected stored date can be built from it
        // with day() rather than from a fixed string.
        Calendar dob = pickDate(add, R.id.tv_dob, -3);
        Calendar next = pickDate(add, R.id.tv_next_visit_date, 5);
        // choose ticks items in a multi-choice dialog by position. The record stores item ids, not
        // positions: position 1 here becomes symptoms "5", and position 2 of openDialog11 becomes
        // corrective measures "6".
        choose(add, R.id.openDialog, 1);
        choose(add, R.id.openDialog11, 2);
        add.findViewById(R.id.tv_add_child).performClick();
        idle();

        ChildObject c = stored(add, "Asha Devi");
        // Comparing one list against another reports every mismatched field in a single failure.
        // Spinner positions map to stored ids: panchayat 2 becomes "3", village 1 becomes "6",
        // volunteer 3 becomes "104", category 1 becomes "2", and place 1 becomes "Institution".
        // "Not Synced" marks the record as saved only on the device.
        assertEquals(Arrays.asList("1", "1", "1", "3", "2", "6", "104", "Baby of Asha", "Raju Munda", day(dob), "Male",
                        "2.1", "Institution", "Kanke CHC", "No", "2", "5", "6", "Cries weakly", day(next), "1", "Not Synced"),
                Arrays.asList(c.getState(), c.getDistrict(), c.getBlock(), c.getPanchayat(), c.getCluster(), c.getVillage(),
                        c.getVolunteer(), c.getFullname(), c.getFatherName(), c.getDob(), c.getGender(), c.getWeight(),
                        c.getBirthPlace(), c.getPlaceName(), c.getPreTerm(), c.getCategories(), c.getSymptoms(),
                        c.getCorrectiveMeasures(), c.getOther(), c.getNext_visit_date(), c.getCreatedBy(), c.getStatus()));
        // Only the date part of created_at is checked, so the time of day the test runs at does
        // not matter.
        assertTrue(c.getCreated_at().startsWith(day(Calendar.getInstance())));
        assertEquals("Child details added successfully", ok());
        // A successful save closes the form.
        assertTrue(add.isFinishing());

        // A fresh activity from the same intent reloads the list, so finding the row shows the
        // child was persisted and not just added to an adapter in memory.
        Activity again = AppRun.open(cases.getIntent());
        again.findViewById(R.id.tv_add_child).performClick();
        View row = row(again, R.id.rv_child_list, "Baby of Asha");
        assertEquals("Neonatal Sepsis", text(row, R.id.tv_mother_type));
        assertEquals("Chandwe", text(row, R.id.tv_village_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_edit).getVisibility());
    }

    @Test
    public void registerChildRefusesMissingRequiredFields() throws Exception {
        Activity cases = children();
        Activity add = AppRun.tap(cases, R.id.rel_add_child);
        // Validation reports one field per submit, in the order mother name, date of birth, next
        // visit date. Each later toast appears only after the earlier field is filled.
        add.findViewById(R.id.tv_add_child).performClick();
        assertEquals("Please enter mother name", ShadowToast.getTextOfLatestToast());
        AppRun.type(add, R.id.et_mother_name, "Asha Devi");
        add.findViewById(R.id.tv_add_child).performClick();
        assertEquals("Please enter date of birth", ShadowToast.getTextOfLatestToast());
        pickDate(add, R.id.tv_dob, -3);
        add.findViewById(R.id.tv_add_child).performClick();
        assertEquals("Please enter next visit date", ShadowToast.getTextOfLatestToast());
        // A refused form writes nothing and stays open.
        assertNull(stored(add, "Asha Devi"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void childDetailsShowWhatWasStoredAndEditKeepsItQueued() throws Exception {
        Activity cases = children();
        Activity add = AppRun.tap(cases, R.id.rel_add_child);
        AppRun.type(add, R.id.et_baby_name, "Baby of Asha");
        AppRun.type(add, R.id.et_mother_name, "Asha Devi");
        add.findViewById(R.id.rb_female).performClick();
        pickDate(add, R.id.tv_dob, -3);
        pickDate(add, R.id.tv_next_visit_date, 5);
        add.findViewById(R.id.tv_add_child).performClick();
        idle();
        ok();
        Activity again = AppRun.open(cases.getIntent());
        again.findViewById(R.id.tv_add_child).performClick();
        Activity visits = AppRun.tap(again, row(again, R.id.rv_child_list, "Baby of Asha"));
        visits.findViewById(R.id.tv_child_detail).performClick();
        assertEquals("Asha Devi", details().get("Mother Name:"));
        assertEquals("Female", details().get("Gender:"));
        // No village or volunteer was picked, so these values come from the form's default spinner
        // selections stored with the child.
        assertEquals("Pithoria", details().get("Village:"));
        assertEquals("Sunita Devi", details().get("Volunteer:"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_edit).getVisibility());

        // The edit button opens the registration form again, prefilled from the stored record.
        Activity edit = AppRun.tap(visits, dialog.findViewById(R.id.tv_edit));
        assertEquals("Baby of Asha", text(edit, R.id.et_baby_name));
        AppRun.type(edit, R.id.et_baby_name, "Lakshmi");
        select(edit, R.id.spinner_volunteer, 1);
        edit.findViewById(R.id.tv_add_child).performClick();
        idle();
        assertEquals("Child details updated successfully", ok());
        // Counting rows with this mother shows the edit updated the existing record and did not
        // insert a second one.
        int asha = 0;
        for (ChildObject each : new TableChildList(edit).getChildList()) {
            asha += each.getMother().equals("Asha Devi") ? 1 : 0;
        }
        assertEquals(1, asha);
        ChildObject c = stored(edit, "Asha Devi");
        // Volunteer position 1 is stored as "102". The edited record stays "Not Synced", so it
        // remains queued for upload.
        assertEquals(Arrays.asList("Lakshmi", "Female", "102", "Not Synced"),
                Arrays.asList(c.getFullname(), c.getGender(), c.getVolunteer(), c.getStatus()));
    }

    @Test
    public void childFollowupsAreAddedAndEditedNotSynced() throws Exception {
        Activity cases = children();
        Activity visits = AppRun.tap(cases, row(cases, R.id.rv_child_list, "Baby of Kiran"));
        // The downloaded child starts with no follow-ups.
        assertEquals(View.VISIBLE, visits.findViewById(R.id.tv_no_data).getVisibility());
        Activity add = AppRun.tap(visits, R.id.rel_add_child_followup);
        // The first visit date is prefilled from the child's record. It is shown as "05 Nov 2026"
        // but stored as "2026/11/05", as checked below.
        assertEquals("05 Nov 2026", text(add, R.id.tv_first_visit));
        select(add, R.id.spinner_volunteer, 1);
        select(add, R.id.spinner_categories, 1);
        choose(add, R.id.openDialog, 0);
        choose(add, R.id.openDialog1, 1);
        Calendar next = pickDate(add, R.id.tv_follow_up_date, 10);
        AppRun.type(add, R.id.et_other, "Feeding well");
        add.findViewById(R.id.tv_add_followup).performClick();
        idle();
        assertEquals("Child followup details added successfully", ok());
        assertTrue(add.isFinishing());
        // "3" is the child id of the row opened above.
        List<ChildFollowupObject> stored = new TableChildFollowupList(add).getChildFollowupList("3");
        assertEquals(1, stored.size());
        ChildFollowupObject f = stored.get(0);
        // Positions map to ids: volunteer 1 becomes "102", category 1 becomes "2", openDialog
        // position 0 becomes symptoms "4", and openDialog1 position 1 becomes corrective measures
        // "5". visitStatus "running" is the default, because no status was chosen.
        assertEquals(Arrays.asList("3", "102", "2", "4", "5", "running", day(next), "2026/11/05", "Feeding well", "Not Synced"),
                Arrays.asList(f.getChildId(), f.getVolunteerId(), f.getIllnessCategories(), f.getSymptoms(),
                        f.getCorrectiveMeasures(), f.getVisitStatus(), f.getNextVisitDate(), f.getFirstVisit(),
                        f.getOther(), f.getStatus()));
        assertTrue(f.getCreatedAt().startsWith(day(Calendar.getInstance())));

        Activity again = AppRun.open(visits.getIntent());
        idle();
        // The list is read without a manual layout pass; the idle() call before it lets the
        // reopened list fill.
        View item = ((RecyclerView) again.findViewById(R.id.rv_child_followup_list)).getChildAt(0);
        item.findViewById(R.id.tv_details).performClick();
        assertEquals("Neonatal Sepsis", details().get("Problem Diagnosed:"));
        assertEquals("Rinki Kumari", details().get("Saiyaan Sathi:"));
        Activity edit = AppRun.tap(again, ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        assertEquals("Feeding well", text(edit, R.id.et_other));
        // Status position 1 is stored as "cured" and hides the next follow-up section, so the
        // stored next visit date becomes "".
        select(edit, R.id.spinner_visit_status, 1);
        assertEquals(View.GONE, edit.findViewById(R.id.lin_next_followup).getVisibility());
        unchoose(edit, R.id.openDialog);
        edit.findViewById(R.id.tv_add_followup).performClick();
        idle();
        assertEquals("Child followup details updated successfully", ok());
        stored = new TableChildFollowupList(edit).getChildFollowupList("3");
        assertEquals(1, stored.size());
        // Unticking every symptom stores "". created_at keeps its first value, so an edit does not
        // restamp creation time.
        assertEquals(Arrays.asList("102", "2", "", "5", "cured", "", "Feeding well", f.getCreatedAt(), "Not Synced"),
                Arrays.asList(stored.get(0).getVolunteerId(), stored.get(0).getIllnessCategories(), stored.get(0).getSymptoms(),
                        stored.get(0).getCorrectiveMeasures(), stored.get(0).getVisitStatus(), stored.get(0).getNextVisitDate(),
                        stored.get(0).getOther(), stored.get(0).getCreatedAt(), stored.get(0).getStatus()));
    }

    @Test
    public void childSymptomsUncheckedAgainAreNotStored() throws Exception {
        Activity add = AppRun.tap(children(), R.id.rel_add_child);
        AppRun.type(add, R.id.et_mother_name, "Asha Devi");
        pickDate(add, R.id.tv_dob, -3);
        pickDate(add, R.id.tv_next_visit_date, 5);
        choose(add, R.id.openDialog, 1);
        unchoose(add, R.id.openDialog);
        add.findViewById(R.id.tv_add_child).performClick();
        idle();
        // Ticking and then unticking the same item must leave an empty string, not a leftover id
        // or separator.
        assertEquals("", stored(add, "Asha Devi").getSymptoms());
    }

    @Test
    public void followupNotificationShowsItsFollowupOnceAndKeepsUnsyncedOnes() throws Exception {
        Activity cases = children();
        ChildFollowupObject unsynced = new ChildFollowupObject();
        unsynced.setId(2);
        unsynced.setChildId("3");
        // An unsynced follow-up for the same child is stored first. The count function passed to
        // notified lets it check that this local row survives when the notification's follow-up
        // for that child is shown.
        new TableChildFollowupList(cases).insertChildFollowup(List.of(unsynced), "Not Synced");
        notified(cases, HighRiskChildFollowUpListActivity.class, "visit/child-view", "child_visit_list", "Feed every 2 hours",
                id -> new TableChildFollowupList(cases).getChildFollowupList(id).size());
    }
}
