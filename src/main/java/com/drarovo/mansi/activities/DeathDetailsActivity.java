/*
 * Collects a maternal or under-five death report on one screen and posts it to the server.
 * initViews wires the widgets: spinner selection listeners copy the chosen month, year, category,
 * place and volunteer code into string fields, and the two date pickers fill death_day and
 * birth_date_child_death. onClick switches between the mother and child forms by setting
 * type_death and showing the matching sections. On submit it checks connectivity and asks for
 * confirmation before addDeathDetail builds a key/value map and passes it to VolleyTaskManager.
 * onSuccess handles the reply only while isMPRDeathDetail is set, parses it into a CommonObject
 * and, on status 1, resets the form.
 */
package com.drarovo.mansi.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.ChildTypeAdapter;
import com.drarovo.mansi.adapters.MotherTypeAdapter;
import com.drarovo.mansi.adapters.PlaceAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;
import com.drarovo.mansi.objects.CommonObject;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements ServerResponseCallback so the reply to the submit request can be handled in onSuccess
 * and onError; the request manager is built with this activity as its context.
 */
public class DeathDetailsActivity extends BaseActivity implements ServerResponseCallback{


    /**
     * tv_mother_death and tv_child_death act as a two-way toggle, tv_death_day and tv_birth_date
     * open date pickers, and tv_block and tv_district only show names looked up from the stored
     * user ids.
     */
    private TextView tv_child_death, tv_mother_death, tv_submit_death, tv_district, tv_block, tv_death_day, tv_birth_date;
    private Spinner spinner_month_death, spinner_year_death, spinner_category_mother,
            spinner_category_child, spinner_death_place,spinner_volunteer;
    /**
     * Sections whose visibility onClick switches, so the mother form and the child form share one
     * layout.
     */
    private LinearLayout lin_category, lin_dob, lin_category_child, lin_mother_death, lin_delivery_place;

    private EditText et_dead_name, et_village, et_day_death_mother, et_place_of_death_mother, et_death_cause,
            et_delivery_place;

    private ReportingMonthAdapter reportingMonthAdapter;
    private ReportingYearAdapter reportingYearAdapter;
    private MotherTypeAdapter motherTypeAdapter;
    private ChildTypeAdapter childTypeAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    private Context mContext;
    private Prefs mPrefs;
    private CommonObject commonObject;
    private VolleyTaskManager volleyTaskManager;
    /**
     * type_death stays "" until one of the two toggles is tapped. The reporting month and year
     * stay null until their spinner listeners first fire. The other selections start as "" and are
     * overwritten by their spinner callbacks.
     */
    private String reporting_month_death, reporting_year_death, type_death = "", place_name_death="",mother_category = "", child_category = "";
    private DatePickerDialog DeathDatePickerDialog, DOBPickerDialog;

    /**
     * Lists backing the spinners are kept as fields so onSuccess can clear and refill them when it
     * resets the form.
     */
    private ArrayList<String> ar_month = new ArrayList<String>();
    private ArrayList<String> ar_year = new ArrayList<String>();
    private ArrayList<String> ar_mother = new ArrayList<String>();
    private ArrayList<String> ar_child = new ArrayList<String>();
    private ArrayList<String> ar_place_death = new ArrayList<String>();
    private ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();
    /**
     * Captured when the activity instance is created and used only as the date each picker opens
     * on.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * Both date fields hold yyyy/MM/dd text for the server and are "" until a date is picked.
     * volunteer_id holds the code from the last volunteer spinner selection.
     */
    private String death_day = "", birth_date_child_death = "",volunteer_id;
    /**
     * Set just before a submit request and cleared on the first onSuccess, so onSuccess only
     * processes the reply to this screen's submit.
     */
    private boolean isMPRDeathDetail = false;

    /**
     * year and month are read once, at construction. month is the Calendar value, where 0 means
     * January, and it is passed to Util.getMonthName to find the matching spinner entry.
     */
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    int year = calendar.get(java.util.Calendar.YEAR);
    int month = calendar.get(java.util.Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this screen's layout through the base activity before initViews looks up its views.
        setContentLayout(R.layout.activity_death_detail);
        mContext = this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);

