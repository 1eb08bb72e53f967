/*
 * Collects a newborn's birth record on one screen and sends it to the server as a flat map of
 * string parameters. initViews builds the spinners, date picker, radio group and checkboxes, and
 * each widget's listener copies its current choice into a field. A tap on the submit view runs
 * addBirthDetail, which validates those fields, builds the map and hands it to VolleyTaskManager.
 * The reply arrives in onSuccess, which parses it into a CommonObject and, on status 1, clears the
 * form and rebuilds the spinners so the next record starts from the same defaults. The
 * isMPRChildBirthAdd flag ties each reply to the request that produced it.
 */
package com.drarovo.mansi.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.PlaceAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableVolunteer;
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
 * Registers itself as the click listener for the submit view and as the ServerResponseCallback
 * that receives the result of the add request.
 */
public class BirthDetailsActivity extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private TextView tv_block, tv_district, tv_submit_birth;
    private EditText et_weight, et_mother_name, et_place_of_birth;
    private VolleyTaskManager volleyTaskManager;
    private Spinner spinner_volunteer, spinner_month_birth, spinner_year_birth, spinner_place_birth;
    /**
     * Hold the current spinner text. They stay null until each spinner's listener first fires, and
     * they go into the request exactly as held.
     */
    private String reporting_month_birth, reporting_year_birth, place;
    private Prefs mPrefs;
    private ReportingMonthAdapter reportingMonthAdapter;
    private ReportingYearAdapter reportingYearAdapter;
    private TextView tv_dob;
    private DatePickerDialog DOBDatePickerDialog;
    private RadioGroup rg_gender;
    private CheckBox chk_pre_term, chk_lbw;
    private CheckBox chk_bfp;
    private VolunteersAdapter mVolunteersAdapter;
    /**
     * The code of the volunteer picked in spinner_volunteer, taken from the selected
     * VolunteerObject rather than from the spinner position.
     */
    private String volunteer_id;
    /**
     * dob holds the server-side yyyy/MM/dd form of the picked date. gender is null until a radio
     * button is checked, and addBirthDetail relies on that null to detect a missing choice.
     */
    private String dob, gender;
    private String type_birth;
    private EditText et_hsc;
    /**
     * Set just before the add request and cleared on the first success callback, so onSuccess only
     * acts on a reply to that request.
     */
    private boolean isMPRChildBirthAdd = false;
    private CommonObject commonObject;
    private EditText et_village_birth;
    /**
     * Backing lists for the month, year and place spinners. onSuccess clears and refills them
     * before binding new adapters.
     */
    private ArrayList<String> ar_month = new ArrayList<>();
    private ArrayList<String> ar_year = new ArrayList<>();
    private ArrayList<String> ar = new ArrayList<>();
    private ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();
    /**
     * Captured once when the activity is created, so the date picker always opens on that day and
     * not on a previously chosen date.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * Start empty rather than null, so the type_of_delivery string never contains the text null
     * for an unchecked box.
     */
    private String pre_term = "";
    private String lbw = "";
    private String bfp = "";
    /**
     * year and month are read once at construction. month is zero-based, as with Calendar.MONTH,
     * where January is 0.
     */
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_birth_details);
        mContext = this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        // Views are looked up only after setContentLayout has inflated the layout.
        initViews();
    }

    private void initViews() {
        setTopBarName("High Risk", "New Born Details");
        listIconVisibility(1);
        tv_block = (TextView) findViewById(R.id.tv_block);
        // Block and district names are resolved from the IDs stored in Prefs through local tables,
        // and are shown as read-only labels.
        tv_block.setText(new TableBlocks(mContext).getBlockName(mPrefs.getUserBlock()));
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_district.setText(new TableDistricts(mContext).getDistrictName(mPrefs.getUserDistrict()));
        tv_submit_birth = (TextView) findViewById(R.id.tv_submit_birth);
        tv_submit_birth.setOnClickListener(this);
        et_village_birth = (EditText) findViewById(R.id.et_village_birth);
        spinner_month_birth = (Spinner) findViewById(R.id.spinner_month_birth);
        spinner_year_birth = (Spinner) findViewById(R.id.spinner_year_birth);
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
        spinner_month_birth.setAdapter(reportingMonthAdapter);
        // Selects the entry equal to Util.getMonthName(month). If nothing matches, the spinner
        // keeps its first item, January.
        for (int i = 0; i < ar_month.size(); i++) {
            String month1 = ar_month.get(i);
            if (month1.equals(Util.getMonthName(month))) {
                spinner_month_birth.setSelection(i);
            }
        }
        spinner_month_birth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Stores the label text, not the index, so the server receives a month name
                    // such as March.
                    reporting_month_birth = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        // Years 2016 to 2020 are fixed, and the loop appends each year from 2021 up to the current
        // one. When the current year is 2020 or earlier the loop adds nothing.
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

        reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
        spinner_year_birth.setAdapter(reportingYearAdapter);
        // Preselects the current year. If it is not in the list, the first entry, 2016, stays
        // selected.
        for (int i = 0; i < ar_year.size(); i++) {
            String year1 = ar_year.get(i);
            if (year1.equals(String.valueOf(year))) {
                spinner_year_birth.setSelection(i);
            }
        }
        spinner_year_birth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year_birth = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_place_birth = (Spinner) findViewById(R.id.spinner_place_birth);
        ar.add("Home");
        ar.add("Institution");
        // Offers only the two values Home and Institution, and the chosen text is sent as
        // place_of_delivery.
        PlaceAdapter paceAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar);
        spinner_place_birth.setAdapter(paceAdapter);
        spinner_place_birth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    place = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        // Prefs stores volunteer codes as one comma-separated string. Each code becomes a
        // VolunteerObject whose display name is looked up by code in TableVolunteer.
        List<String> tempVolunteers = Arrays.asList(mPrefs.getVolunteers().split(","));
        for (int i = 0; i < tempVolunteers.size(); i++) {
            VolunteerObject object = new VolunteerObject();
            // A new TableVolunteer is created for each code, so the number of lookups equals the
            // number of stored codes.
            object.setName(new TableVolunteer(mContext).getVolunteerName(tempVolunteers.get(i)));
            object.setVolunteerCode(tempVolunteers.get(i));
            arrVolunteerObjects.add(object);
        }
        mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);
        spinner_volunteer.setAdapter(mVolunteersAdapter);
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject selectedVol = (VolunteerObject) parent.getSelectedItem();
                    volunteer_id = String.valueOf(selectedVol.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_mother_name = (EditText) findViewById(R.id.et_mother_name);
        et_hsc = (EditText) findViewById(R.id.et_hsc);
        et_village_birth = (EditText) findViewById(R.id.et_village_birth);
        et_place_of_birth = (EditText) findViewById(R.id.et_place_of_birth);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, always opening at newCalendar's date rather
                // than at the last chosen one.
                DOBDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Two formats are kept. yyyy/MM/dd goes to the server in dob, and dd MMM
                        // yyyy is shown in tv_dob. Locale.US keeps the month abbreviation in
                        // English whatever the device language.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat dateFormatDisplay = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_dob.setText(dateFormatDisplay.format(newDate.getTime()));
                        dob = dateFormat.format(newDate.getTime());

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment so a future birth date cannot be chosen.
                DOBDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBDatePickerDialog.show();
            }
        });

        et_weight = (EditText) findViewById(R.id.et_weight);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);

        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button IDs set gender. Any other ID, including the -1 that
                // clearCheck reports, leaves the previous value.
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = "Male";
                        break;
                    case R.id.rb_female:
                        gender = "Female";
                        break;
                }

            }
        });

        chk_pre_term = (CheckBox) findViewById(R.id.chk_pre_term);
        // A click listener is used, so the string changes only on user taps. A programmatic
        // setChecked does not update pre_term, which is why onSuccess also clears the string
        // directly.
        chk_pre_term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                if (checked) {
                    // The checkbox's own label text is stored, and that text becomes a part of
                    // type_of_delivery.
                    pre_term = chk_pre_term.getText().toString();
                } else {
                    pre_term = "";
                }
            }
        });
        chk_bfp = (CheckBox) findViewById(R.id.chk_bfp);
        chk_bfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                if (checked) {
                    bfp = chk_bfp.getText().toString();
                } else {
                    bfp = "";
                }
            }
        });
        chk_lbw = (CheckBox) findViewById(R.id.chk_lbw);
        chk_lbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                if (checked) {
                    lbw = chk_lbw.getText().toString();
                } else {
                    lbw = "";
                }
            }
        });
    }

    /**
     * Validates the two required inputs, assembles every form value into the request map and
     * starts the upload. The other fields are sent even when empty or null.
     */
    public void addBirthDetail() {
        // dob is checked for empty as well as null because onSuccess resets it to an empty string
        // after a successful save.
        if (dob == null || dob.isEmpty()) {
            Util.showMessageWithOk(mContext, "Please enter date of birth");
            return;
        }
        if (gender == null) {
            Util.showMessageWithOk(mContext, "Please select gender");
            return;
        }
        // Builds four comma-separated slots in this order: pre-term text, an always-empty slot,
        // breastfeeding text, then low-birth-weight text. For example, pre_term P, bfp B and an
        // unchecked lbw give P,,B,, and with nothing checked the result is three commas.
        type_birth = pre_term + ",," + bfp + "," + lbw;
        HashMap<String, String> params = new HashMap<>();
        // The user ID from Prefs fills user_id, created_by and updated_by, and state, district and
        // block come from Prefs rather than from the form.
        params.put("user_id", mPrefs.getUserId());
        params.put("state_id", mPrefs.getUserState());
        params.put("district_id", mPrefs.getUserDistrict());
        params.put("reporting_month", reporting_month_birth);
        params.put("reporting_year", reporting_year_birth);
        params.put("mother_name", et_mother_name.getText().toString());
        params.put("village", et_village_birth.getText().toString());
        params.put("block_id", mPrefs.getUserBlock());
        params.put("hsc", et_hsc.getText().toString());
        params.put("dob", dob);
        params.put("gender", gender);
        params.put("weight", et_weight.getText().toString());
        params.put("place_of_delivery", place);
        params.put("type_of_delivery", type_birth);
        params.put("birth_place_name", et_place_of_birth.getText().toString());
        params.put("created_by", mPrefs.getUserId());
        params.put("updated_by", mPrefs.getUserId());
        params.put("volunteer_id", volunteer_id);
        // The flag must be set before the request starts, so that onSuccess recognises the reply.
        isMPRChildBirthAdd = true;
        volleyTaskManager.doAddBirthDetail(params, true);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own shared views first, such as the list icon enabled by
        // listIconVisibility.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit_birth:
                // The request is attempted only when Util reports connectivity. Otherwise a
                // message is shown and nothing is sent.
                if (Util.checkConnectivity(mContext)) {
                    addBirthDetail();
                } else {
                    Util.showMessageWithOk(mContext, BirthDetailsActivity.this.getString(R.string.no_internet));
                }
                break;
            case R.id.iv_list:
                startActivity(new Intent(mContext, BirthListActivity.class));
                // Passing 0, 0 suppresses the transition animation when opening the list screen.
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Handles a reply only while the add flag is set. It clears the flag first so a repeated
     * callback is ignored.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (isMPRChildBirthAdd) {
            isMPRChildBirthAdd = false;
            if (jsonObject != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON fields are ignored so that extra keys in the reply do not stop the
                // mapping to CommonObject.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = mapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the user sees a toast and the form is left untouched, so
                    // the entered data can be resubmitted.
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Status 1 is treated as a saved record. Any other status leaves the form as it is and
            // only shows the server message.
            if (commonObject.getStatus() == 1) {
                et_mother_name.setText("");
                et_hsc.setText("");
                dob = "";
                tv_dob.setText("");
                place = "";
                et_weight.setText("");
                et_place_of_birth.setText("");
                rg_gender.clearCheck();
                // gender is reset to null, not left at its old value, because clearCheck reports
                // -1, which the radio listener ignores. Each checkbox string is likewise cleared
                // by hand because setChecked does not trigger its click listener.
                gender = null;
                chk_lbw.setChecked(false);
                lbw = "";
                chk_bfp.setChecked(false);
                bfp = "";
                chk_pre_term.setChecked(false);
                pre_term = "";
                et_village_birth.setText("");

                // Refills the month list and binds a new adapter, then selects the current month
                // again, as initViews does.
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
                spinner_month_birth.setAdapter(reportingMonthAdapter);
                for (int i = 0; i < ar_month.size(); i++) {
                    String month1 = ar_month.get(i);
                    if (month1.equals(Util.getMonthName(month))) {
                        spinner_month_birth.setSelection(i);
                    }
                }

                // Rebuilds the year list from the year captured at construction, so the range
                // matches the one built in initViews.
                ar_year.clear();
                ar_year.add("2016");
                ar_year.add("2017");
                ar_year.add("2018");
                ar_year.add("2019");
                ar_year.add("2020");
                for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

                reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
                spinner_year_birth.setAdapter(reportingYearAdapter);
                for (int i = 0; i < ar_year.size(); i++) {
                    String year1 = ar_year.get(i);
                    if (year1.equals(String.valueOf(year))) {
                        spinner_year_birth.setSelection(i);
                    }
                }
                // The place spinner gets a new adapter without an explicit selection, so it falls
                // back to its first entry, Home.
                ar.clear();
                ar.add("Home");
                ar.add("Institution");
                PlaceAdapter paceAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar);
                spinner_place_birth.setAdapter(paceAdapter);

                // The server's message is shown in both branches, after the reset on success and
                // alone on failure.
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        }
    }

    @Override
    public void onError() {

    }
}
