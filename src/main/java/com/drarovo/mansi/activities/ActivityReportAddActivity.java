/*
 * Shows and submits a date-wise activity report with thirteen activities, each having a volunteer
 * spinner and an achievement text box. The selected volunteer code is sent as the activity's "_t"
 * value and the typed text as its "_a" value. On create the screen fetches any report already
 * saved for the user and the date passed in the intent. onSuccess then either fills the form from
 * that report or only loads the volunteer lists. Submitting sends an edit when the fetched report
 * carries an id and an add otherwise. Every reply arrives in the same onSuccess, so a boolean flag
 * is raised before each request to tell onSuccess which reply it is, and onError clears both
 * flags.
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
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ActivityReportGetObject;
import com.drarovo.mansi.objects.CommonObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * onSuccess and onError are the ServerResponseCallback methods; they decide what a reply is from
 * the request flags this class raises, not from the reply's contents.
 */
public class ActivityReportAddActivity extends BaseActivity implements ServerResponseCallback {
    /**
     * One achievement box per activity. Its text is sent as that activity's "_a" parameter, filled
     * from the fetched report, and cleared after a successful submit.
     */
    private EditText et_monthly_data_sharing_achieve, et_knowledge_sharing_meeting_achieve,
            et_vhsnc_meeting_achieve, et_vhnd_meeting_achieve, et_joint_visit_achieve,
            et_baseline_community_achieve, et_monthly_meeting_pmt_achieve, et_field_based_meeting_friday_achieve,
            et_training_tot, et_block_meeting, et_bcc, et_case_study_achieve, et_other;
    /**
     * The submit button; its clicks reach onClick because initViews registers this activity as the
     * listener.
     */
    private TextView tv_activity_submit;
    /**
     * Parsed status and message of the most recent add or edit reply, read right after the parse
     * in onSuccess.
     */
    private CommonObject commonObject;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Raised just before an add or an edit request so that the next onSuccess parses the reply as
     * a CommonObject. It is cleared by that reply or by onError.
     */
    private boolean isActivityReportAddService = false;
    private Prefs mPrefs;

    /**
     * arrVolunteerObjects holds volunteers rebuilt from the saved comma-separated codes after a
     * successful submit. arrVolunteerObjects_temp is the list every spinner actually shows: two
     * fixed entries followed by volunteers. This class only ever appends to either list.
     */
    private List<VolunteerObject> arrVolunteerObjects = new ArrayList<>(),
            arrVolunteerObjects_temp = new ArrayList<>();
    /**
     * A single adapter is shared by all thirteen spinners, so they all show the same list at the
     * same indices.
     */
    private VolunteersAdapter mVolunteersAdapter;
    /**
     * One volunteer picker per activity; the selected item's volunteer code becomes that
     * activity's "_t" parameter.
     */
    private Spinner spinner_volunteer_monthly_data_sharing, spinner_volunteer_knowledge_sharing_meeting,
            spinner_volunteer_vhsnc_meeting, spinner_volunteer_vhnd_meeting, spinner_volunteer_joint_visit,
            spinner_volunteer_baseline_community, spinner_volunteer_monthly_meeting_pmt,
            spinner_field_based_meeting_friday, spinner_training_tot, spinner_block_meeting,
            spinner_case_study_collection, spinner_bcc, spinner_other;
    /**
     * Volunteer code of the current selection in each spinner, written by the listeners in
     * itemSelection and read when the add or edit request is built. Each stays null until its
     * spinner has reported a selection.
     */
    private String spinner_volunteer_monthly_data_sharing_id, spinner_volunteer_knowledge_sharing_meeting_id,
            spinner_volunteer_vhsnc_meeting_id, spinner_volunteer_vhnd_meeting_id, spinner_volunteer_joint_visit_id,
            spinner_volunteer_baseline_community_id, spinner_volunteer_monthly_meeting_pmt_id,
            spinner_field_based_meeting_friday_id, spinner_training_tot_id, spinner_block_meeting_id,
            spinner_case_study_collection_id, spinner_bcc_id, spinner_other_id;

