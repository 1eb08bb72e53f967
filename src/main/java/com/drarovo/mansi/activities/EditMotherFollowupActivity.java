/*
 * Edits one mother follow-up, or records a new one when the passed follow-up has no id, and stores
 * it in the local follow-up table. onCreate reads the follow-up through getFollowup, seeds every
 * view from it, and wires three spinners, a next-visit date picker and two multi-choice dialogs
 * built by setChoices. The spinner listeners and keepChosen write the chosen values into fields
 * that the save button later copies into a fresh MotherFollowupObject. Saving deletes the old row
 * by id and only then inserts the new object under a newly computed id, so an edit replaces the
 * row rather than updating it in place.
 */
package com.drarovo.mansi.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.MotherTypeAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.CorrectiveMeasureObject;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.SymptomObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditMotherFollowupActivity extends BaseActivity {

    private Spinner spinner_volunteer, spinner_woman_type, spinner_visit_status;
    private VolunteersAdapter mVolunteersAdapter;
    /**
     * Code of the selected volunteer; it stays empty until the volunteer spinner listener assigns
     * it, and it is what the save button stores as the volunteer.
     */
    private String volunteer_id = "";
    /**
     * woman_type and visit_status are assigned only by the spinner listeners; symptoms and
     * corrective hold comma-separated ids written by keepChosen, first from the stored follow-up
     * and then from each dialog OK or Reset.
     */
    private String woman_type, visit_status, corrective, symptoms;
    private LinearLayout lin_next_followup, lin_pregnancy_outcome, lin_delivery_place;
    private TextView tv_first_visit, tv_follow_up_date, tv_add_followup;
    private EditText et_pregnancy_outcome, et_delivery_place, et_other, et_other_corrective, et_other_symptoms;

    /**
     * Both dates are held in yyyy/MM/dd form and converted to dd MMM yyyy only for display; an
     * empty string means no date.
     */
    private String next_visit_date = "", first_visit_date = "";
    private DatePickerDialog NextDatePickerDialog;
    /**
     * Taken once when the activity is built, so the picker always opens on that day rather than on
     * a date already chosen.
     */
    Calendar newCalendar = Calendar.getInstance();
    private Prefs mPrefs;
    private MotherFollowupObject mFollowupObject;
    /**
     * Spinner labels; a spinner position indexes straight into these lists, and the label text
     * itself is what gets saved.
     */
    private ArrayList<String> ar_type = new ArrayList<String>();
    private ArrayList<String> ar_status = new ArrayList<String>();

    /**
     * One entry per volunteer code in the preferences, in the same order, so spinner positions
     * line up with this list.
     */
    ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_followup_mother);

        setTopBarName("Mother Followup", "Edit Followup Details");

        // getFollowup has to run before any view is filled, since everything below is seeded from
        // mFollowupObject.
        mPrefs = new Prefs(this);
        mFollowupObject = getFollowup();

        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        spinner_woman_type = (Spinner) findViewById(R.id.spinner_woman_type);
        spinner_visit_status = (Spinner) findViewById(R.id.spinner_visit_status);
        lin_next_followup = (LinearLayout) findViewById(R.id.lin_next_followup);
        lin_pregnancy_outcome = (LinearLayout) findViewById(R.id.lin_pregnancy_outcome);
        lin_delivery_place = (LinearLayout) findViewById(R.id.lin_delivery_place);

        tv_first_visit = (TextView) findViewById(R.id.tv_first_visit);

        // The first visit cannot be changed on this screen; it is shown when present and copied
        // unchanged into the saved row.
        first_visit_date = mFollowupObject.getFirstVisit();

        if (!first_visit_date.equals("")) {
            tv_first_visit.setText(Utils.changeDateNTimeFormat(first_visit_date, "yyyy/MM/dd", "dd MMM yyyy"));
        }

        et_pregnancy_outcome = (EditText) findViewById(R.id.et_pregnancy_outcome);
        et_pregnancy_outcome.setText(mFollowupObject.getPregnancyOutcome());

        et_delivery_place = (EditText) findViewById(R.id.et_delivery_place);
        et_delivery_place.setText(mFollowupObject.getDeliveryPlace());

        et_other_symptoms = (EditText) findViewById(R.id.et_other_symptoms);
        et_other_symptoms.setText(mFollowupObject.getOther_symptoms());

        et_other_corrective = (EditText) findViewById(R.id.et_other_corrective);
        et_other_corrective.setText(mFollowupObject.getOther_corrective_measures());

        et_other = (EditText) findViewById(R.id.et_other);
        et_other.setText(mFollowupObject.getOther());

        tv_follow_up_date = (TextView) findViewById(R.id.tv_follow_up_date);

        // Seeded from the stored follow-up so that saving without touching the picker writes the
        // existing next visit date back.
        next_visit_date = mFollowupObject.getNextVisitDate();

        if (!next_visit_date.equals("")) {
            tv_follow_up_date.setText(Utils.changeDateNTimeFormat(next_visit_date, "yyyy/MM/dd", "dd MMM yyyy"));
        }

        tv_follow_up_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker hands over a zero-based month, as Calendar.set expects, so month
                // index 2 comes out as 03 in the yyyy/MM/dd string.
                NextDatePickerDialog = new DatePickerDialog(EditMotherFollowupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        newDate.set(i, i1, i2);
                        next_visit_date = format.format(newDate.getTime());
                        tv_follow_up_date.setText(Utils.changeDateNTimeFormat(next_visit_date, "yyyy/MM/dd", "dd MMM yyyy"));
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second keeps today selectable while every earlier day is
                // blocked.
                NextDatePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
                NextDatePickerDialog.show();

            }
        });

        ar_type.add("High Risk Mother");
        ar_type.add("High Risk Pregnant Woman");
        spinner_woman_type.setAdapter(new MotherTypeAdapter(EditMotherFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, ar_type));

        // There is no break, so the last matching label wins; with no match the spinner stays on
        // its first entry.
        for (int i = 0; i < ar_type.size(); i++) {
            if (ar_type.get(i).equals(mFollowupObject.getWoman_type())) {
                spinner_woman_type.setSelection(i);
            }
        }

        // This listener is the only place woman_type is assigned, and it also switches which of
        // the two outcome rows is visible.
        spinner_woman_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                woman_type = (String) adapterView.getSelectedItem();

                // Delivery place is kept for a high risk mother, the pregnancy outcome otherwise
                if (woman_type.equals("High Risk Mother")) {
                    lin_delivery_place.setVisibility(View.VISIBLE);
                    lin_pregnancy_outcome.setVisibility(View.GONE);
                } else {
                    lin_delivery_place.setVisibility(View.GONE);
                    lin_pregnancy_outcome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stored statuses are compared against these lower-case labels; a stored status matching
        // none of them leaves the first one, running, selected.
        ar_status.add("running");
        ar_status.add("cured");
        ar_status.add("death");
        spinner_visit_status.setAdapter(new MotherTypeAdapter(EditMotherFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, ar_status));

        for (int i = 0; i < ar_status.size(); i++) {
            if (ar_status.get(i).equals(mFollowupObject.getVisitStatus())) {
                spinner_visit_status.setSelection(i);
            }
        }

        spinner_visit_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                visit_status = (String) adapterView.getSelectedItem();

                // Cured ends follow-ups, so the next-visit row is hidden and the date cleared so
                // that it is not saved with this follow-up.
                if (visit_status.equals("cured")) {
                    lin_next_followup.setVisibility(View.GONE);
                    next_visit_date = "";
                } else {
                    lin_next_followup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The preference holds volunteer codes joined by commas; each code's display name is
        // looked up in the volunteer table, one lookup per code.
        List<String> volunteers = Arrays.asList(mPrefs.getVolunteers().split(","));

        for (int i = 0; i < volunteers.size(); i++) {

            VolunteerObject mVolunteerObject = new VolunteerObject();
            mVolunteerObject.setName(new TableVolunteer(EditMotherFollowupActivity.this).getVolunteerName(volunteers.get(i)));
            mVolunteerObject.setVolunteerCode(volunteers.get(i));
            arrVolunteerObjects.add(mVolunteerObject);
        }

        mVolunteersAdapter = new VolunteersAdapter(EditMotherFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);
        spinner_volunteer.setAdapter(mVolunteersAdapter);

        // The stored volunteer may be either a name or a code, so both are compared; the save
        // button always writes the code, so an edited row ends up holding a code.
        for (int i = 0; i < arrVolunteerObjects.size(); i++) {
            if (arrVolunteerObjects.get(i).getName().equals(mFollowupObject.getVolunteer())) {
                spinner_volunteer.setSelection(i);
            }

            if (String.valueOf(arrVolunteerObjects.get(i).getVolunteerCode()).equals(mFollowupObject.getVolunteer())) {
                spinner_volunteer.setSelection(i);
            }
        }

        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The code is read from the selected object, so volunteer_id follows the spinner
                // position in arrVolunteerObjects.
                VolunteerObject mVolunteerObject = (VolunteerObject) adapterView.getSelectedItem();
                volunteer_id = String.valueOf(mVolunteerObject.getVolunteerCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mothers' symptoms and corrective measures are those of illness category 4 (as in EditMotherActivity)
        List<SymptomObject> temp_arrSymptomObjects = new TableSymptoms(EditMotherFollowupActivity.this).getSymptoms("4");
        List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects = new TableCorrectiveMeasures(EditMotherFollowupActivity.this).getCorrectiveMeasures("4");

        // Names and ids are filled in one pass, so index j in one list refers to the same item in
        // the other; setChoices and its dialog rely on that pairing.
        List<String> symptomNames = new ArrayList<>(), symptomIds = new ArrayList<>();
        for (SymptomObject symptom : temp_arrSymptomObjects) {
            symptomNames.add(symptom.getName());
            symptomIds.add(String.valueOf(symptom.getId()));
        }
        List<String> correctiveNames = new ArrayList<>(), correctiveIds = new ArrayList<>();
        for (CorrectiveMeasureObject measure : temp_arrCorrectiveMeasureObjects) {
            correctiveNames.add(measure.getName());
            correctiveIds.add(String.valueOf(measure.getId()));
        }
        // Each call also seeds symptoms or corrective from the stored value, so saving without
        // opening a dialog keeps the old choices.
        setChoices(symptomNames, symptomIds, mFollowupObject.getSymptoms(), R.id.tv_symptoms, "Symptoms", R.id.openDialog);
        setChoices(correctiveNames, correctiveIds, mFollowupObject.getCorrectiveMeasures(), R.id.tv_corrective_measures, "Corrective Measures", R.id.openDialog1);

        tv_add_followup = (TextView) findViewById(R.id.tv_add_followup);

        tv_add_followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TableMotherFollowupList table = new TableMotherFollowupList(EditMotherFollowupActivity.this);

                MotherFollowupObject followupObject = new MotherFollowupObject();
                // The saved row gets a new id, one past the current highest, rather than the old
                // id, even when an existing follow-up is edited.
                followupObject.setId(table.getLastMotherFollowupId() + 1);
                followupObject.setMotherId(mFollowupObject.getMotherId());
                followupObject.setVolunteer(volunteer_id);
                followupObject.setFirstVisit(first_visit_date);
                followupObject.setWoman_type(woman_type);
                followupObject.setPregnancyOutcome(et_pregnancy_outcome.getText().toString());
                followupObject.setDeliveryPlace(et_delivery_place.getText().toString());
                followupObject.setNextVisitDate(next_visit_date);
                followupObject.setVisitStatus(visit_status);
                followupObject.setSymptoms(symptoms);
                followupObject.setCorrectiveMeasures(corrective);
                followupObject.setOther_symptoms(et_other_symptoms.getText().toString());
                followupObject.setOther_corrective_measures(et_other_corrective.getText().toString());
                followupObject.setOther(et_other.getText().toString());
                // The creation time is carried over from the original while the update time is set
                // to now in yyyy/MM/dd HH:mm:ss form.
                followupObject.setCreated_at(mFollowupObject.getCreated_at());
                followupObject.setUpdated_at(Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss"));

                List<MotherFollowupObject> arrMotherFollowupObjects = new ArrayList<>();
                arrMotherFollowupObjects.add(followupObject);

                // A follow-up without an id is new: there is no old row to replace
                boolean delete = mFollowupObject.getId() == null || table.deleteSingleMotherFollowupRow(String.valueOf(mFollowupObject.getId()));

                // When the old row cannot be deleted, nothing is inserted and no message is shown,
                // so the screen stays open with its edits.
                if (delete) {
                    // The insert runs only after the delete has succeeded, so the table never
                    // holds both the old and the new row for this follow-up.
                    table.insertMotherFollowup(arrMotherFollowupObjects, "Not Synced");

                    // The message depends on whether the original had an id, not on the id just
                    // computed for the new row.
                    Util.showFinishMessageWithOk(EditMotherFollowupActivity.this, mFollowupObject.getId() == null ? "Mother followup details added successfully" : "Mother followup details updated successfully");
                }
            }
        });
    }

    // The follow-up to edit; one without an id is a new follow-up (AddMotherFollowupActivity)
    protected MotherFollowupObject getFollowup() {
        return (MotherFollowupObject) getIntent().getSerializableExtra("mother_followup_detail");
    }

    /**
     * Shows the stored choices (ids, or names in older entries) on a field and lets the user pick others
     * from the list; the chosen ids are kept in symptoms or corrective, as the field shows them.
     */
    private void setChoices(final List<String> names, final List<String> ids, String stored,
                            final int textId, final String label, int openId) {

        final TextView field = (TextView) findViewById(textId);
        // One flag per item, kept for the life of the screen and handed to each dialog as its
        // starting check states, so a reopened dialog starts from these flags.
        final boolean[] is_checked = new boolean[ids.size()];

        StringBuilder shown = new StringBuilder(), kept = new StringBuilder();
        // Each stored value is matched against both ids and names; a match checks the item and
        // turns the value into its id. Example: stored "3,Fever" with ids [3,7] and names [Cough,
        // Fever] checks both items and keeps "3,7". A value matching nothing is kept as it is.
        for (String value : stored.split(",")) {
            String id = value;
            for (int j = 0; j < ids.size(); j++) {
                if (ids.get(j).equals(value) || names.get(j).equals(value)) {
                    is_checked[j] = true;
                    id = ids.get(j);
                }
            }
            kept.append(kept.length() > 0 ? "," : "").append(id);
            // The display name is looked up with the raw stored value, and when that lookup gives
            // an empty string the raw value itself is shown instead.
            String name = textId == R.id.tv_symptoms ? new TableSymptoms(this).getSymptomsName(value)
                    : new TableCorrectiveMeasures(this).getCorrectiveMeasuresName(value);
            if (shown.length() > 0) shown.append(",");
            shown.append(!name.equals("") ? name : value);
        }

        // With nothing stored the field keeps its layout text; the empty string still went through
        // the loop above as one empty value.
        if (!stored.equals("")) {
            field.setText(shown);
        }
        // kept, not the raw stored string, becomes the value that will be saved, so older entries
        // stored as names are saved back as ids.
        keepChosen(textId, kept.toString());

        findViewById(openId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditMotherFollowupActivity.this);

                builder.setTitle("Select Item");

                // Checked positions index both names and ids, which is why the two lists must stay
                // parallel.
                builder.setMultiChoiceItems(names.toArray(new CharSequence[0]), is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            }
                        })

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ListView list = ((AlertDialog) dialog).getListView();
                                StringBuilder itemName = new StringBuilder();
                                StringBuilder itemId = new StringBuilder();
                                // Walks the dialog list's check states in list order, so the saved
                                // ids follow the master list order, not the order of tapping.
                                for (int i = 0; i < list.getCount(); i++) {
                                    if (list.isItemChecked(i)) {

                                        if (itemName.length() > 0) itemName.append(",");
                                        itemName.append(list.getItemAtPosition(i));

                                        if (itemId.length() > 0) itemId.append(",");
                                        itemId.append(ids.get(i));

                                        is_checked[i] = true;
                                    }
                                }

                                // With no item checked the field falls back to its label text and
                                // the saved value becomes empty.
                                if (itemName.toString().trim().equals("")) {
                                    field.setText(label);
                                    keepChosen(textId, "");
                                } else {
                                    field.setText(itemName);
                                    Log.i("itemName", String.valueOf(itemId));
                                    keepChosen(textId, String.valueOf(itemId));
                                }
                            }
                        })

                        .setNegativeButton("Cancel", null)
                        .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Clearing the shared flags makes the next opening of the dialog
                                // start with nothing checked.
                                for (int i = 0; i < is_checked.length; i++) {
                                    is_checked[i] = false;
                                }

                                field.setText(label);
                                keepChosen(textId, "");
                            }
                        });

                builder.create().show();
            }
        });
    }

    /**
     * Any field other than tv_symptoms is treated as corrective measures, which matches the two
     * setChoices calls in onCreate.
     */
    private void keepChosen(int textId, String chosen) {
        if (textId == R.id.tv_symptoms) {
            symptoms = chosen;
        } else {
            corrective = chosen;
        }
    }
}
