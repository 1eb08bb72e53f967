/*
 * Edits one death record passed in the launching intent as a DeathListObject under "deathDetail".
 * Its fields prefill the form, three spinners and two date pickers, and the record's type decides
 * whether the mother-only or the child-only sections are shown. The spinner listeners and date
 * pickers write the user's choices into string fields. On submit, editDeathDetail sends those
 * strings together with user data from Prefs through VolleyTaskManager, and onSuccess parses the
 * JSON reply into a CommonObject. The isMPRDeathDetail flag links the outgoing request to the
 * reply that onSuccess handles.
 */
package com.drarovo.mansi.activities;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.drarovo.mansi.objects.CommonObject;
import com.drarovo.mansi.objects.DeathListObject;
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
import java.util.Locale;

import org.json.JSONObject;

public class EditDeathDetailsActivity extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private EditText et_dead_name, et_village, et_death_cause, et_day_death_mother, et_delivery_place, et_place_of_death_mother;
    private LinearLayout lin_category, lin_dob, lin_category_child, lin_delivery_place;
    private TextView tv_death_day, tv_submit_death, tv_birth_date;
    private Spinner spinner_death_place, spinner_category_mother, spinner_category_child;
    private Prefs mPrefs;
    private DeathListObject deathListObject;
    private VolleyTaskManager volleyTaskManager;
    private CommonObject commonObject;
    /**
     * These strings are what editDeathDetail sends. death_day and birth_date_child_death start
     * from the record. The category and place strings are filled only by the spinner listeners, so
     * each holds whatever selection the listener last reported.
     */
    private String mother_category = "", child_category = "", death_day = "", type_death = "", birth_date_child_death = "", place_name_death = "";
    private MotherTypeAdapter motherTypeAdapter;
    private ChildTypeAdapter childTypeAdapter;
    private ArrayList<String> ar_mother = new ArrayList<>();
    private ArrayList<String> ar_place_death = new ArrayList<>();
    private ArrayList<String> ar_child = new ArrayList<>();
    /**
     * Created once with the activity, so both date pickers open at the date the screen was
     * created, not at the record's stored dates.
     */
    Calendar newCalendar = Calendar.getInstance();
    private DatePickerDialog DeathDatePickerDialog, DOBPickerDialog;
    /**
     * Set just before the edit request is sent and cleared in onSuccess, so a reply that arrives
     * without a pending edit is ignored.
     */
    private boolean isMPRDeathDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_death_details);
        mContext = this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        // Precondition: the intent must carry this extra, because initViews and the next line read
        // deathListObject at once without a null check.
        deathListObject = (DeathListObject) getIntent().getSerializableExtra("deathDetail");
        initViews();
        // Read after initViews, which uses deathListObject.getType() directly; type_death is used
        // later by editDeathDetail to build the request.
        type_death = deathListObject.getType();
        Log.d("@@@ ", "Death details object in EditDeathDetailsActivity ==> "+type_death);
    }

    private void initViews() {
        setTopBarName("Mother/Child", "Edit Death Details");
        lin_category = (LinearLayout) findViewById(R.id.lin_category);
        lin_dob = (LinearLayout) findViewById(R.id.lin_dob);
        lin_category_child = (LinearLayout) findViewById(R.id.lin_category_child);
        lin_delivery_place = (LinearLayout) findViewById(R.id.lin_delivery_place);
        et_dead_name = (EditText) findViewById(R.id.et_dead_name);
        et_village = (EditText) findViewById(R.id.et_village);
        et_death_cause = (EditText) findViewById(R.id.et_death_cause);
        et_day_death_mother = (EditText) findViewById(R.id.et_day_death_mother);
        et_place_of_death_mother = (EditText) findViewById(R.id.et_place_of_death_mother);
        et_dead_name.setText(deathListObject.getName());
        et_village.setText(deathListObject.getVillage());
        et_death_cause.setText(deathListObject.getCauseOfDeath());
        et_day_death_mother.setText(deathListObject.getDayOfDeath());
        et_place_of_death_mother.setText(deathListObject.getDeathPlaceName());
        tv_death_day = (TextView) findViewById(R.id.tv_death_day);
        tv_death_day.setOnClickListener(this);
        tv_death_day.setText(deathListObject.getDateOfDeath());
        // The unformatted stored date is kept here, so if the user never opens the picker the
        // original value is sent back unchanged.
        death_day = deathListObject.getDateOfDeath();
        tv_submit_death = (TextView) findViewById(R.id.tv_submit_death);
        tv_submit_death.setOnClickListener(this);
        lin_delivery_place = (LinearLayout) findViewById(R.id.lin_delivery_place);
        et_delivery_place = (EditText) findViewById(R.id.et_delivery_place);
        // Only a non-empty place of delivery is copied into the field; getPlace_of_delivery must
        // not return null or equals throws here.
        if(!deathListObject.getPlace_of_delivery().equals("")){
            et_delivery_place.setText(deathListObject.getPlace_of_delivery());
        }
        tv_birth_date = (TextView) findViewById(R.id.tv_birth_date);
        tv_birth_date.setOnClickListener(this);
        // Date of birth is prefilled only for non-mother records; for a mother record
        // birth_date_child_death stays empty and is sent as an empty "dob".
        if (!deathListObject.getType().equals("mother")) {
            tv_birth_date.setText(deathListObject.getDob());
            birth_date_child_death = deathListObject.getDob();
        }

        spinner_category_mother = (Spinner) findViewById(R.id.spinner_category_mother);
        ar_mother.add("High Risk Mother");
        ar_mother.add("High Risk Pregnant Woman");
        motherTypeAdapter = new MotherTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_mother);
        spinner_category_mother.setAdapter(motherTypeAdapter);

        // Selects the entry whose text equals the stored category. If nothing matches, the spinner
        // stays at index 0. Both the mother and child lists are checked against the same category,
        // so only the list that contains it gets a real match; a stored "Neonate" selects child
        // index 1 and leaves the mother spinner at 0.
        for(int i = 0; i < ar_mother.size(); i++){
            if(ar_mother.get(i).equals(deathListObject.getCategory())){
                spinner_category_mother.setSelection(i);
            }
        }

        // Stores the selected text as the mother category. A ClassCastException from a non-String
        // item is caught and printed, and the previous value is kept.
        spinner_category_mother.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    mother_category = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        spinner_category_child = (Spinner) findViewById(R.id.spinner_category_child);
        ar_child.add("Infant");
        ar_child.add("Neonate");
        ar_child.add("Child");
        childTypeAdapter = new ChildTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_child);
        spinner_category_child.setAdapter(childTypeAdapter);

        for(int i = 0; i < ar_child.size(); i++){
            if(ar_child.get(i).equals(deathListObject.getCategory())){
                spinner_category_child.setSelection(i);
            }
        }

        // Same pattern as the mother spinner, writing child_category, which is sent for every type
        // other than "mother".
        spinner_category_child.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    child_category = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_death_place = (Spinner) findViewById(R.id.spinner_death_place);
        ar_place_death.add("Home");
        ar_place_death.add("Institution");
        PlaceAdapter placeAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_place_death);
        spinner_death_place.setAdapter(placeAdapter);

        // Matches the stored place of death ("Home" or "Institution") to preselect it; an unknown
        // value leaves "Home" at index 0 selected.
        for(int i = 0; i < ar_place_death.size(); i++){
            if(ar_place_death.get(i).equals(deathListObject.getPlaceOfDeath())){
                spinner_death_place.setSelection(i);
            }
        }

        // place_name_death is sent as "place_of_death", while the free-text field
        // et_place_of_death_mother is sent separately as "death_place_name".
        spinner_death_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    place_name_death = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Only the exact type "mother" shows the mother category and hides the birth date, child
        // category and delivery place; any other type, child or otherwise, gets the reverse.
        if (deathListObject.getType().equals("mother")) {
            lin_dob.setVisibility(View.GONE);
            lin_category.setVisibility(View.VISIBLE);
            lin_category_child.setVisibility(View.GONE);
            lin_delivery_place.setVisibility(View.GONE);
        } else {
            lin_dob.setVisibility(View.VISIBLE);
            lin_category.setVisibility(View.GONE);
            lin_category_child.setVisibility(View.VISIBLE);
            lin_delivery_place.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the parent class handle clicks first; this switch then handles the three views
        // registered with setOnClickListener(this) in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_death_day:
                // The picker reports a zero-based monthOfYear, which Calendar.set also expects, so
                // it is passed through without adjustment. The chosen date is shown as
                // dd-MMM-yyyy, but death_day stores yyyy/MM/dd, so what is displayed and what is
                // sent use different formats.
                DeathDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat replacedDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_death_day.setText(replacedDateFormat.format(newDate.getTime()));
                        death_day = simpleDateFormat.format(newDate.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment so a future date of death cannot be
                // chosen.
                DeathDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DeathDatePickerDialog.show();
                break;

            case R.id.tv_submit_death:
                // The request is built and sent only when connectivity is available; otherwise the
                // user gets a dialog and nothing is sent.
                if (Util.checkConnectivity(mContext)) {
                    editDeathDetail();
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;

            case R.id.tv_birth_date:
                // Same flow as the death-date picker, but the yyyy/MM/dd value goes into
                // birth_date_child_death, which is sent as "dob".
                DOBPickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat replacedDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_birth_date.setText(replacedDateFormat.format(newDate.getTime()));
                        birth_date_child_death = simpleDateFormat.format(newDate.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                DOBPickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBPickerDialog.show();
                break;
        }
    }

    /**
     * Collects every request field into a string map. Ids come from Prefs, the record id and
     * reporting period from the original record, and the rest from the current views or from the
     * fields that the pickers and spinners fill. The user id is sent both as "user_id" and as
     * "updated_by".
     */
    public void editDeathDetail() {
        HashMap<String, String> tempEditDeath = new HashMap<String, String>();
        tempEditDeath.put("user_id", mPrefs.getUserId());
        tempEditDeath.put("id", String.valueOf(deathListObject.getId()));
        tempEditDeath.put("block_id", mPrefs.getUserBlock());
        tempEditDeath.put("state_id", mPrefs.getUserState());
        tempEditDeath.put("district_id", mPrefs.getUserDistrict());
        tempEditDeath.put("reporting_month", deathListObject.getReportingMonth());
        tempEditDeath.put("reporting_year", deathListObject.getReportingYear());
        tempEditDeath.put("name", et_dead_name.getText().toString());
        tempEditDeath.put("village", et_village.getText().toString());
        tempEditDeath.put("date_of_death", death_day);
        tempEditDeath.put("day_of_death", et_day_death_mother.getText().toString());
        tempEditDeath.put("cause_of_death", et_death_cause.getText().toString());
        tempEditDeath.put("dob", birth_date_child_death);
        tempEditDeath.put("place_of_death", place_name_death);
        tempEditDeath.put("death_place_name", et_place_of_death_mother.getText().toString());
        tempEditDeath.put("updated_by", mPrefs.getUserId());
        tempEditDeath.put("type", type_death);
        tempEditDeath.put("volunteer_id", deathListObject.getVolunteerId());
        // Only one category goes out: the mother spinner's value for type "mother", the child
        // spinner's value for any other type.
        if (type_death.equals("mother")) {
            tempEditDeath.put("category", mother_category);
        } else {
            tempEditDeath.put("category", child_category);
        }
        // Sent for every type, including mothers, whose delivery-place section is hidden; the
        // field then holds whatever initViews prefilled.
        tempEditDeath.put("place_of_delivery", et_delivery_place.getText().toString());
        Log.d("@@@ ", "Edit death details request params ==> "+tempEditDeath.toString());
        // The flag has to be set before the call, or onSuccess would skip the reply.
        isMPRDeathDetail = true;
        volleyTaskManager.doEditDeathDetail(tempEditDeath, true);
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (isMPRDeathDetail) {
            isMPRDeathDetail = false;
            if (object != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Ignoring unknown properties lets the reply carry extra keys beyond those mapped
                // in CommonObject without making parsing fail.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = mapper.readValue(object.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    // On a parse failure the user sees a toast and the screen stays open for
                    // another attempt.
                    return;
                }
            }
            // A status of 1 closes the screen. Any other status shows the server's message and
            // keeps the edits on screen.
            if (commonObject.getStatus() == 1) {
                finish();
            } else {
                Util.showMessageWithOk(mContext, commonObject.getMsg());
            }
        }
    }

    @Override
    public void onError() {

    }
}
