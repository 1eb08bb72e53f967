/*
 * Uploads records saved on the device while offline to the server, then downloads a fresh copy of
 * the worker's data into the local tables. onCreate reads the local mother, child, follow-up and
 * attendance tables, and initViews copies the pending records into temp lists, shows their counts
 * and enables either Sync or Get. Sync sends one record per request, and onSuccess, steered by a
 * set of boolean flags, removes that record and starts the next one. It works through mothers,
 * children, mother follow-ups, child follow-ups and then attendance, and clears the local tables
 * when every list is empty. Get clears the tables and then chains master data, child list, mother
 * list, mother follow-ups and child follow-ups, starting each request only after the previous
 * response has been stored.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drarovo.mansi.objects.AttendanceGetObject;
import com.drarovo.mansi.objects.AttendanceSaveLocalObject;
import com.drarovo.mansi.objects.ChildFollowupListMainObject;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildListObject;
import com.drarovo.mansi.objects.ChildObject;
import com.drarovo.mansi.objects.MasterDataObject;
import com.drarovo.mansi.objects.MotherFollowupListMainObject;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListMainObject;
import com.drarovo.mansi.objects.MotherListObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ServerResponseCallback, so its onSuccess and onError handle the server replies; the
 * VolleyTaskManager is built with this activity as its context.
 */
