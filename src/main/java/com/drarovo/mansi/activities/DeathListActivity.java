/*
 * Lets a staff user pick a reporting month, year, volunteer and death type, then either fetch a
 * death list shown in a RecyclerView or request a death document, download it and offer to open
 * it. initViews fills the four spinners, and their listeners store the current choices in string
 * fields. onClick reads those fields through callDeathDetails or callDeathDownload, and each sends
 * a parameter map through VolleyTaskManager. Both requests answer through the single onSuccess
 * callback, so a boolean flag set before each call tells which response arrived. The download path
 * also checks storage permission and sends the download request again once a permission result
 * comes back granted.
 */
package com.drarovo.mansi.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.DeathListAdapter;
import com.drarovo.mansi.adapters.DeathTypeAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;
import com.drarovo.mansi.interfaces.DownloadTaskListener;
import com.drarovo.mansi.objects.DeathListMainObject;
import com.drarovo.mansi.objects.DeathListObject;
import com.drarovo.mansi.objects.MPRDownloadObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.DownloadTask;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DeathListActivity extends BaseActivity implements ServerResponseCallback {

    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private Spinner spinner_month, spinner_year, spinner_volunteer, spinner_death_type;
    private RecyclerView rv_death_list;
    private LinearLayoutManager mLayoutManager;
    private DeathListAdapter mDeathListAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    private DeathTypeAdapter deathTypeAdapter;
    private ArrayList<String> ar_month = new ArrayList<>();
    private ArrayList<String> ar_year = new ArrayList<>();
    private ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();
    private ArrayList<String> ar_type = new ArrayList<>();
    /**
     * Current spinner choices, written only by the item-selected listeners and read when a request
     * map is built; each stays null until its spinner reports a selection.
     */
    private String reporting_month_name, reporting_year, volunteer_id, type;
    private ReportingMonthAdapter reportingMonthAdapter;
    private ReportingYearAdapter reportingYearAdapter;
    private TextView tv_submit, tv_no_data, tv_download;
    private MPRDownloadObject mprDownloadObject;
    private List<DeathListObject> arrDeathListObjects;
    /**
     * Entries backing the volunteer spinner: the "Select All" entry at position 0, followed by
     * every entry of arrVolunteerObjects in preference order.
     */
    private List<VolunteerObject> arrVolunteerObjects_temp = new ArrayList<>();
    /**
     * Each flag is set just before its request is sent and cleared when a response or error
     * arrives, so onSuccess knows which parser to apply.
     */
    private boolean isDeathListService = false, isDeathDocService = false;
    private DeathListMainObject deathListMainObject;

    /**
     * Current date, read once when the activity object is built; year bounds the year list, and
     * year and month choose the first spinner selections.
     */
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_death_list);
        mContext = DeathListActivity.this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initViews();
    }

    private void initViews() {
        setTopBarName("Death List", "Death Document Download");
        tv_no_data = findViewById(R.id.tv_no_data);

        spinner_month = findViewById(R.id.spinner_month);
        ar_month.add("January");
        ar_month.add("February");
        ar_month.add("March");
        ar_month.add("April");
        ar_month.add("May");
        ar_month.add("June");
        ar_month.add("July");
        ar_month.add("August");
        ar_month.add("September");
        ar_month.add("October");
        ar_month.add("November");
        ar_month.add("December");
        reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_month);
        spinner_month.setAdapter(reportingMonthAdapter);
        // Selects the entry equal to the name Util.getMonthName returns for the zero-based
        // Calendar.MONTH value; the names are distinct, so at most one entry matches.
        for (int i = 0; i < ar_month.size(); i++) {
            if (ar_month.get(i).equals(Util.getMonthName(month))) {
                spinner_month.setSelection(i);
            }
        }
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getSelectedItem returns the String from ar_month, so the stored value and
                    // the request parameter are the month name, not its index.
                    reporting_month_name = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_year = findViewById(R.id.spinner_year);
        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        // Years from 2021 up to the current year are appended, so the list grows each year. For
        // example, in 2024 it holds 2016 through 2024, nine entries, and the loop below selects
        // index 8; if the current year is before 2021, nothing is appended.
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));
        reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
        spinner_year.setAdapter(reportingYearAdapter);
        for (int i = 0; i < ar_year.size(); i++) {
            if (ar_year.get(i).equals(String.valueOf(year))) {
                spinner_year.setSelection(i);
            }
        }
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_year = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_death_type = findViewById(R.id.spinner_death_type);
        // These lowercase strings are sent unchanged as the type request parameter.
        ar_type.add("mother");
        ar_type.add("child");

        deathTypeAdapter = new DeathTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_type);
        // No selection is set for this spinner, so its first entry, "mother", is the starting
        // choice.
        spinner_death_type.setAdapter(deathTypeAdapter);
        spinner_death_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    type = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rv_death_list = findViewById(R.id.rv_death_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        rv_death_list.setLayoutManager(mLayoutManager);
        rv_death_list.setItemAnimator(new DefaultItemAnimator());

        spinner_volunteer = findViewById(R.id.spinner_volunteer);

        // The preference holds comma-separated volunteer codes, and each code is looked up in
        // TableVolunteer to get its display name.
        List<String> volunteers = Arrays.asList(mPrefs.getVolunteers().split(","));

        for (int i = 0; i < volunteers.size(); i++) {
            VolunteerObject mVolunteerObject = new VolunteerObject();
            TableVolunteer tableVolunteer = new TableVolunteer(mContext);
            mVolunteerObject.setName(tableVolunteer.getVolunteerName(volunteers.get(i)));
            mVolunteerObject.setVolunteerCode(volunteers.get(i));
            arrVolunteerObjects.add(mVolunteerObject);
        }

        VolunteerObject mVolunteerAll = new VolunteerObject();
        // Code "0" stands for every volunteer and is sent as volunteer_id in the same way as a
        // real code.
        mVolunteerAll.setVolunteerCode("0");
        mVolunteerAll.setName("Select All Sahiyya");
        arrVolunteerObjects_temp.add(mVolunteerAll);
        arrVolunteerObjects_temp.addAll(arrVolunteerObjects);

        mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
        spinner_volunteer.setAdapter(mVolunteersAdapter);
        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                    // String.valueOf turns whatever getVolunteerCode returns into the string
                    // placed in the request map.
                    volunteer_id = String.valueOf(volunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tv_submit = findViewById(R.id.tv_submit);
        // The activity itself is the click listener; onClick below lets the base class handle the
        // view first and then dispatches by view id.
        tv_submit.setOnClickListener(this);

        tv_download = findViewById(R.id.tv_download);
        tv_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both actions need connectivity. The download also needs storage permission; without it,
        // the request waits until onRequestPermissionsResult reports a grant.
        switch (v.getId()) {
            case R.id.tv_submit:
                if (Util.checkConnectivity(mContext)) {
                    callDeathDetails();
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;
            case R.id.tv_download:
                if (Util.checkConnectivity(mContext)) {
                    if (checkStoragePermission()) {
                        callDeathDownload();
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;
        }
    }

    private void callDeathDetails() {
        // Sends the staff id plus the four current choices; a choice whose spinner has not
        // reported yet goes in as null.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("staff", mPrefs.getUserId());
        mHashMap.put("month", reporting_month_name);
        mHashMap.put("year", reporting_year);
        mHashMap.put("volunteer_id", volunteer_id);
        mHashMap.put("type", type);
        Log.d("@@@ ", "Death Details requests ==> " + mHashMap.toString());
        // Set before the call, so onSuccess parses the next reply as a DeathListMainObject.
        isDeathListService = true;
        volleyTaskManager.doGetDeathDetails(mHashMap, true);
    }

    private void callDeathDownload() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("staff", mPrefs.getUserId());
        mHashMap.put("month", reporting_month_name);
        mHashMap.put("year", reporting_year);
        mHashMap.put("type", type);
        mHashMap.put("volunteer_id", volunteer_id);
        // Set before the call, so onSuccess parses the next reply as an MPRDownloadObject and
        // starts the file download.
        isDeathDocService = true;
        volleyTaskManager.doGetDeathDownload(mHashMap, true);
    }

    @Override
    public void onSuccess(JSONObject object) {
        Log.d("@@@ ", "DeathListActivity JSon response ==> " + object);
        // The list flag is tested first. Each branch clears its flag before parsing, so a later
        // response is not handled a second time by the same branch.
        if (isDeathListService) {
            isDeathListService = false;
            if (object != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON properties are ignored, so extra server fields do not break
                // parsing; any other mapping failure shows a toast and leaves the screen as it
                // was.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    deathListMainObject = objectMapper.readValue(object.toString(), DeathListMainObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // Status 1 with a non-empty list shows the list. Status 1 with no entries, or any
                // other status, hides the list and shows the no-data text.
                if (deathListMainObject.getStatus() == 1) {
                    if (deathListMainObject.getDeathDetails().size() > 0) {
                        rv_death_list.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);
                        arrDeathListObjects = deathListMainObject.getDeathDetails();
                        // Reverses the server order in place, so the last entry received is shown
                        // first.
                        Collections.reverse(arrDeathListObjects);
                        mDeathListAdapter = new DeathListAdapter(mContext, arrDeathListObjects);
                        rv_death_list.setAdapter(mDeathListAdapter);
                    } else {
                        rv_death_list.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    rv_death_list.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }
        } else if (isDeathDocService) {
            isDeathDocService = false;
            // A null response on either branch changes nothing on screen, but the flag has already
            // been cleared.
            if (object != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    mprDownloadObject = objectMapper.readValue(object.toString(), MPRDownloadObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // With status 1, the response supplies the path and document name for
                // DownloadTask. Its listener receives a status string and a local path, and only
                // "complete" leads to the open-document dialog.
                if (mprDownloadObject.getStatus() == 1) {
                    //Check if user has given permission to access storage
                    if (Util.isStoragePermissionGranted(mContext)) {
                        new DownloadTask(mContext, mprDownloadObject.getPath(), mprDownloadObject.getDocumentName(), new DownloadTaskListener() {
                            @Override
                            public void onDownload(final String downloadStatus, final String downloadPath) {
                                Log.d("@@@ ", "downloadStatus ==> " + downloadStatus);
                                Log.d("@@@ ", "downloadPath ==> " + downloadPath);
                                if (downloadStatus.equals("complete")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
                                    builder.setMessage("Download Complete. Click ok to open document");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The dialog is dismissed before the chooser is
                                            // launched, so it does not remain behind the viewer.
                                            openDoc(downloadPath);
                                        }
                                    });
                                    builder.show();
                                } else {
                                    Util.showMessageWithOk(mContext, "Download Failed. Please try again");
                                }
                            }
                        });
                    } else {
                        // The download is not sent again here; the permission result reaches
                        // onRequestPermissionsResult, which sends a new download request if
                        // permission is granted.
                        Util.requestStoragePermission(DeathListActivity.this, 121);
                    }
                } else {
                    Util.showMessageWithOk(mContext, "No document found");
                }
            }
        }
    }

    private void openDoc(String downloadPath) {
        // Builds a view intent for the downloaded file as a file Uri with a spreadsheet MIME type
        // and wraps it in a chooser. FLAG_ACTIVITY_NO_HISTORY keeps the chosen viewer out of the
        // back stack.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(downloadPath);
        intent.setDataAndType(Uri.fromFile(file), "application/xls");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(intent, "Open File"));
    }

    @Override
    public void onError() {
        // Clears both flags so the next success is not read as a reply to the failed request.
        isDeathListService = isDeathDocService = false;
    }

    private boolean checkStoragePermission() {
        // Returns true only when both read and write external storage permissions are granted.
        int check_read_storage_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int check_write_storage_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return check_read_storage_permission == PackageManager.PERMISSION_GRANTED && check_write_storage_permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Asks only for write permission, with request code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check if the only required permission has been granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant in the first result, whatever the request code, sends the download request
            // again with the current spinner choices.
            callDeathDownload();
        } else {
            // On refusal, Yes asks for the permission again and No leaves the screen unchanged.
            Utils.showAlertDialogWithCustomButton(this, "Mansi", "To download this document you need to give write permission to your storage. Do you want to give permission?", "Yes", "No", new
                    AlertDialogWithCustomButtonListener() {
                        @Override
                        public void onSubmit() {
                            requestStoragePermission();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }
}
