/*
 * Shows an edit form for one monthly report record of counts, passed in the launching intent as
 * the "MPRSahiyya" extra, and sends the edited counts back to the server. onCreate creates the
 * helpers and reads the record before initViews, which binds every field and fills it from the
 * record. Tapping the submit view goes through onClick to editSahiyyaSathiDetailForMPR. That
 * method builds a map of string parameters, with blank fields sent as "0", raises the
 * isMPRSahiyyaEditService flag and hands the map to VolleyTaskManager. onSuccess acts only while
 * that flag is raised: it parses the reply into a CommonObject, then closes the screen on status 1
 * or shows the server's message. onError does nothing.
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
import com.drarovo.mansi.objects.MPRFilterObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class is used to update MPR of Sahiyya Sathi
 *
 */
public class EditMPRSahiyyaSathiDetails extends BaseActivity implements ServerResponseCallback {

    /**
     * Set in onCreate before any other use, and passed to the Prefs, VolleyTaskManager, Toast and
     * message-dialog calls.
     */
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * Holds the last server reply parsed in onSuccess; its status decides whether the screen
     * closes.
     */
    private CommonObject commonObject;
    /**
     * Each EditText in these three groups is bound in initViews, filled from the matching getter
     * of mprFilterObject, and read back into exactly one request key in
     * editSahiyyaSathiDetailForMPR.
     */
    private EditText et_pregnant_woman_registered, et_pregnant_woman_registered_hsc, et_pregnant_woman_registered_first_trimester,
            et_woman_tt1, et_woman_tt2, et_woman_100_ifa, et_woman_3_anc, et_woman_hyper_tension, et_woman_tested_hb, et_neonates_case;
    private EditText et_deliveries_reported, et_home_deliveries, et_home_delivery_with_sahiyya, et_first_examine_neonates_no, et_neonates_given_breast_feed,
            et_neonates_given_breast_feed_24_hrs, et_delivery_govt_institution_no, et_delivery_private_no, et_total_deliveries_since_2015;
    private EditText  et_mother_received_mmjsy, et_no_live_birth, et_still_birth,
            et_no_abortion, et_no_new_born_weighed, et_no_newborn_2_to,
            et_no_newborn_less_2, et_no_neonates_death,
            et_no_maternal_death, et_visit_to_sahiyya, et_total_neonates_village;
    /**
     * Submit control; its clicks reach onClick because initViews registers this activity as the
     * listener.
     */
    private TextView tv_submit_mpr;
    /**
     * The record being edited; supplies every field's starting text plus the mpr_id and
     * volunteer_id sent with the update.
     */
    private MPRFilterObject mprFilterObject;

