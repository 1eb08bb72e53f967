/*
 * Stores and reads rows of tbl_corrective_measures, each tying a measure id and name to an illness
 * id, through the SQLite database reached via MansiApplication's mDbHelper.
 * insertCorrectiveMeasures writes a whole list in one transaction. getCorrectiveMeasures rebuilds
 * objects for one illness, the two lookups map id to name and name to id, and clearDB empties the
 * table. Values are bound and read back as strings.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.CorrectiveMeasureObject;

import java.util.ArrayList;
import java.util.List;

public class TableCorrectiveMeasures {
    /**
     * Column names used both to build each SQL string and to find cursor columns by name.
     */
    public static final String tbl_corrective_measures = "tbl_corrective_measures";
    public static String id = "id";
    public static String illness_id = "illness_id";
    public static String name = "name";

    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * Casts the application context to MansiApplication, whose mDbHelper supplies the database for
     * every method here; an application of another class would throw ClassCastException.
     */
    public TableCorrectiveMeasures(Context contextt) {
        this.mContext = contextt;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }


    /**
     * Executes one compiled statement per list element inside a single transaction and returns
     * true only when every element was written. On any exception the stack trace is printed,
     * setTransactionSuccessful is skipped and false is returned, so none of this call's rows are
     * kept. An empty list commits an empty transaction and returns true.
     */
    public synchronized boolean insertCorrectiveMeasures(List<CorrectiveMeasureObject> correctiveMeasures) {
        // With INSERT OR REPLACE, a row that conflicts with an existing one on a unique or primary
        // key replaces it, so sending the same measures again updates them rather than failing.
        String INSERT_TABLE_CorrectiveMeasures_Sql = "INSERT OR REPLACE INTO " + tbl_corrective_measures + " ( " + id + "," + name + "," + illness_id + ") VALUES (?, ?, ?)";

        boolean inserted = false;
        SQLiteStatement insertStmt;

        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            insertStmt = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_TABLE_CorrectiveMeasures_Sql);

            for (int i = 0; i < correctiveMeasures.size(); i++) {

                CorrectiveMeasureObject correctiveMeasure = correctiveMeasures.get(i);

                // A null or empty value is bound as an empty string, because bindString does not
                // accept null; the column then holds text rather than NULL.
                if (correctiveMeasure.getId() != null && !correctiveMeasure.getId().equals("")) {
                    insertStmt.bindString(1, String.valueOf(correctiveMeasure.getId()));
                } else {
                    insertStmt.bindString(1, "");
                }
                if (correctiveMeasure.getName() != null && !correctiveMeasure.getName().equals("")) {
                    insertStmt.bindString(2, correctiveMeasure.getName());
                } else {
                    insertStmt.bindString(2, "");
                }
                if (correctiveMeasure.getIllnessId() != null && !correctiveMeasure.getIllnessId().equals("")) {
                    insertStmt.bindString(3, correctiveMeasure.getIllnessId());
                } else {
                    insertStmt.bindString(3, "");
                }

                // All three indexes are rebound before each execute, so no value from the previous
                // element carries over.
                insertStmt.execute();
            }
            insertStmt.clearBindings();

            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            inserted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the transaction on both paths; without the success mark it rolls the batch
            // back.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }

        return inserted;

    }

    /**
     * Returns one object per row whose illness_id equals illnessId, in cursor order, or an empty
     * list when nothing matches or the query fails.
     */
    public synchronized List<CorrectiveMeasureObject> getCorrectiveMeasures(String illnessId) {
        List<CorrectiveMeasureObject> correctiveMeasureList = new ArrayList<>();
        Cursor c = null;
        String SELECT_TABLE_CorrectiveMeasure_Sql = "SELECT * FROM " + tbl_corrective_measures + " WHERE " + TableCorrectiveMeasures.illness_id + " = ?";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_CorrectiveMeasure_Sql, new String[]{String.valueOf(illnessId)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    CorrectiveMeasureObject correctiveMeasure = new CorrectiveMeasureObject();
                    // The id text is parsed back into an Integer; a non-numeric value such as an
                    // empty string throws, and the catch then returns only the objects built
                    // before that row.
                    correctiveMeasure.setId(Integer.valueOf(c.getString(c.getColumnIndex(id))));
                    correctiveMeasure.setName(c.getString(c.getColumnIndex(name)));
                    correctiveMeasure.setIllnessId(c.getString(c.getColumnIndex(illness_id)));
                    correctiveMeasureList.add(correctiveMeasure);
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                // Closed in finally so the cursor is released even when parsing throws.
                c.close();
            }
        }
        return correctiveMeasureList;
    }

    /**
     * If several rows share the id, each pass overwrites correctiveMeasure, so the last row's name
     * is returned; no match returns the empty string.
     */
    public synchronized String getCorrectiveMeasuresName(String id) {
        String correctiveMeasure = "";
        Cursor c = null;
        String SELECT_TABLE_CorrectiveMeasure_Sql = "SELECT " + "name" + " FROM " + tbl_corrective_measures + " WHERE " + TableCorrectiveMeasures.id + " = ?";


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_CorrectiveMeasure_Sql, new String[]{String.valueOf(id)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    correctiveMeasure = c.getString(c.getColumnIndex(name));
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
        return correctiveMeasure;

    }

    /**
     * Reverse lookup by name. The argument is trimmed, so " Rest " matches a stored "Rest", and it
     * must be non-null because trim runs before the try. The last matching row wins and no match
     * returns an empty string.
     */
    public synchronized String getCorrectiveMeasuresID(String correctiveMeasure) {
        String id = "";
        Cursor c = null;
        String SELECT_TABLE_CorrectiveMeasure_Sql = "SELECT " + "id" + " FROM " + tbl_corrective_measures + " WHERE " + TableCorrectiveMeasures.name + " = ?";
        String[] selectionArgs = {correctiveMeasure.trim()};


        try {
            c = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_TABLE_CorrectiveMeasure_Sql, selectionArgs);
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    id = c.getString(c.getColumnIndex(TableCorrectiveMeasures.id));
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
        return id;

    }


    /**
     * Deletes every row through a null where clause; it takes no lock on this instance, unlike the
     * other methods.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_corrective_measures, null, null);
        }
        return false;
    }
}
