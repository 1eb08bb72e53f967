package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.database.TableAttendance;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.objects.AttendanceSaveLocalObject;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildObject;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Home's sync tile: uploads what was recorded offline (rows written as the Add screens write them), then Get. */
@RunWith(RobolectricTestRunner.class)
public class SynchronizationActivityTest {

    @Test
    public void syncUploadsOfflineRecordsAndGetBringsThemBackSynced() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        new TableMotherList(home).insertMother(List.of(mother()), "not synced");
        ChildObject child = new ChildObject();
        child.setId(1);
        child.setFullname("Baby of Kavita");
        child.setMother("Kavita Munda");
        child.setDob("2024/04/30");
        child.setVillage("1");
        child.setVolunteer("101");
        child.setCreatedBy("2");
        child.setCreated_at("2024/05/06 10:05:00");
        new TableChildList(home).insertChild(List.of(child), "Not Synced");
        AttendanceSaveLocalObject day = new AttendanceSaveLocalObject();
        day.setCheckInTime("2024/05/06 09:15:00");
        day.setCheckOutTime("2024/05/06 17:40:00");
        day.setAttendance_date("06-05-2024");
        new TableAttendance(home).insertAttendance(day, "Not Synced");

        Activity sync = openSync(home);
        assertEquals("1 1 1", text(sync, R.id.tv_mother_count) + " " + text(sync, R.id.tv_child_count)
                + " " + text(sync, R.id.tv_attendance));
        syncThenGet(sync, 2);
        assertEquals("0 0 0", text(sync, R.id.tv_mother_count) + " " + text(sync, R.id.tv_child_count)
                + " " + text(sync, R.id.tv_attendance));

        Map<String, Object> m = AppRun.backend.findOne("mothers", "fullname", "Kavita Munda");
        assertEquals("2 101 1 High Risk Pregnant Woman", m.get("created_by") + " " + m.get("volunteer") + " "
                + m.get("village") + " " + m.get("woman_type"));
        assertEquals("2", AppRun.backend.findOne("children", "fullname", "Baby of Kavita").get("created_by"));
        Map<String, Object> a = AppRun.backend.findOne("attendance", "user_id", "2");
        assertEquals("2024/05/06 17:40:00", a.get("checkOutTime"));

        MotherListObject mother = new TableMotherList(home).getMotherList().get(0);
        child = new TableChildList(home).getChildList().get(0);
        assertEquals("synced " + m.get("id"), mother.getStatus() + " " + mother.getId());
        assertTrue(mother.getThumbImage(), mother.getThumbImage().endsWith("/files/mothers/" + m.get("id") + ".jpg"));
        assertEquals("synced Baby of Kavita", child.getStatus() + " " + child.getFullname());

        // follow-ups can only be added to synced cases: one for each, then Sync and Get again
        MotherFollowupObject mv = new MotherFollowupObject();
        mv.setId(1);
        mv.setMotherId(mother.getId());
        mv.setVolunteer("101");
        mv.setWoman_type(mother.getWomanType());
        mv.setVisitStatus("running");
        mv.setNextVisitDate("2024/05/20");
        mv.setCreated_at("2024/05/07 11:00:00");
        new TableMotherFollowupList(home).insertMotherFollowup(List.of(mv), "Not Synced");
        ChildFollowupObject cv = new ChildFollowupObject();
        cv.setId(1);
        cv.setChildId(String.valueOf(child.getId()));
        cv.setVolunteerId("101");
        cv.setVisitStatus("cured");
        cv.setNextVisitDate("2024/05/21");
        cv.setCreatedAt("2024/05/07 11:30:00");
        new TableChildFollowupList(home).insertChildFollowup(List.of(cv), "Not Synced");

        sync = openSync(home);
        assertEquals("1 1", text(sync, R.id.tv_mother_followup) + " " + text(sync, R.id.tv_child_followup));
        syncThenGet(sync, 3);

