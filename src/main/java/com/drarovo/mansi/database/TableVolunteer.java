/*
 * Manages volunteer rows in tbl_volunteers, each holding a name, a volunteer code, a block id, a
 * volunteer type and a user id. A transactional bulk insert writes lists of VolunteerObject.
 * Queries return the volunteers of a block or of a user, or one volunteer's name by id, and
 * clearDB empties the table. All access goes through MansiApplication.mDbHelper. Query methods
 * close their cursor in finally and return an empty list or empty string when nothing matches or
 * an exception is caught.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.VolunteerObject;

import java.util.ArrayList;
import java.util.List;

public class TableVolunteer {

	/**
	 * Table Name
	 */
	public static final String tbl_volunteers = "tbl_volunteers";

	/**
	 * Attributes of tbl_volunteers table
	 */
	public static String id 				= "id";
	public static String name 				= "name";
	public static String volunteer_code 	= "volunteer_code";
	public static String block_id 			= "block_id";
	public static String volunteer_type 	= "volunteer_type";
	public static String user_id 			= "user_id";

	private Context mContext;
	private MansiApplication mansiApplication;

	/**
	 * The application context is cast to MansiApplication, which throws ClassCastException for any
	 * other application class. Its mDbHelper is the database handle every method uses.
	 */
	public TableVolunteer(Context context)
	{
		mContext = context;

		if(mansiApplication==null){
			mansiApplication = (MansiApplication) mContext.getApplicationContext();
		}
	}

	/**
	 * This method is used to Bulk insert for List<VolunteerObject>
	 * @param list
	 * @return true/false
	 */
	public synchronized boolean insertVolunteers(List<VolunteerObject> list)
	{

		boolean isAdded = false;

		// Unlike the symptom and village tables, this is a plain INSERT. A row that conflicts with
		// a key already in the table makes execute throw, so the catch skips the commit, the whole
		// batch rolls back and false is returned. Sending the same data again hits the same
		// conflict unless clearDB runs first.
		String mSql = "INSERT INTO " + tbl_volunteers +
				" ( " 

				+ id + ","
				+ name + ","
				+ volunteer_code + ","
				+ block_id + ","
				+ volunteer_type + ","
				+ user_id

				+ ") VALUES (?, ?, ?, ?, ?, ?)"; 


		try {

			// The transaction makes the batch all-or-nothing, and endTransaction in finally
			// commits only if setTransactionSuccessful was reached. An empty list therefore
			// commits nothing and returns true, while a null list throws inside the try and
			// returns false.
			mansiApplication.mDbHelper.getDB().beginTransaction();
			SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(mSql);

			for(int i = 0;i<list.size();i++)
			{
				VolunteerObject object = list.get(i);

				// A null or empty field is bound as the empty string rather than NULL. The
				// compiled statement is reused, and these binds overwrite the previous row's
				// values at indexes 1 to 6, matching the column order above.
				if(object.getId()!=null && !object.getId().equals(""))
				{
					stmt.bindString(1, String.valueOf(object.getId()));
				}
				else
				{
					stmt.bindString(1, "");
				}

				if(object.getName()!=null && !object.getName().equals(""))
				{
					stmt.bindString(2, object.getName());
				}
				else
				{
					stmt.bindString(2, "");
				}
				if(object.getVolunteerCode()!=null && !object.getVolunteerCode().equals(""))
				{
					stmt.bindString(3, object.getVolunteerCode());
				}
				else
				{
					stmt.bindString(3, "");
				}
				if(object.getBlockId()!=null && !object.getBlockId().equals(""))
				{
					stmt.bindString(4, object.getBlockId());
				}
				else
				{
					stmt.bindString(4, "");
				}
				if(object.getVolunteerType()!=null && !object.getVolunteerType().equals(""))
				{
					stmt.bindString(5, object.getVolunteerType());
				}
				else
				{
					stmt.bindString(5, "");
				}
				if(object.getUserId()!=null && !object.getUserId().equals(""))
				{
					stmt.bindString(6, object.getUserId());
				}
				else
				{
					stmt.bindString(6, "");
				}

				stmt.execute();

			}

			stmt.clearBindings();
			mansiApplication.mDbHelper.getDB().setTransactionSuccessful();

			isAdded = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mansiApplication.mDbHelper.getDB().endTransaction();
		}

		return isAdded;


	}

	/**
	 * This method is used to get String(s) from SQLite Database which is stored in the following attributes
	 * @param blockId block id
	 * @return List<VolunteerObject>
	 */
	public synchronized List<VolunteerObject> getVolunteers(String blockId){

		Cursor cursor = null;
		List<VolunteerObject> list = new ArrayList<VolunteerObject>();
		String selectQuery = "SELECT "
				+ "*" + " FROM " + tbl_volunteers 
				+ " WHERE " + block_id + " = ?" ;

		try {

			// String.valueOf on a null blockId yields the text "null", so a null argument matches
			// only rows that store that text and does not throw.
			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(blockId)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					VolunteerObject object = new VolunteerObject();

					// All six columns are copied back into each object. A non-numeric id, such as
					// a stored '', throws NumberFormatException, which ends the loop with the
					// volunteers read so far.
					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));
					object.setVolunteerCode(cursor.getString(cursor.getColumnIndex(volunteer_code)));
					object.setBlockId(cursor.getString(cursor.getColumnIndex(block_id)));
					object.setVolunteerType(cursor.getString(cursor.getColumnIndex(volunteer_type)));
					object.setUserId(cursor.getString(cursor.getColumnIndex(user_id)));

					list.add(object);
					cursor.moveToNext();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	/**
	 * This method is used to get String(s) from SQLite Database which is stored in the following attributes
	 * @param userId user id
	 * @return List<VolunteerObject>
	 */
	public synchronized List<VolunteerObject> getVolunteersUserWise(String userId){

		Cursor cursor = null;
		List<VolunteerObject> list = new ArrayList<VolunteerObject>();
		// The mapping matches getVolunteers, but this query selects the volunteers linked to one
		// user_id.
		String selectQuery = "SELECT "
				+ "*" + " FROM " + tbl_volunteers 
				+ " WHERE " + user_id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(userId)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					VolunteerObject object = new VolunteerObject();

					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));
					object.setVolunteerCode(cursor.getString(cursor.getColumnIndex(volunteer_code)));
					object.setBlockId(cursor.getString(cursor.getColumnIndex(block_id)));
					object.setVolunteerType(cursor.getString(cursor.getColumnIndex(volunteer_type)));
					object.setUserId(cursor.getString(cursor.getColumnIndex(user_id)));

					list.add(object);
					cursor.moveToNext();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}

	/**
	 * This method is used to get String(s) from SQLite Database which is stored in the following attributes
	 * @param Id volunteer id
	 * @return String
	 */
	public synchronized String getVolunteerName(String Id){

		Cursor cursor = null;
		String VolunteerName = "";

		String selectQuery = "SELECT "
				+ name + " FROM " + tbl_volunteers 
				+ " WHERE " + id + "= ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Id)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					// With several rows for the id, the last name read is returned; with none, the
					// empty string is returned.
					VolunteerName = cursor.getString(cursor.getColumnIndex(name));
					cursor.moveToNext();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return VolunteerName;

	}
	
	/**
	 * Deleting Table data
	 * @return always false
	 */
	public boolean clearDB() {
		if(mansiApplication!=null){
			// A null where-clause deletes every volunteer row, which also clears any key conflicts
			// a later insertVolunteers would otherwise hit.
			mansiApplication.mDbHelper.getDB().delete(tbl_volunteers,null, null);	
		}	
		return false;
	}


}
