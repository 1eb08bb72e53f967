/*
 * Shows the current user's training records in a list and turns the same screen into a form for
 * adding a new record or editing one that was tapped. onResume fetches the list through
 * VolleyTaskManager. Jackson maps the JSON reply into TrainingListMainObject, and setAdapter shows
 * it in reverse order. The form has three image slots. Each slot opens a camera or gallery picker,
 * and onActivityResult compresses the picture, shows it and keeps it as a Base64 string until
 * submit. Submit chooses add or edit by whether mTrainingListSingleObject has an id. A reply
 * status of "1" clears the image strings, reloads the list and hides the form.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.TrainingListAdapter;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;
import com.drarovo.mansi.objects.TrainingListMainObject;
import com.drarovo.mansi.objects.TrainingListSingleObject;
import com.drarovo.mansi.objects.VisitListSingleObject;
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
 * Implements OnClick so that TrainingListAdapter, which receives this fragment, can report a
 * tapped row. Switching between list mode and form mode is done only by toggling the visibility of
 * lin_training_list and sv_body.
 */
public class TrainingFragment extends Fragment implements OnClick {

    /**
     * Guard flags, one per request type. Each is set to true just before its request, and the
     * matching callback acts only while its flag is still true. The list flag is cleared before
     * parsing. The add and edit flags are cleared only when the reply status is "1".
     */
    private boolean isTrainingListService = false;
    private boolean isTrainingAddService = false;
    private boolean isTrainingEditService = false;

    private LinearLayoutManager mLayoutManager;
    private VolleyTaskManager volleyTaskManager;

    private RecyclerView rv_training_list;
    private RelativeLayout rel_add_training;
    private NestedScrollView sv_body;

    private TextView tv_start_date, tv_end_date, tv_upload, tv_cancel;
    private TextView tv_no_data;

    private LinearLayout lin_training_list;
    private LinearLayout lin_image;

    private EditText et_training_name;
    private EditText et_trainees;
    private EditText et_venue;
    private EditText et_participant;
    private EditText et_guest_name;

    private TextView tv_submit;

    /**
     * Holds the most recently parsed list reply. It is replaced on each successful fetch and left
     * unchanged when parsing fails.
     */
    private TrainingListMainObject trainingListMainObject;

    /**
     * Rows handed to the adapter. setAdapter replaces this reference with the list taken from the
     * parsed reply.
     */
    private List<TrainingListSingleObject> arrTrainingListSingleObjects = new ArrayList<>();

    private TrainingListAdapter mTrainingListAdapter;

    private ImageView iv_one, iv_two, iv_three;
    /**
     * A single field shared by the start and end date pickers. Each tap on a date view builds a
     * new dialog and stores it here.
     */
    private DatePickerDialog TrainingDatePickerDialog;
    /**
     * Created once, together with the fragment instance. Both pickers therefore open on the date
     * this calendar holds, not on a date picked earlier.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * Path of the last picture taken. For the camera it is the path of the output Uri. For the
     * gallery it is the resolved file path, and it is reset to "" as soon as any gallery result
     * arrives.
     */
    private String imageUri = "";
    private String temp_image_uri = "";
    /**
     * Base64 JPEG text for image slots one to three, where "" means no new picture was chosen. Add
     * sends all three as they are. Edit sends only the non-empty ones.
     */
    private String imageString1 = "", imageString2 = "", imageString3 = "";

    /**
     * Dates chosen in the pickers, formatted yyyy/MM/dd. Only addTrainingDetail reads these
     * fields. The edit path reads the date text views instead.
     */
    private String start_date = "";
    private String end_date = "";

    /**
     * Set when the views are created, then overwritten with the current time at submit. Add sends
     * both values and edit sends only updated_at.
     */
    private String created_at = "";
    private String updated_at = "";

    ImageLoader mImageLoader;
    DisplayImageOptions options;
    /**
     * The record the form is working on. A fresh object from the add button or from initViews
     * leads to add. A row passed in through onClick carries an id and leads to edit.
     */
    TrainingListSingleObject mTrainingListSingleObject;