        // All view lookups and spinner setup happen here, so every widget field is non-null before
        // any click or server callback can use it.
        initViews();
    }

    private void initViews() {

        // listIconVisibility(1) shows the top-bar list icon; a click on it reaches the iv_list
        // case in onClick.
        setTopBarName("Maternal & Under 5", "Death Details");
        listIconVisibility(1);
        lin_category = (LinearLayout) findViewById(R.id.lin_category);
        lin_dob = (LinearLayout) findViewById(R.id.lin_dob);
        lin_category_child = (LinearLayout) findViewById(R.id.lin_category_child);
        lin_mother_death = (LinearLayout) findViewById(R.id.lin_mother_death);
        lin_delivery_place = (LinearLayout) findViewById(R.id.lin_delivery_place);

        tv_mother_death = (TextView) findViewById(R.id.tv_mother_death);
        tv_mother_death.setOnClickListener(this);
        tv_child_death = (TextView) findViewById(R.id.tv_child_death);
        tv_child_death.setOnClickListener(this);

        et_delivery_place = (EditText) findViewById(R.id.et_delivery_place);

        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        // The stored volunteers are one comma-separated string of codes. For example, "V01,V02"
        // becomes two spinner entries, each showing the name TableVolunteer returns for its code.
        String arr[] = mPrefs.getVolunteers().split(",");

        List<String> volunteerCodes = Arrays.asList(arr);
        for (int i = 0; i < volunteerCodes.size(); i++) {
            VolunteerObject volunteerObject = new VolunteerObject();
            volunteerObject.setName(new TableVolunteer(mContext).getVolunteerName(volunteerCodes.get(i)));
            volunteerObject.setVolunteerCode(volunteerCodes.get(i));
            arrVolunteerObjects.add(volunteerObject);
        }
        mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);
        spinner_volunteer.setAdapter(mVolunteersAdapter);
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The selected item is the VolunteerObject itself, so the code is read
                    // straight from it rather than looked up by position. Any exception is only
                    // logged, leaving volunteer_id at its previous value.
                    VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                    volunteer_id = String.valueOf(volunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        et_dead_name = (EditText) findViewById(R.id.et_dead_name);
        et_village = (EditText) findViewById(R.id.et_village);
        et_death_cause = (EditText) findViewById(R.id.et_death_cause);
        et_day_death_mother = (EditText) findViewById(R.id.et_day_death_mother);
        et_place_of_death_mother = (EditText) findViewById(R.id.et_place_of_death_mother);

        tv_death_day = (TextView) findViewById(R.id.tv_death_day);
        tv_death_day.setOnClickListener(this);

        tv_block = (TextView) findViewById(R.id.tv_block);
        // Both labels show names resolved from the block and district ids saved in Prefs; the ids,
        // not these names, go into the submitted map.
        tv_block.setText(new TableBlocks(mContext).getBlockName(mPrefs.getUserBlock()));

        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_district.setText(new TableDistricts(mContext).getDistrictName(mPrefs.getUserDistrict()));

        tv_submit_death = (TextView) findViewById(R.id.tv_submit_death);
        tv_submit_death.setOnClickListener(this);

        spinner_month_death = (Spinner) findViewById(R.id.spinner_month_death);
        spinner_year_death = (Spinner) findViewById(R.id.spinner_year_death);

        spinner_category_mother = (Spinner) findViewById(R.id.spinner_category_mother);

        // Fixed mother categories. The chosen label text is sent as "category" when type_death is
        // "mother".
        ar_mother.add("High Risk Mother");
        ar_mother.add("High Risk Pregnant Woman");

        motherTypeAdapter = new MotherTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_mother);
        spinner_category_mother.setAdapter(motherTypeAdapter);
        spinner_category_mother.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The listener stores the label text, not its position, so the server receives
                    // the exact string shown in the spinner.
                    mother_category = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_category_child = (Spinner) findViewById(R.id.spinner_category_child);

        // Fixed child categories. The chosen label is sent as "category" for any type other than
        // "mother".
        ar_child.add("Infant");
        ar_child.add("Neonate");
        ar_child.add("Child");

        childTypeAdapter = new ChildTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_child);
        spinner_category_child.setAdapter(childTypeAdapter);
        spinner_category_child.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    child_category = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_death_place = (Spinner) findViewById(R.id.spinner_death_place);

        // The spinner selection becomes place_of_death, while et_place_of_death_mother supplies
        // the free-text death_place_name.
        ar_place_death.add("Home");
        ar_place_death.add("Institution");

        PlaceAdapter placeAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_place_death);
        spinner_death_place.setAdapter(placeAdapter);
        spinner_death_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    place_name_death = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tv_birth_date = (TextView) findViewById(R.id.tv_birth_date);
        tv_birth_date.setOnClickListener(this);

        // Month names in calendar order, so list index i matches Calendar month value i.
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

        reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_month);
        spinner_month_death.setAdapter(reportingMonthAdapter);
        // Preselects the entry equal to Util.getMonthName(month). If nothing matches, the spinner
        // keeps its default first entry. The loop has no break, but the twelve names are distinct,
        // so at most one entry matches.
        for (int i = 0; i < ar_month.size(); i++) {
            if (ar_month.get(i).equals(Util.getMonthName(month))) {
                spinner_month_death.setSelection(i);
            }
        }
        spinner_month_death.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_month_death = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Years start at 2016, and the loop appends 2021 up to the current year. With year = 2024,
        // the list holds 2016 to 2024, nine entries, and the selection loop below picks index 8.
        // If the current year were below 2021, the loop would add nothing.
        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));


        reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
        spinner_year_death.setAdapter(reportingYearAdapter);

        for (int i = 0; i < ar_year.size(); i++) {
            if (ar_year.get(i).equals(String.valueOf(year))) {
                spinner_year_death.setSelection(i);
            }
        }

        spinner_year_death.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year_death = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the switch then handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_death_day:
                // The listener's year parameter shadows the year field. monthOfYear is 0-based, as
                // Calendar.set expects. For example, picking 5 January 2023 gives (2023, 0, 5):
                // the label shows "05-Jan-2023" and death_day becomes "2023/01/05".
                DeathDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat mysdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_death_day.setText(sdf.format(newDate.getTime()));
                        death_day = mysdf.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                // Limits the picker to today or earlier, so a death date cannot be in the future.
                DeathDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DeathDatePickerDialog.show();

                break;

            case R.id.tv_birth_date:
                // Same formatting as the death date picker, but it fills the child's date of birth
                // shown only in the child form. It is also limited to dates up to today.
                DOBPickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat mysdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_birth_date.setText(sdf.format(newDate.getTime()));
                        birth_date_child_death = mysdf.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                DOBPickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBPickerDialog.show();
                break;

            case R.id.tv_mother_death:

                // Mother form: shows the shared detail section and the submit button, shows the
                // mother category and hides the child-only date of birth, child category and
                // delivery place sections. type_death = "mother" later selects the mother category
                // and dialog text.
                lin_mother_death.setVisibility(View.VISIBLE);
                tv_submit_death.setVisibility(View.VISIBLE);

                lin_dob.setVisibility(View.GONE);
                type_death = "mother";
                lin_category.setVisibility(View.VISIBLE);
                lin_category_child.setVisibility(View.GONE);
                tv_child_death.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.un_checked), null, null, null);
                tv_mother_death.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checked), null, null, null);

                lin_delivery_place.setVisibility(View.GONE);
                break;

            case R.id.tv_child_death:
                // Child form: the mirror of the mother case. It shows date of birth, child
                // category and delivery place, hides the mother category and swaps the checked
                // icon onto the child toggle.
                lin_mother_death.setVisibility(View.VISIBLE);
                tv_submit_death.setVisibility(View.VISIBLE);

                lin_dob.setVisibility(View.VISIBLE);
                type_death = "child";
                lin_category.setVisibility(View.GONE);
                lin_category_child.setVisibility(View.VISIBLE);
                tv_child_death.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checked), null, null, null);
                tv_mother_death.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.un_checked), null, null, null);

                lin_delivery_place.setVisibility(View.VISIBLE);

                break;

            case R.id.tv_submit_death:
                // Connectivity is checked before the dialog, so without a network the user only
                // sees the no-internet message and no request is built.
                if(Util.checkConnectivity(mContext)){
                    String title;
                    String message;

                    // Any type other than "mother", including the initial "", gets the child
                    // wording, matching the category choice in addDeathDetail.
                    if (type_death.equals("mother")) {
                        title="Submit for Mother?";
                        message="You are going to submit death details for Mother. Are you sure you want to submit?";
                    } else {
                        title="Submit for Child?";
                        message="You are going to submit death details for Child. Are you sure you want to submit?";
                    }

                    // The request is sent only from onSubmit; Cancel leaves the form and its
                    // values as they are.
                    Utils.showAlertDialogWithCustomButton(this, title, message, "Submit", "Cancel", new AlertDialogWithCustomButtonListener() {
                        @Override
                        public void onSubmit() {
                            addDeathDetail();
                        }


                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    Util.showMessageWithOk(mContext,getString(R.string.no_internet));
                }


                break;

            case R.id.iv_list:
                // Opens the list of saved death records with no transition animation; this screen
                // stays on the back stack.
                startActivity(new Intent(mContext, DeathListActivity.class));
                overridePendingTransition(0, 0);
                break;
        }

    }


    /**
     * Builds the request from the current field values and views. Nothing is validated here, so
     * unpicked dates go as "" and untouched spinners send whatever their listeners last stored.
     */
    public void addDeathDetail() {

        Log.d("@@@ ", "Add death details: "+"\nDeath type ==> "+type_death+"Child Category ==> "+child_category+"Mother Category ==> "+mother_category);
        HashMap<String, String> deatail = new HashMap<>();

        // The user id is sent as user_id, created_by and updated_by. The block, state and district
        // come from Prefs rather than from this screen.
        deatail.put("user_id", mPrefs.getUserId());
        deatail.put("block_id", mPrefs.getUserBlock());
        deatail.put("state_id", mPrefs.getUserState());
        deatail.put("district_id", mPrefs.getUserDistrict());
        deatail.put("reporting_month", reporting_month_death);
        deatail.put("reporting_year", reporting_year_death);
        deatail.put("name", et_dead_name.getText().toString());
        deatail.put("village", et_village.getText().toString());
        deatail.put("date_of_death", death_day);
        // Both day_of_death and cause_of_death are free text taken straight from the edit fields.
        deatail.put("day_of_death", et_day_death_mother.getText().toString());
        deatail.put("cause_of_death", et_death_cause.getText().toString());
        deatail.put("dob", birth_date_child_death);
        deatail.put("place_of_death", place_name_death);
        deatail.put("death_place_name", et_place_of_death_mother.getText().toString());
        deatail.put("created_by", mPrefs.getUserId());
        deatail.put("updated_by", mPrefs.getUserId());
        deatail.put("type", type_death);
        deatail.put("volunteer_id",volunteer_id);
        // Only one of the two category values is sent, chosen by type_death in the same way as the
        // confirmation dialog wording.
        if (type_death.equals("mother")) {
            deatail.put("category", mother_category);
        } else {
            deatail.put("category", child_category);
        }
        // place_of_delivery is sent for both types, even though its section is visible only in the
        // child form.
        deatail.put("place_of_delivery", et_delivery_place.getText().toString());

        // The flag is raised before the call so the reply reaching onSuccess is recognised as this
        // submit's result.
        isMPRDeathDetail = true;
        volleyTaskManager.doAddDeathDetail(deatail, true);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(JSONObject result) {
        // The flag is cleared at once, so a later onSuccess call without a new submit does
        // nothing.
        if (isMPRDeathDetail) {
            isMPRDeathDetail = false;

            if (result != null) {

                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown reply fields are ignored, so extra keys from the server do not fail
                // parsing into CommonObject.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                try {
                    commonObject = objectMapper.readValue(result.toString(), CommonObject.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure it shows a toast and returns before the status check,
                    // leaving every field filled so the user can submit again.
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }

            }
            // Status 1 is treated as saved: the form is cleared and the server message shown. Any
            // other status keeps the form intact and only shows the message.
            if (commonObject.getStatus() == 1) {

                // Clearing death_day along with the label keeps a stale date from being resent.
                // The same applies to birth_date_child_death below.
                et_dead_name.setText("");
                et_village.setText("");
                death_day = "";
                et_day_death_mother.setText("");
                et_death_cause.setText("");

                // Rebuilding the adapter returns the mother category spinner to its first entry.
                ar_mother.clear();
                ar_mother.add("High Risk Mother");
                ar_mother.add("High Risk Pregnant Woman");

                motherTypeAdapter = new MotherTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_mother);
                spinner_category_mother.setAdapter(motherTypeAdapter);

                // Refills the years exactly as initViews does and selects the current year again,
                // so the next report starts from the same defaults.
                ar_year.clear();
                ar_year.add("2016");
                ar_year.add("2017");
                ar_year.add("2018");
                ar_year.add("2019");
                ar_year.add("2020");
                for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

                reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
                spinner_year_death.setAdapter(reportingYearAdapter);

                for (int i = 0; i < ar_year.size(); i++) {
                    if (ar_year.get(i).equals(String.valueOf(year))) {
                        spinner_year_death.setSelection(i);
                    }
                }

                // Restores the month list and reselects the month from the shared month field, the
                // same month chosen when the screen opened.
                ar_month.clear();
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

                reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_month);
                spinner_month_death.setAdapter(reportingMonthAdapter);
                for (int i = 0; i < ar_month.size(); i++) {
                    if (ar_month.get(i).equals(Util.getMonthName(month))) {
                        spinner_month_death.setSelection(i);
                    }
                }

                // The place spinner is rebuilt and returns to "Home". The child category and
                // volunteer spinners are not rebuilt, so they keep their last selection.
                ar_place_death.clear();
                ar_place_death.add("Home");
                ar_place_death.add("Institution");

                PlaceAdapter placeAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_place_death);
                spinner_death_place.setAdapter(placeAdapter);
                tv_death_day.setText("");
                et_place_of_death_mother.setText("");
                tv_birth_date.setText("");
                birth_date_child_death = "";
                et_delivery_place.setText("");

                // The server's own message is shown in both branches, so the wording of success
                // and failure comes from the reply, not from this screen.
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }


        }
    }
}
