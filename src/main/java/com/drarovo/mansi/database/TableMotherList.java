/*
 * Stores and reads mother records in the tbl_mother SQLite table, using the database from the
 * MansiApplication whose mDbHelper the constructor caches. insertMother writes a batch of
 * MotherListObject rows inside one transaction and gives every row the same status. getMotherList
 * and getMotherObject read rows back into MotherListObject instances by looking up each column by
 * name. getLastId reports the highest numeric id, and deleteSingleMotherRow and clearDB remove one
 * row or all of them. The public static strings are the column names shared by the insert and the
 * queries, and every method except clearDB is synchronized on the instance.
 */
package com.drarovo.mansi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.MotherListObject;

import java.util.ArrayList;
import java.util.List;

public class TableMotherList
{
    /**
     * Table name used by every insert, query and delete in this class; it is public so other
     * classes can name the same table.
     */
    public static final  String tbl_mother="tbl_mother";
    private MansiApplication mansiApplication;
    private Context mContext;
    /**
     * Column names. Each is also the key passed to getColumnIndex when reading, so each must match
     * the table's schema exactly, or the read throws and is caught.
     */
    public static String id = "id";
    public static String state="state";
    public static String block="block";
    public static String panchayat="panchayat";
    public static String village="village";
    public static String volunteer="volunteer";
    public static String cluster="cluster";
    public static String district="district";
    public static String first_visit="first_visit";
    public static String next_visit_date="next_visit_date";
    public static String other_symptoms="other_symptoms";
    public static String other_corrective_measures="other_corrective_measures";
    public static String visit_status="visit_status";
    public static String fullname="fullname";
    public static String husband_name="husband_name";
    public static String caste="caste";
    public static String lmp="lmp";
    public static String dod="dod";
    public static String edd="edd";
    public static String woman_type="woman_type";
    public static String symptoms="symptoms";
    public static String corrective_measures="corrective_measures";
    public static String created_by="created_by";
    public static String image="image";
    public static String status="status";
    public static String created_at="created_at";




