/*
 * Lists the current user's site visits and provides a form to add a visit or edit one tapped in
 * the list. Each resume fetches the list through VolleyTaskManager, parses it with Jackson into
 * VisitListMainObject, reverses it and binds it to VisitListAdapter, which reports row taps back
 * through onClick. The form holds text fields, a date picker and three image slots; a camera or
 * gallery result for a slot is compressed, shown and kept as a Base64 string for upload. Submit
 * sends an edit when the held VisitListSingleObject has an id and an add otherwise. After a
 * request with status "1", the image strings are reset, the list is fetched again and the list
 * view replaces the form.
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
import com.drarovo.mansi.adapters.VisitListAdapter;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;
import com.drarovo.mansi.objects.TrainingListSingleObject;
import com.drarovo.mansi.objects.VisitListMainObject;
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
 * Implements OnClick so VisitListAdapter can hand a tapped row back; of the three objects that
 * callback receives, only the visit is read here.
 */
public class VisitFragment extends Fragment implements OnClick {

    /**
     * Assigned in onCreateView after initViews; the listeners wired there read it only when fired,
     * by which time it is set.
     */
    private Context mContext;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView rv_visit_list;
    private RelativeLayout rel_add_visit;
    private LinearLayout lin_visit_list,lin_visitor_form, lin_image;
    private VisitListAdapter mVisitListAdapter;

    /**
     * Each flag is set just before its request and cleared in the matching success callback, so a
     * given response is processed once; a further onSuccess while the flag is false is ignored.
     */
    private boolean isVisitListService = false;
    private boolean isVisitAddService = false;
    private boolean isVisitEditService = false;
    private VolleyTaskManager volleyTaskManager;
    private VisitListMainObject visitListMainObject;
    /**
     * Holds the list exactly as bound to the adapter, already reversed by setAdapter.
     */
    private List<VisitListSingleObject> arrVisitListSingleObject = new ArrayList<>();
    private TextView tv_no_data, tv_visit_date,tv_cancel,tv_submit,tv_upload;
    private EditText et_visit_place, et_visit_purpose, et_visitor_name, et_visitor_feedback;
    /**
     * The record the form is bound to: a fresh object for a new visit, or the tapped row when
     * editing; submit routes on whether its getId() is null.
     */
    private VisitListSingleObject mVisitListSingleObject;
    private NestedScrollView sv_body;
    private DatePickerDialog VisitDatePickerDialog;
    /**
     * Created once with the fragment, so the date picker always opens on this day rather than on
     * the last date picked.
     */
    Calendar newCalendar= Calendar.getInstance();
    /**
     * visit_date is the text the picker writes; add and edit requests read the date back from
     * tv_visit_date instead.
     */
    private String visit_date = "",created_at = "",updated_at = "";

    private String imageUri = "";
    private String temp_image_uri = "";
    /**
     * Base64 JPEG data for slots one to three; an empty string means no new image was chosen for
     * that slot since the form was last reset.
     */
    private String imageString1 = "", imageString2 = "", imageString3 = "";
    /**
     * Shared by all three slots, so only one camera capture can be in flight at a time;
     * onActivityResult reads it back for whichever slot returns.
     */
    private Uri fileURI = null;
    private static final String IMAGE_DIRECTORY_NAME = "Mansi Images";
    /**
     * Set by storeFileAndGetUri and read again in onActivityResult to rebuild the path the camera
     * wrote to, so it must not change between launch and result.
     */
    private String fileName;
    private Bitmap uploadImageBitmap = null;
    private ImageView iv_one,iv_two,iv_three;
    /**
     * Each slot has its own camera and gallery request code so onActivityResult can tell which
     * ImageView and image string to fill.
     */
    public static final int IMAGE1_CAMERA_REQUEST = 1886, IMAGE1_GALLERY_REQUESTCODE = 1256;
    public static final int IMAGE2_CAMERA_REQUEST = 1887, IMAGE2_GALLERY_REQUESTCODE = 1257;
    public static final int IMAGE3_CAMERA_REQUEST = 1888, IMAGE3_GALLERY_REQUESTCODE = 1258;

