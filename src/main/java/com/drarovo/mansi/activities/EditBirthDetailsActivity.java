/*
 * Lets the user edit a high-risk child birth record and send the changes to the server. onCreate
 * reads the record from the launching intent and initViews pre-fills the form from it. Listeners
 * on the spinner, date picker, radio group and checkboxes store the user's choices in fields,
 * which editBirthDetail reads when it builds the request. VolleyTaskManager answers through
 * onSuccess, which acts only while isMPRChildBirthEdit is set and then either closes the screen or
 * shows the server's message.
 */
package com.drarovo.mansi.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.PlaceAdapter;
import com.drarovo.mansi.objects.BirthListObject;
import com.drarovo.mansi.objects.CommonObject;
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

public class EditBirthDetailsActivity extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    private TextView tv_submit_birth, tv_dob, tv_district, tv_block;
    private EditText et_village_birth, et_mother_name, et_hsc, et_weight, et_place_of_birth;
    private BirthListObject birthListObject;
    private RadioGroup rg_gender;
    private RadioButton rb_male, rb_female;
    /**
     * gender and dob are filled by listeners and from the loaded record; type_birth is built only
     * at submit time.
     */
    private String gender, dob, type_birth;
    private Spinner spinner_place_birth;
    private DatePickerDialog DOBDatePickerDialog;
    /**
     * The three type flags start empty, so an unchecked box adds nothing to the joined
     * type-of-delivery string.
     */
    private String place, pre_term = "", lbw = "", bfp = "";
    private CheckBox chk_pre_term, chk_lbw, chk_bfp;
    /**
     * Set just before the edit request, so onSuccess handles only the reply to that request.
     */
    private boolean isMPRChildBirthEdit = false;
    private CommonObject commonObject;
    /**
     * Spinner labels; a label's index here is its position in the spinner.
     */
    private ArrayList<String> ar = new ArrayList<String>();
    /**
     * Created once per activity, so the date picker opens on the creation-time date, not the
     * stored dob.
     */
    Calendar newCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_birth_details);

        mContext = EditBirthDetailsActivity.this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        // The caller must pass a BirthListObject under "birthDetail"; the log line and initViews
        // use it without a null check.
        birthListObject = (BirthListObject) getIntent().getSerializableExtra("birthDetail");
         /*Printing BirthDetail*/
        Log.d("@@@ ", "Edit Highrisk BirthDetails: " + "\n" + birthListObject.toString());

        // Runs after the record is read, because every field is pre-filled from it.
        initViews();
    }

    private void initViews() {
        setTopBarName("High Risk Child", "Edit Details");
        tv_submit_birth = (TextView) findViewById(R.id.tv_submit_birth);
        // Clicks reach this activity's onClick override, which picks the action by view id.
        tv_submit_birth.setOnClickListener(this);
        et_village_birth = (EditText) findViewById(R.id.et_village_birth);

        et_village_birth.setText(birthListObject.getVillage());

        /* Place of birth dropdown*/
        spinner_place_birth = (Spinner) findViewById(R.id.spinner_place_birth);
        ar.add("Home");
        ar.add("Institution");
        PlaceAdapter adapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar);
        spinner_place_birth.setAdapter(adapter);

        // Selects the position whose label equals the stored place of delivery; with no match the
        // spinner keeps position 0.
        for (int i = 0; i < ar.size(); i++) {
            if (ar.get(i).equals(birthListObject.getPlaceOfDelivery())) {
                spinner_place_birth.setSelection(i);
            }
        }
        // place is filled only here; the spinner reports its current selection once laid out, so
        // the pre-selected value reaches place without a tap.
        spinner_place_birth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    place = (String) adapterView.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_mother_name = (EditText) findViewById(R.id.et_mother_name);
        et_mother_name.setText(birthListObject.getMotherName());
        et_hsc = (EditText) findViewById(R.id.et_hsc);
        et_hsc.setText(birthListObject.getHsc());
        et_village_birth = (EditText) findViewById(R.id.et_village_birth);
        et_village_birth.setText(birthListObject.getVillage());
        et_place_of_birth = (EditText) findViewById(R.id.et_place_of_birth);
        et_place_of_birth.setText(birthListObject.getBirthPlaceName());
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        tv_dob.setText(birthListObject.getDob());
        // Starts with the stored string, so a submit without using the picker sends the original
        // value unchanged.
        dob = birthListObject.getDob();
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DOBDatePickerDialog = new DatePickerDialog(EditBirthDetailsActivity.this.mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        // The picker's month is zero-based, as Calendar's is, so it passes
                        // straight through.
                        newDate.set(year, month, dayOfMonth);
                        // The label shows the "dd MMM yyyy" form, while dob, which is sent to the
                        // server, uses "yyyy/MM/dd".
                        tv_dob.setText(dateFormat2.format(newDate.getTime()));
                        dob = dateFormat.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps selection at the current moment, so a future birth date cannot be picked.
                DOBDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBDatePickerDialog.show();
            }
        });

        et_weight = (EditText) findViewById(R.id.et_weight);
        et_weight.setText(birthListObject.getWeight());
        /* Gender Radio button*/
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        // Attached before the buttons are pre-checked below, so setChecked also runs this
        // listener.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_male:
                        gender = "Male";
                        break;

                    case R.id.rb_female:
                        gender = "Female";
                        break;
                }
            }
        });
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        // The stored gender is matched against the button labels; if it matches neither, gender
        // stays null until the user picks one.
        if (birthListObject.getGender() != null) {
            if (birthListObject.getGender().equals(rb_male.getText())) {
                rb_male.setChecked(true);
                gender = "Male";
            }

            if (birthListObject.getGender().equals(rb_female.getText())) {
                rb_female.setChecked(true);
                gender = "Female";
            }
        }
        chk_pre_term = (CheckBox) findViewById(R.id.chk_pre_term);
        /* Type of birth checkbox 1*/
        chk_pre_term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    pre_term = chk_pre_term.getText().toString() + ",";
                } else {
                    pre_term = "";
                }
            }
        });
        chk_bfp = (CheckBox) findViewById(R.id.chk_bfp);
        /* Type of birth checkbox 2*/
        chk_bfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    bfp = chk_bfp.getText().toString() + ",";
                } else {
                    bfp = "";
                }
            }
        });
        chk_lbw = (CheckBox) findViewById(R.id.chk_lbw);
        /* Type of birth checkbox 3*/
        chk_lbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    lbw = chk_lbw.getText().toString();
                } else {
                    lbw = "";
                }
            }
        });

        // Requires a non-null stored type. Each comma-separated piece is compared with the three
        // labels. setChecked does not fire the click listeners, so matching pieces set their
        // fields directly, without a trailing comma. For a stored value "X,,Z", the split gives
        // three pieces, and the empty middle one matches no label.
        List<String> myList = new ArrayList<String>(Arrays.asList(birthListObject.getTypeOfDelivery().split(",")));

        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).equals(chk_pre_term.getText())) {
                chk_pre_term.setChecked(true);
                pre_term = chk_pre_term.getText().toString();
            }

            if (myList.get(i).equals(chk_bfp.getText())) {
                chk_bfp.setChecked(true);
                bfp = chk_bfp.getText().toString();
            }

            if (myList.get(i).equals(chk_lbw.getText())) {
                chk_lbw.setChecked(true);
                lbw = chk_lbw.getText().toString();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_submit_birth:
                // With no connectivity a message dialog appears and no request is sent.
                if (Util.checkConnectivity(mContext))
                    editBirthDetail();
                else Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                break;
        }
    }

    public void editBirthDetail() {
        // Always joins the three parts with two commas. With every box unchecked the result is
        // ",,". With only lbw checked it is ",," followed by that label.
        type_birth = pre_term + "," + bfp + "," + lbw;

        HashMap<String, String> params = new HashMap<>();
        // User, state, district and block come from preferences. Record id, reporting period and
        // volunteer come from the loaded record. Everything else comes from the form.
        params.put("user_id", mPrefs.getUserId());
        params.put("id", String.valueOf(birthListObject.getId()));
        params.put("state_id", mPrefs.getUserState());
        params.put("district_id", mPrefs.getUserDistrict());
        params.put("reporting_month", birthListObject.getReportingMonth());
        params.put("reporting_year", birthListObject.getReportingYear());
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
        params.put("updated_by", mPrefs.getUserId());
        params.put("volunteer_id", birthListObject.getVolunteerId());

        // Must be set before the request starts so that the reply is recognised in onSuccess.
        isMPRChildBirthEdit = true;

        volleyTaskManager.doEditBirthDetail(params, true);
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (isMPRChildBirthEdit) {
            // Cleared at once, so a later callback is not handled as this edit's reply.
            isMPRChildBirthEdit = false;
            if(result!=null){
                ObjectMapper objectMapper = new ObjectMapper();
                // Extra fields in the server reply are ignored instead of failing the parse.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    commonObject = objectMapper.readValue(result.toString(), CommonObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    // Returns on a parse error, so the status check below never runs on a failed
                    // parse.
                    return;
                }
            }

            // Status 1 closes the screen and returns to the previous one; any other status leaves
            // the form open and shows the server's message.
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
