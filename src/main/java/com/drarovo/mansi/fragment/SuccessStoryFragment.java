/*
 * Shows the logged-in user's success stories as a list and switches the same screen to a form for
 * adding a new story or editing a tapped one. The list is fetched from the server on every resume,
 * parsed with Jackson and shown in reverse of the server's order. A tapped row comes back through
 * the OnClick callback, which fills the form and preselects the story's location. The location
 * spinners cascade from state down to village using local tables, and each selection stores an id
 * field that the add and edit requests read. Up to three photos come from the camera or the
 * gallery, are re-encoded as JPEG and held as Base64 strings until submit.
 */
package com.drarovo.mansi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.BlocksAdapter;
import com.drarovo.mansi.adapters.ClustersAdapter;
import com.drarovo.mansi.adapters.DistrictsAdapter;
import com.drarovo.mansi.adapters.PanchayatsAdapter;
import com.drarovo.mansi.adapters.StatesAdapter;
import com.drarovo.mansi.adapters.SuccessStoriesListAdapter;
import com.drarovo.mansi.adapters.VillagesAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.BlockObject;
import com.drarovo.mansi.objects.ClusterObject;
import com.drarovo.mansi.objects.DistrictObject;
import com.drarovo.mansi.objects.PanchayatObject;
import com.drarovo.mansi.objects.StatesObject;
import com.drarovo.mansi.objects.SuccessStoryListMainObject;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;
import com.drarovo.mansi.objects.TrainingListSingleObject;
import com.drarovo.mansi.objects.VillageObject;
import com.drarovo.mansi.objects.VisitListSingleObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.ui.ImageHelper;
import com.drarovo.mansi.ui.PassImageBitmap;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.RealPathUtil;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements OnClick so the list adapter can hand a tapped story back. Form state lives in fields
 * shared by click handlers, network callbacks and onActivityResult, so the fields describe one
 * form at a time, either a new story or the story being edited.
 */
public class SuccessStoryFragment extends Fragment implements OnClick{

    /**
     * Rebuilt in setAdapter each time a list load succeeds, so it always wraps the latest reversed
     * list.
     */
    private SuccessStoriesListAdapter mSuccessStoriesListAdapter;
    /**
     * Shown when the server returns at least one story and hidden in favour of tv_no_data
     * otherwise.
     */
    private RecyclerView rv_success_list;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_no_data;
    private Context mContext;
    /**
     * Set just before the list request and cleared in its success callback. A success that arrives
     * while it is false is ignored, so each request is handled at most once.
     */
    private boolean isSuccessListService = false;
    /**
     * Shared by add and edit. It is cleared only when the server answers status "1", so any other
     * answer leaves it set and leaves the form open.
     */
    private boolean isSuccessAddService = false;
    /**
     * Holds the list from the last successful load. It is reversed in place, so its order is the
     * order shown on screen.
     */
    private List<SuccessStoryListSingleObject> arrSuccessStoryListSingleObjects = new ArrayList<>();
    private SuccessStoryListMainObject successStoryListMainObject;
    private RelativeLayout rel_add_success;
    /**
     * Created once with the fragment and read only to seed the date picker's initial year, month
     * and day.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * Recreated on every tap of the birth date field, so each picker opens with the initial date
     * from newCalendar.
     */
    private DatePickerDialog DOBDatePickerDialog;

    /**
     * Shows the picked or loaded birth date in yyyy/MM/dd form, the same string kept in dob.
     */
    private TextView tv_birth_date;
    private LinearLayout lin_image;
    private EditText et_mother_name,et_husband_name,
            et_case_detail;
    private TextView tv_upload,tv_cancel,tv_submit;
    /**
     * Form container. It is visible only while lin_success_list is gone, and every handler that
     * shows one hides the other.
     */
    private NestedScrollView sv_body;
    /**
     * List container holding the add button, the list and the empty message. It is toggled against
     * sv_body.
     */
    private LinearLayout lin_success_list;

    private Spinner spinner_state,spinner_district,spinner_block,spinner_panchayat,
            spinner_cluster,spinner_volunteer,spinner_village;
    /**
     * Each spinner gets a new adapter whenever its parent level changes, so these fields always
     * refer to the adapter currently shown.
     */
    private StatesAdapter mStatesAdapter;
    private DistrictsAdapter mDistrictsAdapter;
    private BlocksAdapter mBlocksAdapter;
    private ClustersAdapter mClustersAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    private PanchayatsAdapter mPanchayatsAdapter;
    private VillagesAdapter mVillagesAdapter;

    /**
     * Ids of the current spinner selections as strings, written only by the spinner listeners and
     * sent as they are by add and edit. Each stays null until its spinner first reports a
     * selection.
     */
    private String state_id,district_id,block_id,panchayat_id,cluster_id,volunteer_id,village_id;

    // Tag of Dir and Filename
    private static final String IMAGE_DIRECTORY_NAME = "Mansi Images";
    private String imageUri = "";
    private String temp_image_uri = "";
    /**
     * Name of the last camera output file. storeFileAndGetUri sets it and onActivityResult uses it
     * to rebuild the photo's path, so only the most recent capture can be read back.
     */
    private String fileName;
    // Activity identifiers (used against returning activities request code)
    private static final int IMAGE1_CAMERA_REQUEST = 1886;
    /**
     * The six request codes are distinct, which lets onActivityResult tell which image slot a
     * result belongs to and whether it came from the camera or the gallery.
     */
    public static final int IMAGE1_GALLERY_REQUESTCODE = 1256;