    /**
     * Built in onCreateView and reused by onClick when showing existing thumbnails.
     */
    DisplayImageOptions options;
    ImageLoader mImageLoader;

    /**
     * Supplies an empty arguments bundle; nothing in this class reads any argument.
     */
    public static VisitFragment newInstance() {
        VisitFragment mVisitFragment = new VisitFragment();
        Bundle bundle = new Bundle();
        mVisitFragment.setArguments(bundle);
        return mVisitFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit, container, false);

        // One manager per view creation; every list, add and edit request in this class goes
        // through it.
        volleyTaskManager = new VolleyTaskManager(getActivity());

        initViews(view);

        mContext = getActivity();

        // Shows the placeholder while loading, caches in memory and on disk, and rounds corners
        // with a 5 pixel radius.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.placeholder)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        // Configures the shared ImageLoader singleton with a weak-reference memory cache and the
        // options above as defaults.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();

        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);

        return view;
    }

    /**
     * Fetches the list on every resume, including the return from the camera or gallery;
     * setAdapter only toggles the list and the empty label, so an open form stays visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        getVisitList();
    }

    /**
     * Requests the visits created by the stored user id; without connectivity only an OK message
     * is shown and no request is made.
     */
    private void getVisitList() {
        if (Util.checkConnectivity(getActivity())) {

            HashMap<String, String> params = new HashMap<>();

            params.put("created_by", new Prefs(getActivity()).getUserId());

            Log.v("getVisitList", params.toString());

            isVisitListService = true;

            volleyTaskManager.doGetVisitList(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.v("Response: ", result.toString());

                    // The flag guard means a repeated success callback for the same request does
                    // nothing after the first.
                    if (isVisitListService) {
                        isVisitListService = false;

                        ObjectMapper mapper = new ObjectMapper();
                        // Lets the response carry fields VisitListMainObject does not map without
                        // failing the parse.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                        // On a parse failure a toast is shown and the method returns, so the
                        // adapter keeps whatever list it showed before.
                        try {
                            visitListMainObject = mapper.readValue(result.toString(), VisitListMainObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                            return;
                        }

                        setAdapter(visitListMainObject);
                    }
                }

                // A failed request leaves isVisitListService true and changes nothing on screen.
                @Override
                public void onError() {

                }
            });
        } else {
            Util.showMessageWithOk(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * An empty list shows the no-data label and hides the RecyclerView; a non-empty one does the
     * reverse and binds a new adapter.
     */
    private void setAdapter(VisitListMainObject visitListMainObject) {

        if (visitListMainObject.getDocumentVisit().size() > 0) {

            tv_no_data.setVisibility(View.GONE);
            rv_visit_list.setVisibility(View.VISIBLE);

            arrVisitListSingleObject = visitListMainObject.getDocumentVisit();
            // Reverses the response order in place, so a response of A, B, C is shown as C, B, A.
            Collections.reverse(arrVisitListSingleObject);

            // Passes this fragment as the OnClick listener so a tapped row opens the edit form
            // through onClick.
            mVisitListAdapter = new VisitListAdapter(getActivity(), arrVisitListSingleObject, this);
            rv_visit_list.setAdapter(mVisitListAdapter);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_visit_list.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view, wires the three image slots, the add, cancel, date and submit buttons, and
     * seeds the form's record and timestamps.
     */
    private void initViews(View v) {
        tv_no_data = (TextView) v.findViewById(R.id.tv_no_data);
        rv_visit_list = (RecyclerView) v.findViewById(R.id.rv_visit_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_visit_list.setLayoutManager(mLayoutManager);
        rv_visit_list.setItemAnimator(new DefaultItemAnimator());
        rel_add_visit = (RelativeLayout) v.findViewById(R.id.rel_add_visit);
        lin_visit_list = (LinearLayout) v.findViewById(R.id.lin_visit_list);
        lin_visitor_form = (LinearLayout) v.findViewById(R.id.lin_visitor_form);
        lin_image = (LinearLayout) v.findViewById(R.id.lin_image);
        et_visit_place = (EditText) v.findViewById(R.id.et_visit_place);
        et_visit_purpose = (EditText) v.findViewById(R.id.et_visit_purpose);
        et_visitor_name = (EditText) v.findViewById(R.id.et_visitor_name);
        et_visitor_feedback = (EditText) v.findViewById(R.id.et_visitor_feedback);
        iv_one = (ImageView) v.findViewById(R.id.iv_one);
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser only opens once Utils reports all permissions granted; otherwise
                // permissions are requested and the user must tap the slot again.
                if(Utils.isAllPermissionsGranted(getActivity()))
                {
                    // Camera and Gallery each dismiss the dialog and start the slot-one camera or
                    // gallery request.
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("Please select an action");
                    alertDialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,final int which) {
                            dialog.dismiss();
                            onTakePicture1Clicked();
                        }
                    });
                    alertDialog.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            onGalleryPicked1();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                }
                else {
                    // Request Permissions
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });
        // Same chooser as slot one, wired to the slot-two camera and gallery requests.
        iv_two = (ImageView) v.findViewById(R.id.iv_two);
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isAllPermissionsGranted(getActivity()))
                {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("Please select an action");
                    alertDialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,final int which) {
                            dialog.dismiss();
                            onTakePicture2Clicked();
                        }
                    });
                    alertDialog.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            onGalleryPicked2();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                }
                else {
                    // Request Permissions
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });
        // Same chooser as slot one, wired to the slot-three camera and gallery requests.
        iv_three = (ImageView) v.findViewById(R.id.iv_three);
        iv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isAllPermissionsGranted(getActivity()))
                {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("Please select an action");
                    alertDialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,final int which) {
                            dialog.dismiss();
                            onTakePicture3Clicked();
                        }
                    });
                    alertDialog.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            onGalleryPicked3();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                }
                else {
                    // Request Permissions
                    Utils.requestAllPermissions(getActivity());
                }
            }
        });
        sv_body = (NestedScrollView) v.findViewById(R.id.sv_body);
        tv_visit_date = (TextView) v.findViewById(R.id.tv_visit_date);
        tv_upload = (TextView) v.findViewById(R.id.tv_upload);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        // Cancel only swaps visibility back to the list; fields, image strings and the bound
        // record stay as they were until add or a row tap resets them.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_visit_list.setVisibility(View.VISIBLE);
                sv_body.setVisibility(View.GONE);
            }
        });
        // Seeds both timestamps in the pattern addVisitDetail uses; addVisitDetail overwrites them
        // with the current time before sending.
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => "+cal.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        created_at = df.format(cal.getTime());
        updated_at = created_at;
        rel_add_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh record replaces any row chosen earlier, so submit takes the add branch.
                mVisitListSingleObject = new VisitListSingleObject();
                Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three}, et_visit_place, et_visit_purpose, et_visitor_name,
                        et_visitor_feedback, tv_visit_date);
                // Drops images picked for an earlier form so they are not sent with the new visit.
                imageString1 = imageString2 = imageString3 = "";
                lin_visit_list.setVisibility(View.GONE);
                sv_body.setVisibility(View.VISIBLE);
            }
        });

        tv_visit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's monthOfYear is zero-based like Calendar.MONTH, so it can be
                // passed to Calendar.set unchanged.
                VisitDatePickerDialog = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();

                        // Fixing Locale.US keeps the digits and separators of the sent date
                        // independent of the device locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy/MM/dd", Locale.US);

                        newDate.set(year, monthOfYear, dayOfMonth);
                        tv_visit_date.setText(dateFormat.format(newDate.getTime()));
                        visit_date = dateFormat.format(newDate.getTime());
                    }
                },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                VisitDatePickerDialog.show();
            }
        });
        // Gives submit a record from the start, so submitting before add or a row tap takes the
        // add branch.
        mVisitListSingleObject = new VisitListSingleObject();
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null id means onClick bound an existing row, so the edit request is sent;
                // otherwise the form is posted as a new visit.
                if (null != mVisitListSingleObject.getId()) {
                    // Edit existing visit
                    editVisitDetail();
                } else {
                    // Add new visit
                    addVisitDetail();
                }
            }
        });
    }

    /**
     * Posts every form field, all three image strings and creator and updater ids; empty image
     * strings are sent as empty values.
     */
    private void addVisitDetail(){
        if (Util.checkConnectivity(getActivity())) {
            // Both timestamps are set to the same current time, so a new record starts with equal
            // created and updated values.
            created_at = updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");

            HashMap<String, String> params = new HashMap<>();

            params.put("name_of_visitors", et_visitor_name.getText().toString());
            params.put("purpose_of_visit", et_visit_purpose.getText().toString());
            params.put("date_of_visit", tv_visit_date.getText().toString());
            params.put("place_of_visit", et_visit_place.getText().toString());
            params.put("feedback_by_visitors", et_visitor_feedback.getText().toString());
            params.put("image1", imageString1);
            params.put("image2", imageString2);
            params.put("image3", imageString3);
            params.put("created_at", created_at);
            params.put("updated_at", updated_at);
            params.put("created_by", new Prefs(getActivity()).getUserId());
            params.put("updated_by", new Prefs(getActivity()).getUserId());

            Log.v("getVisitList", params.toString());

            // Success handling runs only when the flag is still set and the status is "1"; any
            // other status leaves the form open with its data.
            isVisitAddService = true;

            volleyTaskManager.doAddVisitDetail(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.v("Response: ", result.toString());

                    // optString returns an empty string when status is missing, which fails the
                    // "1" check the same way as an error status.
                    String status = result.optString("status");

                    if (isVisitAddService && status.equals("1")) {
                        isVisitAddService = false;
                        // Clearing the image strings after success keeps the next form from
                        // resending these images.
                        imageString1 = imageString2 = imageString3 = "";

                        getVisitList();
                        lin_visit_list.setVisibility(View.VISIBLE);
                        sv_body.setVisibility(View.GONE);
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
     * Sends the record id and the edited text fields with a fresh updated_at; created_at and the
     * user ids are not sent on edit.
     */
    private void editVisitDetail() {
        if (Util.checkConnectivity(getActivity())) {
            updated_at = Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss");

            HashMap<String, String> params = new HashMap<>();

            // The id comes from the row bound in onClick, which the submit branch already required
            // to be non-null.
            params.put("id", String.valueOf(mVisitListSingleObject.getId()));
            params.put("name_of_visitors", et_visitor_name.getText().toString());
            params.put("purpose_of_visit", et_visit_purpose.getText().toString());
            params.put("date_of_visit", tv_visit_date.getText().toString());
            params.put("place_of_visit", et_visit_place.getText().toString());
            params.put("feedback_by_visitors", et_visitor_feedback.getText().toString());
            params.put("updated_at", updated_at);

            // Logged before the image keys are added, so the log never carries the Base64
            // payloads.
            Log.d("@@@ ", "Edit visit==> "  + new JSONObject(params).toString());

            // A slot's key is only included when a new image was picked for it, so an unchanged
            // slot is left out of the request entirely.
            if (!imageString1.equals(""))
                params.put("image1", imageString1);
            if (!imageString2.equals(""))
                params.put("image2", imageString2);
            if (!imageString3.equals(""))
                params.put("image3", imageString3);

            isVisitEditService = true;

            volleyTaskManager.doEditVisitDetail(params, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.v("Response: ", result.toString());

                    String status = result.optString("status");

                    // Same guard as the add path: only status "1" resets the images, refreshes the
                    // list and closes the form.
                    if (isVisitEditService && status.equals("1")) {
                        isVisitEditService = false;
                        imageString1 = imageString2 = imageString3 = "";

                        getVisitList();
                        lin_visit_list.setVisibility(View.VISIBLE);
                        sv_body.setVisibility(View.GONE);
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
     * The camera app writes its full-size photo to the Uri from storeFileAndGetUri; the result
     * handler later reads that file back by fileName.
     */
    private void onTakePicture1Clicked() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE1_CAMERA_REQUEST);
    }

    private void onTakePicture2Clicked() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE2_CAMERA_REQUEST);
    }

    private void onTakePicture3Clicked() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileURI);
        startActivityForResult(intent, IMAGE3_CAMERA_REQUEST);
    }

    private void onGalleryPicked1() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, IMAGE1_GALLERY_REQUESTCODE);
    }

    private void onGalleryPicked2() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, IMAGE2_GALLERY_REQUESTCODE);
    }

    private void onGalleryPicked3() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, IMAGE3_GALLERY_REQUESTCODE);
    }

    /**
     * Builds a path in the public Pictures directory under a subfolder named by
     * IMAGE_DIRECTORY_NAME, named from a per-second timestamp; returns null when that folder
     * cannot be created.
     */
    private static File getOutputMediaFile() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The stamp has one-second resolution, so two calls within the same second yield the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * Builds a new file name in a Mansi folder on external storage and returns a Uri for it; the
     * file itself is only written later by the camera app.
     */
    private Uri storeFileAndGetUri() {

        // Appending the millisecond clock to the per-second stamp keeps names distinct even when
        // two captures fall in the same second.
        String timeStamp = Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis();
        fileName = "Mansi_" + timeStamp + ".jpg";

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard + File.separator + "Mansi");

        File mediaFile = new File(dir, fileName);
        if (!dir.exists())
            dir.mkdirs();

        Uri imageFileUri = null;
        // Below API 23 a plain file Uri is handed to the camera; from API 23 a FileProvider
        // content Uri is used instead, and getUriForFile throws if that authority or path is not
        // configured for a provider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imageFileUri = Uri.fromFile(mediaFile);
        } else {
            imageFileUri = FileProvider.getUriForFile(mContext,
                    "com.drarovo.mansi.provider", mediaFile);
        }

        return imageFileUri;
    }

    /**
     * Routes each result by request code to its slot; every successful branch ends with the slot's
     * ImageView showing the bitmap and its image string holding the Base64 JPEG.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE1_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Clears the shared bitmap held in PassImageBitmap before a new image is taken.
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Rebuilds the same path storeFileAndGetUri used, which works only because
                // fileName is unchanged since the capture was launched.
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                // Loads and shrinks the captured file through ImageHelper; the shrunk bitmap is
                // what is shown, saved and uploaded.
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                // Re-encodes at JPEG quality 100 into the stream whose bytes become the upload
                // string.
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);

                iv_one.setImageBitmap(uploadImageBitmap);

                // Base64.DEFAULT wraps lines, so a 30,000-byte JPEG becomes 40,000 characters plus
                // a line break every 76 characters.
                imageString1 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE2_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);

                iv_two.setImageBitmap(uploadImageBitmap);

                imageString2 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        }

        // Slot-three camera handling matches slots one and two; the gallery codes are checked in
        // the else-if chain hanging off this test.
        if (requestCode == IMAGE3_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                PassImageBitmap.imageBitmap = null;
                imageUri = fileURI.getPath();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "Mansi" + File.separator + fileName;
                uploadImageBitmap = ImageHelper.compressImage(mContext, filePath);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);

                iv_three.setImageBitmap(uploadImageBitmap);

                imageString3 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE1_GALLERY_REQUESTCODE) {
            // The shared bitmap and imageUri are reset even when the picker is cancelled; the
            // slot's image string is only replaced on RESULT_OK.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {

                Uri selectedImage = data.getData();

                String img_path = "";
                // The file path behind the returned Uri is resolved by one of three RealPathUtil
                // helpers chosen by API level; for example, API 15 takes the middle branch.
                if (Build.VERSION.SDK_INT < 11)
                    img_path = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);

                    // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19)
                    img_path = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);

                    // SDK >= 19 (Android 4.4)
                else {
                    img_path = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                }

                imageUri = img_path;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // Unlike the camera path, the source file here stays wherever the picked image
                // lives; only the shrunk copy is saved through saveImageFromGallery.
                uploadImageBitmap = ImageHelper.compressImage(getActivity(), img_path);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);

                iv_one.setImageBitmap(uploadImageBitmap);

                imageString1 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE2_GALLERY_REQUESTCODE) {
            // Slot-two gallery handling matches slot one, filling iv_two and imageString2.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {

                Uri selectedImage = data.getData();

                String img_path = "";
                if (Build.VERSION.SDK_INT < 11)
                    img_path = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);

                    // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19)
                    img_path = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);

                    // SDK >= 19 (Android 4.4)
                else {
                    img_path = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                }

                imageUri = img_path;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                uploadImageBitmap = ImageHelper.compressImage(getActivity(), img_path);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);

                iv_two.setImageBitmap(uploadImageBitmap);

                imageString2 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } else if (requestCode == IMAGE3_GALLERY_REQUESTCODE) {
            // Slot-three gallery handling matches slot one, filling iv_three and imageString3.
            PassImageBitmap.imageBitmap = null;
            imageUri = "";
            if (resultCode == Activity.RESULT_OK) {

                Uri selectedImage = data.getData();

                String img_path = "";
                if (Build.VERSION.SDK_INT < 11)
                    img_path = RealPathUtil.getRealPathFromURI_BelowAPI11(
                            getActivity(), selectedImage);

                    // SDK >= 11 && SDK < 19
                else if (Build.VERSION.SDK_INT < 19)
                    img_path = RealPathUtil.getRealPathFromURI_API11to18(
                            getActivity(), selectedImage);

                    // SDK >= 19 (Android 4.4)
                else {
                    img_path = RealPathUtil.getRealPathFromURI_API19(
                            getActivity(), selectedImage);
                }

                imageUri = img_path;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                uploadImageBitmap = ImageHelper.compressImage(getActivity(), img_path);
                uploadImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);

                iv_three.setImageBitmap(uploadImageBitmap);

                imageString3 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        }
    }

    /**
     * Binds the tapped row to the form and opens it for editing; the training and success story
     * arguments are not read.
     */
    @Override
    public void onClick(VisitListSingleObject mVisitListSingleObject, TrainingListSingleObject mTrainingListSingleObject, SuccessStoryListSingleObject mSuccessStoryListSingleObject) {
        // Storing the row here is what later sends submit down the edit path, since the row
        // carries its id.
        this.mVisitListSingleObject = mVisitListSingleObject;
        // Only the three image views are passed here; the text fields and date are overwritten
        // just below.
        Util.clearForm(new ImageView[]{iv_one, iv_two, iv_three});
        lin_visit_list.setVisibility(View.GONE);
        sv_body.setVisibility(View.VISIBLE);

        et_visit_place.setText(mVisitListSingleObject.getPlaceOfVisit());
        et_visit_purpose.setText(mVisitListSingleObject.getPurposeOfVisit());
        et_visitor_name.setText(mVisitListSingleObject.getNameOfVisitors());
        et_visitor_feedback.setText(mVisitListSingleObject.getFeedbackByVisitors());
        tv_visit_date.setText(mVisitListSingleObject.getDateOfVisit());

        // An existing thumbnail is loaded by URL with the shared options and its slot is disabled,
        // so tapping it does not open the chooser; an empty URL shows the placeholder and leaves
        // the slot as it was.
        if (!mVisitListSingleObject.getThumbImage1().equals("")) {
            mImageLoader.displayImage(mVisitListSingleObject.getThumbImage1(), iv_one, options);
            iv_one.setEnabled(false);
        } else {
            iv_one.setImageResource(R.mipmap.placeholder);
        }

        if (!mVisitListSingleObject.getThumbImage2().equals("")) {
            mImageLoader.displayImage(mVisitListSingleObject.getThumbImage2(), iv_two, options);
            iv_two.setEnabled(false);
        } else {
            iv_two.setImageResource(R.mipmap.placeholder);
        }

        if (!mVisitListSingleObject.getThumbImage3().equals("")) {
            mImageLoader.displayImage(mVisitListSingleObject.getThumbImage3(), iv_three, options);
            iv_three.setEnabled(false);
        } else {
            iv_three.setImageResource(R.mipmap.placeholder);
        }
    }
}