    /**
     * This method is called when EditMPRSahiyyaSathiDetails is first created.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_mpr_sahiyya);
        mContext = EditMPRSahiyyaSathiDetails.this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        // Must run before initViews, which reads every field's starting value from this object.
        mprFilterObject = (MPRFilterObject) getIntent().getSerializableExtra("MPRSahiyya");
        initViews();
    }

    /**
     * This method is used to initialized views
     */
    private void initViews() {
        setTopBarName("MPR", "Edit Sahiyya Sathi Detail");
        et_pregnant_woman_registered = (EditText) findViewById(R.id.et_pregnant_woman_registered);
        et_pregnant_woman_registered_hsc = (EditText) findViewById(R.id.et_pregnant_woman_registered_hsc);
        et_pregnant_woman_registered_first_trimester = (EditText) findViewById(R.id.et_pregnant_woman_registered_first_trimester);
        et_woman_tt1 = (EditText) findViewById(R.id.et_woman_tt1);
        et_woman_tt2 = (EditText) findViewById(R.id.et_woman_tt2);
        et_woman_100_ifa = (EditText) findViewById(R.id.et_woman_100_ifa);
        et_woman_3_anc = (EditText) findViewById(R.id.et_woman_3_anc);
        et_woman_hyper_tension = (EditText) findViewById(R.id.et_woman_hyper_tension);
        et_woman_tested_hb = (EditText) findViewById(R.id.et_woman_tested_hb);
        et_neonates_case = (EditText) findViewById(R.id.et_neonates_case);

        et_deliveries_reported = (EditText) findViewById(R.id.et_deliveries_reported);
        et_home_deliveries = (EditText) findViewById(R.id.et_home_deliveries);
        et_home_delivery_with_sahiyya = (EditText) findViewById(R.id.et_home_delivery_with_sahiyya);
        et_first_examine_neonates_no = (EditText) findViewById(R.id.et_first_examine_neonates_no);
        et_neonates_given_breast_feed = (EditText) findViewById(R.id.et_neonates_given_breast_feed);
        et_neonates_given_breast_feed_24_hrs = (EditText) findViewById(R.id.et_neonates_given_breast_feed_24_hrs);
        et_delivery_govt_institution_no = (EditText) findViewById(R.id.et_delivery_govt_institution_no);
        et_delivery_private_no = (EditText) findViewById(R.id.et_delivery_private_no);
        et_total_deliveries_since_2015 = (EditText) findViewById(R.id.et_total_deliveries_since_2015);

        et_mother_received_mmjsy = (EditText) findViewById(R.id.et_mother_received_mmjsy);
        et_no_live_birth = (EditText) findViewById(R.id.et_no_live_birth);
        et_still_birth = (EditText) findViewById(R.id.et_still_birth);
        et_no_abortion = (EditText) findViewById(R.id.et_no_abortion);
        et_no_new_born_weighed = (EditText) findViewById(R.id.et_no_new_born_weighed);
        et_no_newborn_2_to = (EditText) findViewById(R.id.et_no_newborn_2_to);
        et_no_newborn_less_2 = (EditText) findViewById(R.id.et_no_newborn_less_2);
        et_no_neonates_death = (EditText) findViewById(R.id.et_no_neonates_death);
        et_no_maternal_death = (EditText) findViewById(R.id.et_no_maternal_death);
        et_visit_to_sahiyya = (EditText) findViewById(R.id.et_visit_to_sahiyya);
        et_total_neonates_village = (EditText) findViewById(R.id.et_total_neonates_village);

        tv_submit_mpr = (TextView) findViewById(R.id.tv_submit_mpr);
        // The activity itself is the listener, so a tap lands in onClick below, which matches on
        // this view's id.
        tv_submit_mpr.setOnClickListener(this);

        // Each value passes through textOrEmpty, so a null getter result shows as an empty field
        // instead of stopping initViews.
        et_pregnant_woman_registered.setText(textOrEmpty(mprFilterObject.getTotalPregnantWomen()));
        et_pregnant_woman_registered_hsc.setText(textOrEmpty(mprFilterObject.getPregnantWomenHsc()));
        et_pregnant_woman_registered_first_trimester.setText(textOrEmpty(mprFilterObject.getPregnantWomenTrimester()));
        et_woman_tt1.setText(textOrEmpty(mprFilterObject.getGivenTt1()));
        et_woman_tt2.setText(textOrEmpty(mprFilterObject.getGivenTt2()));
        et_woman_100_ifa.setText(textOrEmpty(mprFilterObject.getReceived100Ifa()));
        et_woman_3_anc.setText(textOrEmpty(mprFilterObject.getReceived3AncCheckup()));
        et_woman_hyper_tension.setText(textOrEmpty(mprFilterObject.getHypertension()));
        et_woman_tested_hb.setText(textOrEmpty(mprFilterObject.getTestedForHb()));
        et_neonates_case.setText(textOrEmpty(mprFilterObject.getNeonatesRefferderSahiya()));

        et_deliveries_reported.setText(textOrEmpty(mprFilterObject.getTotalDelivery()));
        et_home_deliveries.setText(textOrEmpty(mprFilterObject.getHomeDelivery()));
        et_home_delivery_with_sahiyya.setText(textOrEmpty(mprFilterObject.getHomeDeliverySahiya()));
        et_first_examine_neonates_no.setText(textOrEmpty(mprFilterObject.getNeonatesExamSahiya()));
        et_neonates_given_breast_feed.setText(textOrEmpty(mprFilterObject.getNeonatesBreast1stHr()));
        et_neonates_given_breast_feed_24_hrs.setText(textOrEmpty(mprFilterObject.getNeonatesBreast24thHr()));
        et_delivery_govt_institution_no.setText(textOrEmpty(mprFilterObject.getGovtInstituteDelivery()));
        et_delivery_private_no.setText(textOrEmpty(mprFilterObject.getPvtNursingHomeDelivery()));
        et_total_deliveries_since_2015.setText(textOrEmpty(mprFilterObject.getTotalDeliveryMmjsy()));

        et_mother_received_mmjsy.setText(textOrEmpty(mprFilterObject.getReceivedMmjsyD1()));
        et_no_live_birth.setText(textOrEmpty(mprFilterObject.getLiveBirth()));
        et_still_birth.setText(textOrEmpty(mprFilterObject.getStillBirth()));
        et_no_abortion.setText(textOrEmpty(mprFilterObject.getAbortion()));
        et_no_new_born_weighed.setText(textOrEmpty(mprFilterObject.getNewBornWeighed()));
        et_no_newborn_2_to.setText(textOrEmpty(mprFilterObject.getNewBorn2To25()));
        et_no_newborn_less_2.setText(textOrEmpty(mprFilterObject.getNewBornLess2()));
        et_no_neonates_death.setText(textOrEmpty(mprFilterObject.getNeonatalDeaths()));
        et_no_maternal_death.setText(textOrEmpty(mprFilterObject.getMaternalDeaths()));
        et_visit_to_sahiyya.setText(textOrEmpty(mprFilterObject.getVisitSahiya()));
        et_total_neonates_village.setText(textOrEmpty(mprFilterObject.getNeonates()));

    }