    /**
     * Six distinct request codes, so onActivityResult can tell which slot and which source (camera
     * or gallery) a result belongs to.
     */
    private static final int IMAGE1_CAMERA_REQUEST = 1886;
    public static final int IMAGE1_GALLERY_REQUESTCODE = 1256;
    private static final int IMAGE2_CAMERA_REQUEST = 1887;
    public static final int IMAGE2_GALLERY_REQUESTCODE = 1257;
    private static final int IMAGE3_CAMERA_REQUEST = 1888;
    public static final int IMAGE3_GALLERY_REQUESTCODE = 1258;

    /**
     * Folder name under the public Pictures directory, used only by getOutputMediaFile.
     */
    private final static String IMAGE_DIRECTORY_NAME = "Mansi Images";
    private Context mContext;
    /**
     * Set by storeFileAndGetUri before the camera starts and read again in onActivityResult to
     * find the photo. A camera launch and its result therefore rely on these values staying the
     * same in between.
     */
    private String fileName;
    private Uri fileURI = null;
    /**
     * The last compressed bitmap. It is shown in a slot and re-encoded for upload.
     */
    private Bitmap uploadImageBitmap = null;

    /**
     * Attaches an empty Bundle. The code here never reads any arguments.
     */
    public static TrainingFragment newInstance() {
        TrainingFragment fragment = new TrainingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then creates the network manager before initViews so that later
        // click handlers can send requests. mContext is assigned after initViews, and none of the
        // listeners wired there run until the user acts.
        View view = inflater.inflate(R.layout.fragment_training, container, false);
        volleyTaskManager = new VolleyTaskManager(getActivity());
        initViews(view);

        mContext = getActivity();

        // Display options: a placeholder stub while loading, memory and disk caching, and corners
        // rounded with a radius of 5.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.placeholder)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();
        // ImageLoader is a process-wide singleton, and init is called on it with this
        // configuration every time the view is created.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(configuration);
        return view;
    }

