/*
 * Adds or edits a child record. The form is filled from a ChildObject passed in the launching
 * Intent. The user can change names, dates, gender, location, volunteer, illness category,
 * symptoms, corrective measures and a photo, and the result is saved as a fresh row in the local
 * child table. onCreate runs getValues, initViews, setAdapters and onItemSelection in that order,
 * so the record is loaded before any view is filled and the spinners are preselected before their
 * listeners exist. Listeners, date pickers, dialogs and onActivityResult store the user's choices
 * in activity fields, and submitData reads only those fields and the text boxes to build the saved
 * object.
 */
package com.drarovo.mansi.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.CategoriesAdapter;
import com.drarovo.mansi.adapters.ClustersAdapter;
import com.drarovo.mansi.adapters.PanchayatsAdapter;
import com.drarovo.mansi.adapters.PlaceAdapter;
import com.drarovo.mansi.adapters.VillagesAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.ChildObject;
import com.drarovo.mansi.objects.ClusterObject;
import com.drarovo.mansi.objects.CorrectiveMeasureObject;
import com.drarovo.mansi.objects.IlnessCategoryObject;
import com.drarovo.mansi.objects.PanchayatObject;
import com.drarovo.mansi.objects.SymptomObject;
import com.drarovo.mansi.objects.VillageObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.ui.ImageHelper;
import com.drarovo.mansi.ui.PassImageBitmap;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.RealPathUtil;
import com.drarovo.mansi.util.Util;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields shared by the listeners, dialogs and submitData. A field left null
 * means the user made no choice in this session, and submitData treats that differently from an
 * empty string for symptoms and corrective measures.
 */