    /**
     * This method is used to set the value corresponding to fields
     *
     * @param text , which can be checked and set
     * @return , text after checking
     */
    private String textOrEmpty(String text) {
        // The ternary returns text unchanged in every non-null case ("0" stays "0", "7" stays
        // "7"); its real effect is the equals call, which throws on null and sends control to the
        // catch.
        try {
            text = text.equals("0") ? "0" : text;
        } catch (Exception e) {
            e.printStackTrace();
            // Null input ends here and becomes "", so the EditText is shown blank.
            text = "";
        }
        return text;
    }

    /**
     * This method used to get click event when you click on any view from this class
     *
     * @param mView
     */
    @Override
    public void onClick(View mView) {
        // Passes the click to the base class first; ids other than the submit view fall through
        // the switch without further action here.
        super.onClick(mView);
        switch (mView.getId()) {
            case R.id.tv_submit_mpr:
                editSahiyyaSathiDetailForMPR();
                break;
        }
    }

    /**
     * This method is used to update sahiyya sathi MPR details by calling API
     */
    public void editSahiyyaSathiDetailForMPR() {
        // Keys are the server's parameter names; each count is trimmed, then blank values become
        // "0", so the server always receives a value for every count.
        HashMap<String, String> paramsMap = new HashMap<>();
        // String.valueOf turns the record's id into text, as every value in the map must be a
        // String.
        paramsMap.put("mpr_id", String.valueOf(mprFilterObject.getMprId()));
        // Worked example: field text "  " trims to "" and is sent as "0"; " 12 " trims to "12" and
        // is sent as is; other text is not checked and is sent as typed.
        paramsMap.put("total_pregnant_women", checkBlankAndSetZero(et_pregnant_woman_registered.getText().toString().trim()));
        paramsMap.put("pregnant_women_hsc", checkBlankAndSetZero(et_pregnant_woman_registered_hsc.getText().toString().trim()));
        paramsMap.put("pregnant_women_trimester", checkBlankAndSetZero(et_pregnant_woman_registered_first_trimester.getText().toString().trim()));
        paramsMap.put("total_delivery", checkBlankAndSetZero(et_deliveries_reported.getText().toString().trim()));
        paramsMap.put("home_delivery", checkBlankAndSetZero(et_home_deliveries.getText().toString().trim()));
        paramsMap.put("home_delivery_sahiya", checkBlankAndSetZero(et_home_delivery_with_sahiyya.getText().toString().trim()));
        paramsMap.put("neonates_exam_sahiya", checkBlankAndSetZero(et_first_examine_neonates_no.getText().toString().trim()));
        paramsMap.put("neonates_breast_1st_hr", checkBlankAndSetZero(et_neonates_given_breast_feed.getText().toString().trim()));
        paramsMap.put("neonates_breast_24th_hr", checkBlankAndSetZero(et_neonates_given_breast_feed_24_hrs.getText().toString().trim()));
        paramsMap.put("govt_institute_delivery", checkBlankAndSetZero(et_delivery_govt_institution_no.getText().toString().trim()));
        paramsMap.put("pvt_nursing_home_delivery", checkBlankAndSetZero(et_delivery_private_no.getText().toString().trim()));
        paramsMap.put("total_delivery_mmjsy", checkBlankAndSetZero(et_total_deliveries_since_2015.getText().toString().trim()));
        paramsMap.put("received_mmjsy_d1", checkBlankAndSetZero(et_mother_received_mmjsy.getText().toString().trim()));
        paramsMap.put("live_birth", checkBlankAndSetZero(et_no_live_birth.getText().toString().trim()));
        paramsMap.put("still_birth", checkBlankAndSetZero(et_still_birth.getText().toString().trim()));
        paramsMap.put("abortion", checkBlankAndSetZero(et_no_abortion.getText().toString().trim()));
        paramsMap.put("new_born_weighed", checkBlankAndSetZero(et_no_new_born_weighed.getText().toString().trim()));
        paramsMap.put("new_born_2_to_2_5", checkBlankAndSetZero(et_no_newborn_2_to.getText().toString().trim()));
        paramsMap.put("new_born_less_2", checkBlankAndSetZero(et_no_newborn_less_2.getText().toString().trim()));
        paramsMap.put("neonatal_deaths", checkBlankAndSetZero(et_no_neonates_death.getText().toString().trim()));
        paramsMap.put("maternal_deaths", checkBlankAndSetZero(et_no_maternal_death.getText().toString().trim()));
        paramsMap.put("given_tt1", checkBlankAndSetZero(et_woman_tt1.getText().toString().trim()));
        paramsMap.put("given_tt2", checkBlankAndSetZero(et_woman_tt2.getText().toString().trim()));
        paramsMap.put("received_100_ifa", checkBlankAndSetZero(et_woman_100_ifa.getText().toString().trim()));
        paramsMap.put("received_3_anc_checkup", checkBlankAndSetZero(et_woman_3_anc.getText().toString().trim()));
        paramsMap.put("hypertension", checkBlankAndSetZero(et_woman_hyper_tension.getText().toString().trim()));
        paramsMap.put("tested_for_hb", checkBlankAndSetZero(et_woman_tested_hb.getText().toString().trim()));
        paramsMap.put("neonates_refferder_sahiya", checkBlankAndSetZero(et_neonates_case.getText().toString().trim()));
        paramsMap.put("visit_sahiya", checkBlankAndSetZero(et_visit_to_sahiyya.getText().toString().trim()));
        paramsMap.put("neonates", checkBlankAndSetZero(et_total_neonates_village.getText().toString().trim()));
        // The logged-in user's id from Prefs is recorded as the editor, while volunteer_id below
        // keeps the id of the record's own volunteer.
        paramsMap.put("updated_by", mPrefs.getUserId());
        paramsMap.put("volunteer_id", String.valueOf(mprFilterObject.getVolunteerId()));
        // Writes the full parameter map to the verbose log under the tag "Login".
        Log.v("Login", paramsMap.toString());
        // Raised just before the request so onSuccess knows the reply belongs to this edit;
        // onSuccess lowers it again.
        isMPRSahiyyaEditService = true;
        volleyTaskManager.doEditMPRSahiyyaDetail(paramsMap, true);
    }

