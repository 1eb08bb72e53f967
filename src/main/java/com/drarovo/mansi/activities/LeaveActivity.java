/*
 * Shows an employee's leave balance and past leave requests, and lets them file a new request.
 * Each time the screen resumes it asks the server for the list. The reply reaches onSuccess, is
 * mapped with Jackson into a LeaveObject, and fills the balance text and the RecyclerView. Two
 * date pickers store the chosen dates in shared Calendar fields and strings, and the to-date
 * picker computes the day count. Submitting checks the fields, posts the request, and on a status
 * of 1 clears the form and reloads the list. Boolean flags record which request is pending so
 * onSuccess can tell the replies apart.
 */
package com.drarovo.mansi.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.LeaveListAdapter;
import com.drarovo.mansi.objects.LeaveListObject;
import com.drarovo.mansi.objects.LeaveObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LeaveActivity extends BaseActivity implements ServerResponseCallback {
    /**
     * Captured once when the activity is created; its date fills the request-date label and its
     * time fills the created_at and updated_at stamps.
     */
    Calendar c = Calendar.getInstance();
    private TextView tv_name, tv_designation, tv_leave_from_date, tv_leave_to_date, tv_days,tv_no_data, tv_submit;
    private DatePickerDialog FromDatePickerDialog, ToDatePickerDialog;
    private TextView tv_date_request,tv_balance;
    private Prefs mPrefs;
    private SimpleDateFormat df, df_at;
    private EditText et_reason_leave;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Mark which request is awaiting a reply; onSuccess reads and clears them, and onError clears
     * both.
     */
    private boolean isLeaveAddService = false, isLeaveViewService = false;
    private RecyclerView rv_leave_list;
    private LinearLayoutManager mLayoutManager;
    private LeaveObject mLeaveObject;
    private List<LeaveListObject> arrLeaveListObjects = new ArrayList<>();
    private LeaveListAdapter mLeaveListAdapter;
    /**
     * from_date and to_date hold the picked dates as MM/dd/yyyy and are used only for the day
     * count; the request body is built from the Calendars instead.
     */
    private String created_at,updated_at,from_date,to_date;
    /**
     * Hold the last picked from and to dates, starting at today, so each picker reopens on its
     * previous choice; their time of day stays at the moment of creation because set changes only
     * year, month and day.
     */
    Calendar newDate = Calendar.getInstance();
    Calendar newDate1 = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_leave);
        volleyTaskManager = new VolleyTaskManager(this);
        mPrefs = new Prefs(this);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list and balance are refreshed after
        // leaving and coming back.
        getLeaveDetails();
    }

    private void getLeaveDetails() {
        if (Util.checkConnectivity(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", mPrefs.getUserId());
            Log.v("leave list", map.toString());
            // Set before the call so the reply is routed to the list branch of onSuccess.
            isLeaveViewService = true;
            volleyTaskManager.doLeaveListView(map, true);
        } else {
            Util.showMessageWithOk(this, getString(R.string.no_internet));
        }
    }

    private void initViews() {
        setTopBarName("Employee", "Leave Details");
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(mPrefs.getUserName());
        tv_designation = findViewById(R.id.tv_designation);
        tv_designation.setText(mPrefs.getUserRole());
        tv_leave_from_date = findViewById(R.id.tv_leave_from_date);
        tv_leave_from_date.setOnClickListener(this);
        tv_leave_to_date = findViewById(R.id.tv_leave_to_date);
        tv_leave_to_date.setOnClickListener(this);
        tv_days = findViewById(R.id.tv_days);
        tv_date_request = findViewById(R.id.tv_date_request);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_no_data = findViewById(R.id.tv_no_data);

        df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        tv_date_request.setText(formattedDate);
        et_reason_leave = findViewById(R.id.et_reason_leave);

        tv_balance = findViewById(R.id.tv_balance);

        backButtonVisibility(1);
        topBarNameVisibility(1);

        df_at = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        // Both stamps get the same value and keep it for the life of this activity, so repeated
        // submissions send the same stamps.
        created_at = updated_at = df_at.format(c.getTime());


        rv_leave_list = findViewById(R.id.rv_leave_list);
        mLayoutManager = new LinearLayoutManager(this);
        rv_leave_list.setLayoutManager(mLayoutManager);
        rv_leave_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_leave_from_date:
                // Each click builds a fresh dialog seeded from newDate. When a to-date is already
                // shown, firing the positive button of the last to-date dialog makes it hand its
                // held date to its own listener again, which recomputes the day count against the
                // new from-date.
                FromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_leave_from_date.setText(sdf1.format(newDate.getTime()));
                        // Saved as MM/dd/yyyy because the to-date listener parses it back with
                        // that same pattern.
                        from_date = sdf.format(newDate.getTime());
                        // a to-date picked before: count the days again
                        if (!tv_leave_to_date.getText().toString().matches(""))
                            ToDatePickerDialog.onClick(ToDatePickerDialog, DatePickerDialog.BUTTON_POSITIVE);
                    }
                },newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH),newDate.get(Calendar.DAY_OF_MONTH));
                FromDatePickerDialog.show();
                break;

            case R.id.tv_leave_to_date:
                ToDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        // This Calendar is what callLeaveAddService later sends as to_date.
                        newDate1.set(year, monthOfYear, dayOfMonth);
                        tv_leave_to_date.setText(sdf1.format(newDate1.getTime()));
                        to_date = sdf.format(newDate1.getTime());


                        try {
                            // Inclusive number of days between the two selected dates
                            SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
                            // If no from-date has been picked yet, from_date is null, parsing
                            // throws, and the catch below only logs it, leaving tv_days unchanged.
                            Date date1 = myFormat.parse(from_date);
                            Date date2 = myFormat.parse(to_date);
                            // Math.abs lets the to-date fall before the from-date and still yield
                            // a positive count.
                            long diff = Math.abs(date1.getTime() - date2.getTime());
                            // Whole days plus one, so both ends count: the 1st to the 5th of a
                            // month is 4 × 86,400,000 ms, which is 4 days, shown as 5; the same
                            // date twice gives 1.
                            String diffDays = Long.toString(diff / (24 * 60 * 60 * 1000) + 1);


                            tv_days.setText(diffDays);
                            Log.e("HERE", "HERE: "+diffDays);

                        } catch (Exception e) {
                            Log.e("DIDN'T WORK", "exception "+  e);

                        }
                    }
                },newDate1.get(Calendar.YEAR), newDate1.get(Calendar.MONTH),newDate1.get(Calendar.DAY_OF_MONTH));
                ToDatePickerDialog.show();
                break;

            case R.id.tv_submit:
                // Only the reason and the two date labels are checked; tv_days is sent as the
                // to-date picker last wrote it.
                if(et_reason_leave.getText().toString().matches("")  ||
                        tv_leave_from_date.getText().toString().matches("") || tv_leave_to_date.getText().toString().matches("")){
                    Toast.makeText(LeaveActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                } else{
                    callLeaveAddService();
                }


                break;
        }
    }

    private void callLeaveAddService() {
        if (Util.checkConnectivity(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", mPrefs.getUserId());
            map.put("designation", String.valueOf(mPrefs.getUserRoleId()));
            map.put("reason_for_leave", et_reason_leave.getText().toString());
            // Dates are sent from the Calendars in the yyyy/MM/dd hh:mm:ss pattern, not from the
            // MM/dd/yyyy strings used for counting.
            map.put("from_date", df_at.format(newDate.getTime()));
            map.put("to_date", df_at.format(newDate1.getTime()));
            map.put("no_of_days", tv_days.getText().toString());
            map.put("updated_at", updated_at);
            map.put("created_at", created_at);
            map.put("created_by", mPrefs.getUserId());
            map.put("updated_by", mPrefs.getUserId());
            Log.v("leave add", map.toString());
            isLeaveAddService = true;
            volleyTaskManager.doAddLeave(map, true);
        } else {
            Util.showMessageWithOk(this, getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Which branch runs depends only on the flags, not on the content of the reply.
        if (isLeaveViewService) {
            isLeaveViewService = false;
            if (json != null) {
                ObjectMapper mObjectMapper = new ObjectMapper();
                // Unknown JSON properties are ignored so extra server fields do not break the
                // mapping; any other mapping error shows a toast and returns before the UI is
                // touched.
                mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false);
                try {
                    mLeaveObject = mObjectMapper.readValue(json.toString(), LeaveObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty count is shown as 0; otherwise the server's text is shown as is.
                if (mLeaveObject.getLeaveCount().equals("")) {
                    tv_balance.setText("Leave Balance: 0");
                } else {
                    tv_balance.setText("Leave Balance: " + mLeaveObject.getLeaveCount());

                }
                setAdapter(mLeaveObject);
            }
        }else if (isLeaveAddService) {
            isLeaveAddService = false;
            // A status of "1" means the request was stored: the form is cleared and the list is
            // fetched again, which sets the view flag; any other status shows the server's msg.
            if (json.optString("status").equals("1")) {
                tv_leave_from_date.setText("");
                tv_leave_to_date.setText("");
                tv_days.setText("");
                et_reason_leave.setText("");
                getLeaveDetails();
            } else {
                Util.showMessageWithOk(this, json.optString("msg"));
            }
        }
    }

    @Override
    public void onError() {
        isLeaveAddService = isLeaveViewService = false;
    }

    private void setAdapter(LeaveObject mLeaveObject) {
        // A non-empty list gets a new adapter over the server's list; an empty list hides the
        // RecyclerView and shows the no-data label, leaving any old adapter in place.
        if (mLeaveObject.getLeaveList().size() > 0) {
            rv_leave_list.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            arrLeaveListObjects = mLeaveObject.getLeaveList();
            mLeaveListAdapter = new LeaveListAdapter(this, arrLeaveListObjects);
            rv_leave_list.setAdapter(mLeaveListAdapter);
        }
        else {
            rv_leave_list.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

}