    /**
     * Fetches again on every resume, including a return from the camera or gallery activity. That
     * fetch rebuilds only the list behind the form and does not change the form's fields or its
     * visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTrainingList();
    }

    /**
     * Sends created_by set to the stored user id. When there is no connectivity, it only shows the
     * no-internet message and no request is made.
     */
    private void getTrainingList() {
        if (Util.checkConnectivity(getActivity())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("created_by", new Prefs(getActivity()).getUserId());
            Log.v("getVisitList", params.toString());
            isTrainingListService = true;
            volleyTaskManager.doGetTrainingList(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    Log.v("Response: ", json.toString());
                    // Acts on the reply only while the list flag is set. Clearing the flag first
                    // means a repeated delivery of the same callback is ignored.
                    if (isTrainingListService) {
                        isTrainingListService = false;
                        ObjectMapper mapper = new ObjectMapper();
                        // Turns off failure on unknown properties, so extra fields in the server
                        // JSON do not stop mapping into TrainingListMainObject.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            // On a parse failure the method shows a toast and returns, so the
                            // previously shown list and adapter stay as they were.
                            trainingListMainObject = mapper.readValue(json.toString(),
                                    TrainingListMainObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        setAdapter(trainingListMainObject);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    private void setAdapter(TrainingListMainObject trainingListMainObject) {

        // A non-empty list shows the RecyclerView and hides the no-data text. An empty list does
        // the opposite and leaves any old adapter attached but hidden.
        if (trainingListMainObject.getDocument_training().size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rv_training_list.setVisibility(View.VISIBLE);

            // The reference is shared with trainingListMainObject, so the in-place reverse below
            // also changes that object's list. For example, a server order of A, B, C is shown as
            // C, B, A.
            arrTrainingListSingleObjects = trainingListMainObject.getDocument_training();

            // reverse the list order before showing it
            Collections.reverse(arrTrainingListSingleObjects);

            // A new adapter is built on every fetch instead of updating the old one. The fragment
            // is passed in as the row-click listener.
            mTrainingListAdapter = new TrainingListAdapter(getActivity(),
                    arrTrainingListSingleObjects, TrainingFragment.this);
            rv_training_list.setAdapter(mTrainingListAdapter);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_training_list.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        rv_training_list = (RecyclerView) rootView.findViewById(R.id.rv_training_list);
        // A LinearLayoutManager with default settings lays out the rows in a vertical list.
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_training_list.setLayoutManager(mLayoutManager);
        rv_training_list.setItemAnimator(new DefaultItemAnimator());

        rel_add_training = (RelativeLayout) rootView.findViewById(R.id.rel_add_training);

        tv_start_date = (TextView) rootView.findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) rootView.findViewById(R.id.tv_end_date);
        tv_upload = (TextView) rootView.findViewById(R.id.tv_upload);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);

        // Cancel returns to the list without clearing the form. The add button clears the form
        // later, and a row tap overwrites it.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_training_list.setVisibility(View.VISIBLE);
                sv_body.setVisibility(View.GONE);
            }
        });

        tv_no_data = (TextView) rootView.findViewById(R.id.tv_no_data);

        et_training_name = (EditText) rootView.findViewById(R.id.et_training_name);
        et_trainees = (EditText) rootView.findViewById(R.id.et_trainees);
        et_participant = (EditText) rootView.findViewById(R.id.et_participant);
        et_venue = (EditText) rootView.findViewById(R.id.et_venue);
        et_guest_name = (EditText) rootView.findViewById(R.id.et_guest_name);

        lin_training_list = (LinearLayout) rootView.findViewById(R.id.lin_training_list);
        lin_image = (LinearLayout) rootView.findViewById(R.id.lin_image);

        iv_one = (ImageView) rootView.findViewById(R.id.iv_one);
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permissions are missing, the code requests them and shows no dialog. The
                // user must tap the slot again after granting.
                if (Utils.isAllPermissionsGranted(getActivity())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please select an action")
                            .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onTakePicture1Clicked();
                                }
                            })
                            .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onGalleryPicked1();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                    alertDialogBuilder.setCancelable(true);
                } else {
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });

        iv_two = (ImageView) rootView.findViewById(R.id.iv_two);
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as slot one, but the choice leads to the slot-two camera or gallery
                // request codes.
                if (Utils.isAllPermissionsGranted(getActivity())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please select an action")
                            .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onTakePicture2Clicked();
                                }
                            })
                            .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onGalleryPicked2();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                    alertDialogBuilder.setCancelable(true);
                } else {
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });

        iv_three = (ImageView) rootView.findViewById(R.id.iv_three);
        iv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as slot one, but for slot three. A chosen picture ends up in iv_three
                // and imageString3.
                if (Utils.isAllPermissionsGranted(getActivity())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please select an action")
                            .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onTakePicture3Clicked();
                                }
                            })
                            .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    onGalleryPicked3();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                    alertDialogBuilder.setCancelable(true);
                } else {
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });

        sv_body = (NestedScrollView) rootView.findViewById(R.id.sv_body);

        Calendar mCal = Calendar.getInstance();

        System.out.println("Current time => " + mCal.getTime());
        // This format uses the default locale, while the pickers format with Locale.US. The values
        // are replaced with the time at submit anyway.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formattedDate = df.format(mCal.getTime());

        created_at = formattedDate;
        updated_at = formattedDate;

        rel_add_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new object makes the submit handler take the add path, because that path is
                // chosen whenever getId() is null.
                mTrainingListSingleObject = new TrainingListSingleObject();
                // Resets the three image slots and all form fields. The next line then clears the
                // matching field state, so leftovers from an earlier edit are not sent.
                Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three}, et_training_name, et_trainees, et_participant,
                        et_guest_name, et_venue, tv_start_date, tv_end_date);
                start_date = end_date = imageString1 = imageString2 = imageString3 = "";
                lin_training_list.setVisibility(View.GONE);
                sv_body.setVisibility(View.VISIBLE);
            }
        });

        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on newCalendar's date. The chosen year, zero-based month and
                // day are applied to a new Calendar, then formatted as yyyy/MM/dd.
                TrainingDatePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy/MM/dd", Locale.US);
                                newDate.set(year, monthOfYear, dayOfMonth);
                                // The text view and start_date receive the same string. For
                                // example, monthOfYear 0 and dayOfMonth 5 produce "01" and "05"
                                // after the year.
                                tv_start_date.setText(sdf.format(newDate.getTime()));
                                start_date = sdf.format(newDate.getTime());
                            }
                        }, newCalendar.get(Calendar.YEAR), newCalendar
                        .get(Calendar.MONTH), newCalendar
                        .get(Calendar.DAY_OF_MONTH));
                TrainingDatePickerDialog.show();
            }
        });

        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker, but it fills tv_end_date and end_date. The two dates
                // are set independently of each other.
                TrainingDatePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy/MM/dd", Locale.US);
                                newDate.set(year, monthOfYear, dayOfMonth);
                                tv_end_date.setText(sdf.format(newDate.getTime()));
                                end_date = sdf.format(newDate.getTime());
                            }
                        }, newCalendar.get(Calendar.YEAR), newCalendar
                        .get(Calendar.MONTH), newCalendar
                        .get(Calendar.DAY_OF_MONTH));
                TrainingDatePickerDialog.show();
            }
        });

        // Gives the submit button a record with no id before any row is tapped or the add button
        // is pressed, so the default action is add.
        mTrainingListSingleObject = new TrainingListSingleObject();
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null id means a list row loaded the form, so the record is updated.
                // Otherwise a new record is created.
                if (mTrainingListSingleObject.getId() != null) {
                    editTrainingDetail();
                } else {
                    addTrainingDetail();
                }
            }
        });
    }

    private void addTrainingDetail() {
        if (Util.checkConnectivity(getActivity())) {
            // Both timestamps take the current time in yyyy/MM/dd HH:mm:ss at submit, replacing
            // the value set in initViews.
            created_at = updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");
            HashMap<String, String> params = new HashMap<>();
            params.put("name", et_training_name.getText().toString());
            params.put("trainees", et_trainees.getText().toString());
            // Uses the picker fields, not the text views. A date that was never picked is sent as
            // "".
            params.put("start_date", start_date);
            params.put("end_date", end_date);
            params.put("venue", et_venue.getText().toString());
            params.put("no_of_partcipants", et_participant.getText().toString());
            params.put("guest_visited", et_guest_name.getText().toString());
            // All three images are sent, even empty ones, as "".
            params.put("image1", imageString1);
            params.put("image2", imageString2);
            params.put("image3", imageString3);
            params.put("created_at", created_at);
            params.put("updated_at", updated_at);
            // Prefs is read twice, so both created_by and updated_by get the current user id.
            params.put("created_by", new Prefs(getActivity()).getUserId());
            params.put("updated_by", new Prefs(getActivity()).getUserId());

            Log.v("getTrainingList", params.toString());
            isTrainingAddService = true;
            volleyTaskManager.doAddTrainingDetail(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    Log.v("Response: ", json.toString());
                    if (isTrainingAddService) {
                        // optString returns "" when status is missing, so only an explicit "1"
                        // counts as success. Any other reply leaves the form open, keeps the flag
                        // set and shows nothing.
                        if (json.optString("status").equals("1")) {
                            isTrainingAddService = false;
                            // Clears the images so they are not sent again on the next submit.
                            // Then the list is reloaded and the screen returns to list mode.
                            imageString1 = imageString2 = imageString3 = "";
                            getTrainingList();
                            lin_training_list.setVisibility(View.VISIBLE);
                            sv_body.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    private void editTrainingDetail() {
        if (Util.checkConnectivity(getActivity())) {
            // Only updated_at is refreshed. The edit request carries no created_at, created_by or
            // updated_by.
            updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");
            HashMap<String, String> params = new HashMap<>();
            // String.valueOf turns the id into its text form for the request map.
            params.put("id", String.valueOf(mTrainingListSingleObject.getId()));
            params.put("name", et_training_name.getText().toString());
            params.put("trainees", et_trainees.getText().toString());
            // Dates come from the text views. These hold either the server value loaded in onClick
            // or a date picked afterwards.
            params.put("start_date", tv_start_date.getText().toString());
            params.put("end_date", tv_end_date.getText().toString());
            params.put("venue", et_venue.getText().toString());
            params.put("no_of_partcipants", et_participant.getText().toString());
            params.put("guest_visited", et_guest_name.getText().toString());
            // A slot with no new picture is left out of the request entirely instead of being sent
            // as "".
            if (!imageString1.equals("")) {
                params.put("image1", imageString1);
            }
            if (!imageString2.equals("")) {
                params.put("image2", imageString2);
            }
            if (!imageString3.equals("")) {
                params.put("image3", imageString3);
            }
            params.put("updated_at", updated_at);

            isTrainingEditService = true;
            volleyTaskManager.doEditTrainingDetail(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    Log.v("Response: ", json.toString());
                    if (isTrainingEditService) {
                        // Same success handling as add: a status of "1" clears the images, reloads
                        // the list and shows it. Any other status leaves the form as it is.
                        if (json.optString("status").equals("1")) {
                            isTrainingEditService = false;
                            imageString1 = imageString2 = imageString3 = "";
                            getTrainingList();
                            lin_training_list.setVisibility(View.VISIBLE);
                            sv_body.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Creates the output file Uri, stores it in fileURI and passes it as EXTRA_OUTPUT, so the
     * camera writes the full image there. The result handler reads that file, not the returned
     * intent.
     */
    private void onTakePicture1Clicked() {
        // intent for camera
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // get a uri for the image file
        fileURI = storeFileAndGetUri();
        // set the output uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        // start the image capture Intent
        startActivityForResult(intent, IMAGE1_CAMERA_REQUEST);
    }

    /**
     * Same as the slot-one camera launch, with the slot-two request code.
     */
    private void onTakePicture2Clicked() {
        // intent for camera
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // get a uri for the image file
        fileURI = storeFileAndGetUri();
        // set the output uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        // start the image capture Intent
        startActivityForResult(intent, IMAGE2_CAMERA_REQUEST);
    }

    /**
     * Same as the slot-one camera launch, with the slot-three request code.
     */
    private void onTakePicture3Clicked() {
        // intent for camera
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // get a uri for the image file
        fileURI = storeFileAndGetUri();
        // set the output uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
        // start the image capture Intent
        startActivityForResult(intent, IMAGE3_CAMERA_REQUEST);
    }

    private void onGalleryPicked1() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE1_GALLERY_REQUESTCODE);
    }

    /**
     * Same as the slot-one gallery request, with the slot-two request code.
     */
    private void onGalleryPicked2() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE2_GALLERY_REQUESTCODE);
    }

    /**
     * Same as the slot-one gallery request, with the slot-three request code.
     */
    private void onGalleryPicked3() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE3_GALLERY_REQUESTCODE);
    }

    /**
     * Creates a timestamped image file in the public pictures directory
     */
    private static File getOutputMediaFile() {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder is missing and cannot be created, so callers must check
            // for null.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only a path is built here. The name is IMG_ plus a second-resolution timestamp plus
        // .jpg, and no file is created on disk.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /*
     * Creates the image directory and returns the Uri for a new image file
     */
    private Uri storeFileAndGetUri() {
        Uri uri = null;
        // The name joins a second-resolution timestamp with the epoch milliseconds, so two shots
        // within the same second still get different names.
        fileName = "Mansi_"+ Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Mansi");
        File myFile = new File(file, fileName);

        if (!file.exists()) {
            // The result of mkdirs is not checked. If it fails, the camera has no folder to write
            // into.
            file.mkdirs();
        }

        // Below Android M the Uri is a plain file Uri. From M on it is a content Uri from
        // FileProvider, whose authority string must match the provider the app declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            uri = Uri.fromFile(myFile);
        }else {
            uri = FileProvider.getUriForFile(mContext, "com.drarovo.mansi.provider", myFile);
        }

        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branches ignore the result intent. They rebuild the file path from fileName,
        // because with a FileProvider Uri, getPath returns a provider path and not the real file
        // location.
        if (requestCode == IMAGE1_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                String filename = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filename);
                // Quality 100 re-encodes the already compressed bitmap into bao. Those bytes
                // become the Base64 upload string, while the bitmap itself is shown in the slot.
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);
                iv_one.setImageBitmap(uploadImageBitmap);
                // Base64.DEFAULT inserts line breaks into the output. The string is stored as is
                // and sent later as a request parameter.
                imageString1 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE2_CAMERA_REQUEST) {
            // Same steps as the slot-one camera branch, but the result goes into iv_two and
            // imageString2.
            if (resultCode == Activity.RESULT_OK) {
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                String filename = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filename);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);
                iv_two.setImageBitmap(uploadImageBitmap);
                imageString2 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        }

        // This starts a new if chain. The request codes are distinct, so at most one branch in the
        // whole method runs. A cancelled camera result changes nothing, and any earlier picture in
        // that slot is kept.
        if (requestCode == IMAGE3_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                String filename = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filename);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);
                iv_three.setImageBitmap(uploadImageBitmap);
                imageString3 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE1_GALLERY_REQUESTCODE) {
            // The gallery branches clear imageUri before checking the result code. A cancelled
            // pick therefore clears the path but keeps the slot's earlier image string.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String filename = "";
                // The Uri is resolved to a file path with a helper chosen by SDK level: below 11,
                // 11 to 18, or 19 and above. For example, SDK 23 uses the API19 helper.
                if (Build.VERSION.SDK_INT < 11)
                    filename = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);
                else if (Build.VERSION.SDK_INT < 19)
                    filename = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);
                else
                    filename = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                imageUri = filename;
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The resolved path is compressed by ImageHelper. It is then re-encoded, copied by
                // saveImageFromGallery, shown, and stored as Base64 in the same way as a camera
                // result.
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), filename);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_one.setImageBitmap(uploadImageBitmap);
                imageString1 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE2_GALLERY_REQUESTCODE) {
            // Same as the slot-one gallery branch, but it fills iv_two and imageString2.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String filename = "";
                if (Build.VERSION.SDK_INT < 11)
                    filename = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);
                else if (Build.VERSION.SDK_INT < 19)
                    filename = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);
                else
                    filename = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                imageUri = filename;
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), filename);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_two.setImageBitmap(uploadImageBitmap);
                imageString2 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE3_GALLERY_REQUESTCODE) {
            // Same as the slot-one gallery branch, but it fills iv_three and imageString3.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String filename = "";
                if (Build.VERSION.SDK_INT < 11)
                    filename = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);
                else if (Build.VERSION.SDK_INT < 19)
                    filename = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);
                else
                    filename = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                imageUri = filename;
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), filename);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
                iv_three.setImageBitmap(uploadImageBitmap);
                imageString3 = Base64.encodeToString(bao.toByteArray(),
                        Base64.DEFAULT);
            }
        }
    }

    /**
     * Called by the adapter when a row is tapped. Only trainingObject is used here. The form is
     * shown and filled with that row for editing.
     */
    @Override
    public void onClick(VisitListSingleObject object, TrainingListSingleObject trainingObject,
                        SuccessStoryListSingleObject storyObject) {
        lin_training_list.setVisibility(View.GONE);
        sv_body.setVisibility(View.VISIBLE);

        // Storing the tapped row gives the form a record with an id, which sends the next submit
        // down the edit path.
        mTrainingListSingleObject = trainingObject;
        // Only the image slots are cleared here. The text fields are overwritten just below.
        Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three});

        et_training_name.setText(trainingObject.getName());
        et_trainees.setText(trainingObject.getTrainees());
        // String.valueOf turns the participant count into text for the field.
        et_participant.setText(String.valueOf(trainingObject.getNoOfPartcipants()));
        et_guest_name.setText(trainingObject.getGuestVisited());
        et_venue.setText(trainingObject.getVenue());

        tv_start_date.setText(trainingObject.getStartDate());
        tv_end_date.setText(trainingObject.getEndDate());

        // A non-empty thumbnail URL is loaded asynchronously and the slot is disabled, so the
        // existing picture cannot be replaced from this form. An empty URL shows the placeholder
        // and leaves the slot's enabled state unchanged.
        if (!trainingObject.getThumbImage1().equals("")) {
            mImageLoader.displayImage(trainingObject.getThumbImage1(), iv_one, options);
            iv_one.setEnabled(false);
        } else {
            iv_one.setImageResource(R.mipmap.placeholder);
        }
        // Same rule for slot two: a stored thumbnail is shown and locks the slot, and an empty one
        // shows the placeholder.
        if (!trainingObject.getThumbImage2().equals("")) {
            mImageLoader.displayImage(trainingObject.getThumbImage2(), iv_two, options);
            iv_two.setEnabled(false);
        } else {
            iv_two.setImageResource(R.mipmap.placeholder);
        }
        // Same rule for slot three: the stored thumbnail is loaded and the slot disabled, or the
        // placeholder is shown.
        if (!trainingObject.getThumbImage3().equals("")) {
            mImageLoader.displayImage(trainingObject.getThumbImage3(), iv_three, options);
            iv_three.setEnabled(false);
        } else {
            iv_three.setImageResource(R.mipmap.placeholder);
        }
    }
}
