/*
 * Staff attendance screen that saves today's check-in and check-out times in the local
 * TableAttendance store and fetches one month's attendance list from the server. onCreate builds
 * the helpers and calls initViews. initViews fills the month and year spinners, preselects the
 * current month and year, and restores the button state from stored records whose date matches
 * today in dd-MM-yyyy form. onClick takes the time of the tap: check-in inserts a record marked
 * Not Synced, check-out updates the record for current_date, and submit requests the chosen month
 * and year through VolleyTaskManager. The isAttendanceList flag is set before that request and
 * cleared in onSuccess, which parses, sorts and shows the reply in the RecyclerView.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.AttendanceAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.database.TableAttendance;
import com.drarovo.mansi.objects.AttendanceGetObject;
import com.drarovo.mansi.objects.AttendanceSaveLocalObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three buttons register this activity as their click listener, so every tap is routed through
 * onClick, and ServerResponseCallback delivers the list reply to onSuccess.
 */
public class AttendanceActivity extends BaseActivity implements ServerResponseCallback {
    private TextView tv_date, tv_check_in, tv_check_out, tv_show_check_in, tv_show_check_out, tv_submit;
    AttendanceAdapter attendanceAdapter;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Spinner spinner_month;
    private Spinner spinner_year;
    private ReportingMonthAdapter reportingMonthAdapter;
    private ReportingYearAdapter reportingYearAdapter;
    private RecyclerView rv_attendance_list;
    private LinearLayoutManager mLayoutManager;
    private String reporting_month_name, reporting_year;
    private String check_in_time, check_out_time;
    /**
     * A single record object per activity instance: check-in fills its check-in fields and date
     * and inserts it, then check-out adds the check-out fields to the same object before the
     * update by date.
     */
    private AttendanceSaveLocalObject mAttendanceSaveLocalObject = new AttendanceSaveLocalObject();
    private List<AttendanceSaveLocalObject> mAttendanceSaveLocalObjects;
    private Prefs mPrefs;
    /**
     * Set just before the month list request and cleared when onSuccess handles the reply, so
     * onSuccess parses a response only while it is true.
     */
    private boolean isAttendanceList = false;
    private ArrayList<String> ar_month = new ArrayList<>();
    private ArrayList<String> ar_year = new ArrayList<>();