    /**
     * Caches the application object, whose mDbHelper supplies the database for every method. The
     * context's application context must be a MansiApplication, or the cast throws
     * ClassCastException.
     */
    public TableMotherList(Context context)
    {
        mContext=context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) context.getApplicationContext();
        }
    }


    /**
     * Writes each object in objects as one row: 25 text values come from the object, and the 26th
     * is the given status. Null or empty fields are stored as the empty string, never as SQL NULL.
     * INSERT OR REPLACE replaces a row whose unique key already exists instead of failing. status
     * must not be null, because bindString rejects null. Any exception is printed, the whole batch
     * rolls back and the method returns false. An empty list commits nothing and returns true.
     */
    public synchronized boolean insertMother(List<MotherListObject> objects,String status)
    {
        boolean result = false;
        // The column order fixes the placeholder positions: the n-th column takes parameter n.
        // Adding or moving a column means renumbering every bindString index after it, and the 26
        // columns must stay matched by 26 placeholders.
        String stringQuery = "INSERT OR REPLACE INTO "
                + tbl_mother + " ( "
                + id + ","
                + state + ","
                + block + ","
                + panchayat + ","
                + TableMotherList.village + ","
                + volunteer + ","
                + fullname + ","
                + husband_name + ","
                + caste + ","
                + lmp + ","
                + dod + ","
                + edd + ","
                + woman_type+ ","
                + symptoms + ","
                + corrective_measures+ ","
                + created_by + ","
                + district + ","
                + cluster + ","
                + image + ","
                + first_visit+ ","
                + next_visit_date + ","
                + other_symptoms  + ","
                + other_corrective_measures + ","
                + visit_status + ","
                + created_at + ","
                + TableMotherList.status  + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        try
        {

            // One transaction makes the batch all-or-nothing and avoids a separate commit for each
            // row.
            mansiApplication.mDbHelper.getDB().beginTransaction();
            // Compiled once and reused for each row. Each pass rebinds all 26 parameters, so no
            // value carries over from the previous row.
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(stringQuery);
            for (int i = 0; i <objects.size(); i++) {
                MotherListObject obj = objects.get(i);
                // Every field follows the same rule: a non-empty value is bound as it is, and null
                // or "" becomes "". This keeps bindString from receiving null, which it would
                // reject.
                if (obj.getId() != null && !obj.getId().equals("")) {
                    stmt.bindString(1, String.valueOf(obj.getId()));
                } else {
                    stmt.bindString(1, "");
                }
                if (obj.getState() != null && !obj.getState().equals("")) {
                    stmt.bindString(2, obj.getState());
                } else {
                    stmt.bindString(2, "");
                }
                if (obj.getBlock() != null && !obj.getBlock().equals("")) {
                    stmt.bindString(3, obj.getBlock());
                } else {
                    stmt.bindString(3, "");
                }
                if (obj.getPanchayat() != null && !obj.getPanchayat().equals("")) {
                    stmt.bindString(4, obj.getPanchayat());
                } else {
                    stmt.bindString(4, "");
                }
                if (obj.getVillage() != null && !obj.getVillage().equals("")) {
                    stmt.bindString(5, obj.getVillage());
                } else {
                    stmt.bindString(5, "");
                }
                if (obj.getVolunteer() != null && !obj.getVolunteer().equals("")) {
                    stmt.bindString(6, obj.getVolunteer());
                } else {
                    stmt.bindString(6, "");
                }
                if (obj.getFullname() != null && !obj.getFullname().equals("")) {
                    stmt.bindString(7, obj.getFullname());
                } else {
                    stmt.bindString(7, "");
                }

                if (obj.getHusbandName() != null && !obj.getHusbandName().equals("")) {
                    stmt.bindString(8, obj.getHusbandName());
                } else {
                    stmt.bindString(8, "");
                }

                if (obj.getCaste() != null && !obj.getCaste().equals("")) {
                    stmt.bindString(9, obj.getCaste());
                } else {
                    stmt.bindString(9, "");
                }

                if (obj.getLmp() != null && !obj.getLmp().equals("")) {
                    stmt.bindString(10, obj.getLmp());
                } else {
                    stmt.bindString(10, "");
                }

                if (obj.getDod() != null && !obj.getDod().equals("")) {
                    stmt.bindString(11, obj.getDod());
                } else {
                    stmt.bindString(11, "");
                }

                if (obj.getEdd() != null && !obj.getEdd().equals("")) {
                    stmt.bindString(12, obj.getEdd());
                } else {
                    stmt.bindString(12, "");
                }

                if (obj.getWomanType() != null && !obj.getWomanType().equals("")) {
                    stmt.bindString(13, obj.getWomanType());
                } else {
                    stmt.bindString(13, "");
                }

                if (obj.getSymptoms() != null && !obj.getSymptoms().equals("")) {
                    stmt.bindString(14, obj.getSymptoms());
                } else {
                    stmt.bindString(14, "");
                }

                if (obj.getCorrectiveMeasures() != null && !obj.getCorrectiveMeasures().equals("")) {
                    stmt.bindString(15, obj.getCorrectiveMeasures());
                } else {
                    stmt.bindString(15, "");
                }

                if (obj.getCreatedBy() != null && !obj.getCreatedBy().equals("")) {
                    stmt.bindString(16, obj.getCreatedBy());
                } else {
                    stmt.bindString(16, "");
                }

                if (obj.getDistrict() != null && !obj.getDistrict().equals("")) {
                    stmt.bindString(17, obj.getDistrict());
                } else {
                    stmt.bindString(17, "");
                }

                if (obj.getCluster()!= null && !obj.getCluster().equals("")) {
                    stmt.bindString(18, obj.getCluster());
                } else {
                    stmt.bindString(18, "");
                }
                if (obj.getThumbImage() != null && !obj.getThumbImage().equals("")) {
                    stmt.bindString(19, obj.getThumbImage());
                } else {
                    stmt.bindString(19, "");
                }
                if (obj.getFirstVisit() != null && !obj.getFirstVisit().equals("")) {
                    stmt.bindString(20, obj.getFirstVisit());
                } else {
                    stmt.bindString(20, "");
                }
                if (obj.getNext_visit_date() != null && !obj.getNext_visit_date().equals("")) {
                    stmt.bindString(21, obj.getNext_visit_date());
                } else {
                    stmt.bindString(21, "");
                }
                if (obj.getOther_symptoms() != null && !obj.getOther_symptoms().equals("")) {
                    stmt.bindString(22, obj.getOther_symptoms());
                } else {
                    stmt.bindString(22, "");
                }
                if (obj.getOther_corrective_measures() != null && !obj.getOther_corrective_measures().equals("")) {
                    stmt.bindString(23, obj.getOther_corrective_measures());
                } else {
                    stmt.bindString(23, "");
                }
                if (obj.getVisitStatus() != null && !obj.getVisitStatus().equals("")) {
                    stmt.bindString(24, obj.getVisitStatus());
                } else {
                    stmt.bindString(24, "");
                }
                if (obj.getCreated_at() != null && !obj.getCreated_at().equals("")) {
                    stmt.bindString(25, obj.getCreated_at());
                } else {
                    stmt.bindString(25, "");
                }
                // status comes from the caller, not from the object, so every row in this batch
                // gets the same value.
                stmt.bindString(26, status);
                stmt.execute();
            }
            stmt.clearBindings();
            // Marks the transaction for commit. Without this call, endTransaction in finally would
            // roll back every row written above.
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on both paths: it commits if setTransactionSuccessful was reached and rolls
            // back otherwise.
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return result;
    }

    /**
     * Returns every row, sorted ascending by created_at as SQLite compares the stored values, or
     * an empty list for an empty table. If any row throws while being read, the error is printed
     * and the list holds only the rows read before it. For example, an id stored as ""
     * (insertMother stores "" for a missing id) makes Integer.valueOf fail.
     */
    public synchronized List<MotherListObject> getMotherList()
    {
        List<MotherListObject> objects = new ArrayList<MotherListObject>();
        Cursor cursor = null;
        try
        {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery("SELECT * FROM " + tbl_mother

                    + " ORDER BY "
                    + created_at
                    + " ASC", null);

            // moveToFirst followed by a loop counted to getCount visits each row once, with
            // moveToNext at the end of each pass.
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    MotherListObject obj = new MotherListObject();
                    // The id is read as text and parsed. A non-numeric value throws
                    // NumberFormatException, which ends the loop.
                    obj.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    obj.setState(cursor.getString(cursor.getColumnIndex(state)));
                    obj.setBlock(cursor.getString(cursor.getColumnIndex(block)));
                    obj.setPanchayat(cursor.getString(cursor.getColumnIndex(panchayat)));
                    obj.setVillage(cursor.getString(cursor.getColumnIndex(village)));
                    obj.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    obj.setDistrict(cursor.getString(cursor.getColumnIndex(district)));
                    obj.setCluster(cursor.getString(cursor.getColumnIndex(cluster)));
                    obj.setFullname(cursor.getString(cursor.getColumnIndex(fullname)));
                    obj.setHusbandName(cursor.getString(cursor.getColumnIndex(husband_name)));
                    obj.setCaste(cursor.getString(cursor.getColumnIndex(caste)));
                    obj.setLmp(cursor.getString(cursor.getColumnIndex(lmp)));
                    obj.setDod(cursor.getString(cursor.getColumnIndex(dod)));
                    obj.setEdd(cursor.getString(cursor.getColumnIndex(edd)));
                    obj.setWomanType(cursor.getString(cursor.getColumnIndex(woman_type)));
                    obj.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    obj.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    obj.setCreatedBy(cursor.getString(cursor.getColumnIndex(created_by)));
                    obj.setThumbImage(cursor.getString(cursor.getColumnIndex(image)));
                    obj.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    obj.setStatus(cursor.getString(cursor.getColumnIndex(TableMotherList.status)));
                    obj.setNext_visit_date(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    obj.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    obj.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    obj.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    obj.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));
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
            // The cursor is closed on every path, including after an exception.
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return objects;
    }

    /**
     * Copies the row whose id equals ID into a new MotherListObject and never returns null. With
     * no match the object comes back as freshly constructed, and on an error it has only the
     * fields set before the error. Callers must therefore inspect its fields to tell found from
     * not found. If several rows match, each pass overwrites the same object, so the last row in
     * created_at order wins. A null ID is bound as the text "null" by String.valueOf.
     */
    public synchronized MotherListObject getMotherObject(final String ID)
    {
        MotherListObject obj = new MotherListObject();
        Cursor cursor = null;
        try
        {
            String query="SELECT * FROM " + tbl_mother
                    + " WHERE id= ?"
                    + " ORDER BY "
                    + created_at
                    + " ASC";
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(query, new String[]{String.valueOf(ID)});
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {

                    obj.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(id))));
                    obj.setState(cursor.getString(cursor.getColumnIndex(state)));
                    obj.setBlock(cursor.getString(cursor.getColumnIndex(block)));
                    obj.setPanchayat(cursor.getString(cursor.getColumnIndex(panchayat)));
                    obj.setVillage(cursor.getString(cursor.getColumnIndex(village)));
                    obj.setVolunteer(cursor.getString(cursor.getColumnIndex(volunteer)));
                    obj.setDistrict(cursor.getString(cursor.getColumnIndex(district)));
                    obj.setCluster(cursor.getString(cursor.getColumnIndex(cluster)));
                    obj.setFullname(cursor.getString(cursor.getColumnIndex(fullname)));
                    obj.setHusbandName(cursor.getString(cursor.getColumnIndex(husband_name)));
                    obj.setCaste(cursor.getString(cursor.getColumnIndex(caste)));
                    obj.setLmp(cursor.getString(cursor.getColumnIndex(lmp)));
                    obj.setDod(cursor.getString(cursor.getColumnIndex(dod)));
                    obj.setEdd(cursor.getString(cursor.getColumnIndex(edd)));
                    obj.setWomanType(cursor.getString(cursor.getColumnIndex(woman_type)));
                    obj.setSymptoms(cursor.getString(cursor.getColumnIndex(symptoms)));
                    obj.setCorrectiveMeasures(cursor.getString(cursor.getColumnIndex(corrective_measures)));
                    obj.setCreatedBy(cursor.getString(cursor.getColumnIndex(created_by)));
                    obj.setThumbImage(cursor.getString(cursor.getColumnIndex(image)));
                    obj.setFirstVisit(cursor.getString(cursor.getColumnIndex(first_visit)));
                    obj.setStatus(cursor.getString(cursor.getColumnIndex(TableMotherList.status)));
                    obj.setNext_visit_date(cursor.getString(cursor.getColumnIndex(next_visit_date)));
                    obj.setOther_symptoms(cursor.getString(cursor.getColumnIndex(other_symptoms)));
                    obj.setOther_corrective_measures(cursor.getString(cursor.getColumnIndex(other_corrective_measures)));
                    obj.setVisitStatus(cursor.getString(cursor.getColumnIndex(visit_status)));
                    obj.setCreated_at(cursor.getString(cursor.getColumnIndex(created_at)));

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
        return obj;
    }

    /**
     * Returns the largest id, or 0 when the table is empty or the query fails. CAST to INTEGER
     * makes the sort numeric: ids stored as "9" and "10" sort as 10 then 9, so 10 is returned,
     * whereas a text sort would put "9" first. Only the first row of the result is read.
     */
    public synchronized int getLastId()
    {
        int id = 0;
        Cursor mCursor = null;
        try
        {
            mCursor = mansiApplication.mDbHelper.getDB().rawQuery(
                    "SELECT " + TableMotherList.id + " FROM " + tbl_mother + " order by CAST("+ TableMotherList.id + " AS INTEGER) DESC", null);
            if (mCursor.getCount() > 0)
            {
                mCursor.moveToFirst();
                {

                    id = mCursor.getInt(mCursor.getColumnIndex(TableMotherList.id));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
            }
        }
        return id;
    }

    /**
     * Deletes every row of tbl_mother and returns false whether or not rows were deleted, so the
     * result carries no outcome. It does nothing when mansiApplication is null, and any database
     * exception reaches the caller because nothing is caught here.
     */
    public boolean clearDB()
    {
        if (mansiApplication != null)
        {
            mansiApplication.mDbHelper.getDB().delete(tbl_mother,null, null);
        }
        return false;
    }

    /**
     * Returns true only if at least one row with id equal to rowId was removed. No match, or an
     * SQLException (which is printed), gives false, and other runtime exceptions reach the caller.
     */
    public synchronized boolean deleteSingleMotherRow(String rowId)
    {
        boolean doesDeleteSuccessfully;
        try
        {
            // rowId is passed as a bound argument rather than joined into the SQL, so its text is
            // treated only as a value.
            final String delete_where_clause = id + "=?"	;
            final String[] delete_where_args = new String[]{String.valueOf(rowId)};

            doesDeleteSuccessfully = mansiApplication.mDbHelper.getDB().delete(tbl_mother, delete_where_clause,
                    delete_where_args) > 0;
        }
        catch (SQLException ex)
        {
            doesDeleteSuccessfully = false;
            ex.printStackTrace();
        }
        return doesDeleteSuccessfully;
    }
}
