/*
 * Shows the logged-in user's high-risk birth list for a chosen month, year and volunteer, and can
 * download a matching document. onCreate builds the three spinners, whose listeners copy each
 * selection into the reporting_month_name, reporting_year and volunteer_id fields. The submit and
 * download taps send those fields through VolleyTaskManager. Every request sets one of two flags,
 * and onSuccess reads them to decide which response it is parsing. A list response fills the
 * RecyclerView. A download response starts a DownloadTask, and a completed download can then be
 * opened in another app.
 */
package com.drarovo.mansi.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.drarovo.mansi.adapters.BirthListAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;
import com.drarovo.mansi.interfaces.DownloadTaskListener;
import com.drarovo.mansi.objects.BirthListMainObject;
import com.drarovo.mansi.objects.BirthListObject;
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

public class BirthListActivity extends BaseActivity implements ServerResponseCallback {

    /**
     * Holds the activity itself, so the helpers, adapters and dialogs below get an Activity
     * context.
     */
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    private Spinner spinner_month, spinner_year, spinner_volunteer;
    private ArrayList<String> ar_month = new ArrayList<>();
    private ArrayList<String> ar_year = new ArrayList<>();
    private ReportingMonthAdapter reportingMonthAdapter;
    private ReportingYearAdapter reportingYearAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rv_birth_list;
    private TextView tv_no_data;
    /**
     * These fields start null and are set only by the spinner listeners, so the request maps carry
     * whatever the spinners last reported.
     */
    private String type, reporting_month_name, reporting_year, volunteer_id;
    private TextView tv_submit, tv_download;
    /**
     * Holds the birth list shown by birthListAdapter; onSuccess replaces it on each successful
     * list response.
     */
    private List<BirthListObject> arrBirthListObjects;
    private BirthListMainObject birthListMainObject;
    private BirthListAdapter birthListAdapter;
    private VolunteersAdapter mVolunteersAdapter;
    /**
     * Holds one entry per code from the volunteers preference, in stored order;
     * arrVolunteerObjects_temp is the same list with a "select all" entry at the front, and it is
     * what the spinner shows.
     */
    private ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<>();
    private List<VolunteerObject> arrVolunteerObjects_temp = new ArrayList<>();
    private MPRDownloadObject mprDownloadObject;
    /**
     * Each flag is set just before its request goes out and cleared when a response or error
     * arrives; onSuccess uses them to tell list replies from download replies.
     */
    private boolean isBirthListService = false;
    private boolean isBirthDocService = false;
    /**
     * Today's date when the activity is built; year and month pick the default spinner entries and
     * cap the year list, and month counts from zero as in Calendar.
     */
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_birth_list);
        mContext = BirthListActivity.this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        initViews();
    }

    private void initViews() {
        // Sets the two parts of the top bar title.
        setTopBarName("High Risk List", "High Risk Document Download");

        spinner_month = (Spinner) findViewById(R.id.spinner_month);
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

        reportingMonthAdapter = new ReportingMonthAdapter(mContext,
                android.R.layout.simple_spinner_dropdown_item, ar_month);
        spinner_month.setAdapter(reportingMonthAdapter);

        // Selects the month whose name equals the one Util.getMonthName gives for the current
        // zero-based month; if none matches, the spinner stays on its first entry.
        for (int i = 0; i < ar_month.size(); i++) {
            if (ar_month.get(i).equals(Util.getMonthName(month))) {
                spinner_month.setSelection(i);
            }
        }

        // Keeps reporting_month_name in step with the spinner, including the default set just
        // above, which is the value used when the user submits without touching it.
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    reporting_month_name = (String) parent.getSelectedItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_year = (Spinner) findViewById(R.id.spinner_year);
        ar_year.add("2016");
        ar_year.add("2017");
        ar_year.add("2018");
        ar_year.add("2019");
        ar_year.add("2020");
        // The list holds fixed entries from 2016 to 2020, then one entry per year up to the
        // current one; in 2023 it ends "2021", "2022", "2023".
        for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

        reportingYearAdapter = new ReportingYearAdapter(mContext,
                android.R.layout.simple_spinner_dropdown_item, ar_year);
        spinner_year.setAdapter(reportingYearAdapter);

        // Defaults to the current year; that string is always in the list, since the loop above
        // adds it when it is after 2020.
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

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rv_birth_list = (RecyclerView) findViewById(R.id.rv_birth_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        rv_birth_list.setLayoutManager(mLayoutManager);
        rv_birth_list.setItemAnimator(new DefaultItemAnimator());

        spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);
        // Builds one VolunteerObject per comma-separated code in preferences, using the name
        // stored for it in the volunteer table; "12,15" gives two entries with codes 12 and 15.
        List<String> as = Arrays.asList(mPrefs.getVolunteers().split(","));
        for (int i = 0; i < as.size(); i++) {
            VolunteerObject volunteerObject = new VolunteerObject();
            String name = new TableVolunteer(mContext).getVolunteerName(as.get(i));
            volunteerObject.setName(name);
            volunteerObject.setVolunteerCode(as.get(i));
            arrVolunteerObjects.add(volunteerObject);
        }
        // The entry with code "0" comes first, so the default selection sends volunteer_id "0" to
        // the server for all volunteers.
        VolunteerObject volunteerObject = new VolunteerObject();
        volunteerObject.setVolunteerCode("0");
        volunteerObject.setName("Select All Sahiyya");
        arrVolunteerObjects_temp.add(volunteerObject);
        arrVolunteerObjects_temp.addAll(arrVolunteerObjects);
        mVolunteersAdapter = new VolunteersAdapter(mContext,
                android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
        spinner_volunteer.setAdapter(mVolunteersAdapter);

        spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VolunteerObject volunteerObject = (VolunteerObject) parent.getSelectedItem();
                    // Copies the selected volunteer's code into volunteer_id as a string for the
                    // request map.
                    volunteer_id = String.valueOf(volunteerObject.getVolunteerCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Both buttons go to this activity's onClick, which also passes the click to the base
        // class first.
        tv_submit.setOnClickListener(this);

        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each action first needs connectivity; a download also needs storage permission, and
        // without it the request goes to the permission prompt rather than the server.
        switch (v.getId()) {
            case R.id.tv_submit:
                if (Util.checkConnectivity(mContext)) {
                    callBirthDetails();
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;
            case R.id.tv_download:
                if (Util.checkConnectivity(mContext)) {
                    if (checkStoragePermission()) {
                        callBirthDownload();
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                }
                break;
        }
    }

    /**
     * Sends the current month name, year, volunteer code and user id to the birth-details service;
     * the reply comes back through onSuccess with isBirthListService set.
     */
    private void callBirthDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff", mPrefs.getUserId());
        map.put("month", reporting_month_name);
        map.put("year", reporting_year);
        map.put("volunteer_id", volunteer_id);
        isBirthListService = true;
        Log.d("@@@ ", "High Risk Birth List Request==> " + map);
        volleyTaskManager.doGetBirthDetails(map, true);
    }

    /**
     * Sends the same parameters as callBirthDetails to the document service, and is also called
     * again after storage permission is granted.
     */
    private void callBirthDownload() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff", mPrefs.getUserId());
        map.put("month", reporting_month_name);
        map.put("year", reporting_year);
        map.put("volunteer_id", volunteer_id);
        isBirthDocService = true;
        volleyTaskManager.doGetBirthDownload(map, true);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The list flag is checked first, and each branch clears its own flag before parsing so a
        // later reply is not routed here by mistake.
        if (isBirthListService) {
            isBirthListService = false;
            if (result != null) {
                ObjectMapper mapper = new ObjectMapper();
                // Ignores fields that BirthListMainObject does not declare, so extra keys in the
                // reply don't cause a parse error.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    birthListMainObject = mapper.readValue(result.toString(), BirthListMainObject.class);
                    Log.d("@@@ ", "High Risk Birth List Response==> " + birthListMainObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // Status 1 with at least one record shows the list; an empty list or any other
                // status shows the "no data" text.
                if (birthListMainObject.getStatus() == 1) {
                    if (birthListMainObject.getBirthDetails().size() > 0) {
                        rv_birth_list.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);
                        arrBirthListObjects = birthListMainObject.getBirthDetails();
                        // Reverses the server's order in place, so records A, B, C arrive and are
                        // shown as C, B, A; a new adapter is built for every response.
                        Collections.reverse(arrBirthListObjects);
                        birthListAdapter = new BirthListAdapter(mContext, arrBirthListObjects);
                        rv_birth_list.setAdapter(birthListAdapter);
                    } else {
                        rv_birth_list.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    rv_birth_list.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }
        } else if (isBirthDocService) {
            isBirthDocService = false;
            if (result != null) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    mprDownloadObject = mapper.readValue(result.toString(), MPRDownloadObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // Status 1 means the reply holds a path and document name to fetch; any other
                // status only shows a message.
                if (mprDownloadObject.getStatus() == 1) {
                    if (Util.isStoragePermissionGranted(mContext)) {
                        // DownloadTask fetches the server path under the given name and reports
                        // back through onDownload with a status string and the local file path.
                        new DownloadTask(mContext, mprDownloadObject.getPath(), mprDownloadObject.getDocumentName(), new DownloadTaskListener() {
                            @Override
                            public void onDownload(String status, final String path) {
                                // Only the status "complete" counts as success; any other status
                                // shows the failure message.
                                if (status.equals("complete")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
                                    builder.setMessage("Download Complete. Click ok to open document");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            openDoc(path);
                                        }
                                    });
                                    builder.show();
                                } else {
                                    Util.showMessageWithOk(mContext, "Download Failed. Please try again");
                                }
                            }
                        });
                    } else {
                        // Asks for storage permission instead of downloading; the user has to tap
                        // download again once it is granted.
                        Util.requestStoragePermission(BirthListActivity.this, 121);
                    }
                } else {
                    Util.showMessageWithOk(mContext, "No document found");
                }
            }
        }
    }

    @Override
    public void onError() {
        // Clears both flags after a failed request, so the next success is not treated as a reply
        // to the failed call.
        isBirthListService = isBirthDocService = false;
    }

    /**
     * Opens the downloaded file through a chooser using a file Uri and the "application/xls" type;
     * the no-history flag keeps the viewer out of the back stack.
     */
    private void openDoc(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        intent.setDataAndType(Uri.fromFile(file), "application/xls");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent a = Intent.createChooser(intent, "Open File");
        startActivity(a);
    }

    /**
     * Returns true only if both read and write storage permissions are granted.
     */
    private boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(BirthListActivity.this, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(BirthListActivity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(BirthListActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Looks only at the first result, whatever the request code: if it was granted, the
        // download request goes out at once.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBirthDownload();
        } else {
            // If permission is refused, the dialog's "Yes" button asks again; "No" does nothing.
            Utils.showAlertDialogWithCustomButton(BirthListActivity.this, "Mansi",
                    "To download this document you need to give write permission to your storage. Do you want to give permission?", "Yes", "No", new AlertDialogWithCustomButtonListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSubmit() {
                            requestStoragePermission();
                        }
                    });
        }
    }
}
