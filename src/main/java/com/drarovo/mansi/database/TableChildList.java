/*
 * Maps ChildObject records to and from the tbl_child SQLite table, using the database returned by
 * mDbHelper.getDB() on the MansiApplication instance. insertChild writes a batch in one
 * transaction with INSERT OR REPLACE, binding each missing text field as an empty string and
 * giving every row the same status. getChildList and getChildListObject read rows back column by
 * column into ChildObject instances. getLastId, deleteSingleChildRow and clearDB query or remove
 * rows. Most methods catch exceptions and report failure through a false, 0, empty or partly
 * filled result instead of throwing.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.ChildObject;

import java.util.ArrayList;
import java.util.List;

/**
 * To store and get the all child data
 */

public class TableChildList {
    /**
     * Table name used in every query of this class; unlike the column names below, it is final.
     */
    public static final String tbl_child = "tbl_child";
    /**
     * Column names are public, static and not final, and each query string is rebuilt from them on
     * every call, so reassigning one changes all later SQL and cursor lookups that use it.
     */
    public static String state = "state";
    public static String block = "block";
    public static String panchayat = "panchayat";
    public static String village = "village";
    public static String volunteer = "volunteer";
    public static String district = "district";
    public static String cluster = "cluster";
    public static String fullname = "fullname";
    public static String mother_name = "mother_name";
    public static String father_name = "father_name";
    public static String mother_id = "mother_id";
    public static String dob = "dob";
    public static String gender = "gender";
    public static String weight = "weight";
    public static String birth_place = "birth_place";
    public static String place_name = "place_name";
    public static String pre_term = "pre_term";
    public static String categories = "categories";
    public static String symptoms = "symptoms";
    public static String corrective_measures = "corrective_measures";
    public static String created_by = "created_by";
    public static String image = "image";
    public static String image_twin = "image_twin";
    public static String twin_status = "twin_status";
    public static String other = "other";
    public static String id = "id";
    public static String first_visit = "first_visit";
    public static String next_visit_date = "next_visit_date";
    public static String other_symptoms = "other_symptoms";
    public static String other_corrective_measures = "other_corrective_measures";
    public static String visit_status = "visit_status";
    public static String created_at = "created_at";
    public static String updated_at = "updated_at";
    public static String status = "status";
    private Context mContext;
    /**
     * Application instance whose mDbHelper supplies the database for every method of this class.
     */
    private MansiApplication mansiApplication;

    /**
     * The context's application context must be a MansiApplication; otherwise the cast throws
     * ClassCastException and no instance is built.
     */
    public TableChildList(Context context) {
        this.mContext = context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }

    /**
     * Writes each ChildObject in the list as one row inside a single transaction and returns true
     * only if every row executed and the transaction was marked successful. The status argument
     * goes into the status column of every row, so one call cannot give rows different statuses.
     * An empty list commits nothing and still returns true. A null list or a null status throws
     * inside the try and yields false, with nothing written. The lock is held only on this
     * instance, not across other TableChildList objects.
     */
    public synchronized boolean insertChild(List<ChildObject> childObjects, String status) {
        boolean returnCode = false;
        // INSERT OR REPLACE lets SQLite delete an existing row that the new one conflicts with on
        // a uniqueness constraint, then insert the new row. Re-sending a record therefore
        // overwrites it instead of failing. The column list and the 34 placeholders must stay in
        // the same order as the bind indices below. For example, district is the 19th column and
        // is bound at index 19, not at its position among the field declarations.
        String insertQuery = "INSERT OR REPLACE INTO " + tbl_child + " ( "
                + state + ","
                + block + ","
                + panchayat + ","
                + village + ","
                + volunteer + ","
                + fullname + ","
                + mother_name + ","
                + father_name + ","
                + dob + ","
                + gender + ","
                + weight + ","
                + birth_place + ","
                + place_name + ","
                + pre_term + ","
                + categories + ","
                + symptoms + ","
                + corrective_measures + ","
                + created_by + ","
                + district + ","
                + cluster + ","
                + image + ","
                + twin_status + ","
                + other + ","
                + id + ","
                + first_visit + ","
                + image_twin + ","
                + next_visit_date + ","
                + other_symptoms + ","
                + other_corrective_measures + ","
                + mother_id + ","
                + visit_status + ","
                + created_at + ","
                + updated_at + ","
                + TableChildList.status
                + ") VALUES "
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement insertStmt;

        try {
            // The transaction begins before the statement is compiled and run, so either all rows
            // commit together or, if any row throws, none do.
            mansiApplication.mDbHelper.getDB().beginTransaction();
            insertStmt = mansiApplication.mDbHelper.getDB().compileStatement(insertQuery);
            // The one compiled statement is reused for each row; all 34 indices are rebound on
            // every pass, so no value carries over from the previous child.
            for (int i = 0; i < childObjects.size(); i++) {
                ChildObject childObject = childObjects.get(i);
                // Each text field is bound as itself, or as an empty string when it is null or
                // empty, because bindString rejects null; a missing value is therefore stored as
                // an empty string, never as NULL.
                if (childObject.getState() != null && !childObject.getState().equals(""))
                    insertStmt.bindString(1, childObject.getState());
                else
                    insertStmt.bindString(1, "");

                if (childObject.getBlock() != null && !childObject.getBlock().equals(""))
                    insertStmt.bindString(2, childObject.getBlock());
                else
                    insertStmt.bindString(2, "");

                if (childObject.getPanchayat() != null && !childObject.getPanchayat().equals(""))
                    insertStmt.bindString(3, childObject.getPanchayat());
                else
                    insertStmt.bindString(3, "");

                if (childObject.getVillage() != null && !childObject.getVillage().equals(""))
                    insertStmt.bindString(4, childObject.getVillage());
                else
                    insertStmt.bindString(4, "");

                if (childObject.getVolunteer() != null && !childObject.getVolunteer().equals(""))
                    insertStmt.bindString(5, childObject.getVolunteer());
                else
                    insertStmt.bindString(5, "");

                if (childObject.getFullname() != null && !childObject.getFullname().equals(""))
                    insertStmt.bindString(6, childObject.getFullname());
                else
                    insertStmt.bindString(6, "");

                if (childObject.getMother() != null && !childObject.getMother().equals(""))
                    insertStmt.bindString(7, childObject.getMother());
                else
                    insertStmt.bindString(7, "");

                if (childObject.getFatherName() != null && !childObject.getFatherName().equals(""))
                    insertStmt.bindString(8, childObject.getFatherName());
                else
                    insertStmt.bindString(8, "");

                if (childObject.getDob() != null && !childObject.getDob().equals(""))
                    insertStmt.bindString(9, childObject.getDob());
                else
                    insertStmt.bindString(9, "");

                if (childObject.getGender() != null && !childObject.getGender().equals(""))
                    insertStmt.bindString(10, childObject.getGender());
                else
                    insertStmt.bindString(10, "");

                if (childObject.getWeight() != null && !childObject.getWeight().equals(""))
                    insertStmt.bindString(11, childObject.getWeight());
                else
                    insertStmt.bindString(11, "");

                if (childObject.getBirthPlace() != null && !childObject.getBirthPlace().equals(""))
                    insertStmt.bindString(12, childObject.getBirthPlace());
                else
                    insertStmt.bindString(12, "");

                if (childObject.getPlaceName() != null && !childObject.getPlaceName().equals(""))
                    insertStmt.bindString(13, childObject.getPlaceName());
                else
                    insertStmt.bindString(13, "");

                if (childObject.getPreTerm() != null && !childObject.getPreTerm().equals(""))
                    insertStmt.bindString(14, childObject.getPreTerm());
                else
                    insertStmt.bindString(14, "");

                if (childObject.getCategories() != null && !childObject.getCategories().equals(""))
                    insertStmt.bindString(15, childObject.getCategories());
                else
                    insertStmt.bindString(15, "");

                if (childObject.getSymptoms() != null && !childObject.getSymptoms().equals(""))
                    insertStmt.bindString(16, childObject.getSymptoms());
                else
                    insertStmt.bindString(16, "");

                if (childObject.getCorrectiveMeasures() != null && !childObject.getCorrectiveMeasures().equals(""))
                    insertStmt.bindString(17, childObject.getCorrectiveMeasures());
                else
                    insertStmt.bindString(17, "");

                if (childObject.getCreatedBy() != null && !childObject.getCreatedBy().equals(""))
                    insertStmt.bindString(18, childObject.getCreatedBy());
                else
                    insertStmt.bindString(18, "");

                if (childObject.getDistrict() != null && !childObject.getDistrict().equals(""))
                    insertStmt.bindString(19, childObject.getDistrict());
                else
                    insertStmt.bindString(19, "");

                if (childObject.getCluster() != null && !childObject.getCluster().equals(""))
                    insertStmt.bindString(20, childObject.getCluster());
                else
                    insertStmt.bindString(20, "");

                if (childObject.getThumbImage() != null && !childObject.getThumbImage().equals(""))
                    insertStmt.bindString(21, childObject.getThumbImage());
                else
                    insertStmt.bindString(21, "");

                if (childObject.getTwinStatus() != null && !childObject.getTwinStatus().equals(""))
                    insertStmt.bindString(22, childObject.getTwinStatus());
                else
                    insertStmt.bindString(22, "");

                if (childObject.getOther() != null && !childObject.getOther().equals(""))
                    insertStmt.bindString(23, childObject.getOther());
                else
                    insertStmt.bindString(23, "");

                // The id goes through String.valueOf before binding, so a numeric id such as 42 is
                // bound as the text 42, and a missing id is bound as an empty string.
                if (childObject.getId() != null && !childObject.getId().equals(""))
                    insertStmt.bindString(24, String.valueOf(childObject.getId()));
                else
                    insertStmt.bindString(24, "");

                if (childObject.getFirstVisit() != null && !childObject.getFirstVisit().equals(""))
                    insertStmt.bindString(25, childObject.getFirstVisit());
                else
                    insertStmt.bindString(25, "");

                if (childObject.getThumb_image_second() != null && !childObject.getThumb_image_second().equals(""))
                    insertStmt.bindString(26, childObject.getThumb_image_second());
                else
                    insertStmt.bindString(26, "");

                if (childObject.getNext_visit_date() != null && !childObject.getNext_visit_date().equals(""))
                    insertStmt.bindString(27, childObject.getNext_visit_date());
                else
                    insertStmt.bindString(27, "");

                if (childObject.getOther_symptoms() != null && !childObject.getOther_symptoms().equals(""))
                    insertStmt.bindString(28, childObject.getOther_symptoms());
                else
                    insertStmt.bindString(28, "");

                if (childObject.getOther_corrective_measures() != null && !childObject.getOther_corrective_measures().equals(""))
                    insertStmt.bindString(29, childObject.getOther_corrective_measures());
                else
                    insertStmt.bindString(29, "");

                if (childObject.getMother_id() != null && !childObject.getMother_id().equals(""))
                    insertStmt.bindString(30, childObject.getMother_id());
                else
                    insertStmt.bindString(30, "");

                if (childObject.getVisitStatus() != null && !childObject.getVisitStatus().equals(""))
                    insertStmt.bindString(31, childObject.getVisitStatus());
                else
                    insertStmt.bindString(31, "");

                if (childObject.getCreated_at() != null && !childObject.getCreated_at().equals(""))
                    insertStmt.bindString(32, childObject.getCreated_at());
                else
                    insertStmt.bindString(32, "");

                if (childObject.getUpdated_at() != null && !childObject.getUpdated_at().equals(""))
                    insertStmt.bindString(33, childObject.getUpdated_at());
                else
                    insertStmt.bindString(33, "");

                // Index 34 comes from the method argument, not from the ChildObject, and is bound
                // without a null check.
                insertStmt.bindString(34, status);

                // A failure here throws out of the loop and skips setTransactionSuccessful, so
                // endTransaction rolls back the rows this call has already executed.
                insertStmt.execute();
            }

            // Bindings are cleared once after the last row; inside the loop each rebind already
            // replaced the previous values.
            insertStmt.clearBindings();

            // Reached only when every row executed; marks the transaction so that endTransaction
            // below commits instead of rolling back.
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();

            // Set only after the transaction is marked successful, so a failure anywhere in the
            // loop leaves the result false.
            returnCode = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, committing if the transaction was marked successful
            // and rolling back otherwise.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return returnCode;
    }

    /**
     * Reads each row of tbl_child into its own new ChildObject and returns them in id order. An
     * empty table gives an empty list. If any column lookup or read throws, the rows built before
     * it are returned and the rest are dropped.
     */
    public synchronized List<ChildObject> getChildList() {
        List<ChildObject> childObjects = new ArrayList<>();
        // Ordering uses id as stored, without the integer cast that getLastId applies.
        String query = "SELECT * FROM " + tbl_child + " ORDER BY " + id + " ASC";
        Cursor cursor = null;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // After moveToFirst, one moveToNext per pass walks the cursor exactly getCount()
                // times, so the loop never reads past the last row.
                for (int i = 0; i < cursor.getCount(); i++) {
                    ChildObject childObject = new ChildObject();
                    // getColumnIndex returns -1 for a column absent from the result, and reading
                    // at -1 throws, which ends the loop through the catch below.
                    childObject.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    childObject.setState(cursor.getString(cursor.getColumnIndex(state)));
                    childObject.setBlock(cursor.getString(cursor.getColumnIndex(block)));
                    childObject.setPanchayat(cursor.getString(cursor.getColumnIndex(panchayat)));
                    childObject.setVillage(cursor.getString(cursor.getColumnIndex(village)));
                    childObject.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    childObject.setDistrict(cursor.getString(cursor.getColumnIndex(district)));
                    childObject.setCluster(cursor.getString(cursor.getColumnIndex(cluster)));
                    childObject.setFullname(cursor.getString(cursor.getColumnIndex(fullname)));
                    childObject.setMother(cursor.getString(cursor.getColumnIndex(mother_name)));
                    childObject.setFatherName(cursor.getString(cursor.getColumnIndex(father_name)));
                    childObject.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                    childObject.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                    childObject.setWeight(cursor.getString(cursor.getColumnIndex(weight)));
                    childObject.setBirthPlace(cursor.getString(cursor.getColumnIndex(birth_place)));
                    childObject.setPlaceName(cursor.getString(cursor.getColumnIndex(place_name)));
                    childObject.setPreTerm(cursor.getString(cursor.getColumnIndex(pre_term)));
                    childObject.setCategories(cursor.getString(cursor.getColumnIndex(categories)));
                    childObject.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    childObject.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    childObject.setCreatedBy(cursor.getString(cursor.getColumnIndex(created_by)));
                    childObject.setThumbImage(cursor.getString(cursor.getColumnIndex(image)));
                    childObject.setTwinStatus(cursor.getString(cursor.getColumnIndex(twin_status)));
                    childObject.setOther(cursor.getString(cursor.getColumnIndex(other)));
                    // This column holds the status value passed to insertChild for the batch that
                    // wrote this row.
                    childObject.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    childObject.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    childObject.setThumb_image_second(cursor.getString(cursor.getColumnIndex(image_twin)));
                    childObject.setNext_visit_date(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    childObject.setMother_id(cursor.getString(cursor.getColumnIndex(mother_id)));
                    childObject.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    childObject.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    childObject.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    childObject.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
                    childObject.setUpdated_at(cursor.getString(cursor.getColumnIndex(updated_at)));
                    childObjects.add(childObject);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not reading threw; it is still null only if rawQuery
            // itself failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return childObjects;
    }

    /**
     * ****To get the last inserted Id from the database***********
     */
    public synchronized int getLastId() {
        Cursor cursor = null;
        try {
            // CAST compares ids as integers, so 10 sorts above 9 rather than below it as text
            // would, and an empty-string id casts to 0. The first row is then the largest id.
            cursor = mansiApplication.mDbHelper.getDB().rawQuery("SELECT id FROM " + tbl_child + " order by CAST(id AS INTEGER) DESC", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Returns from inside the try; the finally block still closes the cursor.
                return cursor.getInt(cursor.getColumnIndex(id));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the table is empty or the query threw, because the catch block is empty, so
        // 0 means either no rows or an error.
        return 0;
    }

    /**
     * Deletes every row of tbl_child and always returns false, whether or not rows were removed.
     * It does not take this instance's lock, and exceptions from delete reach the caller.
     */
    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(tbl_child, null, null);
        }
        return false;
    }

    /**
     * *****To delete the child details from the child list table according to the id*****
     */
    public synchronized boolean deleteSingleChildRow(String childId) {
        boolean isDeleted = false;
        try {
            String whereClause = id + "=?";
            // String.valueOf turns a null childId into the text null, which is then matched
            // against the id column like any other value.
            String[] whereArgs = new String[]{String.valueOf(childId)};
            // delete returns the number of rows removed, so any count above zero reports success;
            // if several rows share the id, all of them are removed.
            if (mansiApplication.mDbHelper.getDB().delete(tbl_child, whereClause, whereArgs) > 0) {
                isDeleted = true;
            }
        } catch (SQLException exception) {
            // Only SQLException is caught; other runtime exceptions reach the caller.
            exception.printStackTrace();
        }
        return isDeleted;
    }

    /**
     * Loads the row whose id equals rowId into one ChildObject. When no row matches, or the query
     * throws before any field is set, the result is a new ChildObject with default field values
     * rather than null. Callers must therefore check its fields to tell a miss from a hit.
     */
    public synchronized ChildObject getChildListObject(String rowId) {
        String query = "SELECT * FROM " + tbl_child + " WHERE " + id + "= ? " + "ORDER BY " + created_at + " ASC";
        Cursor cursor = null;

        // Created before the query so that every path returns a ChildObject.
        ChildObject childObject = new ChildObject();

        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(rowId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each matching row overwrites the same object, so if several rows share the id,
                // the last one in created_at order supplies the values.
                for (int i = 0; i < cursor.getCount(); i++) {
                    childObject.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    childObject.setState(cursor.getString(cursor.getColumnIndex(state)));
                    childObject.setBlock(cursor.getString(cursor.getColumnIndex(block)));
                    childObject.setPanchayat(cursor.getString(cursor.getColumnIndex(panchayat)));
                    childObject.setVillage(cursor.getString(cursor.getColumnIndex(village)));
                    childObject.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    childObject.setDistrict(cursor.getString(cursor.getColumnIndex(district)));
                    childObject.setCluster(cursor.getString(cursor.getColumnIndex(cluster)));
                    childObject.setFullname(cursor.getString(cursor.getColumnIndex(fullname)));
                    childObject.setMother(cursor.getString(cursor.getColumnIndex(mother_name)));
                    childObject.setFatherName(cursor.getString(cursor.getColumnIndex(father_name)));
                    childObject.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                    childObject.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                    childObject.setWeight(cursor.getString(cursor.getColumnIndex(weight)));
                    childObject.setBirthPlace(cursor.getString(cursor.getColumnIndex(birth_place)));
                    childObject.setPlaceName(cursor.getString(cursor.getColumnIndex(place_name)));
                    childObject.setPreTerm(cursor.getString(cursor.getColumnIndex(pre_term)));
                    childObject.setCategories(cursor.getString(cursor.getColumnIndex(categories)));
                    childObject.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    childObject.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    childObject.setCreatedBy(cursor.getString(cursor.getColumnIndex(created_by)));
                    childObject.setThumbImage(cursor.getString(cursor.getColumnIndex(image)));
                    childObject.setTwinStatus(cursor.getString(cursor.getColumnIndex(twin_status)));
                    childObject.setOther(cursor.getString(cursor.getColumnIndex(other)));
                    childObject.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    childObject.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    childObject.setThumb_image_second(cursor.getString(cursor.getColumnIndex(image_twin)));
                    childObject.setNext_visit_date(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    childObject.setMother_id(cursor.getString(cursor.getColumnIndex(mother_id)));
                    childObject.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    childObject.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    childObject.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    childObject.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
                    childObject.setUpdated_at(cursor.getString(cursor.getColumnIndex(updated_at)));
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
        return childObject;
    }
}
