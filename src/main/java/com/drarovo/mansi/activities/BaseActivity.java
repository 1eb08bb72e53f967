/*
 * Base screen that other activities extend. It inflates a shared layout with a top bar and a
 * content frame. Subclasses put their own screen into that frame through setContentLayout, and
 * show, hide or label the top-bar controls through the visibility and name setters. Clicks on the
 * bar's back, home and menu icons come to one onClick handler. The menu icon toggles a popup whose
 * entries open the change-password and emergency-contact screens, log out, or open the help
 * manual. Logout asks the server first, and clears preferences and the listed local tables only
 * when the server replies with status "1".
 */
package com.drarovo.mansi.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovo.mansi.R;
import com.drarovo.mansi.database.DBHelper;
import com.drarovo.mansi.database.TableAttendance;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableCaste;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.interfaces.DownloadTaskListener;
import com.drarovo.mansi.objects.MPRDownloadObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.DownloadHelpTask;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the click listener itself, so all top-bar icons share one handler that switches on
 * view id.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the anonymous listeners and the table helpers use it as
     * their context.
     */
    private Context mContext;
    /**
     * Holds the content view supplied by a subclass. It is null until onCreate runs, so
     * setContentLayout works only after super.onCreate.
     */
    private FrameLayout frame_container;
    /**
     * Public so subclasses can reach the bar icons directly; iv_header gets no click listener and
     * is only shown or hidden.
     */
    public ImageView iv_back, iv_home, iv_header, iv_menu, iv_list;

    public TextView tv_top_bar_name_one, tv_top_bar_name_two;

    /**
     * Menu popup, built anew each time the menu opens. Its own entry listeners use it to dismiss
     * it. It is null until the menu is first opened.
     */
    public PopupWindow popupWindow;

    public DBHelper mDbHelper;
    private Prefs mPrefs;

    /**
     * Folder under the external storage root where the help manual is looked for, as
     * HelpManual.pdf.
     */
    public static final String downloadDirectory = "Mansi Downloads";
    /**
     * Holds the last parsed manual-download response; its status and path are read right after
     * parsing.
     */
    private MPRDownloadObject mprDownloadObject;

    private VolleyTaskManager volleyTaskManager;

    /**
     * Set just before a request and cleared in its success callback, so each response is acted on
     * at most once.
     */
    private boolean isManualDownload = false;
    private boolean isLogoutService = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which all look up ids from
        // activity_base.
        setContentView(R.layout.activity_base);

        mContext = this;
        // Supplies the user id sent on logout, and is cleared after a confirmed logout.
        mPrefs = new Prefs(BaseActivity.this);

        volleyTaskManager = new VolleyTaskManager(BaseActivity.this);


        // Each id looked up here must exist in activity_base, or the setOnClickListener calls that
        // follow would throw.
        frame_container = (FrameLayout) findViewById(R.id.frame_container);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);

        tv_top_bar_name_one = (TextView) findViewById(R.id.tv_top_bar_name_one);
        tv_top_bar_name_two = (TextView) findViewById(R.id.tv_top_bar_name_two);

        iv_header = (ImageView) findViewById(R.id.iv_header);

        iv_list = (ImageView) findViewById(R.id.iv_list);
        iv_list.setOnClickListener(this);

    }

    /**
     * Replaces the frame's contents with a freshly inflated layout, so a second call leaves only
     * the second layout.
     */
    public void setContentLayout(int layoutId) {

        frame_container.removeAllViews();
        // Inflating against the frame with attachToRoot false lets the root keep the layout params
        // from its XML, and addView then attaches it.
        View mContentView = LayoutInflater.from(this).inflate(layoutId, frame_container, false);
        frame_container.addView(mContentView);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home:
                // Opens HomeActivity and finishes this one, so going back from home does not
                // return here.
                startActivity(new Intent(BaseActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.iv_menu:
                // A tap while the popup is showing dismisses it; otherwise a new popup is built
                // and shown.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The popup view is inflated fresh on each opening, so the entry listeners
                    // below are attached again each time.
                    View popupView = mLayoutInflater.inflate(R.layout.popup_items, null);

                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Both dimensions are MATCH_PARENT, so the popup fills the space available
                    // below the anchor.
                    popupWindow = new PopupWindow(popupView, width, height);
                    popupWindow.setAnimationStyle(R.style.animationName);
                    popupWindow.setOutsideTouchable(false);
                    // Drops down from the menu icon, shifted 80 pixels to the right and not
                    // shifted vertically.
                    popupWindow.showAsDropDown(v, 80, 0);

                    LinearLayout lin_logout = (LinearLayout) popupView.findViewById(R.id.lin_logout);
                    lin_logout.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout first checks four unsynced lists: mothers, children and their
                            // follow-ups. Only when all are empty does the plain confirmation
                            // appear; otherwise a warning that unsynced records will be lost is
                            // shown. For example, a single saved child follow-up makes the
                            // condition false and selects the warning branch.
                            if (new TableMotherList(mContext).getMotherList().size() <= 0 &&
                                    new TableChildList(mContext).getChildList().size() <= 0 &&
                                    new TableMotherFollowupList(mContext).getAllMotherFollowupList().size() <= 0 &&
                                    new TableChildFollowupList(mContext).getAllChildFollowupList().size() <= 0) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                                builder.setTitle(getResources().getString(R.string.first_for_dialog));
                                builder.setMessage("Do you want to logout?");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Both the dialog and the menu popup are closed before the
                                        // request starts.
                                        dialog.dismiss();
                                        popupWindow.dismiss();

                                        // Without connectivity, only a message is shown and
                                        // nothing is cleared.
                                        if (Util.checkConnectivity(BaseActivity.this)) {

                                            HashMap<String, String> mHashMap = new HashMap<>();
                                            // The request sends the stored user id and an empty
                                            // device_token.
                                            mHashMap.put("id", mPrefs.getUserId());
                                            mHashMap.put("device_token", "");

                                            Log.v("Logout", mHashMap.toString());
                                            // Raised before the call so the success callback below
                                            // handles its response once.
                                            isLogoutService = true;
                                            volleyTaskManager.doLogout(mHashMap, true, new ServerResponseCallback() {

                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    if (isLogoutService) {
                                                        isLogoutService = false;
                                                        // optString returns an empty string when the key is
                                                        // missing, so a reply without "status" goes to the
                                                        // else branch and shows whatever "msg" holds.
                                                        if (result.optString("status").equals("1")) {

                                                            // Local state is wiped only after the server
                                                            // confirms. A refused or failed logout keeps
                                                            // preferences and records intact.
                                                            mPrefs.clearPrefsData();

                                                            new TableAttendance(mContext).clearDB();
                                                            new TableBlocks(mContext).clearDB();
                                                            new TableCaste(mContext).clearDB();
                                                            new TableChildFollowupList(mContext).clearDB();
                                                            new TableChildList(mContext).clearDB();
                                                            new TableClusters(mContext).clearDB();
                                                            new TableCorrectiveMeasures(mContext).clearDB();
                                                            new TableDistricts(mContext).clearDB();
                                                            new TableDistricts(mContext).clearDB();
                                                            new TableIllnessCategories(mContext).clearDB();
                                                            new TableMotherFollowupList(mContext).clearDB();
                                                            new TableMotherList(mContext).clearDB();
                                                            new TablePanchayats(mContext).clearDB();
                                                            new TableStates(mContext).clearDB();
                                                            new TableSymptoms(mContext).clearDB();
                                                            new TableVillages(mContext).clearDB();
                                                            new TableVolunteer(mContext).clearDB();

                                                            // Login opens on top; this activity itself is not
                                                            // finished here.
                                                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                                            startActivity(intent);
                                                        } else {
                                                            // Shows the server's own message when it does not
                                                            // confirm the logout.
                                                            Util.showMessageWithOk(BaseActivity.this, result.optString("msg"));
                                                        }

                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });

                                        } else {
                                            Util.showMessageWithOk(BaseActivity.this, getString(R.string.no_internet));
                                        }
                                    }
                                });

                                // Cancel closes both the dialog and the menu popup.
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        popupWindow.dismiss();
                                    }
                                });

                                builder.show();

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                                builder.setTitle(getResources().getString(R.string.first_for_dialog));
                                // Warning variant shown when any of the four unsynced lists holds
                                // records; confirming still logs out and clears them.
                                builder.setMessage("You have some saved data which is not synced with server. If you logged out without sync those data will be lost. Do you want to logout?");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        popupWindow.dismiss();

                                        if (Util.checkConnectivity(BaseActivity.this)) {

                                            HashMap<String, String> mHashMap = new HashMap<>();
                                            // This branch puts only the user id into the payload;
                                            // no device_token key is added.
                                            mHashMap.put("id", mPrefs.getUserId());

                                            Log.v("Logout", mHashMap.toString());
                                            isLogoutService = true;
                                            volleyTaskManager.doLogout(mHashMap, true, new ServerResponseCallback() {

                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    if (isLogoutService) {
                                                        isLogoutService = false;
                                                        // Same rule as the other branch: only the string "1"
                                                        // counts as success and triggers the wipe.
                                                        if (result.optString("status").equals("1")) {

                                                            mPrefs.clearPrefsData();

                                                            new TableAttendance(mContext).clearDB();
                                                            new TableBlocks(mContext).clearDB();
                                                            new TableCaste(mContext).clearDB();
                                                            new TableChildFollowupList(mContext).clearDB();
                                                            new TableChildList(mContext).clearDB();
                                                            new TableClusters(mContext).clearDB();
                                                            new TableCorrectiveMeasures(mContext).clearDB();
                                                            new TableDistricts(mContext).clearDB();
                                                            new TableDistricts(mContext).clearDB();
                                                            new TableIllnessCategories(mContext).clearDB();
                                                            new TableMotherFollowupList(mContext).clearDB();
                                                            new TableMotherList(mContext).clearDB();
                                                            new TablePanchayats(mContext).clearDB();
                                                            new TableStates(mContext).clearDB();
                                                            new TableSymptoms(mContext).clearDB();
                                                            new TableVillages(mContext).clearDB();
                                                            new TableVolunteer(mContext).clearDB();

                                                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                                            startActivity(intent);

                                                        } else {
                                                            Util.showMessageWithOk(BaseActivity.this, result.optString("msg"));
                                                        }

                                                    }
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });

                                        } else {
                                            Util.showMessageWithOk(BaseActivity.this, getString(R.string.no_internet));
                                        }

                                    }
                                });

                                // This Cancel closes only the dialog, so the menu popup stays on
                                // screen.
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                builder.show();

                            }
                        }
                    });

                    // Each of these entries dismisses the popup before starting its screen.
                    LinearLayout lin_change_password = (LinearLayout) popupView.findViewById(R.id.lin_change_password);
                    lin_change_password.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(BaseActivity.this, ChangePasswordActivity.class);
                            startActivity(intent);
                        }
                    });

                    LinearLayout lin_contact = (LinearLayout) popupView.findViewById(R.id.lin_contact);
                    lin_contact.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(BaseActivity.this, EmergencyContactListActivity.class);
                            startActivity(intent);
                        }
                    });


                    LinearLayout lin_help_tab = (LinearLayout) popupView.findViewById(R.id.lin_help_tab);
                    lin_help_tab.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Without storage permission, the tap only requests it with request
                            // code 121 and stops there. The manual is opened or fetched only on a
                            // later tap once permission is held.
                            if (Util.isStoragePermissionGranted(mContext)) {
                                popupWindow.dismiss();

                                // The path is the storage root plus the download folder. For a
                                // root R, the file checked below is R/Mansi
                                // Downloads/HelpManual.pdf.
                                File documentdirectory = new File(Environment.getExternalStorageDirectory() + "/" + downloadDirectory);
                                // A download starts if either the folder or the file is missing.
                                // An existing file is opened as it is, with no check against the
                                // server.
                                if (documentdirectory.isDirectory()) {
                                    File documentFile = new File(documentdirectory + "/HelpManual.pdf");
                                    if (documentFile.exists()) {
                                        openDoc(documentFile.getAbsolutePath());
                                    } else {
                                        downloadManual();
                                    }
                                } else {
                                    downloadManual();
                                }
                            } else {
                                Util.requestStoragePermission(BaseActivity.this, 121);
                            }
                        }
                    });


                }
                break;
        }

    }

    /**
     * Asks the server where the manual is, parses the reply, and when the status is 1, hands the
     * returned path to DownloadHelpTask. That task reports back with a status and the saved file's
     * path, which openDoc then opens.
     */
    private void downloadManual() {

        isManualDownload = true;

        volleyTaskManager.doGetManualDownload(true, new ServerResponseCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                // Guards against handling the same response twice; the flag is cleared before any
                // work is done.
                if (isManualDownload) {
                    isManualDownload = false;
                    if (result != null) {

                        ObjectMapper objectMapper = new ObjectMapper();
                        // Unknown JSON fields are ignored, so extra keys in the reply do not abort
                        // the mapping to MPRDownloadObject.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                        try {
                            // A parse error is only printed, and the code goes on to read
                            // mprDownloadObject.
                            mprDownloadObject = objectMapper.readValue(result.toString(), MPRDownloadObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only status 1 leads to a download; any other value shows "No document
                        // found".
                        if (mprDownloadObject.getStatus() == 1) {

                            // The download runs with the path the server returned; its result
                            // arrives through onDownload.
                            new DownloadHelpTask(mContext, mprDownloadObject.getPath(), new DownloadTaskListener() {

                                @Override
                                public void onDownload(String status, final String filePath) {

                                    // Only the exact string "complete" counts as success; any
                                    // other status shows the failure message.
                                    if (status.equals("complete")) {

                                        // The finished download is not opened at once. The user
                                        // confirms through this dialog first.
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                                        builder.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
                                        builder.setMessage("Download Complete. Click ok to open document");
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // filePath is declared final so this inner listener
                                                // can use it.
                                                openDoc(filePath);
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        Util.showMessageWithOk(mContext, "Download Failed. Please try again");
                                    }

                                }
                            });

                        } else {
                            Util.showMessageWithOk(mContext, "No document found");
                        }


                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 0 hides the icon with INVISIBLE, which keeps its space in the bar, and 1 shows it. Any other
     * value leaves it as it is. The setters below follow the same rule.
     */
    public void backButtonVisibility(int visible){
        switch (visible){
            case 0:
                iv_back.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_back.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both name lines are hidden or shown together; they cannot be toggled one at a time.
     */
    public void topBarNameVisibility(int visible) {
        switch (visible){
            case 0:
                tv_top_bar_name_one.setVisibility(View.INVISIBLE);
                tv_top_bar_name_two.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_top_bar_name_one.setVisibility(View.VISIBLE);
                tv_top_bar_name_two.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same 0 or 1 contract as backButtonVisibility, applied to the home icon.
     */
    public void homeButtonVisibility(int visible){
        switch (visible){
            case 0:
                iv_home.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_home.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same 0 or 1 contract, applied to the header image.
     */
    public void appIconVisibility(int visible){
        switch (visible){
            case 0:
                iv_header.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_header.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same 0 or 1 contract, applied to the list icon.
     */
    public void listIconVisibility(int visible){
        switch (visible){
            case 0:
                iv_list.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_list.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the text of both name lines; their visibility is left unchanged.
     */
    public void setTopBarName(String name_one, String name_two){
        tv_top_bar_name_one.setText(name_one);
        tv_top_bar_name_two.setText(name_two);
    }

    /**
     * Builds an ACTION_VIEW intent for the file with the PDF MIME type and sends it through a
     * chooser titled "Open File", so the user picks the viewer.
     */
    private void openDoc(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file1 = new File(file);
        intent.setDataAndType(Uri.fromFile(file1), "application/pdf");
        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(intent, "Open File"));
    }


}