    private VolunteerObject mVolunteerObject;
    /**
     * Raised just before the existing report is fetched, so the next onSuccess parses the reply as
     * an ActivityReportGetObject. onSuccess tests this flag before isActivityReportAddService.
     */
    private boolean isGetActivityReport = false;
    /**
     * Report fetched for this date. When it and its id are non-null, the submit button edits that
     * record instead of adding a new one.
     */
    private ActivityReportGetObject mActivityReportGetObject;

    /**
     * The order of calls matters: initViews must look up the spinners before itemSelection
     * attaches listeners to them, or those calls would reach null views. The fetch runs only when
     * Util.checkConnectivity passes. Otherwise a no-internet message is shown, and since only
     * onSuccess gives the spinners an adapter, they stay empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_report_add);
        mContext = this;
        // Both helpers take this activity as their context. mPrefs supplies the user id, name,
        // block, role and saved volunteer codes that every request uses.
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

        setTopBarName("Activity Plan & Target", "Add details");

        initViews();
        itemSelection();

        if (Util.checkConnectivity(mContext)) {
            getPreviousActivityReports();
        } else
            Util.showMessageWithOk(mContext, getString(R.string.no_internet));
    }

    /**
     * Asks the server for the report already saved for this user on the date passed in the "date"
     * intent extra.
     */
    private void getPreviousActivityReports() {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("user_id", mPrefs.getUserId());
        nameValuePairs.put("activity_date", getIntent().getStringExtra("date"));
        // The flag is raised before the call so that the reply, arriving through onSuccess, is
        // parsed as an existing report rather than as a submit result.
        isGetActivityReport = true;
        volleyTaskManager.doGetActivityReport(nameValuePairs, true);
    }

    /**
     * Looks up every spinner, achievement box and the submit button in the layout set by onCreate;
     * all these fields are null until this runs.
     */
    private void initViews() {
        spinner_volunteer_monthly_data_sharing = (Spinner) findViewById(R.id.spinner_volunteer_monthly_data_sharing);
        spinner_volunteer_knowledge_sharing_meeting = (Spinner) findViewById(R.id.spinner_volunteer_knowledge_sharing_meeting);
        spinner_volunteer_vhsnc_meeting = (Spinner) findViewById(R.id.spinner_volunteer_vhsnc_meeting);
        spinner_volunteer_vhnd_meeting = (Spinner) findViewById(R.id.spinner_volunteer_vhnd_meeting);
        spinner_volunteer_joint_visit = (Spinner) findViewById(R.id.spinner_volunteer_joint_visit);
        spinner_volunteer_baseline_community = (Spinner) findViewById(R.id.spinner_volunteer_baseline_community);
        spinner_volunteer_monthly_meeting_pmt = (Spinner) findViewById(R.id.spinner_volunteer_monthly_meeting_pmt);
        spinner_field_based_meeting_friday = (Spinner) findViewById(R.id.spinner_field_based_meeting_friday);
        spinner_training_tot = (Spinner) findViewById(R.id.spinner_training_tot);
        spinner_case_study_collection = (Spinner) findViewById(R.id.spinner_case_study_collection);
        spinner_bcc = (Spinner) findViewById(R.id.spinner_bcc);
        spinner_other = (Spinner) findViewById(R.id.spinner_other);
        spinner_block_meeting = (Spinner) findViewById(R.id.spinner_block_meeting);

        et_monthly_data_sharing_achieve = (EditText) findViewById(R.id.et_monthly_data_sharing_achieve);
        et_knowledge_sharing_meeting_achieve = (EditText) findViewById(R.id.et_knowledge_sharing_meeting_achieve);
        et_vhsnc_meeting_achieve = (EditText) findViewById(R.id.et_vhsnc_meeting_achieve);
        et_vhnd_meeting_achieve = (EditText) findViewById(R.id.et_vhnd_meeting_achieve);
        et_joint_visit_achieve = (EditText) findViewById(R.id.et_joint_visit_achieve);
        et_baseline_community_achieve = (EditText) findViewById(R.id.et_baseline_community_achieve);
        et_monthly_meeting_pmt_achieve = (EditText) findViewById(R.id.et_monthly_meeting_pmt_achieve);
        et_field_based_meeting_friday_achieve = (EditText) findViewById(R.id.et_field_based_meeting_friday_achieve);
        et_training_tot = (EditText) findViewById(R.id.et_training_tot);
        et_block_meeting = (EditText) findViewById(R.id.et_block_meeting);
        et_bcc = (EditText) findViewById(R.id.et_bcc);
        et_case_study_achieve = (EditText) findViewById(R.id.et_case_study_achieve);
        et_other = (EditText) findViewById(R.id.et_other);

        tv_activity_submit = (TextView) findViewById(R.id.tv_activity_submit);
        // Registers this activity as the click listener. onClick below overrides the handler
        // inherited from BaseActivity and calls it first.
        tv_activity_submit.setOnClickListener(this);
    }

