/*
 * Keeps the caste list in a local SQLite table, reached through the database handle held by the
 * application object's helper. insertCaste writes a whole list inside one transaction, getCaste
 * reads every row back as CasteObject instances, getCasteName looks up one name by id, and clearDB
 * empties the table. The three synchronized methods lock on this instance only, so two separate
 * TableCaste objects do not exclude each other, and clearDB takes no lock at all.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.CasteObject;

import java.util.ArrayList;
import java.util.List;

public class TableCaste {

    public static final String tbl_caste = "tbl_caste";
    public static String id = "id";
    public static String name = "name";

    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * A fresh instance always has a null mansiApplication here, so the cast always runs; it throws
     * if the application context is not a MansiApplication.
     */
    public TableCaste(Context context) {
        this.mContext = context;
        if (mansiApplication == null)
            mansiApplication = (MansiApplication) this.mContext.getApplicationContext();
    }

    public synchronized boolean insertCaste(List<CasteObject> objectList) {
        boolean isValueInserted = false;
        // INSERT OR REPLACE makes a row that conflicts with a table constraint replace the stored
        // row instead of failing the batch.
        String INSERT_VALUE_QUERY = "INSERT OR REPLACE INTO " + tbl_caste + " ( " + id + "," + name + ") VALUES (?, ?)";
        // All rows commit together: any exception, a null list included, skips
        // setTransactionSuccessful, so endTransaction in finally rolls the batch back and false is
        // returned.
        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_VALUE_QUERY);
            for (int count = 0; count < objectList.size(); count++) {
                CasteObject object = objectList.get(count);
                // Null or empty fields are bound as empty strings, and both positions are rebound
                // on every pass, so no value carries over from the previous row.
                if (object.getId() != null && !object.getId().equals("")) {
                    stmt.bindString(1, String.valueOf(object.getId()));
                } else {
                    stmt.bindString(1, "");
                }
                if (object.getName() != null && !object.getName().equals("")) {
                    stmt.bindString(2, object.getName());
                } else {
                    stmt.bindString(2, "");
                }
                stmt.execute();
            }
            stmt.clearBindings();
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            isValueInserted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return isValueInserted;
    }

    public synchronized List<CasteObject> getCaste() {
        List<CasteObject> objectList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery("SELECT * FROM " + tbl_caste, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int count = 0; count < cursor.getCount(); count++) {
                    CasteObject object = new CasteObject();
                    // The id text is parsed with Integer.valueOf; an empty or non-numeric id
                    // throws, the catch swallows it, and the list holds only the rows read before
                    // that point.
                    object.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    object.setName(cursor.getString(cursor.getColumnIndex(name)));
                    objectList.add(object);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return objectList;
    }

    public synchronized String getCasteName(String casteId) {
        Cursor cursor = null;
        String caste_name = "";
        String SELECT_QUERY = "SELECT " + name + " FROM " + tbl_caste + " WHERE " + id + " = ?";
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, new String[] { String.valueOf(casteId) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each matching row overwrites caste_name, so with several matches the last one
                // read wins; no match or an error leaves the empty string.
                for (int count = 0; count < cursor.getCount(); count++) {
                    caste_name = cursor.getString(cursor.getColumnIndex(name));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return caste_name;
    }

    /**
     * Removes every row and returns false on every path; it does nothing when mansiApplication is
     * null.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_caste, null, null);
        }
        return false;
    }
}
