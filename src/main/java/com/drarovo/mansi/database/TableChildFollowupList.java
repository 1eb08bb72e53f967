/*
 * Stores child follow-up visit records in a local SQLite table reached through the database handle
 * of the application object's helper. insertChildFollowup writes a batch in one transaction and
 * stamps every row's status column with the caller's string; the read methods map rows back to
 * ChildFollowupObject by column name, either all rows, those of one child, or one row by follow-up
 * id. getLastChildFollowupId reports the highest numeric id stored, and rows leave through
 * deletion by id, a full wipe, or removal of rows whose status is "synced". Synchronized methods
 * lock on this instance only, and the two clear methods take no lock.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.ChildFollowupObject;

import java.util.ArrayList;
import java.util.List;

public class TableChildFollowupList {

    private Context mContext;
    private MansiApplication mansiApplication;

    public static final String tbl_child_followup_list = "tbl_child_followup_list";

    public static String id = "id";
    public static String created_at = "created_at";
    public static String updated_at = "updated_at";
    public static String volunteer_id = "volunteer_id";
    public static String mother_id = "mother_id";
    public static String child_id = "child_id";
    public static String first_visit = "first_visit";
    /**
     * The Java names differ from the stored columns here: next_visit_date holds followup_date and
     * visit_status holds followup_status, so SQL written by hand must use the string values.
     */
    public static String next_visit_date = "followup_date";
    public static String visit_status = "followup_status";
    public static String illness_categories = "illness_categories";
    public static String symptoms = "symptoms";
    public static String other_symptoms = "other_symptoms";
    public static String other_corrective_measures = "other_corrective_measures";
    public static String other = "other";
    public static String corrective_measures = "corrective_measures";
    public static String status = "status";
    public static String recommendations = "recommendations";

    /**
     * A fresh instance always has a null mansiApplication here, so the cast always runs; it throws
     * if the application context is not a MansiApplication.
     */
    public TableChildFollowupList(Context context) {
        this.mContext = context;
        if (mansiApplication == null)
            mansiApplication = (MansiApplication) this.mContext.getApplicationContext();
    }

    /**
     * str goes into the status column of every row in the batch; the status carried by each
     * ChildFollowupObject is not written.
     */
    public synchronized boolean insertChildFollowup(List<ChildFollowupObject> objectList,String str) {
        boolean isValueInserted = false;
        // Bind positions follow this column list, not the field order above: 1 mother_id, 2 id, 3
        // volunteer_id, 4 followup_date, 5 followup_status, 6 is followup_status, then
        // illness_categories 7, symptoms 8, corrective_measures 9, created_at 10, child_id 11,
        // other_symptoms 12, other_corrective_measures 13, other 14, updated_at 15,
        // recommendations 16, status 17; adding a column needs a name, a ? and a bind index kept
        // in step.
        String INSERT_VALUE_QUERY = "INSERT OR REPLACE INTO " + tbl_child_followup_list + " ( "
                + mother_id + "," + id + "," + volunteer_id + "," + first_visit + "," + next_visit_date + "," + visit_status + ","
                + illness_categories + "," + symptoms + "," + corrective_measures + "," + created_at + ","
                + child_id + "," + other_symptoms + "," + other_corrective_measures + "," + other + "," + updated_at + ","
                + recommendations + "," + status + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // All rows commit together: any exception, a null list included, skips
        // setTransactionSuccessful, so endTransaction in finally rolls the whole batch back and
        // false is returned.
        try {
            mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_VALUE_QUERY);
            for (int count = 0; count < objectList.size(); count++) {
                ChildFollowupObject object = objectList.get(count);
                // Each field is bound as text, the id too, and null or empty values become empty
                // strings; every position is rebound on each pass, so nothing carries over from
                // the previous row.
                if (object.getMotherId() != null && !object.getMotherId().equals("")) {
                    stmt.bindString(1, String.valueOf(object.getMotherId()));
                } else {
                    stmt.bindString(1, "");
                }
                if (object.getId() != null && !object.getId().equals("")) {
                    stmt.bindString(2, String.valueOf(object.getId()));
                } else {
                    stmt.bindString(2, "");
                }
                if (object.getVolunteerId() != null && !object.getVolunteerId().equals("")) {
                    stmt.bindString(3, object.getVolunteerId());
                } else {
                    stmt.bindString(3, "");
                }
                if (object.getFirstVisit() != null && !object.getFirstVisit().equals("")) {
                    stmt.bindString(4, object.getFirstVisit());
                } else {
                    stmt.bindString(4, "");
                }
                if (object.getNextVisitDate() != null && !object.getNextVisitDate().equals("")) {
                    stmt.bindString(5, object.getNextVisitDate());
                } else {
                    stmt.bindString(5, "");
                }
                if (object.getVisitStatus() != null && !object.getVisitStatus().equals("")) {
                    stmt.bindString(6, object.getVisitStatus());
                } else {
                    stmt.bindString(6, "");
                }
                if (object.getIllnessCategories() != null && !object.getIllnessCategories().equals("")) {
                    stmt.bindString(7, object.getIllnessCategories());
                } else {
                    stmt.bindString(7, "");
                }
                if (object.getSymptoms() != null && !object.getSymptoms().equals("")) {
                    stmt.bindString(8, object.getSymptoms());
                } else {
                    stmt.bindString(8, "");
                }
                if (object.getCorrectiveMeasures() != null && !object.getCorrectiveMeasures().equals("")) {
                    stmt.bindString(9, object.getCorrectiveMeasures());
                } else {
                    stmt.bindString(9, "");
                }
                if (object.getCreatedAt() != null && !object.getCreatedAt().equals("")) {
                    stmt.bindString(10, object.getCreatedAt());
                } else {
                    stmt.bindString(10, "");
                }
                if (object.getChildId() != null && !object.getChildId().equals("")) {
                    stmt.bindString(11, object.getChildId());
                } else {
                    stmt.bindString(11, "");
                }
                if (object.getOther_symptoms() != null && !object.getOther_symptoms().equals("")) {
                    stmt.bindString(12, object.getOther_symptoms());
                } else {
                    stmt.bindString(12, "");
                }
                if (object.getOther_corrective_measures() != null && !object.getOther_corrective_measures().equals("")) {
                    stmt.bindString(13, object.getOther_corrective_measures());
                } else {
                    stmt.bindString(13, "");
                }
                if (object.getOther() != null && !object.getOther().equals("")) {
                    stmt.bindString(14, object.getOther());
                } else {
                    stmt.bindString(14, "");
                }
                if (object.getUpdated_at() != null && !object.getUpdated_at().equals("")) {
                    stmt.bindString(15, object.getUpdated_at());
                } else {
                    stmt.bindString(15, "");
                }
                if (object.getRecommendations() != null && !object.getRecommendations().equals("")) {
                    stmt.bindString(16, object.getRecommendations());
                } else {
                    stmt.bindString(16, "");
                }
                // Bound last, after the sixteen object fields; a null str makes bindString throw,
                // which rolls the whole batch back.
                stmt.bindString(17,str);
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

    /**
     * Returns 0 when the table is empty or the query fails, so callers cannot tell those cases
     * from a stored id of 0.
     */
    public synchronized int getLastChildFollowupId() {
        Cursor cursor = null;
        int id_value = 0;
        // Ids are bound as strings on insert, so the CAST makes the sort numeric: with ids "9" and
        // "10" a text sort would put "9" first, while this query puts 10 first and the method
        // returns 10.
        String SELECT_QUERY = "SELECT " + id + " FROM " + tbl_child_followup_list + " order by CAST(" + id + " AS INTEGER) DESC";
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first row, the largest id, is read; the rest of the sorted result is
                // left unread.
                id_value = cursor.getInt(cursor.getColumnIndex(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id_value;
    }

    /**
     * Returns every follow-up whose child_id equals key_id, in whatever order SQLite yields them;
     * the list is empty when none match or the query fails, and holds the rows read so far if
     * mapping throws part-way.
     */
    public synchronized List<ChildFollowupObject> getChildFollowupList(String key_id) {
        List<ChildFollowupObject> objectList = new ArrayList<>();
        Cursor cursor = null;
        String SELECT_QUERY = "SELECT * FROM " + tbl_child_followup_list + " WHERE " + TableChildFollowupList.child_id + " = ?";
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, new String[] { String.valueOf(key_id) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int count = 0; count < cursor.getCount(); count++) {
                    ChildFollowupObject object = new ChildFollowupObject();
                    object.setMotherId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.mother_id)));
                    object.setChildId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.child_id)));
                    object.setFirstVisit(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.first_visit)));
                    object.setNextVisitDate(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.next_visit_date)));
                    object.setVisitStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.visit_status)));
                    object.setIllnessCategories(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.illness_categories)));
                    object.setSymptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.symptoms)));
                    object.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.corrective_measures)));
                    object.setStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.status)));
                    object.setVolunteerId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.volunteer_id)));
                    // id is read with getInt, so the text stored by insertChildFollowup is
                    // converted to a number by SQLite when read.
                    object.setId(cursor.getInt(cursor.getColumnIndex(TableChildFollowupList.id)));
                    object.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.created_at)));
                    object.setUpdated_at(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.updated_at)));
                    object.setOther_symptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_symptoms)));
                    object.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_corrective_measures)));
                    object.setOther(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other)));
                    object.setRecommendations(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.recommendations)));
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

    /**
     * Uses the same column mapping as getChildFollowupList but without a WHERE clause, so every
     * stored follow-up, synced or not, is returned.
     */
    public synchronized List<ChildFollowupObject> getAllChildFollowupList() {
        List<ChildFollowupObject> objectList = new ArrayList<>();
        Cursor cursor = null;
        String SELECT_QUERY = "SELECT * FROM " + tbl_child_followup_list;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int count = 0; count < cursor.getCount(); count++) {
                    ChildFollowupObject object = new ChildFollowupObject();
                    object.setMotherId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.mother_id)));
                    // child_id is passed to setChild here, while getChildFollowupList passes it to
                    // setChildId, so code reading these objects should not assume setChildId was
                    // called.
                    object.setChild(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.child_id)));
                    object.setFirstVisit(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.first_visit)));
                    object.setNextVisitDate(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.next_visit_date)));
                    object.setVisitStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.visit_status)));
                    object.setIllnessCategories(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.illness_categories)));
                    object.setSymptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.symptoms)));
                    object.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.corrective_measures)));
                    object.setStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.status)));
                    object.setVolunteerId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.volunteer_id)));
                    object.setId(cursor.getInt(cursor.getColumnIndex(TableChildFollowupList.id)));
                    object.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.created_at)));
                    object.setUpdated_at(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.updated_at)));
                    object.setOther_symptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_symptoms)));
                    object.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_corrective_measures)));
                    object.setOther(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other)));
                    object.setRecommendations(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.recommendations)));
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

    /**
     * Deletes by follow-up id and returns true only when at least one row was removed; only
     * SQLException is caught, so any other runtime error reaches the caller.
     */
    public synchronized boolean deleteSingleChildFollowupRow(String followupId) {
        try {
            String whereCause = id + "=?";
            String[] whereArgs = new String[] { String.valueOf(followupId) };
            return mansiApplication.mDbHelper.getDB().delete(tbl_child_followup_list, whereCause, whereArgs) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every row, synced or not, and returns false on every path; it does nothing when
     * mansiApplication is null.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_child_followup_list, null, null);
        }
        return false;
    }

    // Deletes the follow-ups downloaded from the server; those not yet synced stay
    public void clearSyncedDB() {
        // Only rows whose status equals "synced" are removed, which for rows written by
        // insertChildFollowup means those inserted with str set to "synced".
        mansiApplication.mDbHelper.getDB().delete(tbl_child_followup_list, status + " = ?", new String[]{"synced"});
    }

    /**
     * Never returns null: with no match, or on an error before the first row, the caller gets a
     * freshly constructed object with its fields unset.
     */
    public synchronized ChildFollowupObject getChildFollowupObject(String key_id) {
        ChildFollowupObject object = new ChildFollowupObject();
        Cursor cursor = null;
        String SELECT_QUERY = "SELECT * FROM " + tbl_child_followup_list + " WHERE " + TableChildFollowupList.id + " = ?";
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, new String[] { String.valueOf(key_id) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The same object is refilled for each matching row, so if several rows share this
                // id the last one read wins.
                for (int count = 0; count < cursor.getCount(); count++) {
                    object.setMotherId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.mother_id)));
                    // As in getAllChildFollowupList, child_id goes through setChild rather than
                    // setChildId.
                    object.setChild(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.child_id)));
                    object.setFirstVisit(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.first_visit)));
                    object.setNextVisitDate(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.next_visit_date)));
                    object.setVisitStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.visit_status)));
                    object.setIllnessCategories(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.illness_categories)));
                    object.setSymptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.symptoms)));
                    object.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.corrective_measures)));
                    object.setStatus(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.status)));
                    object.setVolunteerId(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.volunteer_id)));
                    object.setId(cursor.getInt(cursor.getColumnIndex(TableChildFollowupList.id)));
                    object.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.created_at)));
                    object.setUpdated_at(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.updated_at)));
                    object.setOther_symptoms(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_symptoms)));
                    object.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other_corrective_measures)));
                    object.setOther(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.other)));
                    object.setRecommendations(cursor.getString(cursor.getColumnIndex(TableChildFollowupList.recommendations)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return object;
    }

    /**
     * Returns the first_visit of the first row found for the child, or the empty string when none
     * exist or the query fails; with no ORDER BY, which row comes first is up to SQLite.
     */
    public synchronized String getFirstVisit(String key_id) {
        Cursor cursor = null;
        String first_visit_date = "";
        String SELECT_QUERY = "SELECT " + TableChildFollowupList.first_visit + " FROM " + tbl_child_followup_list + " WHERE " + TableChildFollowupList.child_id + " = ?";
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(SELECT_QUERY, new String[] { String.valueOf(key_id) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                first_visit_date = cursor.getString(cursor.getColumnIndex(TableChildFollowupList.first_visit));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return first_visit_date;
    }
}
