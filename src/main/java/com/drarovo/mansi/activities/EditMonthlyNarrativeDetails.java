/*
 * Shows an edit form for one monthly narrative record, passed in the launching intent as the
 * "narrative" extra, and sends the edited text back to the server. initViews shows today's date,
 * fills five text fields from the record, and fills a spinner with a fixed list of nine activity
 * names, pre-selecting the one that matches the record. The spinner listener keeps activityName
 * current. The submit click calls editNarrative, which raises isMPRNarrativeEdit and sends the
 * record's id and reporting month and year, the user, block and district from Prefs, and the form
 * values. onSuccess acts only while that flag is raised and closes the screen on status 1.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.ActivityNameAdapter;
import com.drarovo.mansi.objects.CommonObject;
import com.drarovo.mansi.objects.MonthlyNarrativeObject;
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

import org.json.JSONObject;

/**
 * This class is used to update Monthly narrative report
 *
 */
public class EditMonthlyNarrativeDetails extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private EditText et_number_covered, et_going_well, et_not_going_well_or_problem, et_action_taken, et_support_required;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private TextView tv_submit_mpr, tv_submission_date;
    private CommonObject commonObject;
    private ActivityNameAdapter mActivityNameAdapter;
    private Spinner spinner_activity_name;
    /**
     * Fixed activity names in spinner order; an item's index here is its spinner position.
     */
    private ArrayList<String> ar_activity_name = new ArrayList<>();
    /**
     * Set only by the spinner listener; editNarrative sends whatever it holds when submit is
     * tapped.
     */
    private String activityName;
    /**
     * The record being edited; supplies the starting text, the pre-selected activity and the id,
     * month and year sent back.
     */
    private MonthlyNarrativeObject monthlyNarrativeObject;

    /**
     * This method is called when EditMonthlyNarrativeDetails is first created.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_monthly_narrative);
        mContext = EditMonthlyNarrativeDetails.this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        // Must be read before initViews, which takes every starting value from this object.
        monthlyNarrativeObject = (MonthlyNarrativeObject)getIntent().getSerializableExtra("narrative");
        initViews();
    }

    /**
     * This method is used to initialized views
     */
    private void initViews() {
        setTopBarName("MPR", "Edit Monthly Narrative Report");
        tv_submission_date = (TextView) findViewById(R.id.tv_submission_date);
        Calendar mCalendar = Calendar.getInstance();
        // Pattern "dd MMM yyyy" gives a two-digit day, a short month name and a four-digit year in
        // the device's default locale; this date is only displayed and is never sent in
        // editNarrative.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = simpleDateFormat.format(mCalendar.getTime());
        tv_submission_date.setText(formattedDate);
        et_number_covered = (EditText) findViewById(R.id.et_number_covered);
        et_going_well = (EditText) findViewById(R.id.et_going_well);
        et_not_going_well_or_problem = (EditText) findViewById(R.id.et_not_going_well_or_problem);
        et_action_taken = (EditText) findViewById(R.id.et_action_taken);
        et_support_required = (EditText) findViewById(R.id.et_support_required);

        // Values go in straight from the record; numberCovered, like the other four, is handled as
        // text here.
        et_number_covered.setText(monthlyNarrativeObject.getNumberCovered());
        et_going_well.setText(monthlyNarrativeObject.getWhatGoing());
        et_not_going_well_or_problem.setText(monthlyNarrativeObject.getWhatNotGoing());
        et_action_taken.setText(monthlyNarrativeObject.getActionTaken());
        et_support_required.setText(monthlyNarrativeObject.getSupportRequired());

        spinner_activity_name = (Spinner) findViewById(R.id.spinner_activity_name);
        // The order of these adds fixes each name's position, which the selection loop below
        // relies on.
        ar_activity_name.add("Data Sharing Meeting");
        ar_activity_name.add("Knowledge Sharing meeting");
        ar_activity_name.add("Village Health Nutrition Day");
        ar_activity_name.add("Village Health Sanitation Nutrition Committee");
        ar_activity_name.add("Joint Visit SS/BTT/Sahiyya perception");
        ar_activity_name.add("Home Visit Community Perception");
        ar_activity_name.add("Block Meeting");
        ar_activity_name.add("BCC (please specify the type of BCC)");
        ar_activity_name.add("Others");

        // The adapter is built after the list is filled, so it shows all nine names from the
        // start.
        mActivityNameAdapter = new ActivityNameAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_activity_name);
        spinner_activity_name.setAdapter(mActivityNameAdapter);

        // Pre-selects by exact string equality: a stored "Block Meeting" matches index 6 and
        // selects it, while a name that differs in case or spacing matches nothing and leaves the
        // spinner on position 0.
        for (int i = 0; i < ar_activity_name.size(); i++) {
            if (ar_activity_name.get(i).equals(monthlyNarrativeObject.getNameOfActivity())) {
                spinner_activity_name.setSelection(i);
            }
        }
        spinner_activity_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // getSelectedItem returns the list entry at the chosen position; the cast
                    // holds because the list contains only Strings.
                    activityName = (String) adapterView.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_submit_mpr = (TextView) findViewById(R.id.tv_submit_mpr);
        // The click is handled by an inline listener, so no onClick override exists in this class.
        tv_submit_mpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                editNarrative();
            }
        });
    }

    /**
     * This method is used to update monthly narrative report by calling API
     */
    public void editNarrative() {
        // Unlike the MPR screen, text is sent as typed, neither trimmed nor replaced when blank,
        // so an empty field goes as "".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", mPrefs.getUserId());
        paramsMap.put("id", String.valueOf(monthlyNarrativeObject.getId()));
        // Month and year are sent back unchanged from the record, not taken from the date shown on
        // screen.
        paramsMap.put("reporting_month", monthlyNarrativeObject.getReportingMonth());
        paramsMap.put("reporting_year", monthlyNarrativeObject.getReportingYear());
        paramsMap.put("block_id", mPrefs.getUserBlock());
        paramsMap.put("district_id", mPrefs.getUserDistrict());
        paramsMap.put("name_of_activity", activityName);
        paramsMap.put("number_covered", et_number_covered.getText().toString());
        paramsMap.put("what_going", et_going_well.getText().toString());
        paramsMap.put("what_not_going", et_not_going_well_or_problem.getText().toString());
        paramsMap.put("action_taken", et_action_taken.getText().toString());
        paramsMap.put("support_required", et_support_required.getText().toString());
        paramsMap.put("updated_by", mPrefs.getUserId());
        // Raised just before the request so onSuccess treats the next reply as this edit's result.
        isMPRNarrativeEdit = true;
        volleyTaskManager.doEditNarrative(paramsMap, true);
    }

    /**
     * True only between sending an edit and handling its reply in onSuccess.
     */
    private boolean isMPRNarrativeEdit = false;

    /**
     * This method is used to get response of server when a success response is received on API call
     *
     * @param jsonObject response object which is received from server
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Lowered at once so a repeated success callback is ignored.
        if (isMPRNarrativeEdit) {
            isMPRNarrativeEdit = false;
            if (jsonObject != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Reply keys unknown to CommonObject are skipped instead of failing the mapping.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = mapper.readValue(jsonObject.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be mapped shows a toast and returns, leaving the form
                    // open.
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Status 1 closes the screen; any other status shows the server's msg in an OK dialog
            // and keeps the form open.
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
