/*
 * Creates and opens the app's local SQLite file, which holds location lookups from states down to
 * villages, illness categories, symptoms and corrective measures, volunteers, castes, mother and
 * child records with their follow-ups, and attendance. The constructor records the file path and
 * makes sure the file exists. openDataBase must then be called to open it read-write, and getDB
 * returns that handle, which is null until then. The schemas are laid down in onCreate, which
 * SQLiteOpenHelper runs when the file is opened through its own getReadableDatabase or
 * getWritableDatabase, not through openDataBase.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	// Path of the database file
	private String DB_PATH = "";
	/**
	 * Read-write handle set by openDataBase and shared with callers through getDB; it is separate
	 * from any database the base class manages.
	 */
	private SQLiteDatabase dB;

	//DB Information
	private static final int DB_VERSION=2;
	public static final String DB_NAME="db_mansi.db";

	private Context context;

	/**
	 * Constructor
	 * Keeps a reference of the passed context and makes sure the database file exists.
	 * @param context
	 */
	public DBHelper(Context context) {
		// The base class only records the name and version here; it opens nothing until
		// getReadableDatabase or getWritableDatabase is called.
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getPath();
		// Creates an empty file in private mode if none exists, so the later openDataBase, which
		// opens an existing path without a create flag, can find it; the returned handle is not
		// kept.
		context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public SQLiteDatabase getDB(){
		// Null until openDataBase has run, and still the closed handle after close.
		return dB;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Every column is declared VARCHAR, which SQLite stores with text affinity, so ids and
			// dates are kept as strings and readers such as TableBlocks parse ids back to numbers.
			String sCreateStatesTable = "CREATE TABLE " + "tbl_states" + " ("
					+ TableStates.id + " VARCHAR , "
					+ TableStates.name + " VARCHAR , "
					+ " PRIMARY KEY ("+TableStates.id+"))";

			// Tables with a PRIMARY KEY on id let INSERT OR REPLACE overwrite the row with the
			// same id instead of adding a second one.
			String sCreateDistrictsTable = "CREATE TABLE " + "tbl_districts" + " ("
					+ TableDistricts.id + " VARCHAR , "
					+ TableDistricts.name + " VARCHAR , "
					+ TableDistricts.state_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TableDistricts.id+"))";

			String sCreateBlocksTable = "CREATE TABLE " + TableBlocks.tbl_blocks + " ("
					+ TableBlocks.id + " VARCHAR , "
					+ TableBlocks.name + " VARCHAR , "
					+ TableBlocks.district_id + " VARCHAR , "
					+ TableBlocks.state_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TableBlocks.id+"))";

			String sCreatePanchayatsTable = "CREATE TABLE " + "tbl_panchayats" + " ("
					+ TablePanchayats.id + " VARCHAR , "
					+ TablePanchayats.name + " VARCHAR , "
					+ TablePanchayats.block_id + " VARCHAR , "
					+ TablePanchayats.district_id + " VARCHAR , "
					+ TablePanchayats.state_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TablePanchayats.id+"))";

			String sCreateClustersTable = "CREATE TABLE " + "tbl_clusters" + " ("
					+ TableClusters.id + " VARCHAR , "
					+ TableClusters.name + " VARCHAR , "
					+ TableClusters.block_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TableClusters.id+"))";

			// Villages, volunteers, mothers, children, both follow-up lists and attendance declare
			// no primary key, so INSERT OR REPLACE into them meets no conflict and adds a new row
			// each time.
			String sCreateVillagesTable = "CREATE TABLE " + "tbl_villages" + " ("
					+ TableVillages.id + " VARCHAR , "
					+ TableVillages.name + " VARCHAR , "
					+ TableVillages.cluster_id + " VARCHAR , "
					+ TableVillages.panchayat_id + " VARCHAR , "
					+ TableVillages.block_id + " VARCHAR , "
					+ TableVillages.district_id + " VARCHAR , "
					+ TableVillages.state_id + " VARCHAR , "
					+ TableVillages.volunteer_id + " VARCHAR)";

			String sCreateCategoryTable = "CREATE TABLE " + "tbl_illness_categories" + " ("
					+ TableIllnessCategories.id + " VARCHAR , "
					+ TableIllnessCategories.name + " VARCHAR , "
					+ " PRIMARY KEY ("+TableIllnessCategories.id+"))";

			String createCorrectiveMeasures = "CREATE TABLE " + "tbl_corrective_measures" + " ("
					+ TableCorrectiveMeasures.id + " VARCHAR , "
					+ TableCorrectiveMeasures.name + " VARCHAR , "
					+ TableCorrectiveMeasures.illness_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TableCorrectiveMeasures.id+"))";

			String sCreateSymptomsTable = "CREATE TABLE " + "tbl_symptoms" + " ("
					+ TableSymptoms.id + " VARCHAR , "
					+ TableSymptoms.name + " VARCHAR , "
					+ TableSymptoms.illness_id + " VARCHAR , "
					+ " PRIMARY KEY ("+TableSymptoms.id+"))";

			String sCreatevolunteerTable = "CREATE TABLE " + "tbl_volunteers" + " ("
					+ TableVolunteer.id + " VARCHAR , "
					+ TableVolunteer.name + " VARCHAR , "
					+ TableVolunteer.volunteer_code + " VARCHAR , "
					+ TableVolunteer.block_id + " VARCHAR , "
					+ TableVolunteer.volunteer_type + " VARCHAR , "
					+ TableVolunteer.user_id + " VARCHAR)";

			String sCreateCasteTable = "CREATE TABLE " + "tbl_caste" + " ("
					+ TableCaste.id + " VARCHAR , "
					+ TableCaste.name + " VARCHAR , "
					+ " PRIMARY KEY ("+TableCaste.id+"))";

			String sCreateMotherTable = "CREATE TABLE " + "tbl_mother" + " ("
					+ TableMotherList.id + " VARCHAR , "
					+ TableMotherList.state + " VARCHAR , "
					+ TableMotherList.block + " VARCHAR , "
					+ TableMotherList.panchayat + " VARCHAR , "
					+ TableMotherList.village + " VARCHAR , "
					+ TableMotherList.volunteer + " VARCHAR , "
					+ TableMotherList.fullname + " VARCHAR , "
					+ TableMotherList.husband_name + " VARCHAR , "
					+ TableMotherList.caste + " VARCHAR , "
					+ TableMotherList.lmp + " VARCHAR , "
					+ TableMotherList.dod + " VARCHAR , "
					+ TableMotherList.edd + " VARCHAR , "
					+ TableMotherList.woman_type + " VARCHAR , "
					+ TableMotherList.symptoms + " VARCHAR , "
					+ TableMotherList.corrective_measures + " VARCHAR , "
					+ TableMotherList.created_by + " VARCHAR , "
					+ TableMotherList.district + " VARCHAR , "
					+ TableMotherList.cluster + " VARCHAR , "
					+ TableMotherList.image + " VARCHAR , "
					+ TableMotherList.first_visit + " VARCHAR , "
					+ TableMotherList.next_visit_date + " VARCHAR , "
					+ TableMotherList.other_symptoms + " VARCHAR , "
					+ TableMotherList.other_corrective_measures + " VARCHAR , "
					+ TableMotherList.visit_status + " VARCHAR , "
					+ TableMotherList.created_at + " VARCHAR , "
					+ TableMotherList.status + " VARCHAR)";

			String createChildListTable = "CREATE TABLE " + "tbl_child" + " ("
					+ TableChildList.id + " VARCHAR , "
					+ TableChildList.state + " VARCHAR , "
					+ TableChildList.block + " VARCHAR , "
					+ TableChildList.panchayat + " VARCHAR , "
					+ TableChildList.village + " VARCHAR , "
					+ TableChildList.volunteer + " VARCHAR , "
					+ TableChildList.fullname + " VARCHAR , "
					+ TableChildList.mother_name + " VARCHAR , "
					+ TableChildList.father_name + " VARCHAR , "
					+ TableChildList.dob + " VARCHAR , "
					+ TableChildList.gender + " VARCHAR , "
					+ TableChildList.weight + " VARCHAR , "
					+ TableChildList.birth_place + " VARCHAR , "
					+ TableChildList.place_name + " VARCHAR , "
					+ TableChildList.pre_term + " VARCHAR , "
					+ TableChildList.categories + " VARCHAR , "
					+ TableChildList.symptoms + " VARCHAR , "
					+ TableChildList.corrective_measures + " VARCHAR , "
					+ TableChildList.created_by + " VARCHAR , "
					+ TableChildList.district + " VARCHAR , "
					+ TableChildList.cluster + " VARCHAR , "
					+ TableChildList.image + " VARCHAR , "
					+ TableChildList.twin_status + " VARCHAR , "
					+ TableChildList.other + " VARCHAR , "
					+ TableChildList.first_visit + " VARCHAR , "
					+ TableChildList.image_twin + " VARCHAR , "
					+ TableChildList.next_visit_date + " VARCHAR , "
					+ TableChildList.other_symptoms + " VARCHAR , "
					+ TableChildList.other_corrective_measures + " VARCHAR , "
					+ TableChildList.mother_id + " VARCHAR , "
					+ TableChildList.visit_status + " VARCHAR , "
					+ TableChildList.created_at + " VARCHAR , "
					+ TableChildList.updated_at + " VARCHAR , "
					+ TableChildList.status + " VARCHAR)";

			String createMothersFollowupListTable = "CREATE TABLE " + "tbl_mother_followup_list" + " ("
					+ TableMotherFollowupList.id + " VARCHAR , "
					+ TableMotherFollowupList.volunteer + " VARCHAR , "
					+ TableMotherFollowupList.first_visit + " VARCHAR , "
					+ TableMotherFollowupList.pregnancy_outcome + " VARCHAR , "
					+ TableMotherFollowupList.next_visit_date + " VARCHAR , "
					+ TableMotherFollowupList.visit_status + " VARCHAR , "
					+ TableMotherFollowupList.woman_type + " VARCHAR , "
					+ TableMotherFollowupList.symptoms + " VARCHAR , "
					+ TableMotherFollowupList.corrective_measures + " VARCHAR , "
					+ TableMotherFollowupList.other_symptoms + " VARCHAR , "
					+ TableMotherFollowupList.other + " VARCHAR , "
					+ TableMotherFollowupList.other_corrective_measures + " VARCHAR , "
					+ TableMotherFollowupList.status + " VARCHAR , "
					+ TableMotherFollowupList.recommendations + " VARCHAR , "
					+ TableMotherFollowupList.delivery_place + " VARCHAR , "
					+ TableMotherFollowupList.mother_id + " VARCHAR , "
					+ TableMotherFollowupList.updated_at + " VARCHAR , "
					+ TableMotherFollowupList.created_at + " VARCHAR )";

			String createChildFollowupListTable = "CREATE TABLE " + "tbl_child_followup_list" + " ("
					+ TableChildFollowupList.mother_id + " VARCHAR , "
					+ TableChildFollowupList.id + " VARCHAR , "
					+ TableChildFollowupList.volunteer_id + " VARCHAR , "
					+ TableChildFollowupList.first_visit + " VARCHAR , "
					+ TableChildFollowupList.next_visit_date + " VARCHAR , "
					+ TableChildFollowupList.visit_status + " VARCHAR , "
					+ TableChildFollowupList.illness_categories + " VARCHAR , "
					+ TableChildFollowupList.symptoms + " VARCHAR , "
					+ TableChildFollowupList.corrective_measures + " VARCHAR , "
					+ TableChildFollowupList.created_at + " VARCHAR , "
					+ TableChildFollowupList.child_id + " VARCHAR , "
					+ TableChildFollowupList.other_symptoms + " VARCHAR , "
					+ TableChildFollowupList.other + " VARCHAR , "
					+ TableChildFollowupList.other_corrective_measures + " VARCHAR , "
					+ TableChildFollowupList.updated_at + " VARCHAR , "
					+ TableChildFollowupList.recommendations + " VARCHAR , "
					+ TableChildFollowupList.status + " VARCHAR )";

			// Attendance rows carry no id; TableAttendance finds them by attendance_date.
			String createAttendanceTable = "CREATE TABLE " + TableAttendance.tbl_attendance + " ("
					+ TableAttendance.checkInTime + " VARCHAR , "
					+ TableAttendance.checkOutTime + " VARCHAR , "
					+ TableAttendance.checkOutTime_show + " VARCHAR , "
					+ TableAttendance.checkInTime_show + " VARCHAR , "
					+ TableAttendance.attendance_date + " VARCHAR , "
					+ TableAttendance.status + " VARCHAR )";

			// Creating all the Tables
			db.execSQL(sCreateStatesTable);
			db.execSQL(sCreateDistrictsTable);
			db.execSQL(sCreateBlocksTable);
			db.execSQL(sCreatePanchayatsTable);
			db.execSQL(sCreateClustersTable);
			db.execSQL(sCreateVillagesTable);
			db.execSQL(sCreateCategoryTable);
			db.execSQL(createCorrectiveMeasures);
			db.execSQL(sCreateSymptomsTable);
			db.execSQL(sCreatevolunteerTable);
			db.execSQL(sCreateCasteTable);
			db.execSQL(sCreateMotherTable);
			db.execSQL(createChildListTable);
			db.execSQL(createMothersFollowupListTable);
			db.execSQL(createChildFollowupListTable);
			db.execSQL(createAttendanceTable);

		} catch (SQLException eSQL) {
			// Because the exception is caught here, a failed CREATE is only logged: tables after
			// the failing statement are not created and the caller gets no exception.
			Log.e(this.getClass().getSimpleName(), "Table Creation Exception");
			eSQL.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns the table creation on the existing file without dropping any table first.
		onCreate(db);
	}

	/**
	 * Opens the database file for reading and writing.
	 * @throws SQLException if the database could not be opened
	 */
	public void openDataBase() throws SQLException {
		// OPEN_READWRITE has no create flag, so this depends on the file the constructor created.
		dB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		// Covers close before openDataBase, when the handle is null, and a second close after the
		// handle is already shut.
		if(getDB()!=null && getDB().isOpen()) {
			getDB().close();
		}
		// Then closes whatever database the base class itself opened, if any.
		super.close();
	}

	@Override
	protected void finalize() throws Throwable {
		// Lets garbage collection release the handles if close was never called; close copes with
		// a handle that is already closed.
		close();
		super.finalize();
	}

	/**
	 * To delete database file
	 * @throws SQLException
	 */
	public void deleteDB() throws SQLException{
		// Removes the file from the app's database directory; this does not close dB or the base
		// class handle.
		context.deleteDatabase(DB_NAME);
	}
}
