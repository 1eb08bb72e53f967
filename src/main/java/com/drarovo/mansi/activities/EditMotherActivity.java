/*
 * Lets the user add a mother's case record or edit an existing one, then saves it to the local
 * mother table with the status "not synced". When the launching intent carries a record, every
 * form field is filled from it. The user picks the location, volunteer, caste, woman type, dates,
 * symptom and corrective-measure ids, and a photo. Spinner listeners, date pickers, selection
 * dialogs and onActivityResult each write into string fields on the activity, and submitData reads
 * all of those fields to build one record. Dates are stored as yyyy/MM/dd and shown as dd MMM
 * yyyy, and the photo is stored as a Base64 JPEG string.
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
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.CasteAdapter;
import com.drarovo.mansi.adapters.ClustersAdapter;
import com.drarovo.mansi.adapters.MotherTypeAdapter;
import com.drarovo.mansi.adapters.PanchayatsAdapter;
import com.drarovo.mansi.adapters.VillagesAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableCaste;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.CasteObject;
import com.drarovo.mansi.objects.ClusterObject;
import com.drarovo.mansi.objects.CorrectiveMeasureObject;
import com.drarovo.mansi.objects.MotherListObject;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen activity whose form state lives entirely in its fields; onCreate must fill motherObject
 * before the views and spinners read it, and the listeners must be installed after the adapters
 * exist.
 */
public class EditMotherActivity extends BaseActivity {

    private Context mContext;
    private Prefs mPrefs;
    private TextView tv_add_mother, tv_state, tv_district, tv_block,tv_next_visit_date,
            tv_lmp, tv_edd, tv_dod;
    private RelativeLayout rel_add_mother_image;
    private Spinner spinner_village, spinner_cluster,
            spinner_panchayat, spinner_volunteer, spinner_caste, spinner_woman_type;
    private EditText et_name, et_husband_name;
    ImageLoader imageLoader;
    private ImageView iv_mother;

    /**
     * Name of the file handed to the camera; onActivityResult rebuilds the image path from it, so
     * it must survive between storeFileAndGetUri and the camera result.
     */
    private String fileName;
    /**
     * Calendar last chosen in the next-visit picker; the picker callback replaces it with a new
     * instance each time a date is set.
     */
    Calendar newDate;
    /**
     * Next visit date in yyyy/MM/dd form; an empty value blocks submission, and for an edit it
     * starts as the record's stored value.
     */
    private String next_visit_date = "";
    private DatePickerDialog DODDatePickerDialog;
    private LinearLayout lin_edd, lin_dod;
    private DatePickerDialog LMPDatePickerDialog;
    private DatePickerDialog NextDatePickerDialog;
    /**
     * Folder name under the public pictures directory, used only by getOutputMediaFile.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Mansi Images";
    /**
     * Request codes that onActivityResult compares to tell a camera result from a gallery result.
     */
    public static final int IMAGE_CAMERA_REQUESTCODE = 1886;
    public static final int IMAGE_GALLERY_REQUESTCODE = 1887;
    /**
     * Comma-separated id lists; they stay null until a dialog's OK or Reset is pressed, and
     * submitData treats null as "keep the record's stored value".
     */
    private String symptoms, corrective_measures;
    private PanchayatsAdapter mPanchayatsAdapter;
    private VillagesAdapter mVillagesAdapter;
    private ClustersAdapter mClustersAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    private CasteAdapter mCasteAdapter;

    /**
     * Label currently selected in the woman-type spinner; it decides whether the EDD row or the
     * DOD row is visible and whether picking an LMP also computes an EDD.
     */
    private String woman_type;
    /**
     * Symptom and corrective-measure lists loaded once in onItemSelection; their order matches the
     * checkbox arrays used by the selection dialogs.
     */
    private List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects;
    private List<SymptomObject> temp_arrSymptomObjects;
    private MotherTypeAdapter motherTypeAdapter;

