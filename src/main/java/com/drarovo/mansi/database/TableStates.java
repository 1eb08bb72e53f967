/*
 * Holds the list of states in the tbl_states SQLite table, using the database from the
 * MansiApplication that the constructor caches. insertStates saves a batch of id and name pairs in
 * one transaction. getStates reads them all back, getStateName looks up one name by id, and
 * clearDB empties the table.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.StatesObject;

import java.util.ArrayList;
import java.util.List;

public class TableStates
{
    public static final  String tbl_states="tbl_states";
    private MansiApplication mansiApplication;
    private Context mContext;
    public static String id = "id";
    public static String name="name";


    public TableStates(Context context) {
        mContext=context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) context.getApplicationContext();
        }
    }


    /**
     * Stores each object as an id and a name, writing null or empty values as "". One transaction
     * covers the batch, so a failure on any row rolls back all of them and returns false. An empty
     * list returns true.
     */
    public synchronized boolean insertStates(List<StatesObject> objects)
    {
        boolean result = false;
        String stringQuery = "INSERT OR REPLACE INTO "
                + tbl_states + " ( "
                + id + ","
                + name + ") VALUES (?, ?)";


        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(stringQuery);
            for (int i = 0; i <objects.size(); i++) {
                StatesObject obj = objects.get(i);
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
     * Returns every state in unspecified order, because the query has no ORDER BY. A non-numeric
     * id such as "" makes Integer.valueOf throw, and the list then holds only the rows read before
     * it.
     */
    public synchronized List<StatesObject> getStates()
    {
        List<StatesObject> objects = new ArrayList<StatesObject>();
        Cursor cursor = null;
        try
        {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery("SELECT * FROM " + tbl_states, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {

                    StatesObject obj = new StatesObject();
                    obj.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    obj.setName(cursor.getString(cursor.getColumnIndex(name)));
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
     * Returns the name stored for id1, or "" if no row matches or the query throws. With several
     * matches, the last row read wins.
     */
    public synchronized  String getStateName(final String id1)
    {

        String names = "";
        Cursor cursor = null;
        try
        {
            String query="SELECT name FROM " + tbl_states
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
     * Empties tbl_states and returns false regardless of the outcome. Nothing is caught here, so a
     * database exception reaches the caller.
     */
    public boolean clearDB()
    {
        if (mansiApplication != null)
        {
            mansiApplication.mDbHelper.getDB().delete(tbl_states,null, null);
        }
        return false;
    }
}
