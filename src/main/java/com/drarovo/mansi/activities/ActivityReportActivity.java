/*
 * Shows a monthly calendar of a user's activity reports and lists those reports below it. On
 * create, the screen fills the header from stored preferences and local tables, then wires the
 * calendar listeners. Each time the screen resumes, and each time the user pages to another month,
 * it requests that month's reports with the user id, the English month name and the year. The
 * server response comes back through onSuccess, which marks each reported day on the calendar and
 * binds the list adapter. Tapping any day opens the add screen for that date.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.ActivityReportAdapter;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ActivityReportGetPrevious;
import com.drarovo.mansi.objects.ActivityReportGetPreviousMainObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
/** -------------------------------------------------------------  Class to show Activities report --------------------------------------------------------*/
/**--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
public class ActivityReportActivity extends BaseActivity implements OnSelectDateListener ,ServerResponseCallback {
    /**
     * Held so listeners and helpers can use this activity as their context.
     */
    private Context mContext;
    private Prefs mPrefs;
    private String date;
    private VolleyTaskManager volleyTaskManager;

    /**
     * Set just before the previous-report request and cleared in onSuccess, so onSuccess handles
     * only responses to that request.
     */
    private boolean isGetPreviousActivity = false;
    /*--------------------------------------------------   Views   ----------------------------------------------*/
    private TextView tv_district_show, tv_shaiyya_no,tv_designation, tv_no_data;
    private RecyclerView rv_activity_list;

    /*--------------------------------------------     Recycler View   -----------------------------------------  */
    private LinearLayoutManager mLayoutManager;
    private ActivityReportAdapter activityReportAdapter;
    /**
     * Last parsed server response; it is a field, so if parsing fails the previous month's object
     * stays here and is reused by the checks in onSuccess.
     */
    private ActivityReportGetPreviousMainObject mActivityReportGetObject;
    private CalendarView calendarView;
    /**
     * Every day to mark on the calendar; it is only ever appended to, so markers from months
     * fetched earlier remain when a new month is shown.
     */
    List<EventDay> mList = new ArrayList<>();
    /**
     * One entry per comma-separated volunteer code in preferences, filled once in initViews.
     */
    ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();
    /*-----------------------------------------------  Calendar    --------------------------------------------  */
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    /**
     * Zero-based as in Calendar, so January is 0.
     */
    int month = c.get(Calendar.MONTH);
    int today = c.get(Calendar.DATE);
    /**
     * Written by getMonthName as a side effect and also returned by it.
     */
    private String monthString;

    /**-------------------------------------------------------------------------------------------------------------------------------------*/
    /** ----------------------------------------    this method use to perform create operation ----------------------------------------- */
    /** ----------------------------------------   @param savedInstanceState  this is the bundle values        --------------------------*/
    /**-------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentLayout(R.layout.activity_activity_report);
        mContext = this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        // Builds three dates relative to today; the returned list is not stored.
        getDisabledDays();
        // Views must be bound before initCalendar and onResume touch them, and onResume runs after
        // onCreate.
        initViews();
        initCalendar();
    }

    /**-------------------------------------------------------------------------------------------------------------------------*/
    /** -----------------------------   this method use to get Old Activities    ---------------------------------------- */
    /** ----------------------------------------   @param year this is the year of the activity   -----------------------------------------------*/
    /**-------------------------------------------------------------------------------------------------------------------------*/

    private void getOldActivities(int year,String monthString){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", mPrefs.getUserId());
        hashMap.put("month", monthString);
        hashMap.put("year", String.valueOf(year));
        // onSuccess checks and clears this flag, so it must be set before the request is queued.
        isGetPreviousActivity = true;
        // The second argument is passed as true; its meaning lies inside VolleyTaskManager.
        volleyTaskManager.doGetPreviousActivityReport(hashMap, true);
    }

    /**-------------------------------------------------------------------------------------------------------------------------------------*/
    /** -----------------------------------------------------    this method use to init all views      ------------------------------------- */
    /**-------------------------------------------------------------------------------------------------------------------------------------*/

    private void initViews(){

        tv_designation = findViewById(R.id.tv_designation);
        tv_designation.setText(mPrefs.getUserRole());

        tv_district_show = findViewById(R.id.tv_district_show);
        // The district code from preferences is turned into a display name through the local
        // districts table.
        tv_district_show.setText(new TableDistricts(mContext).getDistrictName(mPrefs.getUserDistrict()));
        tv_shaiyya_no = findViewById(R.id.tv_shaiyya_no);

        // String.split on an empty string returns one empty element, so with no stored volunteers
        // this loop still adds one object and the count shown is 1.
        List<String> volunteerList = Arrays.asList(mPrefs.getVolunteers().split(","));
        for (int i=0;i<volunteerList.size();i++){
            VolunteerObject object = new VolunteerObject();
            // A new TableVolunteer is created for each code to look up its name.
            object.setName(new TableVolunteer(mContext).getVolunteerName(volunteerList.get(i)));
            object.setVolunteerCode(volunteerList.get(i));
            arrVolunteerObjects.add(object);
        }
        // Shows how many volunteer codes were stored, not how many names were found.
        tv_shaiyya_no.setText(String.valueOf(arrVolunteerObjects.size()));

        rv_activity_list  = findViewById(R.id.rv_activity_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        rv_activity_list.setLayoutManager(mLayoutManager);
        rv_activity_list.setItemAnimator(new DefaultItemAnimator());

        tv_no_data = findViewById(R.id.tv_no_data);
    }

    /**-------------------------------------------------------------------------------------------------------------------------------------*/
    /** ---------------------------------------------------    this method use to init  Calender  --------------------------------------- */
    /**-------------------------------------------------------------------------------------------------------------------------------------*/
    private void initCalendar(){
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // Formats the tapped day as a four-digit year, two-digit month and two-digit day
                // separated by slashes; Locale.US keeps the digits Western whatever the device
                // language is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                date = sdf.format(eventDay.getCalendar().getTime());
                Intent intent = new Intent(mContext, ActivityReportAddActivity.class);
                // The add screen reads the chosen day from the "date" extra.
                intent.putExtra("date", date);
                startActivity(intent);
            }
        });
        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar=calendarView.getCurrentPageDate();
                // Calendar months are zero-based while getMonthName expects 1 to 12, so for
                // example MONTH 0 becomes 1 and maps to January.
                int month=calendar.get(Calendar.MONTH)+1;
                String name=getMonthName(month);
                // Without a connection no request is made and the calendar keeps showing whatever
                // markers it already had.
                if(Util.checkConnectivity(mContext)) {
                    getOldActivities(calendarView.getCurrentPageDate().get(Calendar.YEAR), name);
                }
                else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
            }
        });

        // Mirrors the forward listener: after the user pages back, it fetches the new month's
        // reports.
        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar=calendarView.getCurrentPageDate();
                int month=calendar.get(Calendar.MONTH)+1;
               String name=getMonthName(month);
                if(Util.checkConnectivity(mContext)) {
                    getOldActivities(calendarView.getCurrentPageDate().get(Calendar.YEAR), name);
                }
                else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
            }
        });


      // Sets the title shown in the top bar that BaseActivity provides.
      setTopBarName("Activity Plan","& Target");
    }

    /**-------------------------------------------------------------------------------------------------------------------------*/
    /** -----------------------------   this method use to perform resume operation     --------------------------------------*/
    /**-------------------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onResume() {
        super.onResume();
        // The English full month name from "MMMM" in Locale.US matches the strings getMonthName
        // returns, so the server gets the same format whichever path makes the request.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
        // The month field is set first so the formatted name is for the creation month.
        c.set(Calendar.MONTH, month);
        String month_name = month_date.format(c.getTime());

        //sets the current date
        c.set(year, month,today);
        try {
            calendarView.setDate(c);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        if(Util.checkConnectivity(mContext)) {
            getOldActivities(year,month_name);
        }
        else {
            Util.showMessageWithOk(mContext, getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Responses that arrive while the flag is false are ignored.
        if (isGetPreviousActivity){
            isGetPreviousActivity = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON properties are skipped instead of failing the whole parse.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    // A parse failure is caught and printed, leaving mActivityReportGetObject
                    // unchanged.
                    mActivityReportGetObject = objectMapper.readValue(jsonObject.toString(), ActivityReportGetPreviousMainObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A status of 1 is the only case that fills the list; any other status, or no parsed
            // object, shows the no-data text.
            if (mActivityReportGetObject != null && mActivityReportGetObject.getStatus() == 1){
                if (mActivityReportGetObject.getActivityReport().size() > 0){
                    rv_activity_list.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                    for (int i=0;i<mActivityReportGetObject.getActivityReport().size();i++){
                        Calendar calendar = Calendar.getInstance();
                        // Each activity date is split on "-" and read as year, month, day; a date
                        // with fewer than three parts would throw here.
                        String[] dateParts=mActivityReportGetObject.getActivityReport().get(i).getActivityDate().split("-");

                        String yearPart=dateParts[0];
                        String monthPart=dateParts[1];
                        String dayPart=dateParts[2];

                        // The month part is reduced by 1 because Calendar months are zero-based,
                        // so a month part of 03 sets MONTH to 2.
                        calendar.set(Integer.parseInt(yearPart), Integer.parseInt(monthPart)-1, Integer.parseInt(dayPart));

                        EventDay day = new EventDay(calendar, R.mipmap.green);
                        mList.add(day);
                        // The full accumulated list is passed on each pass of the loop, so the
                        // calendar ends with every marker collected so far.
                        calendarView.setEvents(mList);
                    }

                    // A new adapter is built for each successful response, replacing the previous
                    // month's list.
                    activityReportAdapter = new ActivityReportAdapter(mContext, mActivityReportGetObject.getActivityReport());
                    rv_activity_list.setAdapter(activityReportAdapter);
                } else{
                    // An empty report list hides the list and shows the no-data text but keeps
                    // existing calendar markers.
                    rv_activity_list.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }else {
                rv_activity_list.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError() {

    }


    @Override
    public void onSelect(List<Calendar> calendars) {

    }
    /**-------------------------------------------------------------------------------------------------------------------------*/
    /** -----------------------------   this method use to get Disabled days  --------------------------------------------- */
    /**-------------------------------------------------------------------------------------------------------------------------*/

    private List<Calendar> getDisabledDays() {
        // Each day is a new Calendar for today with a fixed number of days added: 2, 1 and 18.
        Calendar day1 = DateUtils.getCalendar();
        day1.add(Calendar.DAY_OF_MONTH, 2);

        Calendar day2 = DateUtils.getCalendar();
        day2.add(Calendar.DAY_OF_MONTH, 1);

        Calendar day3 = DateUtils.getCalendar();
        day3.add(Calendar.DAY_OF_MONTH, 18);

        List<Calendar> calendars = new ArrayList<>();
        calendars.add(day1);
        calendars.add(day2);
        calendars.add(day3);
        return calendars;
    }

    /**-------------------------------------------------------------------------------------------------------------------------*/
    /** -----------------------------   this method use to get month name     --------------------------------------------- */
    /**-------------------------------------------------------------------------------------------------------------------------*/

    private String getMonthName(int month) {
        // Maps 1 to 12 to English month names; any other value yields "Invalid month", which would
        // then be sent as the month parameter.
        switch(month){
            case 1:
                monthString = "January";
                break;
            case 2:
                monthString = "February";
                break;
            case 3:
                monthString = "March";
                break;
            case 4:
                monthString = "April";
                break;
            case 5:
                monthString = "May";
                break;
            case 6:
                monthString = "June";
                break;
            case 7:
                monthString = "July";
                break;
            case 8:
                monthString = "August";
                break;
            case 9:
                monthString = "September";
                break;
            case 10:
                monthString = "October";
                break;
            case 11:
                monthString = "November";
                break;
            case 12:
                monthString = "December";
                break;
            default:
                monthString = "Invalid month";
                break;
        }
        return monthString;
    }
}