    /**
     * Builds the request for a new report from the user profile in mPrefs, the date extra, and
     * thirteen pairs of activity values. Each "_t" value is the code stored by that spinner's
     * listener, and each "_a" value is the achievement box's text exactly as typed, possibly
     * empty. Nothing is validated before sending.
     */
    private void addDateWiseReport() {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("user_id", mPrefs.getUserId());
        nameValuePairs.put("name", mPrefs.getUserName());
        nameValuePairs.put("block_id", mPrefs.getUserBlock());
        nameValuePairs.put("designation", String.valueOf(mPrefs.getUserRoleId()));
        // The count is the number of comma-separated codes in the saved volunteer list: "12,15,20"
        // splits into three entries and sends "3". String.split drops trailing empty entries, so
        // "12,15," gives 2.
        nameValuePairs.put("no_of_sahiya_sathi", String.valueOf(mPrefs.getVolunteers().split(",").length));
        nameValuePairs.put("activity_date", getIntent().getStringExtra("date"));

        // If a spinner has never reported a selection, its id field is still null and null is
        // stored as that key's value.
        nameValuePairs.put("monthly_data_sharing_t", spinner_volunteer_monthly_data_sharing_id);
        nameValuePairs.put("monthly_data_sharing_a", et_monthly_data_sharing_achieve.getText().toString());
        nameValuePairs.put("knowledge_sharing_t", spinner_volunteer_knowledge_sharing_meeting_id);
        nameValuePairs.put("knowledge_sharing_a", et_knowledge_sharing_meeting_achieve.getText().toString());
        nameValuePairs.put("vhsnc_meeting_t", spinner_volunteer_vhsnc_meeting_id);
        nameValuePairs.put("vhsnc_meeting_a", et_vhsnc_meeting_achieve.getText().toString());
        nameValuePairs.put("vhnd_meeting_t", spinner_volunteer_vhnd_meeting_id);
        nameValuePairs.put("vhnd_meeting_a", et_vhnd_meeting_achieve.getText().toString());
        nameValuePairs.put("joint_visits_t", spinner_volunteer_joint_visit_id);
        nameValuePairs.put("joint_visits_a", et_joint_visit_achieve.getText().toString());
        nameValuePairs.put("baseline_community_t", spinner_volunteer_baseline_community_id);
        nameValuePairs.put("baseline_community_a", et_baseline_community_achieve.getText().toString());
        nameValuePairs.put("monthly_meeting_t", spinner_volunteer_monthly_meeting_pmt_id);
        nameValuePairs.put("monthly_meeting_a", et_monthly_meeting_pmt_achieve.getText().toString());
        nameValuePairs.put("field_based_meeting_t", spinner_field_based_meeting_friday_id);
        nameValuePairs.put("field_based_meeting_a", et_field_based_meeting_friday_achieve.getText().toString());
        nameValuePairs.put("block_meeting_t", spinner_block_meeting_id);
        nameValuePairs.put("block_meeting_a", et_block_meeting.getText().toString());
        nameValuePairs.put("training_t", spinner_training_tot_id);
        nameValuePairs.put("training_a", et_training_tot.getText().toString());
        nameValuePairs.put("case_study_t", spinner_case_study_collection_id);
        nameValuePairs.put("case_study_a", et_case_study_achieve.getText().toString());
        nameValuePairs.put("bcc_t", spinner_bcc_id);
        nameValuePairs.put("bcc_a", et_bcc.getText().toString());
        nameValuePairs.put("other_t", spinner_other_id);
        nameValuePairs.put("other_a", et_other.getText().toString());
        // Raised before sending so that onSuccess handles the reply in its add/edit branch.
        isActivityReportAddService = true;
        volleyTaskManager.doAddActivityReport(nameValuePairs, true);
    }

