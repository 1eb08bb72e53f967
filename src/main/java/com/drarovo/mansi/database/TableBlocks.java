/*
 * Keeps the block lookup table. insertBlocks writes a whole list in one transaction, getBlocks
 * lists the blocks of one district, getBlockName looks up a single name by id, and clearDB empties
 * the table. All of them use the database handle held by the application object.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.BlockObject;

import java.util.ArrayList;
import java.util.List;

public class TableBlocks {
	// Table Name
	public static final String tbl_blocks = "tbl_blocks";

	// Table Columns names
	public static String id = "id";
	public static String name = "name";
	public static String district_id = "district_id";
	public static String state_id = "state_id";
	private MansiApplication mansiApplication;
	private Context mContext;
	
	public TableBlocks(Context context){
		mContext = context;
		if(mansiApplication == null) {
			mansiApplication = (MansiApplication) mContext.getApplicationContext();
		}
	}

	//inserting in the bulk
	public synchronized boolean insertBlocks(List<BlockObject> blocks){
		boolean status;
		// id is the table's primary key, so a block whose id is already stored replaces the old
		// row.
		String sql = "INSERT OR REPLACE INTO " + tbl_blocks +" ( " + id + "," + name + "," + district_id + "," + state_id
				+ ") VALUES (?, ?, ?, ?)";

        try{
        	// One transaction covers the whole list: an exception on any row rolls back every row
        	// of this call, and an empty list commits nothing yet still returns true.
        	mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(sql);

            for(int i = 0; i < blocks.size(); i++) {

            	BlockObject object = blocks.get(i);

				// Each row rebinds all four arguments, so no value carries over from the previous
				// row; null or empty fields become empty strings because bindString rejects null.
				if(object.getId() != null && !object.getId().equals("")) {
					stmt.bindString(1, String.valueOf(object.getId()));
				} else {
					stmt.bindString(1, "");
				}
				if(object.getName() != null && !object.getName().equals("")) {
					stmt.bindString(2, object.getName());
				} else {
					stmt.bindString(2, "");
				}
				if(object.getDistrictId() != null && !object.getDistrictId().equals("")){
					stmt.bindString(3, object.getDistrictId());
				} else {
					stmt.bindString(3,"");
				}
				if(object.getStateId() != null && !object.getStateId().equals("")){
					stmt.bindString(4, object.getStateId());
				} else {
					stmt.bindString(4,"");
				}
				stmt.execute();
			}

            stmt.clearBindings();
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
			status = true;
        } catch (Exception e){
        	status = false;
            e.printStackTrace();
        } finally {
            mansiApplication.mDbHelper.getDB().endTransaction();
        }

        return status;
	}

	public synchronized List<BlockObject> getBlocks(String district_id_1) {
		List<BlockObject> list = new ArrayList<BlockObject>();
		Cursor cursor = null;
		// The district id is bound as an argument rather than pasted into the SQL.
		String selectQuery = "SELECT * FROM "+ tbl_blocks+" WHERE "+ district_id +" = ?";

		try{
		cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{district_id_1});
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					
					BlockObject object = new BlockObject();
					// Ids are stored as text and parsed here; an empty or non-numeric stored id
					// throws NumberFormatException, which ends the loop and returns the blocks
					// read so far.
					object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
					object.setName(cursor.getString(cursor.getColumnIndex(name)));
					object.setDistrictId(cursor.getString(cursor.getColumnIndex(district_id)));
					object.setStateId(cursor.getString(cursor.getColumnIndex(state_id)));
					list.add(object);
					cursor.moveToNext();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public synchronized String getBlockName(String blockId){
		String blockName = "";
		Cursor cursor = null;
		String selectQuery = "SELECT "+name+" FROM "+ tbl_blocks+" WHERE "+ id +" = ?";

		try{
			cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, new String[]{blockId});
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				// If several rows matched, the last one would win; with id as primary key there is
				// at most one, and an unknown id returns the empty string.
				for (int i = 0; i < cursor.getCount(); i++) {
					blockName = cursor.getString(cursor.getColumnIndex(name));
					cursor.moveToNext();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return blockName;
	}

	// clear Table
	public boolean clearDB()
	{
		if(mansiApplication != null){
			// deletes all records from the blocks table
			mansiApplication.mDbHelper.getDB().delete(TableBlocks.tbl_blocks, null, null);
		}
		return false;
	}
}