        assertEquals("Kavita Munda", AppRun.backend.findOne("mother_visits", "mother_id", mother.getId()).get("mother"));
        assertEquals("Baby of Kavita", AppRun.backend.findOne("child_visits", "child_id", child.getId()).get("child"));
        mv = new TableMotherFollowupList(home).getMotherFollowupList(String.valueOf(mother.getId())).get(0);
        cv = new TableChildFollowupList(home).getChildFollowupList(String.valueOf(child.getId())).get(0);
        assertEquals("synced running synced cured", mv.getStatus() + " " + mv.getVisitStatus() + " "
                + cv.getStatus() + " " + cv.getVisitStatus());
        assertEquals("running", new TableMotherList(home).getMotherList().get(0).getVisitStatus());
    }

    @Test
    public void syncWithTheServerUnreachableShowsTheNetworkError() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        new TableMotherList(home).insertMother(List.of(mother()), "not synced");
        Activity sync = openSync(home);
        // Get would clear the unsynced mother
        assertFalse(sync.findViewById(R.id.tv_get).isClickable());
        AppRun.backend.unreachable(true);
        try {
            click(sync, R.id.tv_sync);
            AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppRun.backend.unreachable(false);
        }
        assertEquals(sync.getString(R.string.response_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(sync, R.id.tv_mother_count));
        assertEquals("not synced", new TableMotherList(home).getMotherList().get(0).getStatus());
        assertTrue(AppRun.backend.received("mother/add").isEmpty());
    }

    /** A mother as the Add screen stores her for the signed-in Sahiyya Sathi (user 2). */
    private static MotherListObject mother() {
        MotherListObject o = new MotherListObject();
        o.setId(1);
        o.setState("1");
        o.setDistrict("1");
        o.setBlock("1");
        o.setVillage("1");
        o.setVolunteer("101");
        o.setFullname("Kavita Munda");
        o.setThumbImage("/9j/4AAQ\n");
        o.setWomanType("High Risk Pregnant Woman");
        o.setLmp("2024/02/01");
        o.setEdd("2024/11/08");
        o.setCreatedBy("2");
        o.setCreated_at("2024/05/06 10:00:00");
        return o;
    }

    private static Activity openSync(Activity home) throws Exception {
        click(home, R.id.lin_sync);
        return AppRun.open(shadowOf(home).getNextStartedActivity());
    }

    private static void syncThenGet(Activity sync, int listDownloads) throws Exception {
        click(sync, R.id.tv_sync);
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "No more data to be synced"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        click(sync, R.id.tv_get);
        // the last list (visit/child-view) has been asked for that many times and its answer handled
        AppRun.waitFor(() -> AppRun.backend.received("visit/child-view").size() == listDownloads && !AppRun.loading());
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isClickable());
        view.performClick();
    }

    @Test
    public void attendanceRefusedOrUnreadableByTheServerIsKeptAndReported() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        AttendanceSaveLocalObject day = new AttendanceSaveLocalObject();
        day.setCheckInTime("2024/05/06 09:15:00");
        day.setCheckOutTime("2024/05/06 17:40:00");
        day.setAttendance_date("06-05-2024");
        new TableAttendance(home).insertAttendance(day, "Not Synced");
        AppRun.backend.on("attendance/add", body -> Backend.reply("status", 0, "msg", "Attendance not saved"));
        Activity sync = openSync(home);
        click(sync, R.id.tv_sync);
        AppRun.waitFor(() -> "Attendance not saved".equals(AppRun.message()));
        assertEquals("1", text(sync, R.id.tv_attendance));

        AppRun.backend.on("attendance/add", body -> Backend.reply("status", "ok"));
        Activity again = openSync(home);
        click(again, R.id.tv_sync);
        AppRun.waitFor(() -> again.getString(R.string.parse_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(again, R.id.tv_attendance));
        assertEquals(1, new TableAttendance(home).getAttendance().size());
    }
}
