/*
 * Keeps mother follow-up records in one local SQLite table, reached through the database helper
 * held by the application object. A batch write binds every object in a list into one reused
 * INSERT OR REPLACE statement inside a single transaction, and it stamps the same caller-given
 * status on every row. The readers run SELECT queries and copy each column back into a
 * MotherFollowupObject, mostly by looking up column indexes with the same static names used to
 * build the SQL. Most methods are synchronized on the instance, so calls through one instance run
 * one at a time, but clearDB and clearSyncedDB are not synchronized.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.MotherFollowupObject;

import java.util.ArrayList;
import java.util.List;

public class TableMotherFollowupList {
    public static final String tbl_mother_followup_list = "tbl_mother_followup_list";

    /**
     * Column names are public, static and not final, and each one is used both to build SQL text
     * and to look up cursor columns, so changing a value changes both the schema the queries
     * expect and the keys the readers use.
     */
    public static String id = "id";
    public static String volunteer = "volunteer";
    public static String first_visit = "first_visit";
    public static String pregnancy_outcome = "pregnancy_outcome";
    public static String next_visit_date = "next_visit_date";
    public static String visit_status = "visit_status";
    public static String woman_type = "woman_type";
    public static String symptoms = "symptoms";
    public static String corrective_measures = "corrective_measures";
    public static String status = "status";
    public static String recommendations = "recommendations";
    public static String delivery_place = "delivery_place";
    public static String mother_id = "mother_id";
    public static String mother = "mother";
    public static String other_symptoms = "other_symptoms";
    public static String other_corrective_measures = "other_corrective_measures";
    public static String other = "other";
    public static String updated_at = "updated_at";
    public static String created_at = "created_at";
    /**
     * Kept only to reach the application context in the constructor; every query goes through
     * mansiApplication instead.
     */
    private Context mContext;
    private MansiApplication mansiApplication;

    /**
     * The application context must be a MansiApplication, or the cast throws ClassCastException
     * when the object is built.
     */
    public TableMotherFollowupList(Context context) {
        this.mContext = context;
        if (mansiApplication == null)
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
    }

    /**
     * Writes the whole list in one transaction and returns true only when every row ran and the
     * transaction was marked successful; if any row throws, no row from this call is kept and
     * false is returned. An empty list skips the loop, commits nothing and still returns true. The
     * status argument is written to every row and overrides whatever status the objects carry.
     */
    public synchronized boolean insertMotherFollowup(List<MotherFollowupObject> followup_list, String status) {

        boolean state = false;

        // The 18 column names must stay in the same order as the bind indexes 1 to 18 below, and
        // the 18 placeholders must match that count. The mother column is not written here. INSERT
        // OR REPLACE lets a row that conflicts on a unique column replace the stored row instead
        // of failing.
        String INSERT_OR_REPLACE_RECORDS =
                "INSERT OR REPLACE INTO " + tbl_mother_followup_list
                        + " ( " + id + ","
                        + volunteer + ","
                        + first_visit + ","
                        + pregnancy_outcome + ","
                        + next_visit_date + ","
                        + visit_status + ","
                        + woman_type + ","
                        + symptoms + ","
                        + corrective_measures + ","
                        + TableMotherFollowupList.status + ","
                        + recommendations + ","
                        + delivery_place + ","
                        + mother_id + ","
                        + other_symptoms + ","
                        + other_corrective_measures + ","
                        + other + ","
                        + updated_at + ","
                        + created_at +
                        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        //try catch
        try {
            //begin transaction
            SQLiteStatement statement = null;
            // All rows share this one transaction, so a batch of, say, 50 follow-ups is committed
            // once rather than 50 times, and the work is undone as a unit if it fails.
            mansiApplication.mDbHelper.getDB().beginTransaction();

            //compile statement for insert
            statement = mansiApplication.mDbHelper.getDB().compileStatement(INSERT_OR_REPLACE_RECORDS);

            //get the list of objects
            for (int i = 0; i < followup_list.size(); i++) {
                //get the object
                MotherFollowupObject followupObject = followup_list.get(i);

                //add data to insert statement
                if (followupObject.getId() != null && !followupObject.getId().equals("")) {
                    // A null or empty id is bound as the empty string, so this column never
                    // receives SQL NULL from this method; an id of 42 is bound as the text "42".
                    statement.bindString(1, String.valueOf(followupObject.getId()));
                } else {
                    statement.bindString(1, "");
                }

                // Each optional field follows the same rule: a non-empty value is bound as is, and
                // null or "" becomes "". Every index from 1 to 18 is bound again on each pass, so
                // no value from an earlier object carries over in the reused statement.
                if (followupObject.getVolunteer() != null && !followupObject.getVolunteer().equals("")) {
                    statement.bindString(2, followupObject.getVolunteer());
                } else {
                    statement.bindString(2, "");
                }

                if (followupObject.getFirstVisit() != null && !followupObject.getFirstVisit().equals("")) {
                    statement.bindString(3, followupObject.getFirstVisit());
                } else {
                    statement.bindString(3, "");
                }

                if (followupObject.getPregnancyOutcome() != null && !followupObject.getPregnancyOutcome().equals("")) {
                    statement.bindString(4, followupObject.getPregnancyOutcome());
                } else {
                    statement.bindString(4, "");
                }

                if (followupObject.getNextVisitDate() != null && !followupObject.getNextVisitDate().equals("")) {
                    statement.bindString(5, followupObject.getNextVisitDate());
                } else {
                    statement.bindString(5, "");
                }

                if (followupObject.getVisitStatus() != null && !followupObject.getVisitStatus().equals("")) {
                    statement.bindString(6, followupObject.getVisitStatus());
                } else {
                    statement.bindString(6, "");
                }

                if (followupObject.getWoman_type() != null && !followupObject.getWoman_type().equals("")) {
                    statement.bindString(7, followupObject.getWoman_type());
                } else {
                    statement.bindString(7, "");
                }

                if (followupObject.getSymptoms() != null && !followupObject.getSymptoms().equals("")) {
                    statement.bindString(8, followupObject.getSymptoms());
                } else {
                    statement.bindString(8, "");
                }

                if (followupObject.getCorrectiveMeasures() != null && !followupObject.getCorrectiveMeasures().equals("")) {
                    statement.bindString(9, followupObject.getCorrectiveMeasures());
                } else {
                    statement.bindString(9, "");
                }

                // The status comes from the method argument, not from the object, so every row in
                // this batch gets the same value.
                statement.bindString(10, status);

                if (followupObject.getRecommendations() != null && !followupObject.getRecommendations().equals("")) {
                    statement.bindString(11, followupObject.getRecommendations());
                } else {
                    statement.bindString(11, "");
                }

                if (followupObject.getDeliveryPlace() != null && !followupObject.getDeliveryPlace().equals("")) {
                    statement.bindString(12, followupObject.getDeliveryPlace());
                } else {
                    statement.bindString(12, "");
                }

                if (followupObject.getMotherId() != null && !followupObject.getMotherId().equals("")) {
                    statement.bindString(13, String.valueOf(followupObject.getMotherId()));
                } else {
                    statement.bindString(13, "");
                }

                if (followupObject.getOther_symptoms() != null && !followupObject.getOther_symptoms().equals("")) {
                    statement.bindString(14, followupObject.getOther_symptoms());
                } else {
                    statement.bindString(14, "");
                }

                if (followupObject.getOther_corrective_measures() != null && !followupObject.getOther_corrective_measures().equals("")) {
                    statement.bindString(15, followupObject.getOther_corrective_measures());
                } else {
                    statement.bindString(15, "");
                }
                if (followupObject.getOther() != null && !followupObject.getOther().equals("")) {
                    statement.bindString(16, followupObject.getOther());
                } else {
                    statement.bindString(16, "");
                }
                if (followupObject.getUpdated_at() != null && !followupObject.getUpdated_at().equals("")) {
                    statement.bindString(17, followupObject.getUpdated_at());
                } else {
                    statement.bindString(17, "");
                }
                if (followupObject.getCreated_at() != null && !followupObject.getCreated_at().equals("")) {
                    statement.bindString(18, followupObject.getCreated_at());
                } else {
                    statement.bindString(18, "");
                }

                //execute the statement
                statement.execute();
            }
            //clear the statement
            statement.clearBindings();

            //transaction successful
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();

            // state becomes true only after setTransactionSuccessful, so a true result means the
            // commit was requested.
            state = true;

        } catch (Exception e) {
            // The exception is only printed; the caller learns of the failure only through the
            // false return value.
            e.printStackTrace();
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise,
            // which is how a failure partway through the list discards every row already inserted.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return state;
    }

    /**
     * Returns the largest id, compared as a number, or 0 when the table is empty or the query
     * fails.
     */
    public synchronized int getLastMotherFollowupId() {
        int id_final = 0;
        Cursor cursor = null;
        try {
            // The CAST makes the order numeric: as text, "9" would sort above "10" in descending
            // order, but cast to integers 10 comes first. An id stored as "" casts to 0.
            String query = "SELECT " + TableMotherFollowupList.id + " FROM " + tbl_mother_followup_list + " order by CAST(" + TableMotherFollowupList.id + " AS INTEGER) DESC";
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, null);
            // Only the first row of the sorted result is read, even though the query returns every
            // id.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id_final = cursor.getInt(cursor.getColumnIndex(TableMotherFollowupList.id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id_final;
    }

    /**
     * Returns every follow-up whose mother_id equals motherId, compared as text through the bound
     * argument, in whatever order SQLite gives without an ORDER BY. It returns an empty list when
     * nothing matches. String.valueOf turns a null motherId into the text "null".
     */
    public synchronized List<MotherFollowupObject> getMotherFollowupList(String motherId) {
        List<MotherFollowupObject> list = new ArrayList<>();
        String query = "SELECT * FROM " + tbl_mother_followup_list + " WHERE " + mother_id + " = ?";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(motherId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The loop runs getCount times and steps with moveToNext, so each pass reads the
                // row the cursor points at and then moves on.
                for (int i = 0; i < cursor.getCount(); i++) {
                    //create an object
                    MotherFollowupObject motherFollowupObject = new MotherFollowupObject();
                    //set data in object
                    motherFollowupObject.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(TableMotherFollowupList.id))));
                    motherFollowupObject.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    motherFollowupObject.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    motherFollowupObject.setPregnancyOutcome(cursor.getString(cursor.getColumnIndex(pregnancy_outcome)));
                    motherFollowupObject.setNextVisitDate(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    motherFollowupObject.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    motherFollowupObject.setWoman_type(cursor.getString(cursor.getColumnIndex(woman_type)));
                    motherFollowupObject.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    motherFollowupObject.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    // Here status is the static column name, not a parameter, so this reads the
                    // status stored for the row.
                    motherFollowupObject.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    motherFollowupObject.setRecommendations(cursor.getString(cursor.getColumnIndex(recommendations)));
                    motherFollowupObject.setDeliveryPlace(cursor.getString(cursor.getColumnIndex(delivery_place)));
                    // mother_id is parsed with Integer.valueOf, so the same non-numeric rule as
                    // for id applies.
                    motherFollowupObject.setMotherId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(mother_id))));
                    motherFollowupObject.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
                    motherFollowupObject.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    motherFollowupObject.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    motherFollowupObject.setOther(cursor.getString(cursor.getColumnIndex(other)));
                    motherFollowupObject.setUpdated_at(cursor.getString(cursor.getColumnIndex(updated_at)));

                    //add object to the list
                    list.add(motherFollowupObject);

                    //move to the next row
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
     * Returns first_visit from the first row matching motherId, or "" when no row matches or the
     * query fails. Without an ORDER BY, the query does not fix which row is first when a mother
     * has several follow-ups.
     */
    public synchronized String getFirstVisit(String motherId) {
        String first_visit = "";
        // The local first_visit hides the static column name, which is why the column is written
        // with the class name in this method.
        String query = "SELECT " + TableMotherFollowupList.first_visit + " FROM " + tbl_mother_followup_list + " WHERE " + mother_id + " = ?";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(motherId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                first_visit = cursor.getString(cursor.getColumnIndex(TableMotherFollowupList.first_visit));

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return first_visit;
    }

    /**
     * Loads every row in the table with the same mapping as getMotherFollowupList, returning an
     * empty list when the table is empty.
     */
    public synchronized List<MotherFollowupObject> getAllMotherFollowupList() {
        List<MotherFollowupObject> list = new ArrayList<>();
        String query = "SELECT * FROM " + tbl_mother_followup_list;
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    //create an object
                    MotherFollowupObject motherFollowupObject = new MotherFollowupObject();
                    //set data in object
                    motherFollowupObject.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(TableMotherFollowupList.id))));
                    motherFollowupObject.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    motherFollowupObject.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    motherFollowupObject.setPregnancyOutcome(cursor.getString(cursor.getColumnIndex(pregnancy_outcome)));
                    motherFollowupObject.setNextVisitDate(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    motherFollowupObject.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    motherFollowupObject.setWoman_type(cursor.getString(cursor.getColumnIndex(woman_type)));
                    motherFollowupObject.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    motherFollowupObject.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    motherFollowupObject.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    motherFollowupObject.setRecommendations(cursor.getString(cursor.getColumnIndex(recommendations)));
                    motherFollowupObject.setDeliveryPlace(cursor.getString(cursor.getColumnIndex(delivery_place)));
                    // Unlike the other readers, this reads mother_id with getInt, so SQLite
                    // converts a non-numeric text value such as "" to 0 here instead of the row
                    // throwing.
                    motherFollowupObject.setMotherId(cursor.getInt(cursor.getColumnIndex(mother_id)));
                    motherFollowupObject.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
                    motherFollowupObject.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    motherFollowupObject.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    motherFollowupObject.setOther(cursor.getString(cursor.getColumnIndex(other)));
                    motherFollowupObject.setUpdated_at(cursor.getString(cursor.getColumnIndex(updated_at)));

                    //add object to the list
                    list.add(motherFollowupObject);
                    //move to the next row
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
     * Deletes the row whose id equals id1 as text and returns true only when at least one row was
     * removed. A missing id returns false.
     */
    public synchronized boolean deleteSingleMotherFollowupRow(String id1) {
        boolean result = false;

        try {
            String where = id + "=?";
            String[] whereArgs = {String.valueOf(id1)};

            // delete returns the number of rows removed, so any count above zero counts as
            // success.
            if (mansiApplication.mDbHelper.getDB().delete(tbl_mother_followup_list, where, whereArgs) > 0) {
                result = true;
            }

        } catch (SQLException e) {
            // Only SQLException is caught; any other runtime exception reaches the caller.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Removes every row from the table, or does nothing when mansiApplication is null, and returns
     * false in both cases, so the return value says nothing about what happened.
     */
    public boolean clearDB() {

        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_mother_followup_list, null, null);
        }

        return false;
    }

    // Deletes the follow-ups downloaded from the server; those not yet synced stay
    public void clearSyncedDB() {
        // The row is kept unless its status is the exact bound text "synced", so rows written by
        // insertMotherFollowup with any other status survive this call.
        mansiApplication.mDbHelper.getDB().delete(tbl_mother_followup_list, status + " = ?", new String[]{"synced"});
    }

    /**
     * Returns a MotherFollowupObject, never null: when no row has this id, or the query fails
     * before mapping, the object comes back with no fields set by this method. If several rows
     * share the id, each pass overwrites the same object, so the last row read wins.
     */
    public synchronized MotherFollowupObject getMotherFollowupObject(String followupId) {
        MotherFollowupObject motherFollowupObject = new MotherFollowupObject();
        String query = "SELECT * FROM " + tbl_mother_followup_list + " WHERE " + id + " = ?";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(followupId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    //set data in object
                    motherFollowupObject.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(TableMotherFollowupList.id))));
                    motherFollowupObject.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    motherFollowupObject.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    motherFollowupObject.setPregnancyOutcome(cursor.getString(cursor.getColumnIndex(pregnancy_outcome)));
                    motherFollowupObject.setNextVisitDate(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    motherFollowupObject.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    motherFollowupObject.setWoman_type(cursor.getString(cursor.getColumnIndex(woman_type)));
                    motherFollowupObject.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    motherFollowupObject.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    motherFollowupObject.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    motherFollowupObject.setRecommendations(cursor.getString(cursor.getColumnIndex(recommendations)));
                    motherFollowupObject.setDeliveryPlace(cursor.getString(cursor.getColumnIndex(delivery_place)));
                    motherFollowupObject.setMotherId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(mother_id))));
                    motherFollowupObject.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
                    motherFollowupObject.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    motherFollowupObject.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    motherFollowupObject.setOther(cursor.getString(cursor.getColumnIndex(other)));
                    motherFollowupObject.setUpdated_at(cursor.getString(cursor.getColumnIndex(updated_at)));

                    //move to the next row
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
        return motherFollowupObject;
    }
}
