/*
 * Keeps the panchayat list in the tbl_panchayats SQLite table, using the database from the
 * MansiApplication that the constructor caches. insertPanchayats saves a batch of PanchayatObject
 * rows in one transaction. getPanchayats returns the rows for one block, getPanchayatName maps an
 * id to its name, and clearDB empties the table. The static strings are the column names used by
 * both the writes and the reads.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.PanchayatObject;

import java.util.ArrayList;
import java.util.List;

public class TablePanchayats
{
    public static final  String tbl_panchayats="tbl_panchayats";
    private MansiApplication mansiApplication;
    private Context mContext;
    public static String id = "id";
    public static String name="name";
    public static String district_id="district_id";
    public static String state_id="state_id";
    public static String block_id="block_id";


    /**
     * The application context must be a MansiApplication, or the cast throws ClassCastException.
     */
    public TablePanchayats(Context context) {
        mContext=context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) context.getApplicationContext();
        }
    }


    /**
     * Writes each object as one row of five text values, storing null or empty fields as "".
     * INSERT OR REPLACE replaces a row that conflicts on a unique key instead of failing. The
     * whole batch is one transaction: any exception rolls back every row and returns false. An
     * empty list returns true.
     */
    public synchronized boolean insertPanchayats(List<PanchayatObject> objects)
    {
        boolean result = false;
        String stringQuery = "INSERT OR REPLACE INTO "
                + tbl_panchayats + " ( "
                + id + ","
                + name + ","
                + district_id + ","
                + state_id + ","
                + block_id + ") VALUES (?, ?, ?, ?, ?)";


        try
        {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(stringQuery);
            for (int i = 0; i <objects.size(); i++) {
                PanchayatObject obj = objects.get(i);
                if (obj.getId() != null && !obj.getId().equals("")) {
                    stmt.bindString(1, String.valueOf(obj.getId()));
                } else {
                    stmt.bindString(1, "");
                }
                if (obj.getName() != null && !obj.getName().equals("")) {
                    stmt.bindString(2, obj.getName());
                } else {
                    stmt.bindString(2, "");
                }
                if (obj.getDistrictId() != null && !obj.getDistrictId().equals("")) {
                    stmt.bindString(3, obj.getDistrictId());
                } else {
                    stmt.bindString(3, "");
                }
                if (obj.getStateId() != null && !obj.getStateId().equals("")) {
                    stmt.bindString(4, obj.getStateId());
                } else {
                    stmt.bindString(4, "");
                }
                if (obj.getBlockId() != null && !obj.getBlockId().equals("")) {
                    stmt.bindString(5, obj.getBlockId());
                } else {
                    stmt.bindString(5, "");
                }
                stmt.execute();
            }
            stmt.clearBindings();
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return result;
    }

    /**
     * Returns the panchayats whose block_id equals blockId, in whatever order SQLite yields them
     * because the query has no ORDER BY, or an empty list when none match. A null blockId is bound
     * as the text "null". If a row's id is not numeric, parsing it throws, the error is printed
     * and only the rows read before it are returned.
     */
    public synchronized List<PanchayatObject> getPanchayats(final String blockId)
    {

        List<PanchayatObject> objects = new ArrayList<PanchayatObject>();
        Cursor cursor = null;
        try
        {
            String query="SELECT * FROM " + tbl_panchayats
                    + " WHERE "
                    + block_id
                    + " = ?";
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(blockId)});

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {

                    PanchayatObject obj = new PanchayatObject();
                    obj.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    obj.setName(cursor.getString(cursor.getColumnIndex(name)));
                    obj.setDistrictId(cursor.getString(cursor.getColumnIndex(district_id)));
                    obj.setStateId(cursor.getString(cursor.getColumnIndex(state_id)));
                    obj.setBlockId(cursor.getString(cursor.getColumnIndex(block_id)));
                    objects.add(obj);
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return objects;
    }

    /**
     * Returns the name of the panchayat whose id is id1, or "" when nothing matches or the query
     * fails. If several rows share that id, the loop leaves the last row's name.
     */
    public synchronized String getPanchayatName(final String id1)
    {

        String names = "";
        Cursor cursor = null;
        try
        {
            String query="SELECT name FROM " + tbl_panchayats
                    + " WHERE "
                    + id
                    + " = ?";
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(id1)});

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {

                    names = cursor.getString(cursor.getColumnIndex(name));
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return names;
    }

    /**
     * Deletes all rows and returns false in every case, so the result says nothing about the
     * outcome. Exceptions from delete are not caught here.
     */
    public boolean clearDB()
    {
        if (mansiApplication != null)
        {
            mansiApplication.mDbHelper.getDB().delete(tbl_panchayats,null, null);
        }
        return false;
    }
}
