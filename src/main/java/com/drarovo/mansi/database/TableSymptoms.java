/*
 * Reads and writes symptom rows in the tbl_symptoms SQLite table through the database handle held
 * by MansiApplication.mDbHelper. Lists of SymptomObject go in through one transactional bulk
 * upsert. Lookups return the symptoms of an illness id, the name for a symptom id, or the id for a
 * name, and clearDB empties the table. Each query method builds a parameterised SELECT, walks the
 * cursor from its first row and closes it in finally. It catches exceptions and returns an empty
 * list or empty string instead of throwing.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.SymptomObject;

import java.util.ArrayList;
import java.util.List;

public class TableSymptoms {

	/**
	 * Table Name
	 */
	public static final String tbl_symptoms = "tbl_symptoms";

	/**
	 * Attributes of tbl_symptoms table
	 */
	public static String id 			= "id";
	public static String name 			= "name";
	public static String illness_id 	= "illness_id";

	private Context mContext;
	private MansiApplication mansiApplication;

	/**
	 * The application context is cast to MansiApplication, so a context whose application is
	 * another class throws ClassCastException here. Every method later reaches the database
	 * through that application's mDbHelper.
	 */
	public TableSymptoms(Context context)
	{
		mContext = context;

		if(mansiApplication==null){
			mansiApplication = (MansiApplication) mContext.getApplicationContext();
		}
	}

	/**
	 * This method is used to Bulk insert for List<SymptomObject>
	 * @param list
	 * @return true/false
	 */
	public synchronized boolean insertSymptoms(List<SymptomObject> list)
	{

		boolean isAdded = false;

		// On a uniqueness conflict, INSERT OR REPLACE deletes the old row and stores the new one,
		// so sending a symptom again overwrites it rather than failing the batch.
		String mSql = "INSERT OR REPLACE INTO " + tbl_symptoms +
				" ( " 

				+ id + ","
				+ name + ","
				+ illness_id

				+ ") VALUES (?, ?, ?)"; 


		try {

			// All rows go in one transaction. If any step throws, setTransactionSuccessful is
			// skipped, endTransaction rolls every row back and isAdded stays false. An empty list
			// commits nothing and still returns true, while a null list throws inside the try and
			// returns false.
			mansiApplication.mDbHelper.getDB().beginTransaction();
			// One compiled statement is reused for every row, and each bind below overwrites the
			// previous row's value at that index before execute.
			SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(mSql);

			for(int i = 0;i<list.size();i++)
			{
				SymptomObject object = list.get(i);

				// A null or empty field is bound as the empty string, so the column stores ''
				// rather than NULL.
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
				if(object.getIllnessId()!=null && !object.getIllnessId().equals(""))
				{
					stmt.bindString(3, object.getIllnessId());
				}
				else
				{
					stmt.bindString(3, "");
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
	 * @param Illnessid illness id
	 * @return List<SymptomObject>
	 */
	public synchronized List<SymptomObject> getSymptoms(String Illnessid){

		Cursor cursor = null;
		List<SymptomObject> list = new ArrayList<SymptomObject>();
		String selectQuery = "SELECT "
				+ "*" + " FROM " + tbl_symptoms 
				+ " WHERE " + illness_id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Illnessid)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					SymptomObject object = new SymptomObject();

					// Integer.valueOf throws NumberFormatException for an id that is not a number,
					// such as the '' the insert stores for a missing id. The catch then ends the
					// loop, and only the rows read before it are returned.
					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));
					object.setIllnessId(cursor.getString(cursor.getColumnIndex(illness_id)));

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
	 * @param Id symptom id
	 * @return String
	 */
	public synchronized String getSymptomsName(String Id){

		Cursor cursor = null;
		String SymptomName = "";

		String selectQuery = "SELECT "
				+ name + " FROM " + tbl_symptoms 
				+ " WHERE " + id + " = ?" ;

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{String.valueOf(Id)});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					// With several matching rows, the loop keeps overwriting, so the last row's
					// name is returned; with no row, the empty string is returned.
					SymptomName = cursor.getString(cursor.getColumnIndex(name));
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

		return SymptomName;

	}

	/**
	 * This method is used to get String(s) from SQLite Database which is stored in the following attributes
	 * @param Name symptom name
	 * @return String
	 */
	public synchronized String getSymptomsId(String Name){

		Cursor cursor = null;
		String SymptomsId = "";

		String selectQuery = "SELECT "
				+ id + " FROM " + tbl_symptoms 
				+ " WHERE " + name + " = ?" ;
		// Trimming lets " Fever " match a stored "Fever". The call runs outside the try, so a null
		// Name throws to the caller.
		String trimmedName = Name.trim();

		try {

			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{trimmedName});
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				for(int i = 0;i<cursor.getCount();i++)
				{
					SymptomsId = cursor.getString(cursor.getColumnIndex(id));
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

		return SymptomsId;

	}

	/**
	 * Deleting Table data
	 * @return always false
	 */
	public boolean clearDB() {
		if(mansiApplication!=null){
			// A null where-clause deletes every row. Unlike the other methods, this one is not
			// synchronized.
			mansiApplication.mDbHelper.getDB().delete(tbl_symptoms,null, null);	
		}	
		return false;
	}

}