    /**
     * The two woman-type labels shown in the spinner; index 0 is the default selection when the
     * record has no matching type.
     */
    private ArrayList<String> ar = new ArrayList<>();
    /**
     * Created once with the activity, so every date picker opens at the date and time the screen
     * was created, not at any previously picked value.
     */
    Calendar newCalendar = Calendar.getInstance();
    private String fullname = "";
    /**
     * Path of the last captured or picked photo; a gallery result resets it to empty before the
     * result code is checked.
     */
    private String imageUri = "";
    /**
     * Location, volunteer and caste ids kept as strings; the spinner listeners set them, and
     * submitData copies them into the record unchanged.
     */
    private String village_id;
    private String volunteer_id;
    private String dod;
    private String lmp;
    private String edd;
    private String panchayat_id;
    private String cluster_id;
    private String caste_id;
    /**
     * Value returned by Util.saveImage or Util.saveImageFromGallery for the latest photo.
     */
    private String temp_image_uri = "";
    /**
     * Base64 JPEG of a newly taken or picked photo; an empty value makes submitData keep the
     * edited record's existing thumbnail.
     */
    private String imageString = "";
    /**
     * Uri the camera writes its full-size image to, set just before the camera intent starts.
     */
    private Uri fileURI = null;
    EditText et_other_corrective;
    EditText et_other_symptoms;
    private Bitmap uploadImageBitmap = null;
    /**
     * Holds exactly one record at save time, because insertMother takes a list.
     */
    private List<MotherListObject> arrAddMotherObjects = new ArrayList<MotherListObject>();
    /**
     * Record built fresh on each submit from the current form state.
     */
    private MotherListObject motherListObject;
    /**
     * Record being edited, read from the intent extra; null means the screen adds a new mother.
     */
    private MotherListObject motherObject;
    /**
     * Volunteer entries built from the comma-separated codes in the preferences; setAdapters
     * appends to this list on each call.
     */
    private ArrayList<VolunteerObject> arrVolunteerObjects =
            new ArrayList<VolunteerObject>();
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_mother);

        mContext = this;
        mPrefs = new Prefs(mContext);
        // getBundle must run first, because initViews, setAdapters and onItemSelection all branch
        // on whether motherObject is null.
        getBundle();
        initViews();
        setAdapters();
        onItemSelection();
    }

    private void getBundle() {
        // Reads the serialized record under the key "mother_detail"; when the extra is absent the
        // result is null and the screen works in add mode.
        motherObject = (MotherListObject) getIntent().getSerializableExtra("mother_detail");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rel_add_mother_image:

                // The camera/gallery choice is offered only once all permissions are granted;
                // otherwise permissions are requested, and the user has to tap the photo area
                // again afterwards.
                if(Utils.isAllPermissionsGranted(EditMotherActivity.this)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Please select an action");

                    builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            onTakePictureClicked();
                        }
                    });

                    builder.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            onGalleryPicked();
                        }
                    });

                    builder.show();
                    builder.setCancelable(true);
                }else{
                    Utils.requestAllPermissions(EditMotherActivity.this);
                }

                break;

            case R.id.tv_add_mother:
                // matches("") is true only for an exactly empty string, so a name of spaces passes
                // this check.
                fullname = et_name.getText().toString();
                if (fullname.matches("")) {
                    Toast.makeText(EditMotherActivity.this, "Please enter full name of mother", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For an edit, next_visit_date already holds the stored value, so the user does
                // not have to pick it again.
                if (next_visit_date.matches("")) {
                    Toast.makeText(EditMotherActivity.this, "Please enter next visit date", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitData();
                break;

            case R.id.tv_dod:
                // The delivery date is shown as dd MMM yyyy and stored as yyyy/MM/dd; picking day
                // 5 of March in a given year shows "05 Mar <year>" and stores "<year>/03/05".
                DODDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_dod.setText(sdf1.format(newDate.getTime()));
                        dod = sdf.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                // Dates after the current moment cannot be chosen for the delivery date.
                DODDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DODDatePickerDialog.show();
                break;

            case R.id.tv_lmp:
                // Setting the LMP always updates the lmp field, and it also recomputes the EDD
                // unless the current woman type is "High Risk Mother".
                LMPDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_lmp.setText(sdf1.format(newDate.getTime()));
                        lmp = sdf.format(newDate.getTime());

                        // woman_type comes from the woman-type spinner listener, so this check
                        // sees whichever type was last reported by that spinner.
                        if (!woman_type.equals("High Risk Mother")) {

                            Date eddDate = new Date();
                            System.out.println(eddDate);

                            // Expected delivery date: nine months and seven days after the LMP
                            Calendar c = Calendar.getInstance();
                            c.setTime(newDate.getTime());
                            // Calendar is lenient, so month and day overflow roll forward: an LMP
                            // of 25 May becomes month 4+9=13, which is 25 February of the next
                            // year, and then day 25+7=32 rolls to 4 March in a non-leap year.
                            c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 9);
                            c.set(Calendar.DAY_OF_MONTH ,c.get(Calendar.DAY_OF_MONTH)+7);
                            eddDate = c.getTime();
                            tv_edd.setText(sdf1.format(eddDate));
                            edd = sdf.format(eddDate);
                            System.out.println(eddDate);
                        }

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                // The LMP cannot be later than the current moment.
                LMPDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                LMPDatePickerDialog.show();
                break;

            case R.id.tv_next_visit_date:
                // The next-visit callback overwrites the newDate field, not a local variable, so
                // the last picked Calendar stays available to the activity.
                NextDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        newDate = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_next_visit_date.setText(sdf1.format(newDate.getTime()));
                        next_visit_date = sdf.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                // The minimum is one second before the current time, so today can still be picked
                // while earlier days are blocked.
                NextDatePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
                NextDatePickerDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a complete record from the form fields and the user's preferences, then saves it. An
     * edit is saved by deleting the old row and inserting the new record under the same id.
     */
    private void submitData() {

        motherListObject = new MotherListObject();
        // State, district and block always come from the logged-in user's preferences, not from
        // the edited record.
        motherListObject.setState(mPrefs.getUserState());
        motherListObject.setBlock(mPrefs.getUserBlock());
        motherListObject.setPanchayat(panchayat_id);
        motherListObject.setVillage(village_id);
        motherListObject.setVolunteer(volunteer_id);
        motherListObject.setDistrict(mPrefs.getUserDistrict());
        motherListObject.setCluster(cluster_id);
        motherListObject.setFullname(et_name.getText().toString());
        motherListObject.setHusbandName(et_husband_name.getText().toString());
        motherListObject.setCaste(caste_id);
        motherListObject.setLmp(lmp);
        motherListObject.setDod(dod);
        motherListObject.setEdd(edd);
        motherListObject.setWomanType(woman_type);
        // A null value means neither OK nor Reset was pressed in the symptoms dialog, so an edit
        // keeps its stored symptoms; an empty string clears them.
        if (symptoms == null && motherObject != null)
            motherListObject.setSymptoms(motherObject.getSymptoms());
        else
            motherListObject.setSymptoms(symptoms);
        if (corrective_measures == null && motherObject != null)
            motherListObject.setCorrectiveMeasures(motherObject.getCorrectiveMeasures());
        else
            motherListObject.setCorrectiveMeasures(corrective_measures);
        motherListObject.setCreatedBy(mPrefs.getUserId());

        // When no new photo was taken or picked, an edit keeps its previous Base64 thumbnail; a
        // new record gets an empty thumbnail.
        if (imageString.equals("") && motherObject != null)
            motherListObject.setThumbImage(motherObject.getThumbImage());
        else
            motherListObject.setThumbImage(imageString);

        // A new record takes the table's last id plus one, so a last id of 41 gives 42; an edit
        // keeps its own id so that the delete-and-insert below replaces the same row.
        motherListObject.setId(motherObject == null ? new TableMotherList(mContext).getLastId() + 1 : motherObject.getId());
        // The first-visit value and the creation time carry over from the edited record; a new
        // record gets an empty first visit and the current time.
        motherListObject.setFirstVisit(motherObject == null ? "" : motherObject.getFirstVisit());
        motherListObject.setNext_visit_date(next_visit_date);
        motherListObject.setOther_symptoms(et_other_symptoms.getText().toString());
        motherListObject.setOther_corrective_measures(et_other_corrective.getText().toString());
        motherListObject.setCreated_at(motherObject == null ? Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss") : motherObject.getCreated_at());

        // The list is cleared first so that only this one record is inserted.
        arrAddMotherObjects.clear();
        arrAddMotherObjects.add(motherListObject);

        // Short-circuit evaluation skips the delete for a new record. For an edit, the insert and
        // the success dialog run only when the old row was deleted; otherwise nothing is saved and
        // the screen stays open.
        if (motherObject == null || new TableMotherList(mContext).deleteSingleMotherRow(String.valueOf(motherObject.getId()))) {
            // Every save is marked "not synced".
            new TableMotherList(mContext).insertMother(arrAddMotherObjects, "not synced");

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().
                    getString(R.string.first_for_dialog));
            builder.setMessage(motherObject == null ? "Mother details added successfully" : "Mother details updated successfully");

            // Pressing Ok closes the screen, returning to whichever screen launched it.
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EditMotherActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Binds the views and fills them from motherObject, converting the stored yyyy/MM/dd dates
     * into dd MMM yyyy for display.
     */
    private void initViews() {
        backButtonVisibility(1);
        topBarNameVisibility(1);
        setTopBarName("Case Management", "Edit Mother");

        // Sets up the global image loader with a placeholder image and a rounded-corner displayer,
        // and initializes it with those defaults each time this screen is built.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.mother_dummy_image)
                .cacheInMemory()
                .showImageForEmptyUri(R.mipmap.mother_dummy_image)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheOnDisc()
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        imageLoader.init(config);

        spinner_village = (Spinner) findViewById(R.id.spinner_village);
        spinner_cluster = (Spinner) findViewById(R.id.spinner_cluster);
        spinner_panchayat = (Spinner) findViewById(R.id.spinner_panchayat);
        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        spinner_caste = (Spinner) findViewById(R.id.spinner_caste);
        spinner_woman_type = (Spinner) findViewById(R.id.spinner_woman_type);

        lin_edd = (LinearLayout) findViewById(R.id.lin_edd);
        lin_dod = (LinearLayout) findViewById(R.id.lin_dod);

        tv_state = (TextView) findViewById(R.id.tv_state);
        // The state, district and block names are looked up from the user's preference ids and
        // shown as fixed text.
        tv_state.setText(new TableStates(mContext).getStateName(mPrefs.getUserState()));

        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_district.setText(new TableDistricts(mContext).getDistrictName(mPrefs.getUserDistrict()));

        tv_block = (TextView) findViewById(R.id.tv_block);
        tv_block.setText(new TableBlocks(mContext).getBlockName(mPrefs.getUserBlock()));

        et_other_corrective = (EditText) findViewById(R.id.et_other_corrective);
        if (motherObject != null) et_other_corrective.setText(motherObject.getOther_corrective_measures());

        et_other_symptoms = (EditText) findViewById(R.id.et_other_symptoms);
        if (motherObject != null) et_other_symptoms.setText(motherObject.getOther_symptoms());

        // Copies the stored next visit date so that validation and submitData can use it without a
        // new pick.
        if (motherObject != null) next_visit_date = motherObject.getNext_visit_date();
        tv_next_visit_date = (TextView) findViewById(R.id.tv_next_visit_date);
        tv_next_visit_date.setOnClickListener(this);

        // Stored dates are parsed as yyyy/MM/dd and reformatted, so "2021/03/04" is shown as "04
        // Mar 2021"; these formatters use the device's default locale for month names.
        if (!next_visit_date.equals("")) {
            String storedDate = next_visit_date;
            DateFormat format=new SimpleDateFormat("yyyy/MM/dd");
            Date date= null;
            try {
                date = format.parse(storedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat shownFormat=new SimpleDateFormat("dd MMM yyyy");
            String shownDate= shownFormat.format(date);
            tv_next_visit_date.setText(shownDate);
        }

        tv_lmp = (TextView) findViewById(R.id.tv_lmp);
        tv_lmp.setOnClickListener(this);
        // The lmp field is seeded with the stored string, so an edit saves the same LMP unless a
        // new date is picked; without a stored value it is set to empty.
        if (motherObject != null && !motherObject.getLmp().equals("")) {

            String storedDate = motherObject.getLmp();
            DateFormat format=new SimpleDateFormat("yyyy/MM/dd");
            Date date= null;
            try {
                date = format.parse(storedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat shownFormat=new SimpleDateFormat("dd MMM yyyy");
            String shownDate= shownFormat.format(date);
            tv_lmp.setText(shownDate);

            lmp = motherObject.getLmp();
        } else {
            tv_lmp.setText("");
            lmp = "";
        }

        tv_edd = (TextView) findViewById(R.id.tv_edd);
        // EDD has no click listener; it changes only through the LMP picker or the stored value.
        if (motherObject != null && !motherObject.getEdd().equals("")) {
            String storedDate = motherObject.getEdd();
            DateFormat format=new SimpleDateFormat("yyyy/MM/dd");
            Date date= null;
            try {
                date = format.parse(storedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat shownFormat=new SimpleDateFormat("dd MMM yyyy");
            String shownDate= shownFormat.format(date);
            tv_edd.setText(shownDate);

            edd = motherObject.getEdd();
        } else {

            tv_edd.setText("");
            edd = "";
        }
        tv_add_mother = (TextView)findViewById(R.id.tv_add_mother);
        tv_add_mother.setOnClickListener(this);

        tv_dod = (TextView) findViewById(R.id.tv_dod);
        tv_dod.setOnClickListener(this);
        // The dod field is seeded the same way; it is saved even while its row is hidden for a
        // pregnant woman.
        if (motherObject != null && !motherObject.getDod().equals("")) {
            String storedDate = motherObject.getDod();
            DateFormat format=new SimpleDateFormat("yyyy/MM/dd");
            Date date= null;
            try {
                date = format.parse(storedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat shownFormat=new SimpleDateFormat("dd MMM yyyy");
            String shownDate= shownFormat.format(date);
            tv_dod.setText(shownDate);
            dod = motherObject.getDod();
        } else {
            tv_dod.setText("");
            dod = "";
        }

        rel_add_mother_image = (RelativeLayout) findViewById(R.id.rel_add_mother_image);
        rel_add_mother_image.setOnClickListener(this);
        iv_mother = (ImageView) findViewById(R.id.iv_mother);

        // Replaces the image view's layout params with a fixed 200 by 200 pixel size, dropping any
        // rules the layout had set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        iv_mother.setLayoutParams(layoutParams);

        et_name = (EditText) findViewById(R.id.et_name);
        if (motherObject != null) et_name.setText(motherObject.getFullname());
        et_husband_name = (EditText) findViewById(R.id.et_husband_name);
        if (motherObject != null) et_husband_name.setText(motherObject.getHusbandName());

        // The stored thumbnail is Base64 JPEG data decoded straight to a bitmap; an empty value
        // shows the placeholder image.
        if (motherObject != null && !motherObject.getThumbImage().equals("")) {
            byte[] imageBytes = Base64.decode(motherObject.getThumbImage(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            iv_mother.setImageBitmap(bitmap);
        } else
            iv_mother.setImageResource(R.mipmap.mother_dummy_image);

        // The button label changes only in edit mode; the submit logic is the same in both modes.
        if (motherObject != null) tv_add_mother.setText("Update Mother Details");
    }

    /**
     * Fills the caste, woman-type, panchayat, cluster and volunteer spinners from local tables and
     * preselects the edited record's values. The village spinner is filled later by the panchayat
     * listener.
     */
    private void setAdapters() {
        List<CasteObject> arrCasteObject = new TableCaste(mContext).getCaste();
        mCasteAdapter = new CasteAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrCasteObject);
        spinner_caste.setAdapter(mCasteAdapter);

        // A stored caste may be either a name or an id string, so both are compared; if more than
        // one entry matches, the last matching index wins.
        for (int i = 0; motherObject != null && i < arrCasteObject.size(); i++) {

            if(arrCasteObject.get(i).getName().equals((motherObject.getCaste()))){
                spinner_caste.setSelection(i);
            }
            if(String.valueOf(arrCasteObject.get(i).getId()).equals((motherObject.getCaste()))){
                spinner_caste.setSelection(i);
            }
        }

        ar.add("High Risk Mother");
        ar.add("High Risk Pregnant Woman");

        motherTypeAdapter = new MotherTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar);
        spinner_woman_type.setAdapter(motherTypeAdapter);

        // An unknown stored type leaves index 0 ("High Risk Mother") selected.
        for (int i = 0; motherObject != null && i < ar.size(); i++) {
            if(ar.get(i).equals((motherObject.getWomanType()))){
                spinner_woman_type.setSelection(i);
            }
        }

        // Panchayats and clusters are limited to the logged-in user's block.
        List<PanchayatObject> arrPanchayats = new TablePanchayats(mContext).getPanchayats(mPrefs.getUserBlock());
        mPanchayatsAdapter = new PanchayatsAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrPanchayats);
        spinner_panchayat.setAdapter(mPanchayatsAdapter);

        for (int i = 0; motherObject != null && i < arrPanchayats.size(); i++) {

            if(arrPanchayats.get(i).getName().equals(motherObject.getPanchayat())){
                spinner_panchayat.setSelection(i);
            }
            if(String.valueOf(arrPanchayats.get(i).getId()).equals(motherObject.getPanchayat())){
                spinner_panchayat.setSelection(i);
            }
        }

        List<ClusterObject> arrClusters = new TableClusters(mContext).getClusters(mPrefs.getUserBlock());
        mClustersAdapter = new ClustersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrClusters);
        spinner_cluster.setAdapter(mClustersAdapter);

        for (int i = 0; motherObject != null && i < arrClusters.size(); i++) {
            // Clusters are matched by name or by id string, the same as castes and panchayats.
            if(arrClusters.get(i).getName().equals(motherObject.getCluster())){
                spinner_cluster.setSelection(i);
            }
            if(String.valueOf(arrClusters.get(i).getId()).equals(motherObject.getCluster())){
                spinner_cluster.setSelection(i);
            }
        }


        // The preference string is split on commas, and each code's name comes from the volunteer
        // table; "V1,V2" gives two entries, and an empty string gives one entry with an empty
        // code.
        List<String> vol = Arrays.asList(mPrefs.getVolunteers().split(","));

        for(int i=0;i<vol.size();i++){
            VolunteerObject volunteerObject = new VolunteerObject();
            volunteerObject.setName(new TableVolunteer(mContext).getVolunteerName(vol.get(i)));
            volunteerObject.setVolunteerCode(vol.get(i));
            arrVolunteerObjects.add(volunteerObject);
        }

        mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects);
        spinner_volunteer.setAdapter(mVolunteersAdapter);

        // Volunteers are matched only by code, never by name.
        for (int i = 0; motherObject != null && i < arrVolunteerObjects.size(); i++) {
            if(String.valueOf(arrVolunteerObjects.get(i).getVolunteerCode()).equals(motherObject.getVolunteer())){
                spinner_volunteer.setSelection(i);
            }
        }
    }

    /**
     * Installs the spinner listeners that copy each selection into its id field. A spinner also
     * reports its initial selection once laid out, so the ids are set even if the user never
     * touches the spinners. The method then builds the symptom and corrective-measure selectors.
     */
    private void onItemSelection() {

        spinner_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // If the adapter is empty, getSelectedItem is null and the exception is
                    // caught, so village_id keeps its previous value.
                    VillageObject villageObject = (VillageObject) adapterView.getSelectedItem();
                    village_id = String.valueOf(villageObject.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Each panchayat change rebuilds the village list for that panchayat and
                    // reapplies the edited record's village, which triggers the village listener
                    // to update village_id.
                    PanchayatObject panchayatObject = (PanchayatObject) adapterView.getSelectedItem();
                    panchayat_id = String.valueOf(panchayatObject.getId());

                    List<VillageObject> arrVillages = new TableVillages(mContext).getVillages(panchayat_id);
                    mVillagesAdapter = new VillagesAdapter(mContext,
                            android.R.layout.simple_spinner_dropdown_item, arrVillages);
                    spinner_village.setAdapter(mVillagesAdapter);

                    // The record's village is matched by name or by id string, and the last match
                    // wins.
                    for (int j = 0; motherObject != null && j < arrVillages.size(); j++) {
                        if (arrVillages.get(j).getName().equals(motherObject.getVillage())) {
                            spinner_village.setSelection(j);
                        }
                        if (String.valueOf(arrVillages.get(j).getId()).equals(motherObject.getVillage())) {
                            spinner_village.setSelection(j);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_cluster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    ClusterObject clusterObject = (ClusterObject) adapterView.getSelectedItem();
                    cluster_id = String.valueOf(clusterObject.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    VolunteerObject volunteerObject = (VolunteerObject) adapterView.getSelectedItem();
                    // String.valueOf turns a null volunteer code into the text "null", and in that
                    // case the edited record's volunteer is kept.
                    volunteer_id = String.valueOf(volunteerObject.getVolunteerCode());

                    if (volunteer_id.equals("null")) {
                        volunteer_id = motherObject.getVolunteer();
                    } else
                        volunteer_id = String.valueOf(volunteerObject.getVolunteerCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_caste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    CasteObject casteObject = (CasteObject) adapterView.getSelectedItem();
                    caste_id = String.valueOf(casteObject.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_woman_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    woman_type = (String) adapterView.getSelectedItem();

                    // Only the visibility of the EDD and DOD rows switches; the hidden row's value
                    // is kept and still saved by submitData.
                    if (woman_type.equals("High Risk Mother")) {
                        lin_edd.setVisibility(View.GONE);
                        lin_dod.setVisibility(View.VISIBLE);
                    } else {
                        lin_edd.setVisibility(View.VISIBLE);
                        lin_dod.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both lists are loaded with the argument "4". Each stored comma list is then used to
        // pre-check the dialog entries, with an empty string for a new record.
        temp_arrSymptomObjects = new TableSymptoms(mContext).getSymptoms("4");
        temp_arrCorrectiveMeasureObjects = new TableCorrectiveMeasures(mContext).getCorrectiveMeasures("4");

        // Set up after the listeners and the views, because both setup methods find their text
        // views and buttons in the layout.
        setSymptoms(temp_arrSymptomObjects, motherObject == null ? "" : motherObject.getSymptoms());
        setCorrectiveMeasures(temp_arrCorrectiveMeasureObjects, motherObject == null ? "" : motherObject.getCorrectiveMeasures());
    }

    /**
     * Pre-checks the stored corrective measures, shows their names, and wires openDialog1 to a
     * multi-choice dialog. The is_checked array is captured by the dialog handlers, so the checked
     * state carries over between openings of the dialog.
     */
    private void setCorrectiveMeasures(final List<CorrectiveMeasureObject> temp_arrCorrectiveMeasureObjects, String corrective_measures) {

        // Splitting "" gives a single empty entry, which the loops below skip.
        List<String> ar = Arrays.asList(corrective_measures.split(","));

        // Set bool array of that size
        final boolean[] is_checked = new boolean[temp_arrCorrectiveMeasureObjects.size()];

        if (ar.size() > 0 && ar != null) {
            for (int i = 0; i < ar.size(); i++) {

                if (!ar.get(i).equals("")) {
                    // Mark every corrective measure whose id matches the stored value
                    for (int j = 0; j < temp_arrCorrectiveMeasureObjects.size(); j++) {

                        // Every non-empty entry goes through Integer.parseInt, so stored values
                        // must be numeric ids; a matching object is also marked selected in the
                        // shared list.
                        if (temp_arrCorrectiveMeasureObjects.get(j).getId() == Integer.parseInt(ar.get(i))) {
                            temp_arrCorrectiveMeasureObjects.get(j).setSelected(true);
                            is_checked[j] = temp_arrCorrectiveMeasureObjects.get(j).isSelected();
                        }
                    }
                }
            }
        }
        // The summary shows names looked up by id, with ", " added after every entry except the
        // last index; "3,7" with names A and B shows "A, B".
        StringBuilder sb1 = new StringBuilder();

        for (int j = 0; j < ar.size(); j++) {
            if (!ar.get(j).equals("") &&
                    !new TableCorrectiveMeasures(mContext).
                            getCorrectiveMeasuresName(ar.get(j)).equals("")) {
                sb1.append(
                        new TableCorrectiveMeasures(mContext).
                                getCorrectiveMeasuresName(ar.get(j)));

                if (j + 1 != ar.size())
                    sb1.append(", ");
            }
        }

        TextView textView1 = (TextView) findViewById(R.id.tv_corrective_measures);
        textView1.setText(sb1);

        findViewById(R.id.openDialog1)
                .setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("rawtypes")
                    @Override
                    public void onClick(View view) {

                        // items and dialogListItemId are parallel: index i holds the name and the
                        // id of the same measure.
                        CharSequence[] items = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];
                        final CharSequence[] dialogListItemId = new CharSequence[temp_arrCorrectiveMeasureObjects.size()];

                        for (int i = 0; i < temp_arrCorrectiveMeasureObjects.size(); i++) {
                            items[i] = temp_arrCorrectiveMeasureObjects.get(i).getName();
                            dialogListItemId[i] = (String.valueOf(temp_arrCorrectiveMeasureObjects.get(i).getId()));
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Select Item");
                        // The dialog writes each checkbox toggle into is_checked, so the array
                        // reflects the user's toggles after the dialog closes.
                        builder.setMultiChoiceItems(items, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1, boolean arg2) {

                            }
                        });

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInt, int whichButton) {
                                // Reads the checked rows from the dialog's list. Names joined by
                                // "," become the label, and ids joined by "," become the value
                                // that submitData saves, for example "3,7".
                                ListView lv = ((AlertDialog) dialogInt).getListView();

                                StringBuilder sb = new StringBuilder();
                                StringBuilder sb1 = new StringBuilder();

                                for (int i = 0; i < lv.getCount(); i++) {

                                    if (lv.isItemChecked(i)) {

                                        if (sb.length() > 0) {
                                            sb.append(",");
                                        }
                                        sb.append(lv.getItemAtPosition(i));

                                        if (sb1.length() > 0) {
                                            sb1.append(",");
                                        }
                                        sb1.append(dialogListItemId[i]);

                                        is_checked[i] = true;
                                    }
                                }

                                // Displays the selected items in a TextView.
                                if (sb.toString().trim().equals("")) {
                                    TextView textView1 = (TextView) findViewById(R.id.tv_corrective_measures);
                                    textView1.setText("Corrective Measures");
                                    sb.setLength(0);
                                    EditMotherActivity.this.corrective_measures = "";
                                } else {
                                    TextView textView1 = (TextView) findViewById(R.id.tv_corrective_measures);
                                    textView1.setText(sb);
                                    Log.i("itemName", String.valueOf(sb1));
                                    EditMotherActivity.this.corrective_measures = String.valueOf(sb1);
                                }

                            }
                        });

                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInt,
                                            int which) {

                                        for (int j = 0; j < is_checked.length; j++) {

                                            if (is_checked[j]) {
                                                is_checked[j] = true;
                                            } else {
                                                is_checked[j] = false;
                                            }
                                        }
                                    }
                                });

                        // Reset unchecks every entry, restores the placeholder label and sets the
                        // value to an empty string, so the next save stores no measures.
                        builder.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int j = 0; j < is_checked.length; j++) {
                                    is_checked[j] = false;

                                    is_checked[j] = false;
                                    TextView textView1 = (TextView) findViewById(R.id.tv_corrective_measures);
                                    textView1.setText("Corrective Measures");
                                }
                                EditMotherActivity.this.corrective_measures = "";
                            }
                        });

                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                    }
                });
    }

    /**
     * Same flow as setCorrectiveMeasures, applied to symptoms, using tv_symptoms, openDialog and
     * the symptoms field.
     */
    private void setSymptoms(final List<SymptomObject> temp_arrSymptom, String symptoms) {

        // An empty stored string splits into one empty entry, which leaves every checkbox
        // unchecked.
        List<String> ar = Arrays.asList(symptoms.split(","));

        // Set bool array of that size
        final boolean[] is_checked = new boolean[temp_arrSymptom.size()];

        if (ar.size() > 0 && ar != null) {
            for (int i = 0; i < ar.size(); i++) {

                if (!ar.get(i).equals("")) {
                    // Mark every symptom whose id matches the stored value
                    for (int j = 0; j < temp_arrSymptom.size(); j++) {

                        // Stored symptom entries must be numeric ids because they are parsed with
                        // Integer.parseInt; each match is checked in the dialog's initial state.
                        if (temp_arrSymptom.get(j).getId() == Integer.parseInt(ar.get(i))) {
                            temp_arrSymptom.get(j).setSelected(true);
                            is_checked[j] = temp_arrSymptom.get(j).isSelected();
                        }
                    }
                }
            }
        }
        StringBuilder sb1 = new StringBuilder();

        // The label lists the symptom names in stored order, with ", " between names except after
        // the last stored index.
        for (int j = 0; j < ar.size(); j++) {
            if (!ar.get(j).equals("") &&
                    !new TableSymptoms(mContext).
                            getSymptomsName(ar.get(j)).equals("")) {
                sb1.append(
                        new TableSymptoms(mContext).
                                getSymptomsName(ar.get(j)));

                if (j + 1 != ar.size())
                    sb1.append(", ");
            }
        }

        TextView textView1 = (TextView) findViewById(R.id.tv_symptoms);
        textView1.setText(sb1);

        findViewById(R.id.openDialog)
                .setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("rawtypes")
                    @Override
                    public void onClick(View view) {

                        // Indices in both arrays follow temp_arrSymptom, so a checked position
                        // maps back to its symptom id.
                        CharSequence[] items = new CharSequence[temp_arrSymptom.size()];
                        final CharSequence[] dialogListItemId = new CharSequence[temp_arrSymptom.size()];

                        for (int i = 0; i < temp_arrSymptom.size(); i++) {
                            items[i] = temp_arrSymptom.get(i).getName();
                            dialogListItemId[i] = (String.valueOf(temp_arrSymptom.get(i).getId()));
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Select Item");
                        builder.setMultiChoiceItems(items, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1, boolean arg2) {

                            }
                        });

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInt, int whichButton) {
                                // OK rebuilds both the label and the comma-separated id list from
                                // the checked rows, and the id list becomes the symptoms value
                                // that submitData saves.
                                ListView lv = ((AlertDialog) dialogInt).getListView();

                                StringBuilder sb = new StringBuilder();
                                StringBuilder sb1 = new StringBuilder();

                                for (int i = 0; i < lv.getCount(); i++) {

                                    if (lv.isItemChecked(i)) {

                                        if (sb.length() > 0) {
                                            sb.append(",");
                                        }
                                        sb.append(lv.getItemAtPosition(i));

                                        if (sb1.length() > 0) {
                                            sb1.append(",");
                                        }
                                        sb1.append(dialogListItemId[i]);

                                        is_checked[i] = true;
                                    }
                                }

                                // Displays the selected items in a TextView.
                                if (sb.toString().trim().equals("")) {
                                    TextView textView1 = (TextView) findViewById(R.id.tv_symptoms);
                                    textView1.setText("Symptoms");
                                    sb.setLength(0);
                                    EditMotherActivity.this.symptoms = "";
                                } else {
                                    TextView textView1 = (TextView) findViewById(R.id.tv_symptoms);
                                    textView1.setText(sb);
                                    Log.i("itemName", String.valueOf(sb1));
                                    EditMotherActivity.this.symptoms = String.valueOf(sb1);
                                }

                            }
                        });

                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInt,
                                            int which) {

                                        for (int j = 0; j < is_checked.length; j++) {

                                            if (is_checked[j]) {
                                                is_checked[j] = true;
                                            } else {
                                                is_checked[j] = false;
                                            }
                                        }
                                    }
                                });

                        // Reset clears all checks and the label, and sets symptoms to empty rather
                        // than null, so the stored symptoms are not kept.
                        builder.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int j = 0; j < is_checked.length; j++) {
                                    is_checked[j] = false;

                                    is_checked[j] = false;
                                    TextView textView1 = (TextView) findViewById(R.id.tv_symptoms);
                                    textView1.setText("Symptoms");
                                }
                                EditMotherActivity.this.symptoms = "";
                            }
                        });

                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                    }
                });

    }

    private void onTakePictureClicked() {
        // The camera writes its full image to fileURI, and the result arrives in onActivityResult
        // under IMAGE_CAMERA_REQUESTCODE.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Here, the Uri which is passed by the EXTRA_OUTPUT is our file uri
        fileURI = storeFileAndGetUri();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        // Here we are invoking the camera with our intent and the requestcode
        startActivityForResult(cameraIntent, IMAGE_CAMERA_REQUESTCODE);
    }

    private void onGalleryPicked() {
        // The gallery accepts any image MIME type; its result arrives under
        // IMAGE_GALLERY_REQUESTCODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUESTCODE);
    }

    /**
     * Returns a new timestamped image file in the public pictures directory
     */
    private static File getOutputMediaFile() {

        // External sdcard location
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder is missing and cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Names the file IMG_ followed by a yyyyMMdd_HHmmss timestamp and .jpg, in a folder under
        // the public pictures directory.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * Prepares the location for the camera image and returns its Uri
     */
    private Uri storeFileAndGetUri() {

        // image name
        fileName = "Mansi_" + Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis() + ".jpg";

        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Mansi");
        // The file lives in a "Mansi" folder on external storage, named "Mansi_" plus a timestamp
        // and the current milliseconds; onActivityResult rebuilds the same path from fileName.
        File localMediaFile = new File(mediaStorageDir, fileName);

        Uri photoURI;

        // The folder must exist before the camera tries to write into it.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Before API 23 a plain file Uri is passed to the camera; from API 23 onward a
        // FileProvider content Uri with the authority "com.drarovo.mansi.provider" is used, and
        // that authority must match a provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            photoURI = Uri.fromFile(localMediaFile);
        else
            photoURI = FileProvider.getUriForFile(this, "com.drarovo.mansi.provider", localMediaFile);

        return photoURI;
    }

    /**
     * receiving activity result method will be called after closing the camera or the gallery
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Turns a camera or gallery result into a displayed bitmap and a Base64 JPEG string held
        // in imageString; submitData saves that string on the next submit.
        super.onActivityResult(requestCode, resultCode, data);

        // if the result is capturing Image
        if (requestCode == IMAGE_CAMERA_REQUESTCODE) {
            if (resultCode == RESULT_OK) {

                // Clears the shared static bitmap holder before the new photo is loaded.
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The file path is rebuilt from fileName because a FileProvider content Uri's path
                // is not a file system path.
                String path = Environment.getExternalStorageDirectory() + File.separator + "Mansi" + File.separator + fileName;

                // The bitmap returned by ImageHelper.compressImage is re-encoded as a quality-100
                // JPEG into bytes, and those bytes are what gets Base64-encoded.
                uploadImageBitmap = ImageHelper.compressImage(mContext, path);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);

                iv_mother.setImageBitmap(uploadImageBitmap);

                byte[] byteArray = bytes.toByteArray();

                if (byteArray != null && byteArray.equals("")) {
                    imageString = "";
                } else {
                    // The Base64.DEFAULT flag inserts line breaks, and initViews decodes the
                    // stored thumbnail with the same flag.
                    imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
            }
        } else if (requestCode == IMAGE_GALLERY_REQUESTCODE) {

            // These resets run even when the gallery was cancelled, so a cancelled pick clears
            // imageUri.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";

            if (resultCode == RESULT_OK) {

                // The gallery returns a content Uri, which RealPathUtil turns into a file path
                // using a method chosen by API level.
                Uri currImageURI = data.getData();

                String realPath;
                // SDK < API11
                if (Build.VERSION.SDK_INT < 11) {
                    realPath = RealPathUtil.getRealPathFromURI_BelowAPI11(this, currImageURI);
                }
                // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19) {
                    realPath = RealPathUtil.getRealPathFromURI_API11to18(this, currImageURI);
                }
                // SDK >= 19 (Android 4.4)
                else {
                    realPath = RealPathUtil.getRealPathFromURI_API19(this, currImageURI);
                }
                imageUri = realPath;

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                // The gallery image goes through the same compression and JPEG encoding as a
                // camera photo.
                uploadImageBitmap = ImageHelper.compressImage(this, realPath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);

                iv_mother.setImageBitmap(uploadImageBitmap);

                byte[] byteArray = bytes.toByteArray();

                // Replaces any earlier photo string; the new image is saved only when the record
                // is submitted.
                imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);

            }
        }
    }
}