public class EditHighRiskChildActivity extends BaseActivity {


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result, so the two values must stay distinct.
     */
    public static final int IMAGE_CAMERA_REQUESTCODE = 1886;
    public static final int IMAGE_GALLERY_REQUESTCODE = 1887;
    /**
     * Subfolder name under the public Pictures directory, used only by getOutputMediaFile.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Mansi Images";
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Captured once when the activity is created, so both date pickers open on that day rather
     * than on a date already chosen or stored.
     */
    Calendar newCalendar = Calendar.getInstance();
    Calendar newDate;
    RelativeLayout rel_add_child_image;
    EditText et_other_symptoms, et_other_corrective;
    private ImageView iv_child;
    private TextView tv_add_child, tv_state, tv_block, tv_district, tv_dob, tv_next_visit_date;
    /**
     * imageUri holds the path of the last captured or picked picture; temp_image_uri holds
     * whatever Util.saveImage or Util.saveImageFromGallery returned for the processed copy.
     */
    private String imageUri = "", temp_image_uri = "";
    private RadioGroup radioGroup_gender, radioGroup_preterm;
    private RadioButton rb_male, rb_female, rb_pre_term, rb_pre_term_no;
    /**
     * gender and pre_term are filled by the radio group listeners from the label text of the
     * checked button; dob is kept in yyyy/MM/dd form, the same form submitData saves.
     */
    private String gender, pre_term, dob;
    private EditText et_baby_name, et_place_of_birth, et_mother_name, et_father_name, et_weight, et_other;
    private ChildObject mChildObject;
    private Spinner spinner_place, spinner_volunteer, spinner_panchayat, spinner_village, spinner_cluster, spinner_categories;
    /**
     * Ids of the current spinner choices, written as strings by the listeners in onItemSelection;
     * each stays null until its spinner reports a selection.
     */
    private String birth_place, panchayat_id, village_id, volunteer_id, category_id, cluster_id;
    private PanchayatsAdapter mPanchayatsAdapter;
    private VillagesAdapter mVillagesAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    private DatePickerDialog DOBDatePickerDialog, NextDatePickerDialog;
    /**
     * imageString is the Base64 JPEG of a newly taken or picked photo and stays empty when no new
     * photo was chosen, which makes submitData keep the old thumbnail; next_visit_date is stored
     * as yyyy/MM/dd.
     */
    private String imageString = "", next_visit_date = "";
    /**
     * symptoms and corrective_measures hold comma-separated ids confirmed in the dialogs: null
     * means the dialog was never confirmed, an empty string means the user cleared the choice.
     */
    private String symptoms;
    private String corrective_measures;
    private Context mContext;
    private Prefs mPrefs;
    /**
     * Camera output URI, set in onTakePictureClicked together with fileName; onActivityResult
     * rebuilds the file path from fileName, so both must come from the same storeFileAndGetUri
     * call.
     */
    private Uri fileURI = null;
    private String fileName;
    private Bitmap uploadImageBitmap = null;
    /**
     * Birth place choices for spinner_place, filled in setAdapters.
     */
    private ArrayList<String> ar = new ArrayList<>();
    private ClustersAdapter mClustersAdapter;
    private CategoriesAdapter mCategoriesAdapter;
    /**
     * Collects the single record that submitData hands to insertChild.
     */
    private List<ChildObject> arrChildObjects = new ArrayList<>();
    private ChildObject mNewChildObject;
    private List<SymptomObject> temp_arrSymptomObjects;
    private List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects;
    ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_normal_child);
        mContext = this;
        mPrefs = new Prefs(mContext);
        // Order matters: mChildObject must be read before initViews and setAdapters use it, and
        // setAdapters preselects spinner items before onItemSelection attaches listeners, which
        // then receive those preselected items and fill the id fields.
        getValues();
        initViews();
        setAdapters();
        onItemSelection();
    }

    /**
     * Reads the record to edit from the child_detail extra; when the extra is absent mChildObject
     * is null, every prefill below is skipped and submitData saves a new record instead of
     * replacing one.
     */
    private void getValues() {
        mChildObject = (ChildObject) getIntent().getSerializableExtra("child_detail");
    }

    private void initViews() {
        backButtonVisibility(1);
        setTopBarName("Case Management", "Edit Child");
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.mother_dummy_image)
                .cacheInMemory().showImageForEmptyUri(R.mipmap.mother_dummy_image)
                .displayer(new RoundedBitmapDisplayer(10)).cacheOnDisc().build();

        // Sets up the shared ImageLoader with weak-reference memory caching and the rounded,
        // stub-image display options above as its defaults.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();

        imageLoader.init(config);

        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        spinner_categories = (Spinner) findViewById(R.id.spinner_categories);
        spinner_place = (Spinner) findViewById(R.id.spinner_place);
        spinner_village = (Spinner) findViewById(R.id.spinner_village);
        spinner_cluster = (Spinner) findViewById(R.id.spinner_cluster);
        spinner_panchayat = (Spinner) findViewById(R.id.spinner_panchayat);

        rel_add_child_image = (RelativeLayout) findViewById(R.id.rel_add_child_image);
        rel_add_child_image.setOnClickListener(this);


        et_place_of_birth = (EditText) findViewById(R.id.et_place_of_birth);
        if (mChildObject != null) et_place_of_birth.setText(mChildObject.getPlaceName());
        et_mother_name = (EditText) findViewById(R.id.et_mother_name);
        if (mChildObject != null) et_mother_name.setText(mChildObject.getMother());
        et_father_name = (EditText) findViewById(R.id.et_father_name);
        if (mChildObject != null) et_father_name.setText(mChildObject.getFatherName());
        et_other_corrective = (EditText) findViewById(R.id.et_other_corrective);
        if (mChildObject != null) et_other_corrective.setText(mChildObject.getOther_corrective_measures());
        et_other_symptoms = (EditText) findViewById(R.id.et_other_symptoms);
        if (mChildObject != null) et_other_symptoms.setText(mChildObject.getOther_symptoms());

        tv_next_visit_date = (TextView) findViewById(R.id.tv_next_visit_date);
        tv_next_visit_date.setOnClickListener(this);
        // When no record is passed, next_visit_date keeps its empty initializer and the parse is
        // skipped; otherwise the stored yyyy/MM/dd value is shown as dd MMM yyyy.
        if (mChildObject != null) next_visit_date = mChildObject.getNext_visit_date();
        tv_next_visit_date  = (TextView) findViewById(R.id.tv_next_visit_date);
        tv_next_visit_date.setOnClickListener(this);
        if (!next_visit_date.equals("")) {
            // The display pattern below has no explicit locale, so the month abbreviation follows
            // the device's default language.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = simpleDate.parse(next_visit_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateFormate = new SimpleDateFormat("dd MMM yyyy").format(date);
            tv_next_visit_date.setText(dateFormate);
        }

        iv_child = (ImageView) findViewById(R.id.iv_child);
        // Fixes the photo view at 200 by 200; RelativeLayout.LayoutParams takes these as raw
        // pixels, not density-independent units.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);

        iv_child.setLayoutParams(params);

        radioGroup_gender = (RadioGroup) findViewById(R.id.radioGroup_gender);
        // Records the label of whichever gender button becomes checked; the id > -1 test skips the
        // -1 id that RadioGroup passes when the check is cleared.
        radioGroup_gender
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            RadioGroup radioGroup, int id) {

                        RadioButton radioButton = (RadioButton) radioGroup
                                .findViewById(id);
                        if (null != radioButton && id > -1) {
                            gender = radioButton.getText().toString();
                        }

                    }
                });


        // Same pattern as the gender group, storing the checked label in pre_term.
        radioGroup_preterm = (RadioGroup) findViewById(R.id.radioGroup_preterm);
        radioGroup_preterm
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            RadioGroup radioGroup, int id) {

                        RadioButton radioButton = (RadioButton) radioGroup
                                .findViewById(id);
                        if (null != radioButton && id > -1) {
                            pre_term = radioButton.getText().toString();
                        }

                    }
                });


        // The group listeners are attached above, before the matching buttons are checked here, so
        // checking the button that matches the stored record also fills gender and pre_term; with
        // the order reversed an unchanged form would save both as null.
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        // Matching is by the button's visible label, so the stored gender or pre-term text must
        // equal that label exactly for a button to be checked.
        if (mChildObject != null && mChildObject.getGender().equals(rb_male.getText())) {
            rb_male.setChecked(true);
        }
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        if (mChildObject != null && mChildObject.getGender().equals(rb_female.getText())) {
            rb_female.setChecked(true);
        }
        rb_pre_term = (RadioButton) findViewById(R.id.rb_pre_term);
        if (mChildObject != null && mChildObject.getPreTerm().equals(rb_pre_term.getText())) {
            rb_pre_term.setChecked(true);
        }
        rb_pre_term_no = (RadioButton) findViewById(R.id.rb_pre_term_no);
        if (mChildObject != null && mChildObject.getPreTerm().equals(rb_pre_term_no.getText())) {
            rb_pre_term_no.setChecked(true);
        }
        et_weight = (EditText) findViewById(R.id.et_weight);
        if (mChildObject != null) et_weight.setText(mChildObject.getWeight());

        et_baby_name = (EditText) findViewById(R.id.et_baby_name);
        if (mChildObject != null) et_baby_name.setText(mChildObject.getFullname());
        // State, district and block are looked up by the ids stored in the user's preferences, not
        // taken from the child record, and submitData saves those same preference values.
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_state.setText(new TableStates(mContext)
                .getStateName(mPrefs.getUserState()));
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_district.setText(new TableDistricts(mContext)
                .getDistrictName(mPrefs.getUserDistrict()));
        tv_block = (TextView) findViewById(R.id.tv_block);
        tv_block.setText(new TableBlocks(mContext)
                .getBlockName(mPrefs.getUserBlock()));

        et_other = (EditText) findViewById(R.id.et_other);
        if (mChildObject != null) et_other.setText(mChildObject.getOther());


        tv_add_child = (TextView) findViewById(R.id.tv_add_child);
        // The save control is routed through this activity's onClick, where the required fields
        // are checked.
        tv_add_child.setOnClickListener(this);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        // For a new record dob falls back to an empty string, which the check in onClick rejects
        // until a date is picked.
        dob = mChildObject == null ? "" : mChildObject.getDob();
        if (!dob.equals("")) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = simpleDate.parse(dob);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateFormate = new SimpleDateFormat("dd MMM yyyy").format(date);
            tv_dob.setText(dateFormate);
        }
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePicker months are zero-based, as are Calendar months, so monthOfYear passes
                // straight to calendar.set; the chosen date is both shown and stored in yyyy/MM/dd
                // form.
                DOBDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        calendar.set(year, monthOfYear, dayOfMonth);
                        tv_dob.setText(dateFormat.format(calendar.getTime()));
                        dob = dateFormat.format(calendar.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR),
                        newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment so a birth date in the future cannot be
                // chosen.
                DOBDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBDatePickerDialog.show();
            }
        });

        // The stored thumbnail is a Base64-encoded image, the same form onActivityResult produces,
        // so it is decoded to a bitmap for display; with no record or an empty thumbnail the
        // placeholder image is shown.
        if (mChildObject != null && !mChildObject.getThumbImage().equals("")) {

            byte[] imageBytes = Base64.decode(mChildObject.getThumbImage(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            iv_child.setImageBitmap(bitmap);

        } else {
            iv_child.setImageResource(R.mipmap.mother_dummy_image);
        }
    }

    /**
     * Fills each spinner and preselects the entry matching the record being edited, before any
     * selection listener is attached.
     */
    private void setAdapters() {
        ar.add("Home");
        ar.add("Institution");
        PlaceAdapter mPlaceAdapter = new PlaceAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar);
        spinner_place.setAdapter(mPlaceAdapter);
        // The mChildObject test sits in the loop condition, so for a new record the loop ends at
        // once and the first place stays selected.
        for (int i = 0; mChildObject != null && i < ar.size(); i++) {
            if (ar.get(i).equals(mChildObject.getBirthPlace())) {
                spinner_place.setSelection(i);
            }
        }

        // Volunteers come from a comma-separated list of codes in preferences, with each display
        // name looked up by code. A value of "7,9" builds two entries with codes 7 and 9; an empty
        // preference still splits into one entry with an empty code.
        List<String> arrVolunteers = Arrays.asList(mPrefs.getVolunteers().split(","));
        for (int i = 0; i < arrVolunteers.size(); i++) {
            VolunteerObject mVolunteerObject = new VolunteerObject();
            String volunteer_name = new TableVolunteer(this).getVolunteerName(arrVolunteers.get(i));

            mVolunteerObject.setName(volunteer_name);
            mVolunteerObject.setVolunteerCode(arrVolunteers.get(i));

            arrVolunteerObjects.add(mVolunteerObject);
        }

        mVolunteersAdapter = new VolunteersAdapter(EditHighRiskChildActivity.this,
                android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);

        spinner_volunteer.setAdapter(mVolunteersAdapter);

        // The stored volunteer may hold either a name or a code, so each item is compared both
        // ways; when several items match, the last match wins because each one overwrites the
        // selection.
        for (int i = 0; mChildObject != null && i < arrVolunteerObjects.size(); i++) {
            if (arrVolunteerObjects.get(i).getName().equals(mChildObject.getVolunteer())) {
                spinner_volunteer.setSelection(i);
            }
            if (String.valueOf(arrVolunteerObjects.get(i).getVolunteerCode()).equals(mChildObject.getVolunteer())) {
                spinner_volunteer.setSelection(i);
            }
        }

        List<IlnessCategoryObject> arrCategories = new TableIllnessCategories(mContext).getCategories();

        mCategoriesAdapter = new CategoriesAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                arrCategories);

        spinner_categories.setAdapter(mCategoriesAdapter);
        // Same name-or-id match as for volunteers: a stored category of "4" selects the item whose
        // id is 4, and a stored name selects the item with that name.
        for (int i = 0; mChildObject != null && i < arrCategories.size(); i++) {
            if (arrCategories.get(i).getName().equals(mChildObject.getCategories())) {
                spinner_categories.setSelection(i);
            }
            if (String.valueOf(arrCategories.get(i).getId()).equals(mChildObject.getCategories())) {
                spinner_categories.setSelection(i);
            }
        }
        // Panchayats, and clusters below, are limited to the user's block from preferences.
        List<PanchayatObject> arrPanchayats = new TablePanchayats(mContext).getPanchayats(mPrefs.getUserBlock());

        mPanchayatsAdapter = new PanchayatsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                arrPanchayats);

        spinner_panchayat.setAdapter(mPanchayatsAdapter);
        for (int i = 0; mChildObject != null && i < arrPanchayats.size(); i++) {
            if (arrPanchayats.get(i).getName().equals(mChildObject.getPanchayat())) {
                spinner_panchayat.setSelection(i);
            }
            if (String.valueOf(arrPanchayats.get(i).getId()).equals(mChildObject.getPanchayat())) {
                spinner_panchayat.setSelection(i);
            }
        }
        List<ClusterObject> arrClusters = new TableClusters(mContext)
                .getClusters(mPrefs.getUserBlock());

        mClustersAdapter = new ClustersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                arrClusters);

        spinner_cluster.setAdapter(mClustersAdapter);
        // Clusters are preselected with the same name-or-id comparison; cluster_id is filled once
        // the cluster listener reports this selection.
        for (int i = 0; mChildObject != null && i < arrClusters.size(); i++) {
            if (arrClusters.get(i).getName().equals(mChildObject.getCluster())) {
                spinner_cluster.setSelection(i);
            }
            if (String.valueOf(arrClusters.get(i).getId()).equals(mChildObject.getCluster())) {
                spinner_cluster.setSelection(i);
            }
        }
    }

    /**
     * Attaches the listeners that turn spinner choices into the id fields read by submitData; a
     * panchayat or category choice also reloads the lists that depend on it.
     */
    private void onItemSelection() {
        spinner_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    PanchayatObject mPanchayatObject = (PanchayatObject) parent.getSelectedItem();
                    // Each panchayat choice reloads the village list for that panchayat and
                    // reapplies the stored village. If the stored village is not in the new list,
                    // the village spinner stays on its first item and the village listener sets
                    // village_id from it.
                    panchayat_id = String.valueOf(mPanchayatObject.getId());
                    List<VillageObject> arrVillages = new TableVillages(mContext)
                            .getVillages(panchayat_id);

                    mVillagesAdapter = new VillagesAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                            arrVillages);

                    spinner_village.setAdapter(mVillagesAdapter);
                    for (int i = 0; mChildObject != null && i < arrVillages.size(); i++) {
                        if (arrVillages.get(i).getName().equals(mChildObject.getVillage())) {
                            spinner_village.setSelection(i);
                        }
                        if (String.valueOf(arrVillages.get(i).getId()).equals(mChildObject.getVillage())) {
                            spinner_village.setSelection(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VillageObject mVillageObject = (VillageObject) parent.getSelectedItem();
                    // village_id is only set here, so it always refers to the village adapter the
                    // panchayat listener last installed.
                    village_id = String.valueOf(mVillageObject.getId());


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_cluster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ClusterObject mClusterObject = (ClusterObject) parent.getSelectedItem();
                    cluster_id = String.valueOf(mClusterObject.getId());


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject mVolunteerObject = (VolunteerObject) parent.getSelectedItem();
                    // The code is stored as a string because the saved object keeps volunteer as
                    // text.
                    volunteer_id = String.valueOf(mVolunteerObject.getVolunteerCode());


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_categories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    IlnessCategoryObject mCategoryObject = (IlnessCategoryObject) parent.getSelectedItem();
                    category_id = String.valueOf(mCategoryObject.getId());
                    // Both labels go back to their placeholders before the lists for the new
                    // category load, so names from a previous category are not left showing.
                    TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                    tv_symptoms.setText("Symptoms");
                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                    tv_corrective_measures.setText("Corrective Measures");

                    // Symptoms and measures are loaded for the chosen category, then the ids
                    // stored on the original record are checked against them. A stored id that is
                    // not an integer makes Integer.parseInt throw inside setSymptoms or
                    // setCorrectiveMeasures, and the exception is caught below.
                    temp_arrSymptomObjects = new TableSymptoms(mContext).getSymptoms(category_id);
                    temp_arrCorrectiveMeasureObjects = new TableCorrectiveMeasures(mContext).getCorrectiveMeasures(category_id);

                    setSymptoms(temp_arrSymptomObjects, mChildObject == null ? "" : mChildObject.getSymptoms());
                    setCorrectiveMeasures(temp_arrCorrectiveMeasureObjects, mChildObject == null ? "" : mChildObject.getCorrectiveMeasures());

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter items are the plain strings from ar, so the selected item is
                    // cast straight to String.
                    birth_place = (String) parent.getSelectedItem();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Checks the measures whose ids appear in the comma-separated selection and shows their names
     * in the label. It then wires openDialog11 to a multi-choice dialog built from the same list
     * and the same is_checked array, so the checks carry over between openings. Each call replaces
     * the click listener, so only the list from the latest category is offered.
     */
    private void setCorrectiveMeasures(final List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects, String selectedCorrectiveMeasures) {

        // An empty selection splits into one empty string, which the checks below skip, so nothing
        // is checked. For "2,5", the items with ids 2 and 5 are marked selected and their
        // is_checked slots are set.
        List<String> arrCorrectiveMeasures = Arrays.asList(selectedCorrectiveMeasures.split(","));
        // is_checked is indexed like the measure list, which is the layout setMultiChoiceItems
        // needs for its initial checks.
        final boolean[] is_checked = new boolean[temp_arrCorrectiveMeasureObjects.size()];

        if (arrCorrectiveMeasures.size() > 0 && arrCorrectiveMeasures != null) {
            for (int i = 0; i < arrCorrectiveMeasures.size(); i++) {
                if (!arrCorrectiveMeasures.get(i).equals("")) {
                    for (int j = 0; j < temp_arrCorrectiveMeasureObjects.size(); j++) {
                        if (temp_arrCorrectiveMeasureObjects.get(j).getId()
                                == Integer.parseInt(arrCorrectiveMeasures.get(i))) {
                            temp_arrCorrectiveMeasureObjects.get(j).setSelected(true);
                            is_checked[j] = temp_arrCorrectiveMeasureObjects.get(j).isSelected();
                        }
                    }
                }
            }
        }

        StringBuilder mFinalTags = new StringBuilder();


        // The label uses names looked up by id in the table, not from the current list, and ids
        // with no name are skipped. For "2,5" the label shows the two names separated by a comma
        // and a space.
        for (int i = 0; i < arrCorrectiveMeasures.size(); i++) {
            if (!arrCorrectiveMeasures.get(i).equals("")) {
                if (!new TableCorrectiveMeasures(mContext).getCorrectiveMeasuresName(arrCorrectiveMeasures.get(i)).equals("")) {
                    mFinalTags.append(new TableCorrectiveMeasures(mContext).getCorrectiveMeasuresName(arrCorrectiveMeasures.get(i)));
                    if (i + 1 != arrCorrectiveMeasures.size()) {
                        mFinalTags.append(", ");
                    }
                }
            }

        }
        TextView textView = (TextView) findViewById(R.id.tv_corrective_measures);
        textView.setText(mFinalTags);
        findViewById(R.id.openDialog11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itmes and dialogListItemId are parallel arrays: dialog position i maps to the id
                // at the same index, which the OK handler relies on when building the id list.
                final CharSequence[] itmes = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];
                final CharSequence[] dialogListItemId = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];

                for (int i = 0; i < temp_arrCorrectiveMeasureObjects.size(); i++) {
                    itmes[i] = temp_arrCorrectiveMeasureObjects.get(i).getName();
                    dialogListItemId[i] = String.valueOf(temp_arrCorrectiveMeasureObjects.get(i).getId());
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        mContext);
                dialog.setTitle("Select Item");
                dialog.setMultiChoiceItems(itmes, is_checked,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int itemPosition, boolean isCkecked) {

                            }
                        });

                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The final checks are read from the dialog's ListView, since the
                                // multi-choice listener above keeps no state of its own.
                                AlertDialog alert = (AlertDialog) dialog;
                                ListView list = alert.getListView();

                                StringBuilder itemName = new StringBuilder();
                                StringBuilder itemId = new StringBuilder();

                                // Builds parallel comma lists without spaces. With positions 0 and
                                // 2 checked, the label shows those two names joined by a comma,
                                // and corrective_measures gets the ids at positions 0 and 2 of
                                // dialogListItemId, which submitData saves.
                                for (int i = 0; i < list.getCount(); i++) {
                                    if (list.isItemChecked(i)) {
                                        if (itemName.length() > 0) {
                                            itemName.append(",");
                                        }
                                        itemName.append(list.getItemAtPosition(i));

                                        if (itemId.length() > 0) {
                                            itemId.append(",");
                                        }
                                        itemId.append(dialogListItemId[i]);

                                        is_checked[i] = true;
                                    }
                                }

                                // With nothing checked, the label returns to its placeholder and
                                // corrective_measures becomes empty, which submitData saves as a
                                // cleared list rather than falling back to the stored one.
                                if (itemName.toString().trim().equals("")) {
                                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                                    tv_corrective_measures.setText("Corrective Measures");
                                    itemName.setLength(0);
                                    corrective_measures = "";
                                } else {
                                    TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                                    tv_corrective_measures.setText(itemName);
                                    Log.i("itemName", String.valueOf(itemId));
                                    corrective_measures = String.valueOf(itemId);
                                }
                            }
                        });

                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int j = 0; j < is_checked.length; j++) {
                            if (is_checked[j]) {
                                is_checked[j] = true;
                            } else {
                                is_checked[j] = false;
                            }
                        }
                    }
                });
                // Reset clears every flag so the next opening starts unchecked, restores the
                // placeholder label and sets corrective_measures to empty, which means cleared on
                // save.
                dialog.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int j = 0; j < is_checked.length; j++) {
                            is_checked[j] = false;
                            is_checked[j] = false;
                            TextView tv_corrective_measures = (TextView) findViewById(R.id.tv_corrective_measures);
                            tv_corrective_measures.setText("Corrective Measures");
                            corrective_measures = "";
                        }
                        corrective_measures = "";
                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Follows the same steps as setCorrectiveMeasures for symptoms, using the openDialog view, the
     * tv_symptoms label and the symptoms field; both methods pre-check stored ids, build the label
     * and replace the dialog listener on each call.
     */
    private void setSymptoms(final List<SymptomObject> temp_arrSymptom, String selectedSymptoms) {

        List<String> arrSymptoms = Arrays.asList(selectedSymptoms.split(","));
        final boolean[] is_checked = new boolean[temp_arrSymptom.size()];

        if (arrSymptoms.size() > 0 && arrSymptoms != null) {
            for (int i = 0; i < arrSymptoms.size(); i++) {
                if (!arrSymptoms.get(i).equals("")) {
                    for (int j = 0; j < temp_arrSymptom.size(); j++) {
                        // Integer.parseInt throws on a non-numeric stored entry; the try block in
                        // the category listener that calls this method catches it.
                        if (temp_arrSymptom.get(j).getId() == Integer.parseInt(arrSymptoms.get(i))) {
                            temp_arrSymptom.get(j).setSelected(true);
                            is_checked[j] = temp_arrSymptom.get(j).isSelected();
                        }
                    }

                }
            }
        }
        StringBuilder mFinalTags = new StringBuilder();

        for (int i = 0; i < arrSymptoms.size(); i++) {
            if (!arrSymptoms.get(i).equals("")) {
                // Names come from TableSymptoms by id. An id with no name adds nothing, and a
                // comma and space follow every kept name except the one at the last list position.
                if (!new TableSymptoms(mContext).getSymptomsName(arrSymptoms.get(i)).equals("")) {
                    mFinalTags.append(new TableSymptoms(mContext).getSymptomsName(arrSymptoms.get(i)));
                    if (i + 1 != arrSymptoms.size()) {
                        mFinalTags.append(", ");
                    }
                }
            }

        }


        TextView textView = (TextView) findViewById(R.id.tv_symptoms);
        textView.setText(mFinalTags);

        findViewById(R.id.openDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] itmes = new CharSequence[temp_arrSymptom.size()];
                final CharSequence[] dialogListItemId = new CharSequence[temp_arrSymptom.size()];

                for (int i = 0; i < temp_arrSymptom.size(); i++) {
                    itmes[i] = temp_arrSymptom.get(i).getName();
                    dialogListItemId[i] = String.valueOf(temp_arrSymptom.get(i).getId());
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        mContext);
                dialog.setTitle("Select Item");
                dialog.setMultiChoiceItems(itmes, is_checked,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int itemPosition, boolean isCkecked) {

                            }
                        });

                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog alert = (AlertDialog) dialog;
                                ListView list = alert.getListView();

                                StringBuilder itemName = new StringBuilder();
                                StringBuilder itemId = new StringBuilder();

                                // Each checked row also sets its is_checked flag, so reopening the
                                // dialog shows the confirmed choice; with the items for ids 3 and
                                // 7 checked, symptoms becomes "3,7".
                                for (int i = 0; i < list.getCount(); i++) {
                                    if (list.isItemChecked(i)) {
                                        if (itemName.length() > 0) {
                                            itemName.append(",");
                                        }
                                        itemName.append(list.getItemAtPosition(i));

                                        if (itemId.length() > 0) {
                                            itemId.append(",");
                                        }
                                        itemId.append(dialogListItemId[i]);

                                        is_checked[i] = true;
                                    }
                                }

                                // An empty result restores the placeholder and stores an empty
                                // string, so submitData saves no symptoms instead of keeping the
                                // stored ones.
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
                        });

                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int j = 0; j < is_checked.length; j++) {
                            if (is_checked[j]) {
                                is_checked[j] = true;
                            } else {
                                is_checked[j] = false;
                            }
                        }
                    }
                });
                // Reset clears all flags, restores the placeholder label and empties symptoms,
                // which submitData treats as cleared.
                dialog.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int j = 0; j < is_checked.length; j++) {
                            is_checked[j] = false;
                            is_checked[j] = false;
                            TextView tv_symptoms = (TextView) findViewById(R.id.tv_symptoms);
                            tv_symptoms.setText("Symptoms");
                            symptoms = "";
                        }
                        symptoms = "";
                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Handles the three views registered with this activity as click listener: the photo area, the
     * save control and the next visit date.
     */
    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first; the switch then handles only this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_add_child_image:
                // Without all permissions the request is made and nothing else happens, so the
                // user has to tap again after granting.
                if (Utils.isAllPermissionsGranted(this)) {
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
                    alt_bld.setMessage("Please select an action");
                    // Camera and Gallery are the positive and negative buttons; each one dismisses
                    // the chooser before starting its picker.
                    alt_bld.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onTakePictureClicked();
                        }
                    });

                    alt_bld.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            onGalleryPicked();
                        }
                    });
                    alt_bld.show();
                    alt_bld.setCancelable(true);
                } else {
                    Utils.requestAllPermissions(this);
                }
                break;
            case R.id.tv_add_child:
                // Checks run in the order mother name, birth date, next visit date, and stop at
                // the first empty one with a toast. matches("") is true only for an empty string,
                // so a name made of spaces passes.
                if (et_mother_name.getText().toString().matches("")) {
                    Toast.makeText(this, "Please enter mother name", Toast.LENGTH_SHORT).show();
                    return;
                } else if (dob.matches("")) {
                    Toast.makeText(this, "Please enter date of birth", Toast.LENGTH_SHORT).show();
                    return;
                } else if (next_visit_date.matches("")) {
                    Toast.makeText(this, "Please enter next visit date", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    submitData();
                }
                break;
            case R.id.tv_next_visit_date:
                // The picked date is shown as dd/MM/yyyy but stored as yyyy/MM/dd in
                // next_visit_date, which is what submitData saves.
                NextDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        newDate = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy/MM/dd", Locale.US);

                        SimpleDateFormat uiDateFormat = new SimpleDateFormat(
                                "dd/MM/yyyy", Locale.US);
                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_next_visit_date.setText(uiDateFormat.format(newDate.getTime()));
                        next_visit_date = dateFormat.format(newDate.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR),
                        newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second keeps today selectable while earlier days are blocked.
                NextDatePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
                NextDatePickerDialog.show();

                break;
        }
    }

    /**
     * Builds a new ChildObject from the fields and text boxes, deletes the original row when
     * editing, and inserts the new object with the Not Synced status.
     */
    private void submitData() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        String currentDateNTime = sdf.format(now.getTime());
        mNewChildObject = new ChildObject();
        mNewChildObject.setState(mPrefs.getUserState());
        mNewChildObject.setBlock(mPrefs.getUserBlock());
        mNewChildObject.setDistrict(mPrefs.getUserDistrict());
        mNewChildObject.setPanchayat(panchayat_id);
        mNewChildObject.setVillage(village_id);
        mNewChildObject.setVolunteer(volunteer_id);
        mNewChildObject.setCluster(cluster_id);
        mNewChildObject.setFullname(et_baby_name.getText().toString());
        mNewChildObject.setMother(et_mother_name.getText().toString());
        mNewChildObject.setFatherName(et_father_name.getText().toString());
        mNewChildObject.setDob(dob);
        mNewChildObject.setGender(gender);
        mNewChildObject.setWeight(et_weight.getText().toString());
        mNewChildObject.setBirthPlace(birth_place);
        mNewChildObject.setPlaceName(et_place_of_birth.getText().toString());
        mNewChildObject.setPreTerm(pre_term);
        mNewChildObject.setCategories(category_id);
        mNewChildObject.setNext_visit_date(next_visit_date);
        mNewChildObject.setOther_symptoms(et_other_symptoms.getText().toString());
        mNewChildObject.setOther_corrective_measures(et_other_corrective.getText().toString());
        // The same timestamp is written as both creation and update time, because the record is
        // always saved as a new row.
        mNewChildObject.setCreated_at(currentDateNTime);
        mNewChildObject.setUpdated_at(currentDateNTime);
        // A null symptoms field means the dialog was never confirmed, so the stored ids are kept;
        // an empty string from Reset or an empty OK saves no symptoms. Corrective measures follow
        // the same rule below.
        if (symptoms == null && mChildObject != null) {
            mNewChildObject.setSymptoms(mChildObject.getSymptoms());
        } else {
            mNewChildObject.setSymptoms(symptoms);
        }
        if (corrective_measures == null && mChildObject != null) {
            mNewChildObject.setCorrectiveMeasures(mChildObject.getCorrectiveMeasures());
        } else {
            mNewChildObject.setCorrectiveMeasures(corrective_measures);
        }
        mNewChildObject.setCreatedBy(mPrefs.getUserId());
        // An empty imageString means no new photo was taken or picked, so when editing the stored
        // thumbnail is copied over.
        if (imageString.equals("") && mChildObject != null) {
            mNewChildObject.setThumbImage(mChildObject.getThumbImage());
        } else {
            mNewChildObject.setThumbImage(imageString);
        }

        mNewChildObject.setOther(et_other.getText().toString());
        // The new row takes the id after the table's current last id, for example 41 after 40, so
        // an edited record gets a fresh id instead of its old one.
        mNewChildObject.setId(new TableChildList(mContext).getLastId() + 1);
        arrChildObjects.add(mNewChildObject);
        // For a new record the delete is skipped and counts as success. When editing, the insert
        // and success message happen only if the original row is deleted by its id, so a failed
        // delete saves nothing.
        boolean is_deleted = mChildObject == null || new TableChildList(mContext).deleteSingleChildRow(String.valueOf(mChildObject.getId()));
        if (is_deleted) {
            new TableChildList(mContext).insertChild(arrChildObjects, "Not Synced");
            // The message text depends on whether a record was passed in: added for a new record,
            // updated for an edit.
            Util.showFinishMessageWithOk(mContext, mChildObject == null ? "Child details added successfully" : "Child details updated successfully");
        }
    }

    /**
     * fileURI and fileName are set before the camera starts, and onActivityResult reads the photo
     * back from the file they name.
     */
    private void onTakePictureClicked() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE_CAMERA_REQUESTCODE);

    }

    private void onGalleryPicked() {
        Intent intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUESTCODE);
    }

    /**
     * Returns a timestamped IMG_ jpg path in a folder under the public Pictures directory, or null
     * when that folder cannot be created; the file itself is not created here.
     */
    private static File getOutputMediaFile() {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {


                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;

        // The name has one-second precision, so two calls within the same second return the same
        // path.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * Picks a jpg name from a formatted timestamp plus the current milliseconds, makes sure the
     * folder under external storage exists, and returns a URI the camera app can write to.
     */
    private Uri storeFileAndGetUri() {
        fileName = "Mansi_" + Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis() + ".jpg";
        File destinationDir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Mansi");
        File mediaFile = new File(destinationDir, fileName);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        Uri uri;
        // Below API 23 a plain file URI is passed; from API 23 on a FileProvider content URI is
        // used, whose authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            uri = Uri.fromFile(mediaFile);
        } else {
            uri = FileProvider.getUriForFile(this, "com.drarovo.mansi.provider", mediaFile);
        }
        return uri;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera results only act on RESULT_OK; a cancelled capture leaves the previous photo and
        // imageString unchanged.
        if (requestCode == IMAGE_CAMERA_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // Clears the bitmap held in PassImageBitmap before the new photo is processed.
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The path is rebuilt from fileName and must match the folder used by
                // storeFileAndGetUri, or the compressor reads a different file.
                String imgPath = Environment.getExternalStorageDirectory() + java.io.File.separator + "Mansi" + java.io.File.separator + fileName;
                Bitmap bitmap = ImageHelper.compressImage(mContext, imgPath);
                uploadImageBitmap = bitmap;
                // The compressed bitmap is re-encoded as JPEG at full quality, and those bytes
                // become the Base64 string saved as the thumbnail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        baos);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);
                iv_child.setImageBitmap(uploadImageBitmap);
                imageString = Base64.encodeToString(baos.toByteArray(),
                        Base64.DEFAULT);

            }
        } else if (requestCode == IMAGE_GALLERY_REQUESTCODE) {
            // For the gallery, the shared bitmap and imageUri are cleared before the result code
            // is checked, so a cancelled pick still resets imageUri.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == RESULT_OK) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Uri uri = data.getData();
                // The picked content URI is turned into a file path by a helper chosen by API
                // level, because ImageHelper.compressImage takes a path.
                if (Build.VERSION.SDK_INT < 11)
                    imageUri = RealPathUtil.getRealPathFromURI_BelowAPI11(this, uri);

                    // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19)
                    imageUri = RealPathUtil.getRealPathFromURI_API11to18(this, uri);

                    // SDK >= 19 (Android 4.4)
                else
                    imageUri = RealPathUtil.getRealPathFromURI_API19(this, uri);


                Bitmap bitmap = ImageHelper.compressImage(this, imageUri);
                uploadImageBitmap = bitmap;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        baos);
                // Util.saveImageFromGallery stores a copy of the processed bitmap; imageString
                // then carries the same JPEG bytes as Base64 for submitData.
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_child.setImageBitmap(uploadImageBitmap);
                imageString = Base64.encodeToString(baos.toByteArray(),
                        Base64.DEFAULT);
            }
        }
    }
}