    private static final int IMAGE2_CAMERA_REQUEST = 1887;
    public static final int IMAGE2_GALLERY_REQUESTCODE = 1257;

    private static final int IMAGE3_CAMERA_REQUEST = 1888;
    public static final int IMAGE3_GALLERY_REQUESTCODE = 1258;
    /**
     * Tapping a slot starts a camera or gallery pick for that slot. The slots are disabled in
     * onClick when an existing story already has that image.
     */
    private ImageView iv_one,iv_two,iv_three;
    /**
     * Base64 JPEG data for each slot. An empty string means no new image was picked in this form,
     * and that empty value is what the requests send.
     */
    private String imageString1 = "",imageString2 = "",imageString3 = "";
    /**
     * dob holds yyyy/MM/dd text, or null until a date is picked or a story is loaded. created_at
     * and updated_at use the yyyy/MM/dd HH:mm:ss pattern.
     */
    private String dob,created_at = "",updated_at = "";
    /**
     * Story bound to the form. A null id means a new story, and tv_submit uses that to choose
     * between addSuccessStory and editSuccessStory.
     */
    private SuccessStoryListSingleObject mSuccessStoryListSingleObject;
    /**
     * Built once in onCreateView and passed to every thumbnail load in onClick.
     */
    DisplayImageOptions options;
    ImageLoader mImageLoader;

    /**
     * Output location handed to the camera app. It is kept in a field because the result arrives
     * later in onActivityResult, and each new capture overwrites it.
     */
    private Uri fileURI = null;
    /**
     * Last decoded and resized image, replaced by each camera or gallery result before it is shown
     * and encoded.
     */
    private Bitmap uploadImageBitmap = null;

    /**
     * Attaches an empty argument bundle. The fragment reads no arguments and gets all of its data
     * from the server and local tables.
     */
    public static SuccessStoryFragment newInstance() {
        SuccessStoryFragment fragment = new SuccessStoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters here: initViews must find the views before onItemSelection attaches
        // listeners to the spinners. mContext is set after initViews because the handlers created
        // there only read it once the user acts.
        View view  = inflater.inflate(R.layout.fragment_success_stories, container, false);
        volleyTaskManager = new VolleyTaskManager(getActivity());
        initViews(view);
        mContext = getActivity();

        // Thumbnails show the placeholder while loading, are cached in memory and on disk, and are
        // drawn with corners rounded by a radius of 5.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.placeholder)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        // Configures the shared ImageLoader singleton with a weak-reference memory cache and the
        // options above as defaults. This runs every time the view is created.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);
        // Attaches the cascading spinner listeners. onClick later replaces them with versions that
        // also preselect a story's stored values.
        onItemSelection();
        return view;
    }


    /**
     * Sends the list, add and edit requests. It is created in onCreateView before anything here
     * can run.
     */
    private VolleyTaskManager volleyTaskManager;

    /**
     * Reloads the list each time the fragment resumes, which includes returning from the camera or
     * gallery app while the form is open. The reload does not change which container is visible.
     */
    @Override public void onResume() {
        super.onResume();
        getSuccessList();
    }

