/*
 * Shows one monthly outcome-indicator record in editable fields and posts the edited values back
 * to the server. onCreate reads the record from the intent and then calls initViews, which binds
 * every field and fills it from the record's getters, so the record must be loaded before any view
 * work starts. Tapping submit calls editPregnancyOutcome, which collects the text of every field,
 * the user's ids from Prefs and the record's id, month and year, and hands them to
 * VolleyTaskManager. The reply comes back through onSuccess, which uses the
 * isMPRPregnancyOutcomeEdit flag to recognise it, parses it into a CommonObject, and either closes
 * the screen or shows the server's message.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.objects.CommonObject;
import com.drarovo.mansi.objects.OutcomeIndicatorObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements ServerResponseCallback so the reply to the edit request is handled in onSuccess or
 * onError below.
 */
public class EditOutcomeIndicatorDetails extends BaseActivity implements ServerResponseCallback {
    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;
    OutcomeIndicatorObject outcomeIndicatorObject;
    /**
     * Set just before the edit request is sent and cleared when its reply is handled, so onSuccess
     * acts only on a response to editPregnancyOutcome.
     */
    private boolean isMPRPregnancyOutcomeEdit = false;
    /**
     * Holds the last parsed server reply; onSuccess reads its status and message right after
     * parsing.
     */
    private CommonObject commonObject;
    private TextView tv_submit_mpr;
    /**
     * Each field is paired with one record getter in initViews and one request key in
     * editPregnancyOutcome, so adding an indicator means adding a declaration, a findViewById, a
     * setText and a params.put.
     */
    private EditText et_pregnant_woman_counselled_this_month, et_pregnant_woman_identified_high_risk, et_pregnant_woman_visited, et_high_risk_pregnant_woman_delivered,
            et_high_risk_pregnant_woman_delivered_institution, et_high_risk_pregnant_woman_delivered_home, et_live_birth_high_risk_pregnant_woman_delivery,
            et_still_birth_high_risk_pregnant_woman_delivery, et_abortion_case_high_risk_pregnant_woman_delivery, et_no_maternal_death_this_month,
            et_maternal_death_high_risk_pregnant_woman, et_newborn_high_risk, et_newborn_high_risk_delivery_hospital, et_newborn_high_risk_weight_less_2_institution,
            et_newborn_breast_feed_problem_institution, et_newborn_high_risk_delivery_home, et_newborn_high_risk_weight_less_2_home, et_newborn_breast_feed_problem_home,
            et_neonatal_death_hospital, et_early_neonatal_death_hospital, et_neonatal_death_home, et_early_neonatal_death_home,
            et_newborn_hypothermia_managed_sahiyya, et_newborn_breast_feed_problem_managed_sahiyya, et_newborn_asphyxia_home_delivery_managed_sahiyya, et_newborn_pus_cord_managed_sahiyya,
            et_newborn_high_risk_survived_post_natal_42, et_newborn_high_risk_preterm_institution, et_newborn_high_risk_preterm_home, et_newborn_high_risk_referred_hospital_institution, et_newborn_high_risk_referred_hospital_home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that its findViewById calls can find the views.
        setContentLayout(R.layout.activity_outcome_indicator_edit);

        mContext = this;
        mPrefs = new Prefs(mContext);


        volleyTaskManager = new VolleyTaskManager(mContext);

