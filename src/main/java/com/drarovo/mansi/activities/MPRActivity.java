/*
 * Collects a monthly progress report in two stages: a header with the reporting month, year and
 * village and sahiyya totals, then detail entries attached to that header's id. On start it
 * requests the header stored under the MPR id in Prefs, and the reply decides whether the header
 * form or the detail section is shown. Saving a header stores the id the server returns and
 * requests the header again. The detail section offers three forms, chosen with a radio group, and
 * each form posts its own request. All replies arrive in onSuccess, which picks the form's branch
 * from a boolean flag set just before the request went out.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.ActivityNameAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.CommonObject;
import com.drarovo.mansi.objects.MPRCommonObject;
import com.drarovo.mansi.objects.MPRGetCommonObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The onSuccess and onError methods below handle the results of the requests this screen sends
 * through volleyTaskManager.
 */
public class MPRActivity extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private TextView tv_submission_date, tv_district, tv_block, tv_designation, tv_submit, tv_dob, tv_reported_month, tv_reported_year
            , tv_district_show, tv_block_show, tv_designation_show, tv_reported_village, tv_sahiyya_reported, tv_total_sahiyya
            , tv_total_village, tv_submit_mpr;
    private EditText et_number_covered, et_going_well, et_not_going_well_or_problem, et_action_taken, et_support_required, et_total_villages
            , et_reported_villages, et_total_sahiyya, et_sahiyyan_reported, et_pregnant_woman_registered, et_pregnant_woman_registered_hsc, et_pregnant_woman_registered_first_trimester, et_woman_tt1, et_woman_tt2, et_woman_100_ifa
            , et_woman_3_anc, et_woman_hyper_tension, et_woman_tested_hb, et_neonates_case, et_deliveries_reported, et_home_deliveries, et_home_delivery_with_sahiyya
            , et_first_examine_neonates_no, et_neonates_given_breast_feed, et_neonates_given_breast_feed_24_hrs, et_delivery_govt_institution_no
            , et_delivery_private_no, et_total_deliveries_since_2015, et_mother_received_mmjsy, et_no_live_birth, et_still_birth, et_no_abortion
            , et_no_new_born_weighed, et_no_newborn_2_to, et_no_newborn_less_2, et_no_neonates_death, et_no_maternal_death, et_visit_to_sahiyya
            , et_total_neonates_village, et_pregnant_woman_counselled_this_month, et_pregnant_woman_identified_high_risk
            , et_pregnant_woman_visited, et_high_risk_pregnant_woman_delivered, et_high_risk_pregnant_woman_delivered_institution
            , et_high_risk_pregnant_woman_delivered_home, et_live_birth_high_risk_pregnant_woman_delivery
            , et_still_birth_high_risk_pregnant_woman_delivery, et_abortion_case_high_risk_pregnant_woman_delivery
            , et_no_maternal_death_this_month, et_maternal_death_high_risk_pregnant_woman, et_newborn_high_risk
            , et_newborn_high_risk_delivery_hospital, et_newborn_high_risk_weight_less_2_institution, et_newborn_high_risk_delivery_home
            , et_newborn_high_risk_preterm_home, et_newborn_high_risk_weight_less_2_home, et_newborn_breast_feed_problem_home
            , et_newborn_high_risk_referred_hospital_home, et_neonatal_death_hospital, et_early_neonatal_death_hospital
            , et_neonatal_death_home, et_early_neonatal_death_home, et_newborn_hypothermia_managed_sahiyya
            , et_newborn_breast_feed_problem_managed_sahiyya, et_newborn_asphyxia_home_delivery_managed_sahiyya
            , et_newborn_pus_cord_managed_sahiyya, et_newborn_high_risk_survived_post_natal_42, et_highrisk_baby_in_highrisk_pre_woman
            , et_newborn_high_risk_preterm_institution, et_newborn_breast_feed_problem_institution, et_newborn_high_risk_referred_hospital_institution;

    private ImageView iv_edit_mpr;
    private ConstraintLayout include_mpr_coverage, include_mpr_services, include_mpr_delivery, include_mpr_mmjsy, include_mpr_pregnancy_outcomes,
            include_mpr_visit_by, include_mpr_narrative_report_add, include_mpr_pregnancy_outcome_add;
    private RelativeLayout rel_coverage, rel_services, rel_delivery, rel_mmjsy, rel_pregnancy_outcomes, rel_visit_by;

    private Spinner spinner_month, spinner_year, spinner_month_pregnancy_outcome, spinner_year_pregnancy_outcome, spinner_volunteer, spinner_activity_name,
            spinner_month_narrative, spinner_year_narrative;
    /**
     * Parsed reply shared by the three detail submissions; each of their branches in onSuccess
     * overwrites it.
     */
    private CommonObject commonObject;
    private MPRCommonObject mprCommonObject;
    private MPRGetCommonObject mprGetCommonObject;
    /**
     * Copy of the last header fetched with status 1. The edit icon reads it to refill the header
     * form, so it holds a value only after such a fetch has succeeded.
     */
    private MPRGetCommonObject mprGetCommonObject_temp;
    private ReportingMonthAdapter reportingMonthAdapter;
    /**
     * radio_name holds the text of the checked radio button and selects which form tv_submit_mpr
     * posts. The other strings hold the current spinner selections that the add methods send.
     */
    private String radio_name = "", volunteer_id, reporting_month_pregnancy_outcome, reporting_year_pregnancy_outcome,
            reporting_month_narrative, reporting_year_narrative, activityName;
    private LinearLayout lin_common_part, lin_add_detail, lin_sahiyya, lin_sahiyya_add_form;
    private ArrayList<String> ar_month = new ArrayList<>();
    private ArrayList<String> ar_year = new ArrayList<>();
    private ArrayList<String> ar_activity_name = new ArrayList<>();
    private ReportingYearAdapter reportingYearAdapter;
    private ActivityNameAdapter mActivityNameAdapter;
    private RadioGroup rg_mpr;
    private RadioButton first, fourth, fifth;
    /**
     * Routing flags for onSuccess. Each request method sets its own flag before sending, and
     * onSuccess or onError clears it so the reply is handled once.
     */
    private boolean isMPRCommonAddService = false, isMPRSahiyyaAddService = false, isMPRDataGetService = false,
            isMPRPregnancyOutcomeAdd = false, isMPRNarrativeAdd = false;
    /**
     * Month and year chosen for the header form, sent by addCommonData.
     */
    private String reporting_month_name, reporting_year;
    private VolunteersAdapter mVolunteersAdapter;
    private ArrayList<String> ar = new ArrayList<String>();
    /**
     * Read when the activity instance is created. Calendar.MONTH is zero-based, so January is 0
     * when month is passed to Util.getMonthName.
     */
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header fetch starts before initViews and itemSelection, so the handler in onSuccess
        // needs the views and listeners to be bound by the time a reply is handled.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mpr);
        mContext = this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        if (Util.checkConnectivity(mContext)) {
            getMPRDetail();
        } else {
            Util.showMessageWithOk(mContext, getString(R.string.no_internet));
        }
        initViews();
        itemSelection();
    }


    /**
     * Looks up the header for the MPR id kept in Prefs, on behalf of the current user. Called at
     * start and again after a header save, so the screen shows what the server holds.
     */
    private void getMPRDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mpr_id", String.valueOf(mPrefs.getMPRId()));
        param.put("created_by", mPrefs.getUserId());

        // Set before sending so that onSuccess routes the reply to the header-display branch.
        isMPRDataGetService = true;
        volleyTaskManager.doGetMPRMain(param, true);
    }

    private void initViews() {
        setTopBarName("Monthly", "Progress Report");
        listIconVisibility(1);
        iv_edit_mpr = findViewById(R.id.iv_edit_mpr);
        iv_edit_mpr.setOnClickListener(this);

        rel_coverage = findViewById(R.id.rel_coverage);
        rel_coverage.setOnClickListener(this);
        rel_services = findViewById(R.id.rel_services);
        rel_services.setOnClickListener(this);
        rel_delivery = findViewById(R.id.rel_delivery);
        rel_delivery.setOnClickListener(this);
        rel_mmjsy = findViewById(R.id.rel_mmjsy);
        rel_mmjsy.setOnClickListener(this);
        rel_pregnancy_outcomes = findViewById(R.id.rel_pregnancy_outcomes);
        rel_pregnancy_outcomes.setOnClickListener(this);
        rel_visit_by = findViewById(R.id.rel_visit_by);
        rel_visit_by.setOnClickListener(this);

        // Shows today's date as two-digit day, abbreviated month name and four-digit year, using
        // the default locale.
        tv_submission_date = findViewById(R.id.tv_submission_date);
        Calendar currentDate = Calendar.getInstance();
        String FormatDate = new SimpleDateFormat("dd MMM yyyy").format(currentDate.getTime());
        tv_submission_date.setText(FormatDate);

        et_number_covered = findViewById(R.id.et_number_covered);
        et_going_well = findViewById(R.id.et_going_well);
        et_not_going_well_or_problem = findViewById(R.id.et_not_going_well_or_problem);
        et_action_taken = findViewById(R.id.et_action_taken);
        et_support_required = findViewById(R.id.et_support_required);

        include_mpr_coverage = findViewById(R.id.include_mpr_coverage);
        include_mpr_services = findViewById(R.id.include_mpr_services);
        include_mpr_delivery = findViewById(R.id.include_mpr_delivery);
        include_mpr_mmjsy = findViewById(R.id.include_mpr_mmjsy);
        include_mpr_pregnancy_outcomes = findViewById(R.id.include_mpr_pregnancy_outcomes);
        include_mpr_visit_by = findViewById(R.id.include_mpr_visit_by);
        include_mpr_narrative_report_add = findViewById(R.id.include_mpr_narrative_report_add);
        include_mpr_pregnancy_outcome_add = findViewById(R.id.include_mpr_pregnancy_outcome_add);

        spinner_month = findViewById(R.id.spinner_month);
        spinner_month_pregnancy_outcome = findViewById(R.id.spinner_month_pregnancy_outcome);
        spinner_month_narrative = findViewById(R.id.spinner_month_narrative);

        // These names are compared as exact strings with Util.getMonthName and with the month the
        // server returns, so spelling and case must match both.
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
        // One adapter backs all three month spinners, so they share the same list.
        reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_month);
        spinner_month.setAdapter(reportingMonthAdapter);
        spinner_month_pregnancy_outcome.setAdapter(reportingMonthAdapter);
        spinner_month_narrative.setAdapter(reportingMonthAdapter);

        // Preselects the current month in all three month spinners. If no name matches, nothing is
        // set here and each spinner stays on its first entry.
        for (int i = 0; i < ar_month.size(); i++) {
            if (ar_month.get(i).equals(Util.getMonthName(month))) {
                spinner_month.setSelection(i);
                spinner_month_pregnancy_outcome.setSelection(i);
                spinner_month_narrative.setSelection(i);
            }
        }

        spinner_year = findViewById(R.id.spinner_year);
        spinner_year_pregnancy_outcome = findViewById(R.id.spinner_year_pregnancy_outcome);
        spinner_year_narrative = findViewById(R.id.spinner_year_narrative);
        // Fixed years 2016 to 2020. The loop then appends 2021 up to the device year, so a device
        // year Y of 2021 or later gives 2016 through Y, which is Y − 2015 entries. For an earlier
        // year the loop adds nothing.
        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

        reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                ar_year);
        spinner_year.setAdapter(reportingYearAdapter);
        spinner_year_pregnancy_outcome.setAdapter(reportingYearAdapter);
        spinner_year_narrative.setAdapter(reportingYearAdapter);
        // Selects the entry equal to the current year. If the device year is not in the list, the
        // three spinners stay on their first entry.
        for (int i = 0; i < ar_year.size(); i++) {
            if (ar_year.get(i).equals(String.valueOf(year))) {
                spinner_year.setSelection(i);
                spinner_year_pregnancy_outcome.setSelection(i);
                spinner_year_narrative.setSelection(i);
            }
        }

        spinner_activity_name = findViewById(R.id.spinner_activity_name);
        // The selected label is sent as is in name_of_activity by addNarrative.
        ar_activity_name.add("Data Sharing Meeting");
        ar_activity_name.add("Knowledge Sharing meeting");
        ar_activity_name.add("Village Health Nutrition Day");
        ar_activity_name.add("Village Health Sanitation Nutrition Committee");
        ar_activity_name.add("Joint Visit SS/BTT/Sahiyya perception");
        ar_activity_name.add("Home Visit Community Perception");
        ar_activity_name.add("Block Meeting");
        ar_activity_name.add("BCC (please specify the type of BCC)");
        ar_activity_name.add("Others");
        mActivityNameAdapter = new ActivityNameAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                ar_activity_name);
        spinner_activity_name.setAdapter(mActivityNameAdapter);


        tv_district = findViewById(R.id.tv_district);
        // District and block names come from local tables keyed by the ids saved in Prefs for the
        // logged-in user.
        TableDistricts tableDistricts = new TableDistricts(mContext);
        tv_district.setText(tableDistricts.getDistrictName((mPrefs.getUserDistrict())));

        tv_block = findViewById(R.id.tv_block);
        TableBlocks tableBlocks = new TableBlocks(mContext);
        tv_block.setText(tableBlocks.getBlockName(mPrefs.getUserBlock()));

        tv_designation = findViewById(R.id.tv_designation);
        tv_designation.setText(mPrefs.getUserRole());

        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        tv_submit_mpr = findViewById(R.id.tv_submit_mpr);
        tv_submit_mpr.setOnClickListener(this);

        et_total_villages = findViewById(R.id.et_total_villages);
        et_reported_villages = findViewById(R.id.et_reported_villages);
        et_total_sahiyya = findViewById(R.id.et_total_sahiyya);
        et_sahiyyan_reported = findViewById(R.id.et_sahiyyan_reported);

        lin_common_part = findViewById(R.id.lin_common_part);
        lin_add_detail = findViewById(R.id.lin_add_detail);
        et_pregnant_woman_registered = findViewById(R.id.et_pregnant_woman_registered);
        et_pregnant_woman_registered_hsc = findViewById(R.id.et_pregnant_woman_registered_hsc);
        et_pregnant_woman_registered_first_trimester = findViewById(R.id.et_pregnant_woman_registered_first_trimester);
        et_woman_tt1 = findViewById(R.id.et_woman_tt1);
        et_woman_tt2 = findViewById(R.id.et_woman_tt2);

        et_woman_100_ifa = findViewById(R.id.et_woman_100_ifa);
        et_woman_3_anc = findViewById(R.id.et_woman_3_anc);
        et_woman_hyper_tension = findViewById(R.id.et_woman_hyper_tension);
        et_woman_tested_hb = findViewById(R.id.et_woman_tested_hb);
        et_neonates_case = findViewById(R.id.et_neonates_case);
        et_deliveries_reported = findViewById(R.id.et_deliveries_reported);
        et_home_deliveries = findViewById(R.id.et_home_deliveries);
        et_home_delivery_with_sahiyya = findViewById(R.id.et_home_delivery_with_sahiyya);
        et_first_examine_neonates_no = findViewById(R.id.et_first_examine_neonates_no);
        et_neonates_given_breast_feed = findViewById(R.id.et_neonates_given_breast_feed);
        et_neonates_given_breast_feed_24_hrs = findViewById(R.id.et_neonates_given_breast_feed_24_hrs);
        et_delivery_govt_institution_no = findViewById(R.id.et_delivery_govt_institution_no);
        et_delivery_private_no = findViewById(R.id.et_delivery_private_no);
        et_total_deliveries_since_2015 = findViewById(R.id.et_total_deliveries_since_2015);
        et_mother_received_mmjsy = findViewById(R.id.et_mother_received_mmjsy);
        et_no_live_birth = findViewById(R.id.et_no_live_birth);
        et_still_birth = findViewById(R.id.et_still_birth);
        et_no_abortion = findViewById(R.id.et_no_abortion);
        et_no_new_born_weighed = findViewById(R.id.et_no_new_born_weighed);
        et_no_newborn_2_to = findViewById(R.id.et_no_newborn_2_to);
        et_no_newborn_less_2 = findViewById(R.id.et_no_newborn_less_2);
        et_no_neonates_death = findViewById(R.id.et_no_neonates_death);
        et_no_maternal_death = findViewById(R.id.et_no_maternal_death);
        et_visit_to_sahiyya = findViewById(R.id.et_visit_to_sahiyya);
        et_total_neonates_village = findViewById(R.id.et_total_neonates_village);
        et_pregnant_woman_counselled_this_month = findViewById(R.id.et_pregnant_woman_counselled_this_month);
        et_pregnant_woman_identified_high_risk = findViewById(R.id.et_pregnant_woman_identified_high_risk);
        et_pregnant_woman_visited = findViewById(R.id.et_pregnant_woman_visited);
        et_high_risk_pregnant_woman_delivered = findViewById(R.id.et_high_risk_pregnant_woman_delivered);
        et_high_risk_pregnant_woman_delivered_institution = findViewById(R.id.et_high_risk_pregnant_woman_delivered_institution);
        et_high_risk_pregnant_woman_delivered_home = findViewById(R.id.et_high_risk_pregnant_woman_delivered_home);
        et_live_birth_high_risk_pregnant_woman_delivery = findViewById(R.id.et_live_birth_high_risk_pregnant_woman_delivery);
        et_still_birth_high_risk_pregnant_woman_delivery = findViewById(R.id.et_still_birth_high_risk_pregnant_woman_delivery);
        et_abortion_case_high_risk_pregnant_woman_delivery = findViewById(R.id.et_abortion_case_high_risk_pregnant_woman_delivery);
        et_no_maternal_death_this_month = findViewById(R.id.et_no_maternal_death_this_month);
        et_maternal_death_high_risk_pregnant_woman = findViewById(R.id.et_maternal_death_high_risk_pregnant_woman);
        et_newborn_high_risk = findViewById(R.id.et_newborn_high_risk);
        et_newborn_high_risk_delivery_hospital = findViewById(R.id.et_newborn_high_risk_delivery_hospital);
        et_newborn_high_risk_preterm_institution = findViewById(R.id.et_newborn_high_risk_preterm_institution);
        et_newborn_high_risk_weight_less_2_institution = findViewById(R.id.et_newborn_high_risk_weight_less_2_institution);
        et_newborn_breast_feed_problem_institution = findViewById(R.id.et_newborn_breast_feed_problem_institution);
        et_newborn_high_risk_referred_hospital_institution = findViewById(R.id.et_newborn_high_risk_referred_hospital_institution);
        et_newborn_high_risk_delivery_home = findViewById(R.id.et_newborn_high_risk_delivery_home);
        et_newborn_high_risk_preterm_home = findViewById(R.id.et_newborn_high_risk_preterm_home);
        et_newborn_high_risk_weight_less_2_home = findViewById(R.id.et_newborn_high_risk_weight_less_2_home);
        et_newborn_breast_feed_problem_home = findViewById(R.id.et_newborn_breast_feed_problem_home);
        et_newborn_high_risk_referred_hospital_home = findViewById(R.id.et_newborn_high_risk_referred_hospital_home);
        et_neonatal_death_hospital = findViewById(R.id.et_neonatal_death_hospital);
        et_early_neonatal_death_hospital = findViewById(R.id.et_early_neonatal_death_hospital);
        et_neonatal_death_home = findViewById(R.id.et_neonatal_death_home);
        et_early_neonatal_death_home = findViewById(R.id.et_early_neonatal_death_home);
        et_newborn_hypothermia_managed_sahiyya = findViewById(R.id.et_newborn_hypothermia_managed_sahiyya);
        et_newborn_breast_feed_problem_managed_sahiyya = findViewById(R.id.et_newborn_breast_feed_problem_managed_sahiyya);
        et_newborn_asphyxia_home_delivery_managed_sahiyya = findViewById(R.id.et_newborn_asphyxia_home_delivery_managed_sahiyya);
        et_newborn_pus_cord_managed_sahiyya = findViewById(R.id.et_newborn_pus_cord_managed_sahiyya);
        et_newborn_high_risk_survived_post_natal_42 = findViewById(R.id.et_newborn_high_risk_survived_post_natal_42);
        et_highrisk_baby_in_highrisk_pre_woman = findViewById(R.id.et_highrisk_baby_in_highrisk_pre_woman);

        tv_reported_month = findViewById(R.id.tv_reported_month);
        tv_reported_year = findViewById(R.id.tv_reported_year);
        tv_district_show = findViewById(R.id.tv_district_show);
        tv_block_show = findViewById(R.id.tv_block_show);
        tv_designation_show = findViewById(R.id.tv_designation_show);
        tv_reported_village = findViewById(R.id.tv_reported_village);
        tv_total_sahiyya = findViewById(R.id.tv_total_sahiyya);
        tv_sahiyya_reported = findViewById(R.id.tv_sahiyya_reported);
        tv_total_village = findViewById(R.id.tv_total_village);

        lin_sahiyya_add_form = findViewById(R.id.lin_sahiyya_add_form);

        // radio_name starts as this button's text, so tv_submit_mpr routes to the first form until
        // the group's checked button changes. onClick compares it with literal strings, so the
        // button texts must equal those literals.
        first = findViewById(R.id.first);
        first.setSelected(true);
        radio_name = first.getText().toString();
        fourth = findViewById(R.id.fourth);
        fifth = findViewById(R.id.fifth);
        lin_sahiyya = findViewById(R.id.lin_sahiyya);

        rg_mpr = findViewById(R.id.rg_mpr);
        // Each case shows exactly one of the three entry areas (sahiyya form, outcome form,
        // narrative form), hides the other two, and records the chosen button's text for the
        // submit routing.
        rg_mpr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.first:
                        lin_sahiyya_add_form.setVisibility(View.VISIBLE);
                        include_mpr_pregnancy_outcome_add.setVisibility(View.GONE);
                        include_mpr_narrative_report_add.setVisibility(View.GONE);
                        lin_sahiyya.setVisibility(View.VISIBLE);
                        radio_name = first.getText().toString();
                        tv_submit_mpr.setVisibility(View.VISIBLE);
                        break;

                    case R.id.fourth:
                        lin_sahiyya_add_form.setVisibility(View.GONE);
                        include_mpr_pregnancy_outcome_add.setVisibility(View.VISIBLE);
                        include_mpr_narrative_report_add.setVisibility(View.GONE);
                        lin_sahiyya.setVisibility(View.GONE);
                        radio_name = fourth.getText().toString();
                        tv_submit_mpr.setVisibility(View.VISIBLE);
                        break;

                    case R.id.fifth:
                        lin_sahiyya_add_form.setVisibility(View.GONE);
                        include_mpr_pregnancy_outcome_add.setVisibility(View.GONE);
                        include_mpr_narrative_report_add.setVisibility(View.VISIBLE);
                        lin_sahiyya.setVisibility(View.GONE);
                        radio_name = fifth.getText().toString();
                        tv_submit_mpr.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        spinner_volunteer = findViewById(R.id.spinner_volunteer);
    }

    /**
     * Each listener copies its spinner's selected item into a field that the add methods read when
     * building their requests. The listeners fire once the spinners report their initial
     * selection, so the fields get values without user input.
     */
    private void itemSelection() {
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The month and year adapters are built over String lists, so the selected
                    // item is cast to String.
                    reporting_month_name = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_month_pregnancy_outcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_month_pregnancy_outcome = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_year_pregnancy_outcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year_pregnancy_outcome = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The volunteer adapter is attached only later, in onSuccess, which also sets an
        // equivalent listener. Until then this spinner has no items.
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If nothing is selected, getSelectedItem gives null and the resulting
                    // exception is caught and printed, leaving volunteer_id at its previous value.
                    VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                    volunteer_id = String.valueOf(volunteerObject.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_activity_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    activityName = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_month_narrative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_month_narrative = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_year_narrative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year_narrative = (String) parent.getSelectedItem();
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
    public void onClick(View view) {
        // Lets BaseActivity handle the views it manages before this screen's own cases are
        // matched.
        super.onClick(view);
        switch (view.getId()) {
            // Switches back from the detail section to the header form and fills it from
            // mprGetCommonObject_temp. The submit button for detail forms is hidden while the
            // header is edited.
            case R.id.iv_edit_mpr:
                lin_add_detail.setVisibility(View.GONE);
                lin_common_part.setVisibility(View.VISIBLE);
                tv_submit_mpr.setVisibility(View.GONE);
                et_total_villages.setText(String.valueOf(mprGetCommonObject_temp.getTotalVillage()));
                et_reported_villages.setText(String.valueOf(mprGetCommonObject_temp.getReportedVillage()));
                et_total_sahiyya.setText(String.valueOf(mprGetCommonObject_temp.getTotalSahiya()));
                et_sahiyyan_reported.setText(String.valueOf(mprGetCommonObject_temp.getTotalReportedSahiya()));
                // Selects the month whose name equals the stored reporting month. With no match,
                // the spinner keeps its current selection.
                for (int i = 0; i < ar_month.size(); i++) {
                    if (ar_month.get(i).equals(mprGetCommonObject_temp.getReportingMonth())) {
                        spinner_month.setSelection(i);
                    }
                }

                for (int i = 0; i < ar_year.size(); i++) {
                    if (ar_year.get(i).equals(mprGetCommonObject_temp.getReportingYear())) {
                        spinner_year.setSelection(i);
                    }
                }
                break;

            case R.id.iv_list:
                // Opens the report list without a transition animation, since both animation
                // resources are passed as 0.
                startActivity(new Intent(mContext, MPRListActivity.class));
                overridePendingTransition(0, 0);
                break;

            // Each rel_* header toggles the visibility of its own section. Only the coverage
            // header also reveals the detail submit button.
            case R.id.rel_coverage:
                tv_submit_mpr.setVisibility(View.VISIBLE);
                if (include_mpr_coverage.getVisibility() == View.VISIBLE) {
                    include_mpr_coverage.setVisibility(View.GONE);
                } else {
                    include_mpr_coverage.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rel_delivery:
                if (include_mpr_delivery.getVisibility() == View.VISIBLE) {
                    include_mpr_delivery.setVisibility(View.GONE);
                } else {
                    include_mpr_delivery.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rel_mmjsy:
                if (include_mpr_mmjsy.getVisibility() == View.VISIBLE) {
                    include_mpr_mmjsy.setVisibility(View.GONE);
                } else {
                    include_mpr_mmjsy.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rel_pregnancy_outcomes:
                if (include_mpr_pregnancy_outcomes.getVisibility() == View.VISIBLE) {
                    include_mpr_pregnancy_outcomes.setVisibility(View.GONE);
                } else {
                    include_mpr_pregnancy_outcomes.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rel_services:
                if (include_mpr_services.getVisibility() == View.VISIBLE) {
                    include_mpr_services.setVisibility(View.GONE);
                } else {
                    include_mpr_services.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rel_visit_by:
                if (include_mpr_visit_by.getVisibility() == View.VISIBLE) {
                    include_mpr_visit_by.setVisibility(View.GONE);
                } else {
                    include_mpr_visit_by.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_submit:
                // matches("") is true only for an empty string, so a field holding spaces passes.
                // The checks run in order and only the first missing field is reported.
                if (et_total_villages.getText().toString().matches("")) {
                    Toast.makeText(MPRActivity.this, "Please enter total villages", Toast.LENGTH_SHORT).show();
                }
                else if (et_reported_villages.getText().toString().matches("")) {
                    Toast.makeText(MPRActivity.this, "Please enter reported villages", Toast.LENGTH_SHORT).show();
                }
                else if (et_total_sahiyya.getText().toString().matches("")) {
                    Toast.makeText(MPRActivity.this, "Please enter total sahiyya", Toast.LENGTH_SHORT).show();
                }
                else if (et_sahiyyan_reported.getText().toString().matches("")) {
                        Toast.makeText(MPRActivity.this, "Please enter total sahiyya reported", Toast.LENGTH_SHORT).show();
                } else {
                    // The header is posted only when connected. Otherwise the no-internet message
                    // is shown and the form stays as entered.
                    if (Util.checkConnectivity(mContext)) {
                        addCommonData();
                        // view is the clicked submit button. Its window token is used to hide the
                        // soft keyboard after the request is sent.
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                    }
                }
                break;

            case R.id.tv_submit_mpr:
                // Routes by the text of the checked radio button. A text that matches none of the
                // three literals sends nothing.
                if (radio_name.equals("MPR")) {
                    addSahiyyaSathiDetailForMPR();
                } else if (radio_name.equals("Outcome Indicators")) {
                    addPregnancyOutcome();
                } else if (radio_name.equals("Monthly Narrative Report")) {
                    addNarrative();
                }
                break;
        }
    }

    /**
     * Posts the header: location ids and role id from Prefs, month and year from the spinner
     * fields, and the four totals as typed. The reply is handled in the isMPRCommonAddService
     * branch.
     */
    public void addCommonData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mPrefs.getUserId());
        param.put("district_id", mPrefs.getUserDistrict());
        param.put("block_id", mPrefs.getUserBlock());
        param.put("state_id", mPrefs.getUserState());
        param.put("designation", String.valueOf(mPrefs.getUserRoleId()));
        param.put("reporting_month", reporting_month_name);
        param.put("reporting_year", reporting_year);
        param.put("total_sahiya", et_total_sahiyya.getText().toString());
        param.put("total_reported_sahiya", et_sahiyyan_reported.getText().toString());
        param.put("total_village", et_total_villages.getText().toString());
        param.put("reported_village", et_reported_villages.getText().toString());
        param.put("created_by", mPrefs.getUserId());
        param.put("updated_by", mPrefs.getUserId());
        // Logs the full parameter map at verbose level under the tag "Login".
        Log.v("Login", param.toString());
        isMPRCommonAddService = true;
        volleyTaskManager.doAddMPRMain(param, true);
    }

    /**
     * Posts one volunteer's figures against the header id kept in Prefs. Each count is trimmed and
     * blank values become "0", so a field left empty is sent as 0 rather than omitted.
     */
    public void addSahiyyaSathiDetailForMPR() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mpr_id", String.valueOf(mPrefs.getMPRId()));
        param.put("total_pregnant_women", checkBlankAndSetZero(et_pregnant_woman_registered.getText().toString().trim()));
        param.put("pregnant_women_hsc", checkBlankAndSetZero(et_pregnant_woman_registered_hsc.getText().toString().trim()));
        param.put("pregnant_women_trimester", checkBlankAndSetZero(et_pregnant_woman_registered_first_trimester.getText().toString().trim()));
        param.put("total_delivery", checkBlankAndSetZero(et_deliveries_reported.getText().toString().trim()));
        param.put("home_delivery", checkBlankAndSetZero(et_home_deliveries.getText().toString().trim()));
        param.put("home_delivery_sahiya", checkBlankAndSetZero(et_home_delivery_with_sahiyya.getText().toString().trim()));
        // Read from the header form's field, not from this form, so it carries whatever that field
        // currently holds.
        param.put("total_reported_sahiya", checkBlankAndSetZero(et_sahiyyan_reported.getText().toString().trim()));
        param.put("neonates_exam_sahiya", checkBlankAndSetZero(et_first_examine_neonates_no.getText().toString().trim()));
        param.put("neonates_breast_1st_hr", checkBlankAndSetZero(et_neonates_given_breast_feed.getText().toString().trim()));
        param.put("neonates_breast_24th_hr", checkBlankAndSetZero(et_neonates_given_breast_feed_24_hrs.getText().toString().trim()));
        param.put("govt_institute_delivery", checkBlankAndSetZero(et_delivery_govt_institution_no.getText().toString().trim()));
        param.put("pvt_nursing_home_delivery", checkBlankAndSetZero(et_delivery_private_no.getText().toString().trim()));
        param.put("total_delivery_mmjsy", checkBlankAndSetZero(et_total_deliveries_since_2015.getText().toString().trim()));
        param.put("received_mmjsy_d1", checkBlankAndSetZero(et_mother_received_mmjsy.getText().toString().trim()));
        param.put("live_birth", checkBlankAndSetZero(et_no_live_birth.getText().toString().trim()));
        param.put("still_birth", checkBlankAndSetZero(et_still_birth.getText().toString().trim()));
        param.put("abortion", checkBlankAndSetZero(et_no_abortion.getText().toString().trim()));
        param.put("new_born_weighed", checkBlankAndSetZero(et_no_new_born_weighed.getText().toString().trim()));
        param.put("new_born_2_to_2_5", checkBlankAndSetZero(et_no_newborn_2_to.getText().toString().trim()));
        param.put("new_born_less_2", checkBlankAndSetZero(et_no_newborn_less_2.getText().toString().trim()));
        param.put("neonatal_deaths", checkBlankAndSetZero(et_no_neonates_death.getText().toString().trim()));
        param.put("maternal_deaths", checkBlankAndSetZero(et_no_maternal_death.getText().toString().trim()));
        param.put("given_tt1", checkBlankAndSetZero(et_woman_tt1.getText().toString().trim()));
        param.put("given_tt2", checkBlankAndSetZero(et_woman_tt2.getText().toString().trim()));
        param.put("received_100_ifa", checkBlankAndSetZero(et_woman_100_ifa.getText().toString().trim()));
        param.put("received_3_anc_checkup", checkBlankAndSetZero(et_woman_3_anc.getText().toString().trim()));
        param.put("hypertension", checkBlankAndSetZero(et_woman_hyper_tension.getText().toString().trim()));
        param.put("tested_for_hb", checkBlankAndSetZero(et_woman_tested_hb.getText().toString().trim()));
        param.put("neonates_refferder_sahiya", checkBlankAndSetZero(et_neonates_case.getText().toString().trim()));
        param.put("visit_sahiya", checkBlankAndSetZero(et_visit_to_sahiyya.getText().toString().trim()));
        param.put("neonates", checkBlankAndSetZero(et_total_neonates_village.getText().toString().trim()));
        param.put("created_by", mPrefs.getUserId());
        param.put("updated_by", mPrefs.getUserId());
        // Comes from the volunteer spinner listener. It is null if no volunteer has been selected
        // since the activity started.
        param.put("volunteer_id", volunteer_id);
        Log.v("Login", param.toString());
        isMPRSahiyyaAddService = true;
        volleyTaskManager.doAddMPRSahiyyaDetail(param, true);
    }

    /**
     * Posts the outcome form with its own month and year selection. Unlike the sahiyya form,
     * values are sent untrimmed and without zero filling, so an empty field goes out as an empty
     * string.
     */
    public void addPregnancyOutcome() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mPrefs.getUserId());
        param.put("reporting_month", reporting_month_pregnancy_outcome);
        param.put("reporting_year", reporting_year_pregnancy_outcome);
        param.put("district_id", mPrefs.getUserDistrict());
        param.put("block_id", mPrefs.getUserBlock());
        param.put("counselled_vhnd_m", et_pregnant_woman_counselled_this_month.getText().toString());
        param.put("woman_risk_m", et_pregnant_woman_identified_high_risk.getText().toString());
        param.put("woman_risk_visited_m", et_pregnant_woman_visited.getText().toString());
        param.put("woman_risk_delivered_m", et_high_risk_pregnant_woman_delivered.getText().toString());
        param.put("woman_risk_delivered_institution_m", et_high_risk_pregnant_woman_delivered_institution.getText().toString());
        param.put("woman_risk_delivered_home_m", et_high_risk_pregnant_woman_delivered_home.getText().toString());
        param.put("woman_risk_live_birth_m", et_live_birth_high_risk_pregnant_woman_delivery.getText().toString());
        param.put("woman_risk_still_birth_m", et_still_birth_high_risk_pregnant_woman_delivery.getText().toString());
        param.put("woman_risk_abortion_m", et_abortion_case_high_risk_pregnant_woman_delivery.getText().toString());
        param.put("maternal_death_m", et_no_maternal_death_this_month.getText().toString());
        param.put("woman_risk_maternal_death_m", et_maternal_death_high_risk_pregnant_woman.getText().toString());
        param.put("newborn_risk_m", et_newborn_high_risk.getText().toString());
        param.put("newborn_risk_delivery_hospital_m", et_newborn_high_risk_delivery_hospital.getText().toString());
        param.put("newborn_risk_2kg_hospital_m", et_newborn_high_risk_weight_less_2_institution.getText().toString());
        param.put("newborn_risk_feeding_hospital_m", et_newborn_breast_feed_problem_institution.getText().toString());
        param.put("newborn_risk_reffer_hospital_m", et_newborn_high_risk_referred_hospital_institution.getText().toString());
        param.put("newborn_risk_delivery_home_m", et_newborn_high_risk_delivery_home.getText().toString());
        param.put("newborn_risk_preterm_home_m", et_newborn_high_risk_preterm_home.getText().toString());
        param.put("newborn_risk_2kg_home_m", et_newborn_high_risk_weight_less_2_home.getText().toString());
        param.put("newborn_risk_feeding_home_m", et_newborn_breast_feed_problem_home.getText().toString());
        param.put("neonatal_death_hospital_m", et_neonatal_death_hospital.getText().toString());
        param.put("early_neonatal_death_hospital_m", et_early_neonatal_death_hospital.getText().toString());
        param.put("neonatal_death_home_m", et_neonatal_death_home.getText().toString());
        param.put("early_neonatal_death_home_m", et_early_neonatal_death_home.getText().toString());
        param.put("hypothermia_sahiyya_m", et_newborn_hypothermia_managed_sahiyya.getText().toString());
        param.put("asphyxia_sahiyya_m", et_newborn_asphyxia_home_delivery_managed_sahiyya.getText().toString());
        param.put("pus_cord_sahiyya_m", et_newborn_pus_cord_managed_sahiyya.getText().toString());
        param.put("survived_m", et_newborn_high_risk_survived_post_natal_42.getText().toString());
        param.put("highrisk_baby_in_highrisk_pre_woman", et_highrisk_baby_in_highrisk_pre_woman.getText().toString());
        param.put("newborn_risk_preterm_hospital_m", et_newborn_high_risk_preterm_institution.getText().toString());
        param.put("newborn_risk_reffer_home_m", et_newborn_high_risk_referred_hospital_home.getText().toString());
        param.put("breast_feeding_sahiyya_m", et_newborn_breast_feed_problem_managed_sahiyya.getText().toString());
        param.put("created_by", mPrefs.getUserId());
        param.put("updated_by", mPrefs.getUserId());
        isMPRPregnancyOutcomeAdd = true;
        volleyTaskManager.doAddPregnancyOutcome(param, true);
    }

    /**
     * Posts the narrative form with its own month and year, the selected activity label and the
     * five free-text answers as typed.
     */
    public void addNarrative() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mPrefs.getUserId());
        param.put("reporting_month", reporting_month_narrative);
        param.put("reporting_year", reporting_year_narrative);
        param.put("block_id", mPrefs.getUserBlock());
        param.put("district_id", mPrefs.getUserDistrict());
        param.put("name_of_activity", activityName);
        param.put("number_covered", et_number_covered.getText().toString());
        param.put("what_going", et_going_well.getText().toString());
        param.put("what_not_going", et_not_going_well_or_problem.getText().toString());
        param.put("action_taken", et_action_taken.getText().toString());
        param.put("support_required", et_support_required.getText().toString());
        param.put("created_by", mPrefs.getUserId());
        param.put("updated_by", mPrefs.getUserId());
        isMPRNarrativeAdd = true;
        volleyTaskManager.doAddNarrative(param, true);
    }

    /**
     * The flags are tested in this fixed order and the first set one takes the reply. Each branch
     * clears its flag first, and every parser ignores JSON fields the target class does not
     * declare.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (isMPRCommonAddService) {
            isMPRCommonAddService = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    mprCommonObject = objectMapper.readValue(jsonObject.toString(), MPRCommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // Status 1 means the header was saved. The returned id replaces the one in Prefs,
                // so later detail submissions and the fetch below refer to the new header.
                if (mprCommonObject.getStatus() == 1) {
                    mPrefs.setMPRId(mprCommonObject.getMprId());
                    Util.showMessageWithOk(mContext, mprCommonObject.getMsg());
                    lin_common_part.setVisibility(View.GONE);
                    lin_add_detail.setVisibility(View.VISIBLE);
                    // The follow-up fetch sets isMPRDataGetService, so its reply lands in the next
                    // branch and fills the summary labels.
                    if (Util.checkConnectivity(mContext)) {
                        getMPRDetail();
                    } else {
                        Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                    }
                    // Reached even when offline, so the detail section and its submit button show
                    // without the refreshed summary.
                    tv_submit_mpr.setVisibility(View.VISIBLE);
                } else {
                    // The server's message is shown and the header form stays visible so the entry
                    // can be corrected and resubmitted.
                    Util.showMessageWithOk(mContext, mprCommonObject.getMsg());
                    lin_common_part.setVisibility(View.VISIBLE);
                    lin_add_detail.setVisibility(View.GONE);
                }
            }
        } else if (isMPRDataGetService) {
            isMPRDataGetService = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    mprGetCommonObject = objectMapper.readValue(jsonObject.toString(), MPRGetCommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Status 1 means a header exists for the stored id. It is kept for the edit icon, its
            // id is written back to Prefs, and its values fill the read-only summary, each
            // prefixed with ": ".
            if (mprGetCommonObject.getStatus() == 1) {
                mprGetCommonObject_temp = mprGetCommonObject;
                mPrefs.setMPRId(mprGetCommonObject.getMprId());
                tv_reported_month.setText(": " + mprGetCommonObject.getReportingMonth());
                tv_reported_year.setText(": " + mprGetCommonObject.getReportingYear());
                TableDistricts tableDistricts = new TableDistricts(mContext);
                // The reply carries numeric district and block ids, which are converted to strings
                // to look up names in the local tables.
                tv_district_show.setText(": " + tableDistricts.getDistrictName(String.valueOf(mprGetCommonObject.getDistrictId())));
                TableBlocks tableBlocks = new TableBlocks(mContext);
                tv_block_show.setText(": " + tableBlocks.getBlockName(String.valueOf(mprGetCommonObject.getBlockId())));
                tv_designation_show.setText(": " + mprGetCommonObject.getDesignationName());
                tv_total_village.setText(": " + mprGetCommonObject.getTotalVillage());
                tv_reported_village.setText(": " + mprGetCommonObject.getReportedVillage());
                tv_total_sahiyya.setText(": " + mprGetCommonObject.getTotalSahiya());
                tv_sahiyya_reported.setText(": " + mprGetCommonObject.getTotalReportedSahiya());
                lin_common_part.setVisibility(View.GONE);
                lin_add_detail.setVisibility(View.VISIBLE);
                // Volunteers are loaded from the local table for the header's block, so the
                // spinner lists only that block's volunteers.
                TableVolunteer tableVolunteer = new TableVolunteer(mContext);
                List<VolunteerObject> volunteerObjectList = tableVolunteer.getVolunteers(String.valueOf(mprGetCommonObject.getBlockId()));
                mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, volunteerObjectList);
                spinner_volunteer.setAdapter(mVolunteersAdapter);
                // Replaces the listener set in itemSelection with one of the same behaviour, now
                // that the spinner has items.
                spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                            volunteer_id = String.valueOf(volunteerObject.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // No usable header, so the header form is shown for a new entry. Volunteers are
                // still loaded for the block id given in the reply.
                lin_common_part.setVisibility(View.VISIBLE);
                lin_add_detail.setVisibility(View.GONE);
                TableVolunteer tableVolunteer = new TableVolunteer(mContext);
                List<VolunteerObject> volunteerObjectList = tableVolunteer.getVolunteers(String.valueOf(mprGetCommonObject.getBlockId()));
                mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, volunteerObjectList);
                spinner_volunteer.setAdapter(mVolunteersAdapter);
                spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                            volunteer_id = String.valueOf(volunteerObject.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } else if (isMPRSahiyyaAddService) {
            isMPRSahiyyaAddService = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = objectMapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // On success only the sahiyya detail fields are cleared. The header id in Prefs and
            // the volunteer selection stay, so the next entry is posted against the same header.
            if (commonObject.getStatus() == 1) {
                et_pregnant_woman_registered.setText("");
                et_pregnant_woman_registered_hsc.setText("");
                et_pregnant_woman_registered_first_trimester.setText("");
                et_woman_tt1.setText("");
                et_woman_tt2.setText("");
                et_woman_100_ifa.setText("");
                et_woman_3_anc.setText("");
                et_woman_hyper_tension.setText("");
                et_woman_tested_hb.setText("");
                et_neonates_case.setText("");
                et_deliveries_reported.setText("");
                et_home_deliveries.setText("");
                et_home_delivery_with_sahiyya.setText("");
                et_first_examine_neonates_no.setText("");
                et_neonates_given_breast_feed.setText("");
                et_neonates_given_breast_feed_24_hrs.setText("");
                et_delivery_govt_institution_no.setText("");
                et_delivery_private_no.setText("");
                et_total_deliveries_since_2015.setText("");
                et_mother_received_mmjsy.setText("");
                et_no_live_birth.setText("");
                et_still_birth.setText("");
                et_no_abortion.setText("");
                et_no_new_born_weighed.setText("");
                et_no_newborn_2_to.setText("");
                et_no_newborn_less_2.setText("");
                et_no_neonates_death.setText("");
                et_no_maternal_death.setText("");
                et_visit_to_sahiyya.setText("");
                et_total_neonates_village.setText("");
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        } else if (isMPRPregnancyOutcomeAdd) {
            isMPRPregnancyOutcomeAdd = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = objectMapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // On success all outcome fields are cleared, while the month and year spinners keep
            // their selection.
            if (commonObject.getStatus() == 1) {
                et_pregnant_woman_counselled_this_month.setText("");
                et_pregnant_woman_identified_high_risk.setText("");
                et_pregnant_woman_visited.setText("");
                et_high_risk_pregnant_woman_delivered.setText("");
                et_high_risk_pregnant_woman_delivered_institution.setText("");
                et_high_risk_pregnant_woman_delivered_home.setText("");
                et_live_birth_high_risk_pregnant_woman_delivery.setText("");
                et_still_birth_high_risk_pregnant_woman_delivery.setText("");
                et_abortion_case_high_risk_pregnant_woman_delivery.setText("");
                et_no_maternal_death_this_month.setText("");
                et_maternal_death_high_risk_pregnant_woman.setText("");
                et_newborn_high_risk.setText("");
                et_newborn_high_risk_delivery_hospital.setText("");
                et_newborn_high_risk_preterm_institution.setText("");
                et_newborn_high_risk_weight_less_2_institution.setText("");
                et_newborn_breast_feed_problem_institution.setText("");
                et_newborn_high_risk_referred_hospital_institution.setText("");
                et_newborn_high_risk_delivery_home.setText("");
                et_newborn_high_risk_preterm_home.setText("");
                et_newborn_high_risk_weight_less_2_home.setText("");
                et_newborn_breast_feed_problem_home.setText("");
                et_newborn_high_risk_referred_hospital_home.setText("");
                et_neonatal_death_hospital.setText("");
                et_early_neonatal_death_hospital.setText("");
                et_neonatal_death_home.setText("");
                et_early_neonatal_death_home.setText("");
                et_newborn_hypothermia_managed_sahiyya.setText("");
                et_newborn_breast_feed_problem_managed_sahiyya.setText("");
                et_newborn_asphyxia_home_delivery_managed_sahiyya.setText("");
                et_newborn_pus_cord_managed_sahiyya.setText("");
                et_newborn_high_risk_survived_post_natal_42.setText("");
                et_highrisk_baby_in_highrisk_pre_woman.setText("");
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        } else if (isMPRNarrativeAdd) {
            isMPRNarrativeAdd = false;
            if (jsonObject != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = objectMapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // The message is shown before the five narrative fields are cleared. The activity
            // spinner and the month and year keep their selection.
            if (commonObject.getStatus() == 1) {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
                et_number_covered.setText("");
                et_going_well.setText("");
                et_not_going_well_or_problem.setText("");
                et_action_taken.setText("");
                et_support_required.setText("");
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        }
    }

    /**
     * Maps an empty string to "0" and returns anything else unchanged: "" gives "0" and "12" gives
     * "12". Callers trim first, so "  " also becomes "0". Non-numeric text is passed through as
     * is.
     */
    private String checkBlankAndSetZero(String input) {
        if (input.equals("")) {
            return "0";
        } else {
            return input;
        }
    }

    @Override
    public void onError() {
        // Clears every routing flag whichever request failed, so the next reply is routed by the
        // flag its own request sets. No message is shown from here.
        isMPRCommonAddService = isMPRSahiyyaAddService = isMPRDataGetService = isMPRPregnancyOutcomeAdd = isMPRNarrativeAdd = false;
    }
}