    /**
     * This method is used to check value is empty and set zero value
     *
     * @param value , param which you want to check
     * @return "0" if value is empty, otherwise value
     */
    private String checkBlankAndSetZero(String value) {
        // Only the exact empty string maps to "0"; callers trim first, so whitespace-only input
        // also becomes "0".
        return value.equals("") ? "0" : value;
    }

    /**
     * True from the moment an edit request is sent until onSuccess handles its reply; while false,
     * onSuccess ignores every call.
     */
    private boolean isMPRSahiyyaEditService = false;

    /**
     * This method is used to get response of server when a success response is received on API call
     *
     * @param jsonObject response object which is received from server
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Lowering the flag first means a second success callback for the same request does
        // nothing.
        if (isMPRSahiyyaEditService) {
            isMPRSahiyyaEditService = false;
            if (jsonObject != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Keys in the reply that CommonObject lacks are skipped instead of failing the
                // whole mapping.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = mapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the user sees the parse-error toast and the screen stays
                    // open with the entered values kept.
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Status 1 means the update was accepted and the activity closes; any other status
            // leaves the form open and shows the server's msg in an OK dialog.
            if (commonObject.getStatus() == 1) {
                finish();
            } else
                Util.showMessageWithOk(mContext, commonObject.getMsg());
        }
    }

    /**
     * This method is called when request is failed
     */
    @Override
    public void onError() {

    }
}