        // The caller must put the record under the key "MPROutcomeIndicator"; without it
        // getSerializableExtra gives null and the toString call on the next line throws a
        // NullPointerException.
        outcomeIndicatorObject = (OutcomeIndicatorObject) getIntent().getSerializableExtra("MPROutcomeIndicator");
        Log.d("@@@ ", "Edit Outcome Indicator ==> " + outcomeIndicatorObject.toString());
        // Runs only after the record is assigned, because initViews reads its getters to fill the
        // fields.
        initViews();
    }

    private void initViews() {
        setTopBarName("MPR", "Edit Outcome Indicators");

        tv_submit_mpr = findViewById(R.id.tv_submit_mpr);
        // Taps on the submit label go to this activity's onClick, which picks the action by view
        // id.
        tv_submit_mpr.setOnClickListener(this);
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

        // Each value passes through textOrEmpty, so a getter that returns null shows an empty
        // field instead of crashing; the existing trailing comments give the on-screen meaning of
        // each field.
        et_pregnant_woman_counselled_this_month.setText(textOrEmpty(outcomeIndicatorObject.getCounselledVhndM()));/**Pregnant Woman Counselled this Month**/
        et_pregnant_woman_identified_high_risk.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskM())); /**Pregnant Woman identified High Risk**/
        et_pregnant_woman_visited.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskVisitedM()));    /**High Risk Pregnant Woman visited in this Vilage this Month**/
        et_high_risk_pregnant_woman_delivered.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskDeliveredM())); /**High Risk Pregnant Woman delivered this Month**/
        et_high_risk_pregnant_woman_delivered_institution.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskDeliveredInstitutionM()));  /**High Risk Pregnant Woman Delivered In Institution**/
        et_high_risk_pregnant_woman_delivered_home.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskDeliveredHomeM())); /**High Risk Pregnant Woman delivered at Home**/
        et_live_birth_high_risk_pregnant_woman_delivery.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskLiveBirthM()));  /**Live Birth (High Risk Pregnant Woman) Delivery this Month**/
        et_still_birth_high_risk_pregnant_woman_delivery.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskStillBirthM())); /**Still Birth (High Risk Pregnant Woman) Delivery this Month**/
        et_abortion_case_high_risk_pregnant_woman_delivery.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskAbortionM())); /**Abortion Cases (High Risk Pregnant Woman) Delivery this Month**/
        et_no_maternal_death_this_month.setText(textOrEmpty(outcomeIndicatorObject.getMaternalDeathM())); /**Maternal Deaths this Month**/
        et_maternal_death_high_risk_pregnant_woman.setText(textOrEmpty(outcomeIndicatorObject.getWomanRiskMaternalDeathM())); /**High Risk Pregnant Woman (Maternal death)**/
        et_newborn_high_risk.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskM()));  /**Newborn (High Risk) deliveries this month**/
        et_newborn_high_risk_delivery_hospital.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskDeliveryHospitalM())); /**High risk newborn delivered at institution (including CHC / PHC / SDH / DH / Private Clinic)**/
        et_newborn_high_risk_preterm_institution.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskPretermHospitalM())); /**High risk Newborn Preterm  delivered at institution (including CHC / PHC / SDH / DH / Private Clinic)**/
        et_newborn_high_risk_weight_less_2_institution.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRisk2kgHospitalM())); /**High risk Newborn weight less than 2Kg delivered at institution (including CHC / PHC / SDH / DH / Private Clinic)**/
        et_newborn_breast_feed_problem_institution.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskFeedingHospitalM())); /**High risk Newborn having breast feeding problem but no weight less than 2kg delivered at institution (including CHC / PHC / SDH / DH / Private Clinic)**/
        et_newborn_high_risk_referred_hospital_institution.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskRefferHospitalM())); /**High Risk Newborn referred to higher institution  delivered at institution (including CHC / PHC / SDH / DH / Private Clinic)**/
        et_newborn_high_risk_delivery_home.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskDeliveryHomeM())); /**High risk newborn delivered at home**/
        et_newborn_high_risk_preterm_home.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskPretermHomeM())); /**High risk Newborn Preterm delivered at home**/
        et_newborn_high_risk_weight_less_2_home.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRisk2kgHomeM())); /**High risk Newborn weight less than 2Kg delivered at home**/
        et_newborn_breast_feed_problem_home.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskFeedingHomeM())); /**High risk Newborn having breast feeding problem but no weight less than 2kg delivered at home **/
        et_newborn_high_risk_referred_hospital_home.setText(textOrEmpty(outcomeIndicatorObject.getNewbornRiskRefferHomeM())); /**High Risk Newborn referred to higher institution  delivered at home**/
        et_neonatal_death_hospital.setText(textOrEmpty(outcomeIndicatorObject.getNeonatalDeathHospitalM())); /**Neonatal Death (among institutional deliveries) this month**/
        et_early_neonatal_death_hospital.setText(textOrEmpty(outcomeIndicatorObject.getEarlyNeonatalDeathHospitalM())); /**Early Neonatal death (among Institutional Deliveries)**/
        et_neonatal_death_home.setText(textOrEmpty(outcomeIndicatorObject.getNeonatalDeathHomeM())); /**Neonatal Death (among home deliveries) this month**/
        et_early_neonatal_death_home.setText(textOrEmpty(outcomeIndicatorObject.getEarlyNeonatalDeathHomeM())); /**Early Neonatal death (among Home Deliveries)**/
        et_newborn_hypothermia_managed_sahiyya.setText(textOrEmpty(outcomeIndicatorObject.getHypothermiaSahiyyaM())); /**Number of newborn (Hypothermia) managed by Sahiyya**/
        et_newborn_breast_feed_problem_managed_sahiyya.setText(textOrEmpty(outcomeIndicatorObject.getBreastFeedingSahiyyaM())); /**Number of newborn (Breast feeding problem) managed by Sahiyya**/
        et_newborn_asphyxia_home_delivery_managed_sahiyya.setText(textOrEmpty(outcomeIndicatorObject.getAsphyxiaSahiyyaM())); /**Number of newborn (Asphyxia) in case of Home Delivery managed by Sahiyya**/
        et_newborn_pus_cord_managed_sahiyya.setText(textOrEmpty(outcomeIndicatorObject.getPusCordSahiyyaM())); /**Number of newborn (Pus in cord) managed by Sahiyya**/
        et_newborn_high_risk_survived_post_natal_42.setText(textOrEmpty(outcomeIndicatorObject.getSurvivedM())); /**High risk Newborn’s survived Post Natal (42)**/
    }


    /**
     * Returns a non-null input unchanged, for example "0" gives "0" and "12" gives "12". For null,
     * text.equals throws a NullPointerException, which is caught and printed, and the method
     * returns "", which is what lets initViews treat a missing value as a blank field.
     */
    private String textOrEmpty(String text) {
        String value = "";
        try {
            if (text.equals("0")) {
                value = "0";
            } else {
                value = text;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }

        return value;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the submit label's id is handled here; BaseActivity's onClick has already run for
        // every tap through the super call.
        switch (v.getId()) {
            case R.id.tv_submit_mpr:
                editPregnancyOutcome();
                break;
        }

    }

    /**
     * Builds the form parameters for the update request. The field values are the raw EditText
     * strings with no numeric check, so a blank field is sent as "". Because the map is a HashMap,
     * the order of the put calls has no effect on the request; each key simply has to match the
     * server's column name.
     */
    public void editPregnancyOutcome() {
        HashMap<String, String> params = new HashMap<>();
        // The record id taken from the intent object decides which row the server updates; it
        // cannot be changed on this screen.
        params.put("id", String.valueOf(outcomeIndicatorObject.getId()));
        // The same user id is sent again as updated_by at the end of the map.
        params.put("user_id", mPrefs.getUserId());
        params.put("district_id", mPrefs.getUserDistrict());
        params.put("block_id", mPrefs.getUserBlock());
        // The reporting month and year come from the loaded record, not from any field, so an edit
        // always stays in the record's original period.
        params.put("reporting_month", outcomeIndicatorObject.getReportingMonth());
        params.put("reporting_year", outcomeIndicatorObject.getReportingYear());
        params.put("counselled_vhnd_m", et_pregnant_woman_counselled_this_month.getText().toString());
        params.put("woman_risk_m", et_pregnant_woman_identified_high_risk.getText().toString());
        params.put("woman_risk_visited_m", et_pregnant_woman_visited.getText().toString());
        params.put("woman_risk_delivered_m", et_high_risk_pregnant_woman_delivered.getText().toString());
        params.put("woman_risk_delivered_institution_m", et_high_risk_pregnant_woman_delivered_institution.getText().toString());
        params.put("woman_risk_delivered_home_m", et_high_risk_pregnant_woman_delivered_home.getText().toString());
        params.put("woman_risk_live_birth_m", et_live_birth_high_risk_pregnant_woman_delivery.getText().toString());
        params.put("woman_risk_still_birth_m", et_still_birth_high_risk_pregnant_woman_delivery.getText().toString());
        params.put("woman_risk_abortion_m", et_abortion_case_high_risk_pregnant_woman_delivery.getText().toString());
        params.put("maternal_death_m", et_no_maternal_death_this_month.getText().toString());
        params.put("woman_risk_maternal_death_m", et_maternal_death_high_risk_pregnant_woman.getText().toString());
        params.put("newborn_risk_m", et_newborn_high_risk.getText().toString());
        params.put("newborn_risk_delivery_hospital_m", et_newborn_high_risk_delivery_hospital.getText().toString());
        params.put("newborn_risk_2kg_hospital_m", et_newborn_high_risk_weight_less_2_institution.getText().toString());
        params.put("newborn_risk_feeding_hospital_m", et_newborn_breast_feed_problem_institution.getText().toString());
        params.put("newborn_risk_reffer_hospital_m", et_newborn_high_risk_referred_hospital_institution.getText().toString());
        params.put("newborn_risk_delivery_home_m", et_newborn_high_risk_delivery_home.getText().toString());
        params.put("newborn_risk_preterm_home_m", et_newborn_high_risk_preterm_home.getText().toString());
        params.put("newborn_risk_2kg_home_m", et_newborn_high_risk_weight_less_2_home.getText().toString());
        params.put("newborn_risk_feeding_home_m", et_newborn_breast_feed_problem_home.getText().toString());
        params.put("neonatal_death_hospital_m", et_neonatal_death_hospital.getText().toString());
        params.put("early_neonatal_death_hospital_m", et_early_neonatal_death_hospital.getText().toString());
        params.put("neonatal_death_home_m", et_neonatal_death_home.getText().toString());
        params.put("early_neonatal_death_home_m", et_early_neonatal_death_home.getText().toString());
        params.put("hypothermia_sahiyya_m", et_newborn_hypothermia_managed_sahiyya.getText().toString());
        params.put("asphyxia_sahiyya_m", et_newborn_asphyxia_home_delivery_managed_sahiyya.getText().toString());
        params.put("pus_cord_sahiyya_m", et_newborn_pus_cord_managed_sahiyya.getText().toString());
        params.put("survived_m", et_newborn_high_risk_survived_post_natal_42.getText().toString());
        // These three keys are placed after survived_m, but they belong to the same set of
        // indicators; their position in the map does not matter.
        params.put("newborn_risk_preterm_hospital_m", et_newborn_high_risk_preterm_institution.getText().toString());
        params.put("newborn_risk_reffer_home_m", et_newborn_high_risk_referred_hospital_home.getText().toString());
        params.put("breast_feeding_sahiyya_m", et_newborn_breast_feed_problem_managed_sahiyya.getText().toString());
        params.put("updated_by", mPrefs.getUserId());

        // The flag must be set before the request goes out, because onSuccess ignores any reply
        // that arrives while it is false.
        isMPRPregnancyOutcomeEdit = true;
        volleyTaskManager.doEditPregnancyOutcome(params, true);
    }


    @Override
    public void onSuccess(JSONObject result) {
        // Replies that arrive while no edit is pending are ignored.
        if (isMPRPregnancyOutcomeEdit) {
            // Cleared first, so a second delivery of the same reply is not processed again.
            isMPRPregnancyOutcomeEdit = false;
            if (result != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Unknown keys in the reply are skipped, so extra server fields do not make
                // parsing fail; only the fields CommonObject declares are read.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = mapper.readValue(result.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the user sees a toast and the screen stays open with the
                    // entered values, so the edit can be submitted again.
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // A status of 1 closes the activity and returns to the previous screen. Any other
            // status shows the server's msg in an OK dialog and keeps the fields as typed.
            if (commonObject.getStatus() == 1) {
                finish();
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        }
    }

    /**
     * Nothing happens on a failed request: the screen stays as it was and
     * isMPRPregnancyOutcomeEdit remains true until a later reply clears it.
     */
    @Override
    public void onError() {

    }
}