    /**
     * Sends the same parameters as addDateWiseReport, except that the record is named by
     * activity_id from the fetched report and activity_date is not sent. mActivityReportGetObject
     * and its id must be non-null before this runs, which onClick checks.
     */
    private void editDateWiseReport() {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("activity_id", String.valueOf(mActivityReportGetObject.getId()));
        nameValuePairs.put("user_id", mPrefs.getUserId());
        nameValuePairs.put("name", mPrefs.getUserName());
        nameValuePairs.put("block_id", mPrefs.getUserBlock());
        nameValuePairs.put("designation", String.valueOf(mPrefs.getUserRoleId()));
        nameValuePairs.put("no_of_sahiya_sathi", String.valueOf(mPrefs.getVolunteers().split(",").length));

        nameValuePairs.put("monthly_data_sharing_t", spinner_volunteer_monthly_data_sharing_id);
        nameValuePairs.put("monthly_data_sharing_a", et_monthly_data_sharing_achieve.getText().toString());
        nameValuePairs.put("knowledge_sharing_t", spinner_volunteer_knowledge_sharing_meeting_id);
        nameValuePairs.put("knowledge_sharing_a", et_knowledge_sharing_meeting_achieve.getText().toString());
        nameValuePairs.put("vhsnc_meeting_t", spinner_volunteer_vhsnc_meeting_id);
        nameValuePairs.put("vhsnc_meeting_a", et_vhsnc_meeting_achieve.getText().toString());
        nameValuePairs.put("vhnd_meeting_t", spinner_volunteer_vhnd_meeting_id);
        nameValuePairs.put("vhnd_meeting_a", et_vhnd_meeting_achieve.getText().toString());
        nameValuePairs.put("joint_visits_t", spinner_volunteer_joint_visit_id);
        nameValuePairs.put("joint_visits_a", et_joint_visit_achieve.getText().toString());
        nameValuePairs.put("baseline_community_t", spinner_volunteer_baseline_community_id);
        nameValuePairs.put("baseline_community_a", et_baseline_community_achieve.getText().toString());
        nameValuePairs.put("monthly_meeting_t", spinner_volunteer_monthly_meeting_pmt_id);
        nameValuePairs.put("monthly_meeting_a", et_monthly_meeting_pmt_achieve.getText().toString());
        nameValuePairs.put("field_based_meeting_t", spinner_field_based_meeting_friday_id);
        nameValuePairs.put("field_based_meeting_a", et_field_based_meeting_friday_achieve.getText().toString());
        nameValuePairs.put("block_meeting_t", spinner_block_meeting_id);
        nameValuePairs.put("block_meeting_a", et_block_meeting.getText().toString());
        nameValuePairs.put("training_t", spinner_training_tot_id);
        nameValuePairs.put("training_a", et_training_tot.getText().toString());
        nameValuePairs.put("case_study_t", spinner_case_study_collection_id);
        nameValuePairs.put("case_study_a", et_case_study_achieve.getText().toString());
        nameValuePairs.put("bcc_t", spinner_bcc_id);
        nameValuePairs.put("bcc_a", et_bcc.getText().toString());
        nameValuePairs.put("other_t", spinner_other_id);
        nameValuePairs.put("other_a", et_other.getText().toString());
        // This reuses the add flag, so an edit reply goes through the same success branch as an
        // add, including the form reset.
        isActivityReportAddService = true;
        volleyTaskManager.doEditActivityReport(nameValuePairs, true);
    }

