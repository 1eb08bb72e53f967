/*
 * Edits a stored child follow-up. The record passed in the intent fills the date labels, the
 * free-text fields and the visit-status, illness-category and volunteer spinners. Choosing a
 * category loads that category's symptoms and corrective measures and hands them to setSymptoms
 * and setCorrectiveMeasures, which mark the stored choices and wire the multi-choice dialogs. The
 * listeners keep the current choices in the fields symptoms, corrective, category_id,
 * volunteer_id, visit_status and next_visit_date, and the save handler reads them. Saving deletes
 * the old row by id and then inserts a replacement marked "Not Synced"; a follow-up with no id
 * skips the delete and counts as an add.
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
import com.drarovo.mansi.adapters.CategoriesAdapter;
import com.drarovo.mansi.adapters.PlaceAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.CorrectiveMeasureObject;
import com.drarovo.mansi.objects.IlnessCategoryObject;
import com.drarovo.mansi.objects.SymptomObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditHighRiskChildFollowupActivity extends BaseActivity {

    private Spinner spinner_volunteer, spinner_categories, spinner_visit_status;
    private VolunteersAdapter mVolunteersAdapter;
    private CategoriesAdapter mCategoriesAdapter;
    /**
     * Volunteer code of the current spinner choice, kept as text; it stays empty until the
     * volunteer listener first runs.
     */
    private String volunteer_id = "";
    /**
     * visit_status mirrors the status spinner. symptoms and corrective hold the comma-separated
     * ids of the current choice; they stay null until setSymptoms or setCorrectiveMeasures runs,
     * and in that case the save handler falls back to the record's stored values.
     */
    private String visit_status, corrective, symptoms;
    private LinearLayout lin_next_followup;
    private TextView tv_first_visit, tv_follow_up_date;
    private EditText et_other, et_other_corrective, et_other_symptoms;

    /**
     * Both dates are kept as yyyy/MM/dd text, where the empty string means no date; the save
     * handler writes them back exactly as they are held here.
     */
    private String next_visit_date = "", first_visit_date = "";
    private DatePickerDialog NextDatePickerDialog,EDDDatePickerDialog;
    /**
     * Created along with the activity, so the date picker opens on the day the screen was built,
     * not on the stored next visit.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * The options for the chosen category, reloaded on each category selection; their indexes line
     * up with the checked arrays and dialog lists built in setSymptoms and setCorrectiveMeasures.
     */
    private List<SymptomObject> temp_arrSymptomObjects;
    private List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects;
    private TextView tv_add_followup;
    /**
     * Id of the selected illness category, held as text; it stays null until the category listener
     * first runs.
     */
    private String category_id;
    private Prefs mPrefs = new Prefs(this);
    /**
     * mFollowupObject is the record being edited, and mChildFollowupObject is the replacement row
     * built when the user saves.
     */
    private ChildFollowupObject mFollowupObject, mChildFollowupObject;
    /**
     * Holds the replacement rows that are handed to insertChildFollowup.
     */
    private List<ChildFollowupObject> arrChildFollowupObjects = new ArrayList<>();
    /**
     * Status choices in spinner order; a stored status must equal one of these strings exactly to
     * be preselected.
     */
    private ArrayList<String> ar_status = new ArrayList<String>();

    /**
     * Built from the volunteer codes held in preferences, one object per code, in the same order.
     */
    ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_followup_child);

        setTopBarName("Child Followup", "Edit Followup Details");

        // Every later step reads from this record, so the intent must carry it under
        // "child_detail".
        mFollowupObject = getFollowup();
        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        spinner_categories = (Spinner) findViewById(R.id.spinner_categories);
        lin_next_followup = (LinearLayout) findViewById(R.id.lin_next_followup);

        tv_first_visit = (TextView) findViewById(R.id.tv_first_visit);

        first_visit_date = mFollowupObject.getFirstVisit();

        // A stored yyyy/MM/dd date is shown as day, short month name and year (dd MMM yyyy); an
        // empty string leaves the label as laid out.
        if (!first_visit_date.equals("")) {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = inFormat.parse(first_visit_date);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
            tv_first_visit.setText(outFormat.format(date));
        }

        //set other_symptoms
        et_other_symptoms = findViewById(R.id.et_other_symptoms);
        et_other_symptoms.setText(mFollowupObject.getOther_symptoms());

        //set other_corrective_measures
        et_other_corrective = findViewById(R.id.et_other_corrective);
        et_other_corrective.setText(mFollowupObject.getOther_corrective_measures());

        //set other
        et_other = findViewById(R.id.et_other);
        et_other.setText(mFollowupObject.getOther());

        tv_follow_up_date = (TextView) findViewById(R.id.tv_follow_up_date);


        next_visit_date = mFollowupObject.getNextVisitDate();

        // Same conversion as for the first visit; an empty next date leaves the label as laid out.
        if (!next_visit_date.equals("")) {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = inFormat.parse(next_visit_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
            tv_follow_up_date.setText(outFormat.format(date));
        }

        tv_follow_up_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker starts at newCalendar's day. Its month argument is zero-based, as
                // Calendar.set expects, so the chosen day goes into both the label and
                // next_visit_date as yyyy/MM/dd.
                NextDatePickerDialog = new DatePickerDialog(EditHighRiskChildFollowupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        java.util.Calendar newDate = java.util.Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        newDate.set(i, i1, i2);
                        tv_follow_up_date.setText(format.format(newDate.getTime()));
                        next_visit_date = format.format(newDate.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                NextDatePickerDialog.show();

            }
        });

        spinner_visit_status = (Spinner) findViewById(R.id.spinner_visit_status);

        ar_status.add("running");
        ar_status.add("cured");
        ar_status.add("death");
        PlaceAdapter adapter_status = new PlaceAdapter(EditHighRiskChildFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, ar_status);
        spinner_visit_status.setAdapter(adapter_status);

        // Preselects by position, which works because spinner index i is ar_status index i.
        for (int i = 0; i < ar_status.size(); i++) {
            if (ar_status.get(i).equals(mFollowupObject.getVisitStatus())) {
                spinner_visit_status.setSelection(i);
            }
        }

        // Choosing "cured" hides the next follow-up row and clears next_visit_date, so a cured
        // record is saved with no next visit. The other statuses show the row and keep whatever
        // date is set. Spinners also report their first selection, so this runs once for the
        // preselected status.
        spinner_visit_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    visit_status = (String) adapterView.getSelectedItem();

                    if (visit_status.equals("cured")) {
                        lin_next_followup.setVisibility(View.GONE);
                        next_visit_date = "";
                    } else {
                        lin_next_followup.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        TableIllnessCategories categories = new TableIllnessCategories(EditHighRiskChildFollowupActivity.this);
        List<IlnessCategoryObject> arCategories = categories.getCategories();

        mCategoriesAdapter = new CategoriesAdapter(EditHighRiskChildFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, arCategories);
        spinner_categories.setAdapter(mCategoriesAdapter);

        // A stored category may be the category name or its numeric id as text, so both are
        // compared. For example, a stored "3" selects the category whose id is 3. If several
        // entries match, the last match in list order wins.
        for (int i = 0; i < arCategories.size(); i++) {
            if (arCategories.get(i).getName().equals(mFollowupObject.getIllnessCategories())) {
                spinner_categories.setSelection(i);
            }
            if (String.valueOf(arCategories.get(i).getId()).equals(mFollowupObject.getIllnessCategories())) {
                spinner_categories.setSelection(i);
            }
        }

        // Each selection replaces category_id and reloads that category's symptom and
        // corrective-measure options. It then marks them against the values stored on the record,
        // not against what was picked under an earlier category. This also resets the fields
        // symptoms and corrective to the stored strings.
        spinner_categories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    IlnessCategoryObject object = (IlnessCategoryObject) adapterView.getSelectedItem();
                    category_id = String.valueOf(object.getId());

                    TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                    // Puts the placeholder text back before setSymptoms writes the names for the
                    // new category.
                    tv_symptoms.setText("Symptoms");

                    TableSymptoms symptoms = new TableSymptoms(EditHighRiskChildFollowupActivity.this);
                    temp_arrSymptomObjects = symptoms.getSymptoms(category_id);


                    TableCorrectiveMeasures correctiveMeasures = new TableCorrectiveMeasures(EditHighRiskChildFollowupActivity.this);
                    temp_arrCorrectiveMeasureObjects = correctiveMeasures.getCorrectiveMeasures(category_id);

                    setSymptoms(temp_arrSymptomObjects, mFollowupObject.getSymptoms());
                    setCorrectiveMeasures(temp_arrCorrectiveMeasureObjects, mFollowupObject.getCorrectiveMeasures());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Volunteer codes come from preferences as one comma-separated string, so "V1,V2" gives
        // two entries. Each code's display name is looked up through TableVolunteer.
        List<String> volunteers = Arrays.asList(mPrefs.getVolunteers().split(","));

        for (int i = 0; i < volunteers.size(); i++) {

            VolunteerObject mVolunteerObject = new VolunteerObject();
            TableVolunteer tableVolunteer = new TableVolunteer(EditHighRiskChildFollowupActivity.this);
            mVolunteerObject.setName(tableVolunteer.getVolunteerName(volunteers.get(i)));
            mVolunteerObject.setVolunteerCode(volunteers.get(i));
            arrVolunteerObjects.add(mVolunteerObject);

        }

        // Applying the adapter to our spinner
        mVolunteersAdapter = new VolunteersAdapter(EditHighRiskChildFollowupActivity.this, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);
        spinner_volunteer.setAdapter(mVolunteersAdapter);

        for (int i = 0; i < arrVolunteerObjects.size(); i++) {
            // The record's volunteer id is compared with both the name and the code of each entry,
            // so either form preselects; a later match overrides an earlier one.
            if (arrVolunteerObjects.get(i).getName().equals(mFollowupObject.getVolunteerId())) {
                spinner_volunteer.setSelection(i);
            }

            if (String.valueOf(arrVolunteerObjects.get(i).getVolunteerCode()).equals(mFollowupObject.getVolunteerId())) {
                spinner_volunteer.setSelection(i);
            }
        }

        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) adapterView.getSelectedItem();
                    // The code, not the name, is what the save handler writes as the volunteer id.
                    volunteer_id = String.valueOf(mVolunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_add_followup = (TextView) findViewById(R.id.tv_add_followup);



        tv_add_followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a full replacement row instead of updating in place. The row gets a new
                // id one past the last stored follow-up id, copies the child, the mother and the
                // creation time from the record, and takes everything else from the current screen
                // state.
                mChildFollowupObject = new ChildFollowupObject();
                TableChildFollowupList table = new TableChildFollowupList(EditHighRiskChildFollowupActivity.this);

                mChildFollowupObject.setId(table.getLastChildFollowupId()+1);
                mChildFollowupObject.setChildId(mFollowupObject.getChildId());
                mChildFollowupObject.setVolunteerId(volunteer_id);
                mChildFollowupObject.setFirstVisit(first_visit_date);
                mChildFollowupObject.setNextVisitDate(next_visit_date);
                mChildFollowupObject.setVisitStatus(visit_status);
                mChildFollowupObject.setIllnessCategories(category_id);
                // symptoms is null only when no category selection has reached setSymptoms; the
                // stored ids are then kept unchanged. The same holds for corrective below.
                if(symptoms == null){
                    mChildFollowupObject.setSymptoms(mFollowupObject.getSymptoms());
                }else{
                    mChildFollowupObject.setSymptoms(symptoms);
                }
                if(corrective == null){
                    mChildFollowupObject.setCorrectiveMeasures(mFollowupObject.getCorrectiveMeasures());

                }else{
                    mChildFollowupObject.setCorrectiveMeasures(corrective);
                }
                mChildFollowupObject.setMotherId(mFollowupObject.getMotherId());
                mChildFollowupObject.setCreatedAt(mFollowupObject.getCreatedAt());
                // The free-text fields are read at click time, so edits made after loading are
                // saved.
                mChildFollowupObject.setOther_symptoms(et_other_symptoms.getText().toString());
                mChildFollowupObject.setOther_corrective_measures(et_other_corrective.getText().toString());
                mChildFollowupObject.setOther(et_other.getText().toString());
                mChildFollowupObject.setUpdated_at(mFollowupObject.getCreatedAt());

                arrChildFollowupObjects.add(mChildFollowupObject);

                TableChildFollowupList tableChildFollowup = new TableChildFollowupList(EditHighRiskChildFollowupActivity.this);

                // With no id there is nothing to delete, and the add path is taken. Otherwise the
                // old row is deleted first, and if deleteSingleChildFollowupRow returns false,
                // nothing is inserted and no message appears.
                boolean delete = mFollowupObject.getId() == null || tableChildFollowup.deleteSingleChildFollowupRow(String.valueOf(mFollowupObject.getId()));

                if(delete) {
                    new TableChildFollowupList(EditHighRiskChildFollowupActivity.this).insertChildFollowup(arrChildFollowupObjects, "Not Synced");

                    // The message depends on whether the record had an id: with none, the user is
                    // told the follow-up was added.
                    Util.showFinishMessageWithOk(EditHighRiskChildFollowupActivity.this, mFollowupObject.getId() == null ? "Child followup details added successfully" : "Child followup details updated successfully");
                }
            }
        });
    }

    // The follow-up to edit; one without an id is a new follow-up (AddHighRiskChildFollowupActivity)
    protected ChildFollowupObject getFollowup() {
        return (ChildFollowupObject) getIntent().getSerializableExtra("child_detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility here follows the status stored on the record, not the spinner's current
        // value.
        if (mFollowupObject.getVisitStatus().equals("cured")) {
            lin_next_followup.setVisibility(View.GONE);
        } else {
            lin_next_followup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Marks which of a category's corrective measures the stored comma-separated value picks,
     * shows their names in the label, and wires the dialog for changing them. The options list and
     * is_checked share indexes, and the dialog both reads and writes that array, so marks carry
     * over from one opening of the dialog to the next.
     */
    private void setCorrectiveMeasures(final List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects, final String corrective) {


        // Splitting gives one token per stored entry; an empty stored string gives a single empty
        // token.
        List<String> corrective_ids = Arrays.asList(corrective.split(","));

        final boolean[] is_checked = new boolean[temp_arrCorrectiveMeasureObjects.size()];

        if (corrective_ids.size() > 0) {
            if (corrective_ids != null) {
                for (int i = 0; i < corrective_ids.size(); i++) {
                    for (int j = 0; j < temp_arrCorrectiveMeasureObjects.size(); j++) {

                        // Stored values are ids, or names for older entries
                        try {
                            // A numeric token is matched by id. For example, a stored "4,7" checks
                            // the options whose ids are 4 and 7. A token that is not a number
                            // throws NumberFormatException and is matched by name in the catch
                            // block instead.
                            if (temp_arrCorrectiveMeasureObjects.get(j).getId() == Integer.parseInt(corrective_ids.get(i))) {
                                temp_arrCorrectiveMeasureObjects.get(j).setSelected(true);
                                is_checked[j] = temp_arrCorrectiveMeasureObjects.get(j).isSelected();
                            }
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                            if (temp_arrCorrectiveMeasureObjects.get(j).getName().equals(corrective_ids.get(i))) {
                                temp_arrCorrectiveMeasureObjects.get(j).setSelected(true);
                                is_checked[j] = temp_arrCorrectiveMeasureObjects.get(j).isSelected();
                            }

                        }

                    }
                }


            }
        }


        // A token is shown as its measure name when the lookup returns a non-empty name, and as
        // the raw token otherwise. Commas go only between tokens, so two tokens give "A,B" with no
        // trailing comma.
        StringBuilder itemName1 = new StringBuilder();
        for (int i = 0; i < corrective_ids.size(); i++) {

            if (!(new TableCorrectiveMeasures(EditHighRiskChildFollowupActivity.this).getCorrectiveMeasuresName(corrective_ids.get(i))).equals("")) {

                itemName1.append(new TableCorrectiveMeasures(EditHighRiskChildFollowupActivity.this).getCorrectiveMeasuresName(corrective_ids.get(i)));

                if(i+1 != corrective_ids.size()){
                    itemName1.append(",");
                }
            } else {
                itemName1.append(corrective_ids.get(i));
                if(i+1 != corrective_ids.size()){
                    itemName1.append(",");
                }
            }

        }

        TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
        tv_corrective_measures.setText(itemName1);

        // Takes the incoming value as the current choice, so saving without opening the dialog
        // keeps it.
        this.corrective = corrective;

        findViewById(R.id.openDialog1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog labels and ids are rebuilt at each opening from the category's options,
                // in the same order as is_checked.
                final CharSequence[] dialogList1 = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];
                final CharSequence[] dialogListItemId1 = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];


                for (int i = 0; i < temp_arrCorrectiveMeasureObjects.size(); i++) {
                    dialogList1[i] = temp_arrCorrectiveMeasureObjects.get(i).getName();
                    dialogListItemId1[i] = String.valueOf(temp_arrCorrectiveMeasureObjects.get(i).getId());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(EditHighRiskChildFollowupActivity.this);

                builder.setTitle("Select Item");

                // Passing is_checked makes the dialog open with the current marks, and the dialog
                // updates the array as items are toggled.
                builder.setMultiChoiceItems(dialogList1, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            }
                        })

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Reads the checked rows from the dialog's list and joins their names
                            // for the label and their ids for the field. For example, checking
                            // rows 0 and 2 with ids 4 and 9 stores "4,9". With nothing checked,
                            // the placeholder label returns and corrective becomes the empty
                            // string.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ListView list = ((AlertDialog) dialog).getListView();
                                StringBuilder itemName = new StringBuilder();
                                StringBuilder itemId = new StringBuilder();
                                for (int i = 0; i < list.getCount(); i++) {
                                    if (list.isItemChecked(i)) {

                                        if (itemName.length() > 0) itemName.append(",");
                                        itemName.append(list.getItemAtPosition(i));


                                        if (itemId.length() > 0) itemId.append(",");
                                        itemId.append(dialogListItemId1[i]);


                                        is_checked[i] = true;


                                    }


                                }

                                if (itemName.toString().trim().equals("")) {
                                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                                    tv_corrective_measures.setText("Corrective Measures");
                                    itemName.setLength(0);
                                    EditHighRiskChildFollowupActivity.this.corrective = "";
                                } else {
                                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                                    tv_corrective_measures.setText(itemName);
                                    Log.i("itemName", String.valueOf(itemId));
                                    EditHighRiskChildFollowupActivity.this.corrective = String.valueOf(itemId);
                                }


                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Leaves each flag at its current value; the label and corrective keep
                            // what the last OK or Reset set.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                for (int i = 0; i < is_checked.length; i++) {
                                    if (is_checked[i]) {
                                        is_checked[i] = true;
                                    } else {
                                        is_checked[i] = false;
                                    }

                                }

                            }
                        })
                        .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                            // Clears every flag, restores the placeholder label and empties
                            // corrective. The assignment after the loop also covers a category
                            // with no measures, where the loop body never runs.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                for (int i = 0; i < is_checked.length; i++) {
                                    is_checked[i] = false;
                                    is_checked[i] = false;

                                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                                    tv_corrective_measures.setText("Corrective Measures");
                                    EditHighRiskChildFollowupActivity.this.corrective = "";
                                }

                                EditHighRiskChildFollowupActivity.this.corrective = "";


                            }
                        });


                builder.create().show();


            }
        });
    }

    /**
     * Does for symptoms what setCorrectiveMeasures does for corrective measures. It marks the
     * options named by the stored comma-separated value, shows their names in tv_symptoms, and
     * wires the dialog behind openDialog. The parameter symptoms1 is the incoming value, and the
     * field symptoms is the choice the save handler reads.
     */
    private void setSymptoms(final List<SymptomObject> temp_arrSymptom, String symptoms1) {


        // An empty stored string gives a single empty token, which matches no id and falls back to
        // a name comparison.
        List<String> symptoms_ids = Arrays.asList(symptoms1.split(","));

        final boolean[] is_checked = new boolean[temp_arrSymptom.size()];

        if (symptoms_ids.size() > 0) {
            if (symptoms_ids != null) {
                for (int i = 0; i < symptoms_ids.size(); i++) {
                    for (int j = 0; j < temp_arrSymptom.size(); j++) {

                        // Stored values are ids, or names for older entries
                        try {
                            // Numeric tokens are matched by id; for example, a stored "2,5" checks
                            // the options with ids 2 and 5. Other tokens throw
                            // NumberFormatException and are matched by name in the catch block.
                            if (temp_arrSymptom.get(j).getId() == Integer.parseInt(symptoms_ids.get(i))) {
                                temp_arrSymptom.get(j).setSelected(true);
                                is_checked[j] = temp_arrSymptom.get(j).isSelected();
                            }
                        } catch (NumberFormatException e) {

                            e.printStackTrace();

                            if (temp_arrSymptom.get(j).getName().equals(symptoms_ids.get(i))) {
                                temp_arrSymptom.get(j).setSelected(true);
                                is_checked[j] = temp_arrSymptom.get(j).isSelected();
                            }



                        }

                    }
                }


            }
        }


        StringBuilder itemName1 = new StringBuilder();
        // Each token is shown as the symptom name that TableSymptoms returns for it, or as the raw
        // token when that lookup is empty; commas separate the tokens.
        for (int i = 0; i < symptoms_ids.size(); i++) {

            if (!(new TableSymptoms(EditHighRiskChildFollowupActivity.this).getSymptomsName(symptoms_ids.get(i))).equals("")) {

                itemName1.append(new TableSymptoms(EditHighRiskChildFollowupActivity.this).getSymptomsName(symptoms_ids.get(i)));

                if(i+1 != symptoms_ids.size()){
                    itemName1.append(",");
                }
            } else {
                itemName1.append(symptoms_ids.get(i));
                if(i+1 != symptoms_ids.size()){
                    itemName1.append(",");
                }
            }

        }

        TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
        tv_symptoms.setText(itemName1);

        // Makes the stored value the current choice, so saving without opening the dialog keeps
        // these symptoms.
        this.symptoms = symptoms1;

        findViewById(R.id.openDialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CharSequence[] dialogList = new CharSequence[temp_arrSymptom.size()];
                final CharSequence[] dialogListItemId = new CharSequence[temp_arrSymptom.size()];


                for (int i = 0; i < temp_arrSymptom.size(); i++) {
                    dialogList[i] = temp_arrSymptom.get(i).getName();
                    dialogListItemId[i] = String.valueOf(temp_arrSymptom.get(i).getId());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(EditHighRiskChildFollowupActivity.this);

                builder.setTitle("Select Item");

                // The dialog opens with is_checked as its marks and writes each toggle back into
                // the same array.
                builder.setMultiChoiceItems(dialogList, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                            }
                        })

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Joins the checked rows' names for the label and their ids for
                            // symptoms. With nothing checked, the label goes back to "Symptoms"
                            // and symptoms becomes the empty string.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ListView list = ((AlertDialog) dialog).getListView();
                                StringBuilder itemName = new StringBuilder();
                                StringBuilder itemId = new StringBuilder();
                                for (int i = 0; i < list.getCount(); i++) {
                                    if (list.isItemChecked(i)) {

                                        if (itemName.length() > 0) itemName.append(",");
                                        itemName.append(list.getItemAtPosition(i));


                                        if (itemId.length() > 0) itemId.append(",");
                                        itemId.append(dialogListItemId[i]);

                                        is_checked[i] = true;

                                    }
                                }

                                if (itemName.toString().trim().equals("")) {
                                    TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                                    tv_symptoms.setText("Symptoms");
                                    itemName.setLength(0);
                                    symptoms = "";
                                } else {
                                    TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                                    tv_symptoms.setText(itemName);
                                    Log.i("itemName", String.valueOf(itemId));
                                    symptoms = String.valueOf(itemId);
                                }

                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Leaves each flag as it is; the label and symptoms keep what the last
                            // OK or Reset set.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                for (int i = 0; i < is_checked.length; i++) {
                                    if (is_checked[i]) {
                                        is_checked[i] = true;
                                    } else {
                                        is_checked[i] = false;
                                    }

                                }

                            }
                        })
                        .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                            // Clears every flag, restores the "Symptoms" placeholder and empties
                            // symptoms. The assignment after the loop also covers a category with
                            // no symptoms, where the loop body never runs.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                for (int i = 0; i < is_checked.length; i++) {
                                    is_checked[i] = false;
                                    is_checked[i] = false;

                                    TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                                    tv_symptoms.setText("Symptoms");
                                    symptoms = "";
                                }

                                symptoms = "";


                            }
                        });


                builder.create().show();


            }
        });
    }
}