    /**
     * Captured when the activity object is created; year and the zero-based month (January is 0)
     * pick the default spinner entries and the date shown, while onClick replaces calendar, hours
     * and minutes with the tap time.
     */
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    Date date = new Date();
    ArrayList<AttendanceGetObject> attendanceGetObjectArrayList = new ArrayList<>();
    private String check_in_show, check_out_show;
    int hours = date.getHours();
    String minutes = String.format("%02d", date.getMinutes());
    /**
     * Today's date as dd-MM-yyyy, set in initViews and used both to find today's stored record and
     * as the key for the check-out update.
     */
    private String current_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_attendance);
        mContext = this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initViews();

    }

    private void initViews() {
        backButtonVisibility(1);
        topBarNameVisibility(1);
        setTopBarName("Staff", "Attendance");

        tv_date = (TextView) findViewById(R.id.tv_date);

        tv_check_in = (TextView) findViewById(R.id.tv_check_in);
        tv_check_in.setOnClickListener(this);

        tv_check_out = (TextView) findViewById(R.id.tv_check_out);
        tv_check_out.setOnClickListener(this);
        // Check-out stays off until a check-in tap or a stored record enables it; with no stored
        // records this is the state the screen opens in.
        tv_check_out.setEnabled(false);

        tv_show_check_in = (TextView) findViewById(R.id.tv_show_check_in);
        tv_show_check_out = (TextView) findViewById(R.id.tv_show_check_out);


        rv_attendance_list = (RecyclerView) findViewById(R.id.rv_attendance_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        rv_attendance_list.setLayoutManager(mLayoutManager);
        rv_attendance_list.setItemAnimator(new DefaultItemAnimator());

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        spinner_month = (Spinner) findViewById(R.id.spinner_month);

        ar_month.add("January");
        ar_month.add("February");
        ar_month.add("March");
        ar_month.add("April");
        ar_month.add("May");
        ar_month.add("June");
        ar_month.add("July");
        ar_month.add("August");
        ar_month.add("September");
        ar_month.add("October");
        ar_month.add("November");
        ar_month.add("December");

        reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                ar_month);
        spinner_month.setAdapter(reportingMonthAdapter);
        // Selects the entry equal to Util.getMonthName of the zero-based current month; the
        // listener is attached only afterwards.
        for (int i = 0; i < ar_month.size(); i++) {
            if (ar_month.get(i).equals(Util.getMonthName(month))) {
                spinner_month.setSelection(i);
            }
        }
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                try {
                    // The selection is stored before clear() so it is kept even if clear() throws;
                    // attendanceAdapter is null until the first non-empty list arrives, and that
                    // exception lands in the catch. Clearing empties the shown list until Submit
                    // fetches the newly chosen month.
                    reporting_month_name = (String) arg0.getSelectedItem();
                    attendanceAdapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_year = (Spinner) findViewById(R.id.spinner_year);

        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        // Fixed years up to 2020, then one entry per year from 2021 to the current one; in 2024
        // the list ends 2021, 2022, 2023, 2024, and before 2021 the loop adds nothing.
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));


        reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                ar_year);
        spinner_year.setAdapter(reportingYearAdapter);
        for (int i = 0; i < ar_year.size(); i++) {
            if (ar_year.get(i).equals(String.valueOf(year))) {
                spinner_year.setSelection(i);
            }
        }
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                try {
                    // Same pattern as the month spinner: record the year first, then empty the
                    // shown list.
                    reporting_year = (String) arg0.getSelectedItem();
                    attendanceAdapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Shown with day, short month name and year, while stored records are matched with the
        // numeric dd-MM-yyyy form set below.
        String display_date = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
        tv_date.setText(display_date);

        // Loads every locally stored attendance record; each pass of the loop re-applies the
        // button state, so the state that remains is the one set by the last record in the list.
        mAttendanceSaveLocalObjects = new TableAttendance(AttendanceActivity.this).getAttendance();
        current_date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        for (int i = 0; i < mAttendanceSaveLocalObjects.size(); i++) {
            if (mAttendanceSaveLocalObjects.get(i).getAttendance_date().equals(current_date)) {
                // Today's record without a check-in: check-in open, check-out closed, no times
                // shown.
                if (mAttendanceSaveLocalObjects.get(i).getCheckInTime().equals("")) {
                    tv_check_in.setBackground(getResources().getDrawable(R.drawable.login_rectangle));
                    tv_check_in.setTextColor(Color.BLACK);
                    tv_check_in.setEnabled(true);
                    tv_show_check_in.setVisibility(View.INVISIBLE);

                    tv_check_out.setBackground(getResources().getDrawable(R.drawable.login_rectangle));
                    tv_check_out.setTextColor(Color.BLACK);
                    tv_check_out.setEnabled(false);
                    tv_show_check_out.setVisibility(View.INVISIBLE);
                } else if (mAttendanceSaveLocalObjects.get(i).getCheckOutTime().equals("")) {
                    tv_check_in.setBackground(getResources().getDrawable(R.drawable.rect_leave_form));
                    tv_check_in.setTextColor(Color.WHITE);
                    tv_check_in.setEnabled(false);
                    tv_show_check_in.setVisibility(View.VISIBLE);
                    tv_show_check_in.setText(Html.fromHtml(mAttendanceSaveLocalObjects.get(i).getCheckInTime_show()));

                    tv_check_out.setBackground(getResources().getDrawable(R.drawable.login_rectangle));
                    tv_check_out.setTextColor(Color.BLACK);
                    tv_check_out.setEnabled(true);
                    tv_show_check_out.setVisibility(View.INVISIBLE);
                } else {
                    tv_check_in.setBackground(getResources().getDrawable(R.drawable.rect_leave_form));
                    tv_check_in.setTextColor(Color.WHITE);
                    tv_check_in.setEnabled(false);
                    tv_show_check_in.setVisibility(View.VISIBLE);
                    tv_show_check_in.setText(Html.fromHtml(mAttendanceSaveLocalObjects.get(i).getCheckInTime_show()));

                    tv_check_out.setBackground(getResources().getDrawable(R.drawable.rect_leave_form));
                    tv_check_out.setTextColor(Color.WHITE);
                    tv_check_out.setEnabled(false);
                    tv_show_check_out.setVisibility(View.VISIBLE);
                    tv_show_check_out.setText(Html.fromHtml(mAttendanceSaveLocalObjects.get(i).getCheckOutTime_show()));
                }
            } else {
                // A record from another day opens both buttons and hides both time labels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_check_in.setBackground(getResources().getDrawable(R.drawable.login_rectangle));
                    tv_check_in.setTextColor(Color.BLACK);
                    tv_check_in.setEnabled(true);

                    tv_check_out.setBackground(getResources().getDrawable(R.drawable.login_rectangle));
                    tv_check_out.setTextColor(Color.BLACK);
                    tv_check_out.setEnabled(true);

                    tv_show_check_in.setVisibility(View.INVISIBLE);
                    tv_show_check_out.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // check-in and check-out keep and show the time of the tap
        calendar = Calendar.getInstance();
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = String.format("%02d", calendar.get(Calendar.MINUTE));
        switch (v.getId()) {
            case R.id.tv_check_in:
                tv_show_check_in.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_check_in.setBackground(getResources().getDrawable(R.drawable.rect_leave_form));
                    tv_check_in.setTextColor(Color.WHITE);
                    tv_check_in.setEnabled(false);

                    tv_check_out.setEnabled(true);
                }
                // Converts the 24-hour value to 12-hour text: 13 gives 1 PM, 12 gives 12 PM, 0
                // gives 12 AM and 9 gives 9 AM; minutes are zero-padded, so minute 5 shows as 05.
                // The same HTML is kept in check_in_show so initViews can render it again from the
                // database.
                if (hours > 12) {
                    //after 12
                    check_in_show = "<u>" + String.valueOf(hours - 12) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>";
                    tv_show_check_in.setText(Html.fromHtml("<u>" + String.valueOf(hours - 12) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>"));

                } else if (hours == 12) {
                    // 12
                    check_in_show = "<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>";
                    tv_show_check_in.setText(Html.fromHtml("<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>"));

                } else if (hours < 12) {
                    // before 12
                    if (hours != 0) {
                        check_in_show = "<u>" + String.valueOf(hours) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>";
                        tv_show_check_in.setText(Html.fromHtml("<u>" + String.valueOf(hours) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>"));
                    } else {
                        // 00
                        check_in_show = "<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>";
                        tv_show_check_in.setText(Html.fromHtml("<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>"));
                    }
                }

                // The kk pattern counts hours 1 to 24, so a tap at 00:15 is stored with hour 24;
                // the dd-MM-yyyy date uses the form initViews compares with current_date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");

                check_in_time = sdf.format(calendar.getTime());
                mAttendanceSaveLocalObject.setCheckInTime(check_in_time);
                mAttendanceSaveLocalObject.setCheckInTime_show(check_in_show);
                mAttendanceSaveLocalObject.setAttendance_date(sdf1.format(calendar.getTime()));
                // Inserts a new row with status Not Synced; the disabled check-in button is what
                // stops a second insert for the day.
                new TableAttendance(AttendanceActivity.this).insertAttendance(mAttendanceSaveLocalObject, "Not Synced");
                break;
            case R.id.tv_check_out:
                tv_show_check_out.setVisibility(View.VISIBLE);
                // Only the check-out button changes here; check-in keeps the state its own tap or
                // initViews gave it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_check_out.setBackground(getResources().getDrawable(R.drawable.rect_leave_form));
                    tv_check_out.setTextColor(Color.WHITE);
                    tv_check_out.setEnabled(false);
                }
                // Same 12-hour conversion as check-in, with the HTML kept in check_out_show for
                // later display.
                if (hours > 12) {
                    //after 12
                    check_out_show = "<u>" + String.valueOf(hours - 12) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>";
                    tv_show_check_out.setText(Html.fromHtml("<u>" + String.valueOf(hours - 12) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>"));

                } else if (hours == 12) {
                    // 12
                    check_out_show = "<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>";
                    tv_show_check_out.setText(Html.fromHtml("<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> PM</u>"));

                } else if (hours < 12) {
                    // before 12
                    if (hours != 0) {
                        check_out_show = "<u>" + String.valueOf(hours) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>";
                        tv_show_check_out.setText(Html.fromHtml("<u>" + String.valueOf(hours) + "</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>"));
                    } else {
                        // 00
                        check_out_show = "<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>";
                        tv_show_check_out.setText(Html.fromHtml("<u>" + "12</u>:<u>" + String.valueOf(minutes) + "</u> <u> AM</u>"));
                    }
                }

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
                check_out_time = sdf2.format(calendar.getTime());
                mAttendanceSaveLocalObject.setCheckOutTime(check_out_time);
                mAttendanceSaveLocalObject.setCheckOutTime_show(check_out_show);
                try {
                    // Updates the row whose date equals current_date, which was fixed when
                    // initViews ran rather than taken from the tap time; an exception is only
                    // printed and the on-screen time stays shown.
                    new TableAttendance(AttendanceActivity.this).updateAttendanceByDate(mAttendanceSaveLocalObject, "Not Synced", current_date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_submit:
                // The month list needs the network; offline, only a dialog with the no_internet
                // text appears.
                if (Util.checkConnectivity(mContext)) {
                    callMonthAttendance();
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the user id from Prefs with the month name and year string as chosen in the spinners,
     * such as March and 2024; the flag is set before the request so the reply is parsed as the
     * list.
     */
    private void callMonthAttendance() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", mPrefs.getUserId());
        map.put("month", reporting_month_name);
        map.put("year", reporting_year);
        isAttendanceList = true;
        volleyTaskManager.doAttendanceList(map, true);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The flag is reset first, so a later reply is ignored unless another list request sets it
        // again.
        if (isAttendanceList) {
            isAttendanceList = false;
            JSONObject jsonObject = null;
            try {
                // Re-parses the attendance object from its text; a JSONException is printed and
                // leaves jsonObject null.
                jsonObject = new JSONObject(result.optJSONObject("attendance").toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attendanceGetObjectArrayList.clear();
            // Each key whose value is an object becomes one row, with optString giving an empty
            // string for a missing field; values of other types are skipped.
            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONObject) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject(key);
                        AttendanceGetObject attendanceGetObject = new AttendanceGetObject();
                        attendanceGetObject.setDate(jsonObject1.optString("date"));
                        attendanceGetObject.setCheckIn(jsonObject1.optString("check_in"));
                        attendanceGetObject.setCheckOut(jsonObject1.optString("check_out"));
                        attendanceGetObject.setLeave(jsonObject1.optString("leave"));
                        attendanceGetObjectArrayList.add(attendanceGetObject);
                        // Sorting after every add leaves the same final order as one sort at the
                        // end, using the ordering AttendanceGetObject defines.
                        Collections.sort(attendanceGetObjectArrayList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is set only when rows exist; an empty month leaves the view as the
            // spinner listeners last left it.
            if (attendanceGetObjectArrayList.size() > 0) {
                attendanceAdapter = new AttendanceAdapter(mContext, attendanceGetObjectArrayList);
                rv_attendance_list.setAdapter(attendanceAdapter);
            }
        }
    }

    /**
     * Failed requests change nothing on screen here.
     */
    @Override
    public void onError() {

    }
}