    /**
     * BaseActivity's handler runs first so its own clicks still work; then the submit button is
     * handled. The choice between edit and add is made on every click. If the fetch for this date
     * returned a report with id 42, submit edits record 42. If the fetch was never made or its
     * reply failed to parse, the object is still null and a new report is added.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_activity_submit:
                // Connectivity is checked again on each submit, since the network may have changed
                // since onCreate.
                if (Util.checkConnectivity(mContext)) {
                    if (mActivityReportGetObject != null && mActivityReportGetObject.getId() != null)
                        editDateWiseReport();
                    else
                        addDateWiseReport();
                } else
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                break;
            default:
                break;
        }
    }

    /**
     * The get flag is tested before the add/edit flag. Each branch clears its own flag before
     * parsing, so the same flag cannot route a later reply twice. A reply that arrives with
     * neither flag raised is ignored.
     */
    @Override
    public void onSuccess(JSONObject object) {

        if (isGetActivityReport) {
            isGetActivityReport = false;
            //Parse the response and show the activity report
            if (object != null) {
                // Jackson maps the JSON onto ActivityReportGetObject. With
                // FAIL_ON_UNKNOWN_PROPERTIES turned off, keys that the class has no property for
                // are skipped instead of making the parse throw.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    mActivityReportGetObject = objectMapper.readValue(object.toString(), ActivityReportGetObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // With status 1, the parsed report's achievement texts are copied into the boxes
                // and each spinner is pointed at the saved volunteer code. Any other status only
                // loads the volunteer lists and leaves the form blank.
                if (mActivityReportGetObject.getStatus() == 1) {
                    //Set the values on the screen
                    //Update the values in the UI
                    et_monthly_data_sharing_achieve.setText(mActivityReportGetObject.getMonthlyDataSharingA());
                    et_knowledge_sharing_meeting_achieve.setText(mActivityReportGetObject.getKnowledgeSharingA());
                    et_vhsnc_meeting_achieve.setText(mActivityReportGetObject.getVhsncMeetingA());
                    et_vhnd_meeting_achieve.setText(mActivityReportGetObject.getVhndMeetingA());
                    et_joint_visit_achieve.setText(mActivityReportGetObject.getJointVisitsA());
                    et_baseline_community_achieve.setText(mActivityReportGetObject.getBaselineCommunityA());
                    et_monthly_meeting_pmt_achieve.setText(mActivityReportGetObject.getMonthlyMeetingA());
                    et_field_based_meeting_friday_achieve.setText(mActivityReportGetObject.getFieldBasedMeetingA());
                    et_training_tot.setText(mActivityReportGetObject.getTrainingA());
                    et_block_meeting.setText(mActivityReportGetObject.getBlockMeetingA());
                    et_bcc.setText(mActivityReportGetObject.getBccA());
                    et_case_study_achieve.setText(mActivityReportGetObject.getCaseStudyA());
                    et_other.setText(mActivityReportGetObject.getOtherA());

                    // The spinner list order is fixed by what is appended. The entry with code "0"
                    // labelled "Select Sahiyya" comes first, then the entry with code "199"
                    // labelled "Sahiyya", then the volunteers that TableVolunteer returns for the
                    // user's block.
                    TableVolunteer tableVolunteer = new TableVolunteer(mContext);
                    List<VolunteerObject> arr_vol = tableVolunteer.getVolunteers(String.valueOf(mPrefs.getUserBlock()));
                    // This local shadows the field of the same name; the field itself is not
                    // assigned here.
                    VolunteerObject mVolunteerObject = new VolunteerObject();
                    mVolunteerObject.setVolunteerCode("0");
                    mVolunteerObject.setName("Select Sahiyya");
                    VolunteerObject sahiyyaObject = new VolunteerObject();
                    sahiyyaObject.setVolunteerCode("199");
                    sahiyyaObject.setName("Sahiyya");
                    // The entries are appended to the field list rather than a fresh one, so
                    // anything it already holds stays in front of them and shifts every index.
                    arrVolunteerObjects_temp.add(mVolunteerObject);
                    arrVolunteerObjects_temp.add(sahiyyaObject);
                    arrVolunteerObjects_temp.addAll(arr_vol);
                    // Every spinner gets this same adapter over the same list, so the index found
                    // for one spinner's code means the same entry in every spinner.
                    mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
                    spinner_volunteer_monthly_data_sharing.setAdapter(mVolunteersAdapter);
                    // Linear scan for the index whose code equals the saved "_t" value. With list
                    // codes [0, 199, 12, 15] and a saved "15", index 3 is selected. There is no
                    // break, so with duplicate codes the last match wins; with no match the
                    // spinner stays at its first position.
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (arrVolunteerObjects_temp.get(i).getVolunteerCode()
                                .equals(mActivityReportGetObject.getMonthlyDataSharingT())) {
                            spinner_volunteer_monthly_data_sharing.setSelection(i);
                        }
                    }
                    spinner_volunteer_knowledge_sharing_meeting.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        // From this spinner on, the code is passed through String.valueOf before
                        // the comparison. Otherwise the scan is the same, repeated for each
                        // remaining spinner against that activity's own saved "_t" getter.
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getKnowledgeSharingT())) {
                            spinner_volunteer_knowledge_sharing_meeting.setSelection(i);
                        }
                    }
                    spinner_volunteer_vhsnc_meeting.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getVhsncMeetingT())) {
                            spinner_volunteer_vhsnc_meeting.setSelection(i);
                        }
                    }
                    spinner_volunteer_vhnd_meeting.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getVhndMeetingT())) {
                            spinner_volunteer_vhnd_meeting.setSelection(i);
                        }
                    }
                    spinner_volunteer_joint_visit.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getJointVisitsT())) {
                            spinner_volunteer_joint_visit.setSelection(i);
                        }
                    }
                    spinner_volunteer_baseline_community.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getBaselineCommunityT())) {
                            spinner_volunteer_baseline_community.setSelection(i);
                        }
                    }
                    spinner_volunteer_monthly_meeting_pmt.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getMonthlyMeetingT())) {
                            spinner_volunteer_monthly_meeting_pmt.setSelection(i);
                        }
                    }
                    spinner_field_based_meeting_friday.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getFieldBasedMeetingT())) {
                            spinner_field_based_meeting_friday.setSelection(i);
                        }
                    }
                    spinner_training_tot.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getTrainingT())) {
                            spinner_training_tot.setSelection(i);
                        }
                    }
                    spinner_case_study_collection.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getCaseStudyT())) {
                            spinner_case_study_collection.setSelection(i);
                        }
                    }
                    spinner_bcc.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getBccT())) {
                            spinner_bcc.setSelection(i);
                        }
                    }
                    spinner_other.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getOtherT())) {
                            spinner_other.setSelection(i);
                        }
                    }
                    // The block meeting spinner is handled last here, but it uses the same shared
                    // list and indices as the others.
                    spinner_block_meeting.setAdapter(mVolunteersAdapter);
                    for (int i = 0; i < arrVolunteerObjects_temp.size(); i++) {
                        if (String.valueOf(arrVolunteerObjects_temp.get(i).getVolunteerCode())
                                .equals(mActivityReportGetObject.getBlockMeetingT())) {
                            spinner_block_meeting.setSelection(i);
                        }
                    }
                } else {
                    // With a status other than 1, the same two fixed entries and block volunteers
                    // are appended and shared. Every spinner is left at its first position, so no
                    // saved code is preselected.
                    TableVolunteer tableVolunteer = new TableVolunteer(mContext);
                    List<VolunteerObject> arr_vol = tableVolunteer.getVolunteers(String.valueOf(mPrefs.getUserBlock()));
                    VolunteerObject mVolunteerObject = new VolunteerObject();
                    mVolunteerObject.setVolunteerCode("0");
                    mVolunteerObject.setName("Select Sahiyya");
                    VolunteerObject sahiyyaObject = new VolunteerObject();
                    sahiyyaObject.setVolunteerCode("199");
                    sahiyyaObject.setName("Sahiyya");
                    arrVolunteerObjects_temp.add(mVolunteerObject);
                    arrVolunteerObjects_temp.add(sahiyyaObject);
                    arrVolunteerObjects_temp.addAll(arr_vol);
                    mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
                    spinner_volunteer_monthly_data_sharing.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_knowledge_sharing_meeting.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_vhsnc_meeting.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_vhnd_meeting.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_joint_visit.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_baseline_community.setAdapter(mVolunteersAdapter);
                    spinner_volunteer_monthly_meeting_pmt.setAdapter(mVolunteersAdapter);
                    spinner_field_based_meeting_friday.setAdapter(mVolunteersAdapter);
                    spinner_training_tot.setAdapter(mVolunteersAdapter);
                    spinner_case_study_collection.setAdapter(mVolunteersAdapter);
                    spinner_bcc.setAdapter(mVolunteersAdapter);
                    spinner_other.setAdapter(mVolunteersAdapter);
                    spinner_block_meeting.setAdapter(mVolunteersAdapter);
                }
            }
        } else if (isActivityReportAddService) {
            // Cleared before parsing so that a later reply is not treated as another submit
            // result.
            isActivityReportAddService = false;
            if (object != null) {
                // Parses the generic status and message reply. If parsing fails, a toast is shown
                // and the form is left exactly as the user filled it.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = objectMapper.readValue(object.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // On status 1, the server message is shown through Util.showFinishMessageWithOk and
            // the form is reset. On any other status, the message is shown in a plain OK dialog
            // and the entries are kept for correction.
            if (commonObject.getStatus() == 1) {
                Util.showFinishMessageWithOk(mContext, commonObject.getMsg());
                // The reset list comes from the codes saved in mPrefs, not from the block table.
                // With "12,15", two entries are built with codes "12" and "15", and their names
                // are looked up by code through TableVolunteer.
                List<String> items = Arrays.asList(mPrefs.getVolunteers().split(","));
                for (int i = 0; i < items.size(); i++) {
                    VolunteerObject mObject = new VolunteerObject();
                    TableVolunteer tableVolunteer = new TableVolunteer(mContext);
                    mObject.setName(tableVolunteer.getVolunteerName(items.get(i)));
                    mObject.setVolunteerCode(items.get(i));
                    arrVolunteerObjects.add(mObject);
                }
                VolunteerObject mVolunteerObject = new VolunteerObject();
                mVolunteerObject.setVolunteerCode("0");
                mVolunteerObject.setName("Select Sahiyya");
                VolunteerObject sahiyyaObject = new VolunteerObject();
                sahiyyaObject.setVolunteerCode("199");
                sahiyyaObject.setName("Sahiyya");
                // The fixed entries and then arrVolunteerObjects are appended after whatever the
                // shared list already holds. arrVolunteerObjects itself is also appended to, not
                // rebuilt.
                arrVolunteerObjects_temp.add(mVolunteerObject);
                arrVolunteerObjects_temp.add(sahiyyaObject);
                arrVolunteerObjects_temp.addAll(arrVolunteerObjects);
                // Giving every spinner a new adapter returns each one to its first position, so
                // the previous volunteer choices no longer show.
                mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
                spinner_volunteer_monthly_data_sharing.setAdapter(mVolunteersAdapter);
                spinner_volunteer_knowledge_sharing_meeting.setAdapter(mVolunteersAdapter);
                spinner_volunteer_vhsnc_meeting.setAdapter(mVolunteersAdapter);
                spinner_volunteer_vhnd_meeting.setAdapter(mVolunteersAdapter);
                spinner_volunteer_joint_visit.setAdapter(mVolunteersAdapter);
                spinner_volunteer_baseline_community.setAdapter(mVolunteersAdapter);
                spinner_volunteer_monthly_meeting_pmt.setAdapter(mVolunteersAdapter);
                spinner_field_based_meeting_friday.setAdapter(mVolunteersAdapter);
                spinner_training_tot.setAdapter(mVolunteersAdapter);
                spinner_case_study_collection.setAdapter(mVolunteersAdapter);
                spinner_bcc.setAdapter(mVolunteersAdapter);
                spinner_other.setAdapter(mVolunteersAdapter);
                spinner_block_meeting.setAdapter(mVolunteersAdapter);
                // The achievement boxes are emptied so the next entry starts blank.
                et_monthly_data_sharing_achieve.setText("");
                et_knowledge_sharing_meeting_achieve.setText("");
                et_vhsnc_meeting_achieve.setText("");
                et_vhnd_meeting_achieve.setText("");
                et_joint_visit_achieve.setText("");
                et_baseline_community_achieve.setText("");
                et_monthly_meeting_pmt_achieve.setText("");
                et_field_based_meeting_friday_achieve.setText("");
                et_training_tot.setText("");
                et_block_meeting.setText("");
                et_bcc.setText("");
                et_case_study_achieve.setText("");
                et_other.setText("");
            } else
                Util.showMessageWithOk(mContext, commonObject.getMsg());
        }
    }

    /**
     * Lowers both flags so that a later reply is not misrouted. Nothing else changes, so a failed
     * fetch leaves the spinners without an adapter and the form empty.
     */
    @Override
    public void onError() {
        isGetActivityReport = isActivityReportAddService = false;
    }

    /**
     * Attaches one listener to each of the thirteen spinners. Each listener copies the selected
     * VolunteerObject's code into that spinner's id field, which addDateWiseReport and
     * editDateWiseReport then send. The listeners differ only in which spinner and which field
     * they use.
     */
    private void itemSelection() {
        spinner_volunteer_monthly_data_sharing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any exception thrown here, such as from a failed cast or a null selected item,
                // is printed and swallowed, leaving the previous id in place.
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_monthly_data_sharing_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When the selection is cleared, the id field is not reset, so the last chosen code is
            // still sent on submit.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_volunteer_knowledge_sharing_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_knowledge_sharing_meeting_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_volunteer_vhsnc_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_vhsnc_meeting_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_volunteer_vhnd_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_vhnd_meeting_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_volunteer_joint_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_joint_visit_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_volunteer_baseline_community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_baseline_community_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern: the code chosen here is sent as monthly_meeting_t.
        spinner_volunteer_monthly_meeting_pmt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_volunteer_monthly_meeting_pmt_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_field_based_meeting_friday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_field_based_meeting_friday_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_training_tot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_training_tot_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_case_study_collection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_case_study_collection_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_bcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_bcc_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_other.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_other_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same pattern: the code chosen here is sent as block_meeting_t by both the add and the
        // edit request.
        spinner_block_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    spinner_block_meeting_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
