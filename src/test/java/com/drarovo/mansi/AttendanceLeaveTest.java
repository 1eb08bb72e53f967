package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.pickDate;
import static com.drarovo.mansi.AppRun.text;
import static com.drarovo.mansi.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.activities.AttendanceActivity;
import com.drarovo.mansi.activities.LeaveActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.database.TableAttendance;
import com.drarovo.mansi.objects.AttendanceSaveLocalObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Attendance (check in, check out, a month's list) and leave (balance, list, details, apply) as Sahiyya Sathi. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceLeaveTest {

    @Test
    public void checkInThenCheckOutAreKeptAndShown() throws Exception {
        // Check-in is stored locally first. The row has today's date as dd-MM-yyyy, a check-in
        // time starting with today's yyyy/MM/dd, an empty check-out and the status Not Synced, and
        // the check-in button is disabled.
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        Activity a = tile(home, R.id.lin_attendance);
        a.findViewById(R.id.tv_check_in).performClick();
        List<AttendanceSaveLocalObject> rows = new TableAttendance(a).getAttendance();
        assertEquals(1, rows.size());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), rows.get(0).getAttendance_date());
        assertTrue(rows.get(0).getCheckInTime().startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        assertEquals("", rows.get(0).getCheckOutTime());
        assertEquals("Not Synced", rows.get(0).getStatus());
        assertFalse(a.findViewById(R.id.tv_check_in).isEnabled());

        // Check-out fills in the same row rather than adding one, so the count stays 1 and only
        // the check-out time changes.
        a.findViewById(R.id.tv_check_out).performClick();
        rows = new TableAttendance(a).getAttendance();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getCheckOutTime().startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

        // Opening the tile again shows the stored times. The _show strings hold HTML, so
        // Html.fromHtml gives the plain text the views display, and the twelve-hour pattern checks
        // its form. With both times set, both buttons stay disabled.
        Activity again = tile(home, R.id.lin_attendance);
        assertEquals(Html.fromHtml(rows.get(0).getCheckInTime_show()).toString(), text(again, R.id.tv_show_check_in));
        assertEquals(Html.fromHtml(rows.get(0).getCheckOutTime_show()).toString(), text(again, R.id.tv_show_check_out));
        assertTrue(text(again, R.id.tv_show_check_out).matches("\\d+:\\d+ +[AP]M"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_show_check_out).getVisibility());
        assertFalse(again.findViewById(R.id.tv_check_in).isEnabled());
        assertFalse(again.findViewById(R.id.tv_check_out).isEnabled());
    }

    @Test
    public void monthListShowsTimesLeaveAbsenceAndMissingCheckOut() throws Exception {
        Activity a = tile(AppRun.downloadedHome("ss_kanke", "ss@123"), R.id.lin_attendance);
        // as attendance/add stores what Sync uploads
        AppRun.backend.insert("attendance", Map.of("user_id", "2", "created_by", "2", "updated_by", "2",
                "checkInTime", "2020/02/03 09:30:00", "checkOutTime", "2020/02/03 17:45:00",
                "created_at", "2020/02/03 09:30:00", "updated_at", "2020/02/03 09:30:00"));
        // This second day has an empty checkOutTime, which the list must show as not checked out
        // rather than as a time.
        AppRun.backend.insert("attendance", Map.of("user_id", "2", "created_by", "2", "updated_by", "2",
                "checkInTime", "2020/02/04 10:05:00", "checkOutTime", "",
                "created_at", "2020/02/04 10:05:00", "updated_at", "2020/02/04 10:05:00"));
        // The year spinner starts on the current year. Year position 4 and month position 1 then
        // make the request February 2020, as the sent body checked below shows.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((Spinner) a.findViewById(R.id.spinner_year)).getSelectedItem());
        ((Spinner) a.findViewById(R.id.spinner_year)).setSelection(4);
        ((Spinner) a.findViewById(R.id.spinner_month)).setSelection(1);
        // Idling lets the spinners' selection listeners run before submit reads the chosen month
        // and year.
        AppRun.idle();
        a.findViewById(R.id.tv_submit).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_attendance_list);
        // Waiting for an adapter and at least one laid-out row means the list answer has been
        // delivered and bound.
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);

        assertEquals(Map.of("user_id", "2", "month", "February", "year", "2020"),
                AppRun.backend.received("attendance/list").get(0));
        // There is one row per day, and February 2020 has 29 days. Position p is therefore day
        // p+1, so 2 is 3 Feb and 3 is 4 Feb.
        assertEquals(29, rv.getAdapter().getItemCount());
        assertEquals("Attendance Date: 03 Feb 2020\nCheck In time: 09:30:00\nCheck Out time: 17:45:00", row(rv, 2));
        assertEquals("Attendance Date: 04 Feb 2020\nCheck In time: 10:05:00\nCheck Out time: Not checked out for the day",
                row(rv, 3));
        // A day with no stored attendance reads Absent. 11 Feb, at position 10, lies inside the
        // approved 10 to 12 Feb leave that the leave-list test shows, and it reads Leave.
        assertEquals("Attendance Date: 05 Feb 2020\nCheck In time: Absent\nCheck Out time: Absent", row(rv, 4));
        assertEquals("Attendance Date: 11 Feb 2020\nCheck In time: Leave\nCheck Out time: Leave", row(rv, 10));

        // Submitting again sends a second request. The count stays 29 rather than 58, so the days
        // are replaced, not appended.
        a.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> AppRun.backend.received("attendance/list").size() == 2 && !AppRun.loading());
        assertEquals(29, rv.getAdapter().getItemCount());
    }

    @Test
    public void leaveListShowsBalanceStatusColoursAndDetails() throws Exception {
        Activity a = tile(AppRun.downloadedHome("ss_kanke", "ss@123"), R.id.lin_leave);
        RecyclerView rv = a.findViewById(R.id.rv_leave_list);
        AppRun.waitFor(() -> rv.getChildCount() == 2);
        // The list request sends the user's id under the key id, the same 2 that the attendance
        // request sends as user_id.
        assertEquals("2", AppRun.backend.received("leave/list").get(0).get("id"));
        assertEquals("Leave Balance: 9", text(a, R.id.tv_balance));
        assertEquals("From Date: 10 Feb 2020\n\nTo Date: 12 Feb 2020", cell(rv, 0, R.id.tv_date).getText().toString());
        assertEquals("approved", cell(rv, 0, R.id.tv_status).getText().toString());
        // The status text picks the cell colour: approved is green, rejected is red, and pending
        // is yellow in the apply test.
        assertEquals(Color.GREEN, ((ColorDrawable) cell(rv, 0, R.id.tv_status).getBackground()).getColor());
        assertEquals("rejected", cell(rv, 1, R.id.tv_status).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) cell(rv, 1, R.id.tv_status).getBackground()).getColor());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup details = d.findViewById(R.id.ll_detail);
        // Each child of ll_detail is one label-and-value line. Its TextView texts are joined, and
        // the lines are closed with |, so a missing, extra or reordered line changes the string.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < details.getChildCount(); i++) {
            shown.append(String.join("", texts(details.getChildAt(i)))).append('|');
        }
        assertEquals("Name: Sarita Tirkey|Designation: Sahiyya Sathi|From date: 10 Feb 2020|To date: 12 Feb 2020|"
                + "Reason for leave: Family function|Get Status: approved|", shown.toString());
    }

    @Test
    public void applyingForLeaveStoresItAndTheListShowsIt() throws Exception {
        Activity a = tile(AppRun.downloadedHome("ss_kanke", "ss@123"), R.id.lin_leave);
        RecyclerView rv = a.findViewById(R.id.rv_leave_list);
        AppRun.waitFor(() -> rv.getChildCount() == 2);
        // Months count from 0, so 2 is March. From 2 to 4 March inclusive is 3 days, as tv_days
        // shows.
        pickDate(a, R.id.tv_leave_from_date, 2020, 2, 2);
        pickDate(a, R.id.tv_leave_to_date, 2020, 2, 4);
        assertEquals("3", text(a, R.id.tv_days));
        AppRun.type(a, R.id.et_reason_leave, "Fever");
        a.findViewById(R.id.tv_submit).performClick();
        // A third row appears only after the add has been answered and the list has been requested
        // and bound again.
        AppRun.waitFor(() -> rv.getChildCount() == 3);

        Map<String, String> sent = AppRun.backend.received("leave/add").get(0);
        assertEquals("2", sent.get("user_id"));
        assertEquals("4", sent.get("designation"));
        assertEquals("Fever", sent.get("reason_for_leave"));
        // The dates are sent as yyyy/MM/dd followed by a time part, so only the date prefix is
        // checked.
        assertTrue(sent.get("from_date").startsWith("2020/03/02 "));
        assertTrue(sent.get("to_date").startsWith("2020/03/04 "));
        assertEquals("3", sent.get("no_of_days"));
        assertEquals("pending", AppRun.backend.findOne("leaves", "reason_for_leave", "Fever").get("status"));
        assertEquals("Leave Balance: 6", text(a, R.id.tv_balance));
        assertEquals("From Date: 02 Mar 2020\n\nTo Date: 04 Mar 2020", cell(rv, 2, R.id.tv_date).getText().toString());
        assertEquals("pending", cell(rv, 2, R.id.tv_status).getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) cell(rv, 2, R.id.tv_status).getBackground()).getColor());
        // A successful add clears the form: the reason, the from date and the day count all read
        // empty.
        assertEquals("", text(a, R.id.et_reason_leave) + text(a, R.id.tv_leave_from_date) + text(a, R.id.tv_days));
    }

    @Test
    public void leaveWithoutReasonOrDateIsRefused() throws Exception {
        Activity a = tile(AppRun.downloadedHome("ss_kanke", "ss@123"), R.id.lin_leave);
        // Waiting for the balance means the list answer has arrived, so the toasts checked below
        // can only come from submit.
        AppRun.waitFor(() -> !text(a, R.id.tv_balance).isEmpty());
        AppRun.type(a, R.id.et_reason_leave, "Fever");
        a.findViewById(R.id.tv_submit).performClick();
        // A reason without dates is refused with a toast.
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());

        // Resetting the toasts makes the next check see only the refusal of dates without a
        // reason.
        ShadowToast.reset();
        AppRun.type(a, R.id.et_reason_leave, "");
        pickDate(a, R.id.tv_leave_from_date, 2020, 2, 2);
        pickDate(a, R.id.tv_leave_to_date, 2020, 2, 4);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued request go out before checking that no leave/add was sent.
        AppRun.idle();
        assertTrue(AppRun.backend.received("leave/add").isEmpty());
    }

    /** Clicks a Home tile and opens the activity it starts. */
    private static Activity tile(Activity home, int id) throws Exception {
        Activity screen = AppRun.tap(home, id);
        // Guards against a tile that starts some other screen, which would make the later view
        // lookups return null.
        assertTrue(screen instanceof AttendanceActivity || screen instanceof LeaveActivity);
        return screen;
    }

    /** A row's TextView texts, concatenated (the adapter starts its time lines with "\n"). */
    private static String row(RecyclerView rv, int position) {
        return String.join("", texts(rv.findViewHolderForAdapterPosition(position).itemView));
    }

    private static TextView cell(RecyclerView rv, int position, int id) {
        // The view with that id inside the row bound at that adapter position; a position with no
        // bound row throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void checkInAndOutKeepTheTimeOfTheTapShownOnATwelveHourClock() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        // The default zone is changed below, and the finally block puts this value back so later
        // tests see the usual clock.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now 3:01 PM: the shown hour needs the 12-hour form, the minute a leading zero
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // This is the number of minutes to add to UTC to make the local time 15:01. For
            // example, at 02:10 UTC it is 901 - 130 = 771 minutes, a zone of +12:51.
            int offset = 15 * 60 + 1 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
            // Offsets over 14 hours are moved back a day. For example, at 00:00 UTC, 901 becomes
            // 901 - 1440 = -539, so the zone is -8:59 and the clock reads 15:01 on the previous
            // day. Offsets thus stay between -539 and 840 minutes.
            TimeZone.setDefault(new SimpleTimeZone((offset > 840 ? offset - 1440 : offset) * 60000, "PM"));
            Activity a = tile(home, R.id.lin_attendance);
            // Sleeping past one second means a time taken when the screen opened would be earlier
            // than tap. The assertions below then show that the stored times come from the tap
            // itself.
            Thread.sleep(1100);
            // The yyyy/MM/dd kk:mm:ss strings sort in time order, so compareTo on them compares
            // instants within the same zone.
            String tap = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss").format(new Date());
            a.findViewById(R.id.tv_check_in).performClick();
            a.findViewById(R.id.tv_check_out).performClick();
            AttendanceSaveLocalObject row = new TableAttendance(a).getAttendance().get(0);
            assertTrue(row.getCheckInTime() + " " + tap, row.getCheckInTime().compareTo(tap) >= 0);
            assertTrue(row.getCheckOutTime() + " " + tap, row.getCheckOutTime().compareTo(tap) >= 0);
            // The display must read 3:0x PM, not 15:01 or 3:1, which means the hour is on the
            // twelve-hour clock and the minute keeps its leading zero. It allows up to 3:09, so
            // the test only needs to run within those minutes.
            assertTrue(text(a, R.id.tv_show_check_in), text(a, R.id.tv_show_check_in).matches("3:0\\d +PM"));
            assertTrue(text(a, R.id.tv_show_check_out), text(a, R.id.tv_show_check_out).matches("3:0\\d +PM"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void leaveDaysAreCountedWhenTheToDateIsPickedFirstAndAnUnreadableListIsReported() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        // The list handler answers with leave_list set to none, which the screen cannot read, so
        // it toasts parse_error.
        AppRun.backend.on("leave/list", body -> Backend.reply("leave_list", "none"));
        Activity a = tile(home, R.id.lin_leave);
        AppRun.waitFor(() -> a.getString(R.string.parse_error).equals(ShadowToast.getTextOfLatestToast()));
        // The to date is picked before the from date, and the day count is still worked out once
        // both are set: 2 to 4 March is 3.
        pickDate(a, R.id.tv_leave_to_date, 2020, 2, 4);
        pickDate(a, R.id.tv_leave_from_date, 2020, 2, 2);
        assertEquals("3", text(a, R.id.tv_days));
    }

    @Test
    public void aFailedLeaveListLeavesApplyingWorking() throws Exception {
        Activity home = AppRun.downloadedHome("ss_kanke", "ss@123");
        // The handler throws, so the list request fails and the screen toasts server_error instead
        // of showing rows.
        AppRun.backend.on("leave/list", body -> {
            throw new IllegalStateException("down");
        });
        Activity a = tile(home, R.id.lin_leave);
        AppRun.waitFor(() -> a.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        pickDate(a, R.id.tv_leave_from_date, 2020, 2, 2);
        pickDate(a, R.id.tv_leave_to_date, 2020, 2, 4);
        AppRun.type(a, R.id.et_reason_leave, "Fever");
        a.findViewById(R.id.tv_submit).performClick();
        // the add's answer is taken as such: the form is cleared
        AppRun.waitFor(() -> text(a, R.id.tv_days).isEmpty() && !AppRun.loading());
        // The add went out with the typed reason even though the list had failed earlier.
        assertEquals("Fever", AppRun.backend.received("leave/add").get(0).get("reason_for_leave"));
    }
}
