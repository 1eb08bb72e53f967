/*
 * Robolectric tests of the activity-report flow against a fake backend. A coordinator signs in and
 * opens the calendar screen, which requests a month's reports, marks the days that have one and
 * lists them; clicking a day opens the add or edit form. Tests seed rows into the activity_reports
 * table with report(), drive the screens with clicks, and wait for a given count of backend
 * answers before checking requests and stored rows. page and position find the current month's
 * grid and a day's cell in it, which both openDay and hasEvent rely on.
 */
package com.drarovo.mansi;

import static com.drarovo.mansi.AppRun.select;
import static com.drarovo.mansi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.drarovo.mansi.activities.ActivityReportActivity;
import com.drarovo.mansi.activities.ActivityReportAddActivity;
import com.drarovo.mansi.backend.Backend;
import com.drarovo.mansi.objects.VolunteerObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Activity report: the monthly calendar, a day's report, and adding / editing a day's plan. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReportTest {

    /**
     * The backend table the screens read and write; the helpers seed it and the tests inspect it.
     */
    private static final String TABLE = "activity_reports";

    @Test
    public void calendarShowsTheMonthsReportsAndReloadsOnPaging() throws Exception {
        Calendar now = Calendar.getInstance();
        // Cloned so that now stays unchanged while last moves one month back.
        Calendar last = (Calendar) now.clone();
        last.add(Calendar.MONTH, -1);
        // Two reports this month (days 3 and 20) and one last month (day 10); only the first two
        // belong to the first page.
        ActivityReportActivity screen = calendar(report(day(now, 3)), report(day(now, 20)), report(day(last, 10))).get();
        // The first view-all request names the month in full English, as month() formats it, for
        // example "March".
        assertEquals(month(now), AppRun.backend.received("activity-report/activity-view-all").get(0).get("month"));
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        // Day 3 has a report and so shows an icon, while day 4 has none.
        assertTrue(hasEvent(screen, day(now, 3)));
        assertFalse(hasEvent(screen, day(now, 4)));

        CalendarView calendarView = screen.findViewById(R.id.calendarView);
        // Paging forward sends a second view-all; received keeps every request in order, so index
        // 1 is the new one.
        calendarView.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
        List<Map<String, String>> asked = viewAll(2);
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(month(next), asked.get(1).get("month"));
        // The year is checked too, so paging from December must ask for January of the following
        // year.
        assertEquals(String.valueOf(next.get(Calendar.YEAR)), asked.get(1).get("year"));
        // The next month has no seeded reports, so the empty text shows and the list hides.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Two pages back lead through the current month to the previous one; each load is waited
        // for as the third and fourth answer.
        calendarView.findViewById(com.applandeo.materialcalendarview.R.id.previousButton).performClick();
        viewAll(3);
        calendarView.findViewById(com.applandeo.materialcalendarview.R.id.previousButton).performClick();
        viewAll(4);
        // Only last month's single report (day 10) remains listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(hasEvent(screen, day(last, 10)));
    }

    @Test
    public void listedReportOpensItsDetails() throws Exception {
        Calendar now = Calendar.getInstance();
        Map<String, Object> report = report(day(now, 7));
        // Targets hold volunteer codes; the detail shows the volunteer's name for 101 and 199, and
        // "No target fixed" for the default "0".
        report.put("monthly_data_sharing_t", "101");
        report.put("monthly_data_sharing_a", "2 meetings");
        report.put("knowledge_sharing_t", "199");
        report.put("knowledge_sharing_a", "1");
        ActivityReportActivity screen = calendar(report).get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The row's date uses the dd MMM yyyy pattern in the US locale.
        assertEquals("Activity Date: " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day(now, 7).getTime()),
                text(row.itemView, R.id.tv_date));
        row.itemView.findViewById(R.id.rel_item).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The texts of the detail area are joined with "|", so each check matches a label, target
        // and achievement in sequence; the message argument prints the whole text on failure.
        String text = String.join("|", AppRun.texts(dialog.findViewById(R.id.ll_detail)));
        assertTrue(text, text.contains("Monthly Data sharing meeting with Sahiya Saathi|Target: |Sunita Devi|Achievement|2 meetings"));
        assertTrue(text, text.contains("Knowledge Sharing meeting with Sahiya Saathi|Target: |Sahiyya|Achievement|1"));
        // The default achievement is "", so nothing follows the label.
        assertTrue(text, text.contains("VHSNC meetings with Sahiya Saathi|Target: |No target fixed|Achievement: |"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void dayClickAddsThePlanThenEditsItInPlace() throws Exception {
        Calendar now = Calendar.getInstance();
        // No reports are seeded, so opening day 5 adds a new one.
        ActivityController<ActivityReportActivity> calendar = calendar();
        Calendar fifth = day(now, 5);
        ActivityReportAddActivity add = openDay(calendar.get(), fifth);
        // Dates go to the server as yyyy/MM/dd but are stored as yyyy-MM-dd, the format of day().
        String posted = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(fifth.getTime());
        // Opening the day first asks activity-report/list for that date.
        assertEquals(posted, AppRun.backend.received("activity-report/list").get(0).get("activity_date"));
        // Volunteers are chosen by their shown names but stored by code; these two choices become
        // "102" and "199" below.
        select(add, R.id.spinner_volunteer_monthly_data_sharing, "Rinki Kumari");
        select(add, R.id.spinner_volunteer_baseline_community, "Sahiyya");
        AppRun.type(add, R.id.et_monthly_data_sharing_achieve, "3");
        add.findViewById(R.id.tv_activity_submit).performClick();
        AppRun.answered("activity-report/add", 1);
        assertEquals(posted, AppRun.backend.received("activity-report/add").get(0).get("activity_date"));
        List<Map<String, Object>> rows = AppRun.backend.table(TABLE);
        assertEquals(1, rows.size());
        Map<String, Object> stored = rows.get(0);
        assertEquals(day(fifth), stored.get("activity_date"));
        // User and Sahiya Saathi count are joined into one string so a single assertion covers
        // both.
        assertEquals("1 4", stored.get("user_id") + " " + stored.get("no_of_sahiya_sathi"));
        assertEquals("102", stored.get("monthly_data_sharing_t"));
        assertEquals("3", stored.get("monthly_data_sharing_a"));
        assertEquals("199", stored.get("baseline_community_t"));
        // A spinner left untouched stores the target "0".
        assertEquals("0", stored.get("vhnd_meeting_t"));
        closeMessage(add, "Activity report added successfully");

        // Pausing and resuming makes the calendar reload, which is the second view-all.
        calendar.pause().resume();
        viewAll(2);
        assertTrue(hasEvent(calendar.get(), fifth));
        assertEquals(1, ((RecyclerView) calendar.get().findViewById(R.id.rv_activity_list)).getAdapter().getItemCount());

        // Reopening the same day loads the stored report into the form, so this time the form
        // edits it.
        ActivityReportAddActivity edit = openDay(calendar.get(), fifth);
        assertEquals("3", text(edit, R.id.et_monthly_data_sharing_achieve));
        assertEquals("102", selected(edit, R.id.spinner_volunteer_monthly_data_sharing));
        assertEquals("199", selected(edit, R.id.spinner_volunteer_baseline_community));
        AppRun.type(edit, R.id.et_monthly_data_sharing_achieve, "4");
        edit.findViewById(R.id.tv_activity_submit).performClick();
        AppRun.answered("activity-report/edit", 1);
        // The edit request names the stored row by its id as activity_id.
        assertEquals(String.valueOf(stored.get("id")),
                AppRun.backend.received("activity-report/edit").get(0).get("activity_id"));
        // Still one add request and one row, and stored shows the new values, so the edit changed
        // the same row in place.
        assertEquals(1, AppRun.backend.received("activity-report/add").size());
        assertEquals(1, rows.size());
        assertEquals("4 4", stored.get("monthly_data_sharing_a") + " " + stored.get("no_of_sahiya_sathi"));
        assertEquals("199", stored.get("baseline_community_t"));
        assertEquals(day(fifth), stored.get("activity_date"));
        closeMessage(edit, "Activity report updated successfully");
    }

    @Test
    public void submitWithoutNetworkSendsNothing() throws Exception {
        ActivityReportAddActivity add = openDay(calendar().get(), day(Calendar.getInstance(), 12));
        ConnectivityManager cm = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection for the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        add.findViewById(R.id.tv_activity_submit).performClick();
        // Lets the queued work run so the alert is shown before it is read.
        AppRun.idle();
        assertEquals(add.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(AppRun.backend.received("activity-report/add").isEmpty());
        assertTrue(AppRun.backend.table(TABLE).isEmpty());
        assertFalse(add.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Coordinator signs in, Home's first download ends, the reports are stored, the Activity Report tile is clicked. */
    @SafeVarargs
    private static ActivityController<ActivityReportActivity> calendar(Map<String, Object>... reports) throws Exception {
        // Signs in with these credentials and waits for Home's first download, before any rows are
        // seeded.
        Activity home = AppRun.downloadedHome("bc_ranchi", "bc@123");
        for (Map<String, Object> report : reports) {
            AppRun.backend.insert(TABLE, report);
        }
        home.findViewById(R.id.lin_activity_report).performClick();
        // The started intent is captured rather than followed, so the test builds the activity
        // itself with setup().
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityReportActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityReportActivity> controller =
                Robolectric.buildActivity(ActivityReportActivity.class, intent).setup();
        // Waits for the first month load before returning.
        viewAll(1);
        return controller;
    }

    /** Waits for the n-th activity-view-all answer to be shown; returns the requests. */
    private static List<Map<String, String>> viewAll(int n) throws Exception {
        // n counts every view-all answer so far, not only new ones, so callers pass the running
        // total.
        AppRun.answered("activity-report/activity-view-all", n);
        return AppRun.backend.received("activity-report/activity-view-all");
    }

    /** Clicks the day on the calendar's current page and opens the screen it starts, once activity-report/list answered. */
    private static ActivityReportAddActivity openDay(ActivityReportActivity screen, Calendar day) throws Exception {
        GridView grid = page(screen);
        int position = position(grid, day);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime()), intent.getStringExtra("date"));
        // The count of list requests is taken before opening, so the wait can tell when a new one
        // was sent.
        int asked = AppRun.backend.received("activity-report/list").size();
        ActivityReportAddActivity add = (ActivityReportAddActivity) AppRun.open(intent);
        // Also waits for spinner_other to get an adapter, so the form's spinners can be used once
        // this returns.
        AppRun.waitFor(() -> AppRun.backend.received("activity-report/list").size() > asked
                && ((Spinner) add.findViewById(R.id.spinner_other)).getAdapter() != null);
        return add;
    }

    private static boolean hasEvent(ActivityReportActivity screen, Calendar day) {
        GridView grid = page(screen);
        // Builds a fresh cell from the adapter instead of reading a child on screen, so off-screen
        // positions work too.
        View cell = grid.getAdapter().getView(position(grid, day), null, grid);
        ImageView icon = cell.findViewById(com.applandeo.materialcalendarview.R.id.dayIcon);
        return icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null;
    }

    /** The grid of the calendar's current page. */
    private static GridView page(ActivityReportActivity screen) {
        CalendarView calendarView = screen.findViewById(R.id.calendarView);
        // The calendar holds several month grids; the one whose item 15 falls in the page's month
        // and year is chosen.
        Calendar page = calendarView.getCurrentPageDate();
        for (GridView grid : AppRun.views(calendarView, GridView.class)) {
            Calendar middle = Calendar.getInstance();
            // In a grid of whole weeks the previous month fills at most six leading cells, so item
            // 15 always lies in the grid's own month.
            middle.setTime((Date) grid.getAdapter().getItem(15));
            if (middle.get(Calendar.MONTH) == page.get(Calendar.MONTH) && middle.get(Calendar.YEAR) == page.get(Calendar.YEAR)) {
                return grid;
            }
        }
        // Fails the test if no grid matches the current page.
        throw new AssertionError("no page for " + page.getTime());
    }

    private static int position(GridView grid, Calendar day) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Compares yyyy-MM-dd strings, so the time of day is ignored and days of neighbouring
            // months shown in the grid cannot match.
            if (day(day).equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((Date) grid.getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError("no cell for " + day(day));
    }

    private static String selected(Activity activity, int spinnerId) {
        // Returns the volunteer code, not the name, which is why the edit checks expect "102" and
        // "199".
        return ((VolunteerObject) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem()).getVolunteerCode();
    }

    private static void closeMessage(Activity activity, String message) throws Exception {
        // The message returned by AppRun.ok must match, and the activity must be finishing
        // afterwards.
        assertEquals(message, AppRun.ok());
        assertTrue(activity.isFinishing());
    }

    /** A stored report of the coordinator (user 1) with no targets fixed and no achievements. */
    private static Map<String, Object> report(Calendar date) {
        // Covers 13 activities, each with an "_t" target of "0" and an "_a" achievement of "".
        Map<String, Object> row = new HashMap<>();
        row.put("user_id", "1");
        row.put("activity_date", day(date));
        for (String x : new String[]{"monthly_data_sharing", "knowledge_sharing", "vhsnc_meeting", "vhnd_meeting",
                "joint_visits", "baseline_community", "monthly_meeting", "field_based_meeting", "block_meeting",
                "training", "case_study", "bcc", "other"}) {
            row.put(x + "_t", "0");
            row.put(x + "_a", "");
        }
        return row;
    }

    private static Calendar day(Calendar month, int date) {
        Calendar c = (Calendar) month.clone();
        // Keeps the month, year and time of day and sets only the date; for example day(now, 5) is
        // the 5th of now's month.
        c.set(Calendar.DATE, date);
        return c;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String month(Calendar c) {
        return new SimpleDateFormat("MMMM", Locale.US).format(c.getTime());
    }

    @Test
    public void submitWithAnUnreadableReplyStaysOnTheForm() throws Exception {
        ActivityReportAddActivity add = openDay(calendar().get(), day(Calendar.getInstance(), 12));
        // The reply carries only a status of "ok", so the form shows the parse_error toast and
        // stays open.
        AppRun.backend.on("activity-report/add", body -> Backend.reply("status", "ok"));
        AppRun.type(add, R.id.et_monthly_data_sharing_achieve, "3");
        add.findViewById(R.id.tv_activity_submit).performClick();
        AppRun.answered("activity-report/add", 1);
        assertEquals(add.getString(R.string.parse_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
