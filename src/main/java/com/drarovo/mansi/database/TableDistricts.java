/*
 * Caches districts in tbl_districts, keyed by id and grouped by state_id, using the database held
 * by MansiApplication's mDbHelper. insertDistricts saves a list atomically, getDistricts reads
 * back the districts of one state, getDistrictName resolves a single id, and clearDB removes all
 * rows. All columns are written as text and read with getString.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.DistrictObject;

import java.util.ArrayList;
import java.util.List;

public class TableDistricts {
    public static final String tbl_districts = "tbl_districts";

    public static String id = "id";
    public static String name = "name";
    public static String state_id = "state_id";

    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * The cast needs the application context to be a MansiApplication; its mDbHelper is shared by
     * every table class built from that context.
     */
    public TableDistricts(Context contextt) {
        this.mContext = contextt;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }


    /**
     * All districts are written in one transaction, so either the whole list is stored and true is
     * returned, or an exception rolls every row back and false is returned.
     */
    public synchronized boolean insertDistricts(List<DistrictObject> districts) {
        // OR REPLACE swaps an existing row for the new one when they collide on a unique or
        // primary key, so a district with an id already present is overwritten.
        String INSERT_TABLE_District_Sql = "INSERT OR REPLACE INTO " + tbl_districts + " ( " + id + "," + name + "," + state_id + ") VALUES (?, ?, ?)";

        boolean inserted = false;
        SQLiteStatement insertStmt;

        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            insertStmt = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_TABLE_District_Sql);

            for (int i = 0; i < districts.size(); i++) {

                DistrictObject district = districts.get(i);

                // Missing fields become empty strings rather than NULL; for example, a district
                // with no state id is stored with state_id "", which no later getDistricts call
                // for a real state will match.
                if (district.getId() != null && !district.getId().equals("")) {
                    insertStmt.bindString(1, String.valueOf(district.getId()));
                } else {
                    insertStmt.bindString(1, "");
                }
                if (district.getName() != null && !district.getName().equals("")) {
                    insertStmt.bindString(2, district.getName());
                } else {
                    insertStmt.bindString(2, "");
                }
                if (district.getStateId() != null && !district.getStateId().equals("")) {
                    insertStmt.bindString(3, district.getStateId());
                } else {
                    insertStmt.bindString(3, "");
                }

                insertStmt.execute();
            }
            insertStmt.clearBindings();

            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            inserted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Commits only if setTransactionSuccessful ran; otherwise the rows of this call are
            // discarded.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }

        return inserted;

    }

    /**
     * Collects every district whose state_id equals stateId, as text comparison; a failed query or
     * parse returns whatever was gathered before the failure, often an empty list.
     */
    public synchronized List<DistrictObject> getDistricts(String stateId) {
        List<DistrictObject> districts = new ArrayList<>();
        Cursor c = null;
        String SELECT_TABLE_Districts_Sql = "SELECT * FROM " + tbl_districts + " WHERE " + state_id + " = ?";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_Districts_Sql, new String[]{String.valueOf(stateId)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    DistrictObject district = new DistrictObject();
                    // Integer.valueOf throws on a non-numeric id, which stops the loop and leaves
                    // earlier districts in the result.
                    district.setId(Integer.valueOf(c.getString(c.getColumnIndex(id))));
                    district.setName(c.getString(c.getColumnIndex(name)));
                    district.setStateId(c.getString(c.getColumnIndex(state_id)));
                    districts.add(district);
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return districts;
    }

    /**
     * Returns the name for dId, taking the last row read when more than one row carries that id,
     * and an empty string when none does or the query fails.
     */
    public synchronized String getDistrictName(String dId) {
        String districtName = "";
        Cursor c = null;
        String SELECT_TABLE_GetDistrictName_Sql = "SELECT " + name + " FROM " + tbl_districts + " WHERE " + id + " = ?";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_GetDistrictName_Sql, new String[]{String.valueOf(dId)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    districtName = c.getString(c.getColumnIndex(name));
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return districtName;

    }


    /**
     * A null where clause removes all districts; this method is not synchronized.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_districts, null, null);
        }
        return false;
    }
}