    /**
     * Requests the stories created by the logged-in user, parses the reply into
     * SuccessStoryListMainObject and hands it to setAdapter. Without connectivity it shows a
     * message and leaves the current list untouched.
     */
    private void getSuccessList(){
        if(Util.checkConnectivity(getActivity())){
            final HashMap<String ,String > map = new HashMap<>();
            // The user id from Prefs is the only filter, so the list shows only stories this user
            // created.
            map.put("created_by",new Prefs(getActivity()).getUserId());
            Log.v("getsuccessList", "" + map.toString());
            isSuccessListService = true;
            volleyTaskManager.doGetSuccessStoriesList(map, true, new ServerResponseCallback() {
                @Override public void onSuccess(JSONObject jsonObject) {
                    Log.v("Response: ", "" + jsonObject.toString());
                    if(isSuccessListService){
                        isSuccessListService = false;
                        // Unknown JSON properties are ignored, so extra fields added by the server
                        // do not make parsing fail.
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            successStoryListMainObject = mapper.readValue(jsonObject.toString(), SuccessStoryListMainObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse error the toast is shown and setAdapter is skipped, so
                            // the previous list stays on screen.
                            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        setAdapter(successStoryListMainObject);
                    }
                }
                @Override public void onError() {

                }
            });
        }else{
            // No request is made without connectivity. A dialog is shown instead.
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Chooses between the list and the empty message by the size of the parsed list. Each
     * non-empty result gets a fresh adapter instead of updating the old one.
     */
    private void setAdapter(SuccessStoryListMainObject successStoryListMainObject) {
        if (successStoryListMainObject.getDocumentSuccessStory().size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rv_success_list.setVisibility(View.VISIBLE);
            arrSuccessStoryListSingleObjects = successStoryListMainObject.getDocumentSuccessStory();
            // Reverses the parsed list in place. For example, a server order of A, B, C is shown
            // as C, B, A.
            Collections.reverse(arrSuccessStoryListSingleObjects);
            // Passes this fragment as the OnClick listener, so a tapped row ends up in onClick
            // below.
            mSuccessStoriesListAdapter = new SuccessStoriesListAdapter(getActivity(), arrSuccessStoryListSingleObjects,this);
            rv_success_list.setAdapter(mSuccessStoriesListAdapter);
        } else {
            // With zero stories only the message is visible. The old adapter stays attached but
            // hidden.
            tv_no_data.setVisibility(View.VISIBLE);
            rv_success_list.setVisibility(View.GONE);

        }
    }

    /**
     * Looks up every view, wires the image, cancel, add, date and submit handlers, and loads the
     * state spinner. It also seeds created_at and updated_at, and binds an empty story so that
     * submitting before anything is chosen adds a new story.
     */
    private void initViews(View view) {
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rv_success_list = (RecyclerView) view.findViewById(R.id.rv_success_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_success_list.setLayoutManager(mLayoutManager);
        rv_success_list.setItemAnimator(new DefaultItemAnimator());
        rel_add_success = (RelativeLayout)view.findViewById(R.id.rel_add_success);

        tv_birth_date = (TextView)view.findViewById(R.id.tv_birth_date);
        lin_image = (LinearLayout)view.findViewById(R.id.lin_image);

        et_mother_name = (EditText)view.findViewById(R.id.et_mother_name);
        et_husband_name = (EditText)view.findViewById(R.id.et_husband_name);
        et_case_detail = (EditText)view.findViewById(R.id.et_case_detail);

        tv_upload = (TextView)view.findViewById(R.id.tv_upload);
        iv_one = (ImageView)view.findViewById(R.id.iv_one);
        // The Camera/Gallery choice opens only if Utils reports every permission granted.
        // Otherwise permissions are requested and the user must tap again after granting.
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(Utils.isAllPermissionsGranted(getActivity())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select an action");
                    builder.setPositiveButton("Camera", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Launches the camera for slot one. The photo comes back in
                            // onActivityResult under IMAGE1_CAMERA_REQUEST.
                            onTakePicture1Clicked();
                        }
                    });

                    builder.setNegativeButton("Gallery", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the gallery for slot one. The pick comes back under
                            // IMAGE1_GALLERY_REQUESTCODE.
                            onGalleryPicked1();
                        }
                    });
                    builder.show();
                    builder.setCancelable(true);
                }else{
                    // No dialog opens on this tap, and the request result is handled by the
                    // hosting activity.
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });
        iv_two = (ImageView)view.findViewById(R.id.iv_two);
        // Same flow as slot one, but it fills iv_two and imageString2 through the second pair of
        // request codes.
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(Utils.isAllPermissionsGranted(getActivity())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select an action");
                    builder.setPositiveButton("Camera", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onTakePicture2Clicked();

                        }
                    });

                    builder.setNegativeButton("Gallery", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onGalleryPicked2();
                        }
                    });
                    builder.show();
                    builder.setCancelable(true);
                }else{
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });
        iv_three = (ImageView)view.findViewById(R.id.iv_three);
        // Same flow as slot one, but it fills iv_three and imageString3 through the third pair of
        // request codes.
        iv_three.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(Utils.isAllPermissionsGranted(getActivity())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select an action");
                    builder.setPositiveButton("Camera", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onTakePicture3Clicked();
                        }
                    });
                    builder.setNegativeButton("Gallery", new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onGalleryPicked3();
                        }
                    });
                    builder.show();
                    builder.setCancelable(true);
                }else{
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });

        sv_body = (NestedScrollView) view.findViewById(R.id.sv_body);
        lin_success_list = (LinearLayout) view.findViewById(R.id.lin_success_list);
        tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        // Returns to the list without clearing the fields or images. The add button clears them,
        // while opening a story through onClick clears only the images.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                lin_success_list.setVisibility(View.VISIBLE);
                sv_body.setVisibility(View.GONE);
            }
        });
        spinner_block = (Spinner) view.findViewById(R.id.spinner_block);
        spinner_village = (Spinner) view.findViewById(R.id.spinner_village);
        spinner_cluster = (Spinner) view.findViewById(R.id.spinner_cluster);
        spinner_panchayat = (Spinner) view.findViewById(R.id.spinner_panchayat);
        spinner_district = (Spinner) view.findViewById(R.id.spinner_district);
        spinner_volunteer = (Spinner) view.findViewById(R.id.spinner_volunteer);
        spinner_state = (Spinner)view.findViewById(R.id.spinner_state);
        spinner_district = (Spinner)view.findViewById(R.id.spinner_district);
        // States come from the local table. Once the spinner lays out, its first entry is selected
        // and the state listener from onItemSelection starts the cascade.
        List<StatesObject> arrStatesObjects = new TableStates(getActivity()).getStates();
        mStatesAdapter = new StatesAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,arrStatesObjects);
        spinner_state.setAdapter(mStatesAdapter);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Gives created_at and updated_at a value from the moment the view is created.
        // addSuccessStory overwrites both, while editSuccessStory sends created_at as it stands.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        created_at = df.format(c.getTime());
        updated_at = df.format(c.getTime());

        // Starts a new story: a fresh object with no id, so submit goes to addSuccessStory. The
        // form and image slots are cleared, dob and the image strings are reset, and the form
        // replaces the list.
        rel_add_success.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mSuccessStoryListSingleObject = new SuccessStoryListSingleObject();
                Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three}, et_mother_name, et_husband_name, et_case_detail, tv_birth_date);
                dob = null;
                // Without this reset, photos picked for an earlier story would be sent with the
                // new one.
                imageString1 = imageString2 = imageString3 = "";
                lin_success_list.setVisibility(View.GONE);
                sv_body.setVisibility(View.VISIBLE);
            }
        });
        tv_birth_date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener formats the picked date and stores it both in the visible field and
                // in dob, so the request uses the same string the user sees.
                DOBDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar date = Calendar.getInstance();
                        SimpleDateFormat inputPattern = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                        // monthOfYear is zero-based, as Calendar.set expects. The third month
                        // arrives as 2 and is formatted as 03.
                        date.set(year, monthOfYear, dayOfMonth);
                        tv_birth_date.setText(inputPattern.format(date.getTime()));
                        dob = inputPattern.format(date.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // Limits the picker to today or earlier, so a future birth date cannot be chosen.
                DOBDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                DOBDatePickerDialog.show();
            }
        });

        // A story without an id, so a submit before any add or edit tap goes to addSuccessStory.
        mSuccessStoryListSingleObject = new SuccessStoryListSingleObject();

        tv_submit = (TextView)view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // An existing id, set only by onClick from a server row, means the form edits that
                // story.
                if(mSuccessStoryListSingleObject.getId() != null){
                    editSuccessStory();
                }else{
                    addSuccessStory();
                }
            }
        });

    }

    /**
     * Builds the cascade state → district → block → panchayat → village. Block also feeds the
     * cluster and volunteer spinners. Each listener stores its id and gives the child spinners new
     * adapters, which then select their first entries and fire the next listeners in turn.
     */
    private void onItemSelection() {
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // If the new list is empty, getSelectedItem returns null. getId then throws,
                    // the catch below swallows it, and state_id keeps its previous value.
                    StatesObject statesObject = (StatesObject) parent.getSelectedItem();
                    state_id = String.valueOf(statesObject.getId());

                    // Districts are looked up by the state id string just stored.
                    List<DistrictObject> arrList = new TableDistricts(getActivity()).getDistricts(state_id);
                    mDistrictsAdapter = new DistrictsAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_district.setAdapter(mDistrictsAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Updates district_id and reloads the block spinner, whose first entry then drives the
        // rest of the cascade.
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    DistrictObject districtObject = (DistrictObject) parent.getSelectedItem();
                    district_id = String.valueOf(districtObject.getId());

                    List<BlockObject> arrList = new TableBlocks(getActivity()).getBlocks(district_id);
                    mBlocksAdapter = new BlocksAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_block.setAdapter(mBlocksAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // One block choice refreshes three child spinners: panchayat, cluster and volunteer. Each
        // of those then reports its own first entry.
        spinner_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    BlockObject blockObject = (BlockObject) parent.getSelectedItem();
                    block_id = String.valueOf(blockObject.getId());

                    List<PanchayatObject> arrList = new TablePanchayats(getActivity()).getPanchayats(block_id);
                    mPanchayatsAdapter = new PanchayatsAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_panchayat.setAdapter(mPanchayatsAdapter);

                    List<ClusterObject> arrClusters = new TableClusters(getActivity()).getClusters(block_id);
                    mClustersAdapter = new ClustersAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrClusters);
                    spinner_cluster.setAdapter(mClustersAdapter);

                    List<VolunteerObject> arrVolunteer = new TableVolunteer(getActivity()).getVolunteers(block_id);
                    mVolunteersAdapter = new VolunteersAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrVolunteer);
                    spinner_volunteer.setAdapter(mVolunteersAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Village has no children, so this listener only records village_id.
        spinner_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    VillageObject villagesObject = (VillageObject) parent.getSelectedItem();
                    village_id = String.valueOf(villagesObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Refreshes the village spinner for the chosen panchayat. The village listener then
        // records the first village's id.
        spinner_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    PanchayatObject panchayatObject = (PanchayatObject) parent.getSelectedItem();
                    panchayat_id = String.valueOf(panchayatObject.getId());

                    List<VillageObject> arrVillages = new TableVillages(getActivity()).getVillages(panchayat_id);
                    mVillagesAdapter = new VillagesAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrVillages);
                    spinner_village.setAdapter(mVillagesAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Cluster has no children, so this listener only records cluster_id.
        spinner_cluster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    ClusterObject clusterObject = (ClusterObject) parent.getSelectedItem();
                    cluster_id = String.valueOf(clusterObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Volunteer has no children, so this listener only records volunteer_id.
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    VolunteerObject volunteerObject= (VolunteerObject) parent.getSelectedItem();
                    volunteer_id = String.valueOf(volunteerObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Posts a new story built from the text fields, the ids from the spinner listeners and the
     * three image strings. On status "1" it clears the image strings, reloads the list and shows
     * it again.
     */
    private void addSuccessStory(){
        if(Util.checkConnectivity(getActivity())){
            // Both timestamps are set to the moment of submit, so a new story starts with equal
            // created and updated times.
            created_at = updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");
            final HashMap<String ,String > map = new HashMap<>();
            map.put("mother_name",et_mother_name.getText().toString());
            // The husband name field is sent under the father_name key.
            map.put("father_name",et_husband_name.getText().toString());
            // dob is null if no date was picked after the add button cleared the form, and the
            // null goes into the map.
            map.put("date_of_birth",dob);
            map.put("block",block_id);
            map.put("panchayat",panchayat_id);
            map.put("village",village_id);
            map.put("volunteer",volunteer_id);
            map.put("case_detail",et_case_detail.getText().toString());
            map.put("state",state_id);
            map.put("district",district_id);
            map.put("cluster",cluster_id);
            // Slots with no picked image send empty strings.
            map.put("image1",imageString1);
            map.put("image2",imageString2);
            map.put("image3",imageString3);
            map.put("created_at",created_at);
            map.put("updated_at",updated_at);
            map.put("created_by",new Prefs(getActivity()).getUserId());
            map.put("updated_by",new Prefs(getActivity()).getUserId());
            Log.v("getSuccessList", "" + map.toString());
            // Marks a request as pending, so the callback acts only while this flag is set.
            isSuccessAddService = true;
            volleyTaskManager.doAddSuccessStoriesDetail(map, true, new ServerResponseCallback() {
                @Override public void onSuccess(JSONObject jsonObject) {
                    Log.v("Response: ", "" + jsonObject.toString());
                    if(isSuccessAddService){
                        // Only status "1" closes the form. Any other status leaves the form open
                        // with its fields and images, and shows nothing to the user.
                        if(jsonObject.optString("status").equals("1")){
                            isSuccessAddService = false;
                            imageString1 = imageString2 = imageString3 = "";
                            getSuccessList();
                            lin_success_list.setVisibility(View.VISIBLE);
                            sv_body.setVisibility(View.GONE) ;
                        }

                    }
                }
                @Override public void onError() {

                }
            });
        }else{
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Sends the same fields as add, plus the story id. Image strings are sent only for slots
     * picked since the story was opened, and slots without a new pick send empty strings.
     */
    private void editSuccessStory(){
        if(Util.checkConnectivity(getActivity())){
            // Only updated_at is refreshed. created_at is sent as it was last set by initViews or
            // addSuccessStory.
            updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");
            final HashMap<String ,String > map = new HashMap<>();
            // Appending an empty string turns the id into text for the string map.
            map.put("id",mSuccessStoryListSingleObject.getId()+"");
            map.put("mother_name",et_mother_name.getText().toString());
            map.put("father_name",et_husband_name.getText().toString());
            map.put("date_of_birth",dob);
            map.put("block",block_id);
            map.put("panchayat",panchayat_id);
            map.put("village",village_id);
            map.put("volunteer",volunteer_id);
            map.put("case_detail",et_case_detail.getText().toString());
            map.put("state",state_id);
            map.put("district",district_id);
            map.put("cluster",cluster_id);
            map.put("created_at",created_at);
            map.put("updated_at",updated_at);
            map.put("created_by",new Prefs(getActivity()).getUserId());
            map.put("updated_by",new Prefs(getActivity()).getUserId());

            // The JSON is built before the image keys are added, so the logged copy leaves out the
            // large Base64 data.
            JSONObject jsonObject = new JSONObject(map);
            String jsonData = jsonObject.toString();
            Log.d("@@@ ", "Edit Success story==> " + jsonData);
            // The image strings are added after logging and are still part of the request map.
            map.put("image1",imageString1);
            map.put("image2",imageString2);
            map.put("image3",imageString3);
            isSuccessAddService = true;
            volleyTaskManager.doEditSuccessDetail(map, true, new ServerResponseCallback() {
                @Override public void onSuccess(JSONObject jsonObject) {
                    Log.v("Response: ", "" + jsonObject.toString());
                    if(isSuccessAddService){
                        // Same outcome handling as add: only status "1" clears the images, reloads
                        // the list and closes the form.
                        if(jsonObject.optString("status").equals("1")){
                            isSuccessAddService = false;
                            imageString1 = imageString2 = imageString3 = "";
                            getSuccessList();
                            lin_success_list.setVisibility(View.VISIBLE);
                            sv_body.setVisibility(View.GONE) ;
                        }

                    }
                }
                @Override public void onError() {

                }
            });
        }else{
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    // Take picture
    private void onTakePicture1Clicked() {
        // Asks a camera app to write the full-size photo to fileURI. The result carries no image
        // data, which is why onActivityResult reads the file back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Overwrites fileURI and fileName, so only the latest capture's file is remembered.
        fileURI = storeFileAndGetUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE1_CAMERA_REQUEST);
    }

    private void onTakePicture2Clicked() {
        // Same as slot one, but the result is routed by IMAGE2_CAMERA_REQUEST.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE2_CAMERA_REQUEST);
    }

    private void onTakePicture3Clicked() {
        // Same as slot one, but the result is routed by IMAGE3_CAMERA_REQUEST.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE3_CAMERA_REQUEST);
    }

    // Take picture from gallery
    private void onGalleryPicked1() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Show only images, no videos or anything else
        intent.setType("image/*");
        // The chosen item's URI returns in the result intent's data and is resolved to a file path
        // in onActivityResult.
        startActivityForResult(intent, IMAGE1_GALLERY_REQUESTCODE);
    }

    private void onGalleryPicked2() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Show only images, no videos or anything else
        intent.setType("image/*");
        // Result routed by IMAGE2_GALLERY_REQUESTCODE to slot two.
        startActivityForResult(intent, IMAGE2_GALLERY_REQUESTCODE);
    }

    private void onGalleryPicked3() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Show only images, no videos or anything else
        intent.setType("image/*");
        // Result routed by IMAGE3_GALLERY_REQUESTCODE to slot three.
        startActivityForResult(intent, IMAGE3_GALLERY_REQUESTCODE);
    }

    private static File getOutputMediaFile() {
        // Get SDCard Directory
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create storage directory if it does not exists
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Creates the directory if it is missing and returns a URI for a new file in it, saving the
     * name in fileName for onActivityResult. The file itself is written by the camera app.
     */
    private Uri storeFileAndGetUri(){
        Uri fileuri;
        // The name is "Mansi_", then the formatted time, then the epoch milliseconds, then ".jpg".
        // The millisecond part keeps two captures in the same second from sharing a name.
        fileName = "Mansi_"+Utils.getCurrentDateNTime("yyyyMMdd_HHmmss")+System.currentTimeMillis()+".jpg";
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + "Mansi");
        File file = new File(path, fileName);
        if (!path.exists())path.mkdirs();
        // Below API 23 a plain file URI is passed. From API 23 on, the file is shared as a content
        // URI from the app's FileProvider under the authority built below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fileuri = Uri.fromFile(file);
        } else{
            fileuri = FileProvider.getUriForFile(mContext,
                    "com.drarovo.mansi"+".provider",
                    file);
        }
        return fileuri;
    }
    /**
     * Routes each result by request code to its image slot. Each accepted image is resized by
     * ImageHelper, shown in its slot and stored as Base64 for the next submit. The chain splits
     * into two if statements, but the six codes are distinct, so at most one branch runs per
     * result.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the slot and its image string unchanged.
        if (requestCode == IMAGE1_CAMERA_REQUEST) {
            // Check request camera
            if (resultCode == Activity.RESULT_OK) {
                // Check result
                PassImageBitmap.imageBitmap = null;
                // fileURI can be a content URI, so this path is kept only in imageUri. The file is
                // read through the path rebuilt below instead.
                imageUri = fileURI.getPath();

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Rebuilds the same path storeFileAndGetUri used: the external storage root, the
                // Mansi directory and fileName.
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "Mansi" + File.separator + fileName;
                // ImageHelper decodes and shrinks the photo from the path, so the bytes sent are
                // the resized image and not the camera's original file.
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                // Re-encodes at JPEG quality 100. Size is controlled by the resize above, not by
                // this quality setting.
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Saves a copy of the resized bitmap under the same file name. The returned
                // location is kept only in temp_image_uri.
                temp_image_uri = Util.saveImage(uploadImageBitmap,fileName);
                iv_one.setImageBitmap(uploadImageBitmap);

                byte[] b = bytes.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, and that wrapped text is
                // what goes into the request map.
                imageString1 = Base64.encodeToString(b, Base64.DEFAULT);

            }
        }else if(requestCode == IMAGE2_CAMERA_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                // Check result
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                temp_image_uri = Util.saveImage(uploadImageBitmap,fileName);
                iv_two.setImageBitmap(uploadImageBitmap);

                byte[] b = bytes.toByteArray();
                imageString2 = Base64.encodeToString(b, Base64.DEFAULT);

            }
        }
        // Starts a second if chain, which handles slot three's camera result and all three gallery
        // results.
        if(requestCode == IMAGE3_CAMERA_REQUEST){
            // Check request camera
            if (resultCode == Activity.RESULT_OK) {
                // Check result
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                temp_image_uri = Util.saveImage(uploadImageBitmap,fileName);
                iv_three.setImageBitmap(uploadImageBitmap);

                byte[] b = bytes.toByteArray();
                imageString3 = Base64.encodeToString(b, Base64.DEFAULT);

            }
        }else if(requestCode == IMAGE1_GALLERY_REQUESTCODE){
            // Clear HQ picture
            PassImageBitmap.imageBitmap = null;
            // Set empty URI
            imageUri = "";
            // Check result
            if (resultCode == getActivity().RESULT_OK) {
                // Set image
                Uri selectedImageUri = data.getData();
                String selectedImagePath;
                // Resolves the picked URI to a file path with the RealPathUtil helper that matches
                // the SDK level: below 11, 11 to 18, or 19 and up.
                if (Build.VERSION.SDK_INT < 11)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(getActivity(), selectedImageUri);
                else if (Build.VERSION.SDK_INT < 19)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(getActivity(), selectedImageUri);
                else
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), selectedImageUri);
                imageUri = selectedImagePath;
                // Set new image to fragment
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Decodes and resizes from the resolved path, then follows the same encode, show
                // and Base64 steps as the camera branches.
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), selectedImagePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The gallery copy goes through saveImageFromGallery, which takes no file name,
                // unlike the camera branches.
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_one.setImageBitmap(uploadImageBitmap);
                byte[] b = bytes.toByteArray();
                imageString1 = Base64.encodeToString(b, Base64.DEFAULT);
            }
        }else if(requestCode == IMAGE2_GALLERY_REQUESTCODE){
            // Clear HQ picture
            PassImageBitmap.imageBitmap = null;
            // Set empty URI
            imageUri = "";
            // Check result
            if (resultCode == getActivity().RESULT_OK) {
                // Set image
                Uri selectedImageUri = data.getData();
                String selectedImagePath;
                if (Build.VERSION.SDK_INT < 11)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(getActivity(), selectedImageUri);
                else if (Build.VERSION.SDK_INT < 19)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(getActivity(), selectedImageUri);
                else
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), selectedImageUri);
                imageUri = selectedImagePath;
                // Set new image to fragment
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), selectedImagePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_two.setImageBitmap(uploadImageBitmap);
                byte[] b = bytes.toByteArray();
                imageString2 = Base64.encodeToString(b, Base64.DEFAULT);
            }
        }else if(requestCode == IMAGE3_GALLERY_REQUESTCODE){
            // Clear HQ picture
            PassImageBitmap.imageBitmap = null;
            // Set empty URI
            imageUri = "";
            // Check result
            if (resultCode == getActivity().RESULT_OK) {
                // Set image
                Uri selectedImageUri = data.getData();
                String selectedImagePath;
                if (Build.VERSION.SDK_INT < 11)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(getActivity(), selectedImageUri);
                else if (Build.VERSION.SDK_INT < 19)
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(getActivity(), selectedImageUri);
                else
                    selectedImagePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), selectedImageUri);
                imageUri = selectedImagePath;
                // Set new image to fragment
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), selectedImagePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_three.setImageBitmap(uploadImageBitmap);
                byte[] b = bytes.toByteArray();
                imageString3 = Base64.encodeToString(b, Base64.DEFAULT);
            }
        }
    }

    /**
     * Called by the list adapter with the tapped story, while the visit and training arguments are
     * unused. It binds the story to the form, so submit edits it, fills the text fields and dob,
     * then rebuilds the location spinners and loads existing thumbnails.
     */
    @Override
    public void onClick(VisitListSingleObject mVisitListSingleObject, TrainingListSingleObject mTrainingListSingleObject,
                        SuccessStoryListSingleObject mSuccessStoryListSingleObject) {
        lin_success_list.setVisibility(View.GONE);
        sv_body.setVisibility(View.VISIBLE);
        this.mSuccessStoryListSingleObject = mSuccessStoryListSingleObject;
        // Only the image views are cleared. The text fields are overwritten just below, and the
        // image strings keep any value left from earlier picks.
        Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three});
        et_mother_name.setText(mSuccessStoryListSingleObject.getMotherName());
        et_husband_name.setText(mSuccessStoryListSingleObject.getFatherName());
        et_case_detail.setText(mSuccessStoryListSingleObject.getCaseDetail());
        tv_birth_date.setText(mSuccessStoryListSingleObject.getDateOfBirth());
        dob = mSuccessStoryListSingleObject.getDateOfBirth();
        //state district block
        List<StatesObject> arrStatesObjects = new TableStates(getActivity()).getStates();
        mStatesAdapter = new StatesAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,arrStatesObjects);
        spinner_state.setAdapter(mStatesAdapter);

        // The stored state may be either a name or an id string, so both are compared. If several
        // entries match, the last one checked wins because later setSelection calls override
        // earlier ones.
        for(int i = 0 ; i < arrStatesObjects.size(); i++){
            if(arrStatesObjects.get(i).getName().equals(mSuccessStoryListSingleObject.getState())){
                spinner_state.setSelection(i);
            }
            if(String.valueOf(arrStatesObjects.get(i).getId()).equals(mSuccessStoryListSingleObject.getState())){
                spinner_state.setSelection(i);
            }
        }
        // Replaces the plain listener from onItemSelection. The selection made above is delivered
        // once the spinner lays out, so it reaches this listener, which then preselects the
        // story's district.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    StatesObject statesObject = (StatesObject) parent.getSelectedItem();
                    state_id = String.valueOf(statesObject.getId());

                    List<DistrictObject> arrList = new TableDistricts(getActivity()).getDistricts(state_id);
                    mDistrictsAdapter = new DistrictsAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_district.setAdapter(mDistrictsAdapter);
                    // Same name-or-id match as for states, applied to the new district list.
                    for(int i = 0;  i < arrList.size(); i++){
                        if(arrList.get(i).getName().equals(mSuccessStoryListSingleObject.getDistrict())){
                            spinner_district.setSelection(i);
                        }
                        if(String.valueOf(arrList.get(i).getId()).equals(mSuccessStoryListSingleObject.getDistrict())){
                            spinner_district.setSelection(i);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preselects the stored block after reloading blocks for the chosen district, which
        // continues the cascade downward.
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    DistrictObject districtObject = (DistrictObject) parent.getSelectedItem();
                    district_id = String.valueOf(districtObject.getId());

                    List<BlockObject> arrList = new TableBlocks(getActivity()).getBlocks(district_id);
                    mBlocksAdapter = new BlocksAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_block.setAdapter(mBlocksAdapter);
                    for(int i = 0 ; i < arrList.size();i++){
                        if(arrList.get(i).getName().equals(mSuccessStoryListSingleObject.getBlock())){
                            spinner_block.setSelection(i);
                        }
                        if(String.valueOf(arrList.get(i).getId()).equals(mSuccessStoryListSingleObject.getBlock())){
                            spinner_block.setSelection(i);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // One block selection reloads and preselects panchayat, cluster and volunteer from the
        // same block id. Each of those spinners then reports its own selection.
        spinner_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    BlockObject blockObject = (BlockObject) parent.getSelectedItem();
                    block_id = String.valueOf(blockObject.getId());

                    List<PanchayatObject> arrList = new TablePanchayats(getActivity()).getPanchayats(block_id);
                    mPanchayatsAdapter = new PanchayatsAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrList);
                    spinner_panchayat.setAdapter(mPanchayatsAdapter);
                    for(int i = 0 ; i < arrList.size();i++){
                        if(arrList.get(i).getName().equals(mSuccessStoryListSingleObject.getPanchayat())){
                            spinner_panchayat.setSelection(i);
                        }
                        if(String.valueOf(arrList.get(i).getId()).equals(mSuccessStoryListSingleObject.getPanchayat())){
                            spinner_panchayat.setSelection(i);
                        }
                    }

                    List<ClusterObject> arrClusters = new TableClusters(getActivity()).getClusters(block_id);
                    mClustersAdapter = new ClustersAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrClusters);
                    spinner_cluster.setAdapter(mClustersAdapter);
                    for(int i = 0 ; i < arrClusters.size();i++){
                        if(arrClusters.get(i).getName().equals(mSuccessStoryListSingleObject.getCluster())){
                            spinner_cluster.setSelection(i);
                        }
                        if(String.valueOf(arrClusters.get(i).getId()).equals(mSuccessStoryListSingleObject.getCluster())){
                            spinner_cluster.setSelection(i);
                        }
                    }

                    List<VolunteerObject> arrVolunteer = new TableVolunteer(getActivity()).getVolunteers(block_id);
                    mVolunteersAdapter = new VolunteersAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrVolunteer);
                    spinner_volunteer.setAdapter(mVolunteersAdapter);
                    for(int i = 0 ; i < arrVolunteer.size(); i++){
                        if(arrVolunteer.get(i).getName().equals(mSuccessStoryListSingleObject.getVolunteer())){
                            spinner_volunteer.setSelection(i);
                        }
                        if(String.valueOf(arrVolunteer.get(i).getId()).equals(mSuccessStoryListSingleObject.getVolunteer())){
                            spinner_volunteer.setSelection(i);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Village is the last level, so this listener only records village_id.
        spinner_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    VillageObject villagesObject = (VillageObject) parent.getSelectedItem();
                    village_id = String.valueOf(villagesObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Reloads villages for the chosen panchayat and preselects the story's stored village by
        // name or id.
        spinner_panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    PanchayatObject panchayatObject = (PanchayatObject) parent.getSelectedItem();
                    panchayat_id = String.valueOf(panchayatObject.getId());

                    List<VillageObject> arrVillages = new TableVillages(getActivity()).getVillages(panchayat_id);
                    mVillagesAdapter = new VillagesAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrVillages);
                    spinner_village.setAdapter(mVillagesAdapter);

                    for(int i = 0; i < arrVillages.size(); i++){
                        if(arrVillages.get(i).getName().equals(mSuccessStoryListSingleObject.getVillage())){
                            spinner_village.setSelection(i);
                        }
                        if(String.valueOf(arrVillages.get(i).getId()).equals(mSuccessStoryListSingleObject.getVillage())){
                            spinner_village.setSelection(i);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Cluster and volunteer have no children, so these listeners only record their ids.
        spinner_cluster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    ClusterObject clusterObject = (ClusterObject) parent.getSelectedItem();
                    cluster_id = String.valueOf(clusterObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    VolunteerObject volunteerObject= (VolunteerObject) parent.getSelectedItem();
                    volunteer_id = String.valueOf(volunteerObject.getId());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A non-empty thumbnail URL is loaded with the shared options, and the slot is disabled,
        // so an image the story already has cannot be replaced from this form. An empty URL shows
        // the placeholder and leaves the slot usable.
        if(!mSuccessStoryListSingleObject.getThumbImage1().equals("")){
            mImageLoader.displayImage(mSuccessStoryListSingleObject.getThumbImage1(), iv_one, options);
            iv_one.setEnabled(false);
        }else{
            iv_one.setImageResource(R.mipmap.placeholder);
        }
        // Same rule for the second thumbnail.
        if(!mSuccessStoryListSingleObject.getThumbImage2().equals("")){
            mImageLoader.displayImage(mSuccessStoryListSingleObject.getThumbImage2(), iv_two, options);
            iv_two.setEnabled(false);
        }else{
            iv_two.setImageResource(R.mipmap.placeholder);
        }
        // Same rule for the third thumbnail.
        if(!mSuccessStoryListSingleObject.getThumbImage3().equals("")){
            mImageLoader.displayImage(mSuccessStoryListSingleObject.getThumbImage3(), iv_three, options);
            iv_three.setEnabled(false);
        }else{
            iv_three.setImageResource(R.mipmap.placeholder);
        }


    }
}