public class SynchronizationActivity extends BaseActivity implements
		ServerResponseCallback {
	
	private Context mContext;
	private VolleyTaskManager volleyTaskManager;
	
	/**
	 * Full contents of each local table, reversed in onCreate, including rows that are already
	 * synced; initViews filters these into the temp lists.
	 */
	private List<MotherListObject> arrAddMotherObjects;
	private List<ChildObject> arrAddChildObjects;
	private List<MotherFollowupObject> arrMotherFollowupObjects;
	private List<ChildFollowupObject> arrChildFollowupObjects;
	private List<AttendanceSaveLocalObject> arrAttendanceSaveLocalObjects;
	
	private AttendanceGetObject mAttendanceGetObject;
	
	private TextView tv_sync, tv_get, tv_mother_count, tv_child_count,
			tv_mother_followup, tv_child_followup, tv_attendance;

	/**
	 * Only the records still waiting for upload. Each upload method sends the last element, and
	 * onSuccess removes it, so an empty list means that kind of record is finished.
	 */
	private List<MotherListObject> temp_arrAddMotherObjects = new ArrayList<MotherListObject>();
	private List<ChildObject> temp_arrAddChildObjects = new ArrayList<ChildObject>();
	private List<MotherFollowupObject> temp_arrMotherFollowupObjects = new ArrayList<MotherFollowupObject>();
	private List<ChildFollowupObject> temp_arrChildFollowupObjects = new ArrayList<ChildFollowupObject>();
	private List<AttendanceSaveLocalObject> temp_arrAttendanceSaveLocalObjects = new ArrayList<AttendanceSaveLocalObject>();

	/**
	 * The *_count values feed the count views. Each *_pos holds the index of the record currently
	 * being sent, so onSuccess removes exactly that element.
	 */
	private int mother_count, child_count, mother_followup_count,
			child_followup_count, attendance_count,attendance_pos, mother_pos, child_pos, mother_followup_pos,
			child_followup_pos;

	/**
	 * Each flag is set just before its request and cleared first thing in onSuccess, which tests
	 * the flags in a fixed order; only one should be true while a request is outstanding.
	 */
	private boolean isAddMotherService = false;
	private boolean isAddChildService = false;

	private boolean isAddMotherFollowupService = false;
	private boolean isAddChildFollowupService = false;

	private boolean isAttendanceService = false;
	private boolean isMasterDataService = false;
	
	private boolean isChildListService = false;
	private boolean isMotherListService = false;
	
	private boolean isMotherFollowupListService = false;
	private boolean isChildFollowupListService = false;
	
	public DBHelper mDbHelper;
	/**
	 * Last parsed master-data response, which is written into the lookup tables by setValuesToDb.
	 */
	private MasterDataObject masterDataObject;
	
	/**
	 * Supplies the user id that is sent as created_by and updated_by and used to filter the list
	 * downloads.
	 */
	private Prefs mPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_sync);
		mContext=this;
		mPrefs=new Prefs(mContext);
		setTopBarName("Sync", "Offline Data");
		backButtonVisibility(1);
		topBarNameVisibility(1);
		

		TableMotherList mTableMotherList = new TableMotherList(mContext);
		arrAddMotherObjects = mTableMotherList.getMotherList();
		// Each upload method sends the last list element. If the table returns [A, B, C],
		// reversing gives [C, B, A], so A is sent first, then B, then C: records go out in the
		// order the table returned them. The same holds for every list reversed here.
		Collections.reverse(arrAddMotherObjects);

		TableChildList mTableChildList = new TableChildList(mContext);
		arrAddChildObjects = mTableChildList.getChildList();
		Collections.reverse(arrAddChildObjects);

		TableMotherFollowupList mTableMotherFollowupList = new TableMotherFollowupList(mContext);
		arrMotherFollowupObjects = mTableMotherFollowupList.getAllMotherFollowupList();
		Collections.reverse(arrMotherFollowupObjects);

		TableChildFollowupList mTableChildFollowupList = new TableChildFollowupList(mContext);
		arrChildFollowupObjects = mTableChildFollowupList.getAllChildFollowupList();
		Collections.reverse(arrChildFollowupObjects);

		TableAttendance mTableAttendance = new TableAttendance(mContext);
		arrAttendanceSaveLocalObjects = mTableAttendance.getAttendance();
		Collections.reverse(arrAttendanceSaveLocalObjects);

		// Has to run after the lists are loaded, because it filters them into the temp lists.
		initViews();
	}

	private void initViews()
	{
		tv_sync = (TextView) findViewById(R.id.tv_sync);
		// Both buttons route to this activity's onClick, which dispatches on the view id.
		tv_sync.setOnClickListener(this);
		
		tv_get = (TextView) findViewById(R.id.tv_get);
		tv_get.setOnClickListener(this);
		
		tv_attendance= (TextView) findViewById(R.id.tv_attendance);
		
		// Created before any click can happen, because both Sync and Get send their requests
		// through it.
		volleyTaskManager = new VolleyTaskManager(mContext);

		tv_mother_count = (TextView) findViewById(R.id.tv_mother_count);
		
		if (arrAddMotherObjects != null && arrAddMotherObjects.size() > 0){

			for (int i = 0; i < arrAddMotherObjects.size(); i++){
				// Mothers and children count as pending when their status is non-null and anything
				// other than "synced". Rows with a null status are neither counted nor uploaded.
				if (arrAddMotherObjects.get(i).getStatus() != null && !arrAddMotherObjects.get(i).getStatus().equals("synced")){
					mother_count++;
					temp_arrAddMotherObjects.add(arrAddMotherObjects.get(i));
				}
			}
		}

		tv_mother_count.setText(String.valueOf(mother_count));

		tv_child_count = (TextView) findViewById(R.id.tv_child_count);
		if (arrAddChildObjects != null && arrAddChildObjects.size() > 0){
			for (int i = 0; i < arrAddChildObjects.size(); i++){
				// Same rule as for mothers: any non-null status other than "synced" marks the
				// child as pending.
				if (arrAddChildObjects.get(i).getStatus() != null) {
					if (!arrAddChildObjects.get(i).getStatus().equals("synced")) {
						child_count++;
						temp_arrAddChildObjects.add(arrAddChildObjects.get(i));
					}
				}
			}
		}

		tv_child_count.setText(String.valueOf(child_count));

		tv_mother_followup = (TextView) findViewById(R.id.tv_mother_followup);
		if (arrMotherFollowupObjects != null && arrMotherFollowupObjects.size() > 0){
			for (int i = 0; i < arrMotherFollowupObjects.size(); i++){
				if (arrMotherFollowupObjects.get(i).getStatus() != null) {
					// Follow-ups and attendance use the opposite test: only the exact status "Not
					// Synced" counts. Any other value, including the "synced" written by the Get
					// chain, is left out.
					if (arrMotherFollowupObjects.get(i).getStatus().equals("Not Synced")) {
						mother_followup_count++;
						temp_arrMotherFollowupObjects.add(arrMotherFollowupObjects.get(i));
					}
				}
			}
		}

		tv_mother_followup.setText(String.valueOf(mother_followup_count));

		tv_child_followup = (TextView) findViewById(R.id.tv_child_followup);
		if (arrChildFollowupObjects != null && arrChildFollowupObjects.size() > 0){
			for (int i = 0; i < arrChildFollowupObjects.size(); i++){
				if (arrChildFollowupObjects.get(i).getStatus() != null)
				{
					if (arrChildFollowupObjects.get(i).getStatus().equals("Not Synced"))
					{
						child_followup_count++;
						temp_arrChildFollowupObjects.add(arrChildFollowupObjects.get(i));
					}
				}
			}
		}

		tv_child_followup.setText(String.valueOf(child_followup_count));

		if (arrAttendanceSaveLocalObjects != null && arrAttendanceSaveLocalObjects.size() > 0){
			for (int i = 0; i < arrAttendanceSaveLocalObjects.size(); i++){
				if (arrAttendanceSaveLocalObjects.get(i).getStatus() != null)
				{
					// Pending attendance records are collected here; they are uploaded last in the
					// sync order.
					if (arrAttendanceSaveLocalObjects.get(i).getStatus().equals("Not Synced")){
						attendance_count++;
						temp_arrAttendanceSaveLocalObjects.add(arrAttendanceSaveLocalObjects.get(i));
					}
				}
			}
		}

		tv_attendance.setText(String.valueOf(attendance_count));
		
		// Any pending record of any kind disables Get. Get empties the local tables, so the
		// pending data has to be uploaded first.
		if(temp_arrAddMotherObjects.size()>0 || temp_arrAddChildObjects.size()>0
				|| temp_arrMotherFollowupObjects.size()>0 || temp_arrChildFollowupObjects.size()>0
				|| temp_arrAttendanceSaveLocalObjects.size()>0)
		{
			//Offline data is available: Get, which clears the local tables, waits until it is uploaded
			tv_get.setClickable(false);
			tv_get.setBackgroundResource(R.drawable.rect_disable_box);
			//enable sync only when an attendance record has both check-in and check-out
			for(int i=0; i<temp_arrAttendanceSaveLocalObjects.size(); i++)
			{
				// An attendance record with both check-in and check-out filled gives Sync its
				// active background. Get stays disabled either way.
				if(!temp_arrAttendanceSaveLocalObjects.get(i).getCheckInTime().equals("")
						&& !temp_arrAttendanceSaveLocalObjects.get(i).getCheckOutTime().equals(""))
				{
					//if user has checked out local data will be uploaded first when click on sync
					tv_sync.setBackgroundResource(R.drawable.rect_activity_report);
					tv_sync.setClickable(true);
					
					tv_get.setClickable(false);
					tv_get.setBackgroundResource(R.drawable.rect_disable_box);	
				}
			}
		}
		else
		{
			//Disable sync button because no data is available
			tv_sync.setBackgroundResource(R.drawable.rect_disable_box);
			// Nothing is pending, so only Get, the download path, is offered.
			tv_sync.setClickable(false);
			
			tv_get.setClickable(true);
			tv_get.setBackgroundResource(R.drawable.rect_activity_report);
		}
	}

	@Override
	public void onClick(View v) {
		// BaseActivity sees the click first; this switch then handles this screen's buttons.
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.tv_cancel:
			finish();
			break;
			
		case R.id.tv_sync:
			// Starts the upload chain. The button is made unclickable right after, so a second tap
			// cannot start another chain while the flags are in use.
			syncData();
			tv_sync.setBackgroundResource(R.drawable.rect_activity_report);
			tv_sync.setClickable(false);
			break;
			
		case R.id.tv_get:
			
			// Get is disabled at once, so a second tap cannot clear the tables again while the
			// download chain runs.
			tv_get.setClickable(false);
			tv_get.setBackgroundResource(R.drawable.rect_disable_box);	
		
		// mAttendanceGetObject is assigned only in onSuccess after an attendance upload. Until
		// then it is null, the call throws, and the catch falls back to getAllDataFromServer,
		// which clears attendance as well. A check-in without a check-out keeps the attendance
		// table.
		try{
			//If user has checked out, the attendance table is cleared too; otherwise it is kept
			if(!mAttendanceGetObject.getCheckInTime().equals("") &&
					!mAttendanceGetObject.getCheckOutTime().equals(""))
			{
				getAllDataFromServer();
			}
			else
			{
				getAllDataFromServerWithoutAttenance();
			}
		}catch (Exception e) {
			e.printStackTrace();
			getAllDataFromServer();
		}
			
			break;
			
		default:
			break;
		}
		
	}

	//First upload offline data then sync condition
	private void syncData() {
		// Without connectivity only a message is shown; no flag, list or button changes.
		if(Util.checkConnectivity(mContext))
		{
			// A kind is started only when every earlier kind is empty, and each success handler
			// calls syncData again to move on. For example, with two mothers and one attendance
			// record, the order is mother, mother, attendance, and then this method reaches the
			// final branch.
			if(temp_arrAddMotherObjects.size()>0)
			{
				uploadMothers();
			}
			else if(temp_arrAddChildObjects.size()>0)
			{
				uploadHighRiskChild();
			}
			else if(temp_arrMotherFollowupObjects.size()>0)
			{
				uploadMotherFollowupList();
			}
			else if(temp_arrChildFollowupObjects.size()>0)
			{
				uploadChildFollowupList();
			}
			else if(temp_arrAttendanceSaveLocalObjects.size()>0)
			{
				uploadAttendance();
			}
			else
			{
				// Reached when every temp list is empty, either on a tap with nothing pending or
				// after the last successful upload.
				Util.showMessageWithOk(mContext, "No more data to be synced");
				
				tv_sync.setBackgroundResource(R.drawable.rect_disable_box);
				tv_sync.setClickable(false);
				
				tv_get.setClickable(true);
				tv_get.setBackgroundResource(R.drawable.rect_activity_report);	
				
				//After all data uploaded to server clear all tables
				{
					// Once everything is uploaded, every local table is emptied, the master-data
					// lookups included. The user then refills them with Get, which this branch
					// re-enables.
					TableAttendance mTableAttendance=new TableAttendance(mContext); 
					mTableAttendance.clearDB();
					
					TableBlocks mTableBlocks=new TableBlocks(mContext); 
					mTableBlocks.clearDB();
					
					TableCaste mTableCaste=new TableCaste(mContext); 
					mTableCaste.clearDB();
					
					TableChildFollowupList mTableChildFollowupList=new TableChildFollowupList(mContext); 
					mTableChildFollowupList.clearDB();
					
					TableChildList mTableChildList=new TableChildList(mContext); 
					mTableChildList.clearDB();
					
					TableClusters mTableClusters=new TableClusters(mContext); 
					mTableClusters.clearDB();
					
					TableCorrectiveMeasures mTableCorrectiveMeasures=new TableCorrectiveMeasures(mContext); 
					mTableCorrectiveMeasures.clearDB();
					
					TableDistricts mTableDistricts=new TableDistricts(mContext); 
					mTableDistricts.clearDB();
					
					TableDistricts mTableDistricts1=new TableDistricts(mContext); 
					mTableDistricts1.clearDB();
					
					TableIllnessCategories mTableIllnessCategories=new TableIllnessCategories(mContext); 
					mTableIllnessCategories.clearDB();
					
					TableMotherFollowupList mTableMotherFollowupList=new TableMotherFollowupList(mContext); 
					mTableMotherFollowupList.clearDB();
					
					TableMotherList mTableMotherList=new TableMotherList(mContext); 
					mTableMotherList.clearDB();
					
					TablePanchayats mTablePanchayats=new TablePanchayats(mContext); 
					mTablePanchayats.clearDB();
					
					TableStates mTableStates=new TableStates(mContext); 
					mTableStates.clearDB();
					
					TableSymptoms mTableSymptoms=new TableSymptoms(mContext); 
					mTableSymptoms.clearDB();
					
					TableVillages mTableVillages=new TableVillages(mContext); 
					mTableVillages.clearDB();
					
					TableVolunteer mTableVolunteer=new TableVolunteer(mContext); 
					mTableVolunteer.clearDB();
				}
			}
		}
		else
		{
			Util.showMessageWithOk(mContext, getString(R.string.no_internet));
		}
	}
	
	//First upload offline data then sync condition, leaving attendance untouched
	private void syncDataWithoutCheckout() {
		// Same priority chain as syncData, except attendance is neither uploaded nor cleared. It
		// runs after the server reports a check-in with no check-out, so that attendance row stays
		// on the device.
		if(Util.checkConnectivity(mContext))
		{
			if(temp_arrAddMotherObjects.size()>0)
			{
				uploadMothers();
			}
			else if(temp_arrAddChildObjects.size()>0)
			{
				uploadHighRiskChild();
			}
			else if(temp_arrMotherFollowupObjects.size()>0)
			{
				uploadMotherFollowupList();
			}
			else if(temp_arrChildFollowupObjects.size()>0)
			{
				uploadChildFollowupList();
			}
			else
			{
				Util.showMessageWithOk(mContext, "No more data to be synced");
				
				tv_sync.setBackgroundResource(R.drawable.rect_disable_box);
				tv_sync.setClickable(false);
				
				tv_get.setClickable(true);
				tv_get.setBackgroundResource(R.drawable.rect_activity_report);	
				
				//After all data uploaded to server clear all tables
				{
					
					// The attendance table is not in this list, so its rows survive the clear.
					TableBlocks mTableBlocks=new TableBlocks(mContext); 
					mTableBlocks.clearDB();
					
					TableCaste mTableCaste=new TableCaste(mContext); 
					mTableCaste.clearDB();
					
					TableChildFollowupList mTableChildFollowupList=new TableChildFollowupList(mContext); 
					mTableChildFollowupList.clearDB();
					
					TableChildList mTableChildList=new TableChildList(mContext); 
					mTableChildList.clearDB();
					
					TableClusters mTableClusters=new TableClusters(mContext); 
					mTableClusters.clearDB();
					
					TableCorrectiveMeasures mTableCorrectiveMeasures=new TableCorrectiveMeasures(mContext); 
					mTableCorrectiveMeasures.clearDB();
					
					TableDistricts mTableDistricts=new TableDistricts(mContext); 
					mTableDistricts.clearDB();
					
					TableDistricts mTableDistricts1=new TableDistricts(mContext); 
					mTableDistricts1.clearDB();
					
					TableIllnessCategories mTableIllnessCategories=new TableIllnessCategories(mContext); 
					mTableIllnessCategories.clearDB();
					
					TableMotherFollowupList mTableMotherFollowupList=new TableMotherFollowupList(mContext); 
					mTableMotherFollowupList.clearDB();
					
					TableMotherList mTableMotherList=new TableMotherList(mContext); 
					mTableMotherList.clearDB();
					
					TablePanchayats mTablePanchayats=new TablePanchayats(mContext); 
					mTablePanchayats.clearDB();
					
					TableStates mTableStates=new TableStates(mContext); 
					mTableStates.clearDB();
					
					TableSymptoms mTableSymptoms=new TableSymptoms(mContext); 
					mTableSymptoms.clearDB();
					
					TableVillages mTableVillages=new TableVillages(mContext); 
					mTableVillages.clearDB();
					
					TableVolunteer mTableVolunteer=new TableVolunteer(mContext); 
					mTableVolunteer.clearDB();
				}
			}
		}
		else
		{
			Util.showMessageWithOk(mContext, getString(R.string.no_internet));
		}
	}

	/**
	 * Empties every local table, attendance included, before any request is sent, and does no
	 * connectivity check. The tables are refilled only by the response chain that starts in
	 * onSuccess.
	 */
	private void getAllDataFromServer() {
		
		//First clear all tables from local database and then do get all services
		{
			TableAttendance mTableAttendance=new TableAttendance(mContext); 
			mTableAttendance.clearDB();
			
			TableBlocks mTableBlocks=new TableBlocks(mContext); 
			mTableBlocks.clearDB();
			
			TableCaste mTableCaste=new TableCaste(mContext); 
			mTableCaste.clearDB();
			
			TableChildFollowupList mTableChildFollowupList=new TableChildFollowupList(mContext); 
			mTableChildFollowupList.clearDB();
			
			TableChildList mTableChildList=new TableChildList(mContext); 
			mTableChildList.clearDB();
			
			TableClusters mTableClusters=new TableClusters(mContext); 
			mTableClusters.clearDB();
			
			TableCorrectiveMeasures mTableCorrectiveMeasures=new TableCorrectiveMeasures(mContext); 
			mTableCorrectiveMeasures.clearDB();
			
			TableDistricts mTableDistricts=new TableDistricts(mContext); 
			mTableDistricts.clearDB();
			
			TableDistricts mTableDistricts1=new TableDistricts(mContext); 
			mTableDistricts1.clearDB();
			
			TableIllnessCategories mTableIllnessCategories=new TableIllnessCategories(mContext); 
			mTableIllnessCategories.clearDB();
			
			TableMotherFollowupList mTableMotherFollowupList=new TableMotherFollowupList(mContext); 
			mTableMotherFollowupList.clearDB();
			
			TableMotherList mTableMotherList=new TableMotherList(mContext); 
			mTableMotherList.clearDB();
			
			TablePanchayats mTablePanchayats=new TablePanchayats(mContext); 
			mTablePanchayats.clearDB();
			
			TableStates mTableStates=new TableStates(mContext); 
			mTableStates.clearDB();
			
			TableSymptoms mTableSymptoms=new TableSymptoms(mContext); 
			mTableSymptoms.clearDB();
			
			TableVillages mTableVillages=new TableVillages(mContext); 
			mTableVillages.clearDB();
			
			TableVolunteer mTableVolunteer=new TableVolunteer(mContext); 
			mTableVolunteer.clearDB();
		}
		
		// The flag is set before the request so that onSuccess sends the reply to setValuesToDb,
		// which starts the rest of the download chain.
		isMasterDataService=true;
		volleyTaskManager.doGetMasterData(true);
	}
	
	/**
	 * Same as getAllDataFromServer but leaves the attendance table alone. onClick uses it when the
	 * last attendance reply had a check-in without a check-out.
	 */
	private void getAllDataFromServerWithoutAttenance() {
		//First clear all tables except attendance from local database and then do get all services
		{
			TableBlocks mTableBlocks=new TableBlocks(mContext); 
			mTableBlocks.clearDB();
			
			TableCaste mTableCaste=new TableCaste(mContext); 
			mTableCaste.clearDB();
			
			TableChildFollowupList mTableChildFollowupList=new TableChildFollowupList(mContext); 
			mTableChildFollowupList.clearDB();
			
			TableChildList mTableChildList=new TableChildList(mContext); 
			mTableChildList.clearDB();
			
			TableClusters mTableClusters=new TableClusters(mContext); 
			mTableClusters.clearDB();
			
			TableCorrectiveMeasures mTableCorrectiveMeasures=new TableCorrectiveMeasures(mContext); 
			mTableCorrectiveMeasures.clearDB();
			
			TableDistricts mTableDistricts=new TableDistricts(mContext); 
			mTableDistricts.clearDB();
			
			TableDistricts mTableDistricts1=new TableDistricts(mContext); 
			mTableDistricts1.clearDB();
			
			TableIllnessCategories mTableIllnessCategories=new TableIllnessCategories(mContext); 
			mTableIllnessCategories.clearDB();
			
			TableMotherFollowupList mTableMotherFollowupList=new TableMotherFollowupList(mContext); 
			mTableMotherFollowupList.clearDB();
			
			TableMotherList mTableMotherList=new TableMotherList(mContext); 
			mTableMotherList.clearDB();
			
			TablePanchayats mTablePanchayats=new TablePanchayats(mContext); 
			mTablePanchayats.clearDB();
			
			TableStates mTableStates=new TableStates(mContext); 
			mTableStates.clearDB();
			
			TableSymptoms mTableSymptoms=new TableSymptoms(mContext); 
			mTableSymptoms.clearDB();
			
			TableVillages mTableVillages=new TableVillages(mContext); 
			mTableVillages.clearDB();
			
			TableVolunteer mTableVolunteer=new TableVolunteer(mContext); 
			mTableVolunteer.clearDB();
		}
		
		isMasterDataService=true;
		volleyTaskManager.doGetMasterData(true);
	}
	
	// upload mothers
	private void uploadMothers() {
		
		// The loop writes the same keys on every pass, so afterwards the map holds only the last
		// record and mother_pos is that record's index. With three pending mothers, index 2 is
		// sent; on success it is removed and this method runs again for index 1.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		for(int i=0; i<temp_arrAddMotherObjects.size(); i++)
		{
			hashMap.put("state_id", temp_arrAddMotherObjects.get(i).getState());
			hashMap.put("block_id", temp_arrAddMotherObjects.get(i).getBlock());
			hashMap.put("panchayat_id", temp_arrAddMotherObjects.get(i).getPanchayat());
			hashMap.put("cluster_id", temp_arrAddMotherObjects.get(i).getCluster());
			hashMap.put("district_id", temp_arrAddMotherObjects.get(i).getDistrict());
			hashMap.put("village_id", temp_arrAddMotherObjects.get(i).getVillage());
			hashMap.put("volunteer_id", temp_arrAddMotherObjects.get(i).getVolunteer());
			hashMap.put("fullname", temp_arrAddMotherObjects.get(i).getFullname());
			hashMap.put("husband_name", temp_arrAddMotherObjects.get(i).getHusbandName());
			hashMap.put("caste_id", temp_arrAddMotherObjects.get(i).getCaste());
			hashMap.put("lmp", temp_arrAddMotherObjects.get(i).getLmp());
			hashMap.put("woman_type", temp_arrAddMotherObjects.get(i).getWomanType());
			// A "High Risk Mother" sends dod with a blank edd, and every other type sends edd with
			// a blank dod, so the server always receives both keys.
			if (temp_arrAddMotherObjects.get(i).getWomanType().equals("High Risk Mother"))
			{
				hashMap.put("dod", temp_arrAddMotherObjects.get(i).getDod());
				hashMap.put("edd", "");
			}
			else
			{
				hashMap.put("edd", temp_arrAddMotherObjects.get(i).getEdd());
				hashMap.put("dod", "");
			}
	
			hashMap.put("symptoms", temp_arrAddMotherObjects.get(i).getSymptoms());
			hashMap.put("corrective_measures", temp_arrAddMotherObjects.get(i).getCorrectiveMeasures());
			hashMap.put("created_by", temp_arrAddMotherObjects.get(i).getCreatedBy());
			hashMap.put("created_at", temp_arrAddMotherObjects.get(i).getCreated_at());
			// A new record has no separate edit data, so the updated fields repeat the record's
			// own creator and creation time.
			hashMap.put("updated_by", temp_arrAddMotherObjects.get(i).getCreatedBy());
			hashMap.put("updated_at", temp_arrAddMotherObjects.get(i).getCreated_at());
			hashMap.put("fl_archive", "N");
			// A null or empty thumbnail is sent as an empty string rather than being left out.
			if (temp_arrAddMotherObjects.get(i).getThumbImage() == null ||
					temp_arrAddMotherObjects.get(i).getThumbImage().equals(""))
			{
				hashMap.put("image", "");
			}
			else
			{
				hashMap.put("image", temp_arrAddMotherObjects.get(i).getThumbImage());
			}
			
			hashMap.put("next_visit_date", temp_arrAddMotherObjects.get(i).getNext_visit_date());
			hashMap.put("other_symptoms", temp_arrAddMotherObjects.get(i).getOther_symptoms());
			hashMap.put("other_corrective_measures", temp_arrAddMotherObjects.get(i).getOther_corrective_measures());
			
			Log.v("Login", hashMap.toString());
			// Set inside the loop, but only its final value matters. Callers invoke this only with
			// a non-empty list, so it ends true before the request.
			isAddMotherService = true;
			mother_pos=i;
		}

		// Exactly one request per call; the next mother is sent from onSuccess.
		volleyTaskManager.doAddMother(hashMap, true);
	}

	// upload child list
	private void uploadHighRiskChild() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Same one-record-per-call pattern as uploadMothers: the map ends with the last record,
		// and child_pos marks the element for onSuccess to remove.
		for (int i = 0; i < temp_arrAddChildObjects.size(); i++)
		{
			hashMap.put("state_id", temp_arrAddChildObjects.get(i).getState());
			hashMap.put("block_id", temp_arrAddChildObjects.get(i).getBlock());
			hashMap.put("panchayat_id", temp_arrAddChildObjects.get(i).getPanchayat());
			hashMap.put("village_id", temp_arrAddChildObjects.get(i).getVillage());
			hashMap.put("cluster_id", temp_arrAddChildObjects.get(i).getCluster());
			hashMap.put("district_id", temp_arrAddChildObjects.get(i).getDistrict());
			hashMap.put("volunteer_id", temp_arrAddChildObjects.get(i).getVolunteer());
			hashMap.put("fullname", temp_arrAddChildObjects.get(i).getFullname());
			hashMap.put("mother_name", temp_arrAddChildObjects.get(i).getMother());
			hashMap.put("father_name", temp_arrAddChildObjects.get(i).getFatherName());
			hashMap.put("dob", temp_arrAddChildObjects.get(i).getDob());
			hashMap.put("gender", temp_arrAddChildObjects.get(i).getGender());
			hashMap.put("weight", temp_arrAddChildObjects.get(i).getWeight());
			hashMap.put("birth_place", temp_arrAddChildObjects.get(i).getBirthPlace());
			hashMap.put("place_name", temp_arrAddChildObjects.get(i).getPlaceName());
			hashMap.put("pre_term", temp_arrAddChildObjects.get(i).getPreTerm());
			hashMap.put("categories", temp_arrAddChildObjects.get(i).getCategories());
			hashMap.put("symptoms", temp_arrAddChildObjects.get(i).getSymptoms());
			hashMap.put("corrective_measures", temp_arrAddChildObjects.get(i).getCorrectiveMeasures());
			hashMap.put("other", temp_arrAddChildObjects.get(i).getOther());
			hashMap.put("twin_status", temp_arrAddChildObjects.get(i).getTwinStatus());
			// Unlike the mother upload, which uses the record's own creator, the creator here is
			// the logged-in user id from Prefs.
			hashMap.put("created_by", mPrefs.getUserId());
			hashMap.put("created_at", temp_arrAddChildObjects.get(i).getCreated_at());
			hashMap.put("updated_by", mPrefs.getUserId());
			hashMap.put("updated_at", temp_arrAddChildObjects.get(i).getCreated_at());
			hashMap.put("mother_id", temp_arrAddChildObjects.get(i).getMother_id());
			hashMap.put("fl_archive", "N");
			
			if (temp_arrAddChildObjects.get(i).getThumbImage() == null ||
					temp_arrAddChildObjects.get(i).getThumbImage().equals(""))
			{
				hashMap.put("image", "");
			}
			else
			{
				hashMap.put("image", temp_arrAddChildObjects.get(i).getThumbImage());
			}
			
			hashMap.put("next_visit_date", temp_arrAddChildObjects.get(i).getNext_visit_date());
			hashMap.put("other_symptoms", temp_arrAddChildObjects.get(i).getOther_symptoms());
			hashMap.put("other_corrective_measures", temp_arrAddChildObjects.get(i).getOther_corrective_measures());
			
			Log.v("add child", hashMap.toString());
			isAddChildService = true;
			child_pos=i;
		}

		volleyTaskManager.doAddChild(hashMap, true);
	}

	// upload mother follow up list
	private void uploadMotherFollowupList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		for (int i = 0; i < temp_arrMotherFollowupObjects.size(); i++)
		{
			// The mother id is converted with String.valueOf because the map holds only strings.
			hashMap.put("woman_id", String.valueOf(temp_arrMotherFollowupObjects.get(i).getMotherId()));
			hashMap.put("symptoms", temp_arrMotherFollowupObjects.get(i).getSymptoms());
			hashMap.put("corrective_measures", temp_arrMotherFollowupObjects.get(i).getCorrectiveMeasures());
			hashMap.put("woman_type", temp_arrMotherFollowupObjects.get(i).getWoman_type());
			hashMap.put("volunteer_id", temp_arrMotherFollowupObjects.get(i).getVolunteer());
			hashMap.put("next_visit_date", temp_arrMotherFollowupObjects.get(i).getNextVisitDate());
			hashMap.put("visit_status", temp_arrMotherFollowupObjects.get(i).getVisitStatus());
			hashMap.put("pregnancy_outcome", temp_arrMotherFollowupObjects.get(i).getPregnancyOutcome());
			hashMap.put("delivery_place", temp_arrMotherFollowupObjects.get(i).getDeliveryPlace());
			hashMap.put("created_by", mPrefs.getUserId());
			hashMap.put("created_at", temp_arrMotherFollowupObjects.get(i).getCreated_at());
			hashMap.put("updated_by", mPrefs.getUserId());
			hashMap.put("updated_at", temp_arrMotherFollowupObjects.get(i).getCreated_at());
			hashMap.put("fl_archive", "N");
			hashMap.put("other_symptoms", temp_arrMotherFollowupObjects.get(i).getOther_symptoms());
			hashMap.put("other_corrective_measures", temp_arrMotherFollowupObjects.get(i).getOther_corrective_measures());
			hashMap.put("other", temp_arrMotherFollowupObjects.get(i).getOther());
			hashMap.put("first_visit", temp_arrMotherFollowupObjects.get(i).getFirstVisit());
			
			Log.v("uploadMotherFollowup", hashMap.toString());
			isAddMotherFollowupService = true;
			// Index of the follow-up being sent; onSuccess removes it once the server returns
			// status 1.
			mother_followup_pos=i;
		}

		volleyTaskManager.doMotherFollowupAdd(hashMap, true);
	}

	// upload child follow up list
	private void uploadChildFollowupList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		for (int i = 0; i < temp_arrChildFollowupObjects.size(); i++)
		{
			hashMap.put("mother_id", temp_arrChildFollowupObjects.get(i).getMotherId());
			// The child id is converted to a string for the request map; the mother id is passed
			// as it is.
			hashMap.put("child_id", String.valueOf(temp_arrChildFollowupObjects.get(i).getChild()));
			hashMap.put("symptoms", temp_arrChildFollowupObjects.get(i).getSymptoms());
			hashMap.put("corrective_measures", temp_arrChildFollowupObjects.get(i).getCorrectiveMeasures());
			hashMap.put("illness_categories", temp_arrChildFollowupObjects.get(i).getIllnessCategories());
			hashMap.put("volunteer_id", temp_arrChildFollowupObjects.get(i).getVolunteerId());
			hashMap.put("next_visit_date", temp_arrChildFollowupObjects.get(i).getNextVisitDate());
			hashMap.put("visit_status", temp_arrChildFollowupObjects.get(i).getVisitStatus());
			hashMap.put("created_by", mPrefs.getUserId());
			hashMap.put("created_at", temp_arrChildFollowupObjects.get(i).getCreatedAt());
			hashMap.put("updated_by", mPrefs.getUserId());
			hashMap.put("updated_at", temp_arrChildFollowupObjects.get(i).getCreatedAt());
			hashMap.put("first_visit", temp_arrChildFollowupObjects.get(i).getFirstVisit());
			hashMap.put("fl_archive", "N");
			hashMap.put("other_symptoms", temp_arrChildFollowupObjects.get(i).getOther_symptoms());
			hashMap.put("other_corrective_measures", temp_arrChildFollowupObjects.get(i).getOther_corrective_measures());
			hashMap.put("other", temp_arrChildFollowupObjects.get(i).getOther());
			isAddChildFollowupService = true;
			// As with the other uploads, only the last follow-up in the list is sent per call.
			child_followup_pos=i;
		}

		volleyTaskManager.doChildFollowupAdd(hashMap, true);
	}

	// upload attendance
	private void uploadAttendance() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		for (int i = 0; i < temp_arrAttendanceSaveLocalObjects.size(); i++)
		{
			// The user id comes from Prefs for every attendance record, not from the record
			// itself.
			hashMap.put("user_id", mPrefs.getUserId());
			hashMap.put("checkInTime", temp_arrAttendanceSaveLocalObjects.get(i).getCheckInTime());
			hashMap.put("checkOutTime", temp_arrAttendanceSaveLocalObjects.get(i).getCheckOutTime());
			hashMap.put("created_by", mPrefs.getUserId());
			// Both creation and update times are set from the check-in time, since the record
			// stores no separate timestamp.
			hashMap.put("created_at", temp_arrAttendanceSaveLocalObjects.get(i).getCheckInTime());
			hashMap.put("updated_by", mPrefs.getUserId());
			hashMap.put("updated_at", temp_arrAttendanceSaveLocalObjects.get(i).getCheckInTime());
			isAttendanceService = true;
			attendance_pos=i;
		}

		// The reply is parsed into mAttendanceGetObject, whose check-in and check-out times decide
		// the next step of the chain and later which tables Get clears.
		volleyTaskManager.doAddAttendance(hashMap, true);
	}

	/**
	 * Each list download is filtered by created_by, the logged-in user. This one is started from
	 * setValuesToDb once the master data is stored.
	 */
	private void callChildList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("created_by", mPrefs.getUserId());

		isChildListService = true;
		volleyTaskManager.doViewChildList(hashMap, true);
	}
	
	/**
	 * Second list download, started after the child list is written.
	 */
	private void callMotherList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("created_by", mPrefs.getUserId());

		isMotherListService = true;
		volleyTaskManager.doViewMotherList(hashMap, true);
	}
	
	/**
	 * Third list download, started after the mother list is written.
	 */
	private void callMotherFollowupList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("created_by", mPrefs.getUserId());

		isMotherFollowupListService = true;
		volleyTaskManager.doMotherFollowupView(hashMap, true);
	}
	
	/**
	 * Last request in the download chain, started after the mother follow-ups are written.
	 */
	private void callChildFollowupList() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("created_by", mPrefs.getUserId());

		isChildFollowupListService = true;
		volleyTaskManager.doChildFollowupView(hashMap, true);
	}

	/**
	 * Parsed replies of the four list downloads, each handed straight to its set*ToDb method.
	 */
	private MotherListMainObject motherListMainObject;
	private ChildListObject mChildListObject;
	private MotherFollowupListMainObject motherFollowupListMainObject;
	private ChildFollowupListMainObject childFollowupListMainObject;

	/**
	 * Does nothing. The flag set before the failed request stays true, no next request is issued,
	 * and the buttons keep the state onClick gave them.
	 */
	@Override
	public void onError() {
	}

	/**
	 * The flags are tested in this fixed order, and the first true one decides how the reply is
	 * handled. Upload branches act on status 1; download branches parse the whole reply with
	 * Jackson, ignoring unknown fields.
	 */
	@Override
	public void onSuccess(JSONObject jsonObject) {
		Log.v("Response: ", jsonObject.toString());
		if (isAddMotherService) {
			isAddMotherService = false;
			// Any status other than 1 shows the server's msg and stops the chain, with the record
			// still in its temp list.
			if (jsonObject.optInt("status") == 1)
			{
				// Removes the record that uploadMothers sent, using the index it stored. The next
				// call then picks the new last element.
				temp_arrAddMotherObjects.remove(mother_pos);
				if(temp_arrAddMotherObjects.size()>0)
				{
					uploadMothers();
				}
				else
				{
					tv_mother_count.setText("0");
					// No mothers are left, so syncData moves on to the next non-empty kind.
					syncData();
				}
			}
			else
			{
				Util.showMessageWithOk(mContext, jsonObject.optString("msg"));
			}
		}
		
		else if (isAddChildService)
		{
			isAddChildService = false;
			if (jsonObject.optInt("status") == 1)
			{
				// Same removal step for the child record that uploadHighRiskChild sent.
				temp_arrAddChildObjects.remove(child_pos);
				if(temp_arrAddChildObjects.size()>0)
				{
					uploadHighRiskChild();
				}
				else
				{
					tv_child_count.setText("0");
					// All children are sent; syncData picks up the next kind in the fixed order.
					syncData();
				}
			}
			else
			{
				Util.showMessageWithOk(mContext, jsonObject.optString("msg"));
			}
		}
		
		else if (isAddMotherFollowupService)
		{
			isAddMotherFollowupService = false;
			if (jsonObject.optInt("status") == 1)
			{
				// Removes the mother follow-up whose index uploadMotherFollowupList stored.
				temp_arrMotherFollowupObjects.remove(mother_followup_pos);
				if(temp_arrMotherFollowupObjects.size()>0)
				{
					uploadMotherFollowupList();
				}
				else
				{
					tv_mother_followup.setText("0");
					syncData();
				}
			}
			else
			{
				Util.showMessageWithOk(mContext, jsonObject.optString("msg"));
			}
		}
		
		else if (isAddChildFollowupService)
		{
			isAddChildFollowupService = false;
			if (jsonObject.optInt("status") == 1)
			{
				// Removes the child follow-up whose index uploadChildFollowupList stored.
				temp_arrChildFollowupObjects.remove(child_followup_pos);
				if(temp_arrChildFollowupObjects.size()>0)
				{
					uploadChildFollowupList();
				}
				else
				{
					tv_child_followup.setText("0");
					syncData();
				}
			}
			else
			{
				Util.showMessageWithOk(mContext, jsonObject.optString("msg"));
			}
		}
		
		else if (isAttendanceService)
		{
			isAttendanceService = false;
			// The attendance reply is parsed, not just checked for status. A parse failure shows a
			// toast and returns, so the record stays pending and mAttendanceGetObject keeps its
			// previous value.
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	        	mAttendanceGetObject = mapper.readValue(jsonObject.toString(), AttendanceGetObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
			
			if(mAttendanceGetObject.getStatus()==1)
			{
				// A check-in with no check-out removes the record and continues without touching
				// the attendance table. When both times are present, syncData runs and, once every
				// list is empty, clears the attendance table too. With an empty check-in neither
				// branch runs, the record stays, and nothing more is requested.
				if(!mAttendanceGetObject.getCheckInTime().equals("") && mAttendanceGetObject.getCheckOutTime().equals(""))
				{
					temp_arrAttendanceSaveLocalObjects.remove(attendance_pos);
					syncDataWithoutCheckout();
				}
				else if(!mAttendanceGetObject.getCheckInTime().equals("") && !mAttendanceGetObject.getCheckOutTime().equals(""))
				{
					temp_arrAttendanceSaveLocalObjects.remove(attendance_pos);
					syncData();
					tv_attendance.setText("0");
				}
			}
			else
			{
				Util.showMessageWithOk(mContext, jsonObject.optString("msg"));
			}
		}
		
		else if (isMasterDataService)
		{
			// First reply of the download chain. Storing it leads to the child list request.
			isMasterDataService=false;
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	        	masterDataObject = mapper.readValue(jsonObject.toString(), MasterDataObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
			
			setValuesToDb(masterDataObject);
		}
		else if(isChildListService)
		{
			// Each list branch below stores its reply and thereby issues the next request, so the
			// downloads run strictly one after another.
			isChildListService = false;
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	            mChildListObject = mapper.readValue(jsonObject.toString(), ChildListObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
	        setChildValuesToDb(mChildListObject);
		}
		else if (isMotherListService)
		{
			isMotherListService = false;
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	        	motherListMainObject = mapper.readValue(jsonObject.toString(), MotherListMainObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
	        setMotherValuesToDb(motherListMainObject);
		}
		else if(isMotherFollowupListService)
		{
			isMotherFollowupListService = false;
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	        	motherFollowupListMainObject = mapper.readValue(jsonObject.toString(), MotherFollowupListMainObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
	        setMotherFollowupValuesToDb(motherFollowupListMainObject);
		}
		else if (isChildFollowupListService)
		{
			isChildFollowupListService = false;
			ObjectMapper mapper = new ObjectMapper();
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        try {
	        	childFollowupListMainObject = mapper.readValue(jsonObject.toString(), ChildFollowupListMainObject.class);
	        } catch (Exception e) {
	            e.printStackTrace();            
	            Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
	            return;
	        }
	        setChildFollowupValuesToDb(childFollowupListMainObject);
		}
	}
	
	/**
	 * Writes the location hierarchy, illness categories, corrective measures, symptoms, volunteers
	 * and castes into their tables, then requests the child list. The tables were emptied by the
	 * Get path before this runs.
	 */
	private void setValuesToDb(MasterDataObject mMasterDataObject) {
        
        TableStates tableStates = new TableStates(mContext);
        tableStates.insertStates(mMasterDataObject.getLocation().getStates());
        
        TableDistricts tableDistricts = new TableDistricts(mContext);
        tableDistricts.insertDistricts(mMasterDataObject.getLocation().getDistricts());
        
        TableBlocks tableBlocks = new TableBlocks(mContext);
        tableBlocks.insertBlocks(mMasterDataObject.getLocation().getBlocks());
        
        TablePanchayats tablePanchayats = new TablePanchayats(mContext);
        tablePanchayats.insertPanchayats(mMasterDataObject.getLocation().getPanchayats());
        
        TableClusters tableClusters = new TableClusters(mContext);
        tableClusters.insertClusters(mMasterDataObject.getLocation().getClusters());
        
        TableVillages tableVillages = new TableVillages(mContext);
        tableVillages.insertVillages(mMasterDataObject.getLocation().getVillages());
        
        TableIllnessCategories tableIllnessCategories = new TableIllnessCategories(mContext);
        tableIllnessCategories.insertIllnessCategories(mMasterDataObject.getIlnessCategories());
        
        TableCorrectiveMeasures tableCorrectiveMeasures = new TableCorrectiveMeasures(mContext);
        tableCorrectiveMeasures.insertCorrectiveMeasures(mMasterDataObject.getCorrectiveMeasures());
        
        TableSymptoms tableSymptoms = new TableSymptoms(mContext);
        tableSymptoms.insertSymptoms(mMasterDataObject.getSymptoms());
        
        TableVolunteer tableVolunteer = new TableVolunteer(mContext);
        tableVolunteer.insertVolunteers(mMasterDataObject.getVolunteers());
        
        TableCaste tableCaste = new TableCaste(mContext);
        tableCaste.insertCaste(mMasterDataObject.getCastes());
        
        callChildList();
	}

/**
 * A null child list skips the insert, but the mother list is still requested, so the chain goes
 * on.
 */
private void setChildValuesToDb(ChildListObject mChildList) {
	
	if (mChildList.getChildList() != null)
	{
        TableChildList tableChildList = new TableChildList(mContext);
        // Rows are stored as "synced" so that initViews does not count them as pending on the next
        // visit.
        tableChildList.insertChild(mChildList.getChildList(), "synced");	
	}

	callMotherList();
}

/**
 * Stores the mother list as "synced", then requests the mother follow-ups.
 */
private void setMotherValuesToDb(MotherListMainObject motherListMainObject) {
	
    TableMotherList tableMotherList = new TableMotherList(mContext);
    tableMotherList.insertMother(motherListMainObject.getMotherList(), "synced");
    
    callMotherFollowupList();
}

private void setMotherFollowupValuesToDb(MotherFollowupListMainObject motherFollowupListMainObject) {
	
	TableMotherFollowupList tableMotherFollowupList = new TableMotherFollowupList(mContext);
	// Stored with status "synced", which does not match the "Not Synced" test in initViews, so
	// these rows are not offered for upload.
	tableMotherFollowupList.insertMotherFollowup(motherFollowupListMainObject.getMotherVisitList(), "synced");
	
	callChildFollowupList();
}

/**
 * Final step of the download chain. Nothing further is requested, and no button is changed here,
 * so Get stays disabled as onClick left it.
 */
private void setChildFollowupValuesToDb(ChildFollowupListMainObject childFollowupListMainObject) {

	TableChildFollowupList tableChildFollowupList = new TableChildFollowupList(mContext);
	tableChildFollowupList.insertChildFollowup(childFollowupListMainObject.getChildVisitList(), "synced");
}

}
