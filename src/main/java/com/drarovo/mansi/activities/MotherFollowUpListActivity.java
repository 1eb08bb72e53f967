/*
 * Shows one mother's profile header and her stored follow-up visits, and lets the user open her
 * details or start a new follow-up. onCreate creates the preferences and network helpers, and
 * initViews wires the image loader, the list and the click handlers. onResume reloads the mother
 * and redraws the header and list from local tables on every return to the screen. When the intent
 * carries "isFromNotification" equal to "true", the mother is read from the local table by id and
 * the follow-up list is requested from the server. onSuccess then replaces the synced rows and
 * opens the dialog for the intent's "followup_id".
 */
package com.drarovo.mansi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.MotherFollowupListAdapter;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.dialog.DialogMotherDetails;
import com.drarovo.mansi.dialog.DialogMotherFollowupDetails;
import com.drarovo.mansi.interfaces.AlertDialogCallBackListener;
import com.drarovo.mansi.objects.MotherFollowupListMainObject;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MotherFollowUpListActivity extends BaseActivity implements ServerResponseCallback {

    /**
     * Always this activity; it is cast back to Activity when the follow-up dialog is shown.
     */
    private Context mContext;

    private TextView tv_mother_name, tv_husband_name, tv_no_data, tv_mother_type, tv_mother_village, tv_mother_panchayat, tv_mother_detail;
    private RelativeLayout rel_add_followup;

    private RecyclerView rv_mother_followup;
    private MotherFollowupListAdapter motherFollowupListAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Rows for the current mother, in the reverse of the order the table returns them.
     */
    private List<MotherFollowupObject> arrMotherFollowupObjects;

    private ImageView iv_mother_image, iv_color;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Assigned in onResume and read by both click handlers, which can only fire after the screen
     * has resumed.
     */
    private MotherListObject motherObject;

    private VolleyTaskManager volleyTaskManager;
    /**
     * Stays null until a server response parses; while it is null, each notification-driven
     * onResume asks the server again.
     */
    private MotherFollowupListMainObject motherFollowupListMainObject;
    private Prefs mPrefs;
    /**
     * Set just before the request and cleared in onSuccess, so onSuccess only acts while a
     * follow-up list request is outstanding.
     */
    private boolean isMotherFollowupListService = false;
    /**
     * Follow-up picked by the intent's "followup_id" after the server list is stored; shown in the
     * details dialog.
     */
    MotherFollowupObject motherFollowupObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mother_followup);
        // mContext must be set before Prefs, VolleyTaskManager and initViews, because all of them
        // use it.
        mContext = MotherFollowUpListActivity.this;
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);
        initViews();
    }

    private void initViews() {
        setTopBarName("Case Management", "Mother Followup");

        imageLoader = ImageLoader.getInstance();

        // Both the loading stub and an empty URI show the dummy mother image; corners are rounded
        // with a 10 pixel radius, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.mother_dummy_image)
                .cacheInMemory()
                .showImageForEmptyUri(R.mipmap.mother_dummy_image)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheOnDisc()
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader.init(config);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_mother_name = (TextView) findViewById(R.id.tv_mother_name);
        tv_husband_name = (TextView) findViewById(R.id.tv_husband_name);
        tv_mother_type = (TextView) findViewById(R.id.tv_mother_type);
        tv_mother_village = (TextView) findViewById(R.id.tv_mother_village);
        tv_mother_panchayat = (TextView) findViewById(R.id.tv_mother_panchayat);
        tv_mother_detail = (TextView) findViewById(R.id.tv_mother_detail);
        // The dialog gets whatever mother onResume last loaded.
        tv_mother_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMotherDetails dialogMotherDetails = new DialogMotherDetails();
                dialogMotherDetails.dialogMotherDetails(MotherFollowUpListActivity.this,motherObject);
            }
        });

        rv_mother_followup = (RecyclerView) findViewById(R.id.rv_mother_followup);
        mLayoutManager = new LinearLayoutManager(this);
        rv_mother_followup.setLayoutManager(mLayoutManager);
        rv_mother_followup.setItemAnimator(new DefaultItemAnimator());

        iv_mother_image = (ImageView) findViewById(R.id.iv_mother_image);
        iv_color = (ImageView) findViewById(R.id.iv_color);

        rel_add_followup = (RelativeLayout) findViewById(R.id.rel_add_followup);
        rel_add_followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsynced mothers cannot get a follow-up. A "cured" mother needs a confirmation
                // first, a "death" mother is refused, and any other visit status opens the form
                // straight away with the mother under "mother_list_object".
                if (motherObject.getStatus().equals("synced")) {
                    if (motherObject.getVisitStatus().equals("cured")) {
                      Util.showDialogWithCallBack(mContext, "Mother is already cured. Do you want to add followup again?", new AlertDialogCallBackListener() {
                          @Override
                          public void onSubmit() {
                              Intent intentMotherCase = new Intent(MotherFollowUpListActivity.this, AddMotherFollowupActivity.class);
                              intentMotherCase.putExtra("mother_list_object", motherObject);
                              startActivity(intentMotherCase);
                          }

                          @Override
                          public void onCancel() {

                          }
                      });
                    } else if (motherObject.getVisitStatus().equals("death")) {
                        Util.showMessageWithOk(mContext, "Mother is already dead.");
                    } else {
                        Intent intentMotherCase = new Intent(MotherFollowUpListActivity.this, AddMotherFollowupActivity.class);
                        intentMotherCase.putExtra("mother_list_object", motherObject);
                        startActivity(intentMotherCase);
                    }
                } else {
                    Util.showMessageWithOk(mContext, "Please sync the mother first then add followup. You can " +
                            "add followup for synced mothers.");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing "isFromNotification" extra makes getStringExtra return null, so .equals throws
        // and the catch reads the serialized mother instead.
        try {
            if (getIntent().getStringExtra("isFromNotification").equals("true")) {
                TableMotherList tableMotherList = new TableMotherList(this);
                motherObject = tableMotherList.getMotherObject(getIntent().getStringExtra("id"));
                // The server fetch is skipped once a response has parsed, so returning to the
                // screen does not trigger another request.
                if (motherFollowupListMainObject == null) getMotherFollowupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            motherObject = (MotherListObject) getIntent().getSerializableExtra("mother_list_object");
        }
        tv_mother_name.setText("Name: " + motherObject.getFullname());
        tv_husband_name.setText("Husband Name: " + motherObject.getHusbandName());
        tv_mother_type.setText("Mother Type: " + motherObject.getWomanType());

        // When the village table gives back an empty name, the stored village value is shown as it
        // is; the panchayat below follows the same rule.
        if (new TableVillages(mContext).getVillageName(motherObject.getVillage()).equals("")) {
            tv_mother_village.setText("Village: " + motherObject.getVillage());
        } else {
            tv_mother_village.setText("Village: " + new TableVillages(mContext).getVillageName(motherObject.getVillage()));
        }

        if (new TablePanchayats(mContext).getPanchayatName(motherObject.getPanchayat()).equals("")) {
            tv_mother_panchayat.setText("Panchayat: " + motherObject.getPanchayat());
        } else {
            tv_mother_panchayat.setText("Panchayat: " + new TablePanchayats(mContext).getPanchayatName(motherObject.getPanchayat()));
        }

        // A synced mother's thumbnail is handed to the image loader as a URI. An unsynced one is
        // Base64 image data decoded here, and a decode exception falls back to the dummy image.
        if (motherObject.getStatus().equals("synced")) {
            if (!motherObject.getThumbImage().equals("")) {
                imageLoader.displayImage(motherObject.getThumbImage(), iv_mother_image, options);
            } else {
                iv_mother_image.setImageResource(R.mipmap.mother_dummy_image);
            }
        } else {
            try {
                if (!motherObject.getThumbImage().equals("")) {
                    byte[] imageBytes = Base64.decode(motherObject.getThumbImage(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    iv_mother_image.setImageBitmap(bitmap);
                } else {
                    iv_mother_image.setImageResource(R.mipmap.mother_dummy_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
                iv_mother_image.setImageResource(R.mipmap.mother_dummy_image);
            }
        }

        // The status dot is orange for "running", green for "cured" and red for "death"; any other
        // value also shows orange.
        if (motherObject.getVisitStatus().equals("running")) {
            iv_color.setImageResource(R.mipmap.orange);
        } else if (motherObject.getVisitStatus().equals("cured")) {
            iv_color.setImageResource(R.mipmap.green);
        } else if (motherObject.getVisitStatus().equals("death")) {
            iv_color.setImageResource(R.mipmap.red);
        } else {
            iv_color.setImageResource(R.mipmap.orange);
        }

        // The adapter is rebuilt on every resume, so rows added in AddMotherFollowupActivity
        // appear on return; with no rows, only the empty message is shown.
        if (new TableMotherFollowupList(this).getMotherFollowupList(String.valueOf(motherObject.getId())).size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rv_mother_followup.setVisibility(View.VISIBLE);

            // Old row views are dropped before the new adapter replaces the old one.
            rv_mother_followup.removeAllViewsInLayout();

            arrMotherFollowupObjects = new TableMotherFollowupList(this).getMotherFollowupList(String.valueOf(motherObject.getId()));
            // Reversed in place, so the rows the table returns last are shown at the top.
            Collections.reverse(arrMotherFollowupObjects);

            motherFollowupListAdapter = new MotherFollowupListAdapter(this, arrMotherFollowupObjects);
            rv_mother_followup.setAdapter(motherFollowupListAdapter);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_mother_followup.setVisibility(View.GONE);
        }
    }

    private void getMotherFollowupList() {
        HashMap<String, String> finalParams;
        finalParams = new HashMap<String, String>();
        // The server is asked for the follow-ups created by the logged-in user, not just this
        // mother's.
        finalParams.put("created_by", mPrefs.getUserId());
        Log.v("callMotherFollowupList", finalParams.toString());
        isMotherFollowupListService = true;
        volleyTaskManager.doMotherFollowupView(finalParams, true);
    }

    /**
     * Unknown JSON fields are ignored. On a parse error a toast is shown and the parsed object
     * stays null, so the next notification-driven onResume fetches again.
     */
    @Override
    public void onSuccess(JSONObject result) {
        if (isMotherFollowupListService) {
            isMotherFollowupListService = false;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                motherFollowupListMainObject = objectMapper.readValue(result.toString(), MotherFollowupListMainObject.class);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
                return;
            }
            TableMotherFollowupList tableMotherFollowupList = new TableMotherFollowupList(mContext);
            // The clear runs before the insert; swapping the two calls would wipe the rows just
            // stored.
            tableMotherFollowupList.clearSyncedDB();
            setMotherFollowupValuesToDb(motherFollowupListMainObject);

        }
    }

    /**
     * Every visit in the response is stored with status "synced", then the follow-up named in the
     * launching intent is read back and shown in a dialog.
     */
    private void setMotherFollowupValuesToDb(MotherFollowupListMainObject mfto) {
        TableMotherFollowupList tableMotherFollowupList = new TableMotherFollowupList(mContext);
        tableMotherFollowupList.insertMotherFollowup(mfto.getMotherVisitList(), "synced");
        motherFollowupObject = new TableMotherFollowupList(mContext).getMotherFollowupObject(getIntent().getStringExtra("followup_id"));
        DialogMotherFollowupDetails dialogMotherFollowupDetails = new DialogMotherFollowupDetails();
        dialogMotherFollowupDetails.dialogMotherFollowupDetails((Activity)mContext, motherFollowupObject);

    }

    /**
     * A failed request shows nothing, and the flag stays set.
     */
    @Override
    public void onError() {

    }
}
