/*
 * Stores and looks up village rows in tbl_villages, where each village also holds the ids of its
 * cluster, panchayat, block, district, state and volunteer. A transactional bulk upsert writes
 * lists of VillageObject. Queries return the villages under a panchayat or a block, or one
 * village's name by id, and clearDB empties the table. Every method reaches SQLite through
 * MansiApplication.mDbHelper. The query methods close their cursor in finally and return an empty
 * list or empty string when nothing matches or an exception is caught.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.VillageObject;

import java.util.ArrayList;
import java.util.List;

public class TableVillages {

	/**
	 * Table Name
	 */
	public static final String tbl_villages = "tbl_villages";

	/**
	 * Attributes of tbl_villages table
	 */
	public static String id 			= "id";
	public static String name 			= "name";
	public static String cluster_id 	= "cluster_id";
	public static String panchayat_id 	= "panchayat_id";
	public static String block_id 		= "block_id";
	public static String district_id	= "district_id";
	public static String state_id	 	= "state_id";
	public static String volunteer_id 	= "volunteer_id";

	private Context mContext;
	private MansiApplication mansiApplication;

	/**
	 * The cast makes this class usable only with a context whose application is MansiApplication;
	 * any other throws ClassCastException. Its mDbHelper supplies the database handle that each
	 * method uses.
	 */
	public TableVillages(Context context)
	{
		mContext = context;

		if(mansiApplication==null){
			mansiApplication = (MansiApplication) mContext.getApplicationContext();
		}
	}

	/**
	 * This method is used to Bulk insert for List<VillageObject>
	 * @param list
	 * @return true/false
	 */
	public synchronized boolean insertVillages(List<VillageObject> list)
	{

		boolean isAdded = false;

		// The column order here fixes the bind indexes below, from 1 for id through 8 for
		// volunteer_id. INSERT OR REPLACE replaces a row that hits a uniqueness conflict instead
		// of failing the batch.
		String mSql = "INSERT OR REPLACE INTO " + tbl_villages +
				" ( " 

				+ id + ","
				+ name + ","
				+ cluster_id + ","
				+ panchayat_id + ","
				+ block_id + ","
				+ district_id + ","
				+ state_id + ","
				+ volunteer_id

				+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)"; 


		try {

			// Every row shares one transaction. An exception skips setTransactionSuccessful, so
			// endTransaction in finally rolls back all rows and false is returned. An empty list
			// commits nothing and returns true.
			mansiApplication.mDbHelper.getDB().beginTransaction();
			SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(mSql);

			for(int i = 0;i<list.size();i++)
			{
				VillageObject object = list.get(i);

				// Each of the eight fields binds its value, or the empty string when the value is
				// null or empty, so no column receives NULL. The statement is reused, and each
				// bind overwrites the previous row's value.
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
				if(object.getClusterId()!=null && !object.getClusterId().equals(""))
				{
					stmt.bindString(3, object.getClusterId());
				}
				else
				{
					stmt.bindString(3, "");
				}
				if(object.getPanchayatId()!=null && !object.getPanchayatId().equals(""))
				{
					stmt.bindString(4, object.getPanchayatId());
				}
				else
				{
					stmt.bindString(4, "");
				}
				if(object.getBlockId()!=null && !object.getBlockId().equals(""))
				{
					stmt.bindString(5, object.getBlockId());
				}
				else
				{
					stmt.bindString(5, "");
				}
				if(object.getDistrictId()!=null && !object.getDistrictId().equals(""))
				{
					stmt.bindString(6, object.getDistrictId());
				}
				else
				{
					stmt.bindString(6, "");
				}
				if(object.getStateId()!=null && !object.getStateId().equals(""))
				{
					stmt.bindString(7, object.getStateId());
				}
				else
				{
					stmt.bindString(7, "");
				}
				if(object.getVolunteerId()!=null && !object.getVolunteerId().equals(""))
				{
					stmt.bindString(8, object.getVolunteerId());
				}
				else
				{
					stmt.bindString(8, "");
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
	 * @param Id panchayat id
	 * @return List<VillageObject>
	 */
	public synchronized List<VillageObject> getVillages(String Id){

		Cursor cursor = null;
		List<VillageObject> list = new ArrayList<VillageObject>();
		// The filter is on panchayat_id. Only id and name are copied into each VillageObject, and
		// the other six columns come back in the cursor but stay unset.
		String selectQuery = "SELECT "
				+ "*" + " FROM " + tbl_villages 
				+ " WHERE " + panchayat_id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Id)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					VillageObject object = new VillageObject();

					// A non-numeric id, including the '' the insert stores for a missing one,
					// throws NumberFormatException. The catch then stops the loop, and the
					// villages read so far are returned.
					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));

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
	 * @param Id village id
	 * @return String
	 */
	public synchronized String getVillageName(String Id){

		Cursor cursor = null;
		String VillageName = "";

		String selectQuery = "SELECT "
				+ name + " FROM " + tbl_villages 
				+ " WHERE " + id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Id)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				// If several rows share the id, the last one's name wins; if none match, the empty
				// string is returned.
				for(int i = 0;i<cursor.getCount();i++)
				{
					VillageName = cursor.getString(cursor.getColumnIndex(name));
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

		return VillageName;

	}
	
	/**
	 * This method is used to get String(s) from SQLite Database which is stored in the following attributes
	 * @param Id block id
	 * @return List<VillageObject>
	 */
	public synchronized List<VillageObject> getVillagesByBlockId(String Id){

		Cursor cursor = null;
		List<VillageObject> list = new ArrayList<VillageObject>();
		// The query matches getVillages but is keyed on block_id, so a block's villages come back
		// with only id and name set.
		String selectQuery = "SELECT "
				+ "*" + " FROM " + tbl_villages 
				+ " WHERE " + block_id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Id)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					VillageObject object = new VillageObject();

					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));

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
	 * Deleting Table data
	 * @return always false
	 */
	public boolean clearDB() {
		if(mansiApplication!=null){
			// A null where-clause removes all village rows. The method is not synchronized, unlike
			// the others.
			mansiApplication.mDbHelper.getDB().delete(tbl_villages,null, null);	
		}	
		return false;
	}


}
